/*
 * Shows a centered dialog listing collections to pick for a publish, and pages more in from the
 * server as the user scrolls near the end. Picking a row, or receiving a collection-created event,
 * reports the id and name through CallBack and then dismisses the dialog. The list passed in is
 * shared with the adapter and appended to in place by loadDatas and updateDatas, so both notify
 * the adapter after changing it. show registers the dialog on the default EventBus and dismiss
 * unregisters it, so the creation event is only handled while the dialog is open.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.publish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishSelectCollectionDialog extends Dialog {

    /**
     * Receives the chosen collection. It may be null, and then picks only close the dialog.
     */
    private CallBack callBack;
    private Context mContext;
    private NestingRecycler recycler_choose_collection;
    private PublishSelectCollectionAdapter publishSelectCollectionAdapter;

    public PublishSelectCollectionDialog(@NonNull Context context, List<SimpleCollectionBean> datas, CallBack callBack) {
        super(context, R.style.InvitionCodeDialog);
        this.mContext = context;
        // The caller's list is stored as is, so rows appended later land in that same list.
        this.datas = datas;
        this.callBack = callBack;
        simpleCollectionModel=new SimpleCollectionModel();
    }

    /**
     * Next page to request. The first load asks for page 2, and each non-empty page moves it on by
     * one.
     */
    private int pageIndex=2;
    /**
     * Set while a request is in flight, so scroll events cannot start a second one.
     */
    private boolean isLoadingData;
    private boolean hasMoreData=true;
    private List<SimpleCollectionBean> datas;
    private SimpleCollectionModel simpleCollectionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_collection_inpublish);
        // Taps outside the dialog do not dismiss it, but the back key still does.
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
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext);
        horizontalLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_choose_collection.setLayoutManager(horizontalLayoutManager);

        // Every click closes the dialog, but the callback fires only for a non-null bean, with
        // albumId passed as a string.
        publishSelectCollectionAdapter = new PublishSelectCollectionAdapter(mContext, datas, bean -> {
            if (bean != null && callBack != null) {
                callBack.chooseCollecion(String.valueOf(bean.albumId), bean.albumName);
            }
            close(null);
        });
        recycler_choose_collection.setAdapter(publishSelectCollectionAdapter);

        // Computed once. The decoration below adds it as a top inset on the first row only and
        // leaves every other row unchanged.
        final int itemPaddingTop = DisplayUtil.dip2px(mContext, R.dimen.dp_7);
        recycler_choose_collection.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if(position == 0) {
                    outRect.set(0, itemPaddingTop, 0, 0);
                }
            }
        });

        recycler_choose_collection.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = horizontalLayoutManager.findLastVisibleItemPosition();
                //静止或拖动时，接近列表末尾则加载数据
                if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
                    // Loads when the last visible row is within three of the end. With 20 items,
                    // last visible position 17 gives 21 > 20 and loads, while 16 gives 20 and does
                    // not. An empty list never triggers a load.
                    if (datas.size() > 0 && (lastVisibleItemPosition + 4) > datas.size()) {
                        if (hasMoreData && !isLoadingData) {
                            // 加载更多
                            hasMoreData = false;
                            loadDatas();
                        }
                    }
                }
            }
        });
    }

    private void loadDatas() {
        isLoadingData=true;
        simpleCollectionModel.getSimpleCollections(mContext, pageIndex, new HttpCallback<List<SimpleCollectionBean>>() {
            @Override
            public void onSuccess(List<SimpleCollectionBean> beans) {
                if (beans != null && beans.size() > 0) {
                    hasMoreData=true;
                    // Insertion starts at the old size, so only the new rows are bound.
                    int firstPosition = datas.size();
                    datas.addAll(beans);
                    pageIndex++;
                    if(publishSelectCollectionAdapter!=null){
                        publishSelectCollectionAdapter.notifyItemRangeInserted(firstPosition,beans.size());
                    }
                } else  {
                    hasMoreData = false;
                    if(publishSelectCollectionAdapter!=null){
                        publishSelectCollectionAdapter.notifyDataSetChanged();
                    }
                }
                isLoadingData = false;
            }

            @Override
            public void onError(ApiException e) {
                // Error code 6 also marks paging as finished.
                if(e.getCode() == 6){
                    hasMoreData = false;
                    if(publishSelectCollectionAdapter!=null){
                        publishSelectCollectionAdapter.notifyDataSetChanged();
                    }
                }
                isLoadingData = false;
            }
        });
    }

    /**
     * Appends a batch supplied from outside and redraws the whole list. It ignores null or empty
     * input and a null datas, and leaves pageIndex unchanged.
     */
    public void updateDatas(List<SimpleCollectionBean> newDatas){
        if(datas==null||newDatas==null||newDatas.isEmpty()) return;
        datas.addAll(newDatas);
        if(publishSelectCollectionAdapter!=null){
            publishSelectCollectionAdapter.notifyDataSetChanged();
        }
    }

    private void initListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener(this::close);
        findViewById(R.id.ll_add_collection).setOnClickListener(this::createCollection);
    }

    /**
     * The isShowing check makes repeated clicks or events after the first one do nothing.
     */
    private void close(View v) {
        if (!isShowing()) {
            return;
        }

        dismiss();
    }

    /**
     * Opens the creation screen without waiting for a result. createCollectionEvent is what picks
     * up an EventCreateCollectionSuccess.
     */
    private void createCollection(View v) {
        if(mContext==null){
            return;
        }
        CollectionCreateActivity.SkipCollectionOperateForCreate(mContext,false);
    }

    /**
     * Delivered on the main thread while the dialog is registered. It passes the new album's id
     * and name to the callback and closes the dialog even when the event or the callback is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createCollectionEvent(EventCreateCollectionSuccess event){
        if(event!=null&&callBack!=null){
            callBack.chooseCollecion(String.valueOf(event.albumId),event.albumName);
        }
        close(null);
    }

    @Override
    public void show() {
        super.show();
        // Registered on show and removed in dismiss, so events arrive only while the dialog is
        // visible. The isRegistered checks make repeated calls harmless.
        registerEventBus();
    }

    @Override
    public void dismiss() {
        unRegisterEventBus();
        super.dismiss();
    }

    public void registerEventBus(){
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegisterEventBus(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reports the picked collection, with the album id given as a string.
     */
    public interface CallBack {
        void chooseCollecion(String collectionId, String collectionName);
    }
}
