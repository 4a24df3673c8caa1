/*
 * Shows the about page with two hidden gestures. More than ten taps on the image reveal a checkbox
 * that stores a version-switch flag in the default shared preferences. Repeated long presses on
 * the title turn an info line with package name, version code and pid on and off in a three-press
 * cycle. Going back plays a left-to-right exit animation, and the page may appear over the lock
 * screen.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.gartelin.base.GlobalValue;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;

public class AboutUsActivity extends Base92Activity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Threshold for image taps; the reveal happens on the 11th tap because the check is strictly
     * greater.
     */
    public static final int SWITCH_VERSION_MAX_COUNT = 10;
    private TextView mTvDesc;
    /**
     * Long-press state, always 0, 1 or 2; see onLongClick for the cycle.
     */
    private int mLongClickCount;
    /**
     * Counts image taps for the activity's lifetime and is never reset.
     */
    private int mInsideCount;
    private CheckBox mSwithVersionSelect;
    private SharedPreferences sharedPreferences;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initview();
    }

    private void initview() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        TextView tvAbout = (TextView) findViewById(R.id.title);
        tvAbout.setText(MultiLang.getString( "about", R.string.about));
        tvAbout.setOnLongClickListener(this);

        TextView tvCopyRight = (TextView) findViewById(R.id.tv_copy_right);

        TextView mVersion = (TextView) findViewById(R.id.tv_about_us_version);
        mVersion.setText("version V3.5.7.1");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.iv_about_us_img).setOnClickListener(this);
        mTvDesc = findViewById(R.id.tv_desc);
        mSwithVersionSelect = findViewById(R.id.switch_box);
        mSwithVersionSelect.setText(MultiLang.getString( "closeBeta", R.string.closeBeta));
        // commit writes synchronously, so the value is stored by the time the listener returns.
        // The listener is registered before setChecked below, so restoring a stored true fires it
        // once and writes the same value back.
        mSwithVersionSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    sharedPreferences.edit().putBoolean(PreferenceKey.INSTANCE.getSWITCH_VERSION(), isChecked).commit();
                }
        );
        boolean isVersionSwitchOn = sharedPreferences.getBoolean(PreferenceKey.INSTANCE.getSWITCH_VERSION(), false);
        mSwithVersionSelect.setChecked(isVersionSwitchOn);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.iv_about_us_img) {
            // 连续点击图片超过指定次数后显示版本切换开关
            if (++mInsideCount > SWITCH_VERSION_MAX_COUNT && mSwithVersionSelect.getVisibility() != View.VISIBLE) {
                mSwithVersionSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Cycle: the first press moves 0 to 1 and shows nothing, the second moves 1 to 2 and shows
        // the info, the third resets 2 to 0 and hides it, and the fourth starts over.
        if (mLongClickCount < 1) {
            mLongClickCount++;
        } else if (mLongClickCount > 1) {
            mLongClickCount = 0;
            hideInfoText();
        } else {
            mLongClickCount++;
            showInfoText(getAboutUsInfo());
        }
        // Returning true marks the long press as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the transition applies to the finishing activity.
        overridePendingTransition(R.anim.activity_in_left2right, R.anim.activity_out_left2right);
    }

    public void showInfoText(String info) {
        mTvDesc.setText(info);
        mTvDesc.setVisibility(View.VISIBLE);
    }

    public void hideInfoText() {
        mTvDesc.setVisibility(View.GONE);
    }

    public String getAboutUsInfo() {
        // Rebuilt on every show, so it reflects the current process and installed version code.
        return "packageName:" + getPackageName()
                + "\n versioncode : " + CommonUtil.getLocalVersionCode(this)
                + "\n pid : " + GlobalValue.INSTANCE.getPid()
                ;
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
