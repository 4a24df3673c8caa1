/*
 * Shows the app's version on the about screen. initView styles the title, keeps the version label
 * and wires the back button. initData then asks the AboutPresenter for the version, which comes
 * back through onVersion.
 */
package com.gartelin.pictorial.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.BaseFragment;

public class AboutFragment extends BaseFragment<AboutPresenter> implements AboutView {

    public static final String TAG = "AboutFragment";

    /**
     * Packs the tag into the fragment's arguments under the TAG key; the activity here passes TAG
     * itself.
     */
    public static AboutFragment newInstance(String mTag){
        Bundle args = new Bundle();
        args.putString(TAG, mTag);
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.pic_about;
    }

    private TextView mVersion;

    @Override
    public void initData() {
        presenter.getVersion();
    }

    @Override
    public void uninitData() {

    }

    @Override
    public void initView(View rootView) {
        TextView titleTv = rootView.findViewById(R.id.title);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setText(R.string.about_app);

        mVersion = rootView.findViewById(R.id.about_app_version);

        rootView.findViewById(R.id.btn_back_id).setOnClickListener(v -> finishActSlide());
    }

    @Override
    public void uninitView() {

    }

    @Override
    public AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    @Override
    public void onVersion(String version) {
        // Puts the localized label in front of the version, so a label of "Version " and a version
        // of "2.1" give "Version 2.1"; mVersion must already have been found in initView.
        String text = getString(R.string.app_version) + version;
        mVersion.setText(text);
    }
}
