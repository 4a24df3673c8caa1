/*
 * Detail page bean that adds a per-item selection flag for multi-select.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

public class AlbumDetailBean extends DetailPageBean {

    public boolean isSelected = false;

}
