/*
 * Shows toast-like messages as non-touchable popups built from R.layout.toast over the current
 * activity. They appear at the bottom or center of that activity's window or of a given Window,
 * and are dismissed after a delay. Each public method checks its arguments and passes to a private
 * builder, which inflates the layout, sets the text, shows the popup and posts a delayed dismiss
 * on the current activity's decor view. Popups from showCenter and the showBlack methods are kept
 * in the static mCurrentPopupWindow, and each of those calls first dismisses the one still
 * showing, so they replace one another. Popups from showShort and showNetErrorToast are held only
 * locally and are not dismissed by later calls.
 */
package com.gartelin.pictorial.ninetwo.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.view.PersonPopupWindow;

public class ToastManager {
    /**
     * Default time in milliseconds before a popup is dismissed.
     */
    private static final int DURATION = 2000;

    /**
     * Shows the localized network-error text as a bottom toast; a null context shows nothing.
     */
    public static void showNetErrorToast(Context context) {
        if (context == null){
            return;
        }
        showToastWindow(context.getApplicationContext(), MultiLang.getString("netErrorTips", R.string.netErrorTips));
    }

    public static void showShort(Context context, String msg) {
        // A null context or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)){
            return;
        }
        showToastWindow(context.getApplicationContext(), msg);
    }

    public static void showShort(Context context,Window window, String msg) {
        if (context == null || TextUtils.isEmpty(msg)){
            return;
        }
        // Anchors the popup to the given window's decor view rather than to the current
        // activity's.
        showToastWindow(context.getApplicationContext(),window, msg);
    }

    /**
     * Follows the same path as showBlackCenter: it closes any popup still held in
     * mCurrentPopupWindow, then shows a centered one for DURATION.
     */
    public static void showCenter(Context context, String msg) {
        if (context == null){
            return;
        }
        if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
            mCurrentPopupWindow.dismiss();
        }
        showToastWindowCenter(context.getApplicationContext(), msg);
    }

    public static void showBlackCenter(Context context, String msg) {
        if (context == null){
            return;
        }
        if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
            mCurrentPopupWindow.dismiss();
        }
        showToastWindowCenter(context.getApplicationContext(), msg);
    }

    /**
     * duration is the delay in milliseconds before the centered popup is dismissed.
     */
    public static void showBlackCenterShortTime(Context context, String msg,int duration) {
        if (context == null){
            return;
        }
        if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
            mCurrentPopupWindow.dismiss();
        }
        showToastWindowCenter(context.getApplicationContext(), msg,duration);
    }

    public static void showBlackCenterOnWindow(Context context,Window window, String msg) {
        if (context == null){
            return;
        }
        // The window-bound variants need a target window and do nothing when it is null.
        if (window == null){
            return;
        }
        if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
            mCurrentPopupWindow.dismiss();
        }
        showToastWindowCenterOnWindow(context.getApplicationContext(),window, msg);
    }

    public static void showBlackBottomOnWindow(Context context,Window window, String msg) {
        if (context == null){
            return;
        }
        if (window == null){
            return;
        }
        if (mCurrentPopupWindow != null && mCurrentPopupWindow.isShowing()) {
            mCurrentPopupWindow.dismiss();
        }
        showToastWindowBottomOnWindow(context.getApplicationContext(),window, msg);
    }

    /**
     * Returns the activity that MyActivityManager reports as current. The context argument plays
     * no part, so popups go to whichever activity is in front.
     */
    private static Activity getActivity(Context context){
        return MyActivityManager.getInstance().currentActivity();
    }

    /**
     * This public bottom toast has no empty-message check, unlike showShort, and its popup is not
     * stored in mCurrentPopupWindow.
     */
    public static void showToastWindow(Context context, String msg) {
        Activity activity = getActivity(context);
        if (activity == null){
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.toast, null);

        LinearLayout llToast = view.findViewById(R.id.ll_toast);
        TextView toastText = llToast.findViewById(R.id.toast_text);
        toastText.setText(msg);

        PersonPopupWindow popupWindow = new PersonPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup takes no touches, so taps pass through to the screen beneath.
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(false);

        // Nothing is shown over an activity that has already been destroyed.
        if (activity.isDestroyed()){
            return;
        }
        try{
            // The popup sits along the bottom edge, offset upward by getToastBottomMarginDp, and
            // dismisses itself after DURATION through a task posted on the decor view.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, getToastBottomMarginDp(context));
            activity.getWindow().getDecorView().postDelayed(() -> popupWindow.dismiss(), DURATION);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void showToastWindow(Context context,Window window, String msg) {
        Activity activity = getActivity(context);
        if (activity == null){
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.toast, null);

        LinearLayout llToast = view.findViewById(R.id.ll_toast);
        TextView toastText = llToast.findViewById(R.id.toast_text);
        toastText.setText(msg);

        PersonPopupWindow popupWindow = new PersonPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(false);

        if (activity.isDestroyed()){
            return;
        }
        try{
            // The popup appears over the given window, but the delayed dismiss is still posted on
            // the current activity's decor view.
            popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, getToastBottomMarginDp(context));
            activity.getWindow().getDecorView().postDelayed(() -> popupWindow.dismiss(), DURATION);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds the popup shown by the center and on-window methods. Public calls dismiss it before
     * making a new one, and the delayed tasks read it when they fire.
     */
    public static PersonPopupWindow mCurrentPopupWindow;

    private static void showToastWindowCenter(Context context, String msg) {
        // Uses the default DURATION of 2000 ms.
        showToastWindowCenter(context,msg,DURATION);
    }

    private static void showToastWindowCenter(Context context, String msg,int duration) {
        Activity activity = getActivity(context);
        if (activity == null){
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.toast, null);

        LinearLayout llToast = view.findViewById(R.id.ll_toast);
        TextView toastText = llToast.findViewById(R.id.toast_text);
        toastText.setText(msg);

        // The stored popup is replaced before the destroyed check, so the field refers to the new
        // popup even when it is never shown.
        mCurrentPopupWindow = new PersonPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCurrentPopupWindow.setTouchable(false);
        mCurrentPopupWindow.setOutsideTouchable(false);

        if (activity.isDestroyed()){
            return;
        }
        try{

            // Centered, with no offset, over the current activity's window.
            mCurrentPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            activity.getWindow().getDecorView().postDelayed(() -> {
                // The field is read when the task runs, not when it is posted.
                if (mCurrentPopupWindow != null) {
                    mCurrentPopupWindow.dismiss();
                }
            }, duration);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void showToastWindowBottomOnWindow(Context context,Window window, String msg) {
        Activity activity = getActivity(context);
        if (activity == null){
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.toast, null);

        LinearLayout llToast = view.findViewById(R.id.ll_toast);
        TextView toastText = llToast.findViewById(R.id.toast_text);
        toastText.setText(msg);

        mCurrentPopupWindow = new PersonPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCurrentPopupWindow.setTouchable(false);
        mCurrentPopupWindow.setOutsideTouchable(false);

        if (activity.isDestroyed()){
            return;
        }
        try{
            // Uses the same bottom offset as the plain toast, but over the given window and
            // tracked in mCurrentPopupWindow.
            mCurrentPopupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, getToastBottomMarginDp(context));
            activity.getWindow().getDecorView().postDelayed(() -> {
                if (mCurrentPopupWindow != null) {
                    mCurrentPopupWindow.dismiss();
                }
            }, DURATION);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void showToastWindowCenterOnWindow(Context context,Window window, String msg) {
        Activity activity = getActivity(context);
        if (activity == null){
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.toast, null);

        LinearLayout llToast = view.findViewById(R.id.ll_toast);
        TextView toastText = llToast.findViewById(R.id.toast_text);
        toastText.setText(msg);

        mCurrentPopupWindow = new PersonPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCurrentPopupWindow.setTouchable(false);
        mCurrentPopupWindow.setOutsideTouchable(false);

        if (activity.isDestroyed()){
            return;
        }
        try{

            // Centered over the given window and dismissed after the default DURATION.
            mCurrentPopupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
            activity.getWindow().getDecorView().postDelayed(() -> {
                if (mCurrentPopupWindow != null) {
                    mCurrentPopupWindow.dismiss();
                }
            }, DURATION);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Vertical offset from the bottom edge, used by every bottom-gravity popup.
     */
    private static int getToastBottomMarginDp(Context context) {
        return DisplayUtil.dip2px(context, R.dimen.dp_70);
    }
}
