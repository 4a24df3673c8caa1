/*
 * Builds the user-info request body with deviceOs set to 0, then a header derived from that body's
 * Gson JSON. createBody must be called before createHeader, and both return this so they chain.
 */
package com.gartelin.pictorial.http.userinfo;

import com.google.gson.Gson;
import com.gartelin.pictorial.base.PictorialException;
import com.gartelin.pictorial.http.common.HeaderReq;

public class UserInfoReq {
    private HeaderReq header;
    private UserInfoReqBody body;

    public UserInfoReq() {
    }

    static class UserInfoReqBody {
        int deviceOs;
    }

    public UserInfoReq createBody() {
        body = new UserInfoReqBody();
        body.deviceOs = 0;
        return this;
    }

    public UserInfoReq createHeader() throws Exception {
        if (body == null) {
            throw new PictorialException(-1, "UserIdReq body is null, please create body first!");
        }
        header = new HeaderReq();
        // The header is derived from the body's JSON at this moment, so changing the body
        // afterwards leaves the header out of step with it.
        header.create(new Gson().toJson(body));
        return this;
    }
}
