/*
 * Carries a group id and a DetailPageBean together, both stored as given in public fields set by
 * the constructor.
 */
package com.gartelin.pictorial.ninetwo.events;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

public class EditDescEvent {

    public String mGroupId;
    public DetailPageBean mBean;
    public EditDescEvent(String groupId, DetailPageBean bean) {
        mGroupId = groupId;
        mBean = bean;
    }
}
