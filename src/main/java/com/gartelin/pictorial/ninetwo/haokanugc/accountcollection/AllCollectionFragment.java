/*
 * Loads and pages through every album belonging to one user id, using list state inherited from
 * BaseCollectionFragment (mDatas, mPage, isLoading, mHasMoreData). The user id comes from the
 * fragment arguments, from saved state, or from notifyUserId, which clears the list and reloads
 * when the id changes. getDataFromNet requests one page at a time. On the logged-in user's own
 * page it discards results that belong to a different account and refreshes instead. While the
 * viewed user is blocked it clears the list instead of requesting, and the block and unblock hooks
 * flip isBlocked. Item taps open an album detail screen chosen by albumStyle and ownership.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.accountcollection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gartelin.base.BaseHanlder;
import com.gartelin.base.log.LogHelper;
import com.gartelin.blockinject.BlockAccount;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.blockinject.UnBlockAccount;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.CollectionListResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.PersonalCenterAlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.OpenAlbumDetailPageHelper;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.utils.Prefs;

import java.util.List;

public class AllCollectionFragment extends BaseCollectionFragment {
    /**
     * This key is used only for saved instance state. The arguments in initView use the key
     * "userId".
     */
    private static final String KeyUserId = "UserId";
    private String TAG = "AllCollectionFragment";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty id is not saved, so a later restore keeps whatever mUid already holds.
        if (!TextUtils.isEmpty(mUid)) {
            outState.putString(KeyUserId, mUid);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void restoreState(Bundle savedInstanceSate) {
        String sa = savedInstanceSate.getString(KeyUserId);
        if (!TextUtils.isEmpty(sa)) {
            mUid = sa;
        }
    }

    @Override
    protected onItemClickListener onItemClickListener() {
        // Every tap is reported with the page name and user id before any screen opens. Nothing
        // opens unless mContext is a Base92Activity.
        return data -> {
            pageClickReport(pageName, "Collections", mUid);
            PersonalCenterAlbumInfoBean bean = (PersonalCenterAlbumInfoBean) data;
            if (mContext != null && mContext instanceof Base92Activity) {
                Base92Activity activity = (Base92Activity) mContext;
                if (bean.albumStyle == 2) {
                    // The pref key ends with the album id, so album 42 reads
                    // "is_show_choose_tag_page_album_id_42", defaulting to 0. The album counts as
                    // paid when payType is non-zero.
                    int showChooseTag = Prefs.getIntWithSRName(activity, "is_show_choose_tag_page_album_id_" + bean.getAlbumId(), 0);
                    OpenAlbumDetailPageHelper.openSubscribeAlbumDetail(activity, bean.getAlbumId(), bean.payType != 0, bean.googlePid, 0, bean.showTagPageType, showChooseTag, 0, 0);
                } else {
                    // Owners open the detail screen with type 1; everyone else opens it with type
                    // 0.
                    if (bean.isOwner == 1) {
                        OpenAlbumDetailPageHelper.openAlbumDetailActivityForType(activity, bean.getAlbumId(), 1);
                    } else {
                        OpenAlbumDetailPageHelper.openAlbumDetailActivityForType(activity, bean.getAlbumId(), 0);
                    }
                }
            }
        };
    }

    @Override
    protected PAGE_TYPE getPageType() {
        return PAGE_TYPE.ALL;
    }

    public void notifyUserId(String uid) {
        // Passing the same non-empty id does nothing. For example, "7" while showing "7" returns
        // at once, while "8" clears the list, stores "8" and reloads. An empty id on either side
        // always reloads.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(mUid) && uid.equals(mUid)) {
            return;
        }
        mDatas.clear();
        notifyAdapterData(0, mDatas);
        mUid = uid;
        refresh();
    }

    @Override
    protected void initView(View view) {
        // Despite the variable's name, these are the fragment arguments. They are read before
        // super.initView so that the id and page name are set when the base setup runs.
        Bundle savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            mUid = savedInstanceState.getString("userId");
            pageName = savedInstanceState.getString("pageName");
            LogHelper.d(TAG, "initView:");
        }
        super.initView(view);
    }

    @Override
    protected void initOthers() {
        super.initOthers();
        LogHelper.d(TAG, "initOthers:");
    }

    @Override
    protected void init() {
        // Keeps up to 20 off-screen item views cached and enables the drawing cache, which cuts
        // rebinding while scrolling.
        getRecyclerView().setItemViewCacheSize(20);
        getRecyclerView().setDrawingCacheEnabled(true);
        getRecyclerView().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }


    @Override
    protected void getDataFromNet() {
        // A blocked user gets no request at all; the list is emptied instead.
        if (isBlocked) {
            clearContent();
            return;
        }

        super.getDataFromNet();
        LogHelper.d(TAG, "getDataFromNet:");

        showLoadingLayout();
        int appType;
        // The list API takes appType 1 for the viewer's own page and 5 for someone else's.
        if (isSelf) { //tab的逻辑不一样
            appType = 1;
        } else {
            appType = 5;
        }

            getGetCollectionListApi().getCollectionList(mUid, mPage, appType, new HttpCallback<CollectionListResult>() {
                @Override
                public void onSuccess(CollectionListResult data) {
                    dismissAllPromptLayout();
                    isLoading = false;
                    mHasMoreData = true;
                    List<PersonalCenterAlbumInfoBean> listAllCollections = data.getResult();
                    // The ownership check runs only on the own page, with a logged-in uid and a
                    // non-empty result.
                    if (isSelf && !TextUtils.isEmpty(HkAccount.getInstance().mUID) && listAllCollections != null && listAllCollections.size() > 0) {
                        // 返回的数据不属于当前登录账号时，重新刷新
                        if (data.getUserId() != 0 && !String.valueOf(data.getUserId()).equals(HkAccount.getInstance().mUID)) {
                            if (mDatas != null && mDatas.size() > 0 && !String.valueOf(mDatas.get(0).getUserId()).equals(HkAccount.getInstance().mUID)) {
                                mDatas.clear();
                                notifyAdapterData(0, mDatas);
                                refresh();
                                return;
                            }
                            refresh();
                            return;
                        }
                    }
                    // Page 1 replaces the list, and later pages append at the old size. For
                    // example, 20 items held plus a page of 20 inserts starting at position 20.
                    if (mPage == 1) {
                        mDatas.clear();
                    }
                    int position = mDatas.size();
                    notifyAdapterData(position, listAllCollections);
                    mPage++;
                    // While fewer than 20 items are held, for example after a first page of 12,
                    // loadData(false) is called. mHasMoreData is set back to true on every
                    // success.
                    if (mDatas.size() < 20) {
                        loadData(false);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    isLoading = false;
                    dismissAllPromptLayout();
                    handleException(e);
                }
            });

    }

    private void handleException(ApiException e) {
        // Code 1 shows the network-error toast and layout. Code 6 shows the empty layout and stops
        // further paging. Any other code shows the data-error layout.
        if (e.getCode() == 1) {
            ToastManager.showBlackCenter(mContext, MultiLang.getString("netErrorTips", R.string.netErrorTips));
            showNetErrorLayout();
        } else if (e.getCode() == 6) {
            showNoContentLayout();
            mHasMoreData = false;
        } else {
            showDataErrorLayout();
        }
    }

    @Override
    protected void readEmptyPager() {
        super.readEmptyPager();
    }

    @Override
    protected View getEmptyPager(int position) {
        return super.getEmptyPager(position);
    }

    @BlockAccount
    private void clearContent() {
        // The own page is never blocked. Otherwise this acts only when the blocked id equals the
        // user shown, and it posts the empty layout to the main handler.
        if (isSelf) return;
        if (TextUtils.equals(mUid, BlockInjectManager.getInstance().getUserIdForBlock())) { // 当前用户已被拉黑
            isBlocked = true;
            mDatas.clear();
            notifyAdapterData(0, mDatas);
            BaseHanlder.mainHanlder.post(this::showNoContentLayout);
        }
    }

    @UnBlockAccount
    public void showContent() {
        // Mirrors clearContent: the flag is cleared only for the matching user, and the list is
        // then reloaded from the first page.
        if (isSelf) return;
        if (TextUtils.equals(mUid, BlockInjectManager.getInstance().getUserIdForBlock())) { // 当前用户已被拉黑
            isBlocked = false;
            refresh();
            dismissAllPromptLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected boolean isUpPromptLayoutHelper() {
        return true;
    }

    @Override
    protected String getLogViewId() {
        return null;
    }
}
