/*
 * Shows the detail page of a subscribable wallpaper album, with header text, a horizontal strip of
 * its images, a subscribe button and a range filter for newest or all wallpapers. onCreate builds
 * the views, reads the album id from the intent and calls loadData. loadData requests the album
 * header through getSubscribeAlbumDetail and image pages through loadImageList, which append to
 * the shared mDatas list that the adapter draws. The isLoading, isListLoading, hasMoreData and
 * mPage fields decide when a refresh or the next page may start. Subscribe and range actions call
 * network models and update the button or filter label when they succeed, while EventBus handlers
 * copy follow, collect, comment, like and delete changes made on other pages into mDatas.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBean;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventLikeCommentChange;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventReleaseComment;
import com.gartelin.pictorial.ninetwo.events.EventRemoveGroupImg;
import com.gartelin.pictorial.ninetwo.events.EventSaveSuccess;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeAlbumSuccess;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.utils.MyAnimationUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.utils.BarConfig;
import com.gartelin.pictorial.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅壁纸合集的详情页面
 */
public class SubscribeAlbumDetailActivity extends Base92Activity {
    /**
     * Intent extra keys. KEY_GROUP_ID is required, and initArgs finishes the activity when it is
     * missing or empty. openAlbumDetail stores the int id as a decimal string under this key.
     */
    protected static final String KEY_GROUP_ID = "key_group_id";
    protected static final String KEY_GOOGLE_PID = "key_google_pid";
    protected static final String KEY_GOOGLE_NEEDPAY = "key_google_needPay";
    /**
     * Draws mDatas in the horizontal strip. initRecyclerImgsView builds it through the
     * createAdapter hook, so subclasses may supply their own.
     */
    protected SubscriberAlbumDetailAdapter mImageAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mImageListRecycler;
    private CV_HkSwipeRefreshLayout swiperefresh_container;
    private ConstraintLayout cons_recycler;
    private TextView albumNameTv, albumDecTv, wallpaperSelectTv, albumDecList1Tv, albumDecList2Tv;
    protected TextView subscribeTv;
    private View filterContainer;
    protected View rlBottomContainer;
    /**
     * Next page number that loadImageList will request. A refresh resets it to 1, and each
     * successful page adds 1, so after two pages it is 3.
     */
    private int mPage = 1;
    /**
     * Shared with the adapter, which receives this same list in createAdapter. setImgDatas may
     * replace the reference, so code outside the adapter always reads it through this field.
     */
    protected List<DetailPageBean> mDatas = new ArrayList<>();
    /**
     * Set true after any page loads and false on an empty page. The scroll listener pages only
     * while it is true, so before the first page arrives scrolling triggers nothing.
     */
    private boolean hasMoreData;
    /**
     * True from the header request's onBegin until any of its outcomes. loadData returns at once
     * while it is set, so a pull-to-refresh during a header load also skips the image list.
     */
    private boolean isLoading;
    /**
     * Guards image paging from the scroll listener. loadImageList sets it before each request, and
     * every one of its callbacks clears it.
     */
    private boolean isListLoading;
    /**
     * Lets updateAlbumDetailInfo send the page-view report only once. onResume reports on its own
     * whenever data is already loaded.
     */
    private boolean isAlreadyReportPage;
    //是否订阅
    protected int subscribeStatus = 2;
    //壁纸范围：1最新壁纸，2全部壁纸
    private int currentRangeFlag = 2;
    //用户的角色，传给大图页面
    private int mAlbumRole = 0;
    /**
     * Built on the first filter tap and reused afterwards. The popup's text, tick and row views
     * below are looked up at the same time.
     */
    private PopupWindow popupWindow;
    private TextView tvNewestWallpaper, tvAllWallpaper;
    private LinearLayout llNewestWallpaper, llAllWallpaper;
    private ImageView ivNewestWallpaper, ivAllWallpaper;
    /**
     * Kept as a string. loadImageList and startSubscribeAlbum parse it to an int, and a parse
     * failure aborts only that action.
     */
    protected String albumId;
    /**
     * Read from the intent in initArgs and exposed to subclasses. needPay defaults to 0 when the
     * extra is absent, for example when the page opens through openAlbumDetail.
     */
    protected String googlePid;
    protected int needPay;

    /**
     * Starts this page for an int album id, passing only KEY_GROUP_ID. Any exception from
     * startActivity is printed and swallowed, so the caller never sees a failure.
     */
    public static void openAlbumDetail(Context context, int albumID) {
        try {
            Intent inetnt = new Intent(context, SubscribeAlbumDetailActivity.class);
            inetnt.putExtra(SubscribeAlbumDetailActivity.KEY_GROUP_ID, String.valueOf(albumID));
            context.startActivity(inetnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a fixed dark status bar colour until the header arrives. updateAlbumDetailInfo then
     * repaints it with the server's bgColor when that colour parses.
     */
    @Override
    protected void initStatusBar() {
        //进入页面前 bg: #191C27
        StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), getResources().getColor(R.color.color_191C27), StatusBarUtil.isNightMode(this));
    }

    /**
     * updateAlbumDetailInfo recolours this view with the server colour. It is null if the layout
     * lacks the rootView id.
     */
    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.rootView);
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().SubscribeAlbumDetailPage;
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    /**
     * The order matters. The event bus is registered before any request can finish. initViews
     * builds the adapter that the load callbacks use, and initArgs sets albumId before loadData
     * sends it to the server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEventBus();

        setContentView(getLayoutResID());

        initViews();
        initArgs();
        mPage = 1;
        loadData(true);
    }

    /**
     * Hook for subclasses. Any replacement layout must still contain every id that initViews looks
     * up.
     */
    protected int getLayoutResID() {
        return R.layout.activity_subscribe_album_detail;
    }

    /**
     * Binds all views and click handlers, then sets up the image strip and the prompt layouts. The
     * subscribe button starts disabled until the subscription state is known.
     */
    protected void initViews() {
        swiperefresh_container = findViewById(R.id.swiperefresh_container);
        swiperefresh_container.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh restarts from page 1 and reloads the header. loadData drops the call
        // while a header request is still running.
        swiperefresh_container.setOnRefreshListener(() -> {
            loadData(true);
        });
        //此布局用来显示三个异常状态
        cons_recycler = findViewById(R.id.cons_recycler);
        mImageListRecycler = findViewById(R.id.recycler_list);
        albumNameTv = findViewById(R.id.tv_album_name);
        albumDecTv = findViewById(R.id.tv_album_dec);
        albumDecList1Tv = findViewById(R.id.tv_album_list1);
        albumDecList2Tv = findViewById(R.id.tv_album_list2);

        subscribeTv = findViewById(R.id.tv_subscribe);
        wallpaperSelectTv = findViewById(R.id.tv_wallpaper_select);
        filterContainer = findViewById(R.id.rl_wallpaper_select);
        rlBottomContainer = findViewById(R.id.rl_bottom);
        filterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosePopWindow();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        subscribeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the press animation before handing the click to the overridable handler.
                MyAnimationUtil.clickBigSmallAnimation(v);
                subscribeTvOnClicked(v);
            }
        });
        // switchSubscribeRelation makes the button clickable again. That happens once the header
        // or an EventSubscribeAlbumSuccess event supplies a status.
        subscribeTv.setClickable(false);

        initRecyclerImgsView();
        //初始化三个异常状态布局
        initOthersListeners();
    }

    /**
     * Hook for subclasses. By default it toggles the subscription through startSubscribeAlbum.
     */
    protected void subscribeTvOnClicked(View v) {
        startSubscribeAlbum();
    }

    /**
     * 初始化数据
     * - 用于获取专辑数据
     */
    protected void initArgs() {
        // A missing or empty group id closes the page. googlePid is null and needPay is 0 when
        // their extras are absent.
        Intent intent = getIntent();
        if (!intent.hasExtra(KEY_GROUP_ID)) {
            finish();
        }
        albumId = intent.getStringExtra(KEY_GROUP_ID);
        googlePid = intent.getStringExtra(KEY_GOOGLE_PID);
        needPay = intent.getIntExtra(KEY_GOOGLE_NEEDPAY, 0);
        if (TextUtils.isEmpty(albumId)) {
            finish();
        }
    }

    /**
     * Sets up a horizontal, fixed-size strip with a scroll-driven pager and a footer retry action.
     * It returns early if the layout has no recycler_list.
     */
    private void initRecyclerImgsView() {
        if (mImageListRecycler == null) {
            return;
        }
        // Gap in pixels converted from dp_6. Only the first item gets a left inset, of twice this
        // gap, so later items sit flush against each other.
        final int space = DisplayUtil.dip2px(this, R.dimen.dp_6);
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mImageListRecycler.setLayoutManager(mLinearLayoutManager);
        mImageListRecycler.setHasFixedSize(true);
        mImageListRecycler.setItemAnimator(new DefaultItemAnimator());
        mImageListRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(space * 2, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        mImageListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks for more pages only when scrolling stops or a drag starts, not on every
                // pixel. With 20 items and last visible index 15, 15 + 5 = 20 >= 20 loads the next
                // page; at index 14 the sum is 19 and nothing loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (hasMoreData && !isLoading && !isListLoading && (mLinearLayoutManager.findLastVisibleItemPosition() + 5) >= mDatas.size()) {
                        loadImageList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        mImageAdapter = createAdapter();
        // A tap on the footer's error state is passed to the prompt helper, which handles the
        // retry.
        mImageAdapter.setOnFootErrorClickListener(() -> {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.onErrorFooterClick();
            }
        });
        mImageListRecycler.setAdapter(mImageAdapter);
    }

    /**
     * The adapter gets the live mDatas list. Items appended to it appear after the notify calls in
     * loadImageList.
     */
    protected SubscriberAlbumDetailAdapter createAdapter() {
        return new SubscriberAlbumDetailAdapter(this, mDatas, onItemClickListener());
    }

    /**
     * Maps a tapped item back to its position with indexOf, so an item no longer in mDatas is
     * ignored. Before opening the preview it sets mLoadedDetailStates to 1, but a value of 2 is
     * left unchanged.
     */
    protected onItemClickListener onItemClickListener() {
        return baseDatas -> {
            DetailPageBean data = (DetailPageBean) baseDatas;
            int index = mDatas.indexOf(data);
            if (index >= 0) {
                openImagePreview(index);
                if (data.mLoadedDetailStates != 2) {
                    data.mLoadedDetailStates = 1;
                }

                // The click report is sent only when an album id is known.
                if (albumId != null) {
                    pageClickReport("Image", albumId);
                }
            }
        };
    }

    /**
     * 进入图片大图页面
     */
    private void openImagePreview(int position) {
        // Gives the viewer a copy of mDatas through FullScreenDataUtils, keyed by getFromType, so
        // later edits to mDatas do not change the viewer's list. Key_PageNum carries mPage, which
        // at this point is the next page still to be requested.
        Intent intent = new Intent(getWeakActivity(), BigImageFlowActivity.class);
        intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);
        Bundle bundle = new Bundle();
        ArrayList<DetailPageBean> datas = new ArrayList<>(mDatas);
        FullScreenDataUtils.setImageDataList(getFromType(), datas);
        bundle.putInt("Key_Index", position);
        bundle.putString("Key_GroupId", albumId);
        bundle.putBoolean("Key_IsOwner", false);
        bundle.putInt("Key_PageNum", mPage);
        bundle.putInt("key_FromType", getFromType());
        bundle.putInt("Key_AlbumRole", mAlbumRole);
        bundle.putInt("Key_Subscribe_Status", subscribeStatus);
        intent.putExtra("Key_Args", bundle);
        getWeakActivity().startActivity(intent);
    }

    /**
     * Installs the prompt helper over cons_recycler. After the first layout pass the listener adds
     * the empty page and sizes every prompt from the container's screen position, then removes
     * itself so it does not run on each relayout.
     */
    private void initOthersListeners() {
        setPromptLayoutHelper(this, cons_recycler, onPromptListener());
        if (mPromptLayoutHelper != null) {
            cons_recycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    readEmptyPager();
                    final int location[] = new int[2];
                    cons_recycler.getLocationOnScreen(location);
                    // Prompt height equals screen height minus the container's top minus dp_50 in
                    // pixels. For example, 2000 - 800 - 150 = 1050.
                    mPromptLayoutHelper.setAllPromptH(BaseConstant.sScreenH - location[1] - DisplayUtil.dip2px(getWeakActivity(), R.dimen.dp_50));
                    cons_recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * A prompt tap shows the loading state and reloads everything. Once mDatas holds any item,
     * prompts go to the list footer instead of a full-page layout, and the footer callbacks
     * forward to the adapter.
     */
    private PromptLayoutHelper.onPromptListener onPromptListener() {
        return new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int action) {
                showLoadingLayout();
                loadData(true);
            }

            @Override
            public boolean isFooterPrompt() {
                return mImageAdapter != null && mDatas != null && mDatas.size() > 0;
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
     * Builds the empty-state view with its image and localized "noImages" text and registers it
     * with the helper under slot 4. It runs after the first layout and again when the header
     * request fails.
     */
    private void readEmptyPager() {
        View view = LayoutInflater.from(this).inflate(R.layout.cv_personcenter_releaseprompt, cons_recycler, false);
        ImageView tv = view.findViewById(R.id.img_empty);
        tv.setImageResource(R.drawable.empty_posts_account);
        ((TextView) view.findViewById(R.id.tv_empty_tip)).setText(MultiLang.getString("noImages", R.string.noImages));
        mPromptLayoutHelper.replaceLayout(4, view);
    }

    /**
     * Fills the header from the server bean and then sizes the bottom panel and images to fit.
     * Each post runs after the TextViews have been laid out, so their line counts are known by
     * then. A null bean leaves the page as it is.
     */
    private void updateAlbumDetailInfo(SubscribeAlbumDetailBean bean) {
        if (bean == null) {
            return;
        }
        // The album role is kept here and passed to the preview page in openImagePreview.
        mAlbumRole = bean.identity;
        if (!TextUtils.isEmpty(bean.albumName)) {
            albumNameTv.setText(bean.albumName);
        }

        // Reports the page view only while the activity is resumed and nothing has been reported
        // yet.
        if (mResumed && !isAlreadyReportPage) {
            pageViewShowReport();
        }

        // Single-element arrays let the posted runnables store results that the final runnable
        // reads later.
        final int[] diff1Height = {0};
        if (!TextUtils.isEmpty(bean.albumDesc)) {
            albumDecTv.setText(bean.albumDesc);
            // getTextHeight measures the glyph bounds of the whole string. The description adds
            // line × height once it wraps, while the two list rows below add (line − 1) × height.
            final int practicalTextHeight = getTextHeight(albumDecTv, bean.albumDesc);
            albumDecTv.post(new Runnable() {
                @Override
                public void run() {
                    if (albumDecTv.getLayout() != null) {
                        int line = albumDecTv.getLayout().getLineCount();
                        if (line > 1) {
                            diff1Height[0] = line * practicalTextHeight;
                        }
                    }
                }
            });
        }

        final int[] diff2Height = {0};
        if (!TextUtils.isEmpty(bean.skipDesc)) {
            albumDecList1Tv.setVisibility(View.VISIBLE);
            albumDecList1Tv.setText(bean.skipDesc);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_album_link);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            albumDecList1Tv.setCompoundDrawables(drawable, null, null, null);
            final int practical1TextHeight = getTextHeight(albumDecList1Tv, bean.skipDesc);
            albumDecList1Tv.post(new Runnable() {
                @Override
                public void run() {
                    if (albumDecList1Tv.getLayout() != null) {
                        int line = albumDecList1Tv.getLayout().getLineCount();
                        if (line > 1) {
                            diff2Height[0] = (line - 1) * practical1TextHeight;
                        }
                    }
                }
            });
        }

        final int[] diff3Height = {0};
        if (!TextUtils.isEmpty(bean.updateDesc)) {
            albumDecList2Tv.setVisibility(View.VISIBLE);
            albumDecList2Tv.setText(bean.updateDesc);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_album_timing);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            albumDecList2Tv.setCompoundDrawables(drawable, null, null, null);
            final int practical2TextHeight = getTextHeight(albumDecList2Tv, bean.updateDesc);
            // Posted last, so it runs after the two earlier runnables on the main queue and sees
            // their results. The panel is resized only in this branch, which runs only when
            // updateDesc is non-empty.
            albumDecList1Tv.post(new Runnable() {
                @Override
                public void run() {
                    if (albumDecList2Tv.getLayout() != null) {
                        int line = albumDecList2Tv.getLayout().getLineCount();
                        if (line > 1) {
                            diff3Height[0] = (line - 1) * practical2TextHeight;
                        }
                    }
                    //方便更新图片预览部分
                    int diff = diff1Height[0] + diff2Height[0] + diff3Height[0];
                    // Example: description of 3 lines at 40 px gives 120, skip text of 2 lines
                    // gives 40, and update text of 1 line gives 0. So diff = 160 and h = 160 +
                    // dp_254 in pixels.
                    int h = diff + DisplayUtil.dip2px(SubscribeAlbumDetailActivity.this, R.dimen.dp_254);
                    if (diff > 0) {
                        ViewGroup.LayoutParams params = rlBottomContainer.getLayoutParams();
                        params.height = h;
                        rlBottomContainer.setLayoutParams(params);
                    }
                    updateImageHeight(diff, h, false, false);
                }
            });
        }

        // The filter and subscribe button become visible only after a header has loaded.
        filterContainer.setVisibility(View.VISIBLE);
        subscribeTv.setVisibility(View.VISIBLE);
        // The server's range flag is 1 for newest, and any other value shows as all.
        currentRangeFlag = bean.rangeFlag;
        switchAlbumFilter(currentRangeFlag);
        switchSubscribeRelation(bean.followed);
        //页面的背景色使用接口返回的色值
        if (!TextUtils.isEmpty(bean.bgColor)) {
            // Color.parseColor throws on formats it cannot read, such as a missing '#'. The catch
            // leaves the status bar, background and panel colours unchanged in that case.
            try {
                int color = Color.parseColor(bean.bgColor);
                StatusBarUtil.setStatusBarBgAndFontIsBlack(getWindow(), color, StatusBarUtil.isNightMode(this));
                View root = getRootViewGroup();
                if (root != null) {
                    root.setBackgroundColor(color);
                }
                generateGradientDrawable(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //描述都为空的情况
        boolean isAlbumDescEmpty = TextUtils.isEmpty(bean.albumDesc) && TextUtils.isEmpty(bean.skipDesc) && TextUtils.isEmpty(bean.updateDesc);
        // When all three descriptions are empty, the panel shrinks to dp_158 and the images reset
        // their scroll offset and fill the height.
        if (isAlbumDescEmpty) {
            int h = DisplayUtil.dip2px(this, R.dimen.dp_158);
            ViewGroup.LayoutParams params = rlBottomContainer.getLayoutParams();
            params.height = h;
            rlBottomContainer.setLayoutParams(params);

            updateImageHeight(0, h, true, true);
        }
    }

    /**
     * Image height = screen height − status bar − dp_54 − panel height h − dp_20 when diff > 0.
     * The navigation bar height is also removed unless BarConfig reports full-screen interaction
     * mode. The result is raised to at least dp_299, and nothing changes if the screen height is
     * unknown or h or the result is not positive.
     */
    protected void updateImageHeight(int diff, int h, boolean isResetScroll, boolean imgFillHeight) {
        //根据底部区域的高度计算图片的显示高度
        if (BaseConstant.sScreenH > 0) {
            if (h > 0) {
                int screenH = BaseConstant.sScreenH - StatusBarUtil.getStatusBarHeight(this) - DisplayUtil.dip2px(this, R.dimen.dp_54) - h - (diff > 0 ? DisplayUtil.dip2px(this, R.dimen.dp_20) : 0);
                if (!BarConfig.checkNavigationBarInteractionModeInFull()) {
                    screenH = screenH - new BarConfig(this).getNavigationBarHeightImmediately(this);
                }
                if (screenH > 0) {
                    int calculatedH = DisplayUtil.dip2px(this, R.dimen.dp_299);
                    if (screenH < calculatedH) {
                        screenH = calculatedH;
                    }

                    // Example: 2340 − 80 − 162 − 474 = 1624 px, which is above a dp_299 of 897 px
                    // and so kept. With isResetScroll the adapter also gets an offset of 1624 / 2
                    // = 812.
                    mImageAdapter.updateItemHeight(screenH, isResetScroll ? screenH / 2 : 0, imgFillHeight);
                }
            }
        }
    }

    /**
     * Paints the bottom panel as a rectangle with dp_14 rounded corners, filled with the server
     * colour.
     */
    private void generateGradientDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(this, R.dimen.dp_14));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        rlBottomContainer.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Returns the height of the tight bounding box around the string's glyphs, measured with the
     * view's own paint. This is not the TextView's line height.
     */
    private int getTextHeight(TextView textView, String str) {
        Paint paint = textView.getPaint();
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        //文字高度
        return rect.height();
    }

    /**
     * 1 shows the newest-wallpaper label. Every other value shows the all-wallpaper label.
     */
    private void switchAlbumFilter(int rangeFlag) {
        //显示用户当前选中壁纸范围
        if (rangeFlag == 1) {
            wallpaperSelectTv.setText(MultiLang.getString("newest_wallpaper", R.string.newest_wallpaper));
        } else {
            wallpaperSelectTv.setText(MultiLang.getString("all_wallpaper", R.string.all_wallpaper));
        }
    }


    /**
     * The button changes only when the event's id, compared as a string, matches this album. The
     * event is passed on as EventSubscribeCollectionSuccess for any album, with status 1 mapped to
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeAlbumSuccess(EventSubscribeAlbumSuccess event) {
        if (event != null) {
            if (String.valueOf(event.getAlbumId()).equals(albumId)) {
                switchSubscribeRelation(event.getSubscribeStatus());
            }
            EventBus.getDefault().post(new EventSubscribeCollectionSuccess(event.getAlbumId(), event.getSubscribeStatus() == 1));
        }
    }

    /**
     * Status 1 draws the subscribed style and any other value draws the unsubscribed style. The
     * first call also makes the button clickable.
     */
    protected void switchSubscribeRelation(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
        subscribeTv.setClickable(true);
        if (this.subscribeStatus == 1) {
            //已订阅
            subscribeTv.setBackgroundResource(R.drawable.radius_22_33000000);
            subscribeTv.setText(MultiLang.getString("subscribed", R.string.subscribed));
            subscribeTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            //未订阅
            subscribeTv.setBackgroundResource(R.drawable.radius_22_white);
            subscribeTv.setText(MultiLang.getString("subscribe_wallpaper", R.string.subscribe_wallpaper));
            subscribeTv.setTextColor(getResources().getColor(R.color.black_333333));
        }
    }

    /**
     * Sends nothing when the page name is empty. Otherwise it reports with the album id and marks
     * the page as reported.
     */
    @Override
    public void pageViewShowReport() {
        if (!TextUtils.isEmpty(getPageName())) {
            AppEventBean appEventBean = new AppEventBeanBuilder()
                    .page_name(getPageName())
                    .collections_id(albumId)
                    .build();
            AppEventReportUtils.getInstance().App_PageView_Report(appEventBean);
            isAlreadyReportPage = true;
        }
    }

    /**
     * Requests page mPage of the album images. The first result into an empty list does a full
     * refresh, later results use range inserts, and the call repeats until at least 20 items are
     * held. For example, with 8 items per page: 8, then 16, then 24, which stops the loop with
     * mPage at 4.
     */
    private void loadImageList() {
        int groupId = 0;
        try {
            groupId = Integer.parseInt(albumId);
        } catch (Exception e) {
            e.printStackTrace();
            // An id that is not numeric aborts before any flag is set, so the pager stays idle.
            return;
        }
        isListLoading = true;
        GroupModel.getMultiAlbumImagesList(this, groupId, mPage, 3, new onDataResponseListener<List<AlbumDetailBean>>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(List<AlbumDetailBean> resultBean) {
                isListLoading = false;
                // Any successful page keeps paging enabled. Only onDataEmpty turns it off.
                hasMoreData = true;
                dismissAllPromptLayout();
                // On page 1 the old items are cleared only when the new page arrives, so a refresh
                // keeps showing the previous list until then.
                if (mPage == 1) {
                    mDatas.clear();
                }
                int oldCount = mDatas.size();
                mDatas.addAll(resultBean);
                if (oldCount == 0) {
                    setImgDatas(mDatas);
                } else {
                    mImageAdapter.notifyContentItemRangeInserted(oldCount, resultBean.size());
                }
                mPage++;
                if (mDatas.size() < 20) {
                    loadImageList();
                }
            }

            @Override
            public void onDataEmpty() {
                isListLoading = false;
                hasMoreData = false;
            }

            // Failures clear only the in-flight flag and leave hasMoreData as it was, so a later
            // scroll may ask for the same page again.
            @Override
            public void onDataFailed(String msg) {
                isListLoading = false;
            }

            @Override
            public void onNetError() {
                isListLoading = false;
            }
        });
    }

    /**
     * Does nothing while a header request is running. A refresh resets to page 1 and reloads the
     * header, and the image list is requested right away without waiting for the header.
     */
    protected void loadData(boolean isRefresh) {
        if (isLoading) {
            return;
        }
        if (isRefresh) {
            mPage = 1;
            getSubscribeAlbumDetail();

        }

        loadImageList();
    }

    /**
     * onBegin shows the loading layout. A successful but null result shows the error layout. A
     * failure shows the error layout and then reinstalls the empty page through readEmptyPager.
     */
    private void getSubscribeAlbumDetail() {
        GroupModel.getSubscribeAlbumDetail(this, albumId, mPage, new onDataResponseListener<SubscribeAlbumDetailBean>() {
            @Override
            public void onBegin() {
                isLoading = true;
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(SubscribeAlbumDetailBean detailPageBeans) {
                isLoading = false;
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swiperefresh_container.setRefreshing(false);
                            dismissAllPromptLayout();
                            if (detailPageBeans == null) {
                                showDataErrorLayout();
                            } else {
                                updateAlbumDetailInfo(detailPageBeans);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDataEmpty() {
                isLoading = false;
                if (!isFinishing()) {
                    swiperefresh_container.setRefreshing(false);
                    showNoContentLayout();
                }
            }

            @Override
            public void onDataFailed(String msg) {
                isLoading = false;
                if (!isFinishing()) {
                    swiperefresh_container.setRefreshing(false);
                    showDataErrorLayout();
                    runOnUiThread(() -> readEmptyPager());
                }
            }

            @Override
            public void onNetError() {
                isLoading = false;
                swiperefresh_container.setRefreshing(false);
                if (!isFinishing()) {
                    showNetErrorLayout();
                }
            }
        });
    }

    /**
     * Hook passed as the order id to subscribeAlbum, together with getPurchaseToken. The base page
     * sends 0 and null.
     */
    protected int getOrderId() {
        return 0;
    }

    protected String getPurchaseToken() {
        return null;
    }

    /**
     * Key under which openImagePreview stores the preview list, also passed to the viewer as
     * key_FromType.
     */
    protected int getFromType() {
        return 13;
    }

    /**
     * The direction comes from subscribeStatus: exactly 2 subscribes, and any other value
     * unsubscribes. A non-numeric albumId shows the failure toast and sends nothing.
     */
    protected void startSubscribeAlbum() {
        Analytics.get().eventNoParam("pay_start_subscribe_album");
        boolean goSubscribe = (subscribeStatus == 2);
        final int finalId;
        try {
            finalId = Integer.parseInt(albumId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastManager.showToastWindow(this, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
            return;
        }
        // 返回的status如果不为0,则表示订阅失败
        new FollowAlbumModel().subscribeAlbum(this, "normal", finalId, goSubscribe,
                currentRangeFlag, new HttpCallback<BaseResultBody>() {
                    @Override
                    public void onSuccess(BaseResultBody result) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The button flips only when the server returns status 0. Any
                                    // other status shows the failure toast and keeps the current
                                    // style.
                                    if (result.getStatus() == 0) {
                                        switchSubscribeRelation(goSubscribe ? 1 : 2);
                                    } else {
                                        ToastManager.showToastWindow(SubscribeAlbumDetailActivity.this, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                                    }
                                    // Posted after every onSuccess, whatever the server status,
                                    // and it carries the requested direction rather than the
                                    // result.
                                    EventBus.getDefault().post(new EventSubscribeCollectionSuccess(finalId, goSubscribe));
                                }
                            });
                        }
                        // The click report is sent on every onSuccess, even when the activity is
                        // finishing.
                        pageClickReport(goSubscribe ? "Subscribe" : "Unsubscribe", String.valueOf(finalId));
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastManager.showToastWindow(SubscribeAlbumDetailActivity.this, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                                }
                            });
                        }
                    }
                }, getOrderId(), getPurchaseToken(), null);
    }

    /**
     * 选择壁纸范围的popwindow：1表示最新壁纸，2表示全部壁纸
     */
    private void showChoosePopWindow() {
        // Builds the popup once. The initial tick comes from currentRangeFlag only at that moment,
        // and later tick changes come from the row clicks below.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_window_album_type, null);
            tvNewestWallpaper = contentView.findViewById(R.id.tv_newest_wallpaper);
            tvAllWallpaper = contentView.findViewById(R.id.tv_all_wallpaper);
            ivAllWallpaper = contentView.findViewById(R.id.iv_all_wallpaper);
            ivNewestWallpaper = contentView.findViewById(R.id.iv_newest_wallpaper);
            llNewestWallpaper = contentView.findViewById(R.id.ll_newest_wallpaper);
            llAllWallpaper = contentView.findViewById(R.id.ll_all_wallpaper);
            if (currentRangeFlag == 2) {
                ivAllWallpaper.setVisibility(View.VISIBLE);
            } else {
                ivNewestWallpaper.setVisibility(View.VISIBLE);
            }
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            // Returning false lets every touch go on to the popup's normal handling.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }

        // A focusable popup that accepts outside touches is dismissed by the back key or a tap
        // outside it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with 0, 0 uses UNSPECIFIED for both sides, which gives the content's natural
        // size before it is shown.
        popupWindow.getContentView().measure(0, 0);
        int popViewHeight = popupWindow.getContentView().getMeasuredHeight();
        int popViewWidth = popupWindow.getContentView().getMeasuredWidth();
        //显示在筛选文字的上方并水平居中
        int[] position = new int[2];
        wallpaperSelectTv.getLocationInWindow(position);
        // Gravity 0 takes the coordinates from the window's top-left. For example, a label at x =
        // 100 with width 200 and a popup 160 wide gives x = 100 + 100 − 80 = 120, and y is the
        // label's top minus the popup height, so the popup sits just above the label.
        popupWindow.showAtLocation(wallpaperSelectTv, 0,
                position[0] + wallpaperSelectTv.getWidth() / 2 - popViewWidth / 2, position[1] - popViewHeight);
        // The row listeners are set again on each show and replace the previous ones. The tick
        // moves at once, before updateSetting's request returns.
        llNewestWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNewestWallpaper.setVisibility(View.VISIBLE);
                ivAllWallpaper.setVisibility(View.INVISIBLE);
                updateSetting(1);
            }
        });
        llAllWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNewestWallpaper.setVisibility(View.INVISIBLE);
                ivAllWallpaper.setVisibility(View.VISIBLE);
                updateSetting(2);
            }
        });
    }

    /**
     * Sends the new range through changeGroupInfo. On success it closes the popup, stores the flag
     * and updates the label, and posts EventShowTip when subscribed. On any failure it toasts and
     * closes, leaving currentRangeFlag unchanged.
     */
    private void updateSetting(int rangeFlag) {
        //更新画册信息的rangeFlag: 1对应最新壁纸 2对应全部壁纸
        GroupModel.changeGroupInfo(this, 5, albumId, "", 1, 0, 1, rangeFlag, 1, new onDataResponseListener<BaseResultBody>() {
            @Override
            public void onDataSucess(BaseResultBody resultBean) {
                closePopWindow();
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentRangeFlag = rangeFlag;
                            switchAlbumFilter(rangeFlag);
                            if (subscribeStatus == 1) {
                                EventBus.getDefault().post(new EventShowTip(38));
                            }
                        }
                    });
                }
            }

            @Override
            public void onDataEmpty() {
                showToastFail();
                closePopWindow();
            }

            @Override
            public void onDataFailed(String msg) {
                showToastFail();
                closePopWindow();
            }

            @Override
            public void onNetError() {
                showToastFail();
                closePopWindow();
            }

            @Override
            public void onBegin() {

            }
        });
    }


    /**
     * Posts the failure toast to the UI thread because the model callbacks may run elsewhere. It
     * is skipped while the activity is finishing.
     */
    private void showToastFail() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));
                }
            });
        }
    }

    /**
     * Dismisses the popup on the UI thread, if one exists. It does nothing once the activity is
     * finishing.
     */
    private void closePopWindow() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Replaces the mDatas reference with the given list, gives the same list to the adapter and
     * redraws every row. All callers in this class pass mDatas itself.
     */
    public void setImgDatas(List<DetailPageBean> datas) {
        mDatas = datas;
        mImageAdapter.updateDatas(datas);
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a page view on every resume once images are loaded. updateAlbumDetailInfo covers the
     * first load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDatas != null && !mDatas.isEmpty()) {
            pageViewShowReport();
        }
    }

    /**
     * Matches the registerEventBus call in onCreate, so no events reach this page after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    // -----------------------------------以下是event bus 监听

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange event) {
        // Sets isFllow to 1 or 0 on every item by this author. There is no adapter notify, so
        // visible rows show the change on their next bind.
        String authorId = event.mAuthorId;
        int isfollow = event.mIsFollowAdd ? 1 : 0;

        if (mDatas == null) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (authorId.equals(bean.authorId)) {
                bean.isFllow = isfollow;
            }
        }
    }

    /**
     * Collects the matching items first and then calls removeAll, so the list is not changed while
     * it is being walked. When nothing is left, the footer hides and the no-content layout
     * appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteImage(EventDeleteImg delete) {
        String groupId = delete.mGroupId;

        if (mDatas == null) {
            return;
        }

        List<DetailPageBean> data = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                data.add(bean);
            }
        }

        if (data.size() > 0) {
            mDatas.removeAll(data);
            setImgDatas(mDatas);
            if(mDatas.size() == 0){
                mImageAdapter.hideFooter();
                showNoContentLayout();
            }
        }
    }


    /**
     * Same removal as onDeleteImage, but it also deletes locally cached copies, once for each
     * matching item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveGourpImage(EventRemoveGroupImg delete) {
        String groupId = delete.mGroupId;

        if (mDatas == null) {
            return;
        }

        List<DetailPageBean> data = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                data.add(bean);
                deleteLocalImg(groupId);
            }
        }

        if (data.size() > 0) {
            mDatas.removeAll(data);
            setImgDatas(mDatas);
            if(mDatas.size() == 0){
                mImageAdapter.hideFooter();
                showNoContentLayout();
            }
        }
    }

    private void deleteLocalImg(String groupId) {
        //删除本地缓存的对应图片
        PullImgManager.get().deletePassiveImgById(this, groupId);
        PullImgManager.get().deleteSlideInImgById(this, groupId);
    }

    /**
     * Copies the new comment count onto every item with this group id, without redrawing.
     */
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

    /**
     * Updates collectNum and isCollect, which are kept separate from the collect2 fields that
     * onNewCollectChange updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(EventCollectChange collect) {
        String groupId = collect.mGroupId;

        if (mDatas == null) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                bean.collectNum = collect.mCollectNum;
                bean.isCollect = collect.mCollectstate;
            }
        }
    }

    /**
     * Updates only collect2Num and isCollect2 on matching items. No row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollectChange(EventNewCollectChange collect) {
        String groupId = collect.mGroupId;

        if (mDatas == null) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bean = mDatas.get(i);
            if (groupId.equals(bean.groupId)) {
                bean.collect2Num = collect.mCollectNum;
                bean.isCollect2 = collect.mCollectstate;
            }
        }
    }

    /**
     * Ignores events without a comment or group id. Items with no comment count or no loaded
     * comments are skipped, and isLike is set on every comment with the matching id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCommentChange(EventLikeCommentChange event) {
        String commentId = event.getCommentId();
        String groupId = event.getGroupId();
        int isLike = event.getIsLike();

        // 评论点赞状态变更时更新对应评论
        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(groupId)) {
            return;
        }

        if (mDatas == null) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean bd = mDatas.get(i);
            if (!groupId.equals(bd.groupId)) {
                continue;
            }

            if (bd.commentNum > 0) {
                if (bd.comments == null || bd.comments.size() <= 0) {
                    continue;
                }

                for (int j = 0; j < bd.comments.size(); j++) {
                    ResponseBody_CommentList.Comment comment = bd.comments.get(j);
                    if (commentId.equals(comment.commentId)) {
                        comment.isLike = isLike;
                    }
                }
            }
        }
    }

    /**
     * Without a threadMode this runs on the posting thread. Any save event with a group id, even
     * one outside this album, triggers a full refresh.
     */
    @Subscribe
    public void onWallpaperSaveSuccess(EventSaveSuccess successEvent) {
        if (successEvent != null && !TextUtils.isEmpty(successEvent.getGroupId())) {
            loadData(true);
        }
    }
}
