/*
 * Process-wide singleton that implements IPictorialPullImg by delegating to one BExposureImgCache
 * and one BAlbumListCache, both created in its constructor. It adds a few rules of its own:
 * filtering already exposed images out of a list, resetting the lock magazine switch only when the
 * preference is on, deselecting the used album after the user switches to their own images, and
 * pulling operating images when no album is chosen. One lock object is passed to both
 * clearDataBase and importLocalAlbumImgList, so their data work shares a monitor.
 */
package com.gartelin.pictorial.strategyb.manager;

import android.content.Context;
import android.database.Cursor;

import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.SelectImgBean;
import com.gartelin.pictorial.strategy.IPictorialPullImg;
import com.gartelin.pictorial.strategyb.bean.AlbumListItem;
import com.gartelin.pictorial.strategyb.listener.OnAlbumListListener;
import com.gartelin.pictorial.strategyb.listener.OnUseAlbumListener;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BExposureImgManager implements IPictorialPullImg {

    // 缓存图片文件夹
    public static final String FOLDER_CACHE_IMG = "";

    // 每次拉取图片数量
    public final int PAGE_SIZE_PULL_IMG = 20;

    // 预下载提前数
    public final int ANCHOR_PRELOAD_NEXT = 5;

    private boolean hasMore = true;

    /**
     * Volatile so that the double-checked creation in get publishes a fully constructed instance.
     */
    private static volatile BExposureImgManager exposureImgManager;

    private BExposureImgCache bExposureImgCache;

    private BAlbumListCache bAlbumListCache;

    /**
     * Shared monitor passed to both clearDataBase and importLocalAlbumImgList.
     */
    private final Object oprateDataLock = new Object();


    private BExposureImgManager() {
        bExposureImgCache = new BExposureImgCache();
        bAlbumListCache = new BAlbumListCache();
    }


    /**
     * Synchronizes only while the instance is still null; later calls just read the volatile
     * field.
     */
    public static BExposureImgManager get() {
        if (exposureImgManager == null) {
            synchronized (BExposureImgManager.class) {
                if (exposureImgManager == null) {
                    exposureImgManager = new BExposureImgManager();
                }
            }
        }
        return exposureImgManager;
    }

    public BExposureImgCache getExposureImgCache() {
        return bExposureImgCache;
    }

    public BAlbumListCache getAlbumListCache() {
        if (bAlbumListCache == null) {
            bAlbumListCache = new BAlbumListCache();
        }
        return bAlbumListCache;
    }

    // 从本地获取当前最新的同步到本地的曝光数据列表
    public CopyOnWriteArrayList<Integer> getExposureImgList() {
        if (bExposureImgCache == null) {
            return new CopyOnWriteArrayList<>();
        }
        return bExposureImgCache.getExposureImgList();
    }

    @Override
    public void addExposureImgList(Context context, String imgId, String fromSource) {
        if (bExposureImgCache != null) {
            bExposureImgCache.addExposureImgList(context, imgId, fromSource);
        }
    }

    @Override
    public void preloadImgListFromLock(String fromSource) {

    }

    public void clearExposureImgList(Context context, CopyOnWriteArrayList<Integer> list) {
        if (bExposureImgCache != null) {
            bExposureImgCache.clearExposureImgList(context, list);
        }
    }

    // 移除当前的重复 id 列表
    public List<DetailPageBean> removeRepetitionImgId(List<DetailPageBean> imgList) {
        // Returns the same list object untouched when there is nothing to filter; otherwise it
        // returns a new list.
        if (imgList == null || bExposureImgCache == null) {
            return imgList;
        }
        CopyOnWriteArrayList<Integer> exposureImgGroupIds = bExposureImgCache.getExposureImgList();
        if (exposureImgGroupIds == null || exposureImgGroupIds.isEmpty()) {
            return imgList;
        }

        // 创建一个新的列表, 用来存储不存在重复 id 的原始列表
        List<DetailPageBean> newList = new ArrayList<>();
        int size = imgList.size();
        // Worked example: exposed ids [12] and groupIds "12", "15" and "x" give a list holding
        // only "15". "x" fails parseInt and is left out because the add sits inside the try; a
        // null groupId is dropped the same way.
        for (int i = 0; i < size; i++) {
            String groupId = imgList.get(i).groupId;
            try {
                if (!exposureImgGroupIds.contains(Integer.parseInt(groupId))) {
                    newList.add(imgList.get(i));
                } else {
                    SLog.i("ExposureImgCache", "removeRepetitionImgId " + groupId);
                }
            } catch (Exception e) {
                SLog.e("ExposureImgCache", "removeRepetitionImgId error " + e);
            }
        }

        return newList;
    }

    @Override
    public Cursor providerImgForSystemUI(Context context, String[] PICTORIAL_PROJECTION) {
        // Ignores the projection argument and returns whatever cursor BImgsApi.getRmImgList
        // produces.
        return getExposureImgCache().getImgsApi().getRmImgList(context);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    // 同步磁盘中当前最新的曝光数据
    @Override
    public void syncDiskExposureData(Context context) {
        if (bExposureImgCache != null) {
            // The disk reload is asynchronous, so the in-memory list may still be stale when this
            // method returns.
            bExposureImgCache.syncLocalCacheToMem(context);
        }
        //同步账号信息
        AccountCache.getAccountInfoFromLocalOnBackground();
    }

    // 当前需要拉取图片
    @Override
    public void pullNextImgList(String fromSource, int pageSize) {
        if (bExposureImgCache != null) {
            bExposureImgCache.pullNextImgList(fromSource, pageSize);
        }
    }

    public void setUseAlbum(AlbumListItem albumListItem) {
        if (bExposureImgCache != null) {
            bExposureImgCache.setUseAlbum(albumListItem);
        }
    }

    public AlbumListItem getUseAlbum() {
        if (bExposureImgCache != null) {
            return bExposureImgCache.getUseAlbum();
        }
        // Only a missing cache yields a new empty album here; the cache itself can return null.
        return new AlbumListItem();
    }

    public void checkLockMagazineSwitch(Base92Activity activity) {
        if (bExposureImgCache != null) {
            bExposureImgCache.checkLockMagazineSwitch(activity);
        }
    }

    public boolean isCloseLockMagazine(Context context) {
        if (bExposureImgCache != null) {
            return bExposureImgCache.isCloseLockMagazine(context);
        }
        return false;
    }

    public void updateLockMagazineSwitch(Context context) {
        // Skips the reset unless the preference currently reads true.
        if (!isCloseLockMagazine(context)) {
            return;
        }

        if (bExposureImgCache != null) {
            bExposureImgCache.updateLockMagazineSwitch(context);
        }
    }

    public void clearDataBase() {
        if (bExposureImgCache != null) {
            bExposureImgCache.clearDataBase(oprateDataLock);
        }
    }

    /**
     * Requests the album list with a single shared listener that removes itself on the first
     * result and then deselects the album in use.
     */
    public void updateStatusAfterSwitchSelfImg() {
        SLog.e("ExposureImgCache", "updateStatusAfterSwitchSelfImg");
        if (bExposureImgCache == null) {
            return;
        }

        if (myOnAlbumListListener == null) {
            myOnAlbumListListener = new MyOnAlbumListListener();
        }

        bAlbumListCache.getAlbumList(BaseContext.getAppContext(), myOnAlbumListListener);
    }



    public void clearImgById(String id) {
        if (bExposureImgCache != null) {
            bExposureImgCache.clearImgById(id);
        }
    }

    /**
     * Static, so every caller shares one listener instance, created lazily in
     * updateStatusAfterSwitchSelfImg.
     */
    private static MyOnAlbumListListener myOnAlbumListListener;
    public class MyOnAlbumListListener implements OnAlbumListListener {
        public MyOnAlbumListListener() {

        }

        @Override
        public void onAlbumListStart(int status) {

        }

        /**
         * Removes itself before checking the result, so each request is handled only once, even
         * when the list is null.
         */
        @Override
        public void onAlbumList(List<AlbumListItem> albumListItems) {
            try {
                if (bAlbumListCache == null) {
                    return;
                }

                if (myOnAlbumListListener != null) {
                    bAlbumListCache.removeListener(myOnAlbumListListener);
                }

                if (albumListItems == null) {
                    return;
                }

                int albumId = -1;
                AlbumListItem currentItem = null;
                // Only the first item whose used value is 1 is handled; an albumId of -1 marks
                // that none was found.
                for (AlbumListItem item : albumListItems) {
                    if (item.used == 1) {
                        albumId = item.albumId;
                        currentItem = item;
                        break;
                    }
                }

                if (albumId == -1) {
                    return;
                }

                // 找到处于选中状态的相册, 则反选该相册并更新本地状态
                SLog.d("ExposureImgCache", "updateStatusAfterSwitchSelfImg cancel albumId " + albumId);
                AlbumListItem finalCurrentItem = currentItem;
                // Sends 0 for that album. Only on success is the same item flagged as unused in
                // the list and the whole list stored again, with true as the last argument.
                bAlbumListCache.useAlbum(albumId, 0, new OnUseAlbumListener() {
                    @Override
                    public void onResult(boolean success) {
                        SLog.d("ExposureImgCache", "updateStatusAfterSwitchSelfImg cancel albumId success " + success);
                        if (success) {
                            finalCurrentItem.used = 0;

                            bAlbumListCache.putAlbumList(BaseContext.getAppContext(), albumListItems, true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isProvideImgsFromFirst = false;



    // 将本地相册选中的图片导入
    public void importLocalAlbumImgList(Context context, final ArrayList<SelectImgBean> selectImgBeanList) {
        if (bAlbumListCache != null) {
            bAlbumListCache.importLocalAlbumImgList(context, selectImgBeanList, oprateDataLock);
        }
    }

    /**
     * Returns early when a chosen album has a non-zero id. Otherwise, including when no album is
     * stored, it requests 25 images tagged pull_operating_img through the cache.
     */
    public void checkPullOperatingImg() {
        AlbumListItem useAlbum = getUseAlbum();
        SLog.i("BExposureImgManager", "checkPullOperatingImg ");
        if (useAlbum != null && useAlbum.albumId != 0) {
            // 已经选择了相册
            return;
        }
        if (useAlbum != null) {
            SLog.i("BExposureImgManager", "checkPullOperatingImg albumId " + useAlbum.albumId);
        }
        pullNextImgList("pull_operating_img", 25);
    }
}
