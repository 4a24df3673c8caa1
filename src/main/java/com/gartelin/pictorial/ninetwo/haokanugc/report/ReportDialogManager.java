/*
 * Builds a report-completion dialog and wires its follow-up actions through a Builder.
 * reportDialogListener captures the follow and blacklist flags and the report body; when the user
 * continues, a second dialog offers block, unfollow or undo-report. Each action runs a network
 * call through its own model and reports the result by toast, a confirmation dialog, an EventBus
 * post or the block hooks. The Builder must receive reportDialogListener before build(), because
 * build() creates the dialog at once with whatever listener is set then. The dialogs and the
 * blacklist call use the static BaseConstant.previousContextOfReportActivity, which is read when
 * each action runs.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.report;

import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.blockinject.BlockInjectManager;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.dialogs.BlockedAlreadyAlertDialog;
import com.gartelin.pictorial.ninetwo.dialogs.CompleteReportDialog;
import com.gartelin.pictorial.ninetwo.dialogs.MoreActionWithReportDialog;
import com.gartelin.pictorial.ninetwo.events.EventFollowUserChange;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.RequestBody_ReportInfo;
import com.gartelin.pictorial.ninetwo.http.models.BlackListBaseApi;
import com.gartelin.pictorial.ninetwo.http.models.DetailPageBaseViewModel;
import com.gartelin.pictorial.ninetwo.http.models.UserFollowModel;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 封装了举报->取消举报->去更多操作（加黑名单等），单独封装
 */
public class ReportDialogManager {

    /**
     * Created once in the constructor from the builder's listener as it stood at build time, so it
     * can hold a dialog whose listener is null.
     */
    private final CompleteReportDialog completeReportDialog;

    public ReportDialogManager(Builder builder) {
        completeReportDialog = builder.createCompleteReportDialog();
    }

    public CompleteReportDialog completeReportDialog() {
        return completeReportDialog;
    }

    public void showCompleteReportDialog() {
        if (completeReportDialog != null) {
            completeReportDialog.show();
        }
    }

    public static final class Builder {
        /**
         * authorName is shown in the more-action and blocked dialogs; targetUserId is the account
         * that block and unfollow act on.
         */
        final String authorName;
        final String targetUserId;

        public Builder(String authorName, String targetUserId) {
            this.authorName = authorName;
            this.targetUserId = targetUserId;
        }

        /**
         * Stays null until reportDialogListener(...) is called; createCompleteReportDialog passes
         * it on unchanged.
         */
        private CompleteReportDialog.OnCompleteReportDialogListener reportDialogListener;

        /**
         * The three arguments are captured by the anonymous listener, so their values are fixed at
         * this call; calling it again replaces the listener for later builds only.
         */
        public Builder reportDialogListener(boolean isFollowUser, boolean isBlacklistUser, RequestBody_ReportInfo body) {
            reportDialogListener = new CompleteReportDialog.OnCompleteReportDialogListener() {
                @Override
                public void continueMore() {
                    // A new more-action dialog is created on every continue; note the flag order
                    // expected here is isBlacklistUser, then isFollowUser.
                    MoreActionWithReportDialog moreActionDialog = new MoreActionWithReportDialog(BaseConstant.previousContextOfReportActivity, isBlacklistUser, isFollowUser, authorName, new MoreActionWithReportDialog.OnMoreActionDialogListener() {
                        @Override
                        public void block() {
                            showBlockDialog();
                        }

                        @Override
                        public void cancelFollow() {
                            //取消关注用户
                            cancelFollowUserNow();
                        }

                        @Override
                        public void cancelReport() {
                            //取消举报用户
                            cancelReportNow(body);
                        }

                        @Override
                        public void finishDialog() {

                        }
                    });
                    moreActionDialog.show();
                }

                @Override
                public void finishDialog() {
                }
            };
            return this;
        }

        private void showBlockDialog() {
            // Type 0 maps to option 1 in operateBlackList, which is the block request; type 1
            // would map to option 0, the unblock branch.
            operateBlackList(0, targetUserId, authorName, null);
        }

        /**
         * Created lazily on the first blacklist call and reused after that.
         */
        private BlackListBaseApi mBlackListBaseApi;

        /**
         * Set just before the request and cleared in the success, empty, failure and network-error
         * callbacks, so a second tap while a request is pending is dropped.
         */
        private boolean isOperating;

        private void operateBlackList(final int operateType, String userId, String userName, String extra) {
            // A null or empty id ends the call before any request is made.
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            if (mBlackListBaseApi == null) {
                mBlackListBaseApi = new BlackListBaseApi();
            }

            // Example: operateType 0 gives opition 1, the block path below; any other type gives
            // 0, the unblock path.
            final int opition = 1 == operateType ? 0 : 1;

            if (isOperating) {
                return;
            }

            if (!TextUtils.isEmpty(userId)) {
                // The id must be a decimal integer string; otherwise parseInt throws
                // NumberFormatException before isOperating is set, so the flag stays false.
                int intId = Integer.parseInt(userId);

                isOperating = true;
                mBlackListBaseApi.operateBlackList(BaseConstant.previousContextOfReportActivity, opition, intId, new onDataResponseListener<BaseResultBody>() {
                    @Override
                    public void onDataSucess(BaseResultBody body) {
                        isOperating = false;
                        if (opition == 1) {
                            // The block hooks receive the original string id, not the parsed int.
                            BlockInjectManager.getInstance().invokeAllBlockAccount(userId);
                        } else {
                            BlockInjectManager.getInstance().invokeAllUnBlockAccount(userId);
                        }
                        // The confirmation dialog appears only on success; the other outcomes just
                        // release the guard and show nothing to the user.
                        showAlreadyBlockDialog(opition, userName);
                    }

                    @Override
                    public void onDataEmpty() {
                        isOperating = false;
                    }

                    @Override
                    public void onDataFailed(String s) {
                        isOperating = false;
                    }

                    @Override
                    public void onNetError() {
                        isOperating = false;
                    }

                    @Override
                    public void onBegin() {

                    }
                });
            }
        }

        //加入黑名单操作（成功后提示）
        private void showAlreadyBlockDialog(int option, String userName) {
            // option is passed through so the dialog can tell a block from an unblock.
            BlockedAlreadyAlertDialog alertDialog = new BlockedAlreadyAlertDialog(BaseConstant.previousContextOfReportActivity, option, userName);
            alertDialog.show();
        }

        //取消关注用户
        private void cancelFollowUserNow() {
            UserFollowModel userFollowModel = new UserFollowModel();
            // false asks the model to unfollow targetUserId, using the application context rather
            // than the report context.
            userFollowModel.followUser(BaseContext.getAppContext(), targetUserId, false, new onDataResponseListener<BaseResultBody>() {

                @Override
                public void onDataSucess(BaseResultBody baseResultBody) {
                    ToastManager.showShort(BaseContext.getAppContext(), MultiLang.getString("successful", R.string.successful));
                    // The event carries the same user id and false, so subscribers can update
                    // their follow state.
                    EventFollowUserChange eventUserChange = new EventFollowUserChange(targetUserId, false);
                    // -1 means there is no group position; any other value is attached to the
                    // event.
                    if (BaseConstant.positionOfGroup != -1) {
                        eventUserChange.setPosition(BaseConstant.positionOfGroup);
                    }
                    EventBus.getDefault().post(eventUserChange);
                }

                @Override
                public void onDataEmpty() {
                    ToastManager.showShort(BaseContext.getAppContext(), MultiLang.getString("failed", R.string.failed));
                }

                @Override
                public void onDataFailed(String s) {
                    // A failure shows followFail, while an empty response shows the generic failed
                    // message.
                    ToastManager.showShort(BaseContext.getAppContext(), MultiLang.getString("followFail", R.string.followFail));
                }

                @Override
                public void onNetError() {
                    ToastManager.showNetErrorToast(BaseContext.getAppContext());
                }

                @Override
                public void onBegin() {

                }
            });
        }

        // 取消举报
        private void cancelReportNow(RequestBody_ReportInfo body) {
            // Resends the body given to reportDialogListener; its contents are set by the caller.
            DetailPageBaseViewModel.reportInfo(BaseConstant.previousContextOfReportActivity, body, new onDataResponseListener<Object>() {
                @Override
                public void onDataSucess(Object o) {
                    ToastManager.showShort(BaseContext.getAppContext(), MultiLang.getString("undoSuccess", R.string.undoSuccess));
                }

                @Override
                public void onDataEmpty() {
                    ToastManager.showShort(BaseContext.getAppContext(), MultiLang.getString("failed", R.string.failed));
                }

                @Override
                public void onDataFailed(String s) {
                    ToastManager.showShort(BaseContext.getAppContext(), MultiLang.getString("failed", R.string.failed));
                }

                @Override
                public void onNetError() {
                    ToastManager.showNetErrorToast(BaseContext.getAppContext());
                }

                @Override
                public void onBegin() {

                }
            });
        }

        public CompleteReportDialog createCompleteReportDialog() {
            // Reads reportDialogListener at this moment, so the dialog gets null if the listener
            // was never set.
            return new CompleteReportDialog(reportDialogListener);
        }

        public ReportDialogManager build() {
            return new ReportDialogManager(this);
        }
    }
}
