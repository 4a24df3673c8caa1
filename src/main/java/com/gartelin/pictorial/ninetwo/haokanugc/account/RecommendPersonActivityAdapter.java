/*
 * Supplies the two pages of the find-friends pager. Position 0 is a recommend list built from the
 * activity's related uid and data type, and any other position is a contacts list. Each page is
 * created, tagged, added to the container, initialised and resumed in that order. It is then
 * stored back on the activity as mPage1 or mPage2 so the activity can release it. destroyItem
 * releases and detaches it again.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.ninetwo.views.recommend.ContactsPersonView;
import com.gartelin.pictorial.ninetwo.views.recommend.RecommendPersonView;

public class RecommendPersonActivityAdapter extends PagerAdapter {

    /**
     * Used both as the Context for the page views and as the place their inputs are read from and
     * the created pages are stored.
     */
    private RecommendPersonActivity mContext;

    public RecommendPersonActivityAdapter(RecommendPersonActivity context) {
        mContext = context;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
        // POSITION_UNCHANGED表示数据没变，
        // 当数据发生改变的时候我们可以根据不同的情况返回不同的值(我们这里可以直接返回POSITION_NONE)
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only BaseCustomView pages get onDestory; every page object is still removed from the
        // container.
        if (object instanceof BaseCustomView) {
            BaseCustomView customView = (BaseCustomView) object;
            customView.onDestory();
        }
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            RecommendPersonView recommendPersonView = new RecommendPersonView(mContext);
            // Tags follow "rectag_" plus the position, e.g. position 1 gives "rectag_1".
            recommendPersonView.setTag(getItemTag(position));
            container.addView(recommendPersonView);
            recommendPersonView.init(mContext, mContext.mRelatedUid, mContext.mDataType);
            recommendPersonView.onResume();
            mContext.mPage1 = recommendPersonView;
            return recommendPersonView;
        } else {
            ContactsPersonView contactsPersonView = new ContactsPersonView(mContext);
            contactsPersonView.setTag(getItemTag(position));
            container.addView(contactsPersonView);
            contactsPersonView.init(mContext);
            contactsPersonView.onResume();
            mContext.mPage2 = contactsPersonView;
            return contactsPersonView;
        }
    }

    public String getItemTag(int position) {
        return "rectag_" + position;
    }

    @Override
    public int getCount() {
        // Fixed at two, so positions are only 0 and 1, and 1 takes the contacts branch.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return object == view;// 必须这么写
    }
}
