/*
 * Shows one full-screen image or story view, chosen from a Page value passed as the "Key_Page"
 * extra and from the Bundle stored under Key_Args. Most pages build their view at once from a list
 * cached in FullScreenDataUtils under the from-type. FROM_MESSAGE and FROM_SCHEME_ALBUM first
 * fetch data over the network, showing a loading layout, and build the view in the success
 * callback. The chosen view is added to the root container and receives the activity's resume,
 * pause and destroy calls. The static starters build the intent for the album and deeplink entry
 * points.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gartelin.base.log.LogHelper;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow.CollectImgBigImageFlowView;
import com.gartelin.pictorial.ninetwo.haokanugc.bigimageflow.MyBigImgFlowViewPersonal;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.AlbumListStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.Home2StoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.MessageStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.SubscribeAlbumDetailListStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.SubscribePayAlbumDetailListStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.TagListStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.UrlSchemeStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.UserCollectStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.UserLikeStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.UserPostStoryView;
import com.gartelin.pictorial.ninetwo.haokanugc.story.view.UserReleaseStoryListStoryView;
import com.gartelin.pictorial.ninetwo.http.models.GroupListModel;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.container.BaseCustomView;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BigImageFlowActivity extends Base92Activity {
    /**
     * Keys read from the Key_Args bundle; the Page itself travels as a separate top-level
     * "Key_Page" extra outside that bundle.
     */
    public static final String key_FromType = "key_FromType";
    public static final String Key_IDs = "Key_IDs"; // ,逗号拼接的字符串
    public static final String Key_Sid = "Key_Sid";
    public static final String Key_Label_Id = "Key_Label_Id";
    public static final String Key_TagName = "Key_TagName";
    public static final String Key_TagType = "Key_TagType";
    public static final String Key_TagId = "Key_TagId";
    public static final String Key_AlbumRole = "Key_AlbumRole";
    public static final String Key_Subscribe_Status = "Key_Subscribe_Status";
    public static final String Key_Index = "Key_Index";
    public static final String Key_UserId = "Key_UserId";
    public static final String Key_IsOwner = "Key_IsOwner";
    public static final String Key_GroupId = "Key_GroupId";
    public static final String Key_Datas = "Key_Datas";
    public static final String Key_Args = "Key_Args";
    public static final String Key_PageNum = "Key_PageNum";
    public static final String Key_HasMoreData = "Key_HasMoreData";


    /**
     * Read only by readyAlbumDetailInfoFromNet, which finishes on any value <= 0, including an
     * absent key, which reads as 0.
     */
    public static final String Key_AlbumID = "key_album_id";


    /**
     * Root container that every built view is added to; it is looked up before the intent check,
     * so it is set even when the activity finishes at once.
     */
    private ViewGroup constraintlayout;

    /**
     * Looked up only for FROM_MESSAGE and FROM_SCHEME_ALBUM and null for other pages, which is why
     * the network callbacks null-check it.
     */
    private View layout_loading;

    /**
     * Set in onCreate and checked again in onBackPressed.
     */
    private TransactionRecyclerFragment.Page mCurrentPage;

    /**
     * The one view that receives onResume, onPause and onDestory; for the fetched pages it stays
     * null until the success callback builds it, so lifecycle forwarding is skipped while a
     * request is pending.
     */
    private BaseCustomView mCurrentView;

    /**
     * Also the key for the FullScreenDataUtils cache that is read during creation and cleared in
     * onDestroy.
     */
    private int mFromPageType; // 全屏数据的来源类型

    /**
     * Set only by readyAlbumDetailInfoFromNet and reset to 0 on back press.
     */
    private int mCurrentAlbumId = 0; // 当前查看的album

    /**
     * Opens the album page with from-type 7; onCreate sends FROM_SCHEME_ALBUM to
     * readyAlbumDetailInfoFromNet, which uses only the album id. A null context does nothing, and
     * any exception from startActivity is printed and swallowed.
     */
    public static void goAlbumFullScreenThroughDetail(Context context, int albumId) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, BigImageFlowActivity.class);
            // Put as a top-level extra rather than inside the bundle, to match the
            // getSerializableExtra("Key_Page") read in onCreate.
            intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.FROM_SCHEME_ALBUM);
            Bundle bundle = new Bundle();
            bundle.putInt(BigImageFlowActivity.Key_AlbumID, albumId);

            bundle.putInt(BigImageFlowActivity.key_FromType, 7);    // 一个标志（Key_FromType），表明详情页的数据来源

            intent.putExtra(BigImageFlowActivity.Key_Args, bundle);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the deeplink story page with from-type 5 and the group id; getWallpaperViewFromScheme
     * handles only type 5, so these two must agree or the activity finishes.
     */
    public static void goFullScreenThroughDeeplinkSchemeUrl(Context context, String groupId) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, BigImageFlowActivity.class);
            intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.FROM_DEEPLINK_SCHEME_STORY);
            Bundle bundle = new Bundle();
            bundle.putInt(BigImageFlowActivity.key_FromType, 5);    // 一个标志（Key_FromType），表明详情页的数据来源

            bundle.putString(BigImageFlowActivity.Key_GroupId, groupId);
            intent.putExtra(BigImageFlowActivity.Key_Args, bundle);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(
            getWindow(), Color.TRANSPARENT, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigimgflow);
        constraintlayout = findViewById(R.id.constraintlayout);

        // Without the Key_Args bundle no page can be built, so the activity closes at once and the
        // return skips the rest of onCreate.
        if (getIntent() == null || getIntent().getBundleExtra(Key_Args) == null) {
            finish();
            return;
        }

        Bundle bundle = getIntent().getBundleExtra(Key_Args);
        mFromPageType = bundle.getInt(key_FromType);
        mCurrentPage = (TransactionRecyclerFragment.Page) getIntent().getSerializableExtra("Key_Page");
        // Each case either builds its view now and adds it only if non-null (a builder that fails
        // calls finish and returns null), or shows the message content area and starts a request
        // whose callback adds the view later. Any Page not listed leaves the screen empty.
        switch (mCurrentPage) {
            case ALL:
                mCurrentView = getAllpostsView(bundle);
                if (mCurrentView != null) {
                    constraintlayout.addView(mCurrentView);
                }
                break;
            case WALLPAGER:
                setWallPagerStyleWindow();
                mCurrentView = getWallpagerView(bundle);
                if (mCurrentView != null) {
                    constraintlayout.addView(mCurrentView);
                }
                break;
            case FROM_MESSAGE:
                // The message and album pages share this content area and loading layout; loading
                // is hidden here and shown again by the request's onBegin.
                findViewById(R.id.rl_content_from_message).setVisibility(View.VISIBLE);
                layout_loading = findViewById(R.id.layout_loading);
                layout_loading.setVisibility(View.GONE);
                readyWallpagerView_DatasFromNet(bundle);
                break;
            case FROM_SCHEME_ALBUM:
                findViewById(R.id.rl_content_from_message).setVisibility(View.VISIBLE);
                layout_loading = findViewById(R.id.layout_loading);
                layout_loading.setVisibility(View.GONE);
                readyAlbumDetailInfoFromNet(bundle);
                break;
            case FROM_DEEPLINK_SCHEME_STORY:
                mCurrentView = getWallpaperViewFromScheme(bundle);
                if (mCurrentView != null) {
                    constraintlayout.addView(mCurrentView);
                }
                break;
            case COLLECT:
                mCurrentView = getCollectView(bundle);
                if (mCurrentView != null) {
                    constraintlayout.addView(mCurrentView);
                }
                break;
            default:
                break;
        }
    }

    private void setWallPagerStyleWindow() {
    }

    @Override
    protected void pageViewShowReport() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCurrentView can still be null here while a network request is pending.
        if (mCurrentView != null) {
            mCurrentView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCurrentView != null) {
            mCurrentView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCurrentView != null) {
            mCurrentView.onDestory();
        }
        // Clears the cache slot for mFromPageType whichever page was shown, including the
        // network-fed pages.
        FullScreenDataUtils.clearImageData(mFromPageType);
    }

    /**
     * Takes the cached list for the from-type and finishes on a null or empty list; the caller
     * must pass a Key_Index inside the list, because only emptiness is checked before
     * datas.get(index).
     */
    private BaseCustomView getAllpostsView(Bundle bundle) {
        ArrayList<DetailPageBean> datas = FullScreenDataUtils.getImageDataList(mFromPageType);
        if (datas == null || datas.size() <= 0) {
            finish();
            return null;
        }

        // Absent keys read as the Bundle defaults: 0, null, 0 and false.
        int index = bundle.getInt(Key_Index);
        String userId = bundle.getString(Key_UserId);
        int pageNum = bundle.getInt(Key_PageNum);
        boolean hasMoreData = bundle.getBoolean(Key_HasMoreData);

        MyBigImgFlowViewPersonal view = new MyBigImgFlowViewPersonal(this);
        // The item at index is passed both as part of the list and as the current item.
        view.init(this, datas, index, datas.get(index), userId, pageNum, hasMoreData);
        return view;
    }

    private BaseCustomView getWallpagerView(Bundle bundle) {
        ArrayList<DetailPageBean> datas = FullScreenDataUtils.getImageDataList(mFromPageType);
        // Rejects an index past the end: with 3 cached items, Key_Index 3 gives 3 <= 3 and
        // finishes, while index 2 passes.
        if (datas == null || datas.size() == 0 || datas.size() <= bundle.getInt(Key_Index)) {
            finish();
            return null;
        }
        StoryView finalView = null;
        int pageNum = bundle.getInt(Key_PageNum);
        int fromType = bundle.getInt(key_FromType);
        DetailPageBean detailPageBean = datas.get(bundle.getInt(Key_Index));
        // A null entry in the cache also ends the activity instead of building a view.
        if (detailPageBean == null) {
            finish();
            return null;
        }

        // The from-type picks the StoryView subclass and its arguments: 1, 6, 10 and 11 take the
        // user id; 12 takes the tag fields; 8 takes sid and label; 7, 13 and 14 take group, owner
        // and role, and 13 and 14 also take the subscribe status. Any other type leaves finalView
        // null and finishes below.
        switch (fromType) {
            case 1: {
                UserPostStoryView userPostStoryView = new UserPostStoryView(this);
                userPostStoryView.initArgs(this, detailPageBean.getWorkType(), userId(bundle), datas, detailPageBean);
                finalView = userPostStoryView;
                break;
            }
            case 6: {
                UserCollectStoryView userCollectStoryView = new UserCollectStoryView(this);
                userCollectStoryView.initArgs(this, detailPageBean.getWorkType(), userId(bundle), datas, detailPageBean);
                finalView = userCollectStoryView;
                break;
            }
            case 10: {
                UserReleaseStoryListStoryView view = new UserReleaseStoryListStoryView(this);
                view.initArgs(this, detailPageBean.getWorkType(), userId(bundle), datas, detailPageBean);
                finalView = view;
                break;
            }
            case 11: {
                UserLikeStoryView userLikeStoryView = new UserLikeStoryView(this);
                userLikeStoryView.initArgs(this, detailPageBean.getWorkType(), userId(bundle), datas, detailPageBean);
                finalView = userLikeStoryView;
                break;
            }
            case 12: {
                TagListStoryView tagListStoryView = new TagListStoryView(this);
                tagListStoryView.initArgsFromTagList(this, detailPageBean.getWorkType(), tagId(bundle), tagName(bundle), tagType(bundle), datas, detailPageBean, pageNum);
                finalView = tagListStoryView;
                break;
            }
            case 8: {
                Home2StoryView home2StoryView = new Home2StoryView(this);
                // A label id of -1 becomes an empty string and any other value its decimal text,
                // such as 42 to "42"; an absent key reads as 0 and so becomes "0", not "".
                home2StoryView.initArgsFromHome2(this, detailPageBean.getWorkType(), sId(bundle), labelId(bundle) == -1 ? "" : String.valueOf(labelId(bundle)), datas, detailPageBean, pageNum);
                finalView = home2StoryView;
                break;
            }
            case 7: {
                AlbumListStoryView albumListStoryView = new AlbumListStoryView(this);
                albumListStoryView.initArgsFromGroup(this, detailPageBean.getWorkType(), groupId(bundle), isOwner(bundle), getAlbumRole(bundle), datas, detailPageBean, pageNum);
                finalView = albumListStoryView;
                break;
            }
            case 13: {
                SubscribeAlbumDetailListStoryView subscribeAlbumListStoryView = new SubscribeAlbumDetailListStoryView(this);
                subscribeAlbumListStoryView.initArgsFromGroup(this, detailPageBean.getWorkType(), groupId(bundle), isOwner(bundle), getAlbumRole(bundle), datas, detailPageBean, pageNum, getSubscribeStatus(bundle));
                finalView = subscribeAlbumListStoryView;
                break;
            }
            case 14: {
                SubscribePayAlbumDetailListStoryView subscribeAlbumListStoryView = new SubscribePayAlbumDetailListStoryView(this);
                subscribeAlbumListStoryView.initArgsFromGroup(this, detailPageBean.getWorkType(), groupId(bundle), isOwner(bundle), getAlbumRole(bundle), datas, detailPageBean, pageNum, getSubscribeStatus(bundle));
                finalView = subscribeAlbumListStoryView;
                break;
            }
            default:
                break;
        }

        // The null is still returned, and onCreate skips addView for it.
        if (finalView == null) {
            finish();
        }
        return finalView;
    }

    /**
     * Builds the deeplink view from the group id; only from-type 5 is handled, with work type
     * fixed at 2.
     */
    private BaseCustomView getWallpaperViewFromScheme(Bundle bundle) {
        if (bundle == null) {
            finish();
            return null;
        }

        StoryView finalView = null;
        int fromType = bundle.getInt(key_FromType);
        String groupId = bundle.getString(Key_GroupId);

        switch (fromType) {
            case 5:
                UrlSchemeStoryView urlSchemeStoryView = new UrlSchemeStoryView(this);
                urlSchemeStoryView.initArgs(this, 2, groupId);
                finalView = urlSchemeStoryView;
                break;
            default:
                break;
        }
        if (finalView == null) {
            finish();
        }
        return finalView;
    }

    private int tagType(Bundle bundle) {
        // Falls back to 3 when the key is absent, unlike the other getters, which fall back to 0,
        // false or null.
        return bundle.getInt(Key_TagType, 3);
    }

    private String tagName(Bundle bundle) {
        return bundle.getString(Key_TagName);
    }

    private String tagId(Bundle bundle) {
        return bundle.getString(Key_TagId);
    }

    /**
     * Stores the album id, then requests the group info. onBegin shows loading; on success the
     * view is built and loading hidden; on empty, failed or network-error results a localized
     * toast is shown and the activity finishes.
     */
    private void readyAlbumDetailInfoFromNet(Bundle bundle) {
        if (bundle == null) {
            finish();
            return;
        }
        int albumId = bundle.getInt(Key_AlbumID);
        if (albumId <= 0) {
            finish();
            return;
        }

        mCurrentAlbumId = albumId;

        // The callbacks use layout_loading, which onCreate assigns before calling this method;
        // calling it earlier would leave the loading layout unchanged.
        GroupModel.getGroupInfo(this, albumId, new onDataResponseListener<AlbumInfoBean>() {
            @Override
            public void onBegin() {
                if (layout_loading != null) {
                    layout_loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDataSucess(AlbumInfoBean data) {
                // The view is added first and the loading layout hidden afterwards.
                getWallpagerView_SchemeAlbumListView(data);

                if (layout_loading != null) {
                    layout_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataEmpty() {
                ToastManager.showShort(BigImageFlowActivity.this, MultiLang.getString("temporarilyNoData", R.string.temporarilyNoData));
                finish();
            }

            @Override
            public void onDataFailed(String error) {
                ToastManager.showShort(BigImageFlowActivity.this, MultiLang.getString("failed", R.string.failed));
                finish();
            }

            @Override
            public void onNetError() {
                ToastManager.showShort(BigImageFlowActivity.this, MultiLang.getString("network_error", R.string.network_error));
                finish();
            }
        });
    }

    /**
     * isOwner is true only when the first album member has getIsOwner() == 1; a null or empty
     * member list gives false. The view gets no preloaded list or current item, and page number 1.
     */
    private void getWallpagerView_SchemeAlbumListView(AlbumInfoBean data) {
        if (data == null) {
            finish();
            return;
        }
        LogHelper.d("PictorialSlideActivity", "getWallpagerView_SchemeAlbumListView:");

        AlbumListStoryView albumListStoryView = new AlbumListStoryView(this);
        List<AlbumInfoBean.AlbumMember> albumMember = data.getAlbumMember();
        boolean isOwner = albumMember != null && albumMember.size() > 0 && albumMember.get(0).getIsOwner() == 1;
        albumListStoryView.initArgsFromGroup(this, 2, String.valueOf(data.getAlbumId()), isOwner, data.getIdentity(), null, null, 1);

        // Setting mCurrentView lets later resume, pause and destroy calls reach the view added
        // after the fetch.
        mCurrentView = albumListStoryView;
        constraintlayout.addView(albumListStoryView);
    }

    /**
     * Fetches the groups for the comma-joined ids and finishes at once when the string is null or
     * empty. Index and from-type are read now and captured as finals for the callback.
     */
    private void readyWallpagerView_DatasFromNet(Bundle bundle) {
        if (bundle == null) {
            finish();
            return;
        }

        String ids = bundle.getString(Key_IDs); // 逗号拼接的字符串
        if (TextUtils.isEmpty(ids)) {
            finish();
            return;
        }

        final int index = bundle.getInt(Key_Index);
        final int fromType = bundle.getInt(key_FromType);

        new GroupListModel().getGroups(this, ids, new onDataResponseListener<List<DetailPageBean>>() {
            @Override
            public void onBegin() {
                if (layout_loading != null) {
                    layout_loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDataSucess(List<DetailPageBean> data) {
                // An empty success is passed to onDataEmpty, so it gets the same toast and finish
                // as a server-reported empty result.
                if (data == null || data.size() == 0) {
                    onDataEmpty();
                    return;
                }

                // The list is cast to ArrayList because the builder takes that type, so the model
                // must return an ArrayList here.
                getWallpagerView_DatasFromNet(fromType, (ArrayList<DetailPageBean>) data, index);

                if (layout_loading != null) {
                    layout_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDataEmpty() {
                ToastManager.showShort(BigImageFlowActivity.this, MultiLang.getString("temporarilyNoData", R.string.temporarilyNoData));
                finish();
            }

            @Override
            public void onDataFailed(String error) {
                ToastManager.showShort(BigImageFlowActivity.this, MultiLang.getString("failed", R.string.failed));
                finish();
            }

            @Override
            public void onNetError() {
                ToastManager.showShort(BigImageFlowActivity.this, MultiLang.getString("network_error", R.string.network_error));
                finish();
            }
        });
    }

    /**
     * Finishes when the index is past the fetched list, for example 2 items and index 2. Only
     * from-type 9 calls initArgs, but the MessageStoryView is set as current and added for any
     * type.
     */
    private void getWallpagerView_DatasFromNet(int fromType, ArrayList<DetailPageBean> datas, int index) {
        if (datas.size() <= index) {
            finish();
            return;
        }
        DetailPageBean detailPageBean = datas.get(index);

        MessageStoryView messageStoryView = new MessageStoryView(this);
        switch (fromType) {
            case 9:
                messageStoryView.initArgs(this, detailPageBean.getWorkType(), datas, detailPageBean);
                break;
            default:
                break;
        }
        mCurrentView = messageStoryView;
        constraintlayout.addView(messageStoryView);
    }

    private String userId(Bundle bundle) {
        return bundle.getString(Key_UserId);
    }

    private String groupId(Bundle bundle) {
        return bundle.getString(Key_GroupId);
    }

    private int sId(Bundle bundle) {
        return bundle.getInt(Key_Sid);
    }

    private int labelId(Bundle bundle) {
        return bundle.getInt(Key_Label_Id);
    }

    /**
     * Autoboxed from getBoolean, so it is never null; an absent key gives false.
     */
    private Boolean isOwner(Bundle bundle) {
        return bundle.getBoolean(Key_IsOwner);
    }

    private int getAlbumRole(Bundle bundle) {
        return bundle.getInt(Key_AlbumRole);
    }

    private int getSubscribeStatus(Bundle bundle) {
        return bundle.getInt(Key_Subscribe_Status);
    }

    //收藏页面的详情页面
    private BaseCustomView getCollectView(Bundle bundle) {
        // Uses the same cache read and emptiness guard as getAllpostsView, but the collect view's
        // init takes only the index, not the current item.
        ArrayList<DetailPageBean> datas = FullScreenDataUtils.getImageDataList(mFromPageType);
        if (datas == null || datas.size() <= 0) {
            finish();
            return null;
        }

        int index = bundle.getInt(Key_Index);
        String userId = bundle.getString(Key_UserId);
        int pageNum = bundle.getInt(Key_PageNum);
        boolean hasMoreData = bundle.getBoolean(Key_HasMoreData);

        CollectImgBigImageFlowView view = new CollectImgBigImageFlowView(this);
        view.init(this, datas, index, userId, pageNum, hasMoreData);
        return view;
    }

    @Override
    public void onBackPressed() {
        LogHelper.d("PictorialSlideActivity:", " onback:");
        // Clears the album id recorded for the album page before the default back handling closes
        // the activity.
        if (mCurrentPage == TransactionRecyclerFragment.Page.FROM_SCHEME_ALBUM) {
            if (mCurrentAlbumId > 0) {
                mCurrentAlbumId = 0;
            }
        }
        super.onBackPressed();
    }
}
