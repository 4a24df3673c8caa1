/*
 * Drives the pictorial settings screen. It holds a main on/off switch, a user-agreement checkbox
 * row that must be ticked before the switch can turn on, a resume-magazine switch, and rows for
 * the update, advanced, protocol, privacy and about pages. SettingPresenter is obtained through
 * createPresenter and loads state in initData and on each resume. It reports back through the
 * SettingView callbacks, which toggle row visibility and the update status text. The visible
 * switch state is kept in step with Prefs, and turning a switch on posts an image pull through the
 * strategy controller one second later. An Intent handed to putIntent before initView can preset
 * the switch and pick one row to flash briefly.
 */
package com.gartelin.pictorial.setting;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.BaseFragment;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.DensityUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

public class SettingFragment extends BaseFragment<SettingPresenter> implements SettingView {
    /**
     * Boolean extra read from the Intent given to putIntent; when present, it presets the main
     * switch in initView.
     */
    public static final String STATE_PICTORIAL = "STATE_PICTORIAL";
    private static final String TAG = "SettingFragment";
    private COUISwitch pictorialSwitch;
    private RelativeLayout switchLayout;
    private View updateItem;
    private View advSettingItem;
    private View aboutSettingItem;
    private View proSettingItem;
    private View privacySettingItem;
    private View userAgreementItem;
    private ImageView userAgreement;
    private View progressView;
    private TextView lastUpdateTime;
    private TextView updateDes;
    /**
     * Launch Intent set by putIntent; it must be set before initView runs, or neither the switch
     * preset nor the row highlight takes place.
     */
    private Intent dataIntent;
    private RelativeLayout resumeMagzine;
    private COUISwitch resumeMagzineSwitch;

    /**
     * Stores param1 in the fragment's arguments under the TAG key.
     */
    public static SettingFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(TAG, param1);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.pic_setting;
    }

    @Override
    public void uninitView() {
    }

    @Override
    public void initData() {
        // The presenter first loads the screen's state, then registers its image-update listener.
        presenter.loadData();
        presenter.setUpdateListener();
    }

    @Override
    public void uninitData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved switch state defaults to true when nothing is stored. If it changed while this
        // screen was paused, the UI is resynced with fromUser false, so no analytics event is sent
        // for it.
        boolean pictorialOpen = Prefs.isPictorial(getContext(), true);
        if(pictorialOpen != pictorialSwitch.isChecked()) {
            onPictorialSwitch(pictorialOpen, false);
        }
        if(presenter != null){
            presenter.resumeLoadData();
        }
    }

    @Override
    public void initView(View rootView){

        TextView tv = rootView.findViewById(R.id.title);
        tv.getPaint().setFakeBoldText(true);
        tv.setText(R.string.label_tv_title);
        rootView.findViewById(R.id.btn_back_id).setOnClickListener((v)->{
            finishActSlide();
        });
        pictorialSwitch = rootView.findViewById(R.id.setting_swith);
        SLog.d("SettingActivity", "initView pictorialSwitch:" + pictorialSwitch + getActivity());
        // When the launch Intent carries STATE_PICTORIAL, the switch starts in that state, falling
        // back to true if the extra is not a boolean.
        if(dataIntent != null && dataIntent.hasExtra(STATE_PICTORIAL)){
            boolean pictorailState = dataIntent.getBooleanExtra(STATE_PICTORIAL, true);
            setChecked(pictorailState);
        }

        switchLayout = rootView.findViewById(R.id.switch_item_id);

        resumeMagzine = rootView.findViewById(R.id.resume_magzine_item_id);
        resumeMagzineSwitch = rootView.findViewById(R.id.resume_magzine_setting_swith);
        // A tap anywhere on the row flips the resume-magazine switch and then calls
        // Prefs.checkOpenResumeMagazine with 2. If the switch is now on, a pull tagged
        // "settingDetainmentUpload" with 37 is posted one second later on a Handler for the
        // current thread.
        resumeMagzine.setOnClickListener(v -> {
            setResumeItemChecked(!resumeMagzineSwitch.isChecked());

            Prefs.checkOpenResumeMagazine(getContext(), 2);
            if(resumeMagzineSwitch.isChecked()){
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        StrategyControllerProducer.getStrategyController().pullNextImgList("settingDetainmentUpload", 37);
                    }
                }, 1000);
            }
        });

        // This listener reads userAgreementItem and userAgreement, which are assigned further
        // down; that works because clicks only arrive after initView has returned.
        switchLayout.setOnClickListener((v)->{
            // While the agreement row is shown and its box is not ticked (tag other than "1"), a
            // tap only shakes the row and the switch stays as it is.
            if(userAgreementItem.getVisibility() == View.VISIBLE && !"1".equals(userAgreement.getTag())){
                shakeAnimation(userAgreementItem);
            }else {
                // Turning the switch on while the agreement row is visible and ticked first
                // accepts the agreement: the checkbox row is hidden, the other rows are shown, and
                // the acceptance is saved.
                if(!pictorialSwitch.isChecked() && userAgreementItem.getVisibility() == View.VISIBLE && "1".equals(userAgreement.getTag())){
                    onUserAgreementSwitch(true);
                    Prefs.putUserAgreement(getContext(), true);
                }
                // Flips the switch, then applies the matching row layout and logs analytics
                // (fromUser true). It saves the new state and tells the presenter whether the
                // switch is now on.
                setChecked(!pictorialSwitch.isChecked());
                onPictorialSwitch(pictorialSwitch.isChecked(), true);
                Prefs.putPictorialSwitch(getContext(), pictorialSwitch.isChecked());
                if(presenter != null){
                    boolean setOrResume = pictorialSwitch.isChecked();
                    presenter.resumeLoadData(setOrResume);
                }
                // Only switching on triggers the delayed pull, tagged "openMainSwitch" with 36,
                // one second after the tap.
                if(pictorialSwitch.isChecked()){
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            StrategyControllerProducer.getStrategyController().pullNextImgList("openMainSwitch", 36);

                        }
                    }, 1000);
                }
            }
        });

        userAgreementItem = rootView.findViewById(R.id.check_item_id);
        userAgreement = rootView.findViewById(R.id.check_img_id);
        TextView privacyView = rootView.findViewById(R.id.privacy_id);
        initTextView(privacyView);
        // The ImageView tag holds the checkbox state: "1" means ticked, and anything else,
        // including no tag, means unticked. Each tap swaps the tag and the icon together, so the
        // two always agree.
        userAgreement.setOnClickListener((v)->{
            if("1".equals(userAgreement.getTag())){
                userAgreement.setImageResource(R.mipmap.unchecked);
                userAgreement.setTag("0");
            }else {
                userAgreement.setImageResource(R.mipmap.checked);
                userAgreement.setTag("1");
            }
        });

        updateItem = rootView.findViewById(R.id.update_item);
        updateItem.setOnClickListener((v)->{
            // Starts a manual image update; the progress is reported back through the onUpdate
            // callbacks of this view.
            presenter.updateImgs(getContext());
        });
        progressView = rootView.findViewById(R.id.updateLoading);

        lastUpdateTime = rootView.findViewById(R.id.update_second_item);
        updateDes = rootView.findViewById(R.id.update_third_item);

        advSettingItem = rootView.findViewById(R.id.adv_setting_item);
        advSettingItem.setOnClickListener((v)->{
            presenter.launchActivity(getContext(), AdvSettingActivity.class);
        });

        proSettingItem = rootView.findViewById(R.id.pro_setting_item);
        proSettingItem.setOnClickListener((v)->{
            presenter.launchActivity(getContext(), UserAgreementActivity.class);
        });
        privacySettingItem = rootView.findViewById(R.id.privacy_setting_item);
        privacySettingItem.setOnClickListener((v)->{
            presenter.launchActivity(getContext(), PrivacyStatementActivity.class);
        });
        aboutSettingItem = rootView.findViewById(R.id.about_setting_item);
        aboutSettingItem.setOnClickListener((v)->{
            presenter.launchActivity(getContext(), AboutActivity.class);
        });

        // Flashes the row named by the launch Intent. getAnimationView returns null when there is
        // no match, and addHighLightBackground then does nothing.
        View animationView = getAnimationView(rootView);
        addHighLightBackground(animationView);
    }



    /**
     * Sets only the switch widget; showing or hiding the other rows is done by onPictorialSwitch.
     */
    public void setChecked(boolean on){
        pictorialSwitch.setChecked(on);
    }

    public void setResumeItemChecked(boolean on){
        resumeMagzineSwitch.setChecked(on);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is released together with the view, since it holds references to this
            // view's callbacks.
            presenter.destroy();
        }
    }

    @Override
    public SettingPresenter createPresenter() {
        // Reuses an existing presenter, so repeated calls return the same instance.
        if (presenter == null) {
            presenter = new SettingPresenter();
        }
        return presenter;
    }

    @Override
    public void onUpdatePrepare() {
        // Shows the spinner in place of the status text while an update is being prepared.
        if(progressView != null){
            progressView.setVisibility(View.VISIBLE);
        }
        if(updateDes != null){
            updateDes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateStart() {
        // The isAdded guards in these callbacks drop events that arrive after the fragment is
        // detached, because getResources and getString need an attached context.
        if(!isAdded()){
            return;
        }
        if(progressView != null){
            progressView.setVisibility(View.GONE);
        }
        if(updateDes != null){
            updateDes.setVisibility(View.VISIBLE);
            updateDes.setText(R.string.updating_res);
            updateDes.setTextColor(getResources().getColor(R.color.text_sub_color));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) updateDes.getLayoutParams();
            lp.setMarginStart(DisplayUtil.dip2px(getContext(), R.dimen.dp_24));
            updateDes.setLayoutParams(lp);
        }
    }

    @Override
    public void onUpdateEnd(int type, int count, int pullnum) {
        if(!isAdded()){
            return;
        }
        if(progressView != null){
            progressView.setVisibility(View.GONE);
        }
        if(updateDes != null){
            updateDes.setVisibility(View.VISIBLE);
            updateDes.setText(R.string.update_check);
            updateDes.setTextColor(getResources().getColor(R.color.text_selected_color));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) updateDes.getLayoutParams();
            lp.setMarginStart(DisplayUtil.dip2px(getContext(), R.dimen.dp_24));
            updateDes.setLayoutParams(lp);
        }
        if(count == 0){
            Toast.makeText(getContext(), getString(R.string.now_new), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpdateProgress(int count, int pullnum) {
        if(!isAdded()){
            return;
        }
        if(progressView != null){
            progressView.setVisibility(View.GONE);
        }
        // Refreshes only while the status text still reads the updating string, compared ignoring
        // case. A progress event arriving after onUpdateEnd or onUpdateError therefore cannot
        // switch the text back to updating.
        if(updateDes != null  && getResources().getString(R.string.updating_res).equalsIgnoreCase(updateDes.getText().toString())){
            updateDes.setVisibility(View.VISIBLE);
            updateDes.setText(R.string.updating_res);
            updateDes.setTextColor(getResources().getColor(R.color.text_sub_color));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) updateDes.getLayoutParams();
            lp.setMarginStart(DisplayUtil.dip2px(getContext(), R.dimen.dp_24));
            updateDes.setLayoutParams(lp);
        }
    }

    @Override
    public void onUpdateError(String e) {
        if(!isAdded()){
            return;
        }
        if(progressView != null){
            progressView.setVisibility(View.GONE);
        }
        if(updateDes != null){
            updateDes.setVisibility(View.VISIBLE);
            updateDes.setText(R.string.update_check);
            updateDes.setTextColor(getResources().getColor(R.color.text_selected_color));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) updateDes.getLayoutParams();
            lp.setMarginStart(DisplayUtil.dip2px(getContext(), R.dimen.dp_24));
            updateDes.setLayoutParams(lp);
        }

        // Every error ends with the update_failed toast, after the status text has been reset.
        Toast.makeText(getContext(), getString(R.string.update_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateResume() {
        if(!isAdded()){
            return;
        }
        if(progressView != null){
            progressView.setVisibility(View.VISIBLE);
        }
        if(updateDes != null){
            updateDes.setText(R.string.updating_res);
            updateDes.setTextColor(getResources().getColor(R.color.text_sub_color));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) updateDes.getLayoutParams();
            lp.setMarginStart(DisplayUtil.dip2px(getContext(), R.dimen.dp_10));
            updateDes.setLayoutParams(lp);
        }
    }

    @Override
    public void onPictorialSwitch(boolean isChecked, boolean fromUser) {
        if(!isAdded()){
            return;
        }
        if(isChecked){
            changeSwitchItemLayout(true);
            setChecked(true);
            updateItem.setVisibility(View.VISIBLE);
            advSettingItem.setVisibility(View.VISIBLE);
            proSettingItem.setVisibility(View.VISIBLE);
            privacySettingItem.setVisibility(View.VISIBLE);
            aboutSettingItem.setVisibility(View.VISIBLE);
            if(fromUser) {
                Analytics.get().eventSettingSwitchState("open");
            }
        }else {
            changeSwitchItemLayout(false);
            updateItem.setVisibility(View.GONE);
            advSettingItem.setVisibility(View.GONE);
            proSettingItem.setVisibility(View.GONE);
            privacySettingItem.setVisibility(View.GONE);
            aboutSettingItem.setVisibility(View.GONE);
            if(fromUser){
                Analytics.get().eventSettingSwitchState("close");
            }
            setChecked(false);
        }
    }

    @Override
    public void onUserAgreementSwitch(boolean isChecked) {
        if(!isAdded()){
            return;
        }
        if(isChecked){
            userAgreement.setTag("1");
            userAgreementItem.setVisibility(View.GONE);
            updateItem.setVisibility(View.VISIBLE);
            advSettingItem.setVisibility(View.VISIBLE);
            proSettingItem.setVisibility(View.VISIBLE);
            privacySettingItem.setVisibility(View.VISIBLE);
            aboutSettingItem.setVisibility(View.VISIBLE);
        }else {
            userAgreement.setTag("0");
            userAgreementItem.setVisibility(View.VISIBLE);
            updateItem.setVisibility(View.GONE);
            advSettingItem.setVisibility(View.GONE);
            proSettingItem.setVisibility(View.GONE);
            privacySettingItem.setVisibility(View.GONE);
            aboutSettingItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLastUpdateTime(String lastUpdateTime) {
        if(!isAdded()){
            return;
        }
        this.lastUpdateTime.setText(lastUpdateTime);
    }

    @Override
    public void onUpdatingToast(String toastString) {
        if(!isAdded()){
            return;
        }
        Toast.makeText(getContext(), toastString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowResumeItem(boolean isShow) {
        if(!isAdded()){
            return;
        }
        if(isShow){
            resumeMagzine.setVisibility(View.VISIBLE);
        }else {
            resumeMagzine.setVisibility(View.GONE);
        }
    }

    /**
     * Swings the view up to 30 px to either side; CycleInterpolator(3) repeats the swing three
     * times within 400 ms.
     */
    private void shakeAnimation(View view) {
        Animation translateAnimation = new TranslateAnimation(0, 30, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(3));
        translateAnimation.setDuration(400);
        view.startAnimation(translateAnimation);
    }

    /**
     * Makes the user_pro and user_privacy phrases inside setting_privacy_des clickable. They open
     * UserAgreementActivity and PrivacyStatementActivity respectively, and each has its own bounds
     * check.
     */
    private void initTextView(final TextView tvHelp){
        final String text = getResources().getString(R.string.setting_privacy_des);
        String key1 = getResources().getString(R.string.user_pro) ;
        int startIndex1 = text.indexOf(key1);
        int endIndex1 = startIndex1 + key1.length() ;

        SpannableString spannableString = new SpannableString(text);
        // A span is added only when the phrase occurs after the first character and ends within
        // the text. For example, a 4-character phrase found at index 5 gets the span 5 to 9, while
        // a phrase that is not found gives -1 and stays plain.
        if(startIndex1 >= endIndex1 || startIndex1 <= 0 || endIndex1 <= 0 || endIndex1 > text.length()){

        }else{
            // 添加超链接
            ClickableSpan clickSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    try {
                        Intent aboutIntent = new Intent();
                        // SINGLE_TOP keeps a second tap from stacking another copy of the page
                        // when it is already on top.
                        aboutIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        aboutIntent.setClass(getContext(), UserAgreementActivity.class);
                        startActivity(aboutIntent);
                    } catch (Throwable e) {
                        SLog.e(TAG, "onClick", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    // Draws the link in text_selected_color with an underline, overriding the
                    // default link colour.
                    ds.setColor(getResources().getColor(R.color.text_selected_color));
                    ds.setUnderlineText(true);
                }
            };

            spannableString.setSpan(clickSpan, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }



        String key2 = getResources().getString(R.string.user_privacy) ;
        int startIndex2 = text.indexOf(key2);
        int endIndex2 = startIndex2 + key2.length() ;
        if(startIndex2 >= endIndex2 || startIndex2 <= 0 || endIndex2 <= 0 || endIndex2 > text.length()){

        }else{
            // 添加超链接
            ClickableSpan clickSpan2 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    try {
                        Intent informationIntent = new Intent();
                        informationIntent
                                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        informationIntent.setClass(getContext(),
                                PrivacyStatementActivity.class);
                        startActivity(informationIntent);
                    } catch (Throwable e) {
                        SLog.e(TAG, "onClick", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(getResources().getColor(R.color.text_selected_color));
                    ds.setUnderlineText(true);
                }
            };

            spannableString.setSpan(clickSpan2, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvHelp.setText(spannableString);

        // Posted so that it runs after the text is set, with isAdded checked again because it runs
        // later. LinkMovementMethod makes the spans react to taps, and a highlight colour of 0
        // removes the tap highlight.
        tvHelp.post(new Runnable() {
            @Override
            public void run() {
                if(!isAdded()){
                    return;
                }
                tvHelp.setMovementMethod(LinkMovementMethod.getInstance());
                tvHelp.setHighlightColor(0);
            }
        });

    }

    /**
     * When switched on, the row's minimum height is 52 dp, the subtitle is hidden and the title's
     * top margin is 12 dp. When off, these become 65 dp, subtitle visible and 13 dp. The layout
     * params are set again so the changed margin is applied.
     */
    private void changeSwitchItemLayout(boolean isOn){
        RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) switchLayout.getLayoutParams();
        TextView subText = switchLayout.findViewById(R.id.sub_text);
        TextView mainText = switchLayout.findViewById(R.id.main_text);

        RelativeLayout.LayoutParams mainlayoutParams = (RelativeLayout.LayoutParams) mainText.getLayoutParams();

        if(isOn){
            switchLayout.setMinimumHeight(DensityUtil.dip2px(getContext(), 52));
            subText.setVisibility(View.GONE);
            mainlayoutParams.topMargin = DensityUtil.dip2px(getContext(), 12);
        }else {
            switchLayout.setMinimumHeight(DensityUtil.dip2px(getContext(), 65));
            subText.setVisibility(View.VISIBLE);
            mainlayoutParams.topMargin = DensityUtil.dip2px(getContext(), 13);
        }
        switchLayout.setLayoutParams(lparams);

        mainText.setLayoutParams(mainlayoutParams);
        switchLayout.postInvalidate();

    }

    public void putIntent(Intent intent){
        dataIntent = intent;
    }

    private View getAnimationView(View rootView){
        if(dataIntent == null){
            return null;
        }
        // Only argsKey selects the row; the other three extras are read just for the log line.
        String argsKey = dataIntent.getStringExtra(":settings:fragment_args_key");
        String show = dataIntent.getStringExtra(":settings:show_fragment");
        String metric = dataIntent.getStringExtra(":settings:source_metrics");
        String title = dataIntent.getStringExtra(":settings:show_fragment_title");
        SLog.i(TAG , "argsKey:" + argsKey + " showFragment:" + show + " metrics:" + metric + " title:" + title);

        // Maps hk_pictorial, hk_update_check, hk_adv_setting and hk_about_me to their rows. Any
        // other or missing key logs an error and returns null.
        if("hk_pictorial".equals(argsKey)){
            return rootView.findViewById(R.id.switch_item_id);
        }else if("hk_update_check".equals(argsKey)){
            return rootView.findViewById(R.id.update_item);
        }else if("hk_adv_setting".equals(argsKey)) {
            return rootView.findViewById(R.id.adv_setting_item);
        }else if("hk_about_me".equals(argsKey)) {
            return rootView.findViewById(R.id.about_setting_item);
        }

        SLog.e(TAG, "getAnimationView error key:" + argsKey);
        return null;
    }

    private void addHighLightBackground(View view){
        if(view == null){
            return;
        }
        if(!isAdded()){
            return;
        }
        // After 500 ms, fades the background from item_pressed_color to white over 700 ms,
        // finishing at about 1200 ms. Each posted task checks isAdded again, since the fragment
        // may have been removed by then.
        view.postDelayed(()->{
            if(!isAdded()){
                return;
            }
            try {
                int colorFrom = getResources().getColor(R.color.item_pressed_color);
                int colorTo = Color.WHITE;
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(700); // milliseconds
                colorAnimation.addUpdateListener((animator) -> {
                    view.setBackgroundColor((Integer) animator.getAnimatedValue());
                });
                colorAnimation.start();
            }catch (Throwable e){
                SLog.e(TAG, "Throwable", e);
            }
        }, 500);
        // At 1400 ms, after the fade has ended, the button_selector background is restored so the
        // row shows press feedback again.
        view.postDelayed(()->{
            if(!isAdded()){
                return;
            }
            try {
                view.clearAnimation();
                view.setBackgroundColor(Color.WHITE);
                view.setBackground(getResources().getDrawable(R.drawable.button_selector));
            }catch (Throwable e){
                SLog.e(TAG, "Throwable", e);
            }
        }, 1400);
    }
}
