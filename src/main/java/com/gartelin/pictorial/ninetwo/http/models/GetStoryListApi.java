/*
 * Fetches story and wallpaper lists from the server in several forms: pages around an anchor item,
 * recommended pages, story-card recommendations filtered against already-exposed images, and a
 * group detail merged with a recommended list. Each public method resolves the Retrofit service
 * and reports a missing service as an ApiException wrapping HttpTimeException(4098). It then
 * builds a parameter map, mostly from the account singleton and the screen size in BaseConstant,
 * and runs the call through doHttp or the zip helpers of BaseApi. Recommended story and wallpaper
 * pages pass through handleStoryList, which stamps every item before the caller sees it. The group
 * path builds two observables that each replace errors with an empty bean, then zips them so the
 * detail comes first.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpZip2Callback;
import com.gartelin.netmodule.callbacks.HttpZipMapCallback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.netmodule.exception.HttpTimeException;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBeanGroupDetail;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryItemCardBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryListBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.StoryListItemBean;
import com.gartelin.pictorial.ninetwo.haokanugc.login.LoginHelper;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.strategya.manager.ExposureImgManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GetStoryListApi extends BaseApi {
    /**
     * 获取锚点附近的故事列表
     *
     * @param action   读取方式，up 时只取一条
     */
    public void getAnchorStoryList(final int itemId, final String action, final String authorId, final boolean isFirst, final HttpCallback<StoryListBean> httpCallback) {
        // A null callback means nothing is sent.
        if (httpCallback == null)
            return;
        final AppRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        if (retrofitService == null) {
            httpCallback.onError(new ApiException(new HttpTimeException(4098)));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("anchorId", itemId);
        // action must be non-null, because equals is called on it. "up" requests 1 item, and any
        // other action, such as "down", requests 15.
        map.put("pageSize", action.equals("up") ? 1 : 15);
        map.put("type", action);
        map.put("authorId", authorId);
        map.put("width", BaseConstant.sScreenW);
        map.put("height", BaseConstant.sScreenH);
        map.put("isFirst", isFirst);

        doHttp(retrofitService.getAnchorStoryList(map), new HttpCallback<StoryListBean>() {
            @Override
            public void onSuccess(StoryListBean c) {
                // Anchor results go to the caller as received; unlike the recommended lists, they
                // are not passed through handleStoryList.
                httpCallback.onSuccess(c);
            }

            @Override
            public void onError(ApiException ex) {
                if (ex.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error(ex.getDisplayMessage() + ",getAnchorStoryList");
                }
                httpCallback.onError(ex);
            }
        });
    }

    /**
     * Requests one page of 15 recommended stories at image level 0, sized for the current screen.
     */
    public void getStoryRecommendList(final int pageNumber, final HttpCallback<StoryListBean> httpCallback) {
        if (httpCallback == null)
            return;

        final AppRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        if (retrofitService == null) {
            httpCallback.onError(new ApiException(new HttpTimeException(4098)));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageIndex", pageNumber);
        map.put("pageSize", 15);
        map.put("imageLevel", 0);
        map.put("width", BaseConstant.sScreenW);
        map.put("height", BaseConstant.sScreenH);

        doHttp(retrofitService.getRecommendStoryList(map), new HttpCallback<StoryListBean>() {
            @Override
            public void onSuccess(StoryListBean c) {
                // Only non-empty results are stamped. handleStoryList changes the items in place
                // and returns the same list, which is stored back on the bean.
                if (c.getResult() != null && c.getResult().size() > 0) {
                    List<? extends DetailPageBean> result = handleStoryList(c.getResult());
                    c.setResult(result);
                }
                httpCallback.onSuccess(c);
            }

            @Override
            public void onError(ApiException ex) {
                if (ex.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error(ex.getDisplayMessage() + ",getStoryRecommendList");
                }
                httpCallback.onError(ex);
            }
        });
    }

    /**
     * 获取故事卡片推荐列表，并去掉已曝光的图片
     */
    public void getRlmStoryRecommendList(final int pageIndex, final int cardIndex, final String imageIds, final int pageSize, final HttpCallback<StoryListItemBean> httpCallback) {
        if (httpCallback == null)
            return;

        final AppRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        if (retrofitService == null) {
            httpCallback.onError(new ApiException(new HttpTimeException(4098)));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        try {
            // Credentials are sent only when login is not required. If mUID does not parse as an
            // int, the exception is caught before the token is put, so neither key is sent.
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                map.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
                map.put("token", HkAccount.getInstance().mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("imageIds", imageIds);
        map.put("pageIndex", pageIndex);
        map.put("cardIndex", cardIndex);
        map.put("pageSize", pageSize);
        final ExposureImgManager exposureImgManager = ExposureImgManager.get();
        // A copy of the active exposure cache is taken when the request is built. It is the list
        // later handed to clearExposureStoryImgList after a filtered response.
        final CopyOnWriteArrayList exposureImgList = new CopyOnWriteArrayList<>();
        if (exposureImgManager != null) {
            final CopyOnWriteArrayList<Integer> exposureImgActiveCacheList = exposureImgManager.getExposureImgActiveCacheList();
            if (exposureImgActiveCacheList != null && !exposureImgActiveCacheList.isEmpty()) {
                exposureImgList.addAll(exposureImgActiveCacheList);
            }
            StringBuilder exposureImgIds = new StringBuilder();
            // Ids are joined by commas with no trailing comma, for example [12, 34, 56] becomes
            // "12,34,56". When the cache is null or empty, the exposureImageIds key is left out
            // entirely.
            int size = exposureImgActiveCacheList == null ? 0 : exposureImgActiveCacheList.size();
            for (int i = 0; i < size; i++) {
                exposureImgIds.append(exposureImgActiveCacheList.get(i));
                if (i != size - 1) {
                    exposureImgIds.append(",");
                }
            }
            if (size > 0) {
                map.put("exposureImageIds", exposureImgIds.toString());
            }
        }

        doHttp(retrofitService.getStoryRecommendList(map), new HttpCallback<StoryListItemBean>() {
            @Override
            public void onSuccess(StoryListItemBean c) {
                // Non-empty card lists are stamped by handleStoryList and cast back to the card
                // type.
                if (c.result != null && c.result.size() > 0) {
                    List<StoryItemCardBean> result = (List<StoryItemCardBean>) handleStoryList(c.result);
                    c.result = result;

                    // With an exposure manager, the stamped cards are filtered by
                    // removeRepetitionImgId against the active cache as it is at response time,
                    // not against the request-time copy.
                    if (exposureImgManager != null) {
                        CopyOnWriteArrayList<Integer> activeCacheList = exposureImgManager.getExposureImgActiveCacheList();
                        if (result == null || result.isEmpty()) {
                            httpCallback.onSuccess(c);
                        } else {
                            List<StoryItemCardBean> newItemBeans = (List<StoryItemCardBean>) exposureImgManager.removeRepetitionImgId(activeCacheList, result);
                            // The replacement bean carries over only hasMore and the filtered
                            // list; any other fields of the response bean are not copied.
                            StoryListItemBean newbean = new StoryListItemBean();
                            newbean.hasMore = c.hasMore;
                            newbean.result = newItemBeans;
                            httpCallback.onSuccess(newbean);
                            // The cache is cleared only after the caller's onSuccess returns,
                            // using the request-time copy, so the caller sees results before the
                            // cache changes.
                            exposureImgManager.clearExposureStoryImgList(BaseContext.getAppContext(), exposureImgList);
                        }
                    } else {
                        httpCallback.onSuccess(c);
                    }
                } else {
                    // Empty or missing card lists are forwarded unfiltered, and the exposure cache
                    // is left untouched.
                    httpCallback.onSuccess(c);
                }
            }

            @Override
            public void onError(ApiException ex) {
                if (ex.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error(ex.getDisplayMessage() + ",getRlmStoryRecommendList");
                }
                httpCallback.onError(ex);
            }
        });
    }

    /**
     * Sets mLoadedDetailStates to 2 on every element in place and returns the same list instance.
     * A null or empty list is returned unchanged.
     */
    private List<? extends DetailPageBean> handleStoryList(List<? extends DetailPageBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                DetailPageBean detailPageBean = beans.get(i);
                detailPageBean.mLoadedDetailStates = 2;
            }
        }

        return beans;
    }

    /**
     * Same request as the recommended story page, but for wallpapers, with optional filters.
     */
    public void getWallpaperRecommendList(final int pageNumber, final int typeId, final String groupId, final HttpCallback<StoryListBean> httpCallback) {
        if (httpCallback == null)
            return;

        final AppRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        if (retrofitService == null) {
            httpCallback.onError(new ApiException(new HttpTimeException(4098)));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageIndex", pageNumber);
        map.put("pageSize", 15);
        map.put("imageLevel", 0);
        map.put("width", BaseConstant.sScreenW);
        map.put("height", BaseConstant.sScreenH);
        // A negative typeId, such as -1, leaves the filter out, and an empty or null groupId does
        // the same for groupId.
        if (typeId >= 0)
            map.put("typeId", typeId);
        if (!TextUtils.isEmpty(groupId))
            map.put("groupId", groupId);

        doHttp(retrofitService.getRecommendWallpaperList(map), new HttpCallback<StoryListBean>() {
            @Override
            public void onSuccess(StoryListBean c) {
                // As with stories, only non-empty results are stamped before being handed to the
                // caller.
                if (c.getResult() != null && c.getResult().size() > 0) {
                    List<? extends DetailPageBean> result = handleStoryList(c.getResult());
                    c.setResult(result);
                }
                httpCallback.onSuccess(c);
            }

            @Override
            public void onError(ApiException ex) {
                if (ex.getCode() == HkResultCode.USER_TOKEN_ERROR) {
                    TokenError.error(ex.getDisplayMessage() + ",getWallpaperRecommendList");
                }
                httpCallback.onError(ex);
            }
        });
    }

    /**
     * 获取groupIDDetail详情和推荐列表
     *
     * @param type     1=故事，2=壁纸
     */
    public void getGroupIdRecommendList(final Context context, final int page, final String groupid, final int type, final HttpCallback<StoryListBean> callback) {
        // With no context or callback, nothing is sent and nothing is reported.
        if (context == null || callback == null) {
            return;
        }

        AppRetrofitService service = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        if (service == null) {
            callback.onError(new ApiException(new HttpTimeException(4098)));
            return;
        }
        // Only page 1 is handled. For any other page the method returns without calling the
        // callback, so callers must not wait on it for later pages.
        if (page != 1) {
            return;
        }
        // The story recommendations are the default. Type 2 switches to wallpapers, and any other
        // type keeps the story list.
        Observable<StoryListBean> recommedateObserver = createRecommendStoryObserver(context, page);
        if (type == 1) {
            recommedateObserver = createRecommendStoryObserver(context, page);
        } else if (type == 2) {
            recommedateObserver = createRecommendWallpaperObsever(context, page);
        }

        // Zips the group detail with the recommendation list and delivers the merged bean on the
        // main thread. Each source replaces its own errors with an empty bean instead of failing.
        doHttp_zip_2(context,
                createGroupDetailObserver(context, groupid),
                recommedateObserver,
                AndroidSchedulers.mainThread(), new HttpZip2Callback<DetailPageBean, StoryListBean, StoryListBean>() {
                    @Override
                    public StoryListBean apply(DetailPageBean detailPageBean, StoryListBean storyListBean) {
                        // The detail is put ahead of the recommended items. For example, detail D
                        // with recommendations [A, B] gives [D, A, B].
                        if (detailPageBean != null && storyListBean != null) {
                            storyListBean.getResult().add(0, detailPageBean);
                            LogHelper.d("storyDetail", "storyListBean add(0,detailPageBean)):" + storyListBean.getResult().size());
                        }
                        return storyListBean;
                    }

                    @Override
                    public void accept(StoryListBean storyListBean) {
                        // A null bean or result list reaches the caller as an ApiException
                        // wrapping HttpTimeException(4099).
                        if (storyListBean != null && storyListBean.getResult() != null) {
                            LogHelper.d("storyDetail", "storyListBean accept  storyListBean.getResult().size():" + storyListBean.getResult().size());
                            callback.onSuccess(storyListBean);
                        } else {
                            callback.onError(new ApiException(new HttpTimeException(4099)));

                        }
                    }
                });
    }


    /**
     * 获取推荐故事列表
     */
    private Observable<StoryListBean> createRecommendStoryObserver(final Context context, final int pageNumber) {
        // The parameters match getStoryRecommendList, but this path does not stamp items through
        // handleStoryList.
        AppRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageIndex", pageNumber);
        map.put("pageSize", 15);
        map.put("imageLevel", 0);
        map.put("width", BaseConstant.sScreenW);
        map.put("height", BaseConstant.sScreenH);
        Observable<BaseBean<StoryListBean>> observable = retrofitService.getRecommendStoryList(map);
        return doHttp_zip_map(context,
                observable,
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
                new HttpZipMapCallback<BaseBean<StoryListBean>, StoryListBean>() {

                    @Override
                    public StoryListBean dealResponse(BaseBean<StoryListBean> instance) {
                        // The body is kept only when the header result code is 0 and the result
                        // list is non-empty; otherwise dealResponse yields null.
                        if (instance.getHeader().getResCode() == 0 && instance.getBody() != null) {
                            StoryListBean body = instance.getBody();
                            if (body.getResult() != null && body.getResult().size() > 0) {
                                return body;
                            }
                        }
                        return null;
                    }

                    @Override
                    public Observable<StoryListBean> onErrorResumeNext(Throwable t) {
                        // A failed request turns into an empty StoryListBean instead of an error.
                        return Observable.just(new StoryListBean());
                    }
                });
    }

    private Observable<StoryListBean> createRecommendWallpaperObsever(final Context context, final int pageNumber) {
        // Mirrors the story observer, but calls the wallpaper recommendation endpoint with the
        // same parameters.
        AppRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageIndex", pageNumber);
        map.put("pageSize", 15);
        map.put("imageLevel", 0);
        map.put("width", BaseConstant.sScreenW);
        map.put("height", BaseConstant.sScreenH);
        Observable<BaseBean<StoryListBean>> observable = retrofitService.getRecommendWallpaperList(map);
        return doHttp_zip_map(context,
                observable,
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
                new HttpZipMapCallback<BaseBean<StoryListBean>, StoryListBean>() {

                    @Override
                    public StoryListBean dealResponse(BaseBean<StoryListBean> instance) {
                        // As for stories, only a zero result code with a non-empty list passes
                        // through; anything else maps to null.
                        if (instance.getHeader().getResCode() == 0 && instance.getBody() != null) {
                            StoryListBean body = instance.getBody();
                            if (body.getResult() != null && body.getResult().size() > 0) {
                                return body;
                            }
                        }
                        return null;
                    }

                    @Override
                    public Observable<StoryListBean> onErrorResumeNext(Throwable t) {
                        // A failed request turns into an empty StoryListBean instead of an error.
                        return Observable.just(new StoryListBean());
                    }
                });
    }


    /**
     * 获取分组详情，并把封面图插到子图列表首位
     */
    private Observable<DetailPageBean> createGroupDetailObserver(final Context context, final String groupId) {

        AppRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);

        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        // The group id is sent as sGid, and cGid is always "0".
        map.put("sGid", groupId);
        map.put("cGid", "0");
        map.put("width", BaseConstant.sScreenW);
        map.put("height", BaseConstant.sScreenH);
        Observable<BaseBean<DetailPageBeanGroupDetail>> observable = retrofitService.getGroupDetail(map);
        return doHttp_zip_map(context,
                observable,
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
                new HttpZipMapCallback<BaseBean<DetailPageBeanGroupDetail>, DetailPageBean>() {

                    @Override
                    public DetailPageBean dealResponse(BaseBean<DetailPageBeanGroupDetail> instance) {

                        // The header result code and the body status must both be 0; otherwise
                        // dealResponse returns null.
                        if (instance.getHeader().getResCode() == 0 && instance.getBody().getStatus() == 0) {
                            DetailPageBeanGroupDetail detailPageBeanGroupDetail = instance.getBody();
                            // A non-empty videoUrl changes the bean's type to 9.
                            if (!TextUtils.isEmpty(detailPageBeanGroupDetail.videoUrl)) {
                                detailPageBeanGroupDetail.type = 9;
                            }
                            // A missing child list is replaced with an empty one so the cover can
                            // still be inserted at index 0.
                            if (detailPageBeanGroupDetail.childs == null)
                                detailPageBeanGroupDetail.childs = new ArrayList<>();
                            if (detailPageBeanGroupDetail.childs == null)
                                detailPageBeanGroupDetail.childs = new ArrayList<>();

                            // The group's own cover fields are copied into a new ChildImage whose
                            // imgId is the groupId and placed first. For example, children [c1,
                            // c2] become [cover, c1, c2].
                            detailPageBeanGroupDetail.setSuccessful(true);
                            DetailPageBean.ChildImage childImage = new DetailPageBean.ChildImage();
                            childImage.url = detailPageBeanGroupDetail.url;
                            childImage.smallUrl = detailPageBeanGroupDetail.smallUrl;
                            childImage.clickurl = detailPageBeanGroupDetail.clickurl;
                            childImage.title = detailPageBeanGroupDetail.title;
                            childImage.content = detailPageBeanGroupDetail.content;
                            childImage.height = detailPageBeanGroupDetail.height;
                            childImage.width = detailPageBeanGroupDetail.width;
                            childImage.imgId = detailPageBeanGroupDetail.groupId;
                            detailPageBeanGroupDetail.childs.add(0, childImage);
                            return detailPageBeanGroupDetail;
                        }
                        return null;
                    }

                    @Override
                    public Observable<DetailPageBean> onErrorResumeNext(Throwable t) {
                        // A failed request turns into an empty DetailPageBean, so the zip still
                        // has a detail value to merge.
                        return Observable.just(new DetailPageBean());
                    }
                });
    }


    /**
     * Records a card status of the given item type. A userId is sent only when login is not
     * required and mUID parses as an int, and no token is sent.
     */
    public void recordPublishCardStatus(int type, final HttpCallback<BaseResultBody> httpCallback) {
        if (httpCallback == null)
            return;

        final AppRetrofitService retrofitService = RetrofitHelper.getInstance().getServer(AppRetrofitService.class);
        if (retrofitService == null) {
            httpCallback.onError(new ApiException(new HttpTimeException(4098)));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        try {
            if (!LoginHelper.needLogin(LoginHelper.BusinessType.BusinessType_Normal)) {
                map.put("userId", Integer.parseInt(HkAccount.getInstance().mUID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("itemType", type);

        doHttp(retrofitService.updateStoryCardStatus(map), new HttpCallback<BaseResultBody>() {
            @Override
            public void onSuccess(BaseResultBody c) {
                // The body is forwarded without checking its status.
                httpCallback.onSuccess(c);
            }

            @Override
            public void onError(ApiException ex) {
                // Errors are forwarded directly, without the token-error reporting used by the
                // other methods.
                httpCallback.onError(ex);
            }
        });
    }
}
