/*
 * Shows a paged list of albums fetched with list type 6 for the user id held in mUid, built on
 * BaseCollectionFragment's list, paging and prompt-layout state. The id comes from the fragment
 * arguments in initView. It survives recreation through onSaveInstanceState and restoreState.
 * notifyUserId can swap it later, which empties the list and reloads. getDataFromNet requests page
 * mPage, throws away answers that belong to a different signed-in account, appends the rest, and
 * keeps asking for more while fewer than 20 items are held. Tapping an item opens its album detail
 * page with type 1.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.accountcollection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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

import java.util.List;

public class MyCreateCollectionFragment extends BaseCollectionFragment {

    /**
     * Bundle key for mUid in saved state; it differs from the "userId" argument key read in
     * initView.
     */
    private static final String KeyUserId = "UserId";

    public MyCreateCollectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null or empty id is not written, so restoreState later finds nothing and leaves mUid
        // as it is.
        if (!TextUtils.isEmpty(mUid)) {
            outState.putString(KeyUserId, mUid);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void restoreState(Bundle bundle) {
        String uid = bundle.getString(KeyUserId);
        if (!TextUtils.isEmpty(uid)) {
            mUid = uid;
        }
    }

    @Override
    protected onItemClickListener onItemClickListener() {
        // Each tap is reported with pageName and mUid before anything opens. The cast assumes
        // every list item is a PersonalCenterAlbumInfoBean. Nothing opens when mContext is not a
        // Base92Activity.
        return dataBean -> {
            pageClickReport(pageName, "Collections", mUid);
            PersonalCenterAlbumInfoBean albumInfoBean = (PersonalCenterAlbumInfoBean) dataBean;
            if (mContext != null && mContext instanceof Base92Activity) {
                OpenAlbumDetailPageHelper.openAlbumDetailActivityForType((Base92Activity) mContext, albumInfoBean.getAlbumId(),
                        1);
            }
        };
    }

    @Override
    protected PAGE_TYPE getPageType() {
        return PAGE_TYPE.MY_CREATE;
    }

    @Override
    protected void init() {
        getRecyclerView().setItemViewCacheSize(20);
        getRecyclerView().setDrawingCacheEnabled(true);
        getRecyclerView().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    public void notifyUserId(String uid) {
        // Only a repeat of the same non-empty id is ignored; any other value, including null or
        // empty, clears the shown items, stores the id and reloads. Example: mUid "42" with uid
        // "42" returns at once, while uid "" with mUid "" still clears and refreshes.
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
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Arguments are read before super.initView so mUid and pageName are assigned before
            // the base class builds the view. With no arguments, both keep their current values.
            mUid = arguments.getString("userId");
            pageName = arguments.getString("pageName");
        }
        super.initView(view);
    }

    @Override
    protected void initOthers() {
        super.initOthers();
    }

    @Override
    protected void getDataFromNet() {
        super.getDataFromNet();
        showLoadingLayout();
        // Both callbacks clear isLoading and dismiss the loading layout shown just above, so a
        // failed request does not leave the list stuck loading.
        getGetCollectionListApi().getCollectionList(mUid, mPage, 6, new HttpCallback<CollectionListResult>() {
            @Override
            public void onSuccess(CollectionListResult collectionListBean) {
                dismissAllPromptLayout();
                isLoading = false;
                mHasMoreData = true;
                List<PersonalCenterAlbumInfoBean> list = collectionListBean.getResult();
                // On the user's own page, a non-empty result whose non-zero userId differs from
                // the signed-in HkAccount id is discarded and the list is reloaded. Held items are
                // cleared first only when the first one also belongs to another user.
                if (isSelf && !TextUtils.isEmpty(HkAccount.getInstance().mUID) &&
                        list.size() > 0 && collectionListBean.getUserId() != 0
                        && !String.valueOf(collectionListBean.getUserId()).equals(HkAccount.getInstance().mUID)) {
                    //切换userId，接口没更新 或者 自己登录，切换登出，切换其他人的uid
                    if (mDatas != null && mDatas.size() > 0 && !String.valueOf(mDatas.get(0).getUserId()).equals(HkAccount.getInstance().mUID)) {
                        mDatas.clear();
                        notifyAdapterData(0, mDatas);
                        refresh();
                    } else {
                        refresh();
                    }
                    return;
                }
                // Page 1 replaces whatever was held; every page is then handed to
                // notifyAdapterData along with the count already held, and mPage advances.
                if (mPage == 1) {
                    mDatas.clear();
                }
                int size = mDatas.size();
                notifyAdapterData(size, list);
                mPage++;

                // While fewer than 20 items are held, loadData(false) is called again. Example:
                // pages of 8 and 8 leave 16 and trigger another call; a third page reaching 24
                // stops it.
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

    /**
     * Code 1 shows a network toast and the network-error layout. Code 6 shows the no-content
     * layout and is the only branch that leaves mHasMoreData false. Any other code shows the
     * data-error layout.
     */
    private void handleException(ApiException e) {
        mHasMoreData = true;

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
    protected String getLogViewId() {
        return null;
    }

    @Override
    protected boolean isUpPromptLayoutHelper() {
        return true;
    }

    @Override
    protected View getEmptyPager(int resId) {
        return super.getEmptyPager(resId);
    }
}
