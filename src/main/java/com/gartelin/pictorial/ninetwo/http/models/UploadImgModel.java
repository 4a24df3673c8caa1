/*
 * Builds request maps for publishing a post, loading the account's history tags and loading a
 * group's detail page. Each map goes through BaseApi.doHttp_v2 on the io scheduler, with results
 * observed on the Android main thread, and the reply is turned into onDataResponseListener calls.
 * Each method returns without any callback when callback or context is null, and calls onBegin
 * only after both checks pass. Replies are judged in two layers: the header resCode must be 0,
 * then the body status must be 0 (for tags, the list must be non-empty). Otherwise the most
 * specific message available goes to onDataFailed. All three methods are static and share no state
 * beyond the HkAccount user id and token.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ReleaseImgChild;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_GroupDetail;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_ReleaseImg;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_SearchTagList;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchTagBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.UploadBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadImgModel {
    /**
     * Precondition: input and input.imgList are non-null and imgList holds at least one item,
     * because index 0 is read without a check. That first item supplies the cover fields and its
     * shooting metadata, and the remaining items go into the "list" entry.
     */
    public static void relaseImgs(Context context, UploadBean input, final onDataResponseListener<ResponseBody_ReleaseImg> callback) {
        if (callback == null)
            return;
        if (context == null)
            return;
        callback.onBegin();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("content", input.desc);
        map.put("lanlon", input.latlong);
        map.put("addr", input.addr);
        map.put("poiTitle", input.poiTitle);
        map.put("province", input.province);
        map.put("city", input.city);
        map.put("county", input.county);
        map.put("contentExtra", input.extraKeyWord);
        map.put("isMute", input.isMute);
        map.put("workType", input.getWorkType());
        map.put("syncImageStorage", input.isSyncImageStorage());
        map.put("authority", input.authority);
        map.put("albumIds", input.albumIds);

        SelectImgBean selectImgBean = input.imgList.get(0);
        map.put("coverFileName", selectImgBean.getObjectKey());
        map.put("coverW", selectImgBean.getClipWidth());
        map.put("coverH", selectImgBean.getClipHeight());
        map.put("shootaddr", selectImgBean.getAddress());
        map.put("shootXY", selectImgBean.getShootXY());
        map.put("cameraInfo", selectImgBean.getCameraInfo());
        map.put("ev", selectImgBean.getExposure());
        map.put("focalLength", selectImgBean.getFocalLength());
        map.put("aperture", selectImgBean.getAperture());
        map.put("shutter", selectImgBean.getShutter());
        map.put("iso", selectImgBean.getIso());
        map.put("shootTime", selectImgBean.getDateTime());

        // For a video post, the cover file name and cover size taken from the first image are
        // overwritten. coverFileName comes from input, and a zero video upload size falls back to
        // a default.
        if (input.isVideo) {
            map.put("isVideo", true);
            map.put("coverVideoUrl", input.coverVideoUrl);
            map.put("coverFileName", input.coverFileName);
            // A square video uses the upload width for both sides and falls back to the screen
            // width; the upload height is ignored. An upload width of 720 sends 720 by 720, and 0
            // sends sScreenW by sScreenW.
            if (input.isVideoSquare()) {
                map.put("coverW", selectImgBean.getVideoUploadWidth() == 0 ? BaseConstant.sScreenW : selectImgBean.getVideoUploadWidth());
                map.put("coverH", selectImgBean.getVideoUploadWidth() == 0 ? BaseConstant.sScreenW : selectImgBean.getVideoUploadWidth());
            } else {
                // A non-square video falls back side by side to the image's own size. An upload
                // size of 0 by 1280 on a 720 by 1280 image sends 720 by 1280.
                map.put("coverW", selectImgBean.getVideoUploadWidth() == 0 ? selectImgBean.getWidth() : selectImgBean.getVideoUploadWidth());
                map.put("coverH", selectImgBean.getVideoUploadHeight() == 0 ? selectImgBean.getHeight() : selectImgBean.getVideoUploadHeight());
            }
            // The trim span is divided by one million and truncated to int. In 2,000,000 and out
            // 17,900,000 give a span of 15,900,000, which is sent as 15.
            map.put("videoDuration", (int) ((input.trimOutPoint - input.trimInPoint) / 1000L / 1000L));
        }

        // Starting at index 1 keeps the cover out of the child list, so a one-image post sends an
        // empty list. Child sizes are stored as strings, while the cover's sizes are sent as
        // numbers.
        List<ReleaseImgChild> list = new ArrayList<>();
        for (int i = 1; i < input.imgList.size(); i++) {
            selectImgBean = input.imgList.get(i);
            ReleaseImgChild child = new ReleaseImgChild();
            child.fileName = selectImgBean.getObjectKey();
            child.fileW = String.valueOf(selectImgBean.getClipWidth());
            child.fileH = String.valueOf(selectImgBean.getClipHeight());
            child.shootaddr = selectImgBean.getAddress();
            child.shootXY = selectImgBean.getShootXY();
            child.cameraInfo = selectImgBean.getCameraInfo();
            child.ev = selectImgBean.getExposure();
            child.focalLength = selectImgBean.getFocalLength();
            child.aperture = selectImgBean.getAperture();
            child.shutter = selectImgBean.getShutter();
            child.iso = selectImgBean.getIso();
            child.shootTime = selectImgBean.getDateTime();

            list.add(child);
        }
        map.put("list", list);

        Observable ob = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).releasImg(map);
        BaseApi.getInstance().doHttp_v2(context, ob, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_ReleaseImg>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_ReleaseImg> responseBodyReleaseImgBaseBean) {
                // Success needs resCode 0 and a body with status 0. The analytics event is sent
                // only in that case, after the listener has been called.
                if (responseBodyReleaseImgBaseBean.getHeader().getResCode() == 0) {
                    if (responseBodyReleaseImgBaseBean.getBody() != null && responseBodyReleaseImgBaseBean.getBody().getStatus() == 0) {
                        callback.onDataSucess(responseBodyReleaseImgBaseBean.getBody());
                        Analytics.get().eventUserClickPostSuccess();
                    } else {
                        // The body's own error text is preferred; the header message is used only
                        // when the body is missing.
                        callback.onDataFailed(responseBodyReleaseImgBaseBean.getBody() != null ? responseBodyReleaseImgBaseBean.getBody().getErr() : responseBodyReleaseImgBaseBean.getHeader().getResMsg());
                    }
                } else {
                    callback.onDataFailed(responseBodyReleaseImgBaseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any thrown error is reported as a data failure with its message, which may be
                // null. Only onNetError reaches the listener's onNetError.
                callback.onDataFailed(e.getMessage());
            }

            @Override
            public void onDataFailed(String msg) {
                callback.onDataFailed(msg);
            }

            // Returns the bean unchanged, so publishing does no reshaping of the reply here.
            @Override
            public BaseBean<ResponseBody_ReleaseImg> dealResponse(BaseBean<ResponseBody_ReleaseImg> responseBodyBaseBean) {
                return responseBodyBaseBean;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                callback.onNetError();
            }
        });
    }

    /**
     * Sends only the account's user id and token; no query or paging values are added.
     */
    public static void getHistoryTagList(Context context, final onDataResponseListener<List<SearchTagBean>> callback) {
        if (callback == null)
            return;
        if (context == null)
            return;
        callback.onBegin();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        Observable ob = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getHistoryTagData(map);
        BaseApi.getInstance().doHttp_v2(context, ob, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_SearchTagList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_SearchTagList> responseBodyBaseBean) {
                if (responseBodyBaseBean.getHeader().getResCode() == 0) {
                    // A null body, a null list and a zero-length list all count as empty rather
                    // than as failures, so onDataSucess always receives at least one tag.
                    if (responseBodyBaseBean.getBody() != null && responseBodyBaseBean.getBody().list != null && responseBodyBaseBean.getBody().list.size() > 0) {
                        callback.onDataSucess(responseBodyBaseBean.getBody().list);
                    } else {
                        callback.onDataEmpty();
                    }
                } else {
                    callback.onDataFailed(responseBodyBaseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onDataFailed(e.getMessage());
            }

            @Override
            public void onDataFailed(String msg) {
                callback.onDataFailed(msg);
            }

            @Override
            public BaseBean<ResponseBody_SearchTagList> dealResponse(BaseBean<ResponseBody_SearchTagList> responseBodyBaseBean) {
                return responseBodyBaseBean;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                callback.onNetError();
            }
        });
    }

    /**
     * groupId is sent as sGid, together with a fixed cGid of "0" and the screen width and height
     * from BaseConstant.
     */
    public static void getGroupDetail(Context context, String groupId, final onDataResponseListener<DetailPageBean> callback) {
        if (callback == null)
            return;
        if (context == null)
            return;
        callback.onBegin();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("sGid", groupId);
        map.put("cGid", "0");
        map.put("width", BaseConstant.sScreenW);
        map.put("high", BaseConstant.sScreenH);

        Observable ob = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getGroupdetail(map);
        BaseApi.getInstance().doHttp_v2(context, ob, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_GroupDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_GroupDetail> baseBean) {
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() != null && baseBean.getBody().getStatus() == 0) {
                        callback.onDataSucess(baseBean.getBody());
                    } else {
                        // Uses the same fallback as relaseImgs: the body's err first, and the
                        // header message only when there is no body.
                        callback.onDataFailed(baseBean.getBody() != null ? baseBean.getBody().getErr() : baseBean.getHeader().getResMsg());
                    }
                } else {
                    callback.onDataFailed(baseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onDataFailed(e.getMessage());
            }

            @Override
            public void onDataFailed(String msg) {
                callback.onDataFailed(msg);
            }

            // Reshapes a successful detail before returning it. A non-empty videoUrl sets type to
            // 9, and a null childs becomes an empty list. A ChildImage copied from the detail's
            // own top-level fields is then inserted at index 0. A detail with two children
            // therefore comes back with three, the first being the group's main image with imgId
            // taken from groupId. Failed responses are returned untouched.
            @Override
            public BaseBean<ResponseBody_GroupDetail> dealResponse(BaseBean<ResponseBody_GroupDetail> baseBean) {
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() != null && baseBean.getBody().getStatus() == 0) {
                        DetailPageBean result = baseBean.getBody();

                        if (!TextUtils.isEmpty(result.videoUrl)) {
                            result.type = 9;
                        }

                        if (result.childs == null) {
                            result.childs = new ArrayList<>();
                        }
                        DetailPageBean.ChildImage childImage = new DetailPageBean.ChildImage();
                        childImage.url = result.url;
                        childImage.smallUrl = result.smallUrl;
                        childImage.clickurl = result.clickurl;
                        childImage.title = result.title;
                        childImage.content = result.content;
                        childImage.height = result.height;
                        childImage.width = result.width;
                        childImage.imgId = result.groupId;

                        result.childs.add(0, childImage);

                    }
                }
                return baseBean;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                callback.onNetError();
            }
        });
    }
}
