/*
 * Base holder for the story-feed ad items. It keeps the context, bar height, page name and item
 * callback, plus the position and bean of the latest bind. It registers itself with the callback
 * when it is built. Subclasses use its helpers while binding: a page check that picks the button
 * color and bottom margin, a center crop of bitmaps to a target aspect ratio, and a hide-ad popup
 * whose tap asks the callback to clear the bound item.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.TextUtils;

public class StoryAdsBaseViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder {

    public DetailPageBean mBean;
    public int mPosition;
    public Context mContext;
    public int mBarHeight;
    public ItemCallBack mItemCallBack;
    public String mPageName;

    @Override
    public void renderView(int position) {
        super.renderView(position);
        mPosition = position;
        mBean = mItemCallBack.getItemBean(position);
    }

    public StoryAdsBaseViewHolder(Base92Activity cxt, View itemView, String pname, int barHeight, ItemCallBack itemCallBack) {
        super(itemView);
        this.mContext = cxt;
        mBarHeight = barHeight;
        mItemCallBack = itemCallBack;
        this.mPageName = pname;
        // The callback gets this holder while it is still being built, so subclass fields such as
        // the views looked up in field initializers are not yet set when onCreate runs.
        if (itemCallBack != null) {
            itemCallBack.onCreate(this);
        }
    }

    public void setButtonBgColor(TextView txv) {
        if (txv == null) {
            return;
        }

        // Blue on the find-story page and red on every other page.
        if (isFindStoryViewFeed()) {
            txv.setBackground(mContext.getDrawable(R.drawable.radius_6_blue));
        } else {
            txv.setBackground(mContext.getDrawable(R.drawable.radius_6_red));
        }
    }

    public boolean isFindStoryViewFeed() {
        return TextUtils.equals(getPageName(), AppEventReportUtils.getInstance().Find_Story_Page);
    }

    /**
     * On the find-story page, the card sits dp_48 + dp_15 above the bottom, plus mBarHeight when
     * the navigation is not in full-screen mode. Other pages use dp_25 whatever the mode.
     */
    public int getCardBottomMarginHeight(boolean fullScreen) {
        int bottom;
        if (isFindStoryViewFeed()) {
            if (fullScreen) {
                bottom = DisplayUtil.dip2px(mContext, R.dimen.dp_48) + DisplayUtil.dip2px(mContext, R.dimen.dp_15);
            } else {
                bottom = DisplayUtil.dip2px(mContext, R.dimen.dp_48) + DisplayUtil.dip2px(mContext, R.dimen.dp_15) + mBarHeight;
            }
        } else {
            bottom = DisplayUtil.dip2px(mContext, R.dimen.dp_25);
        }
        return bottom;
    }

    /**
     * Returns src itself when a target size is 0, when the aspect ratios are equal, or when
     * cropping throws; otherwise it returns a new bitmap cut from the middle of src.
     */
    public Bitmap centerCrop(Bitmap src, int dw, int dh) {
        if (dw == 0 || dh == 0) {
            return src;
        }

        try {
            int sw = src.getWidth();
            int sh = src.getHeight();
            float dr = (float) dw / dh;
            float sr = (float) sw / sh;
            if (sr == dr) {
                return src;
            }

            int y = 0;
            int x = 0;

            if (sr > dr) {//源图片的宽高比大于目标裁剪的宽高比，那么就从中间减小实际比例的源图片宽度
                // Example: a 1200x628 image cropped to 1080x2340 has dr of about 0.4615, so sw =
                // (int)(628 * 0.4615) = 289 and x = (1200 - 289) / 2 = 455.
                sw = (int) (sh * dr);
                x = (src.getWidth() - sw) / 2;
            } else {//源图片的宽高比小于目标裁剪的宽高比，那么就从中间减小实际比例的源图片高度
                sh = (int) (sw / dr);
                y = (src.getHeight() - sh) / 2;
            }
            return Bitmap.createBitmap(src, x, y, sw, sh);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return src;
    }


    /**
     * Builds a new popup on each call, anchored to the tapped view.
     */
    public void showHideAdPopupWindow(View viewSource) {
        LogHelper.d("item_hide_popup_window", "showHideAdPopupWindow 点击隐藏广告");
        // 获取LayoutInflater实例
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // 加载布局
        View popupView = inflater.inflate(R.layout.layout_popup_window_hide_ads, null);
        TextView txv = popupView.findViewById(R.id.tv_hide_ad);
        txv.setText(MultiLang.getString("hideAd", R.string.hideAd));

        // 创建 PopupWindow 实例，设置大小
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置点击外部可以dismiss
        popupWindow.setFocusable(false);
        // The touch interceptor returns false, so touches are passed on to the popup's own views,
        // and the hide text stays tappable.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        int[] position = new int[2];
        viewSource.getLocationInWindow(position);
        LogHelper.d("item_hide_popup_window", "位置:" + position[0] + "," + position[1]);

        Base92Activity activity = null;
        if (mContext instanceof Base92Activity) {
            activity = (Base92Activity) mContext;
        }

        // Nothing is shown when the context is not a Base92Activity or the activity is already
        // destroyed, since the popup needs a live window.
        if (activity == null) {
            return;
        }
        if (activity.isDestory()) {
            return;
        }

        // Example offsets: offsetX = dp_145 - source width and offsetY = dp_60 + source height +
        // dp_10. Both are passed negated to showAsDropDown, so the popup moves left and up from
        // the source's lower-left corner instead of dropping below it.
        int translationX = DisplayUtil.dip2px(mContext, R.dimen.dp_145);
        int translationY = DisplayUtil.dip2px(mContext, R.dimen.dp_60);
        translationX -= viewSource.getMeasuredWidth();
        translationY += viewSource.getMeasuredHeight();
        translationY += DisplayUtil.dip2px(mContext, R.dimen.dp_10);
        int offsetX = translationX;
        int offsetY = translationY;

        // Showing is posted to the source view's queue.
        viewSource.post(() -> popupWindow.showAsDropDown(viewSource, -offsetX, -offsetY));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        txv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clear request uses the position and bean of the latest bind, then the popup
                // is dismissed.
                if (mItemCallBack != null) {
                    mItemCallBack.onItemClear(mPosition, mBean);
                }

                popupWindow.dismiss();
            }
        });
    }

    public String getPageName() {
        return mPageName;
    }
}
