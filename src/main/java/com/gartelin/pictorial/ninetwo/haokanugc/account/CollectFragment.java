/*
 * Shows a user's collected posts as a paged list and keeps that list in step with login, logout,
 * blocking and collect events. Pages come from MyImgModel.getPostList. After the first page, each
 * request is anchored on the groupId of the last loaded item, and pages keep loading until at
 * least 20 items are held or the server returns nothing. For the signed-in user (isSelf), the
 * first page is cached as JSON in Prefs and restored in init. Block and unblock callbacks come
 * through BlockInjectManager, which is attached in init and released in onDestroyView. The shared
 * isBlocked flag cuts both refresh and fetching short.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseHanlder;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.blockinject.UnBlockAccount;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.events.EventLoginSuccess;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.http.models.MyImgModel;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragment extends TransactionRecyclerFragment {
     private String mUid;

    @Override
    public void adjustBottomPaddingByNavigationBarShowed(BarConfig barConfig) {

    }

    /**
     * Resets and reloads only when the id really changes. If either the new or the current id is
     * empty, the list is cleared, the new id is stored and refresh runs, so calling again with the
     * same non-empty id does nothing.
     */
    public void notifyUserId(String uid) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(mUid) || !uid.equals(mUid)) {
            mDatas.clear();
            setDatas(mDatas);
            mUid = uid;
            refresh();
        }

    }

    /**
     * The id from the "userId" argument is stored before super.initView runs, so the base setup
     * already sees it.
     */
    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (null != bundle) {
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
        // indexOf returns -1 for an item no longer in mDatas, and then the click is ignored.
        // Otherwise the whole list goes to FullScreenDataUtils under type 6, and the index, owner
        // id and current page are passed so the full-screen flow can continue paging from the same
        // place.
        return o -> {
            DetailPageBean bean = (DetailPageBean) o;
            int postDataIndex = mDatas.indexOf(bean);
            if(postDataIndex >= 0) {
                Intent intent = new Intent(getWeakActivity(), BigImageFlowActivity.class);
                intent.putExtra("Key_Page", Page.WALLPAGER);
                Bundle bundle = new Bundle();
                FullScreenDataUtils.setImageDataList(6, mDatas);
                bundle.putInt("Key_Index", postDataIndex);
                bundle.putString("Key_UserId", mUid);
                bundle.putInt("Key_PageNum", mPage);
                bundle.putInt("key_FromType", 6);
                intent.putExtra("Key_Args", bundle);
                getWeakActivity().startActivity(intent);

                // keep state 2, otherwise mark as 1
                if (bean.mLoadedDetailStates != 2)
                    bean.mLoadedDetailStates = 1;
            }
        };
    }

    @Override
    protected String getLogViewId() {
        return null;
    }

    @Override
    protected void init() {
        BlockInjectManager.getInstance().inject(this);
        if (isSelf) {
            try{
                String str = Prefs.getString(mContext, "file_personal_data_cache", "mycollection_cache2", "");
                if (!TextUtils.isEmpty(str)) {
                    List<DetailPageBean> list = JsonUtil.fromJson(str, new TypeToken<List<DetailPageBean>>() {
                    }.getType());
                    if (null != list && list.size() > 0) {
                        setDatas(list);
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

    @Override
    protected boolean isUpPromptLayoutHelper() {
        return true;
    }

    /**
     * Both branches inflate the same layout and differ only in the tip text: an invitation to
     * collect on the user's own page, and a no-collections message on someone else's.
     */
    @Override
    protected void readEmptyPager() {
        View emptyView;
        if (isSelf) {
            emptyView = getEmptyPager(R.layout.cv_personcenter_releaseprompt);
            ((TextView)emptyView.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("collectPostHere", R.string.collectPostHere));
        } else {
            emptyView = getEmptyPager(R.layout.cv_personcenter_releaseprompt);
            ((TextView)emptyView.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("noCollect", R.string.noCollect));
        }
        mPromptLayoutHelper.replaceLayout(4, emptyView);
    }

    @Override
    protected View getEmptyPager(int layoutId) {
        // The release button in the shared empty layout is hidden, because this list has no
        // publish action.
        View view = LayoutInflater.from(getWeakActivity()).inflate(layoutId, getErrorContainer(), false);
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.img_empty);
        ivEmpty.setImageResource(R.drawable.empty_posts_account);

        View tvReleaseBtn = view.findViewById(R.id.tv_release);
        tvReleaseBtn.setVisibility(View.GONE);

        return view;
    }

    /**
     * Page 1 always sends anchor 0. Later pages send the last item's groupId, so if the last item
     * has groupId "1532", the request asks for posts after 1532. If the list is empty on a later
     * page, anchorId keeps its previous value. A groupId that is not numeric makes parseInt throw
     * NumberFormatException.
     */
    @Override
    protected void getDatasFromNet() {
        if (isBlocked) {
            clearContent();
            return;
        }
        if (mPage == 1) {
            anchorId = 0;
        } else {
            if (mDatas != null && mDatas.size() > 0) {
                DetailPageBean buketInfo = mDatas.get(mDatas.size() - 1);
                anchorId = Integer.parseInt(buketInfo.groupId);
            }
        }
        MyImgModel.getPostList(getContext(), mUid, anchorId, "down", 4, new onDataResponseListener<List<DetailPageBean>>() {
            @Override
            public void onBegin() {
                isLoading = true;
                showLoadingLayout();
            }

            // Page 1 replaces the list and later pages append to it. When the list was empty, the
            // whole list is set and visible-item tracking starts; otherwise only the new range is
            // announced to the adapter. Example: page 1 returns 8 items, mPage becomes 2, and
            // since 8 is less than 20 the next page loads at once, anchored on the eighth item.
            // This chain stops once 20 or more items are held or the server answers empty.
            @Override
            public void onDataSucess(List<DetailPageBean> datas) {
                dismissAllPromptLayout();

                //首屏数据本地缓存
                if (isSelf && mPage == 1 && datas.size() > 0) {
                    Prefs.putString(mContext, "file_personal_data_cache", "mycollection_cache2",JsonUtil.toJson(datas));
                }

                isLoading = false;
                mHasMoreData = true;

                cacheImages(datas);

                if (mPage == 1) {
                    mDatas.clear();
                }

                int sizePrevious = mDatas.size();
                mDatas.addAll(datas);
                if (sizePrevious == 0) {
                    setDatas(mDatas);
                    handleCurrentVisibleTrack();
                } else {
                    addDatas(mDatas, sizePrevious, datas.size());
                }

                mPage++;
                if (mDatas.size() < 20) {
                    loadData(false);
                }
            }

            // An empty first page for the signed-in user also clears the cache, so init does not
            // bring back a list that no longer exists.
            @Override
            public void onDataEmpty() {
                isLoading = false;
                mHasMoreData = false;
                showNoContentLayout();
                //首屏数据本地缓存
                if (isSelf && mPage == 1) {
                    Prefs.putString(mContext, "file_personal_data_cache", "mycollection_cache2","");
                }
            }

            @Override
            public void onDataFailed(String message) {
                isLoading = false;
                showDataErrorLayout();
            }

            @Override
            public void onNetError() {
                isLoading = false;
                showNetErrorLayout();
            }
        });
    }

    @Override
    public void refresh() {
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

    @BlockAccount
    public void clearContent() {
        if (isSelf) {
            ArrayList<DetailPageBean> removeList = new ArrayList<>();
            for (DetailPageBean bean : mDatas) {
                if (bean != null && TextUtils.equals(bean.authorId, BlockInjectManager.getInstance().getUserIdForBlock())) {
                    removeList.add(bean);
                } else if (bean != null && bean.comments != null) {
                    List<ResponseBody_CommentList.Comment> commentList = new ArrayList<>();
                    for (ResponseBody_CommentList.Comment comment : bean.comments) {
                        if (comment != null && TextUtils.equals(comment.fromUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
                            commentList.add(comment);
                        }
                    }

                    for (ResponseBody_CommentList.Comment comment : commentList) {
                        bean.comments.remove(comment);
                    }

                }
            }

            for (DetailPageBean bean : removeList) {
                mDatas.remove(bean);
            }

            setDatas(mDatas);
        } else {
            if (TextUtils.equals(mUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
                isBlocked = true;
                mDatas.clear();
                setDatas(mDatas);
                BaseHanlder.mainHanlder.post(() -> {
                    showNoContentLayout();
                });

            }
        }
    }

    @UnBlockAccount
    public void showContent() {
        if (!isSelf && TextUtils.equals(mUid, BlockInjectManager.getInstance().getUserIdForBlock())) {
            isBlocked = false;
            refresh();
            dismissAllPromptLayout();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollectChange(EventNewCollectChange event)  {
        // For the signed-in user, an uncollect ("0") removes the first item with the matching
        // groupId, and an empty list then shows the no-content layout. Other states are ignored
        // here, and other users' pages use the base handling.
        if (isSelf) {
            if ("0".equals(event.mCollectstate)) {
                DetailPageBean bean2 = null;
                for (int i = 0; i < mDatas.size(); i++) {
                    DetailPageBean bean = mDatas.get(i);
                    if (bean.groupId.equals(event.mGroupId)) {
                        bean2 = bean;
                        break;
                    }
                }

                if (bean2 != null) {
                    mDatas.remove(bean2);
                    setDatas(mDatas);
                }

                if (mDatas.size() == 0) {
                    showNoContentLayout();
                }
            }


        } else {
            super.onNewCollectChange(event);
        }
        
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTip(EventShowTip eventShowTip) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLoginSuccess event) {
        // Paging restarts from page 1 with the new account's id taken from HkAccount.
        if (isSelf) {
            mHasMoreData = true;
            mPage = 1;
            mUid = HkAccount.getInstance().mUID;
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EventLogoutSuccess event) {
        // Empties the list and hides the footer. The cached first page in Prefs is left in place.
        if (isSelf) {
            mPage = 1;
            mUid = "";
            mDatas.clear();
            setDatas(mDatas);

            hideFooter();
        }
    }

}
