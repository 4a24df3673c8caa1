/*
 * Shows the advanced settings toggles and saves each change to Prefs. createPresenter records the
 * isColorOsRom result from CommonUtil and passes it to the presenter. initView uses the same flag
 * to show either the quick-find row or the banner row. initData asks the presenter to load the
 * stored values, which come back through refreshView to set the switches. Each row click flips its
 * switch and writes the new state straight away.
 */
package com.gartelin.pictorial.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.BaseFragment;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.utils.Prefs;

public class AdvSettingFragment extends BaseFragment<AdvSettingPresenter> implements AdvSettingView{

    public static final String TAG = "AdvSettingFragment";

    public static AdvSettingFragment newInstance(String mTag){
        Bundle args = new Bundle();
        args.putString(TAG, mTag);
        AdvSettingFragment fragment = new AdvSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.pic_setting_adv;
    }

    /**
     * Found in initView; refreshView and the click handlers use them without null checks.
     */
    private COUISwitch autoUpdataSwitch, quickfind, aospShowBannerSwitch, holidayWallpaperSwitch;

    /**
     * Assigned only in createPresenter; until then it keeps Java's default of false.
     */
    private boolean isColorOsRom;

    @Override
    public void initData() {
        presenter.loadData();
    }

    @Override
    public void uninitData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view each time the screen resumes, under the name from getPageName.
        pageViewShowReport();
    }

    @Override
    protected String getPageName() {
        return AppEventReportUtils.getInstance().Advanced_SettingPage;
    }

    @Override
    public void initView(View rootView) {
        TextView titleTv = rootView.findViewById(R.id.title);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setText(getString(R.string.adv_setting));

        autoUpdataSwitch = rootView.findViewById(R.id.adv_auto_update_setting_swith);
        quickfind = rootView.findViewById(R.id.adv_check_switch_setting_swith);
        aospShowBannerSwitch = rootView.findViewById(R.id.aosp_show_banner_switch);
        holidayWallpaperSwitch = rootView.findViewById(R.id.holiday_wallpaper_switch);

        TextView feedbackTV = rootView.findViewById(R.id.title);
        feedbackTV.getPaint().setFakeBoldText(true);
        rootView.findViewById(R.id.btn_back_id).setOnClickListener(v -> finishActSlide());
        rootView.findViewById(R.id.adv_auto_update_item).setOnClickListener(v -> {
            // The new state is read back from the switch after the toggle, so the saved value
            // matches what is shown.
            autoUpdataSwitch.setChecked(!autoUpdataSwitch.isChecked());
            Prefs.putAutoUpdateMobile(getContext(), autoUpdataSwitch.isChecked());
        });
        RelativeLayout quikLay = rootView.findViewById(R.id.adv_check_switch_item);
        // Only one of the quick-find and banner rows is visible, chosen by isColorOsRom; the
        // hidden row gets no click listener.
        if (isColorOsRom) {
            quikLay.setVisibility(View.VISIBLE);
            quikLay.setOnClickListener(v -> {
                quickfind.setChecked(!quickfind.isChecked());
                Prefs.putQuikFindSwtich(getContext(), quickfind.isChecked());
            });
        } else {
            quikLay.setVisibility(View.GONE);
        }

        RelativeLayout aospBannerLay = rootView.findViewById(R.id.aosp_screen_banner_item);
        if (isColorOsRom) {
            aospBannerLay.setVisibility(View.GONE);
        } else {
            aospBannerLay.setVisibility(View.VISIBLE);
            aospBannerLay.setOnClickListener(v -> {
                aospShowBannerSwitch.setChecked(!aospShowBannerSwitch.isChecked());
                Prefs.putAOSPShowBannerSwitch(getContext(), aospShowBannerSwitch.isChecked());
            });
        }
        rootView.findViewById(R.id.lock_screen_holiday_wallpaper).setOnClickListener(v -> {
            // Reading the old value first lets one flag drive the switch, the saved pref and the
            // report: if old is false, the switch turns on, true is saved and "Open" is reported.
            boolean old = holidayWallpaperSwitch.isChecked();
            holidayWallpaperSwitch.setChecked(!old);
            Prefs.putHolidayWallpaperSwitch(AdvSettingFragment.this.getContext(), !old);
            pageClickReport(old ? "Close" : "Open");
        });
    }

    @Override
    public void uninitView() {

    }

    @Override
    public AdvSettingPresenter createPresenter() {
        isColorOsRom = CommonUtil.isColorOsRom(getContext());
        AdvSettingPresenter presenter = new AdvSettingPresenter();
        presenter.setColorOsRom(isColorOsRom);
        return presenter;
    }

    @Override
    public void refreshView(Bundle bundle) {
        // These keys must match the ones the presenter writes; the defaults apply only when a key
        // is absent.
        setChecked(autoUpdataSwitch, bundle.getBoolean("MOBILE_AUTO_UPDATE_SWITCH", false));
        setChecked(holidayWallpaperSwitch, bundle.getBoolean("holiday_wallpaper_switch", false));
        // Only the key the presenter filled for this ROM type is read; the banner default of true
        // is used only if that key is missing.
        if (isColorOsRom) {
            setChecked(quickfind, bundle.getBoolean("quik_find", false));
        } else {
            setChecked(aospShowBannerSwitch, bundle.getBoolean("aosp_show_banner", true));
        }
    }

    public void setChecked(COUISwitch couis, boolean check) {
        couis.setChecked(check);
    }

}
