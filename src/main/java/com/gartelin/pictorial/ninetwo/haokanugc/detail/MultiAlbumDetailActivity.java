/*
 * Shows one album's images in a two-column grid that loads in pages, with the album header either
 * passed in the Intent or fetched from GroupModel. The header's identity value picks the mode:
 * identity 1 gives the settings, publish and permission-label controls, and any other value gives
 * a multi-select mode. In multi-select mode, chosen image groupIds collect in multiAlbumIdList and
 * are sent together through ModelLike.joinWallpaper. Paging is shared by getImageList, loadData
 * and the scroll listener through mPage, isLoading and hasMoreData, and all of them read and write
 * the mDatas list that the adapter also holds. EventBus subscribers, registered in onCreate and
 * unregistered in onDestroy, patch mDatas when images, comments, collects or follows change on
 * other screens.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBean;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.http.img.ImgListener;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.events.EventChangeGroupName;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventJoinWallpaper;
import com.gartelin.pictorial.ninetwo.events.EventLikeCommentChange;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventReleaseComment;
import com.gartelin.pictorial.ninetwo.events.EventRemoveGroupImg;
import com.gartelin.pictorial.ninetwo.events.EventSaveSuccess;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.cloud.group.AlbumSettingActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishUploadActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.http.models.ModelLike;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiAlbumDetailActivity extends Base92Activity {

    /**
     * Album type values; albumType becomes VALUE_PERSONAL_ALBUM when the header's identity is 1
     * and VALUE_OTHER_ALBUM otherwise, and switchUI and getPageName branch on it.
     */
    public static final int VALUE_PERSONAL_ALBUM = 1;
    public static final int VALUE_OTHER_ALBUM = 2;
    /**
     * Intent extra keys; the album id travels as a String and is parsed back with Integer.parseInt
     * before every GroupModel request.
     */
    private static final String KEY_ALBUMTYPE = "key_albumtype";
    private static final String KEY_ALBUMBEAN = "key_albumbean";
    private static final String KEY_GROUP_ID = "key_group_id";
    /**
     * Column count for the GridLayoutManager; the spacing decoration below picks a column from
     * position parity, so the two agree only while this stays 2.
     */
    private static final int IMGS_COLUMN_NUM = 2;
    /**
     * Set in setGroupInfo when the header identity is 1, and passed to the image preview as
     * Key_IsOwner.
     */
    private boolean isOwner = false;//自己
    /**
     * Stays 0 until the Intent or the header sets it; while it is 0, getPageName falls through to
     * the other-album page name.
     */
    private int albumType;

    private RecyclerView mImageListRecycler;
    /**
     * Next 1-based page to request; it goes up only after a successful page, loadData(true) resets
     * it to 1, and openImagePreview forwards it as Key_PageNum.
     */
    private int mPage = 1;
    /**
     * Backing list given to the adapter's constructor and to updateDatas; setImgDatas can swap the
     * reference, so event handlers always read the field and never keep a copy.
     */
    private List<AlbumDetailBean> mDatas = new ArrayList<>();
    private String albumId;
    /**
     * Header identity value, forwarded to the preview as Key_AlbumRole.
     */
    private int mAlbumRole = 0;
    private MultiAlbumDetailAdapter mImageAdapter;
    private GridLayoutManager gridLayoutManager;
    private ConstraintLayout cons_recycler;
    private CV_HkSwipeRefreshLayout swiperefresh_container;
    /**
     * Set true by any non-empty page and false by an empty one; the scroll listener requests more
     * pages only while it is true.
     */
    private boolean hasMoreData;
    /**
     * Set in the request's onBegin and cleared in every result callback; loadData returns early
     * while it is true.
     */
    private boolean isLoading;
    private ImageView backView;
    /**
     * True while multi-select mode is on; the back area then leaves that mode instead of closing
     * the screen.
     */
    private boolean albumIsSelected;//是否多选中
    private TextView multiSelectBtn;
    private ImageView settingView;
    private View publishView;
    /**
     * groupIds of the chosen images, created on first use; joinWallpaper joins them with commas.
     */
    private List<String> multiAlbumIdList;
    private RelativeLayout rlJoinContainer;
    private ImageView ivChoose;//  全选
    private TextView tvChoose;//加入壁纸
    private TextView albumNameTv;
    private TextView albumLabelTv;
    private AlbumInfoBean groupInfoBean;
    /**
     * Set once a page-view report has gone out, so that setGroupInfo does not report again.
     */
    private boolean isAlreadyReportPage;
    /**
     * Album name kept aside so that cancelMultiSelect can put it back over the "N selected" title.
     */
    private String curAlbumName;
    /**
     * Select-all flag; while it is set, the scroll listener rebuilds the id list from every loaded
     * item each time scrolling stops.
     */
    private boolean albumIsAllSelected;

    /**
     * Passes the header bean so that initArgs can show it at once and request images without
     * fetching the header first; exceptions from startActivity are printed and dropped.
     */
    public static void openAlbumDetailActivity(Context context, int groupId, AlbumInfoBean albumInfoBean) {
        try {
            Intent intent = new Intent(context, MultiAlbumDetailActivity.class);
            intent.putExtra(KEY_GROUP_ID, String.valueOf(groupId));
            intent.putExtra(KEY_ALBUMBEAN, albumInfoBean);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No header bean here, but the given type lets initArgs switch the UI before the header
     * request comes back.
     */
    public static void openAlbumDetailActivityForType(Context context, int groupId, int albumType) {
        try {
            Intent intent = new Intent(context, MultiAlbumDetailActivity.class);
            intent.putExtra(KEY_GROUP_ID, String.valueOf(groupId));
            intent.putExtra(KEY_ALBUMTYPE, albumType);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the id is passed, so the UI mode is decided when the header response arrives.
     */
    public static void openAlbumDetailActivityForId(Context context, int groupId) {
        try {
            Intent intent = new Intent(context, MultiAlbumDetailActivity.class);
            intent.putExtra(KEY_GROUP_ID, String.valueOf(groupId));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initStatusBar() {
        // Light grey bar background, with dark status icons unless night mode is on.
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(),
                getResources().getColor(R.color.color_f5f5f5),
                !StatusBarUtil.isNightMode(this));
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.rootView);
    }

    /**
     * initViews must run before initArgs, because initArgs writes to views through setGroupInfo
     * and switchUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEventBus();

        setContentView(R.layout.activity_multi_album_detail);
        initViews();
        this.mPage = 1;
        initArgs();
    }

    private void initViews() {
        swiperefresh_container = (CV_HkSwipeRefreshLayout) findViewById(R.id.swiperefresh_container);
        initSwiperRefreshView();
        albumNameTv = findViewById(R.id.tv_album_name);
        albumLabelTv = findViewById(R.id.tv_album_label);
        cons_recycler = findViewById(R.id.cons_recycler);
        mImageListRecycler = (RecyclerView) findViewById(R.id.recycler_group);

        backView = findViewById(R.id.iv_back);
        // One tap target with two roles: in multi-select mode it cancels the selection, and
        // otherwise it finishes the activity.
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumIsSelected) {
                    cancelMultiSelect();
                } else {
                    finish();
                }
            }
        });

        settingView = findViewById(R.id.iv_setting);
        settingView.setOnClickListener(this::groupSetting);
        publishView = findViewById(R.id.img_publish);
        publishView.setOnClickListener(this::goToPublish);

        multiSelectBtn = findViewById(R.id.tv_multi_select);

        rlJoinContainer = findViewById(R.id.rl_join);
        // When BarConfig.checkNavigationBarInteractionModeInFull() returns false, the join bar's
        // height is set to the dp_66 size.
        if (!BarConfig.checkNavigationBarInteractionModeInFull()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlJoinContainer.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(this, R.dimen.dp_66);
            rlJoinContainer.setLayoutParams(layoutParams);
        }
        ivChoose = findViewById(R.id.iv_choose);
        tvChoose = findViewById(R.id.tv_join_wallpaper);
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the scale animation on the button, then sends the join request right away
                // without waiting for the animation.
                v.startAnimation(AnimationUtils.loadAnimation(MultiAlbumDetailActivity.this, R.anim.view_scale));
                joinWallpaper();
            }
        });
        findViewById(R.id.ll_select_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSelectAllOrNo();
            }
        });

        initRecyclerImgsView();
        initOthersListeners();
    }

    /**
     * Toggle for the select-all label: a second tap clears every selection and hides the
     * multi-select button, and the user stays in multi-select mode.
     */
    private void switchSelectAllOrNo() {
        if (albumIsAllSelected) {
            multiSelectBtn.setVisibility(View.GONE);
            cancelAllSelect();
        } else {
            selectAll();
        }
    }

    /**
     * Two start paths: with a header bean, the header is shown, the type comes from identity and
     * page 1 is requested directly; without one, loadGroupData(true, true) fetches the header and
     * then requests images from its callback.
     */
    private void initArgs() {
        Intent intent = getIntent();
        if (!intent.hasExtra(KEY_GROUP_ID)) {
            finish();
        }
        this.albumId = intent.getStringExtra(KEY_GROUP_ID);
        if (TextUtils.isEmpty(this.albumId)) {
            finish();
        }
        groupInfoBean = getIntent().getParcelableExtra(KEY_ALBUMBEAN);
        if (groupInfoBean != null) {
            setGroupInfo(groupInfoBean);
            // Identity 1 means the viewer owns the album; every other value is treated as someone
            // else's album.
            albumType = groupInfoBean.getIdentity() == 1 ? VALUE_PERSONAL_ALBUM : VALUE_OTHER_ALBUM;
            getImageList(true);
            switchUI();
        } else {
            if (intent.hasExtra(KEY_ALBUMTYPE)) {
                // The default of VALUE_OTHER_ALBUM is never used here, because hasExtra was
                // checked first.
                albumType = intent.getIntExtra(KEY_ALBUMTYPE, VALUE_OTHER_ALBUM);
                switchUI();
            }
            loadGroupData(true, true);
        }
    }

    /**
     * Owners get settings, publish and the permission label; other viewers get the multi-select
     * button instead. The join bar stays hidden in both cases until startMultiSelect shows it.
     */
    private void switchUI() {
        if (albumType == VALUE_PERSONAL_ALBUM) {
            settingView.setVisibility(View.VISIBLE);
            publishView.setVisibility(View.VISIBLE);
            albumNameTv.setVisibility(View.VISIBLE);
            albumLabelTv.setVisibility(View.VISIBLE);
            multiSelectBtn.setVisibility(View.GONE);
            rlJoinContainer.setVisibility(View.GONE);
        } else {
            settingView.setVisibility(View.GONE);
            publishView.setVisibility(View.GONE);
            albumNameTv.setVisibility(View.VISIBLE);
            albumLabelTv.setVisibility(View.GONE);
            multiSelectBtn.setVisibility(View.VISIBLE);
            // The listener is set again each time switchUI runs for an other-album, replacing the
            // earlier one.
            multiSelectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMultiSelect();
                }
            });
            rlJoinContainer.setVisibility(View.GONE);
        }
    }

    private void initSwiperRefreshView() {
        swiperefresh_container.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Pull-to-refresh goes through loadData(true), which refetches the header and restarts
        // from page 1.
        swiperefresh_container.setOnRefreshListener(() -> loadData(true));
    }

    private void initRecyclerImgsView() {
        if (mImageListRecycler == null) {
            return;
        }

        //间隔
        final int space = DisplayUtil.dip2px(this, R.dimen.dp_6);
        // Spacing is applied by the decoration below, not by the layout manager.
        gridLayoutManager = new GridLayoutManager(this, IMGS_COLUMN_NUM);
        mImageListRecycler.setLayoutManager(gridLayoutManager);
        mImageListRecycler.setHasFixedSize(true);
        mImageListRecycler.setItemAnimator(new DefaultItemAnimator());
        mImageListRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int pos = lp.getSpanIndex();
                int position = parent.getChildAdapterPosition(view);
                // Odd adapter positions are treated as the second column. With space = 12px,
                // position 0 gets left 24 and right 6, and position 1 gets left 6 and right 24.
                // NO_POSITION (-1) gives (−1+1)%2 == 0, so such a view takes the second-column
                // gaps.
                if ((position + 1) % 2 == 0) {
                    //第二列：右边距为两倍间隔，左边距为半个间隔
                    rect.right = space * 2;
                    rect.left = space / 2;
                } else {
                    //第一列：左边距为两倍间隔，右边距为半个间隔
                    rect.left = space * 2;
                    rect.right = space / 2;
                }
                rect.bottom = space;
            }
        });

        // Paging is checked only when the scroll state changes, not on every scroll step.
        mImageListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (hasMoreData && !isLoading) {
                        int pos = gridLayoutManager.findLastVisibleItemPosition();
                        // Prefetch threshold of six items. With 20 items loaded, a last visible
                        // position of 14 gives 20 >= 20 and loads the next page, while 13 gives 19
                        // and does not.
                        if ((pos + 6) >= mDatas.size()) {
                            loadData(false);
                        }
                    }

                    //全选状态下，滚动停止后按已加载的数据重新收集ID
                    if (albumIsAllSelected && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The list is rebuilt rather than added to, so each loaded item is counted
                        // once, including items from pages that arrived after select-all.
                        if (multiAlbumIdList == null) {
                            multiAlbumIdList = new ArrayList<>();
                        } else {
                            multiAlbumIdList.clear();
                        }
                        for (AlbumDetailBean albumDetailBean : mDatas) {
                            multiAlbumIdList.add(albumDetailBean.groupId);
                        }
                        // The count is written into the title only during multi-select, so the
                        // album name is not overwritten otherwise.
                        if (albumIsSelected) {
                            albumNameTv.setText(MultiLang.getStubText("has_select_some", R.string.has_select_some, String.valueOf(multiAlbumIdList.size())));
                        }
                    }
                }
            }
        });

        // The adapter shares mDatas and reports item taps and per-item select and deselect events
        // to the listeners below.
        mImageAdapter = new MultiAlbumDetailAdapter(this, mDatas,
                onItemClickListener(), new MultiSelectListener<AlbumDetailBean>() {
            @Override
            public void onSelect(AlbumDetailBean data, int pos) {
                LogHelper.d("MultiAlbumDetailActivity", "onSelect position " + pos);
                if (multiAlbumIdList == null) {
                    multiAlbumIdList = new ArrayList<>();
                }
                if (!TextUtils.isEmpty(data.groupId) && !multiAlbumIdList.contains(data.groupId)) {
                    multiAlbumIdList.add(data.groupId);
                }

                if (!multiAlbumIdList.isEmpty()) {
                    tvChoose.setEnabled(true);
                    //选满了，全选也同时选上
                    if (multiAlbumIdList.size() == mDatas.size()) {
                        ivChoose.setImageResource(R.drawable.icon_album_pic_selected);
                    } else {
                        ivChoose.setImageResource(R.drawable.choose_blue_no);
                    }
                } else {
                    tvChoose.setEnabled(false);
                }
                albumNameTv.setText(MultiLang.getStubText("has_select_some", R.string.has_select_some, String.valueOf(multiAlbumIdList.size())));
            }

            @Override
            public void cancelSelect(AlbumDetailBean data, int pos) {
                LogHelper.d("MultiAlbumDetailActivity", "cancelSelect position " + pos);
                if (multiAlbumIdList == null) {
                    multiAlbumIdList = new ArrayList<>();
                }
                albumIsAllSelected = false;
                mImageAdapter.updateAllSelect(albumIsAllSelected);
                ivChoose.setImageResource(R.drawable.choose_blue_no);
                if (!TextUtils.isEmpty(data.groupId)) {
                    multiAlbumIdList.remove(data.groupId);
                }
                if (!multiAlbumIdList.isEmpty()) {
                    tvChoose.setEnabled(true);
                } else {
                    tvChoose.setEnabled(false);
                }
                albumNameTv.setText(MultiLang.getStubText("has_select_some", R.string.has_select_some, String.valueOf(multiAlbumIdList.size())));
            }
        });
        // A tap on the footer's error state is handed to the prompt helper's retry.
        mImageAdapter.setOnFootErrorClickListener(() -> {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.onErrorFooterClick();
            }
        });
        mImageListRecycler.setAdapter(mImageAdapter);
    }

    /**
     * Pull-to-refresh is turned off during selection, because a refresh resets mPage and replaces
     * mDatas underneath the chosen items. The back icon becomes a cancel icon, the join button is
     * enabled only if ids are already held, and "Choose" is reported only for other-albums.
     */
    private void startMultiSelect() {
        albumIsSelected = true;
        swiperefresh_container.setEnabled(false);
        rlJoinContainer.setVisibility(View.VISIBLE);
        albumNameTv.setVisibility(View.VISIBLE);
        albumNameTv.setText(MultiLang.getStubText("has_select_some", R.string.has_select_some, "0"));
        backView.setImageResource(R.drawable.icon_cancel_hei);
        if (multiAlbumIdList == null) {
            multiAlbumIdList = new ArrayList<>();
        }
        if (mImageAdapter != null) {
            mImageAdapter.showMultiStatus();
        }
        if (!multiAlbumIdList.isEmpty()) {
            tvChoose.setEnabled(true);
        } else {
            tvChoose.setEnabled(false);
        }
        multiSelectBtn.setVisibility(View.GONE);
        if (albumType == VALUE_OTHER_ALBUM) {
            pageClickReport("Choose");
        }
    }

    /**
     * 取消多选
     */
    private void cancelMultiSelect() {
        cancelAllSelect();
        multiSelectBtn.setVisibility(View.VISIBLE);
        albumIsSelected = false;
        // albumIsSelected is false at this point, so the adapter's select-all state is cleared.
        mImageAdapter.updateAllSelect(albumIsSelected);
        swiperefresh_container.setEnabled(true);
        rlJoinContainer.setVisibility(View.GONE);
        albumNameTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(curAlbumName)) {
            albumNameTv.setText(curAlbumName);
        }
        backView.setImageResource(R.drawable.icon_back_arrow);
        if (multiAlbumIdList != null) {
            multiAlbumIdList.clear();
        }
        tvChoose.setEnabled(false);
        if (mImageAdapter != null) {
            mImageAdapter.closeMultiStatus();
        }
    }


    /**
     * Sets the flag only when the adapter exists, shows the adapter's content-item count, and then
     * rebuilds the ids from the adapter's data list, skipping empty groupIds. "Choose_all" is
     * reported for other-albums.
     */
    private void selectAll() {
        if (mImageAdapter != null) {
            albumIsAllSelected = true;
            mImageAdapter.selectAll();
        }
        albumNameTv.setText(MultiLang.getStubText("has_select_some", R.string.has_select_some, String.valueOf(mImageAdapter.getContentItemCount())));
        if (multiAlbumIdList == null) {
            multiAlbumIdList = new ArrayList<>();
        }
        multiAlbumIdList.clear();
        List<AlbumDetailBean> imageAdapterDataList = mImageAdapter.getDataList();
        if (imageAdapterDataList != null) {
            for (AlbumDetailBean albumDetailBean : imageAdapterDataList) {
                if (!TextUtils.isEmpty(albumDetailBean.groupId)) {
                    multiAlbumIdList.add(albumDetailBean.groupId);
                }
            }
        }
        ivChoose.setImageResource(R.drawable.icon_album_pic_selected);
        if (!multiAlbumIdList.isEmpty()) {
            tvChoose.setEnabled(true);
        }
        if (albumType == VALUE_OTHER_ALBUM) {
            pageClickReport("Choose_all");
        }
    }

    /**
     * Clears the selection but keeps multi-select mode on; the title resets to zero and the join
     * button is disabled.
     */
    private void cancelAllSelect() {
        if (multiAlbumIdList != null) {
            multiAlbumIdList.clear();
        }
        if (mImageAdapter != null) {
            mImageAdapter.cancelSelectAll();
        }
        albumIsAllSelected = false;
        albumNameTv.setText(MultiLang.getStubText("has_select_some", R.string.has_select_some, "0"));
        ivChoose.setImageResource(R.drawable.choose_blue_no);
        tvChoose.setEnabled(false);
    }

    /**
     * 加入壁纸：成功后将所选图片标记为已收藏。
     */
    private void joinWallpaper() {
        if (multiAlbumIdList == null) {
            return;
        }
        String ids = multiAlbumIdList.stream().map(id -> String.valueOf(id)).collect(Collectors.joining(","));
        ModelLike modelLike = new ModelLike();
        modelLike.joinWallpaper(this, ids, new onDataResponseListener<Object>() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onDataSucess(Object o) {
                // UI work is posted with runOnUiThread and skipped once the activity is finishing.
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (albumType == VALUE_OTHER_ALBUM) {
                                pageClickReport("Choose_join");
                            }
                            Prefs.checkOpenResumeMagazine(MultiAlbumDetailActivity.this, 10);
                            // Marks the matching loaded items as collected, with isCollect2 set to
                            // "1", so the grid shows the join without a reload.
                            if (multiAlbumIdList != null && mDatas != null) {
                                for (String s : multiAlbumIdList) {
                                    for (AlbumDetailBean albumDetailBean : mDatas) {
                                        if (!TextUtils.isEmpty(s) && s.equals(albumDetailBean.groupId)) {
                                            albumDetailBean.isCollect2 = "1";
                                        }
                                    }
                                }
                            }
                            if (multiAlbumIdList != null && mDatas != null) {
                                for (String s : multiAlbumIdList) {
                                    for (AlbumDetailBean albumDetailBean : mDatas) {
                                        if (!TextUtils.isEmpty(s) && s.equals(albumDetailBean.groupId)) {
                                            albumDetailBean.isCollect2 = "1";
                                        }
                                    }
                                }
                            }
                            // This must come after the marking above, because cancelMultiSelect
                            // clears multiAlbumIdList; ids was built earlier, so the event below
                            // still carries every id.
                            cancelMultiSelect();
                            // Tells other screens which ids were joined, then posts a tip event.
                            EventBus.getDefault().post(new EventJoinWallpaper(ids));
                            EventBus.getDefault().post(new EventShowTip(2));
                            // Sets a listener on the shared PullImgManager; the success toast
                            // waits for its onEnd, which first removes the listener so that later
                            // pulls do not show this screen's toast.
                            PullImgManager.get().setImgListener(new ImgListener() {
                                @Override
                                public void onBegin() {

                                }

                                @Override
                                public void onEnd(int groupCount, int bitmapCount, int failCount) {
                                    PullImgManager.get().setImgListener(null);
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastManager.showShort(MultiAlbumDetailActivity.this, getString(R.string.join_wallpaper_success));
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onPrepare() {

                                }

                                @Override
                                public void onProgress(DetailPageBean detailPageBean, int errorCode, int clickType) {

                                }

                                @Override
                                public void onError(int responseCode, String stage, Throwable t) {

                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onDataEmpty() {
                joinFail();
            }

            @Override
            public void onDataFailed(String message) {
                joinFail();
            }

            @Override
            public void onNetError() {
                joinFail();
            }
        });
    }

    /**
     * Shows the failure toast on the main thread unless the activity is finishing.
     */
    private void joinFail() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastManager.showShort(MultiAlbumDetailActivity.this, MultiLang.getString("join_wallpaper_fail", R.string.join_wallpaper_fail));
                }
            });
        }
    }

    /**
     * Finds the tapped item in mDatas by indexOf, which uses equals; if it is not found, nothing
     * happens. mLoadedDetailStates is set to 1 unless it is already 2, and the click is reported
     * only once the header is known.
     */
    protected onItemClickListener onItemClickListener() {
        return item -> {
            DetailPageBean baseBean = (DetailPageBean) item;
            int index = mDatas.indexOf(baseBean);
            if (index >= 0) {
                openImagePreview(index);
                if (baseBean.mLoadedDetailStates != 2) {
                    baseBean.mLoadedDetailStates = 1;
                }
                if (groupInfoBean != null) {
                    pageClickReport("Collections", String.valueOf(groupInfoBean.getAlbumId()));
                }
            }
        };
    }

    /**
     * Hands a new list holding the same items to FullScreenDataUtils, so that later changes to
     * mDatas do not change the preview's list. The same 7 is used for the data slot and for
     * key_FromType, and mPage is the next page the preview can request.
     */
    private void openImagePreview(int index) {
        Intent intent = new Intent(getWeakActivity(), BigImageFlowActivity.class);
        intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);
        Bundle args = new Bundle();
        FullScreenDataUtils.setImageDataList(7, new ArrayList<>(mDatas));
        args.putInt("Key_Index", index);
        args.putString("Key_GroupId", albumId);
        args.putBoolean("Key_IsOwner", isOwner);
        args.putInt("Key_PageNum", mPage);
        args.putInt("key_FromType", 7);
        args.putInt("Key_AlbumRole", mAlbumRole);
        intent.putExtra("Key_Args", args);
        getWeakActivity().startActivity(intent);
    }

    /**
     * A one-time layout listener: after the first layout it installs the empty-state view and
     * sizes every prompt layout to the space below the list, then removes itself.
     */
    private void initOthersListeners() {
        setPromptLayoutHelper(this, cons_recycler, onPromptListener());
        if (mPromptLayoutHelper != null) {
            //布局完成后按列表位置设置提示页高度
            cons_recycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    readEmptyPager();
                    int[] location = new int[2];
                    cons_recycler.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                    // For example, a screen height of 2000px, a list top at 300px and a dp_50 of
                    // 150px give prompt layouts 1550px tall.
                    mPromptLayoutHelper.setAllPromptH(BaseConstant.sScreenH - location[1] - DisplayUtil.dip2px(getWeakActivity(), R.dimen.dp_50));
                    cons_recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Ignores rapid repeat taps, then opens album settings with the id and the current header
     * bean, which may still be null.
     */
    private void groupSetting(View view) {
        if (CommonUtil.isQuickClick(view)) {
            return;
        }
        AlbumSettingActivity.goGroupSettingActivity(this, albumId, groupInfoBean);
    }

    /**
     * A logged-out user gets the login dialog. Otherwise the header bean goes to the publish flow
     * through the static field PublishUploadActivity.AlbumInfoBean_FromGroupToPublish. "Create" is
     * reported in both cases when the header is known.
     */
    private void goToPublish(View view) {
        if (CommonUtil.isQuickClick(view)) {
            return;
        }
        if (LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
            LoginHelper.showGuideLoginDialog(null);
        } else {
            PublishUploadActivity.AlbumInfoBean_FromGroupToPublish = groupInfoBean;
            PublishSelectActivity.startTargetActivity(this, null, null);
        }
        if (groupInfoBean != null) {
            pageClickReport("Create", String.valueOf(groupInfoBean.getAlbumId()));
        }
    }

    /**
     * Connects the prompt helper to this screen: a retry tap shows loading and refreshes, and the
     * footer methods forward to the adapter.
     */
    private PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                showLoadingLayout();//显示loading
                loadData(true);
            }

            @Override
            public boolean isFooterPrompt() {
                // Once there is data, prompts appear in the list footer; with no data they cover
                // the whole list area.
                return (mImageAdapter != null && mDatas != null && mDatas.size() > 0);
            }

            @Override
            public void hideFooter() {
                if (mImageAdapter != null) {
                    mImageAdapter.hideFooter();
                }
            }

            @Override
            public void showFooterNoMore() {
                if (mImageAdapter != null) {
                    mImageAdapter.setFooterNoMore();
                }
            }

            @Override
            public void showFooterError() {
                if (mImageAdapter != null) {
                    mImageAdapter.setFooterError();
                }
            }

            @Override
            public void showFooterLoading() {
                if (mImageAdapter != null) {
                    mImageAdapter.setFooterLoading();
                }
            }
        };

    }

    /**
     * Builds the no-images view and registers it with the prompt helper under slot 4. This runs
     * after the first layout and again after each failed page load.
     */
    private void readEmptyPager() {
        View view = LayoutInflater.from(this).inflate(R.layout.cv_personcenter_releaseprompt, cons_recycler, false);
        ((ImageView) view.findViewById(R.id.img_empty)).setImageResource(R.drawable.empty_posts_account);
        ((TextView) view.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("noImages", R.string.noImages));
        mPromptLayoutHelper.replaceLayout(4, view);
    }

    /**
     * 请求头部信息
     */
    private void loadGroupData(boolean isFirstRequest, boolean bindingGroup) {
        int startAlbumId;
        try {
            startAlbumId = Integer.parseInt(albumId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        GroupModel.getMultiAlbumInfo(this, startAlbumId, new onDataResponseListener<AlbumInfoBean>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(AlbumInfoBean result) {
                MultiAlbumDetailActivity.this.groupInfoBean = result;
                // setGroupInfo finishes the activity when the result is null.
                setGroupInfo(result);
                if (isFirstRequest) {
                    if (groupInfoBean != null) {
                        albumType = groupInfoBean.getIdentity() == 1 ? VALUE_PERSONAL_ALBUM : VALUE_OTHER_ALBUM;
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switchUI();
                                }
                            });
                        }
                        getImageList(bindingGroup);
                    } else {
                        // A null header on the first request shows the error layout instead of
                        // loading images.
                        showDataErrorLayout();
                    }
                }
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onDataFailed(String message) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    /**
     * A null header closes the screen. During multi-select the title keeps the selection count,
     * but curAlbumName is still updated so that the new name appears after cancelling.
     */
    private void setGroupInfo(AlbumInfoBean result) {
        if (result == null) {
            finish();
            return;
        }
        String albumName = result.getAlbumName();
        curAlbumName = albumName;
        if (!albumIsSelected && !TextUtils.isEmpty(albumName)) {
            albumNameTv.setText(albumName);
        }

        if ((BaseConstant.sScreenW > 0)) {
            // Dividing before multiplying, a 1080px screen gives 1080/5 = 216 and 216*3 = 648px as
            // the title's maximum width.
            albumNameTv.setMaxWidth((BaseConstant.sScreenW / 5) * 3);
        }

        // Permissions 1 shows the open label; every other value shows the privacy label.
        albumLabelTv.setText(result.getPermissions() == 1 ? MultiLang.getString("open", R.string.open) : MultiLang.getString("privacy", R.string.privacy));
        mAlbumRole = result.getIdentity();
        isOwner = result.getIdentity() == 1;   //1 群主
        // mResumed comes from the base activity; a header arriving after onResume sends the
        // page-view report here, at most once.
        if (mResumed && !isAlreadyReportPage) {
            pageViewShowReport();
        }
    }

    /**
     * Personal albums use the my-collections page name; type 0 (still unknown) and other-albums
     * use the other-collections name.
     */
    @Override
    public String getPageName() {
        if (albumType == VALUE_PERSONAL_ALBUM) {
            return AppEventReportUtils.getInstance().MyCollectionsPage;
        }
        return AppEventReportUtils.getInstance().OtherCollectionsPage;
    }

    @Override
    public void pageViewShowReport() {
        // Needs both a page name and a header, because the report carries the album id.
        if (!TextUtils.isEmpty(getPageName())) {
            if (groupInfoBean != null) {
                AppEventBean eventBean = new AppEventBeanBuilder().page_name(getPageName()).collections_id(String.valueOf(groupInfoBean.getAlbumId())).build();
                AppEventReportUtils.getInstance().App_PageView_Report(eventBean);
                isAlreadyReportPage = true;
            }

        }
    }

    /**
     * Ignored while a request is in flight. A refresh resets to page 1 and refetches the header as
     * a non-first request, so the UI mode is not switched again.
     */
    private void loadData(boolean refresh) {
        if (isLoading) {
            return;
        }
        if (refresh) {
            mPage = 1;
            loadGroupData(false, true);
        }
        getImageList(refresh);
    }

    /**
     * The refresh flag matters only in onDataEmpty; page 1 always replaces the data on success,
     * whatever the flag.
     */
    private void getImageList(boolean refresh) {
        int startAlbumId;
        try {
            startAlbumId = Integer.parseInt(albumId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        GroupModel.getMultiAlbumImagesList(this, startAlbumId, mPage, 1, new onDataResponseListener<List<AlbumDetailBean>>() {
            @Override
            public void onBegin() {
                isLoading = true;
            }

            @Override
            public void onDataSucess(List<AlbumDetailBean> result) {
                // Clears the loading state, assumes more pages exist, stops the refresh spinner,
                // hides prompts and starts thumbnail preloads.
                isLoading = false;
                hasMoreData = true;
                swiperefresh_container.setRefreshing(false);
                dismissAllPromptLayout();
                cacheImages(result);
                if (mPage == 1) {
                    mDatas.clear();
                }
                // With no earlier items the whole adapter is rebound; otherwise only the new range
                // is inserted. For example, 20 held and 10 arriving inserts 10 items starting at
                // 20.
                int curpos = mDatas.size();
                mDatas.addAll(result);
                if (curpos == 0) {
                    setImgDatas(mDatas);
                } else {
                    mImageAdapter.notifyContentItemRangeInserted(curpos, result.size());
                }
                // Advanced only on success, so a failed page is requested again on the next try.
                mPage++;
                showLoadingLayout();
                // Keeps loading pages until at least 20 items are held. For example, a first page
                // of 8 calls loadData(false) again, and isLoading is already false at that point,
                // so the call is not blocked.
                if (mDatas.size() < 20) {
                    loadData(false);
                }
            }

            @Override
            public void onDataEmpty() {
                // An empty first page or refresh clears the grid; a later empty page keeps the
                // loaded data and only stops paging through hasMoreData.
                if (refresh || mPage == 1) {
                    mDatas.clear();
                    setImgDatas(mDatas);
                }
                isLoading = false;
                hasMoreData = false;
                if (!isFinishing()) {
                    swiperefresh_container.setRefreshing(false);
                    showNoContentLayout();
                }
            }

            @Override
            public void onDataFailed(String message) {
                isLoading = false;
                if (!isFinishing()) {
                    swiperefresh_container.setRefreshing(false);
                    showDataErrorLayout();//数据获取错误，请重试
                    // Reinstalls the empty-state view on the main thread after the error layout is
                    // shown.
                    runOnUiThread(() -> readEmptyPager());
                }
            }

            @Override
            public void onNetError() {
                isLoading = false;
                swiperefresh_container.setRefreshing(false);
                if (!isFinishing()) {
                    showNetErrorLayout();//没有网络，请检查设置
                }
            }
        });
    }

    /**
     * Preloads each item's smallUrl into Glide's disk cache as source data. It returns early on a
     * destroyed activity, because Glide.with throws for one.
     */
    public void cacheImages(List<AlbumDetailBean> data) {
        if (data != null && data.size() > 0) {
            if (isDestroyed()) {
                return;
            }
            for (AlbumDetailBean detailBean : data) {
                Glide.with(this)
                        .load(detailBean.smallUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .preload();
            }
        }
    }

    /**
     * Swaps the list reference held by the adapter and forces a full rebind; passing mDatas itself
     * leaves the reference unchanged.
     */
    public void setImgDatas(List<AlbumDetailBean> mImageDatas) {
        mDatas = mImageDatas;
        mImageAdapter.updateDatas(mDatas);
        mImageAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume once the header is known.
        if (groupInfoBean != null) {
            pageViewShowReport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onCreate.
        unRegisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange changeUserFoue) {
        String userId = changeUserFoue.mAuthorId;
        int result = changeUserFoue.mIsFollowAdd ? 1 : 0;
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (userId.equals(bean.authorId)) {
                bean.isFllow = result;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGroupName(EventChangeGroupName eventChangeGroupName) {
        if (eventChangeGroupName == null) {
            return;
        }
        if (eventChangeGroupName.albumId.equals(String.valueOf(groupInfoBean.getAlbumId()))) {
            groupInfoBean.setAlbumName(eventChangeGroupName.name);
            if (!TextUtils.isEmpty(eventChangeGroupName.name)) {
                albumNameTv.setText(eventChangeGroupName.name);
                albumNameTv.requestLayout();
            }
        }

        if (eventChangeGroupName.albumId.equals(String.valueOf(groupInfoBean.getAlbumId()))
                && eventChangeGroupName.permissions != groupInfoBean.getPermissions()) {
            groupInfoBean.setPermissions(eventChangeGroupName.permissions);
            albumLabelTv.setVisibility(View.VISIBLE);
            if (eventChangeGroupName.permissions == 1) {
                albumLabelTv.setText(MultiLang.getString("albumPermissionsOpen", R.string.albumPermissionsOpen));
            } else if (eventChangeGroupName.permissions == 2) {
                albumLabelTv.setText(MultiLang.getString("albumPermissionsIntimate", R.string.albumPermissionsIntimate));
            }
            albumLabelTv.requestLayout();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteImage(EventDeleteImg deleteImg) {
        String groupId = deleteImg.mGroupId;
        if (mDatas == null) {
            return;
        }
        List<DetailPageBean> removeList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                removeList.add(bean);
            }
        }
        if (removeList.size() > 0) {
            mDatas.removeAll(removeList);
            setImgDatas(mDatas);
            if (mDatas.size() == 0) {
                mImageAdapter.hideFooter();//隐藏加载圈圈
                showNoContentLayout();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveGourpImage(EventRemoveGroupImg deleteImg) {
        String groupId = deleteImg.mGroupId;
        if (mDatas == null) {
            return;
        }
        List<DetailPageBean> removeList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                removeList.add(bean);
                deleteLocalImg(groupId);
            }
        }
        if (removeList.size() > 0) {
            mDatas.removeAll(removeList);
            setImgDatas(mDatas);
            if (mDatas.size() == 0) {
                mImageAdapter.hideFooter();//隐藏加载圈圈
                showNoContentLayout();
            }
        }
    }

    /**
     * Removes the image from both of PullImgManager's local stores, passive and slide-in.
     */
    private void deleteLocalImg(String groupId) {
        PullImgManager.get().deletePassiveImgById(this, groupId);
        PullImgManager.get().deleteSlideInImgById(this, groupId);
    }

    @Subscribe
    public void uploadImageSuccess(EventUploadImgSuccess eventUploadImgSuccess) {
        if (groupInfoBean != null) {
            EventShowTip eventShowTip = new EventShowTip(3);
            eventShowTip.setCloudTipsType(3);
            eventShowTip.setHasGroups(true);
            eventShowTip.setIsGroupVisible(groupInfoBean.getIsLsVisable());
            eventShowTip.setAuthority(2);
            showGuideDialog(eventShowTip);
        }
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccess(EventReleaseComment comment) {
        String groupId = comment.mGroupId;
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            if (groupId.equals(mDatas.get(i).groupId)) {
                mDatas.get(i).commentNum = comment.mCommentNum;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(EventCollectChange changeCollect) {
        String groupId = changeCollect.mGroupId;
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                bean.collectNum = changeCollect.mCollectNum;
                bean.isCollect = changeCollect.mCollectstate;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollectChange(EventNewCollectChange changeCollect) {
        String groupId = changeCollect.mGroupId;
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                bean.collect2Num = changeCollect.mCollectNum;
                bean.isCollect2 = changeCollect.mCollectstate;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCommentChange(EventLikeCommentChange changePrise) {
        String commentId = changePrise.getCommentId();
        String groupId = changePrise.getGroupId();
        int isLike = changePrise.getIsLike();
        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(groupId)) {
            return;
        }
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                if (bean.commentNum > 0 && bean.comments != null && bean.comments.size() > 0) {
                    for (int j = 0; j < bean.comments.size(); j++) {
                        ResponseBody_CommentList.Comment comment = bean.comments.get(j);
                        if (commentId.equals(comment.commentId)) {
                            comment.isLike = isLike;
                        }
                    }
                }
            }
        }
    }


    @Subscribe
    public void onWallpaperSaveSuccess(EventSaveSuccess saveSuccess) {
        if (saveSuccess == null || TextUtils.isEmpty(saveSuccess.getGroupId())) {
            return;
        }
        loadData(true);
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }
}
