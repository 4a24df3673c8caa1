/*
 * Parsed image-list reply, made of the common header and a body holding the list of Img items.
 */
package com.gartelin.pictorial.http.img;

import com.gartelin.pictorial.http.common.HeaderResp;

import java.util.List;

public class ImgsResp {
    public HeaderResp header;
    public Body body;

    public static class Body {
        public List<Img> list;
    }
}
