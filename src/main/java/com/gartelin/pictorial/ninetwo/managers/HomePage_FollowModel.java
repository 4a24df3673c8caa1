/*
 * Fetches the top-wallpaper page of the follow feed, prepares detail-page beans for display, and
 * asks the server to drop entries by id. Each network call reads the user id and token from the
 * HkAccount singleton, hands a Retrofit observable to doHttp_v2 with the io and main-thread
 * schedulers, and turns the response into one onDataResponseListener callback. A non-empty
 * wallpaper result is wrapped in one DetailPageBean and kept in the static sTopWallpaper, which
 * every instance shares. The two processDetailBeanData overloads mark video entries and make sure
 * each bean's child list starts with an image copied from the bean itself.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.callbacks.onDataResponseListenerAdapter;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_WallPaperList;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.ninetwo.http.models.TokenError;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePage_FollowModel extends BaseApi {
    /**
     * Set only on a successful, non-empty wallpaper response; a failed or empty request leaves the
     * previous value in place.
     */
    public static DetailPageBean sTopWallpaper;
    public static DetailPageBean sTopPerson;
    public static List<DetailPageBean> sInitList;

    /**
     * The listener may be null, and every callback is guarded for that. onBegin fires before the
     * request is built. The result is exactly one of onDataSucess, onDataEmpty, onDataFailed or
     * onNetError.
     */
    public void getTopWallpaperList(Context mContext, int pageIndex, int pageSize, onDataResponseListener<DetailPageBean> listener) {
        if (listener != null)
            listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        params.put("imageLevel", 0);
        params.put("width", BaseConstant.sScreenW);
        params.put("height", BaseConstant.sScreenH);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getTopWallpaperList(params);
        // Uses the inherited instance doHttp_v2, so this method needs an instance, unlike the
        // static methods below.
        doHttp_v2(mContext, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_WallPaperList>>() {

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onDataFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                if (listener != null) {
                    listener.onNetError();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_WallPaperList> baseBean) {
                // A header result code of 0 is the only case that reads the body; any other code
                // reports the header message through onDataFailed.
                if (baseBean.getHeader().getResCode() == 0) {
                    // A null body, a null list and a zero-length list all end in onDataEmpty, and
                    // none of them change sTopWallpaper.
                    if (baseBean.getBody() != null && baseBean.getBody().result != null && baseBean.getBody().result.size() > 0) {
                        DetailPageBean pageBean = new DetailPageBean();
                        // The wrapper keeps both the list and the whole body, so a reader of
                        // sTopWallpaper gets the list and the other body fields together.
                        pageBean.type = 2;
                        pageBean.topWallpaperList = baseBean.getBody().result;
                        pageBean.topWallpaperBody = baseBean.getBody();
                       // The cache is written before the listener is called, so code run from
                       // onDataSucess already sees the new value in sTopWallpaper.
                       sTopWallpaper = pageBean;
                        if (listener != null) {
                            listener.onDataSucess(pageBean);
                        }
                    } else {
                        if (listener != null) {
                            listener.onDataEmpty();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onDataFailed(baseBean.getHeader().getResMsg());
                    }
                }
            }

            @Override
            public void onDataFailed(String error) {
                if (listener != null) {
                    listener.onDataFailed(error);
                }
            }

            @Override
            public BaseBean<ResponseBody_WallPaperList> dealResponse(BaseBean<ResponseBody_WallPaperList> bean) {
                return bean;
            }
        });
    }

    /**
     * Returns a new list, but the beans in it are the same objects as in the input and are changed
     * in place. An item is skipped when filterList.contains finds it, which goes by
     * DetailPageBean's equals. A null filterList keeps every item. For example, list [A, B, C]
     * with filter [B] gives [A, C].
     */
    public static List<DetailPageBean> processDetailBeanData(List<DetailPageBean> list, List<DetailPageBean> filterList) {
        List<DetailPageBean> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DetailPageBean news = list.get(i);
            if (filterList != null && filterList.contains(news))
                continue;

            // A non-empty videoUrl sets type to 9; without one, type keeps whatever value it had.
            if (!TextUtils.isEmpty(news.videoUrl)) {
                news.type = 9;
            }

            news.groupId = news.groupId;

            // A null child list is replaced by an empty one so the size check below cannot fail.
            if (news.childs == null) {
                news.childs = new ArrayList<DetailPageBean.ChildImage>();
            }

            // A copy of the bean's own image is put at index 0 when there are no children, when
            // the first child has no url, or when its url differs from the bean's url. Running the
            // method again on a bean whose url is set finds the matching first child and adds no
            // second copy.
            if (news.childs.size() == 0 || news.childs.get(0).url == null || !(news.childs.get(0).url.equals(news.url))) {
                DetailPageBean.ChildImage parent = new DetailPageBean.ChildImage();
                parent.url = news.url;
                parent.smallUrl = news.smallUrl;
                parent.clickurl = news.clickurl;
                parent.title = news.title;
                parent.content = news.content;
                parent.height = news.height;
                parent.width = news.width;
                // The child's imgId comes from the bean's groupId, not from any image id of its
                // own.
                parent.imgId = news.groupId;
                news.childs.add(0, parent);
            }
            result.add(news);
        }
        return result;
    }

    /**
     * Same marking and child-list step as the filtering overload, but it works only in place:
     * there is no filter and nothing is returned. The wildcard type lets callers pass lists of
     * DetailPageBean subclasses.
     */
    public static void processDetailBeanData(List<? extends DetailPageBean> list) {
        for (int i = 0; i < list.size(); i++) {
            DetailPageBean news = list.get(i);
            if (!TextUtils.isEmpty(news.videoUrl)) {
                news.type = 9;
            }

            news.groupId = news.groupId;

            if (news.childs == null) {
                news.childs = new ArrayList<DetailPageBean.ChildImage>();
            }

            if (news.childs.size() == 0 || news.childs.get(0).url == null || !(news.childs.get(0).url.equals(news.url))) {
                DetailPageBean.ChildImage parent = new DetailPageBean.ChildImage();
                parent.url = news.url;
                parent.smallUrl = news.smallUrl;
                parent.clickurl = news.clickurl;
                parent.title = news.title;
                parent.content = news.content;
                parent.height = news.height;
                parent.width = news.width;
                parent.imgId = news.groupId;
                news.childs.add(0, parent);
            }
        }
    }

    private static int testCount = 0;

    /**
     * 不再显示该作者(flag=2)
     * @param context
     * @param id
     */
    public static void unLikePerson(Context context, String id){
        // Sends flag "2" with a listener adapter, so the outcome is not reported back to the
        // caller. Any exception thrown while the call is set up is printed and swallowed.
        try {
            delteUnlickPicPerson(context, "2", id, new onDataResponseListenerAdapter<>());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns without a callback, not even onBegin, when context is null, id is empty or listener
     * is null. Past that check the listener is known to be non-null, so the callbacks below call
     * it without guards. The id string goes into the request as "ids" without any change.
     */
    public static void delteUnlickPicPerson(Context context, String flag, String id, onDataResponseListener<Object> listener) {
        if (context == null || TextUtils.isEmpty(id) || listener == null) {
            return;
        }

        listener.onBegin();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", HkAccount.getInstance().mUID);
        params.put("token", HkAccount.getInstance().mToken);
        params.put("flag", flag);
        params.put("ids", id);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).delUnlikes(params);
        // Being static, this method reaches doHttp_v2 through BaseApi.getInstance() instead of
        // through an instance of this class.
        BaseApi.getInstance().doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {

            @Override
            public void onError(Throwable e) {
                listener.onDataFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseBean<BaseResultBody> baseBean) {
                // Success needs two checks: a header code of 0 and a non-null body with status 0.
                // In that case the whole BaseBean goes to onDataSucess, not only the body.
                if (baseBean.getHeader().getResCode() == 0) {
                    if (baseBean.getBody() != null && baseBean.getBody().getStatus() == 0) {
                        listener.onDataSucess(baseBean);
                    } else if (baseBean.getBody() == null) {
                        listener.onDataFailed(baseBean.getHeader().getResMsg());
                    } else if (baseBean.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(baseBean.getBody().getErr());
                    } else {
                        listener.onDataFailed(baseBean.getBody().getErr());
                    }
                } else {
                    listener.onDataFailed(baseBean.getHeader().getResMsg());
                }
            }

            @Override
            public void onDataFailed(String error) {
                listener.onDataFailed(error);
            }


            @Override
            public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> bean) {
                return bean;
            }
        });
    }
}
