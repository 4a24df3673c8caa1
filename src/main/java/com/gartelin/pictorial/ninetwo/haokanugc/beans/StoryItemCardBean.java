/*
 * A DetailPageBean extended with a list of inserted story cards.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import java.util.List;

public class StoryItemCardBean extends DetailPageBean {
    public List<StoryInsertCardBean> list;
}
