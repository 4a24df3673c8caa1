/*
 * Shows the tags of one album in a three-column grid under a header, and opens the matching album
 * detail page when a tag is tapped, then closes itself. onCreate goes full-screen, binds the
 * views, reads the album id and two flags from the Intent, and requests the tag data. The response
 * is handled on the UI thread, where it fills the title and description, two Glide-loaded
 * backgrounds and the adapter's list. A tap uses the pay flag to choose between two detail
 * activities. A page-view event carrying the album id is sent when data arrives while the page is
 * resumed, and on each resume once tags are loaded.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBean;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumTagBean;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑tag选择页,点击tag进入对应的专辑详情页
 */
public class SubscribeAlbumSwitchTagActivity extends Base92Activity {

    /**
     * Intent extra keys shared by openAlbumDetail and initArgs. They must stay identical on both
     * sides.
     */
    protected static final String KEY_GROUP_ID = "key_group_id";
    protected static final String KEY_IS_PAY_ALBUM = "key_is_pay_album";
    //标识是否从同一个Group的其它TAG跳转而来
    protected static final String KEY_FROM_DETAIL_PAGE_SWITCH = "KEY_FROM_DETAIL_PAGE_SWITCH";

    /**
     * Column count of the tag grid's GridLayoutManager.
     */
    private static final int IMGS_COLUMN_NUM = 3;

    private ImageView mTopBackgroundView;
    private TextView mTitleView;
    private TextView mDecView;
    private LinearLayoutCompat mContentPanelView;
    private RecyclerView mTagsRecyclerView;
    private GridLayoutManager mGridLayoutManager;

    private AlbumTagItemAdapter mAlbumTagItemAdapter;

    private int albumId;
    private boolean isPayAlbum;
    private boolean fromDetailPageSwitch;
    /**
     * Starts empty and is shared with the adapter at construction. updateAlbumDetailInfo then
     * replaces it with the response's tag list, which may be null.
     */
    private List<AlbumTagBean.tags> mAlbumTagList = new ArrayList<>();

    /**
     * Any failure to start the activity is caught and only printed, so the caller gets no signal
     * that it failed.
     */
    public static void openAlbumDetail(final Context context, int albumId, boolean isPayAlbum, boolean fromDetailPageSwitch) {
        try {
            Intent intent = new Intent(context, SubscribeAlbumSwitchTagActivity.class);
            intent.putExtra(KEY_GROUP_ID, albumId);
            intent.putExtra(KEY_IS_PAY_ALBUM, isPayAlbum);
            intent.putExtra(KEY_FROM_DETAIL_PAGE_SWITCH, fromDetailPageSwitch);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), 0, false);
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().SubscribeAlbumSwitchTagPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before the content view is inflated, so the window starts
        // without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        registerEventBus();
        setContentView(R.layout.activity_subscribe_album_process);
        // initViews runs first so the adapter and views exist. initArgs then sets albumId, and
        // loadData sends that id in the request.
        initViews();
        initArgs();
        loadData(true);
    }

    private void initArgs() {
        Intent intent = getIntent();
        albumId = intent.getIntExtra(KEY_GROUP_ID, 0);
        isPayAlbum = intent.getBooleanExtra(KEY_IS_PAY_ALBUM, false);
        fromDetailPageSwitch = intent.getBooleanExtra(KEY_FROM_DETAIL_PAGE_SWITCH, false);

        // An id of 0 or below closes the page, and a missing extra falls back to 0.
        if(albumId <= 0) {
            finish();
        }
    }

    private void initViews() {
        mTopBackgroundView = findViewById(R.id.iv_top_background);
        mTitleView = findViewById(R.id.tv_title);
        mDecView = findViewById(R.id.tv_dec);
        mContentPanelView = findViewById(R.id.ll_content_panel);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        mTagsRecyclerView = findViewById(R.id.tags_recycler);
        mGridLayoutManager = new GridLayoutManager(SubscribeAlbumSwitchTagActivity.this, IMGS_COLUMN_NUM);
        mTagsRecyclerView.setLayoutManager(mGridLayoutManager);
        mTagsRecyclerView.setHasFixedSize(true);
        mTagsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the same list object as mAlbumTagList and reports taps through
        // onItemClickListener.
        mAlbumTagItemAdapter = new AlbumTagItemAdapter(SubscribeAlbumSwitchTagActivity.this, mAlbumTagList, onItemClickListener());
        // A tap on the adapter's error footer is passed to the inherited prompt helper, but only
        // when that helper exists.
        mAlbumTagItemAdapter.setOnFootErrorClickListener(() -> {
            if(mPromptLayoutHelper != null) {
                mPromptLayoutHelper.onErrorFooterClick();
            }
        });
        mTagsRecyclerView.setAdapter(mAlbumTagItemAdapter);
    }

    protected onItemClickListener onItemClickListener() {
        return obj -> {
            AlbumTagBean.tags data = (AlbumTagBean.tags) obj;
            // indexOf compares with equals, so the tapped tag must still be in the current list.
            // Only a found tag (index 0 or more) opens a detail page and is reported.
            int position = mAlbumTagList.indexOf(data);
            if(position >= 0) {
                openDetailPage(isPayAlbum, albumId, data.tagId);
                pageClickReport("Image", String.valueOf(albumId));
            }
        };
    }

    private void openDetailPage(boolean isPayAlbum, int albumId, int tagId) {
        // The tag id travels as a String to both detail activities, and fromDetailPageSwitch is
        // passed through unchanged.
        if(isPayAlbum) {
            SubscribePayAlbumWithTagDetailActivity.openAlbumDetailPay(this, albumId, String.valueOf(tagId), fromDetailPageSwitch, 0, 0);
        } else {
            SubscribeAlbumDetailActivityV2.openAlbumDetail(this, albumId, String.valueOf(tagId), fromDetailPageSwitch);
        }
        // The page finishes after starting the detail activity, so this selector does not stay on
        // the back stack beneath it.
        finish();
    }

    private void loadData(boolean isFirstLoad) {
        GroupModel.getAlbumTagData(this, albumId, new onDataResponseListener<AlbumTagBean>() {
            @Override
            public void onBegin() {
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(final AlbumTagBean albumTagBean) {
                // A result that arrives after the page began finishing is dropped. Otherwise it is
                // posted to the UI thread, because the views are updated there.
                if(!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllPromptLayout();
                            // A success with a null bean is shown as the same error layout used
                            // for failures.
                            if (albumTagBean == null) {
                                showDataErrorLayout();
                                return;
                            }
                            updateAlbumDetailInfo(albumTagBean);
                        }
                    });
                }
            }

            @Override
            public void onDataFailed(String errorMsg) {
                // Failure, empty data and network error all end in the same error layout, through
                // showLoadFailedLayout.
                showLoadFailedLayout();
            }

            @Override
            public void onDataEmpty() {
                showLoadFailedLayout();
            }

            @Override
            public void onNetError() {
                showLoadFailedLayout();
            }
        });
    }

    private void showLoadFailedLayout() {
        if(!isFinishing()) {
            // The layout switch is posted to the UI thread, whichever thread calls this.
            runOnUiThread(() -> {
                dismissAllPromptLayout();
                showDataErrorLayout();
            });
        }
    }

    /**
     * 更新数据
     * @param mTmpData
     */
    private void updateAlbumDetailInfo(AlbumTagBean mTmpData) {
        if(mTmpData == null) {
            return;
        }
        // The field is replaced by the response's list. It is no longer the object the adapter was
        // built with, which is why updateDatas is called below.
        mAlbumTagList = mTmpData.tags;

        //顶部背景
        if(!TextUtils.isEmpty(mTmpData.bgUrl)) {
            RequestOptions options = new RequestOptions();
            // The placeholder and the error image share the same colour, so a slow or failed load
            // looks the same as having no URL at all.
            options.error(R.color.color_202e59).placeholder(R.color.color_202e59);
            Glide.with(this).load(mTmpData.bgUrl).apply(options).into(mTopBackgroundView);
        } else {
            mTopBackgroundView.setBackgroundResource(R.color.color_202e59);
        }

        if(!TextUtils.isEmpty(mTmpData.title)) {
            mTitleView.setText(mTmpData.title);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        //专辑描述
        if(!TextUtils.isEmpty(mTmpData.descs)) {
            mDecView.setText(mTmpData.descs);
        } else {
            mDecView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTmpData.bgUrl2)) {
            RequestOptions options = new RequestOptions();
            options.error(R.color.color_202e59).placeholder(R.color.color_202e59);
            // A CustomTarget is used because the image becomes the panel's background rather than
            // an ImageView source. When the load is cleared, the panel falls back to the plain
            // colour.
            Glide.with(this).load(mTmpData.bgUrl2).apply(options).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mContentPanelView.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    mContentPanelView.setBackgroundResource(R.color.color_202e59);
                }
            });
        } else {
            mContentPanelView.setBackgroundResource(R.color.color_202e59);
        }

        // Only a non-empty list is pushed to the adapter. A null or empty response leaves the grid
        // as it was.
        if(mAlbumTagList!= null && mAlbumTagList.size() > 0) {
            mAlbumTagItemAdapter.updateDatas(mAlbumTagList);
            mAlbumTagItemAdapter.notifyDataSetChanged();
        }

        // Sends the first page view only when the page is resumed and no page view has been sent
        // yet. The onResume override reports separately.
        if(mResumed &&!isAlreadyReportPage) {
            pageViewShowReport();
        }
    }


    /**
     * Becomes true after the first report in pageViewShowReport, and then stops
     * updateAlbumDetailInfo from reporting again.
     */
    private boolean isAlreadyReportPage = false;

    //页面曝光上报
    @Override
    public void pageViewShowReport() {
        // An empty page name skips the report and leaves isAlreadyReportPage false.
        if(!TextUtils.isEmpty(getPageName())){
            AppEventBean mAppEventBean = new AppEventBeanBuilder().page_name(getPageName()).collections_id(String.valueOf(albumId)).build();
            AppEventReportUtils.getInstance().App_PageView_Report(mAppEventBean);
            isAlreadyReportPage = true;
        }
    }

    //跳转到其他页面再返回就会上报PageView
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is reported on a resume before tags are loaded, or when the response replaced
        // the list with null.
        if(mAlbumTagList != null && !mAlbumTagList.isEmpty()) {
            pageViewShowReport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is told to tear down before the event bus registration from onCreate is
        // undone.
        if(mAlbumTagItemAdapter != null) {
            mAlbumTagItemAdapter.onDestroy();
        }
        unRegisterEventBus();
    }

    @Override
    protected boolean isShowOnLockScreen() {
        // Answers true to the base class's lock-screen hook for this page.
        return true;
    }
}
