/*
 * Adds paging state: a page counter starting at 1, a loading flag and a more-data flag.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

public class DetailPageBeanRecomPerson extends DetailPageBean {
    public int mRecomPage = 1;
    public boolean mIsLoadingData;
    public boolean mHasMoreData = true;
}
