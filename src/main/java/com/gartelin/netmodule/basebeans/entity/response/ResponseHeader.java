/*
 * Plain holder for a response header's numeric result code and message.
 */
package com.gartelin.netmodule.basebeans.entity.response;

public class ResponseHeader {

    /**
     * resCode : 0
     * resMsg :
     */

    public int resCode;
    public String resMsg;
}
