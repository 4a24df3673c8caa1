/*
 * Shows a paged list of one group's members and lets the user share the group or remove a member.
 * onCreate reads the group id into albumId, builds the RecyclerView around GroupMembersAdapter,
 * and then requests page 1 through GroupModel.getGroupMembers. The scroll listener loads further
 * pages, gated by isLoading, hasMoreData and pageIndex. The adapter calls showRemoveMemberDialog,
 * which leads to removeMember. On success, that drops the member from the shared datas list and
 * posts EventGroupRemoveMember on EventBus.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.callbacks.onDataResponseListenerAdapter;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.base.PromptLayoutHelper;
import com.gartelin.pictorial.ninetwo.dialogs.GroupStyleDialog;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog;
import com.gartelin.pictorial.ninetwo.events.EventGroupRemoveMember;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.GroupMembersBean;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分组成员页面
 *
 */
public class GroupMembersActivity extends Base92Activity {
    private final static String TAG = GroupMembersActivity.class.getSimpleName();
    /**
     * Intent extra that carries the group id: goGroupMembersActivity writes it and initArgs reads
     * it into albumId.
     */
    private static final String KEY_GROUP_ID = "key_group_id";

    private RecyclerView recyclerView;
    private GroupMembersAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Paging state: a page that comes back empty clears hasMoreData, and the scroll listener then
     * stops asking for more.
     */
    private boolean hasMoreData = true;
    /**
     * The next page to request. It starts at 1 and advances only after a successful page, so a
     * failed page is requested again on retry.
     */
    private int pageIndex = 1;
    /**
     * Set in the request's onBegin and cleared in every result callback. It keeps loadDatas from
     * starting a second request while one is running.
     */
    private boolean isLoading;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The same list object is handed to the adapter, and setDatas passes it again after every
     * change.
     */
    private List<GroupMembersBean.GroupMemberBean> datas = new ArrayList<>();
    private String albumId;
    private GroupStyleDialog groupStyleDialog;
    /**
     * True from a drag or settle until the next idle state, so Glide is resumed only after this
     * listener has paused it.
     */
    protected boolean mIsScrolling;

    ///////////分享
    private ShowGroupShareDialogUtil showGroupShareDialogUtil;

    /**
     * A null or empty group id returns without starting anything; any exception from startActivity
     * is only printed.
     */
    public static void goGroupMembersActivity(Context context, String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        try {
            context.startActivity(new Intent(context, GroupMembersActivity.class)
                    .putExtra(KEY_GROUP_ID, groupId));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is paired with unRegisterEventBus in onDestroy.
        registerEventBus();
        setContentView(R.layout.activity_group_members);
        // albumId must be set before loadDatas, which sends it with the request. initViews must
        // run before initOthers, whose prompt callbacks use the adapter.
        initArgs();
        initViews();
        initOthers();
        loadDatas();
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.root_view);
    }

    private void initArgs() {
        if (!getIntent().hasExtra(KEY_GROUP_ID)) {
            errorArgs();
        }

        albumId = getIntent().getStringExtra(KEY_GROUP_ID);
        if (TextUtils.isEmpty(albumId)) {
            errorArgs();
        }
    }

    private void errorArgs() {
        LogHelper.e(TAG, "参数异常");
        finish();
    }


    private void initViews() {
        recyclerView = findViewById(R.id.recycleview);
        makeRecyclerView();
    }

    private void makeRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GroupMembersAdapter(this, datas);
        adapter.setGroupMembersActivity(this);
        recyclerView.setAdapter(adapter);

        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the list is dragged or flinging and resumed once
                // it is idle again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    mIsScrolling = true;
                    Glide.with(getWeakActivity()).pauseRequests();

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mIsScrolling) {
                        Glide.with(getWeakActivity()).resumeRequests();
                    }
                    mIsScrolling = false;
                }

                //下一页
                if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)
                        && hasMoreData
                        && !isLoading
                        && (linearLayoutManager.findLastVisibleItemPosition() + 20) >= datas.size()) {
                    loadDatas();
                }
            }
        });
    }

    private void initOthers() {
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.shareInvitionCode2WX).setOnClickListener(this::showShareDialog);

        // Retry shows the loading layout and reloads the current pageIndex. isFooterPrompt is true
        // only when at least one member is listed, and the footer callbacks forward to the
        // adapter.
        setPromptLayoutHelper(this, findViewById(R.id.root_view), new PromptLayoutHelper.onPromptListener() {
            @Override
            public void onPromptClick(int promptType) {
                showLoadingLayout();
                loadDatas();
            }

            @Override
            public boolean isFooterPrompt() {
                return adapter != null && datas != null && datas.size() > 0;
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
        });
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog(View v) {
        // Repeated quick taps on the share button are ignored.
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        // The share helper is created on the first tap, with the current albumId, and reused
        // afterwards.
        if (showGroupShareDialogUtil == null) {
            showGroupShareDialogUtil = new ShowGroupShareDialogUtil(this, albumId);
        }
        showGroupShareDialogUtil.showShareGroupDialog();
    }

    private void loadDatas() {
        // isLoading is set only in onBegin, so this guard blocks calls made after the request has
        // begun.
        if (isLoading) {
            return;
        }
        GroupModel.getGroupMembers(this, albumId, pageIndex, new onDataResponseListener<List<GroupMembersBean.GroupMemberBean>>() {
            @Override
            public void onBegin() {
                isLoading = true;
            }

            @Override
            public void onDataSucess(List<GroupMembersBean.GroupMemberBean> datass) {
                isLoading = false;
                // Only a page with no items ends paging; for example, an empty page 3 sets
                // hasMoreData to false.
                hasMoreData = datass.size() == 0 ? false : true;
                // Page 1 replaces any earlier rows instead of appending to them.
                if (pageIndex == 1) {
                    datas.clear();
                }
                datas.addAll(datass);
                setDatas(datas);
                // Incremented only here, so every failure path leaves the same page to be fetched
                // again.
                pageIndex++;
            }

            @Override
            public void onDataEmpty() {
                // An empty response turns off paging and shows the no-content layout, whatever
                // page was requested.
                isLoading = false;
                hasMoreData = false;
                showNoContentLayout();
            }

            @Override
            public void onDataFailed(String errorMsg) {
                // Only the loading flag is reset, so a retry from the error layout asks for the
                // same page.
                isLoading = false;
                //加载失败，显示没有网络等报错信息，点击重新加载
                showDataErrorLayout();
            }

            @Override
            public void onNetError() {
                isLoading = false;
                //加载失败，显示没有网络等报错信息，点击重新加载
                showNetErrorLayout();
            }
        });
    }


    /**
     * 显示删除成员的弹窗
     */
    public void showRemoveMemberDialog(String memberId) {
        // The dialog is created once and reused. A tap while it is already showing is ignored, and
        // the listener is replaced on each show so onSure removes the member tapped last.
        if (groupStyleDialog == null) {
            groupStyleDialog = new GroupStyleDialog(this);
        }

        if (groupStyleDialog.isShowing()) {
            return;
        }

        groupStyleDialog.setTitle(MultiLang.getString("groupRemoveMemberTitle", R.string.groupRemoveMemberTitle));
        groupStyleDialog.setContent(MultiLang.getString("groupRemoveMemberContent", R.string.groupRemoveMemberContent));
        groupStyleDialog.setOnClickListener(new GroupStyleDialog.OnClickListener() {
            @Override
            public void onSure() {
                removeMember(memberId);
            }

            @Override
            public void onCancel() {

            }
        });
        groupStyleDialog.show();
    }

    /**
     * 删除分组成员
     */
    private void removeMember(String memberId) {
        // The loading dialog is built on first use and reused for later removals.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Companion.buildDialog(this);
        }

        GroupModel.removeGroupMember(this, 1, albumId, memberId, new onDataResponseListenerAdapter<BaseResultBody>() {
            @Override
            public void onBegin() {
                loadingDialog.show();
            }

            @Override
            public void onDataSucess(BaseResultBody baseResultBody) {
                loadingDialog.dismiss();
                // The local list changes only after the server confirms. The event then carries
                // the group and member ids to any EventBus subscribers.
                removeMemberInRecycler(memberId);

                EventBus.getDefault().post(new EventGroupRemoveMember(albumId, memberId));
            }

            @Override
            public void onDataEmpty() {
                loadingDialog.dismiss();
                // Every failure path dismisses the loading dialog and shows the same localized
                // failure text; only the errno variant uses a short toast instead of the toast
                // window.
                ToastManager.showToastWindow(getWeakActivity(), MultiLang.getString("", R.string.failed));
            }

            @Override
            public void onDataFailed(String errorMsg) {
                loadingDialog.dismiss();
                ToastManager.showToastWindow(getWeakActivity(), MultiLang.getString("", R.string.failed));
            }

            @Override
            public void onDataFailed(int errno, String errormsg) {
                loadingDialog.dismiss();
                ToastManager.showShort(getWeakActivity(), MultiLang.getString("", R.string.failed));
            }

            @Override
            public void onNetError() {
                loadingDialog.dismiss();
                ToastManager.showToastWindow(getWeakActivity(), MultiLang.getString("", R.string.failed));
            }
        });
    }

    /**
     * 删除列表中成员
     */
    private void removeMemberInRecycler(String memberId) {
        // Matches are gathered first and removed afterwards in one removeAll, so the list is not
        // changed while it is being walked. The id is compared as text, so memberId "42" matches a
        // bean whose userId is 42, and every duplicate is removed.
        List<GroupMembersBean.GroupMemberBean> waitingDelList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GroupMembersBean.GroupMemberBean bean = datas.get(i);
            if (memberId.equals(String.valueOf(bean.getUserId()))) {
                waitingDelList.add(bean);
            }
        }

        if (waitingDelList.size() > 0) {
            datas.removeAll(waitingDelList);
            setDatas(datas);
            // Removing the last member hides the footer and shows the no-content layout in place
            // of the empty list.
            if (datas.size() == 0) {
                adapter.hideFooter();

                showNoContentLayout();
            }
        }
    }

    /**
     * Replaces the field, hands the list to the adapter, and redraws the whole list. Within this
     * class it is always called with the current datas list.
     */
    public void setDatas(List<GroupMembersBean.GroupMemberBean> datas) {
        this.datas = datas;
        adapter.updateDatas(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the EventBus registration made in onCreate.
        unRegisterEventBus();
    }
}
