/*
 * Renders one feed row holding a horizontally scrolling strip of recommended tags, each card
 * showing a name, up to three preview images, a follow button and a close button. The outer holder
 * fetches its DetailPageBean through ItemCallBack, copies type8List into mTagBeans, and the inner
 * adapter, its cards and the item decoration all read that one shared list. Following a tag goes
 * through TagModel.followTag, posts EventFollowTagChange and stores a position in type8initIndex,
 * which the next renderView scrolls back to. Closing cards shrinks the shared list and reports an
 * emptied row through onItemClear.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventFollowTagChange;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.Item6RecommTagResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.tag.TagActivity;
import com.gartelin.pictorial.ninetwo.http.models.TagModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.RecycleScrollTopScroller;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * item类型8嵌套的viewholder
 * Item8ViewHolder
 */
public class Item8ViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {
    private Base92Activity mContext;
    private ItemCallBack mCallBack;
    public Item8RecyAdapter mAdapter;
    public RecyclerView mRecyView;
    public TextView mTvItemTitle;
    public LinearLayoutManager mManager;
    /**
     * Bean of the row last bound; renderView reads type8initIndex from it and the follow callbacks
     * write it back.
     */
    private DetailPageBean mDetailPageBean;

    /**
     * Separate list filled from type8List, so removing a card here leaves the bean's own list
     * unchanged.
     */
    private List<Item6RecommTagResultBean> mTagBeans = new ArrayList<>();


    public Item8ViewHolder(Base92Activity context, ViewGroup parent, ItemCallBack callBack) {
        super(LayoutInflater.from(context).inflate(R.layout.cv_recommendpage_item8, parent, false));

        mContext = context;
        mCallBack = callBack;

        mTvItemTitle = itemView.findViewById(R.id.item_title);
        mTvItemTitle.setText(MultiLang.getString("jingXuanTag",R.string.jingXuanTag));

        itemView.findViewById(R.id.more).setOnClickListener(this);

        TextView more = itemView.findViewById(R.id.more);
        more.setText(MultiLang.getString("toViewMore", R.string.toViewMore));

        mRecyView = itemView.findViewById(R.id.recycleview);
        mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyView.setLayoutManager(mManager);
        mRecyView.setHasFixedSize(true);
        mRecyView.setItemAnimator(new DefaultItemAnimator());

        final int left = DisplayUtil.dip2px(mContext, R.dimen.dp_10);
        mRecyView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the ends get a horizontal inset: with 5 tags, index 0 gets a left inset,
                // index 4 a right one, and 1 to 3 none. With a single tag, index 0 matches the
                // first branch, so it gets only the left inset.
                int index = parent.getChildAdapterPosition(view);
                if (index == 0) {
                    outRect.set(left, 0, 0, 0);
                } else if (index == mTagBeans.size() - 1) {
                    outRect.set(0, 0,  left, 0);
                } else {
                    outRect.set(0, 0,  0, 0);
                }

            }
        });
        mAdapter = new Item8RecyAdapter();
        mRecyView.setAdapter(mAdapter);

        // Called last so the callback receives a holder whose views, decoration and adapter are
        // already set up.
        callBack.onCreate(this);
    }

    /**
     * Redraws the follow button on every card holder the adapter has ever created, not only those
     * on screen; each reads the followed flag of the bean it last bound.
     */
    public void refreshTagFollowState() {
        if (mAdapter != null && mAdapter.mItem8RecyViewHolders.size() > 0) {
            for (int i = 0; i < mAdapter.mItem8RecyViewHolders.size(); i++) {
                mAdapter.mItem8RecyViewHolders.get(i).renderFollowBtn();
            }
        }
    }

    @Override
    public void renderView(int position) {
        mDetailPageBean = mCallBack.getItemBean(position);
        mTvItemTitle.setText(MultiLang.getString("recommendTags",R.string.recommendTags));
        // Clearing before copying makes a rebind replace the previous row's tags rather than
        // append to them.
        mTagBeans.clear();
        if (mDetailPageBean.type8List != null && mDetailPageBean.type8List.size() > 0) {
            mTagBeans.addAll(mDetailPageBean.type8List);
        }
        mAdapter.notifyDataSetChanged();

        // A saved index outside the list is reset to 0 without scrolling; for example, index 3
        // with 3 tags becomes 0, while index 2 scrolls to position 2. With an empty list any index
        // is reset.
        if (mDetailPageBean.type8initIndex < 0 || mDetailPageBean.type8initIndex >= mTagBeans.size()) {
            mDetailPageBean.type8initIndex = 0;
        } else {
            mRecyView.scrollToPosition(mDetailPageBean.type8initIndex);
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated taps that CommonUtil treats as too quick are dropped.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.more) {
            // The more button only acts when login is needed, showing the guide dialog with no
            // follow-up action.
            if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                LoginHelper.showGuideLoginDialog(null);
            }
        }
    }

    public class Item8RecyAdapter  extends DefaultHFRecyclerAdapter {

        /**
         * Every created holder is appended and none is removed, so this list can be longer than
         * the visible cards.
         */
        private ArrayList<Item8RecyViewHolder> mItem8RecyViewHolders= new ArrayList<>();

        @Override
        protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cv_recommendpage_item8_item, parent, false);
            Item8RecyViewHolder holder = new Item8RecyViewHolder(view);
            mItem8RecyViewHolders.add(holder);
            return holder;
        }

        @Override
        protected int getContentItemCount() {
            // Counting from the shared list keeps the adapter, the decoration and the close
            // handler in agreement.
            return mTagBeans.size();
        }
    }

    class Item8RecyViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

        public ImageView mIvClose;
        public View mFollowToLayout;
        public ImageView mImageView1;
        public ImageView mImageView2;
        public ImageView mImageView3;
        public TextView mTvName;
        public TextView mTvFollowTo;
        private Item6RecommTagResultBean mBean;
        public boolean mIsFollowing;

        public Item8RecyViewHolder(View v) {
            super(v);

            mIvClose = v.findViewById(R.id.iv_close);
            mImageView1 = v.findViewById(R.id.imageview1);
            mImageView2 = v.findViewById(R.id.imageview2);
            mImageView3 = v.findViewById(R.id.imageview3);
            mTvName = v.findViewById(R.id.tv_title);
            // Assigns the follow container and finds the text view inside it in one step; the
            // container, not the text, receives clicks.
            mTvFollowTo = (mFollowToLayout = v.findViewById(R.id.follow_to)).findViewById(R.id.tv_follow_to);
            // Taps on the card body fall through to the final branch of onClick and open the tag
            // page.
            v.setOnClickListener(this);
            mIvClose.setOnClickListener(this);
            mFollowToLayout.setOnClickListener(this);
        }

        public void renderFollowBtn() {
            // The in-progress flag is cleared on every redraw, including redraws from
            // refreshTagFollowState.
            mIsFollowing = false;
            if (mBean != null) {
                // Followed tags show grey text without an icon; unfollowed tags show blue text
                // with the add icon at the start.
                if (mBean.followed) {
                    mTvFollowTo.setTextColor(0xff999999);
                    mTvFollowTo.setText(MultiLang.getString("attentionPaid",R.string.attentionPaid));
                    mTvFollowTo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    mTvFollowTo.setTextColor(mContext.getResources().getColor(R.color.color_3476FF));
                    mTvFollowTo.setText(MultiLang.getString("follow",R.string.follow));
                    mTvFollowTo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_followadd, 0, 0, 0);
                }
            }
        }

        @Override
        public void renderView(int position) {
            mBean = mTagBeans.get(position);
            mTvName.setText(mBean.tagName);
            renderFollowBtn();

            String url1 = null;
            String url2 = null;
            String url3 = null;
            // Missing slots stay null, and Glide is still called for them so a recycled card does
            // not keep a previous tag's picture.
            if (mBean.groupList != null) {
                url1 = mBean.groupList.size() > 0 ? mBean.groupList.get(0).url : null;
                url2 = mBean.groupList.size() > 1 ? mBean.groupList.get(1).url : null;
                url3 = mBean.groupList.size() > 2 ? mBean.groupList.get(2).url : null;
            }

            Glide.with(mContext).load(url1).dontAnimate().into(mImageView1);
            Glide.with(mContext).load(url2).dontAnimate().into(mImageView2);
            Glide.with(mContext).load(url3).dontAnimate().into(mImageView3);
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            int id = v.getId();
            if (id == R.id.follow_to) {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    // After login the dialog's callback replays this same click, which runs the
                    // quick-click check and the follow logic again.
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                    return;
                }
                // Set in onBegin and cleared in every outcome callback, this blocks a second
                // request for this card while one is pending.
                if (mIsFollowing) {
                    return;
                }
                // The id and direction are captured at tap time so the callbacks use them even if
                // the holder is rebound to another tag meanwhile.
                final String tagId = mBean.tagId;
                final boolean isAdd = !mBean.followed;
                TagModel.followTag(mContext, tagId, isAdd, new onDataResponseListener<BaseResultBody>() {
                    @Override
                    public void onBegin() {
                        mIsFollowing = true;
                        mContext.showLoadingLayout();
                    }

                    @Override
                    public void onDataSucess(BaseResultBody data) {
                        mIsFollowing = false;
                        EventBus.getDefault().post(new EventFollowTagChange(tagId, isAdd));
                        mContext.dismissAllPromptLayout();

                        if (isAdd) {
                            // Following scrolls to the next card and saves it: following index 1
                            // of 4 tags scrolls to 2 and stores 2. Following the last card gives
                            // 4, which is not below 4, so nothing scrolls and the stored index is
                            // unchanged. If the bean is no longer in the list, indexOf gives -1
                            // and the target becomes 0.
                            int targetIndex = mTagBeans.indexOf(mBean) + 1;
                            if (targetIndex < mTagBeans.size()) {
                                RecycleScrollTopScroller linearSmoothScroller = new RecycleScrollTopScroller(mContext);
                                linearSmoothScroller.setTargetPosition(targetIndex);
                                mManager.startSmoothScroll(linearSmoothScroller);
                                mDetailPageBean.type8initIndex = targetIndex;
                            }
                        } else {
                            // Unfollowing stores the card's own index, or -1 if it was removed,
                            // which renderView later resets to 0.
                            int index = mTagBeans.indexOf(mBean);
                            mDetailPageBean.type8initIndex = index;
                        }
                    }

                    @Override
                    public void onDataEmpty() {
                        // Empty, failed and network-error outcomes all clear the pending flag and
                        // the loading layout; only the failures show a toast.
                        mIsFollowing = false;
                        mContext.dismissAllPromptLayout();
                    }

                    @Override
                    public void onDataFailed(String s) {
                        mIsFollowing = false;
                        mContext.dismissAllPromptLayout();
                        ToastManager.showToastWindow(mContext, s);
                    }

                    @Override
                    public void onNetError() {
                        mIsFollowing = false;
                        mContext.dismissAllPromptLayout();
                        ToastManager.showNetErrorToast(mContext);
                    }
                });
            } else if (id == R.id.iv_close) {
                // The index is found before removal so the adapter can be told which content
                // position disappeared.
                int index = mTagBeans.indexOf(mBean);
                if (index > -1) {
                    mTagBeans.remove(mBean);
                    mAdapter.notifyContentItemRemoved(index);
                }

                // Checked even when the bean was not found, so an already empty list still reports
                // the row as cleared.
                if (mTagBeans.size() == 0) {
                    mCallBack.onItemClear(mDetailPageBean);
                }
            } else {
                // The tag page receives both id and name from the bound bean.
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra(TagActivity.KEY_INTENT_TAG_ID, mBean.tagId);
                intent.putExtra(TagActivity.KEY_INTENT_TAG_NAME, mBean.tagName);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * The row calls getItemBean on each bind, onCreate once at the end of construction, and
     * onItemClear when the last card is closed.
     */
    public interface ItemCallBack {
        DetailPageBean getItemBean(int position);

        void onItemClear(DetailPageBean itemBean);

        void onCreate(Item8ViewHolder holder);
    }
}
