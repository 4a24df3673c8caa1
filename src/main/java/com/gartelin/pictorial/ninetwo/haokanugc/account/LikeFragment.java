/*
 * Shows a paged grid of one user's posts, fetched through MyImgModel.getPostList, and opens a
 * full-screen viewer at the tapped item. The user id comes from the "userId" argument in initView
 * or from notifyUserId. Paging state inherited from TransactionRecyclerFragment (mDatas, mPage,
 * mHasMoreData, isLoading, isSelf) drives each request and which prompt layout is shown. The block
 * and unblock callbacks set or clear isBlocked, which turns refresh and getDatasFromNet into a
 * call to clearContent. Login, logout and collect-change events reset paging and then reload or
 * trim the list when the viewed user is the signed-in account.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.blockinject.UnBlockAccount;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.http.models.MyImgModel;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.utils.BarConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeFragment extends TransactionRecyclerFragment {
    private String mUid;
    private static final String KeyUserId = "UserId";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the id only when it is non-empty, and does so before the parent saves its own
        // state.
        if (!TextUtils.isEmpty(mUid)) {
            outState.putString(KeyUserId, mUid);
        }

        super.onSaveInstanceState(outState);
    }

    public void notifyUserId(String uid) {
        // Returns early only when both ids are non-empty and equal. A null or empty id on either
        // side always falls through to a reload, so "12" then "12" does nothing, while "" then
        // "12" reloads.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(mUid) && uid.equals(mUid)) {
            return;
        }

        LogHelper.d("userPost", "LikeFragment notifyUserId:" + uid);
        // Empties the grid before adopting the new id, so the previous user's posts are not shown
        // while the new request runs.
        mDatas.clear();
        setDatas(mDatas);
        this.mUid = uid;
        // Block state belongs to the previous id; left set, the refresh below would only call
        // clearContent.
        isBlocked = false;
        refresh();
    }

    @Override
    protected void initView(View view) {
        // Reads the id before super.initView, so it is already set for anything the parent setup
        // does.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUid = bundle.getString("userId");
        }
        super.initView(view);
    }

    @Override
    protected PageType pageType() {
        return PageType.Wallpager;
    }

    @Override
    protected onItemClickListener onItemClickListener() {
        return o -> {
            DetailPageBean data = (DetailPageBean) o;
            // A bean that has left the list gives -1, and the tap then opens nothing.
            int index = mDatas.indexOf(data);
            if (index >= 0) {
                Intent intent = new Intent(getWeakActivity(), BigImageFlowActivity.class);
                intent.putExtra("Key_Page", Page.WALLPAGER);

                Bundle bundle = new Bundle();
                // Publishes the whole list under 11, the same value sent as key_FromType. The
                // viewer also receives the tapped index, the current page and the more-data flag.
                FullScreenDataUtils.setImageDataList(11, mDatas);
                bundle.putInt("Key_Index", index);
                bundle.putString("Key_UserId", mUid);
                bundle.putInt("Key_PageNum", mPage);
                bundle.putBoolean("Key_HasMoreData", mHasMoreData);
                bundle.putInt("key_FromType", 11);
                intent.putExtra("Key_Args", bundle);

                getWeakActivity().startActivity(intent);
            }
        };
    }

    @Override
    protected void init() {
        // Keeps up to 20 off-screen item views cached and turns on high-quality drawing cache for
        // smoother scrolling.
        getRecyclerView().setItemViewCacheSize(20);
        getRecyclerView().setDrawingCacheEnabled(true);
        getRecyclerView().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    protected void readEmptyPager() {
        View emptyView;
        // Both branches use the same layout; only the tip text differs between the user's own list
        // and someone else's.
        if (isSelf) {
            emptyView = getEmptyPager(R.layout.cv_personcenter_releaseprompt);
            ((TextView)emptyView.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("favoritePostHere", R.string.favoritePostHere));
            ((TextView)emptyView.findViewById(R.id.tv_release)).setText(MultiLang.getString("publishPost", R.string.publishPost));
        } else {
            emptyView = getEmptyPager(R.layout.cv_personcenter_releaseprompt);
            ((TextView)emptyView.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("noFavoritePosts", R.string.noFavoritePosts));
            ((TextView)emptyView.findViewById(R.id.tv_release)).setText(MultiLang.getString("publishPost", R.string.publishPost));
        }
        // 4: no-content prompt layout
        mPromptLayoutHelper.replaceLayout(4, emptyView);
    }

    @Override
    protected View getEmptyPager(int resId) {
        // Inflates against the error container without attaching it, sets the empty image, and
        // hides the release button.
        View emptyView = LayoutInflater.from(getWeakActivity()).inflate(resId, getErrorContainer(), false);
        ImageView empty_img = (ImageView) emptyView.findViewById(R.id.img_empty);
        empty_img.setImageResource(R.drawable.empty_posts_account);
        View tv_release = emptyView.findViewById(R.id.tv_release);
        tv_release.setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    protected void getDatasFromNet() {
        // A blocked user's list never hits the network; the current content is only cleared once.
        if (isBlocked) {
            clearContent();  //更新一次内容
            return;
        }

        // Page 1 starts from the newest posts with anchor 0. Later pages anchor on the last loaded
        // item's groupId, so a last groupId of "1057" gives anchorId 1057. A non-numeric groupId
        // throws NumberFormatException, and an empty list leaves the previous anchorId unchanged.
        if (mPage == 1) {
            anchorId = 0;  //下拉的时候从最新开始刷新
        } else {
            if (mDatas != null && mDatas.size() > 0) {
                DetailPageBean bean = mDatas.get(mDatas.size() - 1);
                anchorId = Integer.parseInt(bean.groupId);
            }
        }

        LogHelper.d("userPost", "LikeFragment getDatasFromNet:" + mUid + ",page:" + mPage);

        MyImgModel.getPostList(getContext(), mUid, anchorId, "down", 3, new onDataResponseListener<List<DetailPageBean>>() {
            @Override
            public void onBegin() {
                isLoading = true;
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(List<DetailPageBean> datas) {
                // Every callback drops its result once the fragment is detached or has no context,
                // so no views of a dead fragment are touched.
                if (!isAdded() || mContext == null) {
                    return;
                }
                dismissAllPromptLayout();
                isLoading = false;
                // Success always re-enables paging; only onDataEmpty turns it off.
                mHasMoreData = true;
                LogHelper.d("userPost", "LikeFragment onDataSucess before :" + mUid + ",page:" + mPage);
                if (isSelf) {
                    int size = datas.size();
                }
                LogHelper.d("userPost", "LikeFragment onDataSucess after:" + mUid + ",page:" + mPage);

                cacheImages(datas);  //缓存数据

                // Page 1 replaces the list instead of appending to it.
                if (mPage == 1) {
                    mDatas.clear();
                }

                //绑定数据到list
                //notify to adapter, 可以notifyItem才能有动画
                int oldPosition = mDatas.size();
                mDatas.addAll(datas);
                // The first batch into an empty list needs a full rebind and visibility tracking.
                // Later batches notify only the new range so they can animate: with 12 items plus
                // 10 more, this calls addDatas(mDatas, 12, 10).
                if (oldPosition == 0) {
                    //全量刷新
                    setDatas(mDatas);
                    handleCurrentVisibleTrack();
                } else {
                    addDatas(mDatas, oldPosition, datas.size());
                }

                // The page number advances only after a successful load.
                mPage++;

                // Keeps chaining requests until at least 20 items are held or the server returns
                // nothing. For example, batches of 8 reach 8, then 16, both below 20, and stop at
                // 24.
                if (mDatas.size() < 20) {
                    // 第一页没有加载完，继续加载一页
                    loadData(false);
                }
            }

            @Override
            public void onDataEmpty() {
                if (!isAdded() || mContext == null) {
                    return;
                }
                isLoading = false;
                // An empty response ends paging. The list is cleared only on page 1, but the
                // no-content layout is shown for any page.
                mHasMoreData = false;
                LogHelper.d("userPost", "LikeFragment onDataEmpty:" + mUid + ",page:" + mPage);

                if (mPage == 1) {
                    mDatas.clear();
                    setDatas(mDatas);
                }

                showNoContentLayout();
            }

            @Override
            public void onDataFailed(String errormsg) {
                if (!isAdded() || mContext == null) {
                    return;
                }
                // A failure leaves mDatas and mPage untouched, so a retry requests the same page
                // again.
                isLoading = false;
                showDataErrorLayout();
            }

            @Override
            public void onNetError() {
                if (!isAdded() || mContext == null) {
                    return;
                }
                isLoading = false;
                showNetErrorLayout();
            }
        });
    }

    @Override
    public void refresh() {
        // Uses the same block short-circuit as getDatasFromNet, so a pull-to-refresh on a blocked
        // user only clears content.
        if (isBlocked) {
            clearContent();  //更新一次内容
            return;
        }

        super.refresh();
    }

    @Override
    protected String getLogViewId() {
        return "62";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected boolean isUpPromptLayoutHelper() {
        return true;
    }

    @Override
    public void adjustBottomPaddingByNavigationBarShowed(BarConfig barConfig) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * On the user's own list, it removes posts whose author is the blocked id and strips that id's
     * comments from the remaining posts. Removals are first collected and then applied, because
     * removing during a for-each over the same list would throw ConcurrentModificationException.
     * On another user's list, it acts only when the viewed user is the blocked id.
     */
    @BlockAccount
    public void clearContent() {
        if (isSelf) {
            List<DetailPageBean> needRemove = new ArrayList<>();
            for (DetailPageBean bean : mDatas) {
                if (bean != null && TextUtils.equals(bean.authorId, BlockInjectManager.getInstance().getUserIdForBlock())) {
                    needRemove.add(bean);
                } else {
                    if (bean != null && bean.comments != null) {
                        List<ResponseBody_CommentList.Comment> needRemoveComnt = new ArrayList<>();
                        for (ResponseBody_CommentList.Comment comment : bean.comments) {
                            if (comment != null && TextUtils.equals(comment.fromUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
                                needRemoveComnt.add(comment);
                            }
                        }

                        for (ResponseBody_CommentList.Comment comment : needRemoveComnt) {
                            bean.comments.remove(comment);
                        }
                    }
                }
            }

            for (DetailPageBean bean : needRemove) {
                mDatas.remove(bean);
            }
            setDatas(mDatas);
        } else {
            if (TextUtils.equals(mUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
                isBlocked = true;
                mDatas.clear();
                setDatas(mDatas);

                // Posts the no-content layout to the main handler so the view change runs on the
                // main thread.
                BaseHanlder.mainHanlder.post(this::showNoContentLayout);
            }
        }
    }

    @UnBlockAccount
    public void showContent() {
        // Acts only for another user's list whose id matches the unblocked id. The flag is cleared
        // before refresh, because refresh would otherwise just clear the content again.
        if (!isSelf && TextUtils.equals(mUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
            isBlocked = false;
            refresh();
            dismissAllPromptLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLoginSuccess loginSuccess) {
        // Only the user's own list follows login: it switches to the new account id and reloads
        // from page 1.
        if (isSelf) {
            mHasMoreData = true;
            mPage = 1;
            mUid = HkAccount.getInstance().mUID;
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess loginSuccess) {
        // Logout empties the user's own list and hides the footer, without requesting anything.
        if (isSelf) {
            mPage = 1;
            mUid = "";
            mDatas.clear();
            setDatas(mDatas);
            hideFooter();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(EventCollectChange collectChange) {
        // Recomputes isSelf from the current account first, since the signed-in user may have
        // changed since the list was loaded.
        isSelf = TextUtils.equals(HkAccount.getInstance().mUID, mUid);
        if (isSelf) {
            // A state of "0" removes the matching post locally by groupId; any other state reloads
            // from page 1. Removing the last post shows the no-content layout and hides the
            // footer.
            if ("0".equals(collectChange.mCollectstate)) {  //需要删除
                DetailPageBean deletePost = null;
                for (int i = 0; i < mDatas.size(); i++) {
                    DetailPageBean bean = mDatas.get(i);
                    if (bean.groupId.equals(collectChange.mGroupId)) {
                        deletePost = bean;
                        break;
                    }
                }
                if (deletePost != null) {
                    mDatas.remove(deletePost);
                    setDatas(mDatas);

                    if (mDatas != null && mDatas.size() == 0) {
                        showNoContentLayout();
                        hideFooter();
                    }
                }
            } else {
                mPage = 1;
                mHasMoreData = true;
                mUid = HkAccount.getInstance().mUID;
                loadData(true);
            }
        } else {
            // Lists of other users leave collect changes to the parent.
            super.onCollectChange(collectChange);
        }
    }
}
