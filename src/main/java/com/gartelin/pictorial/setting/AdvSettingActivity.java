/*
 * Hosts the advanced settings screen in a single fragment container, filling it with a new
 * AdvSettingFragment after the base setup.
 */
package com.gartelin.pictorial.setting;

import android.os.Bundle;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;

public class AdvSettingActivity extends Base92Activity {

    /**
     * Empty, so no page view is reported here; the fragment reports its own page in onResume.
     */
    @Override
    protected void pageViewShowReport() {
        //not report
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_activity_container);
        baseFragment = AdvSettingFragment.newInstance(AdvSettingFragment.TAG);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, baseFragment)
                .commit();
    }
}
