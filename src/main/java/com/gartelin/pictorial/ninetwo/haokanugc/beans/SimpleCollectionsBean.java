/*
 * Response body whose result list starts empty rather than null when the object is constructed.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.ArrayList;
import java.util.List;

public class SimpleCollectionsBean extends BaseResultBody {
    public List<SimpleCollectionBean> result = new ArrayList<>();
}
