package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

import java.util.List;

/**
 * Row of small round avatars of the users who liked a work; each avatar overlaps the previous one
 * by a quarter of its size. setUrls(null) clears the row.
 */
public class FlowLayout extends ViewGroup {

    private int mAvatarSize;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAvatarSize = Math.round(20 * getResources().getDisplayMetrics().density);
    }

    public void setUrls(List<DetailPageBean.UserInfo> users) {
        removeAllViews();
        if (users == null) {
            return;
        }
        RequestOptions options = RequestOptions.circleCropTransform();
        for (int i = 0; i < users.size(); i++) {
            DetailPageBean.UserInfo user = users.get(i);
            ImageView avatar = new ImageView(getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatar, new LayoutParams(mAvatarSize, mAvatarSize));
            if (user != null) {
                Glide.with(avatar).load(user.userUrl).apply(options).into(avatar);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom() : mAvatarSize;
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int width = count == 0 ? 0 : size + (count - 1) * (size - size / 4);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int x = rtl ? getWidth() - getPaddingRight() : getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            if (rtl) {
                child.layout(x - size, top, x, top + size);
                x -= size - size / 4;
            } else {
                child.layout(x, top, x + size, top + size);
                x += size - size / 4;
            }
        }
    }
}
