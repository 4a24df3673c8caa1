/*
 * Parsed reply to the token-binding call, made of the common header and a body. BindApi treats
 * body status 0 together with header resCode "0" as success.
 */
package com.gartelin.pictorial.http.bind;

import com.gartelin.pictorial.http.common.HeaderResp;

public class BindFirebaseTokenResp {
    public HeaderResp header;
    public Body body;

    public static class Body {
        public String err;
        public Integer status; //0，success
        public boolean result;
    }
}
