/*
 * Builds a signed subscribe request. createBody stores uid under the JSON key fromUid, along with
 * targetUid and option. createHeader then turns that body into JSON with Gson and signs the header
 * over it. createBody must be called first.
 */
package com.gartelin.pictorial.http.sosial;

import com.google.gson.Gson;
import com.gartelin.pictorial.base.PictorialException;
import com.gartelin.pictorial.http.common.HeaderReq;

public class SubscribeReq {
    private SubscribeReqBody body;
    private HeaderReq header;

    public SubscribeReq createBody(int uid, int targetUid, int option) {
        body = new SubscribeReqBody();
        body.fromUid = uid;
        body.targetUid = targetUid;
        body.option = option;
        return this;
    }

    /**
     * Throws PictorialException when body is missing. The signature reflects the body as it is
     * when this runs.
     */
    public SubscribeReq createHeader() throws Exception {
        if (body == null) {
            throw new PictorialException(-1, "SubscribeReq body is null, please create body first!");
        }
        header = new HeaderReq();
        Gson gson = new Gson();
        String gsonBody = gson.toJson(body);
        header.create(gsonBody);
        return this;
    }

    static class SubscribeReqBody {
        int fromUid;
        int targetUid;
        int option;
    }
}
