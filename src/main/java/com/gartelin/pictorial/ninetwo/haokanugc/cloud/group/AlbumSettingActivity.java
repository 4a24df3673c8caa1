/*
 * Shows and edits the settings of one album: its name, whether it appears on the lock screen, the
 * post range and order, the member list, and exit or delete. The static launcher stores the
 * caller's bean in a static field and passes only the album id in the intent. onCreate then either
 * renders that bean or fetches it by parsing the id as an integer. Each setting change sends a
 * changeGroupInfo request, and on success it writes the new value into the shared bean and
 * re-renders the whole screen through setDatas. Exit or delete goes through a keyguard unlock,
 * then a confirmation dialog, then a removeGroupMember request that posts EventBus events before
 * the screen finishes.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.cloud.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.callbacks.onDataResponseListenerAdapter;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.CreateJoinDialog;
import com.gartelin.pictorial.ninetwo.dialogs.GroupStyleDialog;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog;
import com.gartelin.pictorial.ninetwo.dialogs.NormalDialog;
import com.gartelin.pictorial.ninetwo.events.EventChangeGroupIsVisible;
import com.gartelin.pictorial.ninetwo.events.EventChangeGroupName;
import com.gartelin.pictorial.ninetwo.events.EventExitGroup;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AlbumInfoBean;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.MultiAlbumDetailActivity;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.managers.MyActivityManager;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.utils.KeyguardUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumSettingActivity extends Base92Activity {
    /**
     * Intent extra holding the album id as a string; loadGroupData later parses it with
     * Integer.parseInt.
     */
    private static final String KEY_GROUP_ID = "key_group_id";
    private static final String TAG = "AlbumSettingActivity";
    private TextView tv_groupname;
    private RadioButton radiobtn_group_lockscreen;
    private String albumId;
    /**
     * Static, so it is shared by every instance; the launcher sets it before startActivity, and
     * each successful change mutates this same object before re-rendering.
     */
    private static AlbumInfoBean groupInfoBean;
    /**
     * Incremented in onCreate and decremented in onDestroy, so the shared bean is dropped only
     * when no instance is left alive.
     */
    private static int liveInstanceCount;
    /**
     * Starts true until setDatas reads the bean's lock-screen flag; a toggle flips it before the
     * request is sent.
     */
    private boolean isOpen = true;
    private GroupStyleDialog groupStyleDialog;
    private NormalDialog quitLoginDialog;
    private TextView postRangeChoseContent;
    private TextView postOrderChoseContent;
    private View post_range_chose_container;
    private View post_order_container;
    private View rl_group_albummembers;
    private View exitAlbumView;
    private View rl_group_setname;
    private WallpaperSetChoseDialog mWallpaperSetChoseDialog;
    private LoadingDialog loadingDialog;
    private CreateJoinDialog createJoinDialog;

    /**
     * An empty id returns before anything is stored. A null info is still assigned, which clears
     * any earlier bean so the new screen fetches its own data. Any exception from startActivity is
     * printed and swallowed.
     */
    public static void goGroupSettingActivity(Context context, String albumId, AlbumInfoBean info) {
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        groupInfoBean = info;
        try {
            Intent intent = new Intent(context, AlbumSettingActivity.class);
            intent.putExtra(KEY_GROUP_ID, albumId);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getRootViewGroup() {
        return findViewById(R.id.setting_root_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted before initArgs can call finish, because finish still leads to onDestroy, which
        // decrements the count.
        liveInstanceCount++;

        registerEventBus();
        setContentView(R.layout.activity_album_setting);
        // initViews and initOthers must run before setDatas, because setDatas writes to the views
        // they look up; exitAlbumView is assigned in initOthers, not in initViews.
        initArgs();
        initViews();
        initOthers();

        // Renders the bean passed at launch, or one left by another live instance; when it is
        // null, initArgs has already started a fetch whose success renders instead.
        if (groupInfoBean != null) {
            setDatas(groupInfoBean);
        }
    }

    private void initArgs() {
        // finish() does not stop this method. With no extra, albumId becomes null and errorArgs
        // runs a second time; if no bean exists, loadGroupData's parseInt then throws, and it
        // returns without sending a request.
        if (!getIntent().hasExtra(KEY_GROUP_ID)) {
            errorArgs();
        }

        albumId = getIntent().getStringExtra(KEY_GROUP_ID);
        if (TextUtils.isEmpty(albumId)) {
            errorArgs();
        }

        if (groupInfoBean == null) {
            loadGroupData();
        }
    }

    /**
     * Only a numeric id is fetched, e.g. "123" becomes 123. Only the success callback renders, so
     * an empty, failed or network-error result leaves the views as laid out.
     */
    private void loadGroupData() {
        int id;
        try {
            id = Integer.parseInt(albumId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        GroupModel.getGroupInfo(this, id, new onDataResponseListener<AlbumInfoBean>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataSucess(AlbumInfoBean infoBean) {
                // Stored in the shared static so later changes and other live instances use the
                // fetched data.
                groupInfoBean = infoBean;
                setDatas(groupInfoBean);
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onDataFailed(String msg) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    /**
     * Logs and finishes; callers keep running after this returns.
     */
    private void errorArgs() {
        LogHelper.e(TAG, "参数异常");
        finish();
    }

    private void initViews() {
        tv_groupname = findViewById(R.id.tv_groupname);
        radiobtn_group_lockscreen = findViewById(R.id.radiobtn_group_lockscreen);

        postRangeChoseContent = findViewById(R.id.postRangeChoseContent);
        postOrderChoseContent = findViewById(R.id.postOrderChoseContent);

        post_range_chose_container = findViewById(R.id.post_range_chose_container);
        post_order_container = findViewById(R.id.post_order_container);

        rl_group_albummembers = findViewById(R.id.rl_group_albummembers);
        rl_group_setname = findViewById(R.id.rl_group_setname);
    }

    /**
     * The selected state acts as the switch; turning it off hides both the range and order rows,
     * so those can be edited only while the album shows on the lock screen.
     */
    private void setRadioButtonStates(boolean isOpen) {
        radiobtn_group_lockscreen.setSelected(isOpen);
        if (isOpen) {
            post_range_chose_container.setVisibility(View.VISIBLE);
            post_order_container.setVisibility(View.VISIBLE);
        } else {
            post_range_chose_container.setVisibility(View.GONE);
            post_order_container.setVisibility(View.GONE);
        }
    }

    private void initOthers() {
        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.rl_group_setname).setOnClickListener(this::changeName);

        // The button and its whole row toggle the same setting.
        radiobtn_group_lockscreen.setOnClickListener(this::changeStatusShowOnLockScreen);
        findViewById(R.id.rl_group_apper_on_lockscreen).setOnClickListener(this::changeStatusShowOnLockScreen);

        findViewById(R.id.rl_group_albummembers).setOnClickListener(this::goAlbumMembers);
        exitAlbumView = findViewById(R.id.rl_group_exit);
        TextView deleteTV = findViewById(R.id.tv_delete_album);
        // The label is chosen once here from the bean present at creation; with no bean yet,
        // isExitAlbum returns false and the delete wording is shown.
        if (isExitAlbum()) {
            deleteTV.setText(MultiLang.getString("albumDeleteOrExit", R.string.albumDeleteOrExit));
        } else {
            deleteTV.setText(MultiLang.getString("albumDelete", R.string.albumDelete));
        }

        findViewById(R.id.post_range_chose_container).setOnClickListener(v -> {
            // Falls back to flag 1 when no bean is loaded.
            showChoseDialog(WallpaperSetChoseDialog.PageType.TYPE_CHOSE_RANGE, groupInfoBean != null ? groupInfoBean.getRangeFlag() : 1);
        });

        findViewById(R.id.post_order_container).setOnClickListener(v -> {
            showChoseDialog(WallpaperSetChoseDialog.PageType.TYPE_CHOSE_ORDER, groupInfoBean != null ? groupInfoBean.getOrderFlag() : 1);
        });
    }

    /**
     * The dialog is built once and reused; setViewType reconfigures it for the requested page and
     * current flag, and the listener is replaced on every call.
     */
    private void showChoseDialog(WallpaperSetChoseDialog.PageType type, int defaultStatus) {
        if (mWallpaperSetChoseDialog == null) {
            mWallpaperSetChoseDialog = new WallpaperSetChoseDialog(this, type, defaultStatus);
        }
        mWallpaperSetChoseDialog.setViewType(type, defaultStatus);
        mWallpaperSetChoseDialog.setChoseTypeListener(new WallpaperSetChoseDialog.onWallpaperChoseListener() {
            @Override
            public void onChose(WallpaperSetChoseDialog.PageType pageType, int status) {
                LogHelper.d("wallpaperPersonal", "onChose pageType:" + pageType + ",status:" + status);
                // Ensures changeAlbumInfo's success callback has a bean to write the chosen flag
                // into.
                if (groupInfoBean == null) {
                    groupInfoBean = new AlbumInfoBean();
                }

                // change type 5 updates the range, 6 the order
                if (pageType == WallpaperSetChoseDialog.PageType.TYPE_CHOSE_RANGE) {
                    // The unchanged flag is sent as 1; e.g. picking range 2 sends (5, 2, 1), and
                    // on success only rangeFlag is copied into the bean.
                    changeAlbumInfo(5, status, 1);
                } else if (pageType == WallpaperSetChoseDialog.PageType.TYPE_CHOSE_ORDER) {
                    changeAlbumInfo(6, 1, status);
                }
            }
        });

        if (!mWallpaperSetChoseDialog.isShowing()) {
            mWallpaperSetChoseDialog.show();
        }

    }

    /**
     * Builds the loading dialog lazily and sends the remaining request fields as fixed literals.
     * Every non-success path dismisses the dialog and shows the same failure toast.
     */
    private void changeAlbumInfo(int type, int rangeFlag, int orderFlag) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Companion.buildDialog(AlbumSettingActivity.this);
        }
        GroupModel.changeGroupInfo(this, type, albumId, "", 1,
                0, 1, rangeFlag, orderFlag, new onDataResponseListener<BaseResultBody>() {
                    @Override
                    public void onBegin() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onDataSucess(BaseResultBody infoBean) {
                        loadingDialog.dismiss();
                        // type picks which flag to store, so the literal 1 sent for the other flag
                        // is never written to the bean.
                        if (type == 5) {
                            groupInfoBean.setRangeFlag(rangeFlag);
                        } else if (type == 6) {
                            groupInfoBean.setOrderFlag(orderFlag);
                        }
                        setDatas(groupInfoBean);
                    }

                    @Override
                    public void onDataEmpty() {
                        loadingDialog.dismiss();
                        ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));
                    }

                    @Override
                    public void onDataFailed(String msg) {
                        loadingDialog.dismiss();
                        ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));
                    }

                    @Override
                    public void onNetError() {
                        loadingDialog.dismiss();
                        ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));
                    }
                });
    }

    /**
     * Renders every setting from the bean. Flag values other than 1 or 2 leave the matching text
     * unchanged.
     */
    private void setDatas(AlbumInfoBean groupInfoBean) {
        if (groupInfoBean.getAlbumRole() == 1 || groupInfoBean.getAlbumRole() == 2) {
            exitAlbumView.setVisibility(View.VISIBLE);
            // The exit row gets its click handler only here, so it cannot be clicked until a bean
            // has been rendered.
            exitAlbumView.setOnClickListener(this::showExitGroupDialog);
        } else {
            exitAlbumView.setVisibility(View.GONE);
        }

        tv_groupname.setText(groupInfoBean.getAlbumName());

        // Only 1 counts as visible; any other value, including the 2 sent when turning it off,
        // renders as hidden.
        isOpen = groupInfoBean.getIsLsVisable() == 1;

        setRadioButtonStates(isOpen);

        int rangeFlag = groupInfoBean.getRangeFlag();
        if(rangeFlag == 1) {
            postRangeChoseContent.setText(MultiLang.getString("postRangeChoseRecent", R.string.postRangeChoseRecent));
        }
        if(rangeFlag == 2) {
            postRangeChoseContent.setText(MultiLang.getString("postRangeChoseAll", R.string.postRangeChoseAll));
        }

        int orderFlag = groupInfoBean.getOrderFlag();
        if(orderFlag == 1) {
            postOrderChoseContent.setText(MultiLang.getString("postOrderReverse", R.string.postOrderReverse));
        }
        if(orderFlag == 2) {
            postOrderChoseContent.setText(MultiLang.getString("postOrderRandom", R.string.postOrderRandom));
        }

        // A null list or a single member hides the members row; e.g. 2 members shows it.
        if (groupInfoBean.getAlbumMember() == null || groupInfoBean.getAlbumMember().size() <= 1) {
            rl_group_albummembers.setVisibility(View.GONE);
        } else {
            rl_group_albummembers.setVisibility(View.VISIBLE);
        }

        // Runs last, so identity 3 hides these rows even when the role or member checks above made
        // them visible.
        if (groupInfoBean.getIdentity() == 3) {
            rl_group_setname.setVisibility(View.GONE);
            rl_group_albummembers.setVisibility(View.GONE);
            exitAlbumView.setVisibility(View.GONE);
        }
    }

    /**
     * Quick repeat taps are ignored. With no bean it opens the editor with id 0, an empty name,
     * permission 0 and role 3.
     */
    private void changeName(View v) {
        if (CommonUtil.isQuickClick(v)) {
            return;
        }

        int albumId = groupInfoBean != null ? groupInfoBean.getAlbumId() : 0;
        String albumName = groupInfoBean != null ? groupInfoBean.getAlbumName() : "";
        int permission = groupInfoBean != null ? groupInfoBean.getPermissions() : 0;
        int albumRole = groupInfoBean != null ? groupInfoBean.getAlbumRole() : 3;
        CollectionCreateActivity.SkipCollectionOperateForEdit(this, albumId, albumName, permission, albumRole);
    }

    private void changeStatusShowOnLockScreen(View v) {
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        // Flipped before the request; e.g. true becomes false, which onLockScreenShow sends as
        // lsVisable 2.
        isOpen = !isOpen;
        onLockScreenShow(isOpen);
    }

    private void onLockScreenShow(boolean isOn) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Companion.buildDialog(AlbumSettingActivity.this);
        }
        int lsVisable = isOn ? 1 : 2;
        // Change type 2 carries only the visibility; range and order are sent as 1.
        GroupModel.changeGroupInfo(this, 2, albumId, "", lsVisable,
                0, 1, 1, 1, new onDataResponseListener<BaseResultBody>() {
                    @Override
                    public void onBegin() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onDataSucess(BaseResultBody infoBean) {
                        loadingDialog.dismiss();
                        // The visibility event is posted before the local bean is updated.
                        EventBus.getDefault().post(new EventChangeGroupIsVisible(albumId, lsVisable));
                        // If the fetch never succeeded, an empty bean is created so the flag can
                        // be stored; setDatas then renders that bean's defaults for everything
                        // else.
                        if (groupInfoBean == null) {
                            groupInfoBean = new AlbumInfoBean();
                        }
                        groupInfoBean.setIsLsVisable(lsVisable);
                        setDatas(groupInfoBean);
                        // Posts a different tip event for turning the setting on and turning it
                        // off.
                        if (isOn) {
                            EventBus.getDefault().post(new EventShowTip(13));
                        } else {
                            EventBus.getDefault().post(new EventShowTip(14));
                        }
                    }

                    @Override
                    public void onDataEmpty() {
                        loadingDialog.dismiss();
                        ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));
                    }

                    @Override
                    public void onDataFailed(String msg) {
                        loadingDialog.dismiss();
                        ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));
                    }

                    @Override
                    public void onNetError() {
                        loadingDialog.dismiss();
                        ToastManager.showShort(getWeakActivity(), MultiLang.getString("failed", R.string.failed));
                    }
                });
    }

    /**
     * Quick repeat taps are ignored; the members screen receives the album id string.
     */
    private void goAlbumMembers(View v) {
        if (CommonUtil.isQuickClick(v)) {
            return;
        }
        GroupMembersActivity.goGroupMembersActivity(this, albumId);
    }

    /**
     * Requires a keyguard unlock first. Only onSucceed continues to the confirmation, and cancel
     * or error does nothing. The listener is handed over inside a WeakReference.
     */
    private void showExitGroupDialog(View view) {
        if (CommonUtil.isQuickClick(view)) {
            return;
        }

        PictorialApp.getKeyguardUtil().unlockScreen(this, KeyguardUtil.Keyguard_Type.ALBUM_SETTINGS_EXIT_OR_DELETE,
                new WeakReference<KeyguardUtil.KeyguardListener>(new KeyguardUtil.KeyguardListener() {
                    @Override
                    public void onSucceed() {
                        realShowExitGroupDialog(view);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError() {

                    }
                }));
    }

    /**
     * Needs groupInfoBean to be non-null; this holds because the exit row's click handler is set
     * only in setDatas. The dialog is reused and its text set on each call.
     */
    private void realShowExitGroupDialog(View view) {
        if (groupStyleDialog == null) {
            groupStyleDialog = new GroupStyleDialog(this);
        }

        // A list with one member or fewer gets the delete wording; a null list gets the exit
        // wording, matching isExitAlbum, which treats null as exit.
        if (groupInfoBean.getAlbumMember() != null && groupInfoBean.getAlbumMember().size() <= 1) {
            groupStyleDialog.setTitle(MultiLang.getString("deleteAlbumConfirm", R.string.deleteAlbumConfirm));
            groupStyleDialog.setContent(MultiLang.getString("deleteAlbumContent", R.string.deleteAlbumContent));
        } else {
            groupStyleDialog.setTitle(MultiLang.getString("exitAlbum", R.string.exitAlbum));
            groupStyleDialog.setContent(MultiLang.getString("exitAlbumContent", R.string.exitAlbumContent));
        }

        groupStyleDialog.setOnClickListener(new GroupStyleDialog.OnClickListener() {
            @Override
            public void onSure() {
                exitGroup();
            }

            @Override
            public void onCancel() {

            }
        });
        groupStyleDialog.show();
    }

    /**
     * Removes the current account's uid from the album, using a NormalDialog as the progress
     * indicator. Success closes any MultiAlbumDetailActivity, posts EventExitGroup, then finishes
     * this screen 200 ms later on the main thread.
     */
    private void exitGroup() {
        if (quitLoginDialog == null) {
            quitLoginDialog = new NormalDialog(this);
        }
        GroupModel.removeGroupMember(this, 2, albumId,
                HkAccount.getInstance().mUID, new onDataResponseListenerAdapter<BaseResultBody>() {
                    @Override
                    public void onBegin() {
                        quitLoginDialog.show();
                    }

                    @Override
                    public void onDataSucess(BaseResultBody infoBean) {
                        quitLoginDialog.cancel();
                        MyActivityManager.getInstance().finishActivity(MultiAlbumDetailActivity.class);
                        EventBus.getDefault().post(new EventExitGroup(albumId));
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            AlbumSettingActivity.this.finish();
                        }, 200);
                    }

                    @Override
                    public void onDataEmpty() {
                        quitLoginDialog.cancel();
                        ToastManager.showBlackCenter(getWeakActivity(), MultiLang.getString("exitFailed", R.string.exitFailed));
                    }

                    @Override
                    public void onDataFailed(String msg) {
                        super.onDataFailed(msg);
                    }

                    @Override
                    public void onDataFailed(int errorCode, String msg) {
                        // The toast follows the exit/delete wording and the code; e.g. an exit
                        // that fails with 600001 shows defaultAlbumNotExit, and any other code
                        // shows exitFailed.
                        quitLoginDialog.cancel();
                        // 600001: the default album cannot be exited or deleted
                        if (isExitAlbum()) {
                            ToastManager.showBlackCenter(getWeakActivity(),
                                    errorCode == 600001 ? MultiLang.getString("defaultAlbumNotExit", R.string.defaultAlbumNotExit) : MultiLang.getString("exitFailed", R.string.exitFailed));
                        } else {
                            ToastManager.showBlackCenter(getWeakActivity(),
                                    errorCode == 600001 ? MultiLang.getString("defaultAlbumNotDelete", R.string.defaultAlbumNotDelete) : MultiLang.getString("deleteFailed", R.string.deleteFailed));
                        }
                    }

                    @Override
                    public void onNetError() {
                        quitLoginDialog.cancel();
                        ToastManager.showBlackCenter(getWeakActivity(), MultiLang.getString("exitFailed", R.string.exitFailed));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAlbumName(EventChangeGroupName event) {
        if (!TextUtils.isEmpty(event.name)) {
            tv_groupname.setText(event.name);
        }
    }

    /**
     * True when the member list is null or has more than one entry; false with no bean or one
     * member or fewer. E.g. 3 members gives true, 1 gives false.
     */
    private boolean isExitAlbum() {
        if (groupInfoBean == null) {
            return false;
        }
        return groupInfoBean.getAlbumMember() == null || groupInfoBean.getAlbumMember().size() > 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared bean once the last open screen closes means a later launch with no
        // info fetches fresh data instead of showing this album's stale values.
        liveInstanceCount--;
        if (liveInstanceCount <= 0) {
            // Clamped so that a count which went below zero starts again from zero.
            liveInstanceCount = 0;
            groupInfoBean = null;
        }
        // Unregistered after the bean is cleared; registration happened at the start of onCreate.
        unRegisterEventBus();
    }

    @Override
    protected boolean isShowOnLockScreen() {
        return true;
    }

}
