/*
 * Static helpers for a work's comments: listing them, deleting a comment or reply, posting a
 * comment, and replying to a comment or to another reply. Each request checks for a null listener
 * or context and calls onBegin. It then fills a parameter map from HkAccount and the arguments and
 * runs the service Observable through BaseApi.getInstance().doHttp_v2 on the IO scheduler,
 * delivering results on the main thread. dealResponse passes every response through, so onSuccess
 * does the checking. The delete and reply variants share realDelteComment and realReplyComment and
 * differ only in their flag, target and type values.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CommentList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReleaseComment;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CommentModel {


    /**
     * 获取某个作品下所有评论的列表
     */
    public static void getCommentList(Context context, int pageIndex, String groupId, String orderFlag, String commentIdList, onDataResponseListener<ResponseBody_CommentList> callback){
        // Returns silently when either argument is null, so in that case onBegin is never fired.
        if(callback == null || context == null) {
            return;
        }
        callback.onBegin();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("pageIndex", pageIndex);
        // The page size is fixed at 20 whatever the caller wants; only pageIndex chooses the page.
        params.put("pageSize", 20);
        params.put("groupId", groupId);
        params.put("orderFlag", orderFlag);
        // The commentIdList string is sent unchanged under the key commentId.
        params.put("commentId", commentIdList);
        Observable<BaseBean<ResponseBody_CommentList>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getCommentList(params);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_CommentList>>() {
            @Override
            public BaseBean<ResponseBody_CommentList> dealResponse(BaseBean<ResponseBody_CommentList> res) {
                // Pass-through: all validation happens in onSuccess instead.
                return res;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Errors reach the listener as onDataFailed carrying the throwable's message,
                // which may be null.
                callback.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                callback.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_CommentList> res) {
                // Three-level check: header code 0, then a body with status 0, then a non-empty
                // comments list. Example: resCode 0, status 0 and an empty comments list give
                // onDataEmpty, while resCode 0 with status 3 gives onDataFailed with the body's
                // err.
                if(res.getHeader().resCode == 0) {
                    if(res.getBody() != null && res.getBody().status == 0) {
                        if(res.getBody().comments != null && res.getBody().comments.size() > 0) {
                            callback.onDataSucess(res.getBody());
                        } else {
                            callback.onDataEmpty();
                        }
                    } else {
                        // Prefers the body's err text and falls back to the header message only
                        // when the body is null.
                        callback.onDataFailed(res.getBody() != null ? res.getBody().err : res.getHeader().resMsg);
                    }
                } else {
                    callback.onDataFailed(res.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                callback.onDataFailed(msg);
            }
        });
    }

    /**
     * 删除评论（删除回复也调用本接口）
     */
    public static void delteComment(Context context, String groupId, String commentId, onDataResponseListener<BaseResultBody> callback) {
        // The empty replyId makes realDelteComment send flag "1", the comment form.
        realDelteComment(context, groupId, commentId, "", callback);
    }

    public static void delteReply(Context context, String groupId, String commentId, String replyId, onDataResponseListener<BaseResultBody> callback) {
        // A null or empty replyId here also takes the flag "1" branch and is sent exactly like
        // delteComment.
        realDelteComment(context, groupId, commentId, replyId, callback);
    }

    /**
     * Shared by both delete entry points; the request carries userId, groupId, commentId, flag and
     * replyId.
     */
    private static void realDelteComment(Context context, String groupId, String commentId, String replyId, onDataResponseListener<BaseResultBody> callback) {
        if(callback == null || context == null) {
            return;
        }
        callback.onBegin();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("groupId", groupId);
        params.put("commentId", commentId);
        // TextUtils.isEmpty treats null and "" alike. Flag is "1" with replyId "" for a comment,
        // and "2" with the given replyId for a reply; here the flag is a string, not a number.
        if(TextUtils.isEmpty(replyId)) {
            params.put("flag", "1");
            params.put("replyId", "");
        } else {
            params.put("flag", "2");
            params.put("replyId", replyId);
        }
        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).delteComment(params);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> res) {
                return res;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                callback.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                callback.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> res) {
                // Same header and body checks as the list request but with no empty case: any body
                // with status 0 counts as success.
                if(res.getHeader().resCode == 0) {
                    if(res.getBody() != null && res.getBody().status == 0) {
                        callback.onDataSucess(res.getBody());
                    } else {
                        callback.onDataFailed(res.getBody() != null ? res.getBody().err : res.getHeader().resMsg);
                    }
                } else {
                    callback.onDataFailed(res.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                callback.onDataFailed(msg);
            }
        });
    }

    /**
     * 评论作品
     */
    public static void commentGroup(Context context, String groupId, String targetUid, String content, onDataResponseListener<ResponseBody_ReleaseComment> callback) {
        if(callback == null || context == null) {
            return;
        }
        callback.onBegin();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        // The work's groupId goes under targetId, next to a numeric flag of 0.
        params.put("flag", 0);
        params.put("targetId", groupId);
        params.put("targetUid", targetUid);
        params.put("content", content);
        Observable<BaseBean<ResponseBody_ReleaseComment>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).commentGroup(params);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_ReleaseComment>>() {
            @Override
            public BaseBean<ResponseBody_ReleaseComment> dealResponse(BaseBean<ResponseBody_ReleaseComment> res) {
                return res;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                callback.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                callback.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_ReleaseComment> res) {
                if(res.getHeader().resCode == 0) {
                    if(res.getBody() != null && res.getBody().status == 0) {
                        callback.onDataSucess(res.getBody());
                        // The analytics event is logged only after the listener has been told of
                        // success, and never on a failure path.
                        Analytics.get().eventUserClickCommentSuccess();
                    } else {
                        callback.onDataFailed(res.getBody() != null ? res.getBody().err : res.getHeader().resMsg);
                    }
                } else {
                    callback.onDataFailed(res.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                callback.onDataFailed(msg);
            }
        });
    }

    /**
     * 回复评论
     * @param targetUid  评论的用户
     */
    public static void replyComment(Context context, String groupId, String commentId, String targetUid, String content, onDataResponseListener<ResponseBody_ReleaseComment> callback) {
        // For a reply to a top-level comment, the comment's own id doubles as targetReplyId, with
        // replyType 1.
        realReplyComment(context, groupId, commentId, commentId, targetUid, 1, content, callback);
    }

    /**
     * 回复回复
     * @param targetReplyId 被回复的replyId
     * @param targetUid  被回复的用户
     */
    public static void replyReply(Context context, String groupId, String commentId, String targetReplyId, String targetUid, String content, onDataResponseListener<ResponseBody_ReleaseComment> callback) {
        // For a reply to a reply, targetReplyId is the earlier reply and replyType is 2, while
        // commentId still names the top-level comment.
        realReplyComment(context, groupId, commentId, targetReplyId, targetUid, 2, content, callback);
    }

    private static void realReplyComment(Context context, String groupId, String commentId, String targetReplyId, String targetUid, int replyType, String content, onDataResponseListener<ResponseBody_ReleaseComment> callback) {
        if(callback == null || context == null) {
            return;
        }
        callback.onBegin();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        // fromUid repeats the current user's id that is also sent as userId.
        params.put("fromUid", HkAccount.getInstance().mUID);
        params.put("groupId", groupId);
        params.put("commentId", commentId);//评论id
        params.put("targetReplyId", targetReplyId);//被回复的id
        params.put("targetUid", targetUid);
        params.put("replyType", replyType);
        params.put("content", content);
        Observable<BaseBean<ResponseBody_ReleaseComment>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).replyComment(params);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_ReleaseComment>>() {
            @Override
            public BaseBean<ResponseBody_ReleaseComment> dealResponse(BaseBean<ResponseBody_ReleaseComment> res) {
                return res;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                callback.onDataFailed(e.getMessage());
            }

            @Override
            public void onNetError() {
                callback.onNetError();
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_ReleaseComment> res) {
                if(res.getHeader().resCode == 0) {
                    if(res.getBody() != null && res.getBody().status == 0) {
                        callback.onDataSucess(res.getBody());
                        // Replies log the same analytics event as top-level comments.
                        Analytics.get().eventUserClickCommentSuccess();
                    } else {
                        callback.onDataFailed(res.getBody() != null ? res.getBody().err : res.getHeader().resMsg);
                    }
                } else {
                    callback.onDataFailed(res.getHeader().resMsg);
                }
            }

            @Override
            public void onDataFailed(String msg) {
                callback.onDataFailed(msg);
            }
        });
    }

}
