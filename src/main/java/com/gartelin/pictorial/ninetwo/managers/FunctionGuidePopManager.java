/*
 * Shows one-time guide popups anchored to home-screen tab views, and picks which one from a visit
 * counter kept in Prefs. showFunctionGuidePop reads that counter and shows the publish guide at 0
 * or the personal guide at 1. The counter advances in recordIntoStoryPageTimes, both when a guide
 * is shown and when a check finds that feature already marked as used in the function-status prefs
 * file. Popups are built lazily, reused across calls and released by closeAllWindow.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.utils.PopupWindowUtil;
import com.gartelin.pictorial.utils.Prefs;

public class FunctionGuidePopManager {

    private String TAG = "FunctionGuidePopManager";

    /**
     * Name of the prefs file holding per-feature flags; a true key_publish or key_personal value
     * marks that feature as already used.
     */
    public static final String File_Record_Function_Status = "file_record_function_status";
    public static final String FLAG_INTO_STORY_TIMES = "flag_into_story_times";
    /**
     * Cached copy of the stored counter; recordIntoStoryPageTimes reloads it only while it is 0
     * and never stores the value it writes back into it.
     */
    private int intoHomeTimes = 0;

    private PopupWindow homeSetGuide, publishGuide, personGuide;

    private long MAX_INTERVAL = 5000;

    private View anchorHomeSet, anchorPublishTab, anchorPersonTab;

    /**
     * Anchors are read only at show time, so they must be set before showFunctionGuidePop or the
     * matching guide is skipped.
     */
    public void setAnchorHomeSet(View anchorHomeSet) {
        this.anchorHomeSet = anchorHomeSet;
    }

    public void setAnchorPublishTab(View anchorPublishTab) {
        this.anchorPublishTab = anchorPublishTab;
    }

    public void setAnchorPersonTab(View anchorPersonTab) {
        this.anchorPersonTab = anchorPersonTab;
    }

    public void showFunctionGuidePop(Base92Activity activity) {
        intoHomeTimes = Prefs.getShowGuidePopTimes(activity);
        LogHelper.d(TAG, "showFunctionGuidePop:" + intoHomeTimes);

        // Any counter of 2 or more shows nothing.
        if (intoHomeTimes == 0) {
            showPublishGuide(activity);
        } else if (intoHomeTimes == 1) {
            showPersonalGuide(activity);
        }
    }

    private boolean isPublishPopCanShow(Base92Activity activity) {
        // A used feature skips its guide but still advances the counter, so the next visit moves
        // on to the next guide.
        boolean isPublishClicked = Prefs.getBoolean(activity, File_Record_Function_Status, "key_publish", false);
        if (isPublishClicked) {
            recordIntoStoryPageTimes(activity);
        }
        return !isPublishClicked;
    }

    private boolean isPersonalPopCanShow(Base92Activity activity) {
        boolean isPersonalClicked = Prefs.getBoolean(activity, File_Record_Function_Status, "key_personal", false);
        if (isPersonalClicked) {
            recordIntoStoryPageTimes(activity);
        }
        return !isPersonalClicked;
    }

    private void showPublishGuide(Base92Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (homeSetGuide != null && homeSetGuide.isShowing()) {
            return;
        }

        // This runs before the anchor check, so a used feature advances the counter even when no
        // anchor is set.
        if (!isPublishPopCanShow(activity)) {
            return;
        }

        if (anchorPublishTab == null) {
            return;
        }

        int textWidth = DisplayUtil.dip2px(activity, R.dimen.dp_200);
        final boolean isArab = MultiLang.isRTL();

        // Built once and kept until closeAllWindow; setFocusable(false) overrides the
        // constructor's focusable flag and leaves key focus with the activity.
        if (publishGuide == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_guide_publish, null);
            publishGuide = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            publishGuide.setWidth(textWidth);
            publishGuide.setTouchable(true);
            publishGuide.setOutsideTouchable(true);
            publishGuide.setFocusable(false);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePublishGuide();
                }
            });
        }

        // show
        if (publishGuide.isShowing()) {
            return;
        }
        // Element 0 is added to the anchor height as the popup's height; a null entry shows
        // nothing and leaves the counter unchanged.
        Integer[] widthHeightArray= PopupWindowUtil.INSTANCE.calculatePopWindowHeight(BaseContext.getAppContext(),publishGuide);
        if (widthHeightArray[0] != null) {
            int anchorTextWidth = anchorPublishTab.getMeasuredWidth();
            int heightOffset = anchorPublishTab.getMeasuredHeight() + widthHeightArray[0];
            // Centres the popup over the anchor: a 600px popup over a 200px anchor gives 200, and
            // x = -200 lines up their middles.
            int widthOffset = (textWidth - anchorTextWidth)/2;
            // The negative y lifts the popup above the anchor so it overlaps the anchor top by
            // 5dp: with a 150px anchor, a 300px popup and 15px for 5dp, offsetY is 435 and the
            // popup top lands 285px above the anchor top.
            int offsetY = heightOffset - DisplayUtil.dip2px(activity, R.dimen.dp_5);

            // RTL aligns to END, other layouts to START; posting defers the show to the anchor's
            // UI queue, while the counter is recorded at once.
            if(isArab) {
                anchorPublishTab.post(() -> publishGuide.showAsDropDown(anchorPublishTab, -widthOffset, -offsetY,
                        Gravity.TOP | Gravity.END));
            }else{
                anchorPublishTab.post(() -> publishGuide.showAsDropDown(anchorPublishTab, -widthOffset, -offsetY,
                        Gravity.TOP | Gravity.START));
            }
            recordIntoStoryPageTimes(activity);
        }

    }


    private void showPersonalGuide(Base92Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (homeSetGuide != null && homeSetGuide.isShowing()) {
            return;
        }
        // The two guides are never on screen together.
        if (publishGuide != null && publishGuide.isShowing()) {
            return;
        }

        if (!isPersonalPopCanShow(activity)) {
            return;
        }

        if (anchorPersonTab == null) {
            return;
        }

        String text = activity.getResources().getString(R.string.control_lock_screen);
        int textWidth = DisplayUtil.dip2px(activity, R.dimen.dp_213);
        float textLength = getTextWidth(activity, text, 13);
        // Measures the lock-screen string at 13sp; text wider than the dp_213 width gets the wider
        // dp_265 popup.
        boolean isMultiLang = (textLength > textWidth);
        final boolean isArab = MultiLang.isRTL();
        // The width and RTL background are fixed only at first build, so they change only after
        // closeAllWindow.
        if (personGuide == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_guide_person_new, null);
            if(isArab){
                View layout = contentView.findViewById(R.id.ll_personal_guide_new);
                layout.setBackgroundResource(R.drawable.guide_personal_bg_rtl);
            }

            personGuide = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // wider popup when the text does not fit
            if (isMultiLang) {
                personGuide.setWidth(DisplayUtil.dip2px(activity, R.dimen.dp_265));
            } else {
                personGuide.setWidth(DisplayUtil.dip2px(activity, R.dimen.dp_200));
            }
            personGuide.setTouchable(true);
            personGuide.setOutsideTouchable(true);
            personGuide.setFocusable(false);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePersonGuide();

                }
            });
        }

        Integer[] widthHeightArray = PopupWindowUtil.INSTANCE.calculatePopWindowHeight(BaseContext.getAppContext(),personGuide);
        if (widthHeightArray[0] != null) {
            int anchorTextWidth = anchorPersonTab.getMeasuredWidth();
            int heightOffset = anchorPersonTab.getMeasuredHeight() + widthHeightArray[0];
            // Two integer divisions give about a 25th of the anchor width: a 250px anchor yields
            // 50, then 10.
            int widthOffset = anchorTextWidth / 5;
            widthOffset = widthOffset / 5;
            int offsetY = heightOffset - DisplayUtil.dip2px(activity, R.dimen.dp_5);

            // Both directions align to END and only the sign of the nudge flips; unlike the
            // publish guide, this one shows at once, without posting.
            if(isArab) {
                personGuide.showAsDropDown(anchorPersonTab, widthOffset, -offsetY, Gravity.TOP | Gravity.END);
            }else{
                personGuide.showAsDropDown(anchorPersonTab, -widthOffset, -offsetY, Gravity.TOP | Gravity.END);
            }
            recordIntoStoryPageTimes(activity);
        }

    }

    private void hideHomeGuide() {
        if (homeSetGuide != null && homeSetGuide.isShowing()) {
            homeSetGuide.dismiss();
        }
    }

    private void hidePublishGuide() {
        if (publishGuide != null && publishGuide.isShowing()) {
            publishGuide.dismiss();
        }
    }

    private void hidePersonGuide() {
        if (personGuide != null && personGuide.isShowing()) {
            personGuide.dismiss();
        }
    }


    /**
     * Text size is sp times scaledDensity, so 13sp at a scaledDensity of 3 measures at 39px; the
     * result is in pixels.
     */
    private float getTextWidth(Context context, String str, int textSize){
        TextPaint paint = new TextPaint();
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(scaledDensity * textSize);

        return paint.measureText(str);
    }


    /**
     * Writes the count plus one, and stops once the count is above 2. The cache is only reloaded
     * while it is 0, so starting from 0, successive calls write 1, then reload 1 and write 2, then
     * keep writing 2.
     */
    private void recordIntoStoryPageTimes(Context context) {
        if (intoHomeTimes == 0) {
            intoHomeTimes = Prefs.getShowGuidePopTimes(context);
        }

        int times = intoHomeTimes;
        if (times > 2) {
            return;
        }

        times = times + 1;
        Prefs.putShowGuidePopTimes(context, times);
        LogHelper.d(TAG, "recordIntoStoryPageTimes intoHomeTimes " + times);
    }

    /**
     * Drops all three popups so the next show rebuilds them; anchorHomeSet is cleared only if its
     * popup was showing, and the other anchors are kept.
     */
    public void closeAllWindow() {
        if (homeSetGuide != null && homeSetGuide.isShowing()) {
            homeSetGuide.dismiss();
            anchorHomeSet = null;
        }
        homeSetGuide = null;

        if (publishGuide != null && publishGuide.isShowing()) {
            publishGuide.dismiss();
        }
        publishGuide = null;

        if (personGuide != null && personGuide.isShowing()) {
            personGuide.dismiss();
        }
        personGuide = null;
    }
}
