/*
 * Hosts a UserAgreementFragment in the shared container layout, passing "UserAgreementActivity" as
 * its type, so the fragment loads the user agreement page instead of the privacy page.
 */
package com.gartelin.pictorial.setting;

import android.os.Bundle;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;

public class UserAgreementActivity extends Base92Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_activity_container);
        baseFragment = UserAgreementFragment.newInstance("UserAgreementActivity");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, baseFragment).commit();
    }
}
