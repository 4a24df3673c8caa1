/*
 * Shows a list of album beans as square tiles in a RecyclerView through DefaultHFRecyclerAdapter.
 * An entry whose album id is 0 becomes an "add" tile and every other entry becomes a tile with a
 * cover image, a name and a visibility badge. Both holder kinds size themselves from one width and
 * height worked out once in the constructor from the screen width. The adapter keeps the caller's
 * list reference and reads it on every count, type and bind call. A tap on the add tile passes a
 * login check first and then reaches the registered ItemClickListener.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.List;

public class GroupWallpaperInnerAdapter extends DefaultHFRecyclerAdapter {
    /**
     * View type ids returned by getContentItemViewType; the normal type works out to 2.
     */
    private static final int ITEM_GROUP_WALLPAPER_ADD = 1;
    private static final int ITEM_GROUP_WALLPAPER_NORMAL = ITEM_GROUP_WALLPAPER_ADD + 1;

    private final Context mContext;
    private final List<AlbumInfoBean> mDatas;
    private ItemClickListener mClickListener;
    private final int mItemWidth;
    private final int mItemHeight;

    public GroupWallpaperInnerAdapter(Context context, List<AlbumInfoBean> datas) {
        mContext = context;
        mDatas = datas;
        // Tile side is 21% of screen width, truncated, so a 1080 px screen gives 226 px; height
        // reuses it so tiles are square.
        mItemWidth = (int) (BaseConstant.sScreenW * 0.21);
        mItemHeight = mItemWidth;
    }

    @Override
    protected int getContentItemCount() {
        // A null list reports zero content items rather than throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // An album id of 0 marks the placeholder "add" entry; any nonzero id is a real album.
        if (mDatas.get(position).getAlbumId() == 0) {
            return ITEM_GROUP_WALLPAPER_ADD;
        } else {
            return ITEM_GROUP_WALLPAPER_NORMAL;
        }
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated with attachToRoot false, since RecyclerView attaches item
        // views itself.
        if (viewType == ITEM_GROUP_WALLPAPER_ADD) {
            View view = LayoutInflater.from(mContext).
                    inflate(R.layout.followed_wallpaper_inner_adduser_item_layout, parent, false);
            return new GroupWallpaperInnerAddViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).
                    inflate(R.layout.group_wallpaper_inner_normal_item_layout, parent, false);
            return new GroupWallpaperInnerNormalViewHolder(view);
        }
    }

    /**
     * Receives taps on the add tile once the login check has passed.
     */
    public interface ItemClickListener {
        void onAddGroupWallpaper();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Binds a real album: cover, name and a badge whose visibility follows the bean's flag.
     */
    class GroupWallpaperInnerNormalViewHolder extends DefaultViewHolder implements View.OnClickListener {
        private AlbumInfoBean mBean;
        private int mPosition;
        private View rootView;
        private TextView mTvName;
        private ImageView mIvIsVisiable;
        private ImageView mImageView;
        private CardView mCardView;

        public GroupWallpaperInnerNormalViewHolder(View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.iv_followed_inner_normal);
            mIvIsVisiable = itemView.findViewById(R.id.iv_group_isvisiable_sign);
            mTvName = itemView.findViewById(R.id.tv_followed_inner_name);
            rootView = itemView.findViewById(R.id.rootView);
            mCardView = itemView.findViewById(R.id.card_view);

            // The root is widened to the tile width so the name row lines up with the image above
            // it.
            ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
            rootLayoutParams.width = mItemWidth;
            rootView.setLayoutParams(rootLayoutParams);

            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemHeight;

            // Name and image share this holder's onClick, so both go through the same quick-click
            // throttle.
            mTvName.setOnClickListener(this);
            mImageView.setOnClickListener(this);

            ViewGroup.LayoutParams cardLayoutParams = mCardView.getLayoutParams();
            cardLayoutParams.width = mItemWidth;
            cardLayoutParams.height = mItemHeight;
            mCardView.setLayoutParams(cardLayoutParams);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            // The bean is cached per bind so the holder always refers to the entry it currently
            // shows.
            this.mBean = mDatas.get(position);
            mTvName.setText(mBean.getAlbumName());
            RequestOptions options = new RequestOptions();
            // The same default drawable is used while loading and when the load fails.
            options.error(R.drawable.ic_wallpaper_default)
                    .placeholder(R.drawable.ic_wallpaper_default);
            Glide.with(mContext).load(mBean.getAlbumUrl()).apply(options).into(mImageView);
            // A flag value of 1 hides the badge; any other value shows it.
            if (mBean.getIsLsVisable() == 1) {
                mIvIsVisiable.setVisibility(View.GONE);
            } else {
                mIvIsVisiable.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Repeated taps that CommonUtil.isQuickClick reports as too fast are dropped.
            if (CommonUtil.isQuickClick(view)) {
                return;
            }
            view.getId();
        }
    }

    /**
     * Binds the "add" tile, whose only job is to forward a tap after the login check.
     */
    class GroupWallpaperInnerAddViewHolder extends DefaultViewHolder {
        private FrameLayout mContainer;

        public GroupWallpaperInnerAddViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.add_user_container);
            // The background is applied in code so this shared add-item layout gets the
            // group-specific shape.
            mContainer.setBackground(mContext.getResources().getDrawable(R.drawable.shape_group_wallpaper_inner_add_bg));

            // The container is sized to the same square as normal tiles so the row stays even.
            ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemHeight;
            mContainer.setLayoutParams(layoutParams);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            // A new listener is installed on each bind, replacing any left from the holder's
            // previous position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When login is required the guide dialog is shown, and its callback re-runs
                    // this same onClick, which checks login again before notifying the listener.
                    if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                        LoginHelper.showGuideLoginDialog(() -> {
                            onClick(view);
                        });
                    } else {
                        // The listener is optional; with none set the tap does nothing after the
                        // login check.
                        if (mClickListener != null) {
                            mClickListener.onAddGroupWallpaper();
                        }
                    }
                }
            });
        }
    }
}
