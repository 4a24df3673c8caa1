package com.garberex.appcompat.poplist;

import android.view.View;
import android.widget.AdapterView;

/**
 * Receives the clicks on the items of a COUIPopupListWindow's sub menu.
 */
public interface COUISubMenuClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
