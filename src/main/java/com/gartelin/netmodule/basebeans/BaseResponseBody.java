/*
 * Empty base type for response bodies, with no fields or behavior.
 */
package com.gartelin.netmodule.basebeans;

public class BaseResponseBody {
}
