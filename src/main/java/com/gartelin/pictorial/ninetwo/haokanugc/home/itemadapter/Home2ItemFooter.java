/*
 * Holds a footer row's view for the home list, adding no behaviour of its own.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.itemadapter;

import android.view.View;

import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

public class Home2ItemFooter extends DefaultHFRecyclerAdapter.DefaultViewHolder {

    public Home2ItemFooter(View view) {
        super(view);
    }

}
