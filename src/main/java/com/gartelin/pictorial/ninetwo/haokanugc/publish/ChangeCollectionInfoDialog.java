/*
 * Shows a centered dialog that lists the user's collections page by page, lets the user tick the
 * ones to use, and reports the result through CallBack. setChooseCollectionIds must run before the
 * dialog is first shown, because onCreate builds the adapter with whatever list
 * chooseCollectionIds holds at that moment. Rows come from SimpleCollectionModel starting at page
 * 1, and more pages are requested as the list nears its end. An EventBus subscription, active from
 * show until dismiss, reloads from page 1 when a collection is created. Submit compares the ticked
 * ids with a snapshot taken in setChooseCollectionIds.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.events.EventCreateCollectionSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SimpleCollectionBean;
import com.gartelin.pictorial.ninetwo.haokanugc.cloud.group.CollectionCreateActivity;
import com.gartelin.pictorial.ninetwo.http.models.SimpleCollectionModel;
import com.gartelin.pictorial.ninetwo.views.NestingRecycler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述-UGC移动图片列表-修改集合时选择的弹窗
 * 1、默认有原始的选择集合，可以点击确定时再判断是否需要执行是否要修改集合
 */
public class ChangeCollectionInfoDialog extends Dialog {
    private final Context mContext;
    private CallBack callBack;
    private NestingRecycler recycler_choose_collection;
    private ChangeCollectionInfoAdapter changeCollectionInfoAdapter;
    /**
     * Copy of the ids at the time setChooseCollectionIds runs; toggles never touch it, so submit
     * can detect added ids against it.
     */
    private ArrayList<String> originCollectionIds = new ArrayList<>();
    //修改或添加时选中的集合id
    private ArrayList<String> chooseCollectionIds;
    /**
     * Backing list shared with the adapter; loads change it in place and then notify, and never
     * reassign it, so the adapter keeps seeing the same rows.
     */
    private List<SimpleCollectionBean> datas = new ArrayList<>();

    private final SimpleCollectionModel simpleCollectionModel;
    /**
     * Next page to request. A success on page 1 replaces datas and later pages append; the index
     * only grows after a non-empty page.
     */
    private int pageIndex = 1;
    private boolean isLoadingData = false;
    /**
     * Cleared before a scroll-triggered load and set again only when a page comes back non-empty.
     * After an empty page or an error, scrolling loads nothing more until a refresh brings a
     * non-empty page.
     */
    private boolean hasMoreData = true;

    public interface CallBack{
        //集合选择情况
        //hasChanged=是否有修改，true表示有修改，false表示集合信息无变化
        //selectCollections=修改后当前的选择集合列表
        void choosedCollections(boolean hasChanged, List<SimpleCollectionBean> selectCollections);
    }

    public ChangeCollectionInfoDialog(@NonNull Context context, CallBack callBack) {
        super(context, R.style.InvitionCodeDialog);
        this.mContext = context;
        this.callBack = callBack;
        simpleCollectionModel = new SimpleCollectionModel();
    }

    /**
     * Keeps the caller's list itself, so toggles edit the caller's data directly, and copies its
     * contents into originCollectionIds. A null argument leaves chooseCollectionIds null and the
     * old snapshot untouched. The list must be non-null before a row is toggled or submit is
     * pressed, because addChooseCollectionId and submit use it without a null check.
     */
    public void setChooseCollectionIds(ArrayList<String> coids) {
        this.chooseCollectionIds = coids;
        if (coids != null) {
            if (originCollectionIds == null) {
                originCollectionIds = new ArrayList<>();
            } else {
                originCollectionIds.clear();
            }
            originCollectionIds.addAll(coids);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_collection_inupdate);

        // Taps outside the dialog do not close it, but the back key does, and that path still goes
        // through dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        initViews();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initViews() {
        recycler_choose_collection = findViewById(R.id.recycler_choose_collection);
        initRecycler();

        initListeners();

        //加载集合列表
        refreshDatas();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recycler_choose_collection.setLayoutManager(manager);
        // The adapter has already updated the list it holds. When that is this same list, these
        // add and remove calls find the id already present or already gone, and the contains guard
        // keeps duplicates out.
        changeCollectionInfoAdapter = new ChangeCollectionInfoAdapter(mContext, datas, chooseCollectionIds, (CollectionBean, isChoose) -> {
            //保存集合id || 删除集合id
            if (isChoose) {
                //选择的集合加入列表
                addChooseCollectionId(String.valueOf(CollectionBean.albumId));
            } else {
                //取消选中,集合移除
                removeChooseCollectionId(String.valueOf(CollectionBean.albumId));
            }
        });
        recycler_choose_collection.setAdapter(changeCollectionInfoAdapter);
        int itemPaddingTop = DisplayUtil.dip2px(mContext, R.dimen.dp_7);
        recycler_choose_collection.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);

                // Only adapter position 0 gets the top gap; every other row keeps a zero offset,
                // so rows have no extra spacing between them.
                if (itemPosition == 0) {
                    outRect.set(0, itemPaddingTop, 0, 0);
                }
            }
        });

        recycler_choose_collection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastItemPosition = manager.findLastVisibleItemPosition();

                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Loads when the last visible position is within three of the end. For
                    // example, with 20 rows a last visible position of 17 gives 21 > 20 and loads,
                    // while 16 gives 20 and does not. The check runs on idle or drag, not while
                    // settling. hasMoreData is cleared before the request so repeated scroll
                    // events cannot start a second load for the same page.
                    if (datas.size() > 0 && (lastItemPosition + 4 > datas.size() && hasMoreData && !isLoadingData)) {
                        //加载数据
                        hasMoreData = false;
                        loadDatas();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    //添加一个集合
    private void addChooseCollectionId(String collectionId) {
        if (TextUtils.isEmpty(collectionId)) {
            return;
        }
        if (!chooseCollectionIds.contains(collectionId)) {
            chooseCollectionIds.add(collectionId);
        }
    }
    //移除一个集合
    private void removeChooseCollectionId(String collectionId) {
        if (TextUtils.isEmpty(collectionId)) {
            return;
        }
        chooseCollectionIds.remove(collectionId);
    }

    //刷新加载当前列表
    private void refreshDatas() {
        // Does not check isLoadingData, so a refresh can overlap a page load in flight; whichever
        // response arrives reads pageIndex at that time.
        pageIndex = 1;
        loadDatas();
    }

    //加载列表
    private void loadDatas() {
        isLoadingData = true;
        simpleCollectionModel.getSimpleCollections(mContext, pageIndex, new HttpCallback<List<SimpleCollectionBean>>() {
            @Override
            public void onSuccess(List<SimpleCollectionBean> simpleCollectionBeans) {
                if (simpleCollectionBeans != null && simpleCollectionBeans.size() > 0) {
                    hasMoreData = true;
                    // pageIndex is read when the response arrives, not when the request was made.
                    if (pageIndex == 1) {
                        //新增集合可能会刷新当前数据，所以datas可能可能是有数据的，最新数据从第1页开始加载
                        datas.clear();
                        datas.addAll(simpleCollectionBeans);
                        if (changeCollectionInfoAdapter != null) {
                            changeCollectionInfoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The size is captured before appending so the insert notice covers only
                        // the new rows. For example, 20 rows plus a page of 10 gives an insert at
                        // 20 with a count of 10.
                        int startIndex = datas.size();
                        datas.addAll(simpleCollectionBeans);
                        if (changeCollectionInfoAdapter != null) {
                            changeCollectionInfoAdapter.notifyItemRangeInserted(startIndex, simpleCollectionBeans.size());
                        }
                    }
                    pageIndex++;
                } else {
                    //无更多数据
                    hasMoreData = false;
                    // A null or empty page ends paging but keeps the rows already loaded.
                    if (changeCollectionInfoAdapter != null) {
                        changeCollectionInfoAdapter.notifyDataSetChanged();
                    }
                }
                isLoadingData = false;
            }

            @Override
            public void onError(ApiException e) {
                // Only error code 6 ends paging here. Any other error leaves hasMoreData as it was
                // before the call, which is false after a scroll-triggered load.
                if (e.getCode() == 6) {
                    hasMoreData = false;
                    if (changeCollectionInfoAdapter != null) {
                        changeCollectionInfoAdapter.notifyDataSetChanged();
                    }
                }
                isLoadingData = false;
            }
        });

    }

    private void initListeners() {
        findViewById(R.id.img_close).setOnClickListener(this::close);
        findViewById(R.id.ll_add_collection).setOnClickListener(this::createCollection);
        findViewById(R.id.tv_submit).setOnClickListener(this::submit);
    }

    private void close(View view) {
        if (isShowing()) {
            dismiss();
        }
    }

    //创建集合
    private void createCollection(View view) {
        if (mContext == null) {
            return;
        }
        //跳转集合编辑页面
        CollectionCreateActivity.SkipCollectionOperateForCreate(mContext, false);
    }

    /**
     * Only delivered between show and dismiss. It reloads from page 1 so the new collection
     * appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createCollectionEvent(EventCreateCollectionSuccess event) {
        //创建新集合成功，刷新列表
        refreshDatas();
    }

    //提交选中的集合
    private void submit(View view) {
        if (callBack != null) {
            boolean hasChange = false;
            // hasChange turns true only when some ticked id is missing from the snapshot; removals
            // alone do not count. For example, an original of ["1","2"] with ticked ["1"] gives
            // false, while ticked ["1","3"] gives true.
            if (originCollectionIds != null && chooseCollectionIds != null) {
                //检测是否有新增的集合id
                for (String coId : chooseCollectionIds) {
                    if (!originCollectionIds.contains(coId)) {
                        hasChange = true;
                        break;
                    }
                }
            }

            //生成修改后的内容对象列表
            List<SimpleCollectionBean> selectCollections = new ArrayList<>();
            // Beans are gathered in the order of the ticked ids. Ids whose collection sits on a
            // page not yet loaded match nothing in datas and are left out of the list.
            for (String tempId : chooseCollectionIds) {
                for (SimpleCollectionBean bean : datas) {
                    if (tempId.equals(String.valueOf(bean.albumId))) {
                        selectCollections.add(bean);
                    }
                }
            }
            callBack.choosedCollections(hasChange, selectCollections);
        }
        // Closes the dialog even when callBack is null.
        close(view);
    }

    @Override
    public void show() {
        super.show();
        // Registers after super.show. Together with the isRegistered checks, this makes repeated
        // show and dismiss calls harmless.
        registerEventBus();
    }

    @Override
    public void dismiss() {
        unRegisterEventBus();
        super.dismiss();
    }

    public void registerEventBus() {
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
