/*
 * Keeps a per-user album list in memory, mirrors it as JSON into SharedPreferences, and fetches it
 * from the server when the stored copy is empty or unreadable. getAlbumList reports the memory
 * copy first, then reads the disk copy on a two-thread pool, and falls back to
 * getAlbumListFromServer. A successful server load feeds putAlbumList with replace set, which
 * carries the gallery cover path (the entry with albumType 1) from the old list into the new one
 * before it replaces memory and schedules a disk write. Registered listeners are shared by every
 * load and are dropped only by removeListener. It also sends album use requests and replaces the
 * local gallery images in the image database.
 */
package com.gartelin.pictorial.strategyb.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseContext;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.ninetwo.utils.FireUtils;
import com.gartelin.pictorial.strategyb.api.BImgsApi;
import com.gartelin.pictorial.strategyb.bean.AlbumListItem;
import com.gartelin.pictorial.strategyb.bean.CardAlbumList;
import com.gartelin.pictorial.strategyb.listener.OnAlbumListListener;
import com.gartelin.pictorial.strategyb.listener.OnGetAlbumListener;
import com.gartelin.pictorial.strategyb.listener.OnUseAlbumListener;
import com.gartelin.pictorial.strategyb.service.BRetrofitService;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BAlbumListCache {

    public static final String TAG = "BAlbumListCache";
    /**
     * These codes are passed to onAlbumListStart so a listener knows where the onAlbumList data
     * that follows came from.
     */
    public static final int SOURCE_FROM_MEM = 0;
    public static final int SOURCE_FROM_DISK = 1;
    public static final int SOURCE_FROM_NETWORK = 2;

    /**
     * Prefix of the SharedPreferences file name; the user id is appended, so each account reads
     * and writes its own file, e.g. user "42" uses "b_album_list42".
     */
    private static final String FILE_ALBUM_LIST = "b_album_list";

    /**
     * Two worker threads run disk reads, disk writes and the database import, so a read and a
     * write can run at the same time; albumListLock keeps the SharedPreferences accesses apart.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(2);

    /**
     * Shared by caller threads, pool threads and main-thread network callbacks; copy-on-write lets
     * listeners iterate it while another thread clears and refills it. It stays null until the
     * first put or get.
     */
    private CopyOnWriteArrayList<AlbumListItem> albumListItems;

    private static final String KEY_ALBUM = "albumItems";

    //全局listener的使用方，必须在合适的时机remove掉listener
    private CopyOnWriteArrayList<OnAlbumListListener> onAlbumListListeners = new CopyOnWriteArrayList<>();
    /**
     * Guards only the SharedPreferences read and write, not the in-memory list.
     */
    private final Object albumListLock = new Object();

    /**
     * A null list or a missing user id is ignored. With isReplace and a non-empty memory list, the
     * cover path is carried over at once; with isReplace and an empty memory list, the saved
     * gallery wallpapers are looked up first; without isReplace the list is stored as given.
     */
    public void putAlbumList(final Context context, final List<AlbumListItem> list, boolean isReplace) {
        if (list == null)
            return;
        final String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (isReplace && albumListItems != null && !albumListItems.isEmpty()) {
            refreshList(context, list, albumListItems, userId);
        } else if (isReplace) {
            // With nothing in memory, a placeholder gallery entry built from the first saved
            // wallpaper gives refreshList a path to copy. putAlbumListImpl clears the placeholder
            // again when it replaces memory. With no saved wallpapers the list is stored
            // unchanged.
            FireUtils.getSavedGalleryWallpapers(context, new OnGetAlbumListener() {
                @Override
                public void onGetAlbum(ArrayList<SelectImgBean> savedWallpapers) {
                    if (savedWallpapers!=null && !savedWallpapers.isEmpty()) {
                        if (albumListItems == null) {
                            albumListItems = new CopyOnWriteArrayList<>();
                        }
                        AlbumListItem temp = new AlbumListItem();
                        temp.albumType = 1;
                        temp.imgPath = savedWallpapers.get(0).getImgUrl();
                        albumListItems.add(temp);
                        refreshList(context, list, albumListItems, userId);
                    } else {
                        putAlbumListImpl(context, list, userId);
                    }
                }
            });
        } else {
            putAlbumListImpl(context, list, userId);
        }
    }

    /**
     * Copies the imgPath of the first albumType 1 entry in cacheList onto the first albumType 1
     * entry in srcList, changing srcList in place. Example: cache entry path "a.jpg", incoming
     * entry path "x.jpg", so the stored entry ends with "a.jpg". With no such entry in cacheList,
     * the incoming entry gets an empty path.
     */
    private void refreshList(Context context, List<AlbumListItem> srcList,
                             List<AlbumListItem> cacheList, String userId) {
        String galleryUrl = "";
        for (AlbumListItem albumListItem : cacheList) {
            if (albumListItem.albumType == 1) {
                galleryUrl = albumListItem.imgPath;
                break;
            }
        }
        for (AlbumListItem albumListItem : srcList) {
            if (albumListItem.albumType == 1) {
                albumListItem.imgPath = galleryUrl;
                break;
            }
        }

        putAlbumListImpl(context, srcList, userId);
    }

    /**
     * Memory is replaced on the calling thread straight away; the JSON write happens later on the
     * pool.
     */
    private void putAlbumListImpl(final Context context, final List<AlbumListItem> list, final String userId) {
        if (albumListItems == null) {
            albumListItems = new CopyOnWriteArrayList<>();
        }
        albumListItems.clear();
        albumListItems.addAll(list);
        try {
            // This is the same list object, not a snapshot, so the JSON reflects whatever the list
            // holds when the task runs.
            final CopyOnWriteArrayList finalArrayList = albumListItems;
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    synchronized (albumListLock) {
                        String jsonStr = new Gson().toJson(finalArrayList);

                        putString(context, KEY_ALBUM, jsonStr, userId);
                    }
                    SLog.d(TAG, " putAlbumList success "+finalArrayList.size()+" ，userId "+userId);
                }
            });
        } catch (Exception e) {
            SLog.d(TAG, " putAlbumList error " +e);
        }
    }

    /**
     * The listener is added once, and every registered listener is notified, not just the new one.
     * One call can deliver up to three results: from memory, from disk, and from the network.
     */
    public void getAlbumList(final Context context, OnAlbumListListener onAlbumListListener) {
        if (onAlbumListListener != null && !onAlbumListListeners.contains(onAlbumListListener))  {
            onAlbumListListeners.add(onAlbumListListener);
        }

        final String userId = HkAccount.getInstance().mUID;
        // The method does not return here, so the disk read and any server load below still run.
        if (TextUtils.isEmpty(userId)) {
            SLog.e(TAG, " getAlbumList fail mUID is empty");
            for (OnAlbumListListener albumListListener:onAlbumListListeners) {
                albumListListener.onAlbumList(albumListItems);
            }
        }
        if (albumListItems != null && !albumListItems.isEmpty()) {
            SLog.d(TAG, " getAlbumList success "+albumListItems.size()+" ，userId "+userId);
            for (OnAlbumListListener albumListListener:onAlbumListListeners) {
                albumListListener.onAlbumListStart(SOURCE_FROM_MEM);
                albumListListener.onAlbumList(albumListItems);
            }
        }
        // Created here so the worker can clear and refill it without a null check.
        if (albumListItems == null) {
            albumListItems = new CopyOnWriteArrayList<>();
        }
        try {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread, so listeners reached through the disk path are called
                    // off the main thread, unlike the network results.
                    String jsonStr = "";
                    synchronized (albumListLock) {
                        jsonStr = getString(context, KEY_ALBUM, "", userId);
                        SLog.d(TAG, " getAlbumList from disk  ");
                    }
                    Gson gson = new Gson();
                    CopyOnWriteArrayList<AlbumListItem> tempList = null;
                    try {
                        TypeToken<CopyOnWriteArrayList<AlbumListItem>> type =
                                new TypeToken<CopyOnWriteArrayList<AlbumListItem>>() {};
                        Type listType = type.getType();
                        // Gson returns null for an empty string, and malformed JSON is caught, so
                        // a missing or broken stored copy leaves tempList null and leads to the
                        // server request.
                        tempList = gson.fromJson(jsonStr, listType);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // A non-empty stored copy replaces memory and no server request is made.
                    if (tempList!=null && !tempList.isEmpty()) {
                        albumListItems.clear();
                        albumListItems.addAll(tempList);

                        for (OnAlbumListListener albumListListener:onAlbumListListeners) {
                            albumListListener.onAlbumListStart(SOURCE_FROM_DISK);
                            albumListListener.onAlbumList(albumListItems);
                        }
                        SLog.d(TAG, " getAlbumList success from disk "+tempList.size()+" ，userId "+userId);
                    } else {
                        for (OnAlbumListListener albumListListener:onAlbumListListeners) {
                            albumListListener.onAlbumListStart(SOURCE_FROM_NETWORK);
                        }
                        getAlbumListFromServer();
                    }
                }
            });
        } catch (Exception e) {
            SLog.d(TAG, " getAlbumList error " +e);
        }
    }

    /**
     * Loads disk or server data into memory without registering a listener; listeners already
     * registered are still notified.
     */
    public void syncLocalCacheToMem(Context context) {
        getAlbumList(context, null);
    }

    /**
     * apply() commits in the background; a null value is stored as an empty string.
     */
    private void putString(Context context, String key, String value, String userId) {
        try {
            SharedPreferences sp = context.getSharedPreferences(
                    FILE_ALBUM_LIST + userId, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            e.putString(key, value == null ? "" : value);
            e.apply();
        } catch (Exception e1) {
            SLog.e(TAG, "[" + key + "][" + value + "] put string failed: " + e1);
        }
    }

    /**
     * Any exception while opening or reading the preferences yields defValue.
     */
    private String getString(Context context, String key, String defValue, String userId) {
        try {
            return context.getSharedPreferences(
                    FILE_ALBUM_LIST + userId, Context.MODE_PRIVATE).getString(key, defValue);
        } catch (Exception e) {
            SLog.e(TAG, "[" + key + "][" + defValue + "] get string failed: " + e);
            return defValue;
        }
    }

    /**
     * Reads the current user id and token at call time; the callbacks run on the main thread.
     */
    public void getAlbumListFromServer() {
        Map<String, Object> optionMap = new HashMap<>();
        optionMap.put("userId", HkAccount.getInstance().mUID);
        optionMap.put("token", HkAccount.getInstance().mToken);
        Observable<BaseBean<CardAlbumList>> observable = RetrofitHelper.getInstance()
                .getServer(BRetrofitService.class).getAlbumList(optionMap);

        new BaseApi().doHttp_v2(BaseContext.getAppContext(), observable, Schedulers.io(),
                AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<CardAlbumList>>() {
                    @Override
                    public BaseBean<CardAlbumList> dealResponse(BaseBean<CardAlbumList> data) {
                        return data;
                    }

                    @Override
                    public void onSuccess(BaseBean<CardAlbumList> data) {
                        // Only resCode 0 with status 0 counts as success, and listeners then get
                        // the raw result, which may be null or empty. A null body or a non-zero
                        // status ends with no listener callback; a non-zero resCode sends null.
                        if (data.getHeader().getResCode() == 0) {
                            CardAlbumList cardAlbumList = data.getBody();
                            if (cardAlbumList == null)
                                return;
                            if (cardAlbumList.getStatus() == 0) {
                                List<AlbumListItem> list = cardAlbumList.getResult();
                                for (OnAlbumListListener onAlbumListListener:onAlbumListListeners) {
                                    onAlbumListListener.onAlbumList(list);
                                }
                                if (list != null && !list.isEmpty()) {
                                    SLog.e(TAG, "getAlbumListFromServer "+list.size());
                                    // Stored with isReplace true so the previous gallery cover
                                    // path survives; this store does not notify listeners again.
                                    BAlbumListCache.this.putAlbumList(BaseContext.getAppContext(), list, true);
                                }
                            }
                        } else {
                            for (OnAlbumListListener onAlbumListListener:onAlbumListListeners) {
                                onAlbumListListener.onAlbumList(null);
                            }
                        }
                    }

                    @Override
                    public void onDataFailed(String msg) {
                        for (OnAlbumListListener onAlbumListListener:onAlbumListListeners) {
                            onAlbumListListener.onAlbumList(null);
                        }
                    }

                    @Override
                    public void onNetError() {
                        for (OnAlbumListListener onAlbumListListener:onAlbumListListeners) {
                            onAlbumListListener.onAlbumList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        for (OnAlbumListListener onAlbumListListener:onAlbumListListeners) {
                            onAlbumListListener.onAlbumList(null);
                        }
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onSubscribe(Disposable d) {}
                });
    }

    /**
     * The album id and option go to the server unchanged. The listener gets true only when the
     * header resCode is 0, the body is present and its status is 0; every other outcome, including
     * network and parse failures, gives false. A null listener is allowed.
     */
    public void useAlbum(int albumId, int option, OnUseAlbumListener onUseAlbumListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("userId",HkAccount.getInstance().mUID);
        map.put("token",HkAccount.getInstance().mToken);
        map.put("albumId", albumId);
        map.put("option", option);
        Observable<BaseBean<BaseResultBody>> observable = RetrofitHelper.getInstance()
                .getServer(BRetrofitService.class).userORCancelAlbum(map);

        new BaseApi().doHttp_v2(BaseContext.getAppContext(), observable, Schedulers.io(),
                AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<BaseResultBody>>() {

                    @Override
                    public BaseBean<BaseResultBody> dealResponse(BaseBean<BaseResultBody> data) {
                        return data;
                    }

                    @Override
                    public void onSuccess(BaseBean<BaseResultBody> data) {
                        if (data!=null && data.getHeader()!=null) {
                            if (data.getHeader().getResCode() == 0) {
                                if (data.getBody()!=null && data.getBody().getStatus() == 0) {
                                    if (onUseAlbumListener!=null) {
                                        onUseAlbumListener.onResult(true);
                                    }
                                    SLog.e(TAG, "useAlbum albumId "+albumId+" ,option "+option);
                                } else {
                                    if (onUseAlbumListener!=null) {
                                        onUseAlbumListener.onResult(false);
                                    }
                                }
                            } else {
                                if (onUseAlbumListener!=null) {
                                    onUseAlbumListener.onResult(false);
                                }
                            }
                        } else {
                            if (onUseAlbumListener!=null) {
                                onUseAlbumListener.onResult(false);
                            }
                        }
                    }

                    @Override
                    public void onDataFailed(String msg) {
                        if (onUseAlbumListener!=null) {
                            onUseAlbumListener.onResult(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (onUseAlbumListener!=null) {
                            onUseAlbumListener.onResult(false);
                        }
                    }

                    @Override
                    public void onNetError() {
                        if (onUseAlbumListener!=null) {
                            onUseAlbumListener.onResult(false);
                        }
                    }
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onSubscribe(Disposable d) {}
                });
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeListener(OnAlbumListListener onAlbumListListener) {
        try {
            if (onAlbumListListeners != null) {
                onAlbumListListeners.remove(onAlbumListListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空数据库中已有的本地图片及其文件，再将传入的相册图片写入App的DB
     * */

    public void importLocalAlbumImgList(Context context, ArrayList<SelectImgBean> selectImgBeans, Object listener) {
        // Deletion and insertion run as one pool task; the returned Future is discarded, so the
        // caller gets no signal when it finishes.
        try{
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context appContext = BaseContext.getAppContext();
                        List<DetailPageBean> list = BImgsApi.getAllImgList(appContext);
                        SLog.d(TAG, " clearDataBase delLocalImg is empty");
                        if (list!=null && !list.isEmpty()) {
                            for (DetailPageBean pageBean:list) {
                                BImgsApi.deleteById(appContext, pageBean.groupId);
                                // Each image's file lives under the app path plus its groupId; a
                                // failed delete is only logged.
                                File file = new File(BFileUtils.getAppPath(BaseContext.getAppContext(), "")+pageBean.groupId);
                                boolean success = BFileUtils.deleteFile(file);
                                SLog.d(TAG, " clearDataBase delLocalImg "+success+" ,imgId "+pageBean.groupId);
                            }
                        }
                    } catch (Exception e) { e.printStackTrace(); SLog.d(TAG, " clearDataBase delLocalImg error "+e);}
                    // Called after the try block, so the new rows are written even if clearing
                    // stopped partway.
                    saveGalleryDatabase(context, selectImgBeans);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Walks the list from last to first, taking a new timestamp per item, so earlier items get
     * equal or later downloadSuccessTime values: for [A, B, C] the inserts run C, B, A and A gets
     * the largest time. An empty or null list writes nothing.
     */
    private void saveGalleryDatabase(Context context, ArrayList<SelectImgBean> selectImgBeans) {
        if (selectImgBeans==null||selectImgBeans.isEmpty()) return;
        for (int i = selectImgBeans.size() - 1; i >= 0; i--) {
            SelectImgBean selectImgBean=selectImgBeans.get(i);
            DetailPageBean detailPageBean = new DetailPageBean();
            detailPageBean.groupId =selectImgBean.getId();
            detailPageBean.imageType = "103";
            detailPageBean.downloadSuccessTime = System.currentTimeMillis();
            detailPageBean.path = selectImgBean.getImgUrl();
            detailPageBean.isFromLocal = true;
            Log.e(TAG,"saveGalleryDatabase detailPageBean.path:"+detailPageBean.path+",groupId:"+detailPageBean.groupId);
            BImgsApi.insertOrUpdate(context, detailPageBean, 3);
        }
    }
}
