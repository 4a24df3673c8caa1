/*
 * Shows the settings screen inherited from SettingActivity with a reduced set of entries for the
 * non-preinstalled mode. Everything here runs after super.onCreate, which must already have set a
 * layout containing all of these ids; findViewById would return null for a missing one, and the
 * call on it would throw. The listed rows and their divider lines are set to GONE, so they take no
 * space instead of leaving blank gaps.
 */
package com.gartelin.pictorial.notpreinstall;

import android.os.Bundle;
import android.view.View;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.setting.SettingActivity;

public class NotPreInstallSettingActivity extends SettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.user_edit_layout).setVisibility(View.GONE);
        findViewById(R.id.blacklist_layout).setVisibility(View.GONE);
        findViewById(R.id.lockscreen_layout).setVisibility(View.GONE);
        findViewById(R.id.user_account).setVisibility(View.GONE);
        findViewById(R.id.notification_manager).setVisibility(View.GONE);
        findViewById(R.id.personal_recommend_manager).setVisibility(View.GONE);
        findViewById(R.id.clear_cache).setVisibility(View.GONE);
        findViewById(R.id.user_feedback).setVisibility(View.GONE);
        findViewById(R.id.mydatas).setVisibility(View.GONE);
        findViewById(R.id.app_exit).setVisibility(View.GONE);

        findViewById(R.id.split_line_1).setVisibility(View.GONE);
        findViewById(R.id.split_line_2).setVisibility(View.GONE);
        findViewById(R.id.split_line_3).setVisibility(View.GONE);
        findViewById(R.id.split_line_4).setVisibility(View.GONE);
        findViewById(R.id.split_line_5).setVisibility(View.GONE);
        findViewById(R.id.split_line_6).setVisibility(View.GONE);
        findViewById(R.id.split_line_7).setVisibility(View.GONE);
        findViewById(R.id.split_line_mydatas).setVisibility(View.GONE);
    }
}
