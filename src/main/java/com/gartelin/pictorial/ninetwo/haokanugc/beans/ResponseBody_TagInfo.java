/*
 * Response body for a tag's header fields, a list of its works as DetailPageBean, and a share
 * address.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class ResponseBody_TagInfo extends BaseResultBody {
    public String tagId;
    public String tagName;
    public String tagUrl;
    public int userTagRelation;
    public int imgCount;
    public List<DetailPageBean> list;
    public String shareUrl;
}
