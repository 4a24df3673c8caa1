/*
 * Builds tag-page requests to AppRetrofitService and maps the replies onto onDataResponseListener
 * callbacks. getTagImgList and getTagInfo both call getTagInfoHomeData with screen size, tag id
 * and a tag name forced to start with '#'. Both pre-process the returned detail list with
 * HomePage_FollowModel inside dealResponse. The first delivers only the list, page by page; the
 * second delivers the whole body of a fixed first page. followTag sends a follow or unfollow
 * request carrying the user token, and all three call onBegin before building their request.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;

import com.gartelin.base.BaseConstant;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_TagInfo;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.managers.HomePage_FollowModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagModel {
	/**
	 * Fetches one page of 20 images for a tag. The listener is required and gets onBegin before
	 * the request goes out.
	 */
	public static void getTagImgList(Context context, String tagId, int pageIndex, String mTagName, int type, final onDataResponseListener<List<DetailPageBean>> listener) {
		if (listener == null || context == null) {
			return;
		}
		listener.onBegin();

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("pageIndex", pageIndex);
		paramsMap.put("pageSize", 20);
		paramsMap.put("width", BaseConstant.sScreenW);
		paramsMap.put("high", BaseConstant.sScreenH);
		paramsMap.put("tagId", tagId);
		// Prefixes '#' when the name does not already start with it: "sky" becomes "#sky", "#sky"
		// stays, "a#b" becomes "#a#b" and "" becomes "#". A null name is sent as null.
		if (mTagName != null && mTagName.indexOf("#") != 0) {
            mTagName = "#" + mTagName;
        }
		paramsMap.put("tagName", mTagName);
		paramsMap.put("type", type);
        // Unlike followTag, no token is added to this request.
        paramsMap.put("userId", HkAccount.getInstance().mUID);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getTagInfoHomeData(paramsMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_TagInfo>>() {
            @Override
            public BaseBean<ResponseBody_TagInfo> dealResponse(BaseBean<ResponseBody_TagInfo> datas) {
                // Only a zero resCode with a non-empty list is passed to processDetailBeanData.
                // The same bean is returned, so any changes it makes to the list entries stay on
                // that object.
                if (datas.getHeader().getResCode() == 0 && datas.getBody() != null && datas.getBody().list != null && datas.getBody().list.size() > 0) {
                    HomePage_FollowModel.processDetailBeanData(datas.getBody().list);
                }
                return datas;
            }

            @Override
            public void onError(Throwable throwable) {
                // Stream errors pass on only their message.
                listener.onDataFailed(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_TagInfo> datas) {
                if (datas.getHeader().getResCode() == 0) {
                    // With resCode 0, an empty or missing list is onDataEmpty, not a failure. A
                    // non-zero resCode sends the header's resMsg to onDataFailed.
                    if (datas.getBody() != null && datas.getBody().list != null && datas.getBody().list.size() > 0) {
                        listener.onDataSucess(datas.getBody().list);
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(datas.getHeader().getResMsg());
                }
			}

			@Override
			public void onNetError() {
				listener.onNetError();
			}

			@Override
			public void onDataFailed(String message) {
				listener.onDataFailed(message);
			}

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
	}

	/**
	 * Loads the tag header data with page 1, 15 items and type 1 every time, applying the same '#'
	 * prefix rule as getTagImgList.
	 */
	public static void getTagInfo(Context context, String tagId, String mTagName, final onDataResponseListener<ResponseBody_TagInfo> listener) {
		if (listener == null || context == null) {
			return;
		}
		listener.onBegin();

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("pageIndex", 1);
		paramsMap.put("pageSize", 15);
		paramsMap.put("width", BaseConstant.sScreenW);
		paramsMap.put("high", BaseConstant.sScreenH);
		paramsMap.put("tagId", tagId);

		if (mTagName != null && mTagName.indexOf("#") != 0) {
            mTagName = "#" + mTagName;
        }
		paramsMap.put("tagName", mTagName);
		paramsMap.put("type", 1);
        paramsMap.put("userId", HkAccount.getInstance().mUID);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getTagInfoHomeData(paramsMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_TagInfo>>() {
            @Override
            public BaseBean<ResponseBody_TagInfo> dealResponse(BaseBean<ResponseBody_TagInfo> datas) {
                if (datas.getHeader().getResCode() == 0 && datas.getBody() != null && datas.getBody().list != null && datas.getBody().list.size() > 0) {
                    HomePage_FollowModel.processDetailBeanData(datas.getBody().list);
                }
                return datas;
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onDataFailed(throwable.getMessage());
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_TagInfo> datas) {
                if (datas.getHeader().getResCode() == 0) {
                    // Unlike getTagImgList, a body with an empty list still counts as success,
                    // since the caller receives the whole body; only a null body is onDataEmpty.
                    if (datas.getBody() != null) {
                        listener.onDataSucess(datas.getBody());
                    } else {
                        listener.onDataEmpty();
                    }
                } else {
                    listener.onDataFailed(datas.getHeader().getResMsg());
                }
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onDataFailed(String message) {
                listener.onDataFailed(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
	}

	/**
	 * Follows or unfollows a tag for the signed-in user. The server gets type "1" to follow and
	 * "0" to unfollow, as strings.
	 */
	public static void followTag(Context context, String tagId, boolean toFollow, onDataResponseListener<BaseResultBody> listener) {
		if (context == null || listener == null) {
			return;
		}

        listener.onBegin();
        Map<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("userId", HkAccount.getInstance().mUID);
        paramsMap.put("token", HkAccount.getInstance().mToken);
        paramsMap.put("tagId", tagId);
        paramsMap.put("type", toFollow? "1": "0");

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).followTag(paramsMap);
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> baseBean) {
                // Two levels of result are checked. A zero header resCode with a zero body status
                // succeeds, and a non-zero body status reports the body's err text. A non-zero
                // header reports resMsg.
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody().getStatus() == 0) {
                        listener.onDataSucess(baseBean.getBody());
                    } else {
                        listener.onDataFailed(baseBean.getBody().getErr());
                    }
                } else {
                    listener.onDataFailed(baseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onDataFailed(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onDataFailed(String message) {
                listener.onDataFailed(message);
            }

            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> baseResultBodyBaseBean) {
                return baseResultBodyBaseBean;
            }
        });
	}


}
