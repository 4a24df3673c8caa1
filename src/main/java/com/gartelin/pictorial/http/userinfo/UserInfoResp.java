/*
 * Response shape of the user-info call: a header with a result code and message, plus the UserInfo
 * body.
 */
package com.gartelin.pictorial.http.userinfo;

public class UserInfoResp {
    public ResponseHeader header;
    public UserInfo body;

    static public class ResponseHeader {
        public int resCode;
        public String resMsg;

        public ResponseHeader() {
        }
    }
}
