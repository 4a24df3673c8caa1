package com.gartelin.pictorial.ninetwo.managers;

import android.app.Activity;

import com.gartelin.pictorial.strategyb.ui.PictorialPlanBActivity;
import com.gartelin.pictorial.ui.slide.PictorialSlideActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks the app's activities: the one in front (set on resume) and the stack of those that
 * registered themselves, so that screens can be finished together. Only weak references are
 * held, so no activity is kept alive here.
 */
public class MyActivityManager {
    private static volatile MyActivityManager sInstance;

    private final List<WeakReference<Activity>> mStack = new ArrayList<>();
    private WeakReference<Activity> mCurrent;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (MyActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new MyActivityManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity == null || indexOf(activity) >= 0) {
            return;
        }
        mStack.add(new WeakReference<>(activity));
    }

    public synchronized void setCurrentActivity(Activity activity) {
        mCurrent = activity == null ? null : new WeakReference<>(activity);
    }

    /** The activity in front; before any has resumed (a cold start), the newest one tracked; else null. */
    public synchronized Activity currentActivity() {
        Activity current = mCurrent == null ? null : mCurrent.get();
        for (int i = mStack.size() - 1; current == null && i >= 0; i--) {
            current = mStack.get(i).get();
        }
        return current;
    }

    /** For a destroyed activity: drops it from the stack, and as the current one. */
    public synchronized void removeCurrentActivity(Activity activity) {
        int index = indexOf(activity);
        if (index >= 0) {
            mStack.remove(index);
        }
        if (mCurrent != null && mCurrent.get() == activity) {
            mCurrent = null;
        }
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        int index = indexOf(activity);
        if (index >= 0) {
            mStack.remove(index);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every tracked activity of the class. */
    public synchronized void finishActivity(Class<?> cls) {
        finishWhere(activity -> activity.getClass().equals(cls));
    }

    public synchronized void finishAllActivity() {
        finishWhere(activity -> true);
    }

    /** Finishes every tracked activity except the main screens (PictorialSlideActivity, PictorialPlanBActivity). */
    public synchronized void finishAllActivityUtilMainActivity() {
        finishWhere(activity -> !(activity instanceof PictorialSlideActivity) && !(activity instanceof PictorialPlanBActivity));
    }

    /** Finishes every tracked activity except those of the class. */
    public synchronized void finishActivityExcludeClass(Class<?> cls) {
        finishWhere(activity -> !activity.getClass().equals(cls));
    }

    /** Forgets every tracked activity without finishing any. */
    public synchronized void release() {
        mStack.clear();
        mCurrent = null;
    }

    private interface Match {
        boolean test(Activity activity);
    }

    private void finishWhere(Match match) {
        List<Activity> toFinish = new ArrayList<>();
        Iterator<WeakReference<Activity>> it = mStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null) {
                it.remove();
            } else if (match.test(activity)) {
                it.remove();
                toFinish.add(activity);
            }
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private int indexOf(Activity activity) {
        for (int i = 0; i < mStack.size(); i++) {
            if (mStack.get(i).get() == activity) {
                return i;
            }
        }
        return -1;
    }
}
