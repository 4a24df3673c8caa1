/*
 * Supplies the pages of TagView's ViewPager, creating one TagRecycleView per position and tagging
 * it so TagView can find it with findViewWithTag.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.tag;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;

public class TagView_VPAdapter extends PagerAdapter {
    private Base92Activity mContext;
    private TagView mTagView;
    /**
     * True until the first page is created; only that page is made current and resumed here, as no
     * page-selected event fires for it.
     */
    private boolean mFirst;

    public TagView_VPAdapter(Base92Activity context, TagView view) {
        mContext = context;
        mTagView = view;
        mFirst = true;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Each page gets onDestory before it is removed, so its lifecycle ends with the pager.
        if (object instanceof BaseCustomView) {
            ((BaseCustomView) object).onDestory();
        }
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TagRecycleView customView;

        if (position == 0) {
            customView = new TagRecycleView(mContext);
            customView.setLogViewId("");
            // Position 0 loads type 3 lists; any other position loads type 2.
            customView.init(mContext, mTagView.mTagId, mTagView.mTagName, 3);

            if (mFirst) {
                mTagView.setCurrentView(customView);
                customView.onResume();
            }
        } else {
            customView = new TagRecycleView(mContext);
            customView.setLogViewId("");
            customView.init(mContext, mTagView.mTagId, mTagView.mTagName, 2);
        }
        mFirst = false;

        // The tag must match getItemTag, which TagView uses in onPageSelected.
        customView.setTag(getItemTag(position));

        container.addView(customView);
        return customView;
    }

    public String getItemTag(int pos) {
        return "tag_" + pos;
    }

    @Override
    public int getCount() {
        // A single page, so only position 0 is ever instantiated.
        return 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page view serves as its own key object.
        return o == view;
    }
}
