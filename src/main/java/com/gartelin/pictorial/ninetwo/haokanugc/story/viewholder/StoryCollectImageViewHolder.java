/*
 * Extends the normal story image holder so that a collect request arriving through a scheme link
 * is acted on once, when the matching item is bound. renderView compares the shared static
 * SchemeDataHandleUtils.collectRecommendId with the bound item's groupId. An already collected
 * item gets a confirmation dialog; any other item goes straight to joinOrSubscribeWallpaper. The
 * static id is then cleared. The dialog is created lazily, kept in a field and reused, and its
 * show, click and dismiss callbacks report app events while the activity is not finishing. release
 * dismisses the dialog before the parent's release runs.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gartelin.base.BaseHanlder;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.dialogs.GroupStyleDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.NormalWorkItemCallBack;
import com.gartelin.pictorial.ui.scheme.SchemeDataHandleUtils;

public class StoryCollectImageViewHolder extends StoryNormalImageViewHolder {
    private Base92Activity mBase92Activity;
    /**
     * Stays null until showCancelCollectSureDialog first needs it, then is reused.
     * isCancelCollectShowing and release check for null before touching it.
     */
    private GroupStyleDialog unCollectSureDialog;

    public StoryCollectImageViewHolder(Base92Activity context, String pageName, ViewGroup parent, int viewType, boolean isScrollByPix, NormalWorkItemCallBack callBack) {
        super(context, pageName, parent, viewType, isScrollByPix, callBack);
        mBase92Activity = context;
    }

    @Override
    public void renderView(int position) {
        super.renderView(position);
        // Acts only when a pending id exists and equals this item's groupId. Other bound items
        // leave the static id untouched, so the matching item can still consume it later.
        if(!TextUtils.isEmpty(SchemeDataHandleUtils.collectRecommendId) && TextUtils.equals(SchemeDataHandleUtils.collectRecommendId, mBean.groupId)) {
            //弹框取消收藏，确认时则调取收藏接口
            if (TextUtils.equals("1", mBean.isCollect2)) {
                // The dialog is posted to the main handler with a 200 ms delay instead of being
                // shown inside renderView.
                BaseHanlder.mainHanlder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCancelCollectSureDialog();
                    }
                }, 200);
            } else {// 未收藏时直接调用收藏接口
                joinOrSubscribeWallpaper(mCollectBtn);
            }
            // Cleared in both branches, so a later rebind of the same item neither prompts nor
            // collects a second time.
            SchemeDataHandleUtils.collectRecommendId = null;
        }
    }

    /**
     * Listeners are set again on every call, so the reused dialog always carries the current
     * callbacks. show is skipped when the dialog is already visible.
     */
    private void showCancelCollectSureDialog() {
        if(getBase92Activity() == null)
            return;
        if(unCollectSureDialog == null) {
            unCollectSureDialog = new GroupStyleDialog(getBase92Activity());
        }
        unCollectSureDialog.setTitle(MultiLang.getString("cancelCollectTipsTitle", R.string.cancelCollectTipsTitle));
        unCollectSureDialog.setContent(MultiLang.getString("cancelCollectTipsContent", R.string.cancelCollectTipsContent));
        unCollectSureDialog.setOnClickListener(new GroupStyleDialog.OnClickListener() {
            @Override
            public void onCancel() {
                if(mBase92Activity != null && !mBase92Activity.isFinishing()) {
                    AppEventReportUtils.getInstance().App_PopClick_Report(
                            new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Collected_Pop).pop_clickname("NO").build()
                    );
                }
            }
            @Override
            public void onSure() {
                if(mBase92Activity != null && !mBase92Activity.isFinishing()) {
                    AppEventReportUtils.getInstance().App_PopClick_Report(
                            new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Collected_Pop).pop_clickname("Yes").build()
                    );
                }
                // Runs even when the activity is finishing, since only the report above is guarded
                // by the activity state.
                joinOrSubscribeWallpaper(mCollectBtn);
            }
        });
        unCollectSureDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if(mBase92Activity != null && !mBase92Activity.isFinishing()){
                    AppEventReportUtils.getInstance().App_PopShow_Report(
                            new AppEventBeanBuilder().pop_name(AppEventReportUtils.getInstance().Collected_Pop).build()
                    );
                }
            }
        });
        unCollectSureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Reports a page view for the last page name however the dialog was closed, again
                // only while the activity is not finishing.
                if(mBase92Activity != null && !mBase92Activity.isFinishing()){
                    AppEventReportUtils. getInstance().App_PageView_Report(
                            new AppEventBeanBuilder().page_name(AppEventReportUtils.getInstance().getLastPageName()).build()
                    );
                }
            }
        });
        if(!unCollectSureDialog.isShowing())
            unCollectSureDialog.show();
    }

    public boolean isCancelCollectShowing() {
        return unCollectSureDialog != null && unCollectSureDialog.isShowing();
    }
    @Override
    public void joinOrSubscribeWallpaper(View view) {
        super.joinOrSubscribeWallpaper(view);
    }

    @Override
    public void release() {
        // Dismissed first, so the dialog does not stay on screen after the holder's parent
        // release.
        if(isCancelCollectShowing())
            unCollectSureDialog.dismiss();
        super.release();
    }
}
