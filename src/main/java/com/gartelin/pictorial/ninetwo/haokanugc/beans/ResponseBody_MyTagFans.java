/*
 * Response body listing followed tags with each tag's follow relation and image count, plus a size
 * count.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_MyTagFans extends BaseResultBody {
    public static class Tags {
        public String tagId;
        public String tagName;
        public String tagUrl;
        public int userTagRelation;//用户和tag的关联关系，0未关注，1已关注
        public int imgCount;
    }

    public List<Tags> tagFollowList;
    public int size;
}
