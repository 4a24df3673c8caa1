/*
 * Shows a user's posted wallpapers as a paged list on top of TransactionRecyclerFragment. When
 * isSelf is set, the first page is cached as JSON in Prefs and shown at init before the network
 * answers. Pages are fetched by anchor id through MyImgModel.getPostList and appended, and another
 * page is requested while fewer than 20 items are held. Block and unblock callbacks registered
 * through BlockInjectManager hide a blocked user's list or strip that user's comments from one's
 * own list. EventBus events keep collect, comment and like state of the held items in step.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.blockinject.UnBlockAccount;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventGuideFinish;
import com.gartelin.pictorial.ninetwo.events.EventLikeCommentChange;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventReleaseComment;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.http.models.MyImgModel;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.Prefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpagerReleaseFragment extends TransactionRecyclerFragment {

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mUid stays null until notifyUserId or a login event sets it.
            mUid = bundle.getString("userId");
        }
        super.initView(view);
    }

    public void notifyUserId(String uId) {
        // Picking the uid already shown is a no-op, e.g. "12" then "12"; for "34" the list is
        // emptied on screen before reloading. An empty new uid always reloads.
        if (!TextUtils.isEmpty(uId) && !TextUtils.isEmpty(mUid) && uId.equals(mUid)) {
            return;
        }
        //上面如果条件成立说明点击是同一个
        //清理之前的数据
        mDatas.clear();
        setDatas(mDatas);
        mUid = uId;
        refresh();
    }


    @Override
    protected onItemClickListener onItemClickListener() {
        return item -> {
            DetailPageBean data = (DetailPageBean) item;
            // Clicks on items no longer in mDatas do nothing.
            int i = mDatas.indexOf(data);
            if (i >= 0) {
                Intent intent = new Intent(getWeakActivity(), BigImageFlowActivity.class);
                intent.putExtra("Key_Page", Page.WALLPAGER);
                Bundle args = new Bundle();
                // The whole list is handed over through FullScreenDataUtils under 10, the same
                // value passed as key_FromType.
                FullScreenDataUtils.setImageDataList(10, mDatas);
                args.putInt("Key_Index", i);
                args.putString("Key_UserId", mUid);
                intent.putExtra("Key_Args", args);
                args.putInt("key_FromType", 10);
                getWeakActivity().startActivity(intent);
                // A state of 2 is kept; any other state becomes 1 once the item is opened.
                if (data.mLoadedDetailStates != 2) {
                    data.mLoadedDetailStates = 1;
                }
            }
        };
    }

    @Override
    protected String getLogViewId() {
        return null;
    }

    @Override
    protected TransactionRecyclerFragment.PageType pageType() {
        return PageType.Wallpager;
    }

    @Override
    protected void init() {
        // Pairs with release in onDestroyView, so the @BlockAccount and @UnBlockAccount methods
        // below act only while the view exists.
        BlockInjectManager.getInstance().inject(this);
        if (isSelf) {
            try {
                String uInfoKey = HkAccount.getInstance().mUID;
                // The cache is used only if its first item's authorId equals the current HkAccount
                // uid, so a cache written under another account is ignored; parse errors are
                // caught and leave the list as it was.
                String data = Prefs.getString(mContext, "file_personal_data_cache", "muwallpaper_cache_new", "");
                if (!TextUtils.isEmpty(data)) {
                    List<DetailPageBean> cacheData = JsonUtil.fromJson(data, new TypeToken<List<DetailPageBean>>() {
                    }.getType());
                    if (cacheData != null && cacheData.size() > 0 && !TextUtils.isEmpty(cacheData.get(0).authorId)
                            && cacheData.get(0).authorId.equals(uInfoKey)) {
                        setDatas(cacheData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        getRecyclerView().setItemViewCacheSize(6);
        getRecyclerView().setDrawingCacheEnabled(true);
        getRecyclerView().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    private String mUid;

    @Override
    protected void getDatasFromNet() {
        // A blocked user's list is cleared instead of fetched.
        if (isBlocked) {
            clearContent();
            return;
        }
        // Page 1 starts from anchor 0; later pages start from the last held item's groupId, e.g.
        // last groupId "1578" gives anchorId 1578. With page above 1 and no items, the previous
        // anchor is reused.
        if (mPage == 1) {
            anchorId = 0;
        } else if (mDatas != null && mDatas.size() > 0) {
            anchorId = Integer.parseInt(mDatas.get(mDatas.size() - 1).groupId);
        }
        MyImgModel.getPostList(getContext(), mUid, anchorId, "down", 2, new onDataResponseListener<List<DetailPageBean>>() {
            @Override
            public void onBegin() {
                isLoading = true;
                showLoadingLayout();
            }

            @Override
            public void onDataEmpty() {
                isLoading = false;
                // An empty reply ends paging until something sets mHasMoreData back to true.
                mHasMoreData = false;
                showNoContentLayout();
                // An empty first page of the own list also empties the cached copy.
                if (isSelf && mPage == 1) {
                    Prefs.putString(mContext, "file_personal_data_cache", "muwallpaper_cache_new", "");
                }
            }

            @Override
            public void onDataSucess(List<DetailPageBean> data) {
                dismissAllPromptLayout();
                isLoading = false;
                mHasMoreData = true;
                if (isSelf) {
                    if (mPage == 1) {
                        // Only page 1 is written, so the cache always holds the latest first page
                        // of the own list.
                        Prefs.putString(mContext, "file_personal_data_cache", "muwallpaper_cache_new", JsonUtil.toJson(data));
                    }
                }
                cacheImages(data);
                // Page 1 replaces the list. Later pages are appended as a range, e.g. 20 held and
                // 10 received gives addDatas(mDatas, 20, 10); a start of 0 rebinds everything and
                // refreshes tracking.
                if (mPage == 1) {
                    mDatas.clear();
                }
                int start = mDatas.size();
                mDatas.addAll(data);

                if (start == 0) {
                    setDatas(mDatas);
                    handleCurrentVisibleTrack();
                } else {
                    addDatas(mDatas, start, data.size());
                }
                mPage++;
                // Requests continue until 20 items are held or a reply comes back empty, e.g. 8
                // items after page 1 triggers page 2.
                if (mDatas.size() < 20) {
                    loadData(false); //预加载下一页
                }
            }

            @Override
            public void onDataFailed(String msg) {
                isLoading = false;
                showDataErrorLayout();
            }

            @Override
            public void onNetError() {
                isLoading = false;
                // When the device is still connected, a network error shows the no-content layout
                // rather than the network-error one.
                if (CommonUtil.checkNetWorkConnect()) {
                    showNoContentLayout();
                } else {
                    showNetErrorLayout();
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Keeps a blocked user's list empty even when a refresh is requested.
        if (isBlocked) {
            clearContent();
            return;
        }
        super.refresh();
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
    public void onDestroyView() {
        super.onDestroyView();
        BlockInjectManager.getInstance().release(this);
    }

    /**
     * Block callback. On the own list it removes, from every item, the comments whose fromUid is
     * the blocked uid. On another user's list it empties the list and sets isBlocked only when
     * that user is the one blocked, so later loads and refreshes clear instead of fetching.
     */
    @BlockAccount
    public void clearContent() {
        if (isSelf) {
            for (Iterator<DetailPageBean> iterator = mDatas.iterator(); iterator.hasNext(); ) {
                DetailPageBean value = iterator.next();
                if (value != null && value.comments != null) {
                    // Matches are gathered first and removed afterwards, so value.comments is not
                    // changed while its iterator runs, which would throw
                    // ConcurrentModificationException.
                    List<ResponseBody_CommentList.Comment> comments = new ArrayList<>();
                    for (Iterator<ResponseBody_CommentList.Comment> iterator1 = value.comments.iterator(); iterator1.hasNext(); ) {
                        ResponseBody_CommentList.Comment next = iterator1.next();
                        if (next != null && TextUtils.equals(next.fromUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
                            comments.add(next);
                        }
                    }
                    for (ResponseBody_CommentList.Comment comment : comments) {
                        value.comments.remove(comment);
                    }
                }
            }
            setDatas(mDatas);
        } else if (TextUtils.equals(mUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
            isBlocked = true;
            mDatas.clear();
            setDatas(mDatas);
            BaseHanlder.mainHanlder.post(() -> showNoContentLayout());
        }
    }

    /**
     * Unblock only affects another user's list with the matching uid: the flag is cleared and the
     * list refetched. The own list is left as it is.
     */
    @UnBlockAccount
    public void showContent() {
        if (!isSelf && TextUtils.equals(mUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
            isBlocked = false;
            refresh();
            dismissAllPromptLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessful(EventLoginSuccess event) {
        // Login only reloads the own list; other lists just reset isLoading.
        if (!isSelf) {
            isLoading = false;
            return;
        }
        mHasMoreData = true;
        mPage = 1;
        // The own list switches to the newly signed-in uid and reloads from page 1.
        mUid = HkAccount.getInstance().mUID;
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseImageSuccess(EventUploadImgSuccess event) {
        String uid = event.getDetailPageBean().authorId;
        // Only uploads by the current account reload the list from page 1.
        if (!TextUtils.isEmpty(uid) && uid.equals(HkAccount.getInstance().mUID)) {
            mHasMoreData = true;
            mPage = 1;
            loadData(true);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteImage(EventDeleteImg event) {
        String groupId = event.mGroupId;
        // Every item with the deleted groupId is removed. If nothing is left, the footer is hidden
        // and the no-content layout is shown.
        List<DetailPageBean> adapterModels = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imageData = mDatas.get(i);
            if (groupId.equals(imageData.groupId)) {
                adapterModels.add(imageData);
            }
        }
        if (adapterModels.size() > 0) {
            mDatas.removeAll(adapterModels);
            setDatas(mDatas);

            if (mDatas.size() == 0) {
                hideFooter();
                showNoContentLayout();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(EventCollectChange event) {
        String groupId = event.mGroupId;
        // All items sharing the groupId get the new state and count in place, without calling
        // setDatas.
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imageData = mDatas.get(i);
            if (groupId.equals(imageData.groupId)) {
                imageData.isCollect = event.mCollectstate;
                imageData.collectNum = event.mCollectNum;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollectChange(EventNewCollectChange event) {
        String groupId = event.mGroupId;
        // Same matching as onCollectChange, but for the second collect fields isCollect2 and
        // collect2Num.
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imageData = mDatas.get(i);
            if (groupId.equals(imageData.groupId)) {
                imageData.isCollect2 = event.mCollectstate;
                imageData.collect2Num = event.mCollectNum;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccess(EventReleaseComment event) {
        String groupId = event.mGroupId;
        // The count is replaced with the event's total rather than incremented.
        for (int j = 0; j < mDatas.size(); j++) {
            if (groupId.equals(mDatas.get(j).groupId)) {
                mDatas.get(j).commentNum = event.mCommentNum;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCommentChange(EventLikeCommentChange event) {
        String commentId = event.getCommentId();
        String groupId = event.getGroupId();
        int isLike = event.getIsLike();
        // Both ids are required; an event missing either is ignored.
        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(groupId)) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imageData = mDatas.get(i);
            if (groupId.equals(imageData.groupId)) {
                // Only items with a positive commentNum and a non-empty comments list are searched
                // for the comment.
                if (imageData.commentNum > 0) {
                    List<ResponseBody_CommentList.Comment> comments = imageData.comments;
                    if (comments != null && comments.size() > 0) {
                        for (int x = 0; x < comments.size(); x++) {
                            ResponseBody_CommentList.Comment mCacheComment = comments.get(x);
                            if (commentId.equals(mCacheComment.commentId)) {
                                mCacheComment.isLike = isLike;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void adjustBottomPaddingByNavigationBarShowed(BarConfig bar) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fuideFinish(EventGuideFinish event) {
        // Finishing the guide reloads page 1 whether or not isSelf is set.
        mHasMoreData = true;
        mPage = 1;
        loadData(true);
    }

    @Override
    protected boolean isUpPromptLayoutHelper() {
        return true;
    }
}
