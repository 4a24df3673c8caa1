/*
 * PagerAdapter that shows a list of ChildImage entries, one inflated page per image. Each page has
 * a circular progress bar that stays visible while Glide loads a smallUrl thumbnail and then the
 * full url. Pages removed by destroyItem are cleared and pooled in a LinkedList, so
 * instantiateItem can reuse them instead of inflating new ones. setPrimaryItem records the page in
 * front, which getCurrentView exposes to the owning item. A failed full load is retried once.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.gartelin.base.BaseHanlder;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.views.CircleProgressBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DetailPageBaseViewItemVpAdapter extends PagerAdapter
        implements View.OnClickListener {
    /**
     * The list passed in is stored by reference, so getCount follows its current size.
     */
    private Base92Activity mContext;
    private List<DetailPageBean.ChildImage> mData = new ArrayList<>();
    /**
     * Pool of detached pages for reuse: destroyItem adds to it and instantiateItem takes from its
     * front.
     */
    private LinkedList<View> mCacheViews = null;
    /**
     * Cross-fade enabled; used only by the thumbnail request.
     */
    private final DrawableCrossFadeFactory drawableCrossFadeFactory;
    /**
     * Page set by setPrimaryItem; null until the pager has made one primary.
     */
    private View mCurrentView;
    private View.OnClickListener mOnClickListener;

    public DetailPageBaseViewItemVpAdapter(Base92Activity context, List<DetailPageBean.ChildImage> datas,
                                           View.OnClickListener clickListener) {
        mCacheViews = new LinkedList<>();
        this.mContext = context;
        this.mData = datas;
        this.mOnClickListener = clickListener;
        drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Keeps the default result, which is PagerAdapter's POSITION_UNCHANGED, so existing pages
        // are not re-created on notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns each page view as its own key object.
        return o == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The tag set in instantiateItem holds the ViewHolder.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        ImageView imageView = viewHolder.mImageView;
        if (imageView != null) {
            // Clears the drawable before pooling the view, so a reused page does not show the
            // previous image.
            imageView.setImageDrawable(null);
            container.removeView(view);
            mCacheViews.add(view);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DetailPageBean.ChildImage vo = mData.get(position);
        View view;
        ViewHolder viewHolder;
        // Inflates only when the pool is empty; otherwise it reuses the oldest pooled page and its
        // holder.
        if (mCacheViews.size() == 0) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.cv_detailpagebaseview_vpitem, null);
            viewHolder.mImageView = view.findViewById(R.id.basedetail_imageview);
            viewHolder.circleProgressBar = view.findViewById(R.id.progress);
            view.setTag(viewHolder);
        } else {
            view = mCacheViews.removeFirst();
            viewHolder = (ViewHolder) view.getTag();
        }

        // Progress is reset to 0 of 100 on every bind, because a reused page may carry an old
        // value.
        viewHolder.circleProgressBar.setVisibility(View.VISIBLE);
        viewHolder.circleProgressBar.setMaxProgress(100);
        viewHolder.circleProgressBar.setProgress(0);

        int retryCount = 0;
        // The first attempt passes retryCount 0; loadImage allows one retry.
        loadImage(viewHolder.mImageView, vo, retryCount, viewHolder.circleProgressBar);

        // Starts the timed progress at 0, which climbs by one every 100 ms until the image is
        // ready.
        growCircleProgressBar(viewHolder.circleProgressBar, 0f);

        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // ViewPager calls this with the page currently in front.
        mCurrentView = (View) object;
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    public class ViewHolder {
        public ImageView mImageView;
        public CircleProgressBar circleProgressBar;
    }

    /**
     * Sets the progress, then reschedules itself on the main handler with progress + 1 every 100
     * ms. It stops once the bar is no longer VISIBLE (onResourceReady hides it) or progress passes
     * 100, so starting from 0 it sets 0..100 over about 10 s and the call with 101 returns.
     */
    private void growCircleProgressBar(CircleProgressBar circleProgressBar, float progress) {
        if (circleProgressBar.getVisibility() != View.VISIBLE || progress > 100) {
            return;
        }
        circleProgressBar.setProgress(progress);
        BaseHanlder.mainHanlder.postDelayed(() -> growCircleProgressBar(circleProgressBar, progress + 1), 100);
    }

    /**
     * True for an Activity that is not finishing or for any Application; false for null or any
     * other Context type.
     */
    public static boolean isContextExisted(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return !activity.isFinishing();
            }

            if (context instanceof Application) {
                return true;
            }
        }

        return false;
    }


    private void loadImage(ImageView imageView, DetailPageBean.ChildImage bean, int retryCount, CircleProgressBar circleProgressBar) {
        // No request is started once isDestory reports true.
        if (mContext == null || mContext.isDestory()) {
            return;
        }

        // The low-resolution smallUrl loads as a cross-faded thumbnail while the full url loads;
        // the full request itself uses dontAnimate.
        RequestBuilder<Drawable> thumbRequest = Glide
                .with(mContext)
                .load(bean.smallUrl)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory));
        Glide.with(mContext)
                .asDrawable()
                .load(bean.url)
                .thumbnail(thumbRequest)
                .dontAnimate()
                .skipMemoryCache(false)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // On the first failure, returning true marks it handled, so Glide skips
                        // its own failure handling, and a new load with retryCount 1 is posted. A
                        // second failure returns false, and Glide handles it normally.
                        if (retryCount < 1) {
                            // 此时加载失败，重新加载
                            BaseHanlder.mainHanlder.post(() -> loadImage(imageView, bean, 1, circleProgressBar));
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Hiding the bar also ends the growCircleProgressBar loop; returning false
                        // lets Glide put the drawable into the view.
                        circleProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        // Forwards to the listener given at construction; does nothing when that listener is null.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }
}
