/*
 * Builds a signed follow request. createBody stores the acting user id, the followed id, the
 * operate string and the guest flag. createHeader signs the header over Gson's JSON of that body,
 * so createBody must be called first.
 */
package com.gartelin.pictorial.http.sosial;

import com.google.gson.Gson;
import com.gartelin.pictorial.base.PictorialException;
import com.gartelin.pictorial.http.common.HeaderReq;

public class FollowReq {
    private FollowReqBody body;
    private HeaderReq header;

    public FollowReq createBody(int followedId, String uid, String operate, boolean isGuest) {
        body = new FollowReqBody();
        body.userId = uid;
        body.followedId = followedId;
        body.operate = operate;
        body.isGuest = isGuest;
        return this;
    }

    /**
     * Throws PictorialException when no body exists. The header is signed over the body as it is
     * at this moment, so later createBody calls are not reflected in it.
     */
    public FollowReq createHeader() throws Exception {
        if (body == null) {
            throw new PictorialException(-1, "FollowReq body is null, please create body first!");
        }
        header = new HeaderReq();
        Gson gson = new Gson();
        String gsonBody = gson.toJson(body);
        header.create(gsonBody);
        return this;
    }

    /**
     * Gson uses these field names as JSON keys. Renaming a field changes both the request sent and
     * the signed text.
     */
    static class FollowReqBody {
        String userId;
        int followedId;
        String operate;
        boolean isGuest;
    }
}
