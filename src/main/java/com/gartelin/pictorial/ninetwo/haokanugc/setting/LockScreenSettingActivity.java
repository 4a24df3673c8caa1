/*
 * Shows the lock-screen settings: a main pictorial switch, auto-update, show-more, a
 * resume-magazine row, and a recommended wallpaper rate chosen in a bottom dialog. Switch states
 * are read from Prefs into fields, shown on the buttons with setSelected, and written back on each
 * click. The main switch drives the rest: turning it off hides the dependent rows and force-closes
 * resume-magazine; turning it on reopens it and, a second later, asks the strategy controller to
 * pull the next image list. onResume re-reads only the main switch and the resume-magazine flag.
 * The rate dialog stores an index from 0 to 3 in PassiveRecommendManager and reports show, click
 * and page-view events.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.dialog.adapter.ChoiceListAdapter;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.setting.passiverecommend.PassiveRecommendManager;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.Prefs;

//锁屏设置
public class LockScreenSettingActivity extends Base92Activity implements View.OnClickListener {

    /**
     * Cached copies of Prefs values; clicks flip these first, then update the UI and persist them.
     */
    private boolean isOpen_pictorial;
    private boolean isOpen_auto_update;
    private boolean isOpen_show_more;
    /**
     * True only when the main switch is on and the resume-magazine item flag is set (defaults true
     * and false).
     */
    private boolean isShowResumeMagzineItem;
    private RadioButton radiobtn_pictorial;
    private RadioButton radiobtn_auto_update;
    private RadioButton radiobtn_show_more;
    private RadioButton radiobtn_resume_magzine;

    private View rl_auto_update;
    private View rl_resume_magzine;
    private View rl_show_more;
    private View tv_pictorial_desc;

    private View rl_wallpaper_rate_item;
    private TextView mTvRecommendContent;

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.constraint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_lockscreen);
        // Order matters: the fields are read first, then the views are bound, and then the status
        // is applied from the fields.
        initArgs();
        initViews();
        initStatus();
    }

    private void initArgs() {
        isOpen_pictorial = Prefs.isPictorial(this, true);
        isOpen_auto_update = Prefs.isAllAutoUpdateMobile(this,false);
        isOpen_show_more = Prefs.isQuikFind(this, true);
        isShowResumeMagzineItem = Prefs.isPictorial(this, true) && Prefs.isShowResumeMagazineItem(this, false);
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rl_pictorial).setOnClickListener(this);
        rl_resume_magzine = findViewById(R.id.rl_resume_magzine);
        rl_resume_magzine.setOnClickListener(this);
        rl_auto_update = findViewById(R.id.rl_auto_update);
        rl_auto_update.setOnClickListener(this);
        rl_show_more = findViewById(R.id.rl_show_more);
        rl_show_more.setOnClickListener(this);

        radiobtn_pictorial = (RadioButton) findViewById(R.id.radiobtn_pictorial);
        radiobtn_resume_magzine = (RadioButton) findViewById(R.id.radiobtn_resume_magzine);
        radiobtn_auto_update = (RadioButton) findViewById(R.id.radiobtn_auto_update);
        radiobtn_show_more = (RadioButton) findViewById(R.id.radiobtn_show_more);
        radiobtn_pictorial.setOnClickListener(this);
        radiobtn_resume_magzine.setOnClickListener(this);
        radiobtn_auto_update.setOnClickListener(this);
        radiobtn_show_more.setOnClickListener(this);

        tv_pictorial_desc = findViewById(R.id.tv_pictorial_desc);

        rl_wallpaper_rate_item = findViewById(R.id.recommend_wallpaper_rate_item);
        // Tapping the rate row opens the rate choice dialog.
        rl_wallpaper_rate_item.setOnClickListener((v) -> showRecommendRateChooseDialog());
        mTvRecommendContent = findViewById(R.id.recommend_wallpaper_content);

        // The rate row is shown here, then hidden again by initStatus if the main switch is off.
        showWallpaperRateItem();
        // The stored type is expected to be 0 to 3; any other value leaves the layout's default
        // text in place.
        int type = PassiveRecommendManager.getInstance().getRecommendRateType();
        setRecommendRateContent(type);
    }

    private void showWallpaperRateItem() {
        if (rl_wallpaper_rate_item == null) {
            return;
        }
        rl_wallpaper_rate_item.setVisibility(View.VISIBLE);
    }


    private void initStatus() {
        // Passing false twice means startup neither changes resume-magazine prefs nor sends
        // analytics.
        makeStatusPictorial(false, false);
        makeStatusAutoUpdate();
        makeStatusShowMore();
        // Must run after makeStatusPictorial, which always hides the resume row, so that this call
        // decides its final visibility.
        isShowResumeMagzine();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The auto-update and show-more fields are not re-read here, so they keep their values
        // from onCreate or the last click.
        isOpen_pictorial = Prefs.isPictorial(this, true);
        makeStatusPictorial(false, false);
        isShowResumeMagzineItem = Prefs.isPictorial(this, true) && Prefs.isShowResumeMagazineItem(this, false);
        isShowResumeMagzine();
    }

    /**
     * isClickAction lets the call change resume-magazine prefs; isReport sends the open or close
     * analytics event. Only the user click passes true for both.
     */
    private void makeStatusPictorial(boolean isClickAction, boolean isReport) {
        tv_pictorial_desc.setVisibility(isOpen_pictorial ? View.GONE : View.VISIBLE);
        radiobtn_pictorial.setSelected(isOpen_pictorial);
        if (isOpen_pictorial) {
            if (isClickAction) {
                // Both pref calls here pass 1; clicks on the resume row pass 2.
                Prefs.checkOpenResumeMagazine(BaseContext.getAppContext(), 1);
            }
            rl_auto_update.setVisibility(View.VISIBLE);
            rl_show_more.setVisibility(View.VISIBLE);
            showWallpaperRateItem();
            if (isReport) {
                Analytics.get().eventSettingSwitchState("open");
            }
        } else {
            if (isClickAction) {
                Prefs.forceCloseResumeMagazine(BaseContext.getAppContext(), 1);
            }
            rl_auto_update.setVisibility(View.GONE);
            rl_show_more.setVisibility(View.GONE);
            // Set to GONE directly, so the rate row is hidden even though initViews showed it.
            rl_wallpaper_rate_item.setVisibility(View.GONE);
            if (isReport) {
                Analytics.get().eventSettingSwitchState("close");
            }
        }
        // Always hidden here; after a click toggle nothing shows it again until the next onResume
        // calls isShowResumeMagzine.
        rl_resume_magzine.setVisibility(View.GONE);
    }

    private void makeStatusAutoUpdate() {
        radiobtn_auto_update.setSelected(isOpen_auto_update);
    }

    private void makeStatusShowMore() {
        radiobtn_show_more.setSelected(isOpen_show_more);
    }

    private void isShowResumeMagzine() {
        if (isShowResumeMagzineItem) {
            // Whenever the row is shown, its button starts unselected.
            radiobtn_resume_magzine.setSelected(false);
        }
        rl_resume_magzine.setVisibility(isShowResumeMagzineItem ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any state changes.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.radiobtn_pictorial:
            case R.id.rl_pictorial:
                // Flip the field, update the UI with pref side effects and analytics, and then
                // persist the new value.
                isOpen_pictorial = !isOpen_pictorial;
                makeStatusPictorial(true, true);
                Prefs.putPictorialSwitch(this, isOpen_pictorial);
                if (isOpen_pictorial) {
                    // A no-argument Handler uses the current thread's looper, here the main
                    // thread; the pull runs 1000 ms later and only when the switch was turned on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StrategyControllerProducer.getStrategyController().pullNextImgList("openMainSwitch", 36);
                        }
                    }, 1000);
                }
                break;
            case R.id.radiobtn_resume_magzine:
            case R.id.rl_resume_magzine:
                // The selection toggles either way, and checkOpenResumeMagazine is called with 2
                // in both cases; the image pull happens only when the row becomes selected.
                radiobtn_resume_magzine.setSelected(!radiobtn_resume_magzine.isSelected());
                Prefs.checkOpenResumeMagazine(this, 2);
                if (radiobtn_resume_magzine.isSelected()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StrategyControllerProducer.getStrategyController().pullNextImgList("settingDetainmentUpload", 37);
                        }
                    }, 1000);
                }
                break;
            case R.id.radiobtn_auto_update:
            case R.id.rl_auto_update:
                // Same pattern as the other switches: flip the field, refresh the button, then
                // persist.
                isOpen_auto_update = !isOpen_auto_update;
                makeStatusAutoUpdate();
                Prefs.putAutoUpdateMobile(this,isOpen_auto_update);
                break;
            case R.id.radiobtn_show_more:
            case R.id.rl_show_more:
                isOpen_show_more = !isOpen_show_more;
                makeStatusShowMore();
                Prefs.putQuikFindSwtich(this,isOpen_show_more);

                break;
        }
    }

    /**
     * Assigned before show, so the item listener can dismiss it by the time any item is tapped.
     */
    AlertDialog alertDialog = null;
    /**
     * The current choice, refreshed from storage each time the dialog opens.
     */
    int mRadioIndex = 0;
    private void showRecommendRateChooseDialog() {
        // Item order defines the meaning of each index and must match the cases in
        // setRecommendRateContent.
        final CharSequence[] items = {
                getString(R.string.recommend_default_rate),
                getString(R.string.recommend_wallpaper_dialog_count_three),
                getString(R.string.recommend_wallpaper_dialog_count_five),
                getString(R.string.recommend_wallpaper_dialog_content_none)
        };
        mRadioIndex = PassiveRecommendManager.getInstance().getRecommendRateType();
        boolean[] selected = new boolean[]{false, false, false, false};
        // The stored type indexes a four-entry array, so a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        selected[mRadioIndex] = true;

        ChoiceListAdapter adpter = new ChoiceListAdapter(this,
                R.layout.coui_select_dialog_singlechoice, items, null, selected, false);
        DialogInterface.OnClickListener singleChoiceListItemClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped position; it is saved, shown and reported before the dialog
                // is closed. Example: tapping the second item gives 1, the three-count text.
                mRadioIndex = which;
                LogHelper.d(TAG, "singleChoiceListItemClickListener click:" + which);
                chooseRecommendRate(which);

                AppEventReportUtils.getInstance().App_PopClick_Report(
                            new AppEventBeanBuilder()
                                    .pop_name(AppEventReportUtils.getInstance().PushImage_Pop)
                                    .pop_clickname("Yes")
                                    .pop_choose_index(String.valueOf(which))
                                    .build()
                    );
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };

        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_BottomAssignment);
        builder.setTitle(getString(R.string.recommend_wallpaper_dialog_title));
        builder.setSingleChoiceItems(adpter, mRadioIndex, singleChoiceListItemClickListener);
        builder.setWindowGravity(Gravity.BOTTOM);
        builder.setWindowAnimStyle(R.style.Animation_COUI_Dialog);
        alertDialog = builder.create();
        // The page view is reported again whenever the dialog closes, whether by choosing an item
        // or by any other dismissal.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppEventReportUtils.getInstance().App_PageView_Report(
                        new AppEventBeanBuilder()
                                .page_name(getPageName())
                                .build()
                );
            }
        });
        alertDialog.show();
        // The pop-show event is sent only after show() returns.
        AppEventReportUtils.getInstance().App_PopShow_Report(
                new AppEventBeanBuilder()
                        .pop_name(AppEventReportUtils.getInstance().PushImage_Pop)
                        .build()
        );
    }

    private void chooseRecommendRate(int which) {
        setRecommendRateContent(which);
        // The label is updated first and the index saved next; both use the same value.
        PassiveRecommendManager.getInstance().saveRecommendRateType(which);
    }

    private void setRecommendRateContent(int which) {
        if (mTvRecommendContent == null) {
            return;
        }
        // Example: 2 shows the five-count text; values outside 0 to 3 leave the text unchanged.
        switch (which) {
            case 0:
                mTvRecommendContent.setText(getString(R.string.recommend_default_rate));
                break;
            case 1:
                mTvRecommendContent.setText(getString(R.string.recommend_wallpaper_dialog_count_three));
                break;
            case 2:
                mTvRecommendContent.setText(getString(R.string.recommend_wallpaper_dialog_count_five));
                break;
            case 3:
                mTvRecommendContent.setText(getString(R.string.recommend_wallpaper_dialog_content_none));
                break;
        }
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
