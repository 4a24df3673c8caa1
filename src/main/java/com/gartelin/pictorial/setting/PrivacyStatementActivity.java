/*
 * Shows the privacy statement by placing a UserAgreementFragment, tagged with this activity's
 * name, into the single fragment container after the base setup, keeping it in baseFragment.
 */
package com.gartelin.pictorial.setting;

import android.os.Bundle;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;

public class PrivacyStatementActivity extends Base92Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_activity_container);
        baseFragment = UserAgreementFragment.newInstance("PrivacyStatementActivity");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, baseFragment)
                .commit();
    }
}
