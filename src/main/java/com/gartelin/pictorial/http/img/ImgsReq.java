/*
 * Builds a signed, paged image-list request. createBody sets the page index, page size and user
 * id. createHeader then turns that body into JSON with Gson and signs the header over the JSON.
 * The order matters because the signature covers the body.
 */
package com.gartelin.pictorial.http.img;

import com.google.gson.Gson;
import com.gartelin.pictorial.base.PictorialException;
import com.gartelin.pictorial.http.common.HeaderReq;

public class ImgsReq {
    private ImgsReqBody body;
    private HeaderReq header;

    public ImgsReq createBody(int pageIndex, int pageSize, String userId) {
        body = new ImgsReqBody();
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        body.userId = userId;
        return this;
    }

    /**
     * Throws PictorialException if createBody has not been called. If createBody is called again
     * afterwards, the header stays signed over the earlier body.
     */
    public ImgsReq createHeader() throws Exception {
        if (body == null) {
            throw new PictorialException(-1, "ImgsReq body is null, please create body first!");
        }
        header = new HeaderReq();
        Gson gson = new Gson();
        String gsonBody = gson.toJson(body);
        header.create(gsonBody);
        return this;
    }


    static class ImgsReqBody {
        int pageIndex;
        int pageSize;
        String userId;
    }
}
