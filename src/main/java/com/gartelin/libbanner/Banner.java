/*
 * Shows one view per data item in a swipeable pager, with a row of dots centred at the bottom. The
 * setters only store data, the view holder, the delay, the dot drawables and the listeners.
 * start() turns them into pages and dots, so changed data appears only after start() runs again.
 * Every page change, whether swiped or automatic, moves the highlighted dot. While more than one
 * page exists, the auto-play task moves one page forward each mDelayTime milliseconds and posts
 * itself again.
 */
package com.gartelin.libbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gartelin.libbanner.holder.BannerInnerViewHolder;
import com.gartelin.libbanner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel: a BannerViewPager of the pages, indicator dots at the bottom, optional auto-play.
 * Positions handed to listeners are indexes into the data list.
 */
public class Banner extends FrameLayout {
    private final BannerViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<View> mPages = new ArrayList<>();
    private List<?> mData = new ArrayList<>();
    private BannerInnerViewHolder<?> mHolder;
    private boolean mAutoPlay = true;
    private int mDelayTime = 3000;
    private int mIndicatorSelected;
    private int mIndicatorUnselected;
    private OnBannerClickListener mClickListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Goes to the next page and wraps to the first one. With 3 pages and page 2 showing, (2 + 1) %
     * 3 = 0. It posts itself again only while count > 1, so a list rebuilt to one page ends the
     * loop.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new BannerViewPager(context);
        // The pager is added first because FrameLayout draws later children on top, so the dot row
        // stays visible over the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicator, lp);
        // This dot updater is never stored in mPageChangeListener, so setOnPageChangeListener can
        // replace the caller's listener without removing it.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public <T> Banner setPages(List<T> data, BannerInnerViewHolder<T> holder) {
        // Null data becomes an empty list, and start() then builds no pages and no dots.
        mData = data != null ? data : new ArrayList<T>();
        mHolder = holder;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorRes(@DrawableRes int selected, @DrawableRes int unselected) {
        mIndicatorSelected = selected;
        mIndicatorUnselected = unselected;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /**
     * Takes the place of the previous caller listener instead of adding a second one; passing null
     * only removes the old one.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = listener;
        if (listener != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Builds the pages and the dots from the data, then starts auto-play when it is on.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Banner start() {
        // Auto-play stops first so a pending task cannot move against the old pages. Pages and
        // dots are cleared so that repeated start() calls do not stack copies.
        stopAutoPlay();
        mPages.clear();
        mIndicator.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            // Each page keeps its own index, so a click reports the data index of that page.
            final int position = i;
            View page = ((BannerInnerViewHolder) mHolder).createView(getContext(), i, mData.get(i));
            page.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onBannerClick(mData, position);
                }
            });
            mPages.add(page);
            // Dots are made only when there are two or more items; a single page shows no
            // indicator.
            if (mData.size() > 1) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                mIndicator.addView(dot, lp);
            }
        }
        // A fresh adapter makes the pager drop the old views and ask for the new pages.
        mViewPager.setAdapter(new PagesAdapter());
        mViewPager.setScrollable(mPages.size() > 1);
        updateIndicator(0);
        if (mAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        // The old callback is removed before posting, so calling this more than once still leaves
        // a single pending task.
        removeCallbacks(mAutoPlayTask);
        if (mPages.size() > 1) {
            postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    /**
     * A dot whose drawable was never set (id 0) is left unchanged. The cast holds because start()
     * adds only ImageViews to mIndicator.
     */
    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            int res = i == selected ? mIndicatorSelected : mIndicatorUnselected;
            if (res != 0) {
                ((ImageView) mIndicator.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private int dp(int value) {
        // Converts dp to pixels rounded to nearest: 6 dp at density 2.75 is 16.5 + 0.5 = 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hands out the views built by start(), with no recycling; each page view is also its own key
     * object.
     */
    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = mPages.get(position);
            // The page is added here and removed in destroyItem, so the same view can be added
            // again when the pager returns to it.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
