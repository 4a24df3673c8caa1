/*
 * Shows one album: a header with name, counts, permission label, member avatars and a subscribe
 * button, above a three-column paged image grid that can be filtered by uploader. The static
 * launchers put the group id, which is required, and an optional album bean or flags into the
 * intent. onCreate reads them, binds views, paints any bean it was handed, then loadData(true)
 * fetches both album info and the first page. Paging is coordinated by the shared fields mPage,
 * isLoading, hasMoreData, mDatas and mRequestSeq. EventBus subscribers, registered in onCreate and
 * unregistered in onDestroy, patch list items or the header when other screens report changes.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.base.utils.FormatUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBean;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.base.TransactionRecyclerFragment;
import com.gartelin.pictorial.ninetwo.dialogs.GroupStyleDialog;
import com.gartelin.pictorial.ninetwo.events.EventChangeGroupName;
import com.gartelin.pictorial.ninetwo.events.EventCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventDeleteImg;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.events.EventGroupRemoveMember;
import com.gartelin.pictorial.ninetwo.events.EventLikeCommentChange;
import com.gartelin.pictorial.ninetwo.events.EventNewCollectChange;
import com.gartelin.pictorial.ninetwo.events.EventReleaseComment;
import com.gartelin.pictorial.ninetwo.events.EventRemoveGroupImg;
import com.gartelin.pictorial.ninetwo.events.EventSaveSuccess;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventSubscribeCollectionSuccess;
import com.gartelin.pictorial.ninetwo.events.EventUploadImgSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishUploadActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.BigImageFlowActivity;
import com.gartelin.pictorial.ninetwo.http.models.FollowAlbumModel;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.FullScreenDataUtils;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.CV_HkSwipeRefreshLayout;
import com.gartelin.pictorial.ninetwo.views.CircleImageView;
import com.gartelin.pictorial.ninetwo.views.onItemClickListener;
import com.gartelin.pictorial.strategya.manager.PullImgManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds on Base92Activity, using its prompt helper (mPromptLayoutHelper and the show*Layout
 * calls), event bus registration, mResumed flag and report hooks, and overrides its page name and
 * page view reporting.
 */
public class AlbumDetailActivity extends Base92Activity {
    private static final String TAG = "AlbumDetailActivity";

    /**
     * Always stored as a String, even by the int launcher. initArgs finishes the activity when it
     * is missing or empty, and loadData and loadGroupData must be able to parse it as an int.
     */
    private static final String KEY_GROUP_ID = "key_group_id";

    private static final String KEY_ALBUMBEAN = "key_albumbean";
    /**
     * Optional extras read in initArgs; when absent they default to false and 0.
     */
    private static final String KEY_IS_SHOW_DIALOG = "key_is_show_dialog";
    private static final String KEY_IS_GROUP_VISIBLE = "key_is_group_visible";

    /**
     * Cap on avatars drawn in the header. initPersonsView draws at most this many and overlays a
     * "more" mask on the last one when the list is longer.
     */
    private static final int MIN_PERSON_MEMBERS = 6;
    private static final int WH_Portrait = 28;

    /**
     * Grid column count. The item decoration below assumes span indices 0, 1 and 2, so changing
     * this also means changing the offsets.
     */
    private static final int IMGS_COLUMN_NUM = 3;
    /**
     * Does nothing when context is null or the id is empty. Passing the bean lets initDatas draw
     * the header before the network reply. Exceptions from startActivity are caught and only
     * printed.
     */
    public static void goAlbumDetailActivity(Context context, String groupId, AlbumInfoBean albumInfoBean) {
        if (context != null && !TextUtils.isEmpty(groupId)) {
            try {
                Intent intent = new Intent(context, AlbumDetailActivity.class);
                intent.putExtra(KEY_GROUP_ID, groupId);
                intent.putExtra(KEY_ALBUMBEAN, albumInfoBean);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The int is converted with String.valueOf, so the id extra is never empty here. No bean is
     * passed, so the header stays blank until loadGroupData answers.
     */
    public static void goAlbumDetailActivity(Context context, int groupId) {
        if (context == null) {
            return ;
        }
        try {
            Intent intent = new Intent(context, AlbumDetailActivity.class);
            intent.putExtra(KEY_GROUP_ID, String.valueOf(groupId));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the dialog and visibility flags instead of a bean. initArgs reads them into
     * isShowDialog and isGroupVisible.
     */
    public static void goAlbumDetailActivity(Context context, String groupId, boolean isShowDialog, int isGroupVisible) {
        if (context != null && !TextUtils.isEmpty(groupId)) {
            try {
                Intent intent = new Intent(context, AlbumDetailActivity.class);
                intent.putExtra(KEY_GROUP_ID, groupId);
                intent.putExtra(KEY_IS_SHOW_DIALOG, isShowDialog);
                intent.putExtra(KEY_IS_GROUP_VISIBLE, isGroupVisible);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.rootView);
    }

    private boolean isCreator = false;
    /**
     * Set true in initPersonsView when one of the drawn members is flagged owner and matches the
     * signed-in UID. Nothing here resets it to false. It is forwarded to the full-screen viewer.
     */
    private boolean isOwner = false;
    /**
     * Created lazily on first use by showChoosePopWindow, then reused, so the filter selection
     * highlight persists between openings.
     */
    private PopupWindow popupWindow;
    private TextView tvAllPhoto;
    private TextView tvMyUploadPhoto;
    private TextView tvOthePhoto;
    private TextView tv_album_select;
    private ShowGroupShareDialogUtil showGroupShareDialogUtil;
    /**
     * Guards against overlapping page requests. It is set in onBegin and cleared by every callback
     * that accepts a response. clickSwitch also clears it by force.
     */
    private boolean isLoading;
    /**
     * Becomes true after any non-empty page and false after an empty one. Together with isLoading
     * it gates scroll-triggered loading.
     */
    private boolean hasMoreData;
    private GroupResourceAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private FollowAlbumModel mFollowAlbumModel;
    private TextView tv_subscribe;
    /** 是否正在拖动状态中 */
    private boolean mIsScrolling;
    private TextView tv_title;
    private CV_HkSwipeRefreshLayout swiperefresh_container;
    private AppBarLayout appbar_container;
    private TextView tv_group_name, tv_counts;
    private LinearLayout ll_group_person;
    /**
     * Set once a page view has been reported. It stops setGroupInfo from reporting again when
     * album info arrives while the screen is already resumed.
     */
    private boolean isAlreadyReportPage;
    private View ll_album_title;

    /**
     * Both flags must be true for pull-to-refresh to be enabled: the app bar must be fully
     * expanded and the grid scrolled to its first item.
     */
    private boolean isAppBarLayoutFullyVisible = true;
    private boolean isTransactionListAtTheTop = true;

    /**
     * Next page to request, 1-based. It is reset to 1 on refresh or filter switch and incremented
     * after every non-empty page.
     */
    private int mPage = 1;
    /**
     * Backs the adapter. setImgDatas reassigns this field and hands the same list to the adapter,
     * so both always point at one list.
     */
    private List<DetailPageBean> mDatas = new ArrayList<>();
    private String groupId;
    private int isGroupVisible;

    private ConstraintLayout cons_recycler;
    private RecyclerView recycler_group;

    private boolean isShowDialog;
    private View settingView;
    private View inviteView;
    private View publishView;
    private AlbumInfoBean groupInfoBean;
    private View selectPhotoContainer;
    private TextView tv_album_label;
    /**
     * Filter sent with each image request: 1 all photos, 2 my uploads, 3 other people's photos, as
     * mapped in clickSwitch.
     */
    private int selectType = 1;
    /**
     * Copied from getIdentity in setGroupInfo. It picks the page name and is forwarded to the
     * viewer.
     */
    private int mAlbumRole = 0;
    /** Bumped on each filter switch so that responses for an older filter are ignored. */
    private int mRequestSeq = 0;

    /**
     * Order matters. The bus is registered before any event can arrive, and views must exist
     * before initDatas paints the header. When initArgs has requested finish, onCreate still runs
     * on, but both network loads return early because the id fails to parse.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        setContentView(R.layout.activity_album_detail);
        initArgs();
        initViews();
        initDatas();
        loadData(true);
    }

    /**
     * Paints the header from the launcher's bean, if any, so the header shows before loadGroupData
     * returns.
     */
    private void initDatas() {
        if (groupInfoBean != null) {
            setGroupInfo(groupInfoBean);
        }
    }

    /**
     * errorArgs only calls finish and does not return, so every extra is still read. The second
     * check also catches an id extra that exists but is empty.
     */
    private void initArgs() {
        if (!getIntent().hasExtra(KEY_GROUP_ID)) {
            errorArgs();
        }
        groupInfoBean = getIntent().getParcelableExtra(KEY_ALBUMBEAN);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        isShowDialog = getIntent().getBooleanExtra(KEY_IS_SHOW_DIALOG, false);
        isGroupVisible = getIntent().getIntExtra(KEY_IS_GROUP_VISIBLE, 0);

        if (TextUtils.isEmpty(groupId)) {
            errorArgs();
        }
    }

    private void errorArgs() {
        LogHelper.e(TAG, "参数异常");
        finish();
    }

    private void initViews() {
        tv_title = findViewById(R.id.tv_title);
        swiperefresh_container = findViewById(R.id.swiperefresh_container);
        initSwiperefreshView();
        appbar_container = findViewById(R.id.appbar_container);
        initAppBarView();

        tv_group_name = findViewById(R.id.tv_group_name);
        tv_counts = findViewById(R.id.tv_counts);
        ll_group_person = findViewById(R.id.ll_group_person);

        cons_recycler = findViewById(R.id.cons_recycler);
        recycler_group = findViewById(R.id.recycler_group);
        ll_album_title = findViewById(R.id.ll_album_title);
        tv_album_label = findViewById(R.id.tv_album_label);
        tv_album_select = findViewById(R.id.tv_album_select);
        tv_album_select.setText(MultiLang.getString("albumAllPhoto", R.string.albumAllPhoto));
        tv_subscribe = findViewById(R.id.tv_subscribe);
        selectPhotoContainer = findViewById(R.id.choose_type_container);
        initRecyclerImgsView();

        initOthersListeners();
    }

    /**
     * A pull triggers a full refresh of header and first page. loadData ignores it while a page
     * request is in flight, and the spinner is then stopped by that request's callback.
     */
    private void initSwiperefreshView() {
        swiperefresh_container.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swiperefresh_container.setOnRefreshListener(() -> {
            loadData(true);
        });
    }

    /** 更新下拉刷新的可操作状态 */
    private void updateSwipeRefreshState() {
        swiperefresh_container.setEnabled(isAppBarLayoutFullyVisible && isTransactionListAtTheTop);
    }

    private void initAppBarView() {
        // verticalOffset is 0 when expanded and negative while collapsing. For example, an offset
        // of -150 with a total scroll range of 300 gives alpha 0.5.
        appbar_container.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            LogHelper.d(TAG, "appbar_container addOnOffsetChangedListener verticalOffset:" + verticalOffset);

            isAppBarLayoutFullyVisible = verticalOffset >= 0;

            float alpha = Math.abs((float)verticalOffset) / appBarLayout.getTotalScrollRange();
            updateUE(alpha);

            updateSwipeRefreshState();
        });
    }

    /**
     * Maps the collapse fraction to title opacity. Below 0.4 the title is hidden. From 0.4 to 0.7
     * it ramps from 0 to 0.3 (0.5 gives 0.1). From 0.7 it uses the fraction directly, so opacity
     * steps from about 0.3 to 0.7 at that boundary.
     */
    private void updateUE(float alpha) {
        if (alpha < 0.4f) {
            tv_title.setAlpha(0f);
        } else if (alpha < 0.7f) {
            tv_title.setAlpha(alpha - 0.4f);
        } else {
            tv_title.setAlpha(alpha);
        }
    }

    private void initRecyclerImgsView() {
        if (recycler_group == null) {
            return;
        }
        gridLayoutManager = new GridLayoutManager(this, IMGS_COLUMN_NUM);
        recycler_group.setLayoutManager(gridLayoutManager);
        recycler_group.setHasFixedSize(true);
        recycler_group.setItemAnimator(new DefaultItemAnimator());
        recycler_group.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The value is the column index, despite its name. The left column gets 1px on its
                // right, the right column 1px on its left, and the middle 1px on both sides, so
                // neighbouring cells sit 2px apart. Every cell gets 2px below.
                int spanSize = ((GridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();
                if (spanSize == 0) {
                    outRect.set(0, 0, 1, 2);
                } else if (spanSize == 2) {
                    outRect.set(1, 0, 0, 2);
                } else {
                    outRect.set(1, 0, 1, 2);
                }
            }
        });

        recycler_group.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step refreshes the at-top flag that pull-to-refresh depends on.
                notifyIfListIsAtTheTop();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScrolling = false;
                }

                // Loads ahead while idle or dragging, once the last visible position is within 10
                // of the end. For example, with 30 items and last visible position 20, 20 + 10 >=
                // 30 triggers the next page.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE ||
                        newState == RecyclerView.SCROLL_STATE_DRAGGING) //拖动状态时也加载更多
                        && hasMoreData
                        && !isLoading) {
                    int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();//获取最后一个可见view的位置
                    //加载更多功能的代码
                    if (lastVisibleItemPosition + 10 >= mDatas.size()) {
                        loadData(false);
                    }
                }
            }
        });

        // The adapter is built over the same mDatas list. A tap on the footer's error state is
        // forwarded to the prompt helper's retry handling.
        adapter= new GroupResourceAdapter(this, mDatas, onItemClickListener());
        adapter.setOnFootErrorClickListener(() -> {
            if (mPromptLayoutHelper != null) {
                mPromptLayoutHelper.onErrorFooterClick();
            }
        });
        recycler_group.setAdapter(adapter);
    }

    /** 检查列表是否滚动处于顶点 */
    private void notifyIfListIsAtTheTop() {
        int pos = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        boolean atTheTop = (pos == 0) || (pos == RecyclerView.NO_POSITION);
        notifyListIsAtTheTop(atTheTop);
    }

    private void notifyListIsAtTheTop(boolean atTheTop) {
        isTransactionListAtTheTop = atTheTop;
        updateSwipeRefreshState();
    }

    /**
     * Items not found in mDatas (index -1) are ignored. The whole list is handed over through
     * FullScreenDataUtils under slot 7, matching key_FromType, rather than in the bundle. mPage is
     * passed as the current next-page number.
     */
    protected @NonNull
    onItemClickListener onItemClickListener() {
        return data -> {
            DetailPageBean item = (DetailPageBean) data;

            int index = mDatas.indexOf(item);
            if (index >= 0) {
                Intent intent = new Intent(getWeakActivity(), BigImageFlowActivity.class);
                intent.putExtra("Key_Page", TransactionRecyclerFragment.Page.WALLPAGER);
                Bundle args = new Bundle();
                FullScreenDataUtils.setImageDataList(7, mDatas);
                args.putInt("Key_Index", index);
                args.putString("Key_GroupId", groupId);
                args.putBoolean("Key_IsOwner", isOwner);
                args.putInt("Key_PageNum", mPage);
                args.putInt("key_FromType", 7);
                args.putInt("Key_AlbumRole", mAlbumRole);
                intent.putExtra("Key_Args", args);
                getWeakActivity().startActivity(intent);

                // Marks the item's state as 1 unless it already holds 2, so a state of 2 is never
                // lowered.
                if (item.mLoadedDetailStates != 2) {
                    item.mLoadedDetailStates = 1;
                }

                if (groupInfoBean != null) {
                    pageClickReport("Collection", String.valueOf(groupInfoBean.getAlbumId()));
                }
            }

        };
    }

    /**
     * The prompt helper is attached over cons_recycler. The global layout listener runs once, then
     * removes itself. It needs the laid-out screen position of the container before it can size
     * the prompt area.
     */
    private void initOthersListeners() {
        View back = findViewById(R.id.view_back);
        back.setOnClickListener(v -> finish());

        settingView = findViewById(R.id.setting_group);
        settingView.setOnClickListener(this::groupSetting);

        inviteView = findViewById(R.id.share_group);
        inviteView.setOnClickListener(this::groupShare);

        publishView = findViewById(R.id.img_publish);
        publishView.setOnClickListener(this::goToPublish);
        selectPhotoContainer.setOnClickListener(this::onSelectPhoto);
        setPromptLayoutHelper(this, cons_recycler, onPromptListener());

        if (mPromptLayoutHelper != null) {
            cons_recycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    readEmptyPager();

                    int[] location = new int[2];
                    cons_recycler.getLocationOnScreen(location);
                    // Prompt height is the screen height minus the container's top on screen minus
                    // the dp_50 dimension converted by DisplayUtil. For example, 2000 - 600 - 150
                    // gives 1250.
                    mPromptLayoutHelper.setAllPromptH(BaseConstant.sScreenH - location[1] - DisplayUtil.dip2px(getWeakActivity(), R.dimen.dp_50));
                    cons_recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void onSelectPhoto(View view) {
        showChoosePopWindow();
    }


    /**
     * The content view and selection state are built only on first show. Click listeners are
     * reattached on every show, replacing the earlier ones. The fourth PopupWindow argument makes
     * it focusable.
     */
    private void showChoosePopWindow() {
        // 一个自定义的布局，作为显示的内容
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_window_choose_photo_type, null);
            tvAllPhoto = contentView.findViewById(R.id.tv_all_photo);
            tvMyUploadPhoto = contentView.findViewById(R.id.tv_my_upload_photo);
            tvOthePhoto = contentView.findViewById(R.id.tv_other_photo);
            tvAllPhoto.setSelected(true);
            tvMyUploadPhoto.setSelected(false);
            tvOthePhoto.setSelected(false);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);

            // Returning false lets touches reach the popup's own handling, so tapping outside
            // still dismisses it.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                    return false;
                }
            });
        }

        int[] location = new int[2];
        selectPhotoContainer.getLocationInWindow(location);
        LogHelper.d("AccountFragment", " mChooseContainer 位置:" + location[0] + "," + location[1]);

        popupWindow.showAsDropDown(selectPhotoContainer, 0, 0);


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Each option dismisses the popup, highlights only itself, then passes its view id to
        // clickSwitch. The other two handlers mirror this with their own selection.
        tvAllPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (tvAllPhoto != null) {
                    tvAllPhoto.setSelected(true);
                }

                if (tvMyUploadPhoto != null) {
                    tvMyUploadPhoto.setSelected(false);
                }

                if (tvOthePhoto != null) {
                    tvOthePhoto.setSelected(false);
                }

                clickSwitch(v.getId());
            }
        });

        tvMyUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (tvAllPhoto != null) {
                    tvAllPhoto.setSelected(false);
                }

                if (tvMyUploadPhoto != null) {
                    tvMyUploadPhoto.setSelected(true);
                }

                if (tvOthePhoto != null) {
                    tvOthePhoto.setSelected(false);
                }

                clickSwitch(v.getId());
            }
        });

        tvOthePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (tvAllPhoto != null) {
                    tvAllPhoto.setSelected(false);
                }

                if (tvMyUploadPhoto != null) {
                    tvMyUploadPhoto.setSelected(false);
                }

                if (tvOthePhoto != null) {
                    tvOthePhoto.setSelected(true);
                }

                clickSwitch(v.getId());
            }
        });
    }

    /**
     * Reselecting the current filter still reloads. Bumping mRequestSeq makes in-flight callbacks
     * drop their results. isLoading is cleared so loadData's guard does not block. Loading with
     * isRefresh false skips refetching the header, while mPage 1 makes the success path clear the
     * old items.
     */
    private void clickSwitch(int id) {
        if (id == R.id.tv_all_photo) {
            selectType = 1;
            tv_album_select.setText(MultiLang.getString("albumAllPhoto", R.string.albumAllPhoto));
        } else if (id == R.id.tv_my_upload_photo) {
            selectType = 2;
            tv_album_select.setText(MultiLang.getString("albumUploadPhoto", R.string.albumUploadPhoto));
        } else if (id == R.id.tv_other_photo) {
            selectType = 3;
            tv_album_select.setText(MultiLang.getString("albumOtherPhoto", R.string.albumOtherPhoto));
        }

        mRequestSeq++;
        isLoading = false;
        mPage = 1;
        loadData(false);
    }

    private void groupSetting(View view) {
        // isQuickClick rejects rapid repeat taps on the same view.
        if (CommonUtil.isQuickClick(view)) {
            return;
        }

        AlbumSettingActivity.goGroupSettingActivity(this, groupId, groupInfoBean);
    }

    /**
     * Asks for confirmation in a dialog first. The share helper is created on first confirmation
     * and reused afterwards.
     */
    private void groupShare(View view) {
        if (CommonUtil.isQuickClick(view)) {
            return;
        }

        GroupStyleDialog groupStyleDialog = new GroupStyleDialog(this);
        groupStyleDialog.setTitle(MultiLang.getString("inviteAlbumTitle", R.string.inviteAlbumTitle));
        groupStyleDialog.setContent(MultiLang.getString("inviteAlbumContent", R.string.inviteAlbumContent));
        groupStyleDialog.setOnClickListener(new GroupStyleDialog.OnClickListener() {
            @Override
            public void onSure() {
                if (showGroupShareDialogUtil == null) {
                    showGroupShareDialogUtil = new ShowGroupShareDialogUtil(AlbumDetailActivity.this, groupId);
                }
                showGroupShareDialogUtil.showShareGroupDialog();
            }

            @Override
            public void onCancel() {

            }
        });
        groupStyleDialog.show();
    }

    /**
     * The album bean reaches the publish flow through a static field on PublishUploadActivity, not
     * through the intent. The "Create" click is reported whether or not login was required.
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
        pageClickReport("Create", String.valueOf(groupInfoBean.getAlbumId()));
    }

    /**
     * A prompt tap shows the loading state and runs a full refresh. isFooterPrompt answers whether
     * the list already holds items. The footer callbacks forward to the adapter when it exists.
     */
    private PromptLayoutHelper.onPromptListener onPromptListener() {
        PromptLayoutHelper.onPromptListener onPromptListener = new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int type) {
                showLoadingLayout();
                loadData(true);
            }

            @Override
            public boolean isFooterPrompt() {
                return adapter != null && mDatas != null && mDatas.size() > 0;
            }

            @Override
            public void hideFooter() {
                if (adapter != null) {
                    adapter.hideFooter();
                }
            }

            @Override
            public void showFooterNoMore() {
                if (adapter != null) {
                    adapter.setFooterNoMore();
                }
            }

            @Override
            public void showFooterError() {
                if (adapter != null) {
                    adapter.setFooterError();
                }
            }

            @Override
            public void showFooterLoading() {
                if (adapter != null) {
                    adapter.setFooterLoading();
                }
            }
        };
        return onPromptListener;
    }

    /**
     * Inflated without attaching, so the view is not added to cons_recycler here. It is registered
     * with the prompt helper as layout 4. It is rebuilt after every failed load as well as on
     * first layout.
     */
    private void readEmptyPager() {
        View bindView = LayoutInflater.from(this).inflate(R.layout.cv_personcenter_releaseprompt, cons_recycler, false);
        ImageView img_empty = bindView.findViewById(R.id.img_empty);
        img_empty.setImageResource(R.drawable.empty_posts_account);
        TextView tv_empty_tip = bindView.findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText(MultiLang.getString("noImages", R.string.noImages));

        mPromptLayoutHelper.replaceLayout(4, bindView);
    }

    /**
     * The group id must parse as an int, otherwise the call quietly returns. Only success is
     * handled, replacing groupInfoBean and repainting the header. Empty, failed and network-error
     * replies leave the header as it was.
     */
    private void loadGroupData() {
        int albumId;
        try {
            albumId = Integer.parseInt(groupId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        GroupModel.getGroupInfo(this, albumId, new onDataResponseListener<AlbumInfoBean>() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onDataSucess(AlbumInfoBean responseBody) {
                groupInfoBean = responseBody;
                setGroupInfo(responseBody);
            }

            @Override
            public void onDataEmpty() {

            }

            @Override
            public void onDataFailed(String errorMsg) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    /**
     * A null bean finishes the activity. The counts line always shows images. It adds subscribers
     * only when permissions is 1, and members only when there is more than one user. For example,
     * permissions 1 with 3 users gives images, subscribers and members 3.
     */
    private void setGroupInfo(AlbumInfoBean albumInfoBean) {
        if (albumInfoBean == null) {
            finish();
            return;
        }
        String groupName = albumInfoBean.getAlbumName();
        int albumPermissions = albumInfoBean.getPermissions();
        tv_title.setText(groupName);
        tv_group_name.setText(groupName);
        mAlbumRole = albumInfoBean.getIdentity();
        // Covers album info arriving after onResume, when the page view could not yet be reported
        // for lack of a bean.
        if (mResumed && !isAlreadyReportPage) {
            pageViewShowReport();
        }

        if (albumInfoBean.getPermissions() == 1) {
            if (albumInfoBean.getAlbumUserCount() > 1) {
                tv_counts.setText(MultiLang.getString("countImgs", R.string.countImgs) + " " +
                        FormatUtil.INSTANCE.formatRank(albumInfoBean.getAlbumImageCount(), "0") + "  " +
                        MultiLang.getString("subscribeMember", R.string.subscribeMember) + " " +
                        FormatUtil.INSTANCE.formatRank(albumInfoBean.getSubsNum(), "0") + "  " +
                        MultiLang.getString("countMember", R.string.countMember) + " " +
                        FormatUtil.INSTANCE.formatRank(albumInfoBean.getAlbumUserCount(), "0"));
            } else {
                tv_counts.setText(MultiLang.getString("countImgs", R.string.countImgs) + " " +
                        FormatUtil.INSTANCE.formatRank(albumInfoBean.getAlbumImageCount(), "0") + "  " +
                        MultiLang.getString("subscribeMember", R.string.subscribeMember) + " " +
                        FormatUtil.INSTANCE.formatRank(albumInfoBean.getSubsNum(), "0"));
            }
        } else {
            if (albumInfoBean.getAlbumUserCount() > 1) {
                tv_counts.setText(MultiLang.getString("countImgs", R.string.countImgs)  + " " +
                        FormatUtil.INSTANCE.formatRank(albumInfoBean.getAlbumImageCount(), "0") + "  " +
                        MultiLang.getString("countMember", R.string.countMember)  + " " +
                        FormatUtil.INSTANCE.formatRank(albumInfoBean.getAlbumUserCount(), "0"));
            } else {
                tv_counts.setText(MultiLang.getString("countImgs", R.string.countImgs)  + " " +
                        FormatUtil.INSTANCE.formatRank(albumInfoBean.getAlbumImageCount(), "0"));
            }
        }

        // Roles 1 and 2 come from getAlbumRole, not the getIdentity value stored in mAlbumRole.
        // They get the filter, publish and settings controls, no subscribe button, and avatars
        // when there are at least two members.
        if (albumInfoBean.getAlbumRole() == 1 || albumInfoBean.getAlbumRole() == 2) {
            tv_album_label.setVisibility(View.VISIBLE);
            if (albumPermissions == 1) {
                tv_album_label.setText(MultiLang.getString("albumPermissionsOpen", R.string.albumPermissionsOpen));
            } else if (albumPermissions == 2) {
                tv_album_label.setText(MultiLang.getString("albumPermissionsIntimate", R.string.albumPermissionsIntimate));
            } else {
                tv_album_label.setVisibility(View.GONE);
            }

            selectPhotoContainer.setVisibility(View.VISIBLE);
            publishView.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.VISIBLE);
            tv_subscribe.setVisibility(View.GONE);

            // A single member shows no avatar row.
            if (albumInfoBean.getAlbumMember() != null && albumInfoBean.getAlbumMember().size() > 1) {
                ll_group_person.setVisibility(View.VISIBLE);
                List<AlbumInfoBean.AlbumMember> personlist = albumInfoBean.getAlbumMember();
                initPersonsView(personlist);
            } else {
                ll_group_person.setVisibility(View.GONE);
            }
        } else {
            tv_album_label.setVisibility(View.VISIBLE);
            if (albumPermissions == 1) {
                tv_album_label.setText(MultiLang.getString("albumPermissionsOpen", R.string.albumPermissionsOpen));
            } else if (albumPermissions == 2) {
                tv_album_label.setText(MultiLang.getString("albumPermissionsIntimate", R.string.albumPermissionsIntimate));
            } else {
                tv_album_label.setVisibility(View.GONE);
            }

            // Other viewers cannot filter or publish. Settings are shown only while they follow
            // the album (followed 1).
            selectPhotoContainer.setVisibility(View.GONE);
            publishView.setVisibility(View.GONE);

            if (albumInfoBean.getFollowed() == 1) {
                settingView.setVisibility(View.VISIBLE);
            } else {
                settingView.setVisibility(View.GONE);
            }

            if (groupInfoBean != null) {
                tv_subscribe.setVisibility(View.VISIBLE);
                updateSubscribeView();
                // The click reads the stored bean at tap time: followed 1 means subscribed, so the
                // tap unsubscribes; any other value subscribes.
                tv_subscribe.setOnClickListener(v -> {
                    boolean isJoin = groupInfoBean.getFollowed() != 1;
                    operateSubscribe(groupInfoBean.getAlbumId(), isJoin);
                });
            } else {
                tv_subscribe.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Identity 0 keeps the base page name, 1 reports as the user's own collection, and any other
     * value as someone else's.
     */
    @Override
    public String getPageName() {
        if (mAlbumRole == 0) {
            return super.getPageName();
        } else if (mAlbumRole == 1) {
            return AppEventReportUtils.getInstance().My_Collection_Page;
        } else {
            return AppEventReportUtils.getInstance().Other_Collection_Page;
        }
    }

    /**
     * Skipped while the page name is empty or no album info has loaded yet. Otherwise it reports
     * with the album id and marks the page as reported.
     */
    @Override
    public void pageViewShowReport() {
        if (!TextUtils.isEmpty(getPageName()) && groupInfoBean != null) {
            AppEventBean behaviorParam = new AppEventBeanBuilder()
                    .page_name(getPageName())
                    .collections_id(String.valueOf(groupInfoBean.getAlbumId()))
                    .build();

            AppEventReportUtils.getInstance().App_PageView_Report(behaviorParam);
            isAlreadyReportPage = true;
        }
    }

    /**
     * followed 2 shows the selected blue "subscribe" state and hides settings. followed 1 shows
     * "subscribed" and shows settings. Any other value leaves the button unchanged.
     */
    private void updateSubscribeView() {
        if (groupInfoBean != null) {
            if (groupInfoBean.getFollowed() == 2) {
                tv_subscribe.setSelected(true);
                tv_subscribe.setTextColor(getResources().getColor(R.color.color_3476FF));
                tv_subscribe.setText(MultiLang.getString("subscribe", R.string.subscribe));
                settingView.setVisibility(View.GONE);
            } else if (groupInfoBean.getFollowed() == 1){
                tv_subscribe.setSelected(false);
                tv_subscribe.setTextColor(getResources().getColor(R.color.ad_text_tag));
                tv_subscribe.setText(MultiLang.getString("subscribed", R.string.subscribed));
                settingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The model is created on first use. Only status 0 counts as success: it sets followed to 1
     * for a subscribe or 2 for an unsubscribe, refreshes the button, broadcasts the change and
     * reports it. A non-zero status changes nothing. Error code 1 shows the network toast and any
     * other code the failure toast.
     */
    private void operateSubscribe(int albumId, boolean isAdd) {
        if (mFollowAlbumModel == null) {
            mFollowAlbumModel = new FollowAlbumModel();
        }

        mFollowAlbumModel.followAlbum(this, albumId,  isAdd,new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody model) {
                if (model.getStatus() == 0) {
                    groupInfoBean.setFollowed(isAdd ? 1 : 2);
                    updateSubscribeView();
                    EventBus.getDefault().post(new EventSubscribeCollectionSuccess(albumId, isAdd));
                    pageClickReport(isAdd ? "Subscribe": "Unsubscribe", String.valueOf(groupInfoBean.getAlbumId()));
                }
            }

            @Override
            public void onError(ApiException apiException) {
                if (apiException.getCode() == 1) {
                    ToastManager.showBlackCenter(AlbumDetailActivity.this, MultiLang.getString("netErrorTips", R.string.netErrorTips));
                } else {
                    ToastManager.showShort(AlbumDetailActivity.this, MultiLang.getString("subscribeFailed", R.string.subscribeFailed));
                }
            }
        });
    }

    /**
     * Rebuilds the avatar row from scratch, so it can be called again after a member is removed.
     * For example, nine members draw six avatars and the sixth gets the "more" mask.
     */
    private void initPersonsView(List<AlbumInfoBean.AlbumMember> personlist) {
        ll_group_person.removeAllViews();

        int count = Math.min(personlist.size(), MIN_PERSON_MEMBERS);
        for (int i = 0; i < count; i++) {
            AlbumInfoBean.AlbumMember member = personlist.get(i);
            if (member.getIsOwner() == 1 && HkAccount.getInstance().mUID.equals(String.valueOf(member.getUserId()))) {
                isOwner = true;
            }

            View memberView = LayoutInflater.from(this).inflate(R.layout.item_members, null, false);
            CircleImageView icon_user = memberView.findViewById(R.id.icon_user);
            Base92Activity activity = getWeakActivity();
            // Glide.with throws for a destroyed activity, so loading is skipped once this screen
            // is gone.
            if (activity != null && !activity.isDestroyed()) {
                Glide.with(activity).load(member.getUserUrl()).into(icon_user);
            }

            if (personlist.size() > 6 && i == (count - 1)) {
                CircleImageView mask = memberView.findViewById(R.id.mask);
                ImageView img_more = memberView.findViewById(R.id.img_more);
                mask.setVisibility(View.VISIBLE);
                img_more.setVisibility(View.VISIBLE);
            }

            // addView comes before reading the layout params. The view was inflated with no
            // parent, so it gets its LinearLayout params only when it is added.
            ll_group_person.addView(memberView);

            // The first avatar keeps its inflated size. Later ones become 28dp squares with a
            // negative 5dp start margin, so they overlap their left neighbour.
            if (i != 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) memberView.getLayoutParams();
                if (layoutParams == null) {
                    throw new NullPointerException(TAG + " initPersonsView memberView layoutParams can't be NULL!");
                }

                layoutParams.width = DisplayUtil.dip2px(this,R.dimen.dp_28);
                layoutParams.height = DisplayUtil.dip2px(this,R.dimen.dp_28);
                layoutParams.setMarginStart(-DisplayUtil.dip2px(this,R.dimen.dp_5));
                memberView.setLayoutParams(layoutParams);
            }
        }

        ll_group_person.setOnClickListener(this::goToGroupPersons);
    }

    private void goToGroupPersons(View view) {
        if (CommonUtil.isQuickClick(view)) {
            return;
        }

        GroupMembersActivity.goGroupMembersActivity(this, groupId);
    }

    /**
     * Only one request at a time. A refresh resets to page 1 and refetches the header. A group id
     * that does not parse ends the call silently. isLoading is set in onBegin, not here.
     */
    private void loadData(boolean isRefresh) {
        if (isLoading) {
            return;
        }

        if (isRefresh) {
            mPage = 1;
            loadGroupData();
        }

        int groupid;
        try {
            groupid = Integer.parseInt(groupId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Captured so each callback can tell whether a filter switch happened after this request
        // was sent.
        final int seq = mRequestSeq;
        onDataResponseListener<List<DetailPageBean>> onDataResponseListener = new onDataResponseListener<List<DetailPageBean>>() {
            @Override
            public void onBegin() {
                isLoading = true;
                showLoadingLayout();
            }

            @Override
            public void onDataSucess(List<DetailPageBean> responseBody) {
                // Stale responses return without touching isLoading, which clickSwitch has already
                // cleared.
                if (seq != mRequestSeq) {
                    return;
                }
                isLoading = false;
                hasMoreData = true;
                swiperefresh_container.setRefreshing(false);
                dismissAllPromptLayout();

                cacheImages(responseBody);

                // Clearing on page 1 makes last equal 0, so a refresh or filter switch replaces
                // the list through a full reset instead of an insert.
                if (mPage == 1) {
                    //第一页时清空
                    mDatas.clear();
                }

                int last = mDatas.size();
                mDatas.addAll(responseBody);


                if (last == 0) {
                    setImgDatas(mDatas);
                } else {
                    adapter.notifyContentItemRangeInserted(last, responseBody.size());
                }

                // Visibility tracking restarts only after the list was filled from empty, since a
                // full reset replaces every cell.
                if (last == 0) {
                    handleCurrentVisibleTrack();
                }

                mPage++;

                // Keeps requesting pages while fewer than 20 items are held. For example, page 1
                // with 8 items loads page 2; if page 2 brings 15 more, the total of 23 stops the
                // chain.
                if (mDatas.size() < 20) {
                    // 如果数据量小于20，自动加载下一页
                    loadData(false);
                }
            }

            @Override
            public void onDataEmpty() {
                if (seq != mRequestSeq) {
                    return;
                }
                // On the first page, or a refresh, the list is emptied so an album with no images
                // shows no stale items. hasMoreData false stops scroll loading until the next
                // success.
                if (isRefresh || mPage == 1) {
                    mDatas.clear();
                    setImgDatas(mDatas);
                }

                isLoading = false;
                hasMoreData = false;
                swiperefresh_container.setRefreshing(false);
                showNoContentLayout();
            }

            @Override
            public void onDataFailed(String errorMsg) {
                if (seq != mRequestSeq) {
                    return;
                }
                // hasMoreData is left unchanged, so scrolling can retry the same page. The
                // empty-state view is rebuilt on the UI thread after the error layout is shown.
                isLoading = false;
                swiperefresh_container.setRefreshing(false);
                showDataErrorLayout();

                runOnUiThread(() -> {
                    readEmptyPager();
                });
            }

            @Override
            public void onNetError() {
                if (seq != mRequestSeq) {
                    return;
                }
                isLoading = false;
                swiperefresh_container.setRefreshing(false);
                showNetErrorLayout();
            }
        };

        // mPage and selectType are read when this line runs, so a later change does not alter this
        // request.
        GroupModel.getAlbumImagesList(this, groupid, mPage, selectType, onDataResponseListener);
    }

    /**
     * Warms Glide's disk cache with each item's small image. DiskCacheStrategy.DATA stores the
     * fetched source data. Preloading stops once the activity is destroyed, since Glide.with would
     * reject it.
     */
    public void cacheImages(List<DetailPageBean> datas) {
        if (datas != null && datas.size() > 0) {
            for (DetailPageBean detailBean : datas) {
                if (!isDestroyed()) {
                    Glide.with(this)
                            .load(detailBean.smallUrl)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .preload();
                }
            }
        }
    }

    /**
     * The parameter shadows the field, so this rebinds mDatas to whatever list is passed and gives
     * the adapter the same list, followed by a full redraw.
     */
    public void setImgDatas(List<DetailPageBean> mDatas) {
        this.mDatas = mDatas;
        adapter.updateDatas(mDatas);
        adapter.notifyDataSetChanged();
    }

    public void handleCurrentVisibleTrack() {
        adapter.handleCurrentVisibleTrack();
    }

    /**
     * Visibility tracking is paused in onPause and restarted here. The page view is reported on
     * every resume once album info is known.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.handleCurrentVisibleTrack();
        }
        if (groupInfoBean != null) {
            pageViewShowReport();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.cancelCurrentVisibleTrack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }
    /**
     * Updates the follow flag (1 or 0) in place on every item by that author. The adapter is not
     * notified here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(EventFollowUserChange eventFollowUserChange) {
        String authorId = eventFollowUserChange.mAuthorId;
        int isFollow = eventFollowUserChange.mIsFollowAdd ? 1 : 0;

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imgDataBean = mDatas.get(i);
            if (authorId.equals(imgDataBean.authorId)) {
                imgDataBean.isFllow = isFollow;
            }
        }
    }

    /**
     * The name is replaced only when the event's album id matches. The permission label is updated
     * whenever the event's permissions differ from the bean's. requestLayout makes the title row
     * re-measure after the text widths change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGroupName(EventChangeGroupName event) {
        if (event == null) {
            return;
        }

        if (event.albumId.equals(String.valueOf(groupInfoBean.getAlbumId()))) {
            groupInfoBean.setAlbumName(event.name);
            tv_group_name.setText(event.name);
        }

        if (event.permissions != groupInfoBean.getPermissions()) {
            groupInfoBean.setPermissions(event.permissions);
            tv_album_label.setVisibility(View.VISIBLE);

            if (event.permissions == 1) {
                tv_album_label.setText(MultiLang.getString("albumPermissionsOpen", R.string.albumPermissionsOpen));
            } else if (event.permissions == 2) {
                tv_album_label.setText(MultiLang.getString("albumPermissionsIntimate", R.string.albumPermissionsIntimate));
            }
        }

        tv_group_name.requestLayout();
        tv_album_label.requestLayout();
        ll_album_title.requestLayout();

    }

    /**
     * Matches are collected first and removed with removeAll afterwards, so the member list is not
     * modified while being iterated. The avatar row is redrawn only if something was removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMember(EventGroupRemoveMember event) {
        if (!String.valueOf(groupInfoBean.getAlbumId()).equals(event.albumId)) {
            return;
        }

        List<AlbumInfoBean.AlbumMember> memberBeans = new ArrayList<>();
        for (int i = 0; i < groupInfoBean.getAlbumMember().size(); i ++) {
            AlbumInfoBean.AlbumMember member = groupInfoBean.getAlbumMember().get(i);
            String userId = String.valueOf(member.getUserId());
            if (userId.equals(event.memberId)) {
                memberBeans.add(member);
            }
        }

        if (memberBeans.size() > 0) {
            groupInfoBean.getAlbumMember().removeAll(memberBeans);
            initPersonsView(groupInfoBean.getAlbumMember());
        }
    }

    /**
     * Items are matched by their own groupId field. After removal the grid is fully reset, and
     * when it becomes empty the footer is hidden and the no-content prompt shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteImage(EventDeleteImg event) {
        String groupId = event.mGroupId;

        ArrayList<DetailPageBean> deleteItems = new ArrayList<>();

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imgDataBean = mDatas.get(i);

            if (groupId.equals(imgDataBean.groupId)) {
                deleteItems.add(imgDataBean);
            }
        }

        if (deleteItems.size() > 0) {
            mDatas.removeAll(deleteItems);
            setImgDatas(mDatas);

            if (mDatas.size() == 0) {
                adapter.hideFooter();
                showNoContentLayout();
            }
        }
    }

    /**
     * Same matching and removal as onDeleteImage. In addition, locally stored copies are deleted
     * through PullImgManager once per matching item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveGourpImage(EventRemoveGroupImg event) {
        String groupId = event.mGroupId;

        ArrayList<DetailPageBean> deleteItems = new ArrayList<>();

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imgDataBean = mDatas.get(i);

            if (groupId.equals(imgDataBean.groupId)) {
                deleteItems.add(imgDataBean);

                deleteLocalImg(groupId);
            }
        }

        if (deleteItems.size() > 0) {
            mDatas.removeAll(deleteItems);
            setImgDatas(mDatas);
            if (mDatas.size() == 0) {
                adapter.hideFooter();
                showNoContentLayout();
            }
        }
    }

    private void deleteLocalImg(String groupId) {
        PullImgManager.get().deletePassiveImgById(this, groupId);
        PullImgManager.get().deleteSlideInImgById(this, groupId);
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread. When album info is
     * known a guide tip is shown with fixed type and authority values and the album's lock-screen
     * visibility. A full refresh follows either way.
     */
    @Subscribe
    public void uploadImageSuccess(EventUploadImgSuccess event) {
        //判断是否引导上传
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

    /**
     * Copies the new comment count onto every item with that group id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccess(EventReleaseComment event) {
        String groupId = event.mGroupId;

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imgDataBean = mDatas.get(i);

            if (groupId.equals(imgDataBean.groupId)) {
                imgDataBean.commentNum = event.mCommentNum;
            }
        }
    }

    /**
     * Updates both the count and the state for matching items; onNewCollectChange below does the
     * same for the second pair of fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChange(EventCollectChange event) {
        String groupId = event.mGroupId;

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imgDataBean = mDatas.get(i);

            if (groupId.equals(imgDataBean.groupId)) {
                imgDataBean.collectNum = event.mCollectNum;
                imgDataBean.isCollect = event.mCollectstate;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCollectChange(EventNewCollectChange event) {
        String groupId = event.mGroupId;

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean imgDataBean = mDatas.get(i);

            if (groupId.equals(imgDataBean.groupId)) {
                imgDataBean.collect2Num = event.mCollectNum;
                imgDataBean.isCollect2 = event.mCollectstate;
            }
        }
    }

    /**
     * Events with an empty comment or group id are ignored. Only items with a positive comment
     * count and a loaded comment list are searched, and every comment with the same id takes the
     * new like state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCommentChange(EventLikeCommentChange event) {
        String commentId = event.getCommentId();
        String groupId = event.getGroupId();
        int isLike = event.getIsLike();

        if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(groupId)) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            DetailPageBean detailPageBean = mDatas.get(i);

            if (groupId.equals(detailPageBean.groupId) && detailPageBean.commentNum > 0) {
                List<ResponseBody_CommentList.Comment> commentList = detailPageBean.comments;

                if (commentList != null && commentList.size() > 0) {
                    for (int j = 0; j < commentList.size(); j++) {
                        ResponseBody_CommentList.Comment mComment = commentList.get(j);
                        String cId = mComment.commentId;

                        if (commentId.equals(cId)) {
                            mComment.isLike = isLike;
                        }
                    }
                }
            }
        }
    }

    /**
     * Opts this screen in to the base activity's lock-screen handling.
     */
    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    /**
     * Any save with a non-empty group id triggers a full refresh, whichever album that group
     * belongs to.
     */
    @Subscribe
    public void onWallpaperSaveSuccess(EventSaveSuccess event) {
        if (event == null || TextUtils.isEmpty(event.getGroupId())) {
            return;
        }
        loadData(true);
    }
}
