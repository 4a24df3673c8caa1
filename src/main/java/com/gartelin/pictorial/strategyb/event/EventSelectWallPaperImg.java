/*
 * Mutable event holder for a wallpaper image selection that can carry one SelectImgBean, a list of
 * them and an integer option, all set and read through plain accessors with no checks, so a field
 * left unset stays null or zero.
 */
package com.gartelin.pictorial.strategyb.event;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;

import java.util.ArrayList;

public class EventSelectWallPaperImg {

    private SelectImgBean selectImgBean;
    private ArrayList<SelectImgBean> selectImgBeanList;
    private int option;

    public SelectImgBean getSelectImgBean() {
        return selectImgBean;
    }

    public int getOption() {
        return option;
    }

    public ArrayList<SelectImgBean> getSelectImgBeanList() {
        return selectImgBeanList;
    }

    public void setSelectImgBean(SelectImgBean selectImgBean) {
        this.selectImgBean = selectImgBean;
    }

    public void setOption(int option) {
        this.option = option;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getSelectImgBeanList.
     */
    public void setSelectImgBeanList(ArrayList<SelectImgBean> selectImgBeanList) {
        this.selectImgBeanList = selectImgBeanList;
    }
}
