/*
 * Binds a lock screen item whose delete button opens a confirmation dialog and, on confirmation,
 * passes the stored position and bean to the item callback's onItemDelete. The constructor
 * inflates the layout, sets the description text size and lifts the delete button above the bottom
 * edge. That margin depends on the page name and on the navigation bar mode. renderView only
 * records the bean and position that the delete path later uses, so a delete acts on the values
 * from the most recent bind.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.GroupStyleDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.NormalWorkItemCallBack;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.TextUtils;

public class StoryCurrentLockScreenViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder{
    private Base92Activity mBase92Activity;
    private NormalWorkItemCallBack mItemCallBack;
    private String mPageName;//当前是 发现页 还是详情页 或者 合集页等

    public DetailPageBean mBean;
    private int mPosition;

    public StoryCurrentLockScreenViewHolder(Base92Activity activity, ViewGroup parent, String pageName, NormalWorkItemCallBack callBack) {
        super(LayoutInflater.from(activity).inflate(R.layout.layout_lock_screen_base_item, parent, false));
        mBase92Activity = activity;
        mItemCallBack = callBack;
        mPageName = pageName;

        ImageView deleteBtn = itemView.findViewById(R.id.iv_delete_current_lock_screen);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deleteBtn.getLayoutParams();
        // Only the bottom margin is set; the left, top and right margins are reset to zero.
        layoutParams.setMargins(0, 0, 0, getBottomMarginHeight(activity));
        deleteBtn.setLayoutParams(layoutParams);

        TextView decContent = itemView.findViewById(R.id.tv_dec);
        decContent.setTextSize(15);

        deleteBtn.setVisibility(View.VISIBLE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
    }

    /**
     * Sums up to three parts: the dp_50 value for the discovery feed page, the dp_30 value always,
     * and the navigation bar height only outside full gesture navigation. For example, on the feed
     * with a button navigation bar the result is dp_50 + dp_30 + bar height; on another page in
     * gesture mode it is just dp_30. The constructor calls it after mPageName and mBase92Activity
     * are assigned, which isFindStoryViewFeed and the BarConfig call both need.
     */
    private int getBottomMarginHeight(Context context) {
        boolean isGestureMode = BarConfig.checkNavigationBarInteractionModeInFull();
        int feedMargin = 0;
        if (isFindStoryViewFeed()) {//发现的feed
            feedMargin = DisplayUtil.dip2px(context, R.dimen.dp_50);
        }
        if(isGestureMode){
            return feedMargin + DisplayUtil.dip2px(context, R.dimen.dp_30);
        }else {
            return feedMargin + DisplayUtil.dip2px(context, R.dimen.dp_30) + new BarConfig(mBase92Activity).getNavigationBarHeightImmediately(context);
        }
    }

    private boolean isFindStoryViewFeed() {
        return TextUtils.equals(mPageName, AppEventReportUtils.getInstance().Find_Story_Page);
    }

    /**
     * @param position recyclerView的index
     */
    @Override
    public void renderView(int position) {
        super.renderView(position);
        // Without a callback, mBean and mPosition keep their previous values, or stay null and 0
        // on a new holder.
        if(mItemCallBack == null)
            return;
        mBean = mItemCallBack.getItemBean(position);
        mPosition = position;
    }

    private void showDeleteDialog() {
        // Returns until renderView has supplied a bean, so a tap before binding does nothing.
        if(mBean == null){
            return;
        }
        if (mBase92Activity == null)
            return;
        // A new dialog is built on every tap. Its cancel callback is empty, and only onSure
        // reaches the item callback.
        GroupStyleDialog dialog = new GroupStyleDialog(mBase92Activity);
        dialog.setTitle(MultiLang.getString("deleteImgTitle", R.string.deleteImgTitle));
        dialog.setContent(MultiLang.getString("deleteImgContent", R.string.deleteImgContent));
        dialog.setOnClickListener(new GroupStyleDialog.OnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                if (mItemCallBack != null) {
                    mItemCallBack.onItemDelete(mPosition, mBean);
                }
            }
        });
        dialog.show();
    }
}
