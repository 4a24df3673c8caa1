/*
 * Parsed follow reply. SocialApi maps body status 100202 to a lost-token error and any other
 * nonzero status to a generic failure.
 */
package com.gartelin.pictorial.http.sosial;

import com.gartelin.pictorial.http.common.HeaderResp;

public class FollowResp {
    public HeaderResp header;
    public Body body;

    public static class Body {
        public String err;
        public Integer status; //0，success；100202，token丢失
    }
}
