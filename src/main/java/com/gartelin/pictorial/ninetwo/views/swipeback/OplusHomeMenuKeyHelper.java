/*
 * When the navigation bar is in full gesture mode, this sets a flag on the window through
 * reflection and then wraps the activity in a SwipeBackLayout with only pull-up enabled. An upward
 * swipe that starts in a band at the bottom of the screen finishes every activity held by
 * MyActivityManager. Each touch down in a view tree that holds a player view schedules a delayed
 * report of the gesture's orientation. The method returns before any of this when the full-mode
 * check fails or the window belongs to a system-UI activity.
 */
package com.gartelin.pictorial.ninetwo.views.swipeback;

import android.app.Activity;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.player.GarteLinPlayerView;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.SLog;

import java.lang.reflect.Field;

/**
 * 全面屏手势模式下忽略 Home 键，并挂载底部上滑退出手势
 */
public final class OplusHomeMenuKeyHelper {

    private static final String TAG = "SwipeBackLayout";

    /**
     * Returns null instead of throwing when o is not an instance of clazz.
     */
    public static <T> T typeCasting(Class<T> clazz, Object o) {
        return clazz.isInstance(o) ? clazz.cast(o) : null;
    }

    public static void ignoreHomeMenuKeyInFullMode(Activity context, Window window) {
        if (!BarConfig.checkNavigationBarInteractionModeInFull() || OpenUtil.isSystemUiUsedActivity(window.getContext())) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            // The class is looked up by name at runtime, so on platforms that lack it the
            // exception is only logged and the swipe layout below is still installed.
            Class clazz = Class.forName("android.view.OplusBaseLayoutParams");
            Object o = typeCasting(clazz, layoutParams);
            Field field = clazz.getField("ignoreHomeMenuKey");
            SLog.d(TAG, "current HomeMenuKey=" + field.get(o).toString());
            // Sets the public field ignoreHomeMenuKey to 1 on the same params object. The
            // setAttributes call below is what pushes the changed params back to the window.
            field.set(o, 1);
            SLog.d(TAG, "new HomeMenuKey=" + field.get(o).toString());
            window.setAttributes(layoutParams);
        } catch (ClassNotFoundException e) {
            SLog.e(TAG, "HomeMenuKey Exception=" + e.getMessage());
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            SLog.e(TAG, "HomeMenuKey Exception=" + e.getMessage());
        } catch (IllegalAccessException e) {
            SLog.e(TAG, "HomeMenuKey Exception=" + e.getMessage());
        }

        // attachToActivity reparents the decor's first child, so the activity's content must
        // already be set. Pull-up is the only direction turned on; right and bottom pulls keep
        // their default of off.
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(context);
        swipeBackLayout.enable(true);
        swipeBackLayout.attachToActivity(context);

        swipeBackLayout.setPullUpEnabled(true);
        swipeBackLayout.setOnSwipeUpListener(new SwipeBackLayout.OnSwipeUpListener() {
            @Override
            public void onScrollUp() {
                MyActivityManager.getInstance().finishAllActivity();
            }

            /**
             * 只在屏幕底部区域按下时响应上滑
             */
            @Override
            public boolean isTouchInActiveArea(int downX, int downY, int upX, int upY) {
                // Only the down point is checked and the up point is ignored. For example, with
                // sScreenH 2400 and a band of 150 px, a down at y 2300 qualifies and one at y 2200
                // does not.
                boolean result = downY >= BaseConstant.sScreenH - DisplayUtil.dip2px(context, R.dimen.swipe_up_bottom_exit_area_height);
                return result;
            }
        });
        swipeBackLayout.setSwipeListener(new ISwipeBackListener() {
            @Override
            public void onMoving(boolean isSlideDown, int distance) {
            }

            @Override
            public void onActionUp() {
            }

            @Override
            public void onActionUpTop() {
            }

            @Override
            public void onActionDown() {
                // After attach, the layout's subtree holds the activity content, so this finds the
                // player if the activity has one.
                GarteLinPlayerView mPlayer = swipeBackLayout.findViewById(R.id.player_view);
                if (mPlayer != null) {
                    // The one-second delay gives the move events time to set the orientation. If
                    // the finger never moved more than 30 px, the orientation stays -1 and nothing
                    // is reported.
                    new Handler().postDelayed(() -> {
                        if (context != null && !context.isFinishing()) {
                            if (swipeBackLayout != null && swipeBackLayout.getOrientation() >= 0) {
                                AppEventReportUtils.getInstance().APP_Video_Scroll_Direction_Report(swipeBackLayout.getOrientation());
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onActionTouchDown() {
            }
        });
    }


}
