/*
 * Feeds a header/footer-capable RecyclerView with wallpaper-source rows, choosing one of five
 * holder kinds from each bean's type, and lets the user toggle whether a source is used. Four of
 * the holders show a horizontal inner RecyclerView built from the bound bean's list, which grows
 * by paging as the user scrolls; each holder keeps its own paging position, hasMoreData and
 * isLoading state. Toggling a radio button flips the bean's isUsed flag and reports the bean
 * through ItemClickListener, after a login check whose callback re-runs the click. The
 * group-wallpaper row also drives a join-by-invitation-code flow through dialogs and network
 * calls. The adapter-level showCreateGroupDialog and keyboard methods reach into the registered
 * group holders and the shared CreateJoinDialog from outside the bind cycle.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.dialogs.CreateGroupBottomDialog;
import com.gartelin.pictorial.ninetwo.dialogs.CreateJoinDialog;
import com.gartelin.pictorial.ninetwo.dialogs.InviteGroupDialog;
import com.gartelin.pictorial.ninetwo.events.EventSkipToFindStory;
import com.gartelin.pictorial.ninetwo.events.EventSkipToUserCenter;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.WallpaperSettingListFormatBeanV2;
import com.gartelin.pictorial.ninetwo.haokanugc.cloud.group.CollectionCreateActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.cloud.group.GroupWallpaperInnerAdapter;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.http.models.CreateOrJoinGroupWallpaperApi;
import com.gartelin.pictorial.ninetwo.http.models.GetFollowWallpaperApi;
import com.gartelin.pictorial.ninetwo.http.models.MyFollowersModel;
import com.gartelin.pictorial.ninetwo.http.models.MyImgModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Content rows come from mData. The header/footer base class asks for them through
 * getContentItemCount, getContentItemViewType and onCreateContentItemViewHolder, and each holder
 * then binds itself in renderView.
 */
public class WallpaperSettingAdapterV2 extends DefaultHFRecyclerAdapter {
    /**
     * Row type codes are compared against WallpaperSettingListFormatBeanV2.getType() and double as
     * RecyclerView view types. Any bean type not listed here is shown as daily picks.
     */
    public static int ITEM_TYPE_MY_WALLPAPER = 1;
    public static int ITEM_TYPE_MY_FOLLOWED = 2;
    public static int ITEM_TYPE_DAILY_PICKS = 3;
    /**
     * Used for inflation and resources, and cast to Base92Activity or Activity when dialogs, the
     * loading indicator or toasts need an activity.
     */
    private Context mContext;
    /**
     * Backing rows. Holders read the bean at their position on every bind and flip its isUsed
     * value in place when toggled.
     */
    private List<WallpaperSettingListFormatBeanV2> mData;
    /**
     * Optional. Every toggle, and the followed row's add-user tile, checks it for null before
     * calling.
     */
    private ItemClickListener mItemClickListener;
    /**
     * Every holder except DailyPicksViewHolder adds itself here from its constructor. Entries are
     * not removed in this class, so the list grows with each holder the RecyclerView creates.
     */
    private List<DefaultViewHolder> mViewHolders = new ArrayList<>();
    public static int ITEM_TYPE_MY_COLLECT = 4;
    public static int ITEM_TYPE_GROUP_WALLPAPER = 5;
    /**
     * One input dialog serves the whole adapter. The first group holder that needs it creates it,
     * and it is then reused by every group holder and by keyBoardShow and keyBoardHidden.
     */
    private CreateJoinDialog mCreateJoinDialog;
    /**
     * Group holders register here on construction so that showCreateGroupDialog can reach one from
     * outside the bind cycle.
     */
    private ArrayList<GroupWallpaperViewHolder> groupWallpaperViewHolders = new ArrayList<>();
    /**
     * Set once a holder has handled showCreateGroupDialog. Nothing here clears it, so after the
     * first success, later calls made while no holder exists do not reschedule.
     */
    private boolean isShowCreateGroupDialog = false;
    /**
     * Outer edge inset in pixels for the first and last inner items, read once from dp_15 in the
     * constructor.
     */
    private int marginStart;


    public WallpaperSettingAdapterV2(Context mContext, List<WallpaperSettingListFormatBeanV2> mData) {
        this.mContext = mContext;
        this.mData = mData;
        // getDimension returns pixels as a float and the cast drops the fraction, so 22.5 px
        // becomes 22.
        marginStart = (int) mContext.getResources().getDimension(R.dimen.dp_15);
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as empty, so the base adapter shows only its header and footer.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        WallpaperSettingListFormatBeanV2 bean = mData.get(position);
        // Maps the bean's type to a view type. For example, a bean with type 4 gives
        // ITEM_TYPE_MY_COLLECT, while type 0 or 7 falls through to ITEM_TYPE_DAILY_PICKS.
        if (bean.getType() == ITEM_TYPE_MY_WALLPAPER) {
            return ITEM_TYPE_MY_WALLPAPER;
        } else if (bean.getType() == ITEM_TYPE_GROUP_WALLPAPER) {
            return ITEM_TYPE_GROUP_WALLPAPER;
        } else if (bean.getType() == ITEM_TYPE_MY_FOLLOWED) {
            return ITEM_TYPE_MY_FOLLOWED;
        } else if (bean.getType() == ITEM_TYPE_MY_COLLECT) {
            return ITEM_TYPE_MY_COLLECT;
        } else return ITEM_TYPE_DAILY_PICKS;
    }

    @Override
    protected DefaultViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout. The holder constructors differ in whether
        // they show or hide the inner RecyclerView and in which clicks they wire.
        if (viewType == ITEM_TYPE_MY_WALLPAPER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_wallpaper_settings_item_layout, parent, false);
            return new MyWallpaperViewHolder(view);
        } else if (viewType == ITEM_TYPE_GROUP_WALLPAPER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_wallpaper_settings_item_layout, parent, false);
            return new GroupWallpaperViewHolder(view);
        } else if (viewType == ITEM_TYPE_MY_FOLLOWED) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_wallpaper_settings_item_layout, parent, false);
            return new FollowedWallpaperViewHolder(view);
        } else if (viewType == ITEM_TYPE_MY_COLLECT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_wallpaper_settings_item_layout, parent, false);
            return new CollectWallpaperViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.my_wallpaper_settings_item_layout, parent, false);
            return new DailyPicksViewHolder(view);
        }
    }

    /**
     * Returns null when the context is not a Base92Activity, which turns showLoading and
     * hideLoading into no-ops.
     */
    private Base92Activity getBaseActivity() {
        if (mContext instanceof Base92Activity) {
            return (Base92Activity) mContext;
        } else return null;
    }

    /**
     * Shows the activity's loading dialog. The group holder uses it around the invitation-code
     * lookup.
     */
    private void showLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity().getLoadingDialog().show();
        }
    }

    /**
     * Dismisses only if the dialog is currently showing, so calling it twice is harmless.
     */
    private void hideLoading() {
        if (getBaseActivity() != null) {
            if (getBaseActivity().getLoadingDialog().isShowing()) {
                getBaseActivity().getLoadingDialog().dismiss();
            }
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Callbacks to the hosting screen, set through setItemClickListener.
     */
    public interface ItemClickListener {
        /**
         * Receives the bean after its isUsed value has already been flipped to 0 or 1.
         */
        void onOptionUseWallpaper(WallpaperSettingListFormatBeanV2 bean);

        /**
         * Fired when the followed row's inner adapter reports that its add-user tile was tapped.
         */
        void onAddUser();
    }

    /**
     * Row for the user's own posts. It has a radio toggle, a clickable title and subtitle, and a
     * horizontal strip fed by the bean's wallpaper list that pages in further posts on scroll.
     */
    class MyWallpaperViewHolder extends DefaultViewHolder implements View.OnClickListener {
        private TextView mTvTitle;
        private TextView mTvContent;
        private RadioButton mRadioButton;
        private RecyclerView mRecyclerView;
        private LinearLayoutManager mManager;
        private WallpaperSettingListFormatBeanV2 mBeanV2;
        private MyWallpaperInnerAdapter mInnerAdapter;
        /**
         * Replaced by the bean's list on each bind. The decoration, the scroll listener and the
         * image-click handler all read this field, so they see the current list.
         */
        private List<DetailPageBean> mInnerData = new ArrayList<>();
        /**
         * Paging gates: hasMoreData turns false once the server reports no more posts, and
         * isLoading blocks a second request while one is in flight.
         */
        private boolean hasMoreData = true;
        private boolean isLoading;
        /**
         * The prompt-layout methods below forward to this helper only when it is non-null.
         */
        private PromptLayoutHelper mPromptLayoutHelper;
        private ViewGroup mViewContainer;

        public MyWallpaperViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.my_wallpaper_title);
            mTvContent = view.findViewById(R.id.my_wallpaper_content);
            mRadioButton = view.findViewById(R.id.my_wallpaper_radio_button);
            mRecyclerView = view.findViewById(R.id.my_wallpaper_recycle);
            mRecyclerView.setVisibility(View.VISIBLE);
            mManager = new LinearLayoutManager(mContext);
            mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mManager);
            // Gap between neighbouring inner items, from DisplayUtil.dip2px. marginStart pads the
            // outer edges.
            int itemDecoration = DisplayUtil.dip2px(mContext, R.dimen.dp_10);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Offsets depend on position. The first item gets marginStart on its leading
                    // edge, the last gets the gap plus marginStart on its trailing edge, and the
                    // others get only the gap. With marginStart 30 and gap 20, left-to-right,
                    // items 0, 1, 2 of three get left 30; left 20; left 20 and right 30.
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    // In right-to-left layouts the same insets are mirrored onto the right and
                    // left sides, so marginStart still lands on the edge where reading starts.
                    if (MultiLang.isRTL()) {
                        if (childAdapterPosition == 0) {
                            outRect.set(0, 0, marginStart, 0);
                        } else if (childAdapterPosition == mInnerData.size() - 1) {
                            outRect.set(marginStart, 0, itemDecoration, 0);
                        } else {
                            outRect.set(0, 0, itemDecoration, 0);
                        }
                    } else {
                        // With a single item, position 0 matches first, so that item gets only the
                        // leading margin and no trailing one.
                        if (childAdapterPosition == 0) {
                            outRect.set(marginStart, 0, 0, 0);
                        } else if (childAdapterPosition == mInnerData.size() - 1) {
                            outRect.set(itemDecoration, 0, marginStart, 0);
                        } else {
                            outRect.set(itemDecoration, 0, 0, 0);
                        }
                    }
                }
            });
            mViewContainer = view.findViewById(R.id.container);
            isLoading = false;
            hasMoreData = true;
            mRadioButton.setOnClickListener(this);
            mTvTitle.setOnClickListener(this);
            mTvContent.setOnClickListener(this);
            // Registers the holder in the adapter-wide list once its views are wired.
            mViewHolders.add(this);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mBeanV2 = mData.get(position);
            mTvTitle.setText(MultiLang.getString("myWallpaperTitle", R.string.myWallpaperTitle));
            mTvContent.setText(MultiLang.getString("myWallpaperContent", R.string.myWallpaperContent));
            if (mBeanV2 == null) {
                return;
            }

            // Radio state comes from the bean on each bind, so a recycled holder does not keep the
            // previous row's state.
            setRadioButtonStates(mBeanV2.getIsUsed());
            mInnerData = mBeanV2.getWallpaperList();
            // Reset on every bind so a new bean can page again after a previous one reached its
            // end.
            hasMoreData = true;
            // A fresh inner adapter is created per bind. It wraps the bean's list, and its click
            // callbacks capture this holder.
            mInnerAdapter = new MyWallpaperInnerAdapter(mContext, mInnerData);
            mInnerAdapter.setAddItemClick(new MyWallpaperInnerAdapter.onAddItemClick() {
                @Override
                public void onAddClick(View view) {
                    // The add tile opens the publish picker with no preset arguments.
                    PublishSelectActivity.startTargetActivity(mContext, null,null);
                }

                @Override
                public void onImageClick(DetailPageBean view) {
                    // Opens the full-screen flow of the posts shown here. Index 0 of the inner
                    // list is excluded from the list handed to the flow.
                    if (view != null) {
                        ArrayList<DetailPageBean> detailPageBeans = new ArrayList<>();
                        // Copies items from index 1 onward. For inner data [x, A, B, C] the flow
                        // list is [A, B, C].
                        for (int i = 0; i < mInnerData.size(); i++) {
                            if (i == 0) {
                                continue;
                            } else {
                                detailPageBeans.add(mInnerData.get(i));
                            }
                        }

                        // Position of the tapped bean in the copied list. Tapping B in the example
                        // gives 1, and a bean not found there gives -1.
                        int index = detailPageBeans.indexOf(view);
                        Intent intent = new Intent(mContext, BigImageFlowActivity.class);
                        // Extras read by BigImageFlowActivity: the page kind, the post list, the
                        // start index, the current user's id, and a from-type of 1. The collect
                        // row sets the from-type to 6 instead.
                        intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("Key_Datas", detailPageBeans);
                        bundle.putInt("Key_Index", index);

                        bundle.putString("Key_UserId", HkAccount.getInstance().mUID);
                        bundle.putInt("key_FromType", 1);
                        intent.putExtra("Key_Args", bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
            mRecyclerView.setAdapter(mInnerAdapter);
            mInnerAdapter.notifyDataSetChanged();

            // Clearing first matters because holders are rebound. Without it, each bind would
            // stack another listener and a single scroll could start several loads.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastVisibleItemPosition = mManager.findLastVisibleItemPosition();
                    LogHelper.d("onScroll", "onScrollStateChanged");

                    // Loads more only when scrolling settles or starts and the inner list is not
                    // empty, and then only if the position check passes, hasMoreData is true and
                    // no load is running.
                    if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) && mInnerData.size() > 0) {
                        if ((lastVisibleItemPosition + 10) > mData.size()) {
                            if (hasMoreData && !isLoading) {
                                onLoadMoreData();
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

        }

        /**
         * Pages by cursor. The groupId of the last loaded post, parsed as an integer, is sent as
         * the anchor for the posts after it.
         */
        private void onLoadMoreData() {
            int pageIndex = 0;
            List<DetailPageBean> list = mInnerData;
            if (list != null && list.size() > 0) {
                try {
                    pageIndex = Integer.parseInt(list.get(list.size() - 1).groupId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // A cursor of 0, from an empty list or an unparsable id, sends no request and leaves
            // hasMoreData unchanged, so a later scroll tries again.
            if (pageIndex != 0) {
                // Fetches the next posts after the cursor for the current user, with direction
                // "down" and list kind 2. The collect row uses kind 4 through the same call.
                MyImgModel.getPostList(mContext, HkAccount.getInstance().mUID, pageIndex, "down", 2, new onDataResponseListener<List<DetailPageBean>>() {
                    @Override
                    public void onBegin() {
                        // isLoading is set in onBegin rather than before the call, so it only
                        // takes effect once the request reports that it has begun.
                        isLoading = true;
                    }

                    @Override
                    public void onDataSucess(List<DetailPageBean> list) {
                        hasMoreData = true;
                        isLoading = false;
                        // Appends after the current last item and notifies only the new range. For
                        // example, 8 items plus 5 results notify positions 8 to 12.
                        int start = mInnerData.size();
                        mInnerData.addAll(list);
                        mInnerAdapter.notifyItemRangeInserted(start, list.size());
                    }

                    @Override
                    public void onDataEmpty() {
                        isLoading = false;
                        hasMoreData = false;
                        showNoContentLayout();
                    }

                    @Override
                    public void onDataFailed(String errorMsg) {
                        // Failures clear isLoading but keep hasMoreData, so the next qualifying
                        // scroll retries.
                        isLoading = false;
                        dismissAllPromptLayout();
                    }

                    @Override
                    public void onNetError() {
                        isLoading = false;
                        dismissAllPromptLayout();
                    }
                });
            }
        }

        /**
         * These prompt-layout methods forward to mPromptLayoutHelper and do nothing when it is
         * null.
         */
        public void showNetErrorLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.showNetErrorLayout();
            }
        }

        public void showNoContentLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.showNoContentLayout();
            }
        }

        public void showDataErrorLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.showDataErrorLayout();
            }
        }

        public void showLoadingLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.showLoadingLayout();
            }
        }

        public void dismissAllPromptLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.dismissAllPromptLayout();
            }
        }

        @Override
        public void onClick(View v) {
            // Drops taps that CommonUtil.isQuickClick flags as rapid repeats, so one burst of taps
            // does not toggle twice.
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            int id = v.getId();
            if (id == R.id.my_wallpaper_title || id == R.id.my_wallpaper_content) {
                // Logged-out users get the login guide. Its callback re-runs onClick with the same
                // view when invoked.
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                } else {
                    EventSkipToUserCenter event = new EventSkipToUserCenter();
                    // Type 0 is posted to the user-centre event for this row. The collect row
                    // posts type 1.
                    event.setType(0);
                    EventBus.getDefault().post(event);
                }
            } else if (id == R.id.my_wallpaper_radio_button) {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                } else {
                    // Flips the flag: 1 becomes 0, and any other value, including 0, becomes 1.
                    int used = mBeanV2.getIsUsed() == 1 ? 0 : 1;
                    mBeanV2.setIsUsed(used);
                    // The bean is updated before the listener runs, so the host reads the new
                    // value. The radio button is refreshed afterwards.
                    if (mItemClickListener != null) {
                        mItemClickListener.onOptionUseWallpaper(mBeanV2);
                    }
                    setRadioButtonStates(used);
                }
            }

        }

        /**
         * Sets both the checked and the selected state so that any selector keyed on either one
         * matches isUsed. Only the value 1 counts as used.
         */
        private void setRadioButtonStates(int isUsed) {
            if (isUsed == 1) {
                mRadioButton.setChecked(true);
                mRadioButton.setSelected(true);
            } else {
                mRadioButton.setChecked(false);
                mRadioButton.setSelected(false);
            }
        }

    }


    /**
     * 每日精选
     */
    class DailyPicksViewHolder extends DefaultViewHolder implements View.OnClickListener {
        private TextView mTvTitle;
        private TextView mTvContent;
        private RadioButton mRadioButton;
        private RecyclerView mRecyclerView;
        private WallpaperSettingListFormatBeanV2 mBeanV2;

        /**
         * Daily picks has no strip: its inner RecyclerView is hidden and only the radio button
         * listens for clicks. Unlike the other holders, it is not added to mViewHolders.
         */
        public DailyPicksViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.my_wallpaper_title);
            mTvContent = view.findViewById(R.id.my_wallpaper_content);
            mRadioButton = view.findViewById(R.id.my_wallpaper_radio_button);
            mRecyclerView = view.findViewById(R.id.my_wallpaper_recycle);
            mRecyclerView.setVisibility(View.GONE);
            mRadioButton.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mTvTitle.setText(MultiLang.getString("dailyPicksdWallpaperTitle", R.string.dailyPicksdWallpaperTitle));
            mTvContent.setText(MultiLang.getString("dailyPicksWallpaperContent", R.string.dailyPicksWallpaperContent));
            mRadioButton.setChecked(true);
            mBeanV2 = mData.get(position);
            setRadioButtonStates(mData.get(position).getIsUsed());
        }

        private void setRadioButtonStates(int isUsed) {
            if (isUsed == 1){
                mRadioButton.setChecked(true);
                mRadioButton.setSelected(true);
            } else {
                mRadioButton.setChecked(false);
                mRadioButton.setSelected(false);
            }
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            if (v.getId() == R.id.my_wallpaper_radio_button) {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                } else {
                    int used = mBeanV2.getIsUsed() == 1 ? 0 : 1;
                    mBeanV2.setIsUsed(used);
                    if (mItemClickListener != null) {
                        mItemClickListener.onOptionUseWallpaper(mBeanV2);
                    }
                    setRadioButtonStates(used);
                }
            }
        }
    }

    /**
     * 我关注的人
     */
    class FollowedWallpaperViewHolder extends DefaultViewHolder implements View.OnClickListener {
        /**
         * Row for followed users. Its strip of fans comes from the bean and is paged by a numeric
         * index rather than by the last item's id.
         */
        private TextView mTvTitle;
        private TextView mTvContent;
        private RadioButton mRadioButton;
        private RecyclerView mRecyclerView;
        private LinearLayoutManager mManager;
        private WallpaperSettingListFormatBeanV2 mBeanV2;
        private FollowedWallpaperInnerAdapter mInnerAdapter;
        /**
         * Swapped for the bean's follow list on each bind. Users in later pages are filtered
         * against it to drop duplicates.
         */
        private List<ResponseBody_MyFans.Fans> mInnerData = new ArrayList<>();
        private boolean hasMoreData = true;
        private GetFollowWallpaperApi mFollowWallpaperApi;
        /**
         * Page index sent to the server. It is seeded from the bean on bind and advanced from each
         * response.
         */
        private long pageIndex = 0;
        private boolean isLoading;
        private PromptLayoutHelper mPromptLayoutHelper;
        private ViewGroup mViewContainer;

        public FollowedWallpaperViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.my_wallpaper_title);
            mTvContent = view.findViewById(R.id.my_wallpaper_content);
            mRadioButton = view.findViewById(R.id.my_wallpaper_radio_button);
            mRecyclerView = view.findViewById(R.id.my_wallpaper_recycle);
            mRecyclerView.setVisibility(View.VISIBLE);
            mManager = new LinearLayoutManager(mContext);
            mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mManager);
            mViewHolders.add(this);
            mViewContainer = view.findViewById(R.id.container);
            // Passes R.dimen.dp_20, where the own-posts and collect rows pass R.dimen.dp_10.
            int itemDecoration = DisplayUtil.dip2px(mContext, R.dimen.dp_20);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (MultiLang.isRTL()) {
                        if (childAdapterPosition == 0) {
                            outRect.set(0, 0, marginStart, 0);
                        } else if (childAdapterPosition == mInnerData.size() - 1) {
                            outRect.set(marginStart, 0, itemDecoration, 0);
                        } else {
                            outRect.set(0, 0, itemDecoration, 0);
                        }
                    } else {
                        if (childAdapterPosition == 0) {
                            outRect.set(marginStart, 0, 0, 0);
                        } else if (childAdapterPosition == mInnerData.size() - 1) {
                            outRect.set(itemDecoration, 0, marginStart, 0);
                        } else {
                            outRect.set(itemDecoration, 0, 0, 0);
                        }
                    }
                }
            });
            // Only the radio button is clickable here. Unlike the own-posts and collect rows, the
            // title and subtitle have no listener.
            mRadioButton.setOnClickListener(this);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mBeanV2 = mData.get(position);
            mTvTitle.setText(MultiLang.getString("followedWallpaperTitle", R.string.followedWallpaperTitle));
            mTvContent.setText(MultiLang.getString("followedWallpaperContent", R.string.followedWallpaperContent));
            if (mBeanV2 == null) {
                return;
            }
            setRadioButtonStates(mBeanV2.getIsUsed());

            mInnerData = mBeanV2.getFollowWallpaperList();
            // Continues from the index stored on the bean, so paging resumes where the data that
            // built this row left off.
            pageIndex = mBeanV2.getSubscribeWallpaperIndex();
            LogHelper.d("follow","pageIndex:"+pageIndex);
            hasMoreData = true;
            mInnerAdapter = new FollowedWallpaperInnerAdapter(mContext, mInnerData);
            mRecyclerView.setAdapter(mInnerAdapter);
            // The inner adapter's add-user tile is forwarded to the host's onAddUser.
            mInnerAdapter.setClickListener(new FollowedWallpaperInnerAdapter.onItemClickListener() {
                @Override
                public void onAddUserClick() {
                    if (mItemClickListener != null) {
                        mItemClickListener.onAddUser();
                    }
                }
            });

            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastVisibleItemPosition = mManager.findLastVisibleItemPosition();
                    LogHelper.d("onScroll", "onScrollStateChanged");
                    // Same load trigger as the own-posts row, gated by hasMoreData and isLoading.
                    if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) && mInnerData.size() > 0) {
                        if ((lastVisibleItemPosition + 10) > mData.size()) {
                            if (hasMoreData && !isLoading) {
                                onLoadMoreData();
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

        }

        /**
         * Requests the page of followed users at pageIndex for the current user.
         */
        private void onLoadMoreData() {
            // Set before the call here, so a second scroll event during the request is ignored.
            isLoading = true;
            MyFollowersModel.getFollowerList(mContext, pageIndex, HkAccount.getInstance().mUID, new onDataResponseListener<ResponseBody_MyFans>() {
                @Override
                public void onBegin() {
                }

                @Override
                public void onDataSucess(ResponseBody_MyFans bean) {
                    isLoading = false;
                    // The server's index and hasMore replace local state, and the index then
                    // advances by one only if new users survive de-duplication. For example, index
                    // 3 with 5 new users leads to 4; index 3 with all duplicates stays at 3.
                    pageIndex = bean.index;
                    hasMoreData = bean.hasMore;
                    // Users already in the strip are dropped so that a repeated page does not show
                    // them twice.
                    List<ResponseBody_MyFans.Fans> result = removeTheSameUsersResult(bean.list);
                    if (result != null && result.size() > 0) {
                        int start = mInnerData.size();
                        mInnerData.addAll(result);
                        pageIndex++;
                        mInnerAdapter.notifyItemRangeInserted(start, result.size());
                    }
                }

                @Override
                public void onDataEmpty() {
                    isLoading = false;
                }

                @Override
                public void onDataFailed(String errorMsg) {
                    isLoading = false;
                }

                @Override
                public void onNetError() {
                    isLoading = false;
                }
            });
        }

        /**
         * Removes from result, in place, each user already present in mInnerData, matching through
         * Fans.equals via contains. For example, current [A, B] and result [B, C] leaves [C].
         */
        private List<ResponseBody_MyFans.Fans> removeTheSameUsersResult(List<ResponseBody_MyFans.Fans> result) {
            List<ResponseBody_MyFans.Fans> sameList = new ArrayList<>();
            // If either list is empty or result is null, result is returned untouched, so a null
            // result goes back to the caller as null.
            if (mInnerData != null && mInnerData.size() > 0 && (result != null && result.size() > 0)) {
                for (int i = 0; i < result.size(); i++) {
                    ResponseBody_MyFans.Fans fans = result.get(i);
                    if (mInnerData.contains(fans)) {
                        sameList.add(fans);
                    }
                }
                // Duplicates are collected first and removed afterwards, so result is not modified
                // while it is being iterated.
                if (sameList.size() > 0) {
                    result.removeAll(sameList);
                }
            }
            return result;
        }

        /**
         * Forward to mPromptLayoutHelper when it is set.
         */
        public void showNetErrorLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.showNetErrorLayout();
            }
        }

        public void showNoContentLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.showNoContentLayout();
            }
        }

        public void showDataErrorLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.showDataErrorLayout();
            }
        }

        public void showLoadingLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.showLoadingLayout();
            }
        }

        public void dismissAllPromptLayout() {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.dismissAllPromptLayout();
            }
        }

        private void setRadioButtonStates(int isUsed) {
            if (isUsed == 1){
                mRadioButton.setChecked(true);
                mRadioButton.setSelected(true);
            } else {
                mRadioButton.setChecked(false);
                mRadioButton.setSelected(false);
            }
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            if (v.getId() == R.id.my_wallpaper_radio_button) {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                } else {
                    int used = mBeanV2.getIsUsed() == 1 ? 0 : 1;
                    mBeanV2.setIsUsed(used);
                    if (mItemClickListener != null) {
                        mItemClickListener.onOptionUseWallpaper(mBeanV2);
                    }
                    setRadioButtonStates(used);
                }
            }
        }
    }

    /**
     * 我收藏的壁纸
     */
    class CollectWallpaperViewHolder extends DefaultViewHolder implements View.OnClickListener {
        /**
         * Row for collected wallpapers. It reuses MyWallpaperInnerAdapter with a strip built from
         * the bean's collect list.
         */
        private TextView mTvTitle;
        private TextView mTvContent;
        private RadioButton mRadioButton;
        private RecyclerView mRecyclerView;
        private LinearLayoutManager mManager;
        private WallpaperSettingListFormatBeanV2 mBeanV2;
        private MyWallpaperInnerAdapter mInnerAdapter;
        private List<DetailPageBean> mInnerData = new ArrayList<>();
        private boolean hasMoreData = true;
        /**
         * Page counter starting at 2. It is reset on bind, bumped after each non-empty page, and
         * also passed to the big-image flow as the page number.
         */
        private int pageIndex = 2;
        private boolean isLoading;

        /**
         * Mirrors the own-posts constructor: same gap, same edge margins, clickable title and
         * subtitle, and registration in mViewHolders.
         */
        public CollectWallpaperViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.my_wallpaper_title);
            mTvContent = view.findViewById(R.id.my_wallpaper_content);
            mRadioButton = view.findViewById(R.id.my_wallpaper_radio_button);
            mRecyclerView = view.findViewById(R.id.my_wallpaper_recycle);
            mRecyclerView.setVisibility(View.VISIBLE);
            mManager = new LinearLayoutManager(mContext);
            mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mManager);
            int itemDecoration = DisplayUtil.dip2px(mContext, R.dimen.dp_10);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (MultiLang.isRTL()) {
                        if (childAdapterPosition == 0) {
                            outRect.set(0, 0, marginStart, 0);
                        } else if (childAdapterPosition == mInnerData.size() - 1) {
                            outRect.set(marginStart, 0, itemDecoration, 0);
                        } else {
                            outRect.set(0, 0, itemDecoration, 0);
                        }
                    } else {
                        if (childAdapterPosition == 0) {
                            outRect.set(marginStart, 0, 0, 0);
                        } else if (childAdapterPosition == mInnerData.size() - 1) {
                            outRect.set(itemDecoration, 0, marginStart, 0);
                        } else {
                            outRect.set(itemDecoration, 0, 0, 0);
                        }
                    }
                }
            });
            isLoading = false;
            hasMoreData = true;
            mRadioButton.setOnClickListener(this);
            mTvTitle.setOnClickListener(this);
            mTvContent.setOnClickListener(this);

            mViewHolders.add(this);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mBeanV2 = mData.get(position);
            mTvTitle.setText(MultiLang.getString("collectWallpaperTitle", R.string.collectWallpaperTitle));
            mTvContent.setText(MultiLang.getString("collectWallpaperContent", R.string.collectWallpaperContent));
            if (mBeanV2 == null) {
                return;
            }
            setRadioButtonStates(mBeanV2.getIsUsed());

            // From here on, the strip, the decoration and the scroll listener all read the collect
            // list.
            mInnerData = mBeanV2.getCollectWallpaperList();
            hasMoreData = true;
            mInnerAdapter = new MyWallpaperInnerAdapter(mContext, mInnerData);
            hasMoreData = true;
            // Each bind restarts the counter at 2, alongside the new list.
            pageIndex = 2;
            mRecyclerView.setAdapter(mInnerAdapter);
            mInnerAdapter.setAddItemClick(new MyWallpaperInnerAdapter.onAddItemClick() {
                @Override
                public void onAddClick(View view) {
                    // The add tile posts EventSkipToFindStory on the default EventBus instead of
                    // opening an activity.
                    EventBus.getDefault().post(new EventSkipToFindStory());
                }

                @Override
                public void onImageClick(DetailPageBean view) {
                    if (view != null) {
                        ArrayList<DetailPageBean> detailPageBeans = new ArrayList<>();
                        // Skips index 0 like the own-posts row. The flow gets the remaining items
                        // and the tapped item's position among them.
                        for (int i = 0; i < mInnerData.size(); i++) {
                            if (i == 0) {
                                continue;
                            } else {
                                detailPageBeans.add(mInnerData.get(i));
                            }
                        }

                        int index = detailPageBeans.indexOf(view);
                        Intent intent = new Intent(mContext, BigImageFlowActivity.class);
                        intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("Key_Datas", detailPageBeans);
                        bundle.putInt("Key_Index", index);
                        bundle.putString("Key_UserId", HkAccount.getInstance().mUID);
                        // Besides the own-posts extras, the flow receives the current page counter
                        // and from-type 6.
                        bundle.putInt("Key_PageNum", pageIndex);
                        bundle.putInt("key_FromType", 6);
                        intent.putExtra("Key_Args", bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Cleared before adding so that rebinds keep a single listener.
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastVisibleItemPosition = mManager.findLastVisibleItemPosition();
                    LogHelper.d("onScroll", "onScrollStateChanged");

                    if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) && mInnerData.size() > 0) {
                        if ((lastVisibleItemPosition + 10) > mData.size()) {
                            if (hasMoreData && !isLoading) {
                                onLoadMoreData();
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        /**
         * The cursor is the last item's groupId, as in the own-posts row, but here the request
         * goes out even when the cursor stays 0.
         */
        private void onLoadMoreData() {
            // This local cursor shadows the field: this.pageIndex is the page counter, while
            // pageIndex here is the groupId cursor.
            int pageIndex = 0;
            List<DetailPageBean> list = mInnerData;
            try {
                // The counter is set to 2 and only incremented in this class, so this branch runs
                // on every call.
                if (this.pageIndex != 1) {
                    if (list != null && list.size() > 0) {
                        try {
                            pageIndex = Integer.parseInt(list.get(list.size() - 1).groupId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Kind 4 selects collected posts, through the same call the own-posts row uses with
            // kind 2.
            MyImgModel.getPostList(mContext, HkAccount.getInstance().mUID, pageIndex, "down", 4, new onDataResponseListener<List<DetailPageBean>>() {
                @Override
                public void onBegin() {
                    isLoading = true;
                }

                @Override
                public void onDataSucess(List<DetailPageBean> list) {
                    isLoading = false;
                    // A non-empty page is appended, advances the counter, and notifies only the
                    // inserted range. An empty or null page ends paging.
                    if (list != null && list.size() > 0) {
                        int start = mInnerData.size();
                        mInnerData.addAll(list);
                        CollectWallpaperViewHolder.this.pageIndex++;
                        mInnerAdapter.notifyItemRangeInserted(start, list.size());
                    } else {
                        hasMoreData = false;
                    }
                }

                @Override
                public void onDataEmpty() {
                    isLoading = false;
                    hasMoreData = false;
                }

                @Override
                public void onDataFailed(String errorMsg) {
                    isLoading = false;
                }

                @Override
                public void onNetError() {
                    isLoading = false;
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            int id = v.getId();
            if (id == R.id.my_wallpaper_title || id == R.id.my_wallpaper_content) {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                } else {
                    EventSkipToUserCenter event = new EventSkipToUserCenter();
                    event.setType(1);
                    EventBus.getDefault().post(event);
                }
            } else if (id == R.id.my_wallpaper_radio_button) {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                } else {
                    int used = mBeanV2.getIsUsed() == 1 ? 0 : 1;
                    mBeanV2.setIsUsed(used);
                    if (mItemClickListener != null) {
                        mItemClickListener.onOptionUseWallpaper(mBeanV2);
                    }
                    setRadioButtonStates(used);
                }
            }

        }


        /**
         * Checked and selected both follow isUsed == 1.
         */
        private void setRadioButtonStates(int isUsed) {
            if (isUsed == 1) {
                mRadioButton.setChecked(true);
                mRadioButton.setSelected(true);
            } else {
                mRadioButton.setChecked(false);
                mRadioButton.setSelected(false);
            }
        }
    }

    /**
     * 群聚墙纸
     */
    class GroupWallpaperViewHolder extends DefaultViewHolder implements View.OnClickListener {
        /**
         * Row for group albums. It shows a strip of AlbumInfoBean items, opens a create-or-join
         * sheet when an inner item is clicked, and pages in further albums.
         */
        private TextView mTvTitle;
        private TextView mTvContent;
        private RadioButton mRadioButton;
        private RecyclerView mRecyclerView;
        private LinearLayoutManager mManager;
        private WallpaperSettingListFormatBeanV2 mBeanV2;
        private GroupWallpaperInnerAdapter mInnerAdapter;
        private List<AlbumInfoBean> mInnerData = new ArrayList<>();
        private boolean hasMoreData = true;
        private boolean isLoading;
        /**
         * Created lazily by whichever method needs it first: the detail lookup, the join, or
         * paging.
         */
        private CreateOrJoinGroupWallpaperApi mCreateOrJoinGroupWallpaperApi;
        /**
         * Next album page to request, reset to 2 on each bind.
         */
        private int pageIndex = 2;
        /**
         * Join confirmation dialog. It is reused only while still showing; otherwise it is rebuilt
         * with the new album name.
         */
        private InviteGroupDialog mInviteGroupDialog;
        /**
         * Adapter position from the latest bind.
         */
        private int mPosition;

        public GroupWallpaperViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.my_wallpaper_title);
            mTvContent = view.findViewById(R.id.my_wallpaper_content);
            mRadioButton = view.findViewById(R.id.my_wallpaper_radio_button);
            mRecyclerView = view.findViewById(R.id.my_wallpaper_recycle);
            mRecyclerView.setVisibility(View.VISIBLE);
            mManager = new LinearLayoutManager(mContext);
            mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mManager);
            int itemDecoration = DisplayUtil.dip2px(mContext, R.dimen.dp_20);
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (MultiLang.isRTL()) {
                        if (childAdapterPosition == 0) {
                            outRect.set(0, 0, marginStart, 0);
                        } else if (childAdapterPosition == mInnerData.size() - 1) {
                            outRect.set(marginStart, 0, itemDecoration, 0);
                        } else {
                            outRect.set(0, 0, itemDecoration, 0);
                        }
                    } else {
                        if (childAdapterPosition == 0) {
                            outRect.set(marginStart, 0, 0, 0);
                        } else if (childAdapterPosition == mInnerData.size() - 1) {
                            outRect.set(itemDecoration, 0, marginStart, 0);
                        } else {
                            outRect.set(itemDecoration, 0, 0, 0);
                        }
                    }
                }
            });
            mRadioButton.setOnClickListener(this);
            mViewHolders.add(this);
            // Registers in both adapter lists. The null check recreates the group list if it has
            // been set to null.
            if (groupWallpaperViewHolders == null) {
                groupWallpaperViewHolders = new ArrayList<>();
            }
            groupWallpaperViewHolders.add(this);
        }

        @Override
        public void renderView(int position) {
            super.renderView(position);
            mPosition = position;
            mBeanV2 = mData.get(position);
            mTvTitle.setText(MultiLang.getString("groupWallpaperTitle", R.string.groupWallpaperTitle));
            mTvContent.setText(MultiLang.getString("groupWallpaperContent", R.string.groupWallpaperContent));
            if (mBeanV2 == null) {
                return;
            }
            setRadioButtonStates(mBeanV2.getIsUsed());

            // The strip now shows the bean's album list, and paging restarts at page 2 with
            // hasMoreData set to true.
            mInnerData = mBeanV2.getAlbumListWallpaper();
            pageIndex = 2;
            hasMoreData = true;
            mInnerAdapter = new GroupWallpaperInnerAdapter(mContext, mInnerData);
            mRecyclerView.setAdapter(mInnerAdapter);
            mInnerAdapter.notifyItemChanged(-1,null);
            // Any item click reported by the inner adapter opens the create-or-join bottom sheet.
            mInnerAdapter.setItemClickListener(() -> showWallpaperBottomDialog());

            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastVisibleItemPosition = mManager.findLastVisibleItemPosition();
                    LogHelper.d("onScroll", "onScrollStateChanged");

                    if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) && mInnerData.size() > 0) {
                        if ((lastVisibleItemPosition + 10) > mData.size()) {
                            if (hasMoreData && !isLoading) {
                                onLoadMoreData();
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        /**
         * Bottom sheet with two localized labels. The tapped label's text is matched back against
         * the same strings to pick the action.
         */
        private void showWallpaperBottomDialog() {
            CreateGroupBottomDialog bottomDialog = new CreateGroupBottomDialog(MultiLang.getString("createCollection", R.string.createCollection),
                    MultiLang.getString("joinCollection", R.string.joinCollection));
            bottomDialog.setFeedBackListener(new CreateGroupBottomDialog.FeedBackListener() {
                @Override
                public void onItemClick(String text) {
                    if (!TextUtils.isEmpty(text)) {
                        // Compares with freshly fetched strings, so both sides use the current
                        // language. Non-matching or empty text does nothing.
                        if (text.equals(MultiLang.getString("createCollection", R.string.createCollection))) {
                            showCreateGroupDialog();
                        } else if (text.equals(MultiLang.getString("joinCollection", R.string.joinCollection))) {
                            showJoinGroupInputDialog();
                        }
                    }
                }
            });
            // Shown only when the context is a Base92Activity, because the sheet needs that
            // activity's FragmentManager.
            if (mContext instanceof Base92Activity) {
                bottomDialog.show(((Base92Activity) mContext).getSupportFragmentManager(), "wallpaper_bottom");
            }
        }

        /**
         * Reuses the adapter-wide input dialog, points its listener at this holder, and shows the
         * dialog if it is not already visible.
         */
        private void showJoinGroupInputDialog() {
            if (mCreateJoinDialog == null) {
                // Mode 1 is passed to CreateJoinDialog when it is first built.
                mCreateJoinDialog = new CreateJoinDialog(mContext, 1);
            }
            // Replaced on every call, so a confirmed code is looked up by the holder that opened
            // the dialog most recently.
            mCreateJoinDialog.setClickListener(new CreateJoinDialog.DialogClickListener() {
                @Override
                public void onConfirm(String str) {
                    getGroupWallpaperDetail(str);
                }

                @Override
                public void onCancel() {
                }
            });
            // Guarded so that a second tap while the dialog is open does not call show again.
            if (!mCreateJoinDialog.isShowing()) {
                mCreateJoinDialog.show();
            }
        }

        /**
         * Looks up an album by invitation code. The loading dialog is shown during the request and
         * hidden on both outcomes.
         */
        private void getGroupWallpaperDetail(String invitationCode) {
            if (mCreateOrJoinGroupWallpaperApi == null) {
                mCreateOrJoinGroupWallpaperApi = new CreateOrJoinGroupWallpaperApi();
            }
            showLoading();
            // 通过邀请码获取相册信息
            mCreateOrJoinGroupWallpaperApi.getAlbumGroupDetailFormCode(invitationCode, 1, new HttpCallback<AlbumInfoBean>() {

                @Override
                public void onSuccess(AlbumInfoBean albumInfoBean) {
                    hideLoading();
                    // Only status 0 closes the input dialog and opens the join confirmation. Any
                    // other status leaves the input dialog open with no message.
                    if (albumInfoBean.getStatus() == 0) {
                        if (mCreateJoinDialog != null) {
                            mCreateJoinDialog.dismiss();
                        }
                        showJoinGroupDialog(albumInfoBean);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    hideLoading();
                    // Without an input dialog there is no window to anchor the toast to, so no
                    // message is shown.
                    if (mCreateJoinDialog == null) {
                        return;
                    }
                    // Error code -1 shows the localized no-invitation-code text; other codes show
                    // the exception message. mContext is cast to Activity here, so this path
                    // expects an activity context.
                    if (e.getCode() == -1) {
                        ToastManager.showShort((Activity) mContext,mCreateJoinDialog.getWindow(), MultiLang.getString("noInvitationCode", R.string.noInvitationCode));
                    } else {
                        ToastManager.showShort((Activity) mContext,mCreateJoinDialog.getWindow(), e.getMessage());
                    }

                }
            });
        }

        private void showJoinGroupDialog(AlbumInfoBean groupInfo) {
            groupInfo.getAlbumId();
            // Wraps the album name in corner brackets; for example, Trips becomes 【Trips】.
            String userName = "【" + groupInfo.getAlbumName() + "】";
            // A dialog that is still showing is kept and only gets a new click listener. Otherwise
            // a new one is built with this name.
            if (mInviteGroupDialog == null || !mInviteGroupDialog.isShowing()) {
                mInviteGroupDialog = new InviteGroupDialog(mContext, userName);
            }
            // The join callback captures this groupInfo, so confirming joins the album that was
            // just looked up.
            mInviteGroupDialog.setOnDialogClick(new InviteGroupDialog.OnDialogClick() {
                @Override
                public void onJoinNow() {
                    joinGroup(groupInfo);
                }
            });
            if (!mInviteGroupDialog.isShowing()) {
                mInviteGroupDialog.show();
            }
        }

        /**
         * Joins the album by id. On success the confirmation closes and the album is placed at
         * index 1 of the strip.
         */
        private void joinGroup(AlbumInfoBean albumInfoBean) {
            if (mCreateOrJoinGroupWallpaperApi == null) {
                mCreateOrJoinGroupWallpaperApi = new CreateOrJoinGroupWallpaperApi();
            }
            mCreateOrJoinGroupWallpaperApi.joinAlbumGroup(albumInfoBean.getAlbumId(), new HttpCallback<BaseResultBody>() {
                @Override
                public void onSuccess(BaseResultBody resultBody) {
                    // Closes the confirmation only if it is still visible.
                    if (mInviteGroupDialog != null && mInviteGroupDialog.isShowing()) {
                        mInviteGroupDialog.dismiss();
                    }
                    LogHelper.d("albumRemove", "onSuccess:" + albumInfoBean.getAlbumId());
                    // Removing the matching album first keeps it from appearing twice. With [x, A,
                    // B] and B joined, the list becomes [x, B, A]. The insert at index 1 needs at
                    // least one item already in the list.
                    removeTheSameAlbumsResult(albumInfoBean);
                    mInnerData.add(1, albumInfoBean);
                    // Uses a full refresh because the change is a removal plus an insert rather
                    // than one contiguous range.
                    mInnerAdapter.notifyDataSetChanged();

                }

                @Override
                public void onError(ApiException e) {
                    // Code -1 reuses the no-invitation-code text. Any other failure shows the
                    // generic failure text as a centred toast.
                    if (e.getCode() == -1) {
                        ToastManager.showBlackCenter(mContext, MultiLang.getString("noInvitationCode", R.string.noInvitationCode));
                    } else {
                        ToastManager.showBlackCenter(mContext, MultiLang.getString("failed", R.string.failed));
                    }
                }
            });
        }

        /**
         * 从列表中移除与加入的相册相同的相册
         *
         * @param result 加入的相册
         */
        private List<AlbumInfoBean> removeTheSameAlbumsResult(AlbumInfoBean result) {
            // Relies on AlbumInfoBean.equals through contains. removeAll drops every element equal
            // to result, so repeated copies all go. The same mInnerData list is returned.
            List<AlbumInfoBean> albums = new ArrayList<>();
            if (mInnerData != null && mInnerData.size() > 0) {
                if (mInnerData.contains(result)) {
                    LogHelper.d("albumRemove", "removeTheSameAlbumsResult contains:" + result.getAlbumId());
                    albums.add(result);
                }
                if (albums.size() > 0) {
                    LogHelper.d("albumRemove", "removeTheSameAlbumsResult sameList:" + albums.size());
                    mInnerData.removeAll(albums);
                }
            }
            return mInnerData;
        }

        /**
         * Opens CollectionCreateActivity in create mode rather than a dialog. It is called from
         * the bottom sheet and from the adapter-level method.
         */
        public void showCreateGroupDialog() {
            // 跳转到创建相册页面
            CollectionCreateActivity.SkipCollectionOperateForCreate(mContext, true);
        }

        @Override
        public void onClick(View v) {
            if (CommonUtil.isQuickClick(v)) {
                return;
            }

            if (v.getId() == R.id.my_wallpaper_radio_button) {
                if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                    LoginHelper.showGuideLoginDialog(() -> onClick(v));
                } else {
                    int used = mBeanV2.getIsUsed() == 1 ? 0 : 1;
                    mBeanV2.setIsUsed(used);
                    if (mItemClickListener != null) {
                        mItemClickListener.onOptionUseWallpaper(mBeanV2);
                    }
                    setRadioButtonStates(used);
                }
            }
        }

        /**
         * Fetches group albums at pageIndex. A non-empty result is appended and advances the page,
         * so page 2 is followed by page 3.
         */
        private void onLoadMoreData() {
            // Set before the request so that scroll events during it cannot start a second one.
            isLoading = true;
            if (mCreateOrJoinGroupWallpaperApi == null) {
                mCreateOrJoinGroupWallpaperApi = new CreateOrJoinGroupWallpaperApi();
            }
            mCreateOrJoinGroupWallpaperApi.getAlbumGroupList(pageIndex, new HttpCallback<AlbumListBean>() {
                @Override
                public void onSuccess(AlbumListBean albumListBean) {
                    isLoading = false;
                    // A null body, a null result or an empty result ends paging.
                    if (albumListBean != null && albumListBean.getResult() != null && albumListBean.getResult().size() > 0) {
                        int start = mInnerData.size();
                        mInnerData.addAll(albumListBean.getResult());
                        pageIndex++;
                        mInnerAdapter.notifyItemRangeInserted(start, albumListBean.getResult().size());
                    } else {
                        hasMoreData = false;
                    }
                }

                @Override
                public void onError(ApiException e) {
                    isLoading = false;
                }
            });
        }

        /**
         * Checked and selected both follow isUsed == 1.
         */
        private void setRadioButtonStates(int isUsed) {
            if (isUsed == 1) {
                mRadioButton.setChecked(true);
                mRadioButton.setSelected(true);
            } else {
                mRadioButton.setChecked(false);
                mRadioButton.setSelected(false);
            }
        }
    }

    /**
     * 展示创建相册dialog，群聚墙纸条目尚未创建时延迟重试
     */
    public void showCreateGroupDialog() {
        // Called from outside the bind cycle. The first non-null registered group holder opens the
        // create screen. If there is no holder yet and the flag is not set, the method retries
        // after 500 ms on the main handler.
        LogHelper.d("WallpaperSettingAdapterV2","=-=-=--=-=-=----- showCreateGroupDialog");
        if (groupWallpaperViewHolders == null) {
            return;
        }

        // Holders are created lazily by the RecyclerView, so this list may be empty when the
        // method runs.
        for (GroupWallpaperViewHolder holder : groupWallpaperViewHolders) {
            if (holder != null){
                holder.showCreateGroupDialog();
                isShowCreateGroupDialog = true;
                break;
            }
        }

        if (!isShowCreateGroupDialog) {
            // The method reference re-enters this method, so retries continue every 500 ms until a
            // group holder exists.
            BaseHanlder.mainHanlder.postDelayed(this::showCreateGroupDialog, 500);
        }
    }

    /**
     * 键盘弹出时将邀请码输入框移到上方
     */
    public void keyBoardShow() {
        // Moves the input dialog up only while it is showing. Before the first join attempt the
        // dialog does not exist, and the call returns.
        if (mCreateJoinDialog == null) {
            return;
        }
        if (mCreateJoinDialog.isShowing()) {
            mCreateJoinDialog.locationTop();
        }
    }

    /**
     * Counterpart of keyBoardShow: returns a showing input dialog to the centre and does nothing
     * when there is no dialog.
     */
    public void keyBoardHidden() {
        if (mCreateJoinDialog == null) {
            return;
        }
        if (mCreateJoinDialog.isShowing()) {
            mCreateJoinDialog.locationCenter();
        }
    }
}
