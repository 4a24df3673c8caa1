package com.gartelin.netmodule.basebeans.entity.response;

/**
 * Reply of the v1 calls: a ResponseHeader and the body.
 */
public class ResponseEntity<T> {
    public ResponseHeader header;
    public T body;
}
