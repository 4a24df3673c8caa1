/*
 * Shows a horizontal carousel of recommended people inside one row of a larger list, and lets the
 * user open a profile, dismiss a person, or follow and unfollow them. On each renderView the outer
 * holder fetches its DetailPageBeanRecomPerson through ItemCallBack and keeps it in
 * mDetailPageBean. The inner adapter and its card holders read and change that same bean, so the
 * row must be bound before the carousel renders. Scrolling near the end either fetches the next
 * page or, once no more pages exist, appends the list to itself. Follow taps change the bean at
 * once, then confirm or roll back in the network callback and post EventBus events.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.glide.GlideCircleTransform;
import com.gartelin.pictorial.ninetwo.haokanugc.account.PersonalCenterActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.RecommendPersonActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBeanRecomPerson;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.models.EmptyResultModel;
import com.gartelin.pictorial.ninetwo.http.models.UserFollowModel;
import com.gartelin.pictorial.ninetwo.managers.HomePage_FollowModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.RecycleScrollTopScroller;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Outer row holder. It builds the carousel, its scroll rules and its adapter, then hands itself to
 * the owner through onCreate as the last step, so the owner receives a fully built holder.
 */
public class Item1ViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

    /**
     * Supplied by the owner. getItemBean maps a row position to its bean and may return null,
     * which stops rendering. onItemClear is called once every person in a bean has been dismissed.
     * onCreate receives each new holder. getReleatedUserId gives an optional user id that is
     * forwarded to the "more" screen.
     */
    public interface ItemCallBack {
        DetailPageBeanRecomPerson getItemBean(int position);
        void onItemClear(DetailPageBean bean);
        void onCreate(Item1ViewHolder holder);
        String getReleatedUserId();
    }

    private Base92Activity mContext;
    private String mAliyunViewId;
    private GlideCircleTransform mBorderTransform;
    /**
     * Shared by the scroll listener, which reads the last visible position, and by the follow
     * success path, which starts smooth scrolls.
     */
    private LinearLayoutManager mManager;

    private ItemCallBack mCallBack;

    private Item1RecyAdapter mAdapter;
    private RecyclerView mRecyView;
    private TextView mTvTitle;
    /**
     * The bean bound to this row. All inner holders and the inner adapter read it directly, and
     * its list, page counter and loading flags are changed in place.
     */
    private DetailPageBeanRecomPerson mDetailPageBean;

    public Item1ViewHolder(Base92Activity context, ViewGroup parent, String mAliyunParentC, ItemCallBack callBack) {
        super(LayoutInflater.from(context).inflate(R.layout.cv_recommendpage_item1, parent, false));

        mCallBack = callBack;
        this.mContext = context;
        this.mAliyunViewId = mAliyunParentC;

        mBorderTransform = new GlideCircleTransform(mContext);

        // The same view gets the click listener and the localized "view more" text; clicks are
        // routed by id in onClick below.
        itemView.findViewById(R.id.more).setOnClickListener(this);
        ((TextView) itemView.findViewById(R.id.more)).setText(MultiLang.getString("toViewMore", R.string.toViewMore));

        mTvTitle = itemView.findViewById(R.id.title);
        mRecyView = itemView.findViewById(R.id.recycleview);

        mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyView.setLayoutManager(mManager);
        mRecyView.setHasFixedSize(true);
        mRecyView.setItemAnimator(new DefaultItemAnimator());

        // Both margins are computed once and captured by the decoration below.
        int left = DisplayUtil.dip2px(mContext, R.dimen.dp_15);
        int right = DisplayUtil.dip2px(mContext, R.dimen.dp_4);

        // The first card gets the left margin plus the right gap, and every other card gets only
        // the right gap. This indents the carousel start and spaces all cards evenly.
        mRecyView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //位移第一个卡片
                if ((parent.getChildAdapterPosition(view)) == 0) {
                    outRect.set(left, 0, right, 0);
                } else {
                    outRect.set(0, 0, right, 0);
                }
            }
        });

        mRecyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Prefetch runs when scrolling stops or a drag begins, as long as a bean is bound.
                if (mDetailPageBean != null && (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
                    // Triggers when the last visible card is within 12 of the list end. For
                    // example, with 20 people and last visible position 8, 8 + 12 = 20 >= 20, so
                    // it fires.
                    if (mManager.findLastVisibleItemPosition() + 12 >= mDetailPageBean.type1List.size()) {
                        if (mDetailPageBean.mHasMoreData) {
                            loadMoreData();
                        } else {
                            // With no pages left, the list is appended to itself and the new range
                            // is announced at originSize. A list of 10 becomes 20, so the carousel
                            // keeps scrolling, and each later trigger doubles it again.
                            int originSize = mDetailPageBean.type1List.size();
                            mDetailPageBean.type1List.addAll(mDetailPageBean.type1List);
                            mAdapter.notifyContentItemRangeInserted(originSize, originSize);
                        }
                    }
                }
            }
        });

        mAdapter = new Item1RecyAdapter();
        mRecyView.setAdapter(mAdapter);

        mCallBack.onCreate(this);
    }

    /**
     * Ignored while a request for this bean is in flight. onBegin sets the flag and every outcome
     * clears it. On success the page counter advances and the new people are appended and
     * announced as an insertion. Empty and failed results clear mHasMoreData, so the next trigger
     * switches to self-appending. A network error clears only the loading flag, so a later scroll
     * retries the same page.
     */
    private void loadMoreData() {
        if (mDetailPageBean.mIsLoadingData) return;
        new EmptyResultModel().getResult(mContext, mDetailPageBean.mRecomPage,
                new onDataResponseListener<List<BasePersonBean>>() {
                    @Override
                    public void onBegin() {
                        mDetailPageBean.mIsLoadingData = true;
                    }

                    @Override
                    public void onDataSucess(List<BasePersonBean> data) {
                        mDetailPageBean.mIsLoadingData = false;
                        mDetailPageBean.mHasMoreData = true;
                        mDetailPageBean.mRecomPage ++;
                        int originSize = mDetailPageBean.type1List.size();
                        mDetailPageBean.type1List.addAll(data);
                        mAdapter.notifyContentItemRangeInserted(originSize, data.size());
                    }

                    @Override
                    public void onDataEmpty() {
                        mDetailPageBean.mHasMoreData = false;
                        mDetailPageBean.mIsLoadingData = false;
                    }

                    @Override
                    public void onDataFailed(String desc) {
                        mDetailPageBean.mHasMoreData = false;
                        mDetailPageBean.mIsLoadingData = false;
                    }

                    @Override
                    public void onNetError() {
                        mDetailPageBean.mIsLoadingData = false;
                    }
                });
    }

    /**
     * Rebinds the row: fetches the bean, sets the title (type 1 versus any other type), refreshes
     * the carousel, then restores the saved scroll position.
     */
    @Override
    public void renderView(int position) {
        mDetailPageBean = mCallBack.getItemBean(position);
        if (mDetailPageBean == null) return;

        if (mDetailPageBean.type == 1) {
            mTvTitle.setText(MultiLang.getString("suggestedForYou", R.string.suggestedForYou));
        } else {
            mTvTitle.setText(MultiLang.getString("newUserRecommend", R.string.newUserRecommend));
        }

        // Must run before the scroll below, because the inner adapter takes its count from the
        // bean that was just replaced.
        mAdapter.notifyDataSetChanged();

        if (mDetailPageBean.type1List == null) return;
        // A saved index outside the list is reset to 0 without scrolling. For example, index 7
        // with 5 people becomes 0.
        if ((mDetailPageBean.type1initIndex >= 0) && (mDetailPageBean.type1initIndex < mDetailPageBean.type1List.size())) {
            mRecyView.scrollToPosition(mDetailPageBean.type1initIndex);
        } else {
            mDetailPageBean.type1initIndex = 0;
        }
    }

    /**
     * Handles the "more" button. Quick repeat taps are dropped, and logged-out users get the login
     * guide instead of navigation.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtil.isQuickClick(v)) return;

        if (v.getId() == R.id.more) { // 查看更多
            if ((LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal))) {
                LoginHelper.showGuideLoginDialog(null);
            } else {
                if (mDetailPageBean == null) return;
                Intent intent = new Intent(mContext, RecommendPersonActivity.class);
                // Type 7 beans open the list screen with datatype 1. Other types send no datatype
                // extra.
                if (mDetailPageBean.type == 7) {
                    intent.putExtra("datatype", 1);
                }

                // The related user id is passed only when the owner returns a non-empty one.
                if (mCallBack != null && !TextUtils.isEmpty(mCallBack.getReleatedUserId())) {
                    intent.putExtra("relateuid", mCallBack.getReleatedUserId());
                }

                mContext.startActivity(intent);
            }
        }
    }

    /**
     * One person card. mBean is the person it currently shows, taken from the shared bean's list
     * by position.
     */
    class Item1RecyViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder implements View.OnClickListener {

        public ImageView mIvPortrait;
        public ImageView mIvVipLevel;
        public TextView mTvName;
        public TextView mTvInfo;
        private BasePersonBean mBean;

        public Item1RecyViewHolder(View itemView) {
            super(itemView);
            this.mIvPortrait = itemView.findViewById(R.id.iv_portrait);
            this.mIvVipLevel = itemView.findViewById(R.id.iv_protrait_level);
            this.mTvName = itemView.findViewById(R.id.tv_name);
            this.mTvFollow = itemView.findViewById(R.id.follow_to);
            this.mTvInfo = itemView.findViewById(R.id.tv_info);

            this.mIvPortrait.setOnClickListener(this);
            this.mTvName.setOnClickListener(this);
            this.mTvFollow.setOnClickListener(this);
            itemView.findViewById(R.id.iv_close).setOnClickListener(this);
        }

        /**
         * True from a follow request's onBegin until one of its outcomes, which blocks repeat
         * follow taps. renderFollowState also clears it.
         */
        public boolean mIsFollowing = false;
        public TextView mTvFollow;

        @Override
        public void renderView(int position) {
            if (mDetailPageBean == null) return;
            // Reads by position from the shared list, which the outer adapter counts, so positions
            // match that list.
            mBean = mDetailPageBean.type1List.get(position);
            Glide.with(mContext)
                    .load(mBean.userUrl)
                    .error(R.drawable.ic_defaultportrait)
                    .placeholder(R.drawable.ic_defaultportrait)
                    .transform(mBorderTransform)
                    .into(mIvPortrait);
            mTvName.setText(mBean.userName);
            renderFollowState();
            // The badge is hidden when vType is empty. The value "20" selects one drawable, and
            // any other non-empty value selects the other.
            if (TextUtils.isEmpty(mBean.vType)) {
                mIvVipLevel.setVisibility(View.GONE);
            } else {
                mIvVipLevel.setVisibility(View.VISIBLE);
                if ("20".equals(mBean.vType)) {
                    mIvVipLevel.setImageResource(R.drawable.ic_vip_levelb1);
                } else {
                    mIvVipLevel.setImageResource(R.drawable.ic_vip_level1);
                }
            }
            mTvInfo.setText(mBean.recommSource);
        }

        /**
         * Rolls back an optimistic change. If isAdd is true the bean was set to 1, so it goes back
         * to 0, and the reverse for false. The card is redrawn only when it still shows that bean,
         * because a recycled card may now show someone else.
         */
        private void restoreFollowState(BasePersonBean bean, boolean isAdd) {
            bean.isFollowed = isAdd ? 0 : 1;
            if (bean == mBean) {
                renderFollowState();
            }
        }

        /**
         * isFollowed 1 draws the selected, grey "followed" state. Any other value draws white
         * text, reading "follow back" when the person is a fan and "follow" otherwise.
         */
        public void renderFollowState() {
            mIsFollowing = false;
            if (mBean.isFollowed == 1) { // 已关注
                mTvFollow.setSelected(true);
                mTvFollow.setText(MultiLang.getString("attentionPaid", R.string.attentionPaid));
                mTvFollow.setTextColor(0xFF999999);
            } else {  // 关注
                if (mBean.isFan == 1) {
                    mTvFollow.setText(MultiLang.getString("backFollowed", R.string.backFollowed));
                } else {
                    mTvFollow.setText(MultiLang.getString("follow", R.string.follow));
                }
                mTvFollow.setSelected(false);
                mTvFollow.setTextColor(0xFFFFFFFF);
            }
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) return;

            switch (v.getId()) {
                case R.id.iv_portrait:
                case R.id.tv_name:
                    if (mBean != null) {
                        PersonalCenterActivity.start(mContext, mBean.userId);
                    }
                    break;

                // Removes the person locally, announces the removal at their old index, tells the
                // owner when the list is empty, then reports the dismissal using the id captured
                // before removal.
                case R.id.iv_close:
                    String userId = mBean.userId;
                    int index = mDetailPageBean.type1List.indexOf(mBean);
                    mDetailPageBean.type1List.remove(mBean);
                    mAdapter.notifyContentItemRemoved(index);
                    if (mDetailPageBean.type1List.size() == 0) {
                        mCallBack.onItemClear(mDetailPageBean);
                    }
                    HomePage_FollowModel.unLikePerson(mContext, userId);
                    break;

                case R.id.follow_to:
                    // When login is required, the guide dialog gets a retry that replays this same
                    // click after login.
                    if ((LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal))) {
                        LoginHelper.showGuideLoginDialog(() -> onClick(v));
                        return;
                    }

                    if (mIsFollowing) return;
                    mDetailPageBean.type1List.indexOf(mBean);
                    try {
                        // Flips the state before the request so the button responds at once. The
                        // bean is captured so a rollback reaches the right person even if this
                        // card rebinds meanwhile.
                        final boolean isAdd = mBean.isFollowed == 0;
                        final BasePersonBean bean = mBean;
                        mBean.isFollowed = isAdd ? 1 : 0;
                        renderFollowState();
                        // Created on first use and stored in the outer holder, so every card in
                        // this row shares one instance.
                        if (userFollowModel == null) {
                            userFollowModel = new UserFollowModel();
                        }

                        userFollowModel.followUser(mContext, mBean.userId, isAdd, new onDataResponseListener<BaseResultBody>() {
                            @Override
                            public void onBegin() {
                                mIsFollowing = true;
                                mContext.showLoadingLayout();
                            }

                            @Override
                            public void onDataSucess(BaseResultBody data) {
                                mIsFollowing = false;
                                mContext.dismissAllPromptLayout();

                                // Broadcasts the confirmed change. The tip event is posted only
                                // for a follow, not an unfollow.
                                EventBus.getDefault().post(new EventFollowUserChange(mBean.userId, isAdd));

                                if (isAdd) {
                                    EventShowTip eventShowTip = new EventShowTip(1);
                                    eventShowTip.setCloudTipsType(1);
                                    EventBus.getDefault().post(eventShowTip);
                                }

                                if (isAdd) {
                                    // After a follow, the carousel smooth-scrolls to the next card
                                    // and saves it as the restore point. For example, following
                                    // the person at 3 of 10 scrolls to 4. For the last person
                                    // there is no scroll and no save.
                                    int i = mDetailPageBean.type1List.indexOf(mBean);
                                    //isAdd为true表明为关注,为false表示取消关注
                                    if (i + 1 < mDetailPageBean.type1List.size()) {
                                        RecycleScrollTopScroller linearSmoothScroller = new RecycleScrollTopScroller(mContext);
                                        linearSmoothScroller.setTargetPosition(i + 1);
                                        mManager.startSmoothScroll(linearSmoothScroller);
                                        // 记录下这次定位点
                                        mDetailPageBean.type1initIndex = i + 1;
                                    }
                                } else {
                                    // After an unfollow, the current person's index becomes the
                                    // restore point.
                                    mDetailPageBean.type1initIndex = mDetailPageBean.type1List.indexOf(mBean);
                                }
                            }

                            @Override
                            public void onDataEmpty() {
                                mContext.dismissAllPromptLayout();
                                mIsFollowing = false;
                                restoreFollowState(bean, isAdd);
                            }

                            @Override
                            public void onDataFailed(String message) {
                                mContext.dismissAllPromptLayout();
                                mIsFollowing = false;
                                restoreFollowState(bean, isAdd);
                                // When the message equals that one code string, a localized
                                // follow-failed text is shown. Otherwise the server message is
                                // shown as is.
                                if (message.equals(String.valueOf(900016))) {
                                    ToastManager.showToastWindow(mContext, MultiLang.getString("followFail", R.string.followFail));
                                } else {
                                    ToastManager.showToastWindow(mContext, message);
                                }
                            }

                            @Override
                            public void onNetError() {
                                mContext.dismissAllPromptLayout();
                                mIsFollowing = false;
                                restoreFollowState(bean, isAdd);
                                ToastManager.showNetErrorToast(mContext);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private UserFollowModel userFollowModel;
    private List<BasePersonBean> personBeans = new ArrayList<>();


    /**
     * Redraws the follow button on every card this row's adapter has created. Does nothing before
     * the adapter exists.
     */
    public void refreshFollowState() {
        if (mAdapter != null) {
            mAdapter.refreshFollows();
        }
    }

    /**
     * Carousel adapter. Its count comes from the shared bean and is 0 when no bean or list is
     * bound.
     */
    public class Item1RecyAdapter extends DefaultHFRecyclerAdapter {

        public ArrayList<Item1RecyViewHolder> mHolders = new ArrayList<>();

        public Item1RecyAdapter() {
        }

        @Override
        protected int getContentItemCount() {
            if (mDetailPageBean != null && mDetailPageBean.type1List != null) {
                return mDetailPageBean.type1List.size();
            }
            return 0;
        }

        @Override
        protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.cv_recommendpage_item1_person, parent, false);
            Item1RecyViewHolder holder = new Item1RecyViewHolder(itemView);
            // Keeps each created card so refreshFollows can reach it. Cards are only added here
            // and never removed.
            mHolders.add(holder);
            return holder;
        }

        public void refreshFollows() {
            for (int i = 0; i < mHolders.size(); i++) {
                mHolders.get(i).renderFollowState();
            }
        }

    }

}
