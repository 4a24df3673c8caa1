/*
 * Hosts the about screen: after the base activity setup it inflates a single-container layout and
 * places a new AboutFragment in it, keeping the fragment in baseFragment.
 */
package com.gartelin.pictorial.setting;

import android.os.Bundle;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;

public class AboutActivity extends Base92Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_activity_container);
        baseFragment = AboutFragment.newInstance(AboutFragment.TAG);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, baseFragment)
                .commit();
    }

}
