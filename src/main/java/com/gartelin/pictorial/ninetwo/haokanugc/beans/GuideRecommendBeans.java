/*
 * Response body adding a list of GuideRecommendBean results to BaseResultBody.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;

import java.util.List;

public class GuideRecommendBeans extends BaseResultBody {
    public List<GuideRecommendBean> result;
}
