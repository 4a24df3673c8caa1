/*
 * Shows followed users as tiles in a header/footer RecyclerView adapter, picking one of two row
 * types per entry. A row whose userId is empty becomes an add-user tile: its click checks login
 * first, then calls the onItemClickListener set through setClickListener. Other rows show a
 * circular avatar loaded with Glide plus the user name, and open PersonalCenterActivity when
 * either is tapped. The delete icon sends a request through GetFollowWallpaperApi and at once
 * removes the row from mData, which is the same list object the caller passed in, so the caller
 * sees the removal too.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.GetFollowWallpaperApi;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

public class FollowedWallpaperInnerAdapter extends DefaultHFRecyclerAdapter {

    /**
     * Assigned by getContentItemViewType: ITEM_TYPE_ADD_USER for an entry with an empty userId,
     * ITEM_TYPE_NORMAL for any other.
     */
    public static int ITEM_TYPE_ADD_USER = 1;
    public static int ITEM_TYPE_NORMAL = 2;

    public static int ADD_USER = 101;
    public static int DELETE_USER = 102;

    private Context mContext;
    /**
     * Held by reference, not copied; updateItemRemove mutates it in place.
     */
    private List<ResponseBody_MyFans.Fans> mData;
    private int mItemWidth = 0;
    private int mItemHeight = 0;

    private onItemClickListener mClickListener;


    public FollowedWallpaperInnerAdapter(Context context, List<ResponseBody_MyFans.Fans> followedList) {
        mContext = context;
        mData = followedList;
        // Tiles are square at 21% of screen width, truncated: a 1080 px screen gives (int) 226.8 =
        // 226 px for both width and height.
        mItemWidth = (int) (0.21 * BaseConstant.sScreenW);
        mItemHeight = mItemWidth;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as zero content rows.
        return  mData == null ? 0 : mData.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        ResponseBody_MyFans.Fans basePersonBean = mData.get(position);
        if (TextUtils.isEmpty(basePersonBean.userId)) {
            return ITEM_TYPE_ADD_USER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_ADD_USER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.followed_wallpaper_inner_adduser_item_layout, parent, false);
            return new FollowedInnerAddUserViewHolder(view);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.followed_wallpaper_inner_normal_item_layout, parent, false);
        return new FollowedInnerNormalViewHolder(view);
    }

    class FollowedInnerNormalViewHolder extends DefaultViewHolder implements View.OnClickListener {

        private ImageView mImageView;
        private ImageView mIvDelete;
        private TextView mTvName;
        private View rootView;

        /**
         * One circle transform per holder, reused on every bind.
         */
        GlideCircleTransform mBorderTransform = new GlideCircleTransform(mContext);

        /**
         * Replaced on each renderView, so the click handlers always act on the row this holder
         * currently shows.
         */
        ResponseBody_MyFans.Fans basePersonBean;
        private int mPosition;
        private GetFollowWallpaperApi mFollowWallpaperApi;

        public FollowedInnerNormalViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_followed_inner_normal);
            mIvDelete = itemView.findViewById(R.id.iv_followed_inner_delete);
            mTvName = itemView.findViewById(R.id.tv_followed_inner_name);

            rootView = itemView.findViewById(R.id.rootView);

            // Made visible here, but renderView sets it to GONE again on every bind.
            mIvDelete.setVisibility(View.VISIBLE);

            // Only the root width is forced; the root height stays as the layout gives it.
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = mItemWidth;
            rootView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = mImageView.getLayoutParams();
            layoutParams1.width = mItemWidth;
            layoutParams1.height = mItemHeight;
            mImageView.setLayoutParams(layoutParams1);

            mImageView.setOnClickListener(this);
            mIvDelete.setOnClickListener(this);
            mTvName.setOnClickListener(this);
        }

        @Override
        public void release() {
            // Without a context Glide.with cannot be called, so nothing is cleared.
            if (mContext == null) {
                return;
            }
            Glide.with(mContext).clear(mImageView);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mPosition = position;
            basePersonBean = mData.get(position);

            // Avatar is cropped to a circle through mBorderTransform.
            Glide.with(mContext).load(basePersonBean.userUrl).transform(mBorderTransform).into(mImageView);
            mTvName.setText(basePersonBean.userName);

            mIvDelete.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {

            // Clicks that CommonUtil.isQuickClick flags are dropped before any action runs.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            switch (v.getId()) {

                case R.id.iv_followed_inner_delete:
                    LogHelper.d("addUser", "delete click:"+mPosition);
                    // The request is sent first and the row is removed locally right away; the
                    // removal neither waits for nor depends on the request's result.
                    optionDeleteItem(basePersonBean);
                    updateItemRemove(basePersonBean);
                    break;
                case R.id.iv_followed_inner_normal:
                case R.id.tv_followed_inner_name:
                    // An add-user entry has no userId, so there is no personal page to open.
                    if (!TextUtils.isEmpty(basePersonBean.userId)) {
                        PersonalCenterActivity.start(mContext, basePersonBean.userId);
                    }
                    break;
            }
        }

        private void optionDeleteItem(ResponseBody_MyFans.Fans basePersonBean) {
            // Entries without a userId have nothing to send and are skipped.
            if (basePersonBean == null || TextUtils.isEmpty(basePersonBean.userId)) {
                return;
            }
            // Integer.parseInt throws NumberFormatException if userId is not a plain decimal int.
            int userId = Integer.parseInt(basePersonBean.userId);

            // Created on first delete and reused for later deletes from this holder.
            if (mFollowWallpaperApi == null) {
                mFollowWallpaperApi = new GetFollowWallpaperApi();
            }
            mFollowWallpaperApi.optionFollowedWallpaper(2, userId, new HttpCallback<BaseResultBody>() {
                @Override
                public void onSuccess(BaseResultBody baseResultBody) {
                    LogHelper.d("addUser", "删除成功");
                }

                @Override
                public void onError(ApiException e) {

                }
            });

        }
    }


    class FollowedInnerAddUserViewHolder extends DefaultViewHolder {

        private ImageView mImageView;

        private View mContainer;
        private TextView mTextView;

        public FollowedInnerAddUserViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_followed_inner_add_user);
            mContainer = itemView.findViewById(R.id.add_user_container);
            // The background is set in code on the container each time a holder is created.
            mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.shape_followed_inner_add_user_bg));

            // The container gets the same square size as the avatar tiles, so the add-user tile
            // lines up with them.
            ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height =  mItemHeight;
            mContainer.setLayoutParams(layoutParams);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            // The listener is replaced on every bind, so only the latest one is attached.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean needLogin = LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal);
                    if (needLogin) {
                        // After the login dialog completes, the callback runs this same onClick
                        // again, so the add action resumes; if login is still needed, the dialog
                        // is shown again.
                        LoginHelper.showGuideLoginDialog(() -> {onClick(view);});
                        return;
                    }

                    // No listener set means the tap is ignored once login passes.
                    if (mClickListener != null) {
                        mClickListener.onAddUserClick();
                    }
                }
            });
        }

    }

    public void setClickListener(onItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Called only from the add-user tile, after the login check passes.
     */
    public interface onItemClickListener {
        void onAddUserClick();
    }

    /**
     * Looks the bean up by equals(), removes it and notifies at its index; for example a bean at
     * index 3 is removed and notifyItemRemoved(3) fires.
     */
    private void updateItemRemove(ResponseBody_MyFans.Fans basePersonBean) {
        if (mData.contains(basePersonBean)) {
            int removeIndex = mData.indexOf(basePersonBean);

            // Index 0 is never removed here, so the first entry always stays in the list.
            if (removeIndex <= 0 || removeIndex >= mData.size()) {
                return;
            }
            mData.remove(basePersonBean);
            LogHelper.d("addUser", "delete remove index:" + removeIndex);
            notifyItemRemoved(removeIndex);
        }
    }

}
