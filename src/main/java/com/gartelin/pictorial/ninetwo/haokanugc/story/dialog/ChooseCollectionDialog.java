/*
 * Dialog that shows a horizontal list of collections and sets the current image group into
 * whichever one the user picks. Tapping a list item, or an EventCreateCollectionSuccess event
 * after creating a collection, leads to setWallpager with imageGroupId and that album id. On
 * success it notifies the optional callback, posts a tip event and dismisses. Scrolling near the
 * end loads further pages into the same list the adapter holds. EventBus registration runs only
 * between show and dismiss, and setImageGroupId must be called before a pick, because setWallpager
 * does nothing while the id is null.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.events.EventCreateCollectionSuccess;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionBean;
import com.gartelin.pictorial.ninetwo.haokanugc.cloud.group.CollectionCreateActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.SelectCollectionAdapter;
import com.gartelin.pictorial.ninetwo.http.models.SimpleCollectionModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCollectionDialog extends Dialog {

    /**
     * Also the adapter's backing list. setDatas and loadDatas change it in place so the adapter
     * sees every change, which means the constructor's list must be non-null and mutable.
     */
    private List<SimpleCollectionBean> datas;
    private final Base92Activity baseActivity;
    private final SimpleCollectionModel simpleCollectionModel;
    private NestingRecycler recycler_choose_collection;
    private SelectCollectionAdapter selectCollectionAdapter;
    /**
     * The next page to request. It starts at 2 and grows only after a non-empty page arrives, so a
     * failed or empty request leaves it unchanged.
     */
    private int pageIndex = 2;
    private boolean isLoadingData = false;//当前是否正在加载数据
    /**
     * Cleared just before each request, and set back to true when a non-empty page arrives or a
     * request fails with an error code other than 6.
     */
    private boolean hasMoreData = true;
    /**
     * Stays null until setImageGroupId is called, and setWallpager returns early while it is null.
     */
    private String imageGroupId;

    public ChooseCollectionDialog(Base92Activity baseActivity, List<SimpleCollectionBean> datas) {
        super(baseActivity, R.style.InvitionCodeDialog);
        this.datas = datas;
        this.baseActivity = baseActivity;
        simpleCollectionModel = new SimpleCollectionModel();
    }

    /**
     * Optional listener, called after a successful wallpaperSet and before the dialog closes.
     */
    private WallPaperSuccessCallBack mWallPaperSuccessCallBack;

    public interface WallPaperSuccessCallBack {
        void onSuccess();
    }

    public void setWallPaperSuccessCallBack(WallPaperSuccessCallBack wallPaperSuccessCallBack) {
        mWallPaperSuccessCallBack = wallPaperSuccessCallBack;
    }

    /**
     * A null or empty argument is ignored, so this cannot empty the list. The adapter is notified
     * only once onCreate has built it.
     */
    public void setDatas(List<SimpleCollectionBean> datas) {
        if (datas != null && datas.size() > 0) {
            this.datas.clear();
            this.datas.addAll(datas);
            if (selectCollectionAdapter != null) {
                selectCollectionAdapter.notifyDataSetChanged();
            }
        }
    }


    public void setImageGroupId(String imageGroupId) {
        this.imageGroupId = imageGroupId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_collection_instory);
        // Touches outside the dialog do not close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    private void initViews() {
        recycler_choose_collection = findViewById(R.id.recycler_choose_collection);

        initRecycler();

        initListeners();
    }

    private void initRecycler() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(baseActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_choose_collection.setLayoutManager(mLinearLayoutManager);
        // Null beans are ignored. Otherwise the click is reported and the bean's albumId is passed
        // on as a string.
        selectCollectionAdapter = new SelectCollectionAdapter(baseActivity, datas, bean -> {
            if (bean != null) {
                AppEventReportUtils.getInstance().App_PopClick_Report(
                        new AppEventBeanBuilder()
                                .pop_name(AppEventReportUtils.getInstance().Set_Collections_Pop)
                                .pop_clickname("ChooseCollection")
                                .build()
                );

                setWallpager(baseActivity, imageGroupId, String.valueOf(bean.albumId));
            }
        });

        recycler_choose_collection.setAdapter(selectCollectionAdapter);
        int itemDistance = DisplayUtil.dip2px(baseActivity, R.dimen.dp_10);
        int itemDisStartEnd = DisplayUtil.dip2px(baseActivity, R.dimen.dp_15);

        recycler_choose_collection.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets the start padding on its left and the normal gap on its
                // right. The last item gets the start padding on its right only, and every other
                // item gets the normal gap on its right. In a one-item list, position 0 matches
                // the first branch, so the last-item rule never applies to it.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(itemDisStartEnd, 0, itemDistance, 0);
                } else if (position == selectCollectionAdapter.getItemCount() - 1) {
                    outRect.set(0, 0, itemDisStartEnd, 0);
                } else {
                    outRect.set(0, 0, itemDistance, 0);
                }
            }
        });

        recycler_choose_collection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 上拉加载更多
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
                    // An empty list never triggers paging.
                    if (datas.size() > 0) {
                        if ((lastVisibleItemPosition + 4) > datas.size()) {
                            if (hasMoreData && !isLoadingData) {
                                // Cleared before the request together with the isLoadingData flag,
                                // so further scroll-state changes cannot start a second request
                                // until this one settles.
                                hasMoreData = false;
                                loadDatas();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Requests pageIndex. A non-empty result is appended and advances the page. An empty result or
     * error code 6 marks the end of data. Any other error re-enables loading, so the next
     * qualifying scroll retries the same page. isLoadingData is reset on every path.
     */
    private void loadDatas() {
        isLoadingData = true;
        simpleCollectionModel.getSimpleCollections(baseActivity, pageIndex, new HttpCallback<List<SimpleCollectionBean>>() {
                    @Override
                    public void onSuccess(List<SimpleCollectionBean> simpleCollectionBeans) {
                        if (simpleCollectionBeans != null && simpleCollectionBeans.size() > 0) {
                            hasMoreData = true;
                            // The old size is taken before addAll so the insert notice covers
                            // exactly the new rows. For example, 10 existing items and 5 new ones
                            // notify an insert at 10 with count 5.
                            int prePosition = datas.size();
                            datas.addAll(simpleCollectionBeans);
                            pageIndex = pageIndex + 1;
                            if (selectCollectionAdapter != null) {
                                selectCollectionAdapter.notifyItemRangeInserted(prePosition, simpleCollectionBeans.size());
                            }
                        } else {
                            hasMoreData = false;
                            if (selectCollectionAdapter != null) {
                                selectCollectionAdapter.notifyDataSetChanged();
                            }
                        }
                        isLoadingData = false;
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Error code 6 is treated like an empty page, which ends paging for the
                        // life of this dialog.
                        if (e.getCode() == 6) {
                            hasMoreData = false;
                            if (selectCollectionAdapter != null) {
                                selectCollectionAdapter.notifyDataSetChanged();
                            }
                        } else {
                            hasMoreData = true;
                        }
                        isLoadingData = false;
                    }
                }
        );
    }


    private void initListeners() {
        // close and createCollection do not use their View argument.
        findViewById(R.id.img_close).setOnClickListener(this::close);
        findViewById(R.id.add_collection).setOnClickListener(this::createCollection);
    }

    private void close(View view) {
        if (isShowing()) {
            dismiss();
        }
    }


    private void createCollection(View view) {
        if (baseActivity == null) {
            return;
        }
        // The created collection comes back as an EventCreateCollectionSuccess, which reaches
        // createCollectionEvent only while the dialog is registered, that is, between show and
        // dismiss.
        CollectionCreateActivity.SkipCollectionOperateForCreate(baseActivity, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createCollectionEvent(EventCreateCollectionSuccess event) {
        if (event != null) {
            setWallpager(baseActivity, imageGroupId, String.valueOf(event.albumId));
        }
    }


    /**
     * Does nothing, without any feedback, if the activity or the group id is null. The 2 passed to
     * wallpaperSet is a fixed argument. On error the dialog stays open: code 1 shows the
     * network-error toast and any other code shows the generic failure toast.
     */
    private void setWallpager(Base92Activity activity, String imgrpId, String alumId) {
        if (activity == null || imgrpId == null) {
            return;
        }
        simpleCollectionModel.wallpaperSet(activity, imgrpId, alumId, 2, new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody baseResultBody) {
                if (mWallPaperSuccessCallBack != null) {
                    mWallPaperSuccessCallBack.onSuccess();
                }
                // Posted after the callback and before the dialog closes.
                EventBus.getDefault().post(new EventShowTip(7));
                // close does not use its view, so null works here. It dismisses only while the
                // dialog is still showing.
                close(null);
            }

            @Override
            public void onError(ApiException e) {
                if (e.getCode() == 1) {
                    ToastManager.showShort(activity, MultiLang.getString("netErrorTips", R.string.netErrorTips));
                } else {
                    ToastManager.showShort(activity, MultiLang.getString("failed", R.string.failed));
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Registers after super.show so events are received only once the dialog is visible.
        registerEventBus();
    }

    @Override
    public void dismiss() {
        // Unregisters before dismissing, so a later collection-created event no longer triggers a
        // wallpaper request from this dialog.
        unRegisterEventBus();
        super.dismiss();
    }

    public void registerEventBus() {
        // The isRegistered check keeps repeated show calls from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
