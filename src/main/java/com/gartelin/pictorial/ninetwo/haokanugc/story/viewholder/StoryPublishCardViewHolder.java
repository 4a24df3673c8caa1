/*
 * Shows a feed card that invites the user to create a post. The upload button reports a click and
 * opens the publish selection screen. The close button reports a click and a popup-show event,
 * then shows a popup under the close icon with two actions. "No prompt" sends status 2 to the
 * server; on a success status it hands the card to the remove callback on the UI thread and
 * dismisses the popup. "Feedback" opens user feedback and dismisses the popup. The popup is built
 * once and reused, and its listeners read mPopupIndex and mBean when clicked, so they act on the
 * card from the latest showDialog and renderView calls.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.story.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.publish.PublishSelectActivity;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.ItemCallBack;
import com.gartelin.pictorial.ninetwo.haokanugc.story.callback.StoryItemRemoveCallBack;
import com.gartelin.pictorial.ninetwo.http.models.GetStoryListApi;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.ninetwo.views.headerfooterrecyview.DefaultHFRecyclerAdapter;
import com.gartelin.pictorial.utils.BarConfig;

public class StoryPublishCardViewHolder extends DefaultHFRecyclerAdapter.DefaultViewHolder {
    private final Context mContext;
    private final View mUploadView;
    private final ImageView mCloseView;
    private final ItemCallBack mItemCallBack;
    public DetailPageBean mBean;
    /**
     * Set through setItemRemoveCallBack; while it is null, a successful "no prompt" only dismisses
     * the popup and no card is removed.
     */
    private StoryItemRemoveCallBack storyItemRemoveCallBack;
    private PopupWindow popupWindow;
    /**
     * Holds the position passed to the last showDialog call; the removal callback reads it after
     * the network reply arrives.
     */
    private int mPopupIndex;
    private TextView tvNoPrompt, tvUserFeedback;
    private View mRootView;

    public StoryPublishCardViewHolder(Base92Activity context, ViewGroup parent, ItemCallBack itemCallBack) {
        super(LayoutInflater.from(context).inflate(R.layout.cv_story_publish_card, parent, false));
        mContext = context;
        mItemCallBack = itemCallBack;
        if (mItemCallBack != null) {
            mItemCallBack.onCreate(this);
        }
        mUploadView = itemView.findViewById(R.id.tv_upload_btn);
        mCloseView = itemView.findViewById(R.id.iv_close);
        mRootView = itemView.findViewById(R.id.rl_root);
        // Tints the close icon white.
        mCloseView.setColorFilter(context.getResources().getColor(R.color.white));

        View bottomView = itemView.findViewById(R.id.ll_bottom);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        // Uses the dp_90 bottom margin when the full-screen navigation interaction check returns
        // true, and dp_110 otherwise.
        if (BarConfig.checkNavigationBarInteractionModeInFull()) {
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, R.dimen.dp_90));
        } else {
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, R.dimen.dp_110));
        }
        bottomView.setLayoutParams(layoutParams);
    }

    @Override
    public void renderView(int position) {
        super.renderView(position);
        // The bean is fetched again on every bind. When it is null, the method returns early and
        // the click listeners from an earlier bind stay attached.
        mBean = mItemCallBack.getItemBean(position);
        if (mBean == null) {
            return;
        }
        mUploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the analytics report and the navigation need a Base92Activity context; with
                // any other context the tap does nothing.
                if (mContext instanceof Base92Activity) {
                    imageClickReport(position,"SlideImagePage", "Create");

                    PublishSelectActivity.startTargetActivity((Base92Activity) mContext, null, null, "createcard");
                }
            }
        });
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(position);
            }
        });
    }

    public void setItemRemoveCallBack(StoryItemRemoveCallBack itemRemoveCallBack) {
        storyItemRemoveCallBack = itemRemoveCallBack;
    }

    /**
     * Reports the close click before showing the popup and saves the position so a later "no
     * prompt" removes the right item.
     */
    private void showDialog(int index) {
        imageClickReport(index,"SlideImagePage", "Close");
        mPopupIndex = index;
        AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder().pop_name("CreateClosePop").build());
        // The popup view, its listeners and the PopupWindow are created only on the first call;
        // later calls just show it again.
        if (popupWindow == null) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_window_publish_card, null);
            tvNoPrompt = popView.findViewById(R.id.tv_no_prompt);
            tvUserFeedback = popView.findViewById(R.id.tv_user_feedback);
            // The final true makes the popup focusable, and both dimensions wrap the inflated
            // content.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            // Returning false means the interceptor consumes no touches, so the popup handles them
            // normally.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });

            tvNoPrompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().page_name("CreateClosePop").element_name("NoPrompt").build());
                    // The status value 2 sent here is also the first argument passed to
                    // onItemRemove on success.
                    new GetStoryListApi().recordPublishCardStatus(2, new HttpCallback<BaseResultBody>() {
                        @Override
                        public void onSuccess(BaseResultBody resultBody) {
                            // Only status 0 counts as success; any other status logs, shows a
                            // failure toast and leaves the popup open.
                            if (resultBody.getStatus() == 0) {
                                LogHelper.d("StoryPublishCardViewHolder", "record publish card close status success");
                                if (storyItemRemoveCallBack != null) {
                                    Base92Activity activity = getActiveActivity();
                                    if (activity != null) {
                                        // Posts the removal to the UI thread so the list change
                                        // runs there, whichever thread delivers the response; it
                                        // is skipped while no active activity exists.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                storyItemRemoveCallBack.onItemRemove(2,mPopupIndex, mBean);
                                            }
                                        });
                                    }
                                }
                                // The popup is dismissed directly in the callback, and any
                                // exception from that is caught and printed so the success path
                                // completes.
                                try {
                                    popupWindow.dismiss();
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                LogHelper.d("StoryPublishCardViewHolder", "record publish card close status fail");
                                showToast();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            LogHelper.d("StoryPublishCardViewHolder", "record publish card close status fail");
                        }
                    });
                }
            });

            tvUserFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppEventReportUtils.getInstance().App_PopClick_Report(new AppEventBeanBuilder().page_name("CreateClosePop").element_name("Feedback").build());
                    Base92Activity activity = getActiveActivity();
                    if (activity != null) {
                        GlobalUtil.openUserFeedback(activity);
                    }
                    // The popup is dismissed even when no active activity is found and feedback is
                    // not opened.
                    try {
                        popupWindow.dismiss();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        int[] location = new int[2];
        mCloseView.getLocationInWindow(location);

        // Anchors the popup below the close icon and shifts it up by the dp_5 conversion so it
        // overlaps the icon slightly.
        popupWindow.showAsDropDown(mCloseView, 0, -DisplayUtil.dip2px(mContext, R.dimen.dp_5));
    }

    private void showToast() {
        // Failures while showing the toast are caught and printed, and a missing or finishing
        // activity means no toast is shown.
        try {
            Base92Activity activity = getActiveActivity();
            if (activity != null) {
                ToastManager.showShort(activity, MultiLang.getString("failOperate", R.string.failOperate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the context is not a Base92Activity or the activity is finishing; callers
     * then skip their UI work.
     */
    private Base92Activity getActiveActivity() {
        if (mContext == null || !(mContext instanceof Base92Activity)) {
            return null;
        }
        Base92Activity activity = (Base92Activity) mContext;
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    private void imageClickReport(int index, String from, String clickState) {
        // The index is sent as index + 1, so the card at position 0 is reported as 1.
        AppEventReportUtils.getInstance().App_ImageClick_Report("slide", "createcard", (index + 1),
                new AppEventBeanBuilder().element_name(clickState).page_name(from).build());
    }
}
