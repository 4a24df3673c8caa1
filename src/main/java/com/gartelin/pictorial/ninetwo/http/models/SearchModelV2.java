/*
 * Builds search, follower, tag and history results as SearchResultBean lists, with type 1 marking
 * an account and type 2 a tag. getSearchResultList is the entry point: it routes an empty keyword
 * to the caller's followers or to stored tags, and sends a keyword to the server through
 * getSearchObservable and the doHttp_v2 inherited from BaseApi. Replies are checked by header code
 * first and body status second, and a token error is handed to TokenError instead of the listener.
 * getHistoryData merges stored account and tag history on the io scheduler, and two static methods
 * copy fields between SearchResultBean and BasePersonBean.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.HistorySearchAccountModel;
import com.gartelin.database.tables.HistorySearchTagModel;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.netmodule.exception.HkResultCode;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.BasePersonBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyFans;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_MyTagFans;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_Search;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchResultBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SearchTagBean;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchModelV2 extends BaseApi {
    public static ArrayList<SearchResultBean> sRecommendTagList;

    /**
     * Builds the search request from the signed-in account's mUID and mToken, the keyword as sKey,
     * and searchType; a pageSize of 0 or below means the default 20, so getSearchResultList, which
     * passes 0, always asks for 20 rows.
     */
    public Observable<BaseBean<ResponseBody_Search>> getSearchObservable(String str, int searchType, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("pageIndex", page);
        if (pageSize <= 0) {
            map.put("pageSize", 20);
        } else {
            map.put("pageSize", pageSize);
        }
        map.put("sKey", str);
        map.put("searchType", searchType);

        return RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getSearchResult(map);
    }


    public void getSearchResultList(final Context context, final String str, int searchType, final int page, final boolean isSearch, final onDataResponseListener<List<SearchResultBean>> listener) {
        // An empty or null keyword never reaches the server. searchType 1 lists the caller's
        // followers, any other type shows tags from getRecommendTags on page 1 only, and later
        // pages report empty at once. This branch runs before the null check below, and its
        // later-page path calls the listener directly, so the listener must be non-null here.
        if (TextUtils.isEmpty(str)) {
            if (searchType == 1) {
                getMyFollowerList(context,page, listener);
            } else {
                if (page == 1) {
                    getRecommendTags(context,page, listener);
                } else {
                    listener.onDataEmpty();
                }

            }
            return;
        }

        if (listener == null || context == null)
            return;
        listener.onBegin();

        Observable observable = getSearchObservable(str, searchType, page, 0);
        doHttp_v2(context,observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_Search>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_Search> dealResponse(BaseBean<ResponseBody_Search> t) {
                return t;
            }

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
            public void onSuccess(BaseBean<ResponseBody_Search> result) {
                // The header code is checked first; with code 0, body status 0 and a non-empty
                // list, the server results are delivered as they are.
                if (result.getHeader().getResCode() == 0) {
                    if (result.getBody().getStatus() == 0) {

                        if (result.getBody() != null && result.getBody().list != null
                                && result.getBody().list.size() > 0) {
                            listener.onDataSucess(result.getBody().list);
                        } else {
                            // When a first-page keyword search finds nothing, the user gets a
                            // single create-tag entry built from the keyword instead of an empty
                            // state; other pages, or calls with isSearch false, report empty.
                            if (page == 1 && isSearch) {
                                listener.onDataSucess(getDefaultTagBeanList(context, str));
                            } else {
                                listener.onDataEmpty();
                            }
                        }

                    } else if (result.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                        // A token error is handed to TokenError.error with the body's err text,
                        // and the listener gets no final callback, so a caller waiting since
                        // onBegin is not told the request ended.
                        TokenError.error(result.getBody().getErr());
                    } else {
                        // Any other status also falls back to the create-tag entry on a first-page
                        // search; otherwise the status number itself becomes the failure message,
                        // e.g. status 5 is reported as "5".
                        if (page == 1 && isSearch) {
                            listener.onDataSucess(getDefaultTagBeanList(context, str));
                        } else {
                            listener.onDataFailed(result.getBody().getStatus() + "");
                        }

                    }
                } else {
                    listener.onDataFailed(result.getHeader().getResMsg());
                }

            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

        });

    }

    /**
     * Returns a one-element list offering to create a tag from the keyword. targetName is the
     * keyword with a "#" prefix, so "cat" becomes "#cat"; userSign holds the createTag text from
     * MultiLang with R.string.createTag as the resource; the id and url are empty strings; and
     * type 2 marks the entry as a tag.
     */
    public static ArrayList<SearchResultBean> getDefaultTagBeanList(Context context, String str) {
        ArrayList<SearchResultBean> list = new ArrayList<>();
        SearchResultBean bean = new SearchResultBean();
        bean.targetId = "";
        bean.targetName = "#" + str;
        bean.userSign = MultiLang.getString("createTag", R.string.createTag);
        bean.targetUrl = "";
        bean.type = 2;
        list.add(bean);
        return list;
    }

    /**
     * Fills the empty-keyword tag view from UploadImgModel.getHistoryTagList and forwards its
     * onBegin, empty, failure and network-error calls straight to the listener.
     */
    public static void getRecommendTags(Context context,int page, onDataResponseListener<List<SearchResultBean>> listener) {
        if (listener == null || context == null)
            return;

        UploadImgModel.getHistoryTagList(context, new onDataResponseListener<List<SearchTagBean>>() {
            @Override
            public void onBegin() {
                listener.onBegin();
            }

            @Override
            public void onDataSucess(List<SearchTagBean> result) {
                // Each tag becomes a type 2 SearchResultBean carrying its id, url and image count;
                // a null or zero-size result is reported as empty.
                if (result != null && result.size() > 0) {
                    ArrayList<SearchResultBean> list = new ArrayList<SearchResultBean>();
                    for (int i = 0; i < result.size(); i++) {
                        SearchTagBean bean = result.get(i);
                        SearchResultBean resultBean = new SearchResultBean();
                        resultBean.targetId = bean.tagId;


                        // The name is shown with one leading "#": "#cat" is kept as is, while
                        // "cat" becomes "#cat".
                        if (!TextUtils.isEmpty(bean.tagName) && bean.tagName.startsWith("#")) {
                            resultBean.targetName = bean.tagName;
                        } else {
                            resultBean.targetName = "#" + bean.tagName;
                        }
                        resultBean.targetUrl = bean.tagUrl;
                        resultBean.imageCount = bean.imgCount;

                        resultBean.type = 2;

                        list.add(resultBean);
                    }
                    listener.onDataSucess(list);
                } else {
                    listener.onDataEmpty();
                }


            }

            @Override
            public void onDataEmpty() {
                listener.onDataEmpty();
            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

            @Override
            public void onNetError() {
                listener.onNetError();
            }

        });


    }


    /**
     * Lists the accounts that follow the signed-in user, who is sent both as userId and as author,
     * 20 per page.
     */
    public void getMyFollowerList(Context context,final long page, final onDataResponseListener<List<SearchResultBean>> listener) {
        if (listener == null || context == null)
            return;
        listener.onBegin();
        final Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("author", HkAccount.getInstance().mUID);
        // The first page is sent as index 0 and every later page as its own number, so page 1
        // gives 0, page 2 gives 2 and page 3 gives 3.
        map.put("index", page == 1 ? 0 : page);
        map.put("pageSize", 20);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getMyFans(map);
        doHttp_v2(context,observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_MyFans>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_MyFans> dealResponse(BaseBean<ResponseBody_MyFans> t) {

                // Rewrites isFollowed on every fan of a successful, non-empty reply: an isMutual
                // above 0 gives 1, and anything else gives 0.
                if (t.getHeader().getResCode() == 0 && t.getBody().getStatus() == 0) {
                    if (t.getBody() != null && t.getBody().list != null && t.getBody().list.size() > 0) {
                        for (int i = 0; i < t.getBody().list.size(); i++) {
                            ResponseBody_MyFans.Fans fans = t.getBody().list.get(i);
                            if (fans.isMutual > 0) {
                                fans.isFollowed = 1;
                            } else {
                                fans.isFollowed = 0;
                            }
                        }
                    }
                }

                return t;
            }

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
            public void onSuccess(BaseBean<ResponseBody_MyFans> result) {
                if (result.getHeader().getResCode() == 0) {
                    if (result.getBody().getStatus() == 0) {
                        if (result.getBody() != null && result.getBody().list != null
                                && result.getBody().list.size() > 0) {

                            List<ResponseBody_MyFans.Fans> fans = result.getBody().list;
                            ArrayList<SearchResultBean> list = new ArrayList<>();
                            for (int i = 0; i < fans.size(); i++) {
                                ResponseBody_MyFans.Fans bean = fans.get(i);
                                SearchResultBean resultBean = new SearchResultBean();
                                // Each fan becomes a type 1 SearchResultBean with its id, name,
                                // url, vip level, vType and sign.
                                resultBean.targetId = bean.userId;
                                resultBean.targetName = bean.userName;
                                resultBean.targetUrl = bean.userUrl;
                                resultBean.vipLevel = bean.vipLevel;
                                resultBean.vType = bean.vType;
                                resultBean.type = 1;
                                resultBean.userSign = bean.userSign;
                                // isMutual is filled with isFollowed as text, which is the 1 or 0
                                // that dealResponse above sets from the server's isMutual, so a
                                // fan sent with isMutual 3 ends up with "1".
                                resultBean.isMutual = bean.isFollowed + "";


                                list.add(resultBean);
                            }

                            listener.onDataSucess(list);
                        } else {
                            listener.onDataEmpty();
                        }

                    } else if (result.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(result.getBody().getErr());
                    } else {
                        // Unlike getSearchResultList, a non-zero status other than a token error
                        // reports the body's err text rather than the status number.
                        listener.onDataFailed(result.getBody().getErr());
                    }
                } else {
                    listener.onDataFailed(result.getHeader().getResMsg());
                }


            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

        });

    }

    /**
     * Lists the tags the signed-in user follows, sending the account as authorId and 20 entries
     * per page with page passed through as pageIndex; the reply's tagFollowList is read instead of
     * list.
     */
    public void getMyFollowTagList(Context context,final int page, final onDataResponseListener<List<SearchResultBean>> listener) {
        if (listener == null || context == null)
            return;
        listener.onBegin();
        final Map<String, Object> map = new HashMap<>();
        map.put("userId", HkAccount.getInstance().mUID);
        map.put("token", HkAccount.getInstance().mToken);
        map.put("authorId", HkAccount.getInstance().mUID);
        map.put("pageIndex", page);
        map.put("pageSize", 20);

        Observable observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getMyFanTags(map);
        doHttp_v2(context,observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ResponseBody_MyTagFans>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public BaseBean<ResponseBody_MyTagFans> dealResponse(BaseBean<ResponseBody_MyTagFans> t) {

                return t;
            }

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
            public void onSuccess(BaseBean<ResponseBody_MyTagFans> result) {
                if (result.getHeader().getResCode() == 0) {
                    if (result.getBody().getStatus() == 0) {
                        if (result.getBody() != null && result.getBody().tagFollowList != null
                                && result.getBody().tagFollowList.size() > 0) {

                            List<ResponseBody_MyTagFans.Tags> list = result.getBody().tagFollowList;
                            ArrayList<SearchResultBean> searchResultBeanList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                ResponseBody_MyTagFans.Tags tag = list.get(i);
                                SearchResultBean bean = new SearchResultBean();
                                bean.targetId = tag.tagId;
                                // Tag names are copied as the server sends them, without the "#"
                                // prefixing that getRecommendTags applies.
                                bean.targetName = tag.tagName;
                                bean.targetUrl = tag.tagUrl;
                                bean.imageCount = tag.imgCount;
                                bean.type = 2;
                                searchResultBeanList.add(bean);
                            }

                            listener.onDataSucess(searchResultBeanList);
                        } else {
                            listener.onDataEmpty();
                        }

                    } else if (result.getBody().getStatus() == HkResultCode.USER_TOKEN_ERROR) {
                        TokenError.error(result.getBody().getErr());
                    } else {
                        listener.onDataFailed(result.getBody().getErr());
                    }
                } else {
                    listener.onDataFailed(result.getHeader().getResMsg());
                }


            }

            @Override
            public void onDataFailed(String msg) {
                listener.onDataFailed(msg);
            }

        });
    }

    /**
     * Merges stored account history and tag history into one list on the io scheduler and delivers
     * it on the main thread; with no listener, nothing is read.
     */
    public void getHistoryData(final Context context, final onDataResponseListener<List<SearchResultBean>> listener) {
        if (listener == null)
            return;
        listener.onBegin();

        Observable.create(new ObservableOnSubscribe<List<SearchResultBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchResultBean>> e) throws Exception {

                ArrayList<SearchResultBean> resultBeanList = new ArrayList<>();
                List<HistorySearchAccountModel> historyAccounts = null;
                List<HistorySearchTagModel> historyTags = null;

                try {
                    DaoUtil<HistorySearchAccountModel> daoAccount = new DaoUtil<>(context, HistorySearchAccountModel.class);
                    // Up to 15 accounts, ordered by updateTime with the false flag, come first,
                    // each as a type 1 bean whose int vipLevel is turned into text, e.g. 2 becomes
                    // "2".
                    historyAccounts = daoAccount.queryOrderLimit("updateTime", false, 15L);

                    if (historyAccounts != null && historyAccounts.size() > 0) {
                        for (int i = 0; i < historyAccounts.size(); i++) {
                            HistorySearchAccountModel item = historyAccounts.get(i);
                            SearchResultBean resultBean = new SearchResultBean();
                            resultBean.type = 1;

                            resultBean.targetId = item.userId;
                            resultBean.targetName = item.userName;
                            resultBean.targetUrl = item.userUrl;
                            resultBean.userSign = item.userSign;
                            resultBean.vType = item.vType;
                            resultBean.vipLevel = item.vipLevel + "";
                            resultBean.flag = item.flag;

                            resultBeanList.add(resultBean);
                        }
                    }
                } catch (Exception e1) {
                    // An account read failure terminates the stream with onError, so the listener
                    // gets onDataFailed; the tag read below still runs, but the later onNext and
                    // onComplete are ignored by the already terminated emitter.
                    e.onError(e1);
                }
                try {
                    DaoUtil<HistorySearchTagModel> daoTag = new DaoUtil<>(context, HistorySearchTagModel.class);
                    // Up to 15 tags are appended after the accounts, so the merged list holds at
                    // most 30 entries, with accounts always before tags.
                    historyTags = daoTag.queryOrderLimit("updateTime", false, 15L);

                    if (historyTags != null && historyTags.size() > 0) {
                        for (int i = 0; i < historyTags.size(); i++) {
                            HistorySearchTagModel item = historyTags.get(i);
                            SearchResultBean resultBean = new SearchResultBean();
                            resultBean.type = 2;
                            resultBean.targetId = item.tagId;
                            resultBean.targetName = item.tagName;
                            resultBean.targetUrl = item.tagUrl;
                            resultBean.imageCount = item.imgCount;

                            resultBeanList.add(resultBean);
                        }
                    }
                } catch (Exception e1) {
                    // tag history failures are ignored
                }


                // The list is emitted even when both tables returned nothing; onNext then turns a
                // zero-size list into onDataEmpty.
                e.onNext(resultBeanList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SearchResultBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SearchResultBean> list) {
                        if (list != null && list.size() > 0) {
                            listener.onDataSucess(list);
                        } else {
                            listener.onDataEmpty();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Only failures from the account query arrive here, and they are passed on
                        // as the exception message.
                        listener.onDataFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    //类型转换
    public static void resultToPersonBean(SearchResultBean resultBean, BasePersonBean personBean) {
        // Copies the six shared account fields from a search result into personBean, mapping
        // targetId to userId, targetName to userName and targetUrl to userUrl; other fields of
        // personBean keep their values.
        personBean.userId = resultBean.targetId;
        personBean.userName = resultBean.targetName;
        personBean.userUrl = resultBean.targetUrl;
        personBean.vipLevel = resultBean.vipLevel;
        personBean.vType = resultBean.vType;
        personBean.userSign = resultBean.userSign;
    }

    public static void PersonToResultBean(BasePersonBean personBean, SearchResultBean resultBean) {
        // The reverse of resultToPersonBean for the same six fields; type is not set here, so
        // resultBean keeps whatever type it already had.
        resultBean.targetId = personBean.userId;
        resultBean.targetName = personBean.userName;
        resultBean.targetUrl = personBean.userUrl;
        resultBean.vipLevel = personBean.vipLevel;
        resultBean.vType = personBean.vType;
        resultBean.userSign = personBean.userSign;
    }
}
