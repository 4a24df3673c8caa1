/*
 * Builds the image list handed to the lock screen as a Cursor, and passes fetch, update and delete
 * calls for passive and slide-in images on to their APIs and DAOs. getPassiveWrapperImgList drives
 * the main path: getAllImgList merges collected and stored images (or falls back to bundled
 * assets), handleAllCanShowImgList picks the timed image, getNextShowImgListByLastImgId picks a
 * window of up to four images after the last one shown, sortRmImgList arranges it, slide-in images
 * are interleaved, and convertCursor writes one row per image with a usable file. State carried
 * between calls lives in the singleton's fields and in Prefs and BaseConstant: the current timed
 * image, the last window start, the last slide-in id and the last pull time. getAllPassiveImgList,
 * getAllSlideInImgList and getSlideInShowImgList read lists that only getPassiveWrapperImgList
 * fills.
 */
package com.gartelin.pictorial.strategya.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.config.Config;
import com.gartelin.pictorial.dao.AssertDao;
import com.gartelin.pictorial.dao.RmPicConst;
import com.gartelin.pictorial.dao.RmPicData;
import com.gartelin.pictorial.http.img.ImgListener;
import com.gartelin.pictorial.ninetwo.base.BuiltInInfo;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.setting.passiverecommend.PassiveRecommendManager;
import com.gartelin.pictorial.strategy.manager.HolidayImgManager;
import com.gartelin.pictorial.strategya.api.ImgsApi;
import com.gartelin.pictorial.strategya.api.PassiveRecommendWallpaperApi;
import com.gartelin.pictorial.strategya.api.SlideInImgApi;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.strategya.dao.ImgDaoCollect;
import com.gartelin.pictorial.strategya.dao.SlideInStoryImgDao;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class PullImgManager {

    private static final String TAG = "PullImgManager-imageStratergy";

    /**
     * Image whose show window covers the current time, chosen by handleAllCanShowImgList, or null
     * when none does. sortRmImgList, getNextShowImgListByLastImgId and createRmPicData each branch
     * on it.
     */
    private DetailPageBean currentCPTImg = null;
    /**
     * Index in the full image list of the first image placed after the timed image. When the last
     * shown image was the timed one, the next window starts one before this.
     */
    private int lastStart = 0;
    /**
     * Replaced on every getPassiveWrapperImgList call with the merged list from getAllImgList,
     * even when that list is empty.
     */
    private List<DetailPageBean> allPassiveImgList = new ArrayList<>();
    /**
     * Snapshot of all slide-in images from the DAO, copied before collected ones are removed from
     * the working list, so it still contains them.
     */
    protected List<DetailPageBean> passiveSubImgList = new ArrayList<>();
    private AssertDao mAssertDao;
    /**
     * Milliseconds. Two pulls closer together than this are treated as one by
     * isGetImageTimeInvalid.
     */
    private static final int TIME_OUT = 750;
    /**
     * Time of the last pull that came at least TIME_OUT after the previously accepted one. Starts
     * at 0, so the first pull is never treated as too soon.
     */
    private long mLastGetImageListTime;

    /**
     * Zero-length array used only as the monitor for getAllImgList.
     */
    private final byte[] lock = new byte[0];

    private final ImgsApi mImgsApi = new ImgsApi();
    private final SlideInImgApi slideInImgApi = new SlideInImgApi();


    private PassiveRecommendWallpaperApi mPassiveRecommendWallpaperApi;


    /**
     * Holder class: the instance is created when Inner is first loaded, on the first get() call,
     * and class initialization makes that happen once even across threads.
     */
    static class Inner {
        public static final PullImgManager instance = new PullImgManager();
    }

    private PullImgManager() {
        mPassiveRecommendWallpaperApi  = new PassiveRecommendWallpaperApi();
    }

    public static PullImgManager get() {
        return PullImgManager.Inner.instance;
    }


    /**
     * -----------------------------------------------------------
     * 被动推荐
     *
     * @param context
     * @param currentId
     * @param requestimagenum
     * @param loadState
     * @param columnType
     */
    public void requestAndDownloadPassiveImg(Context context, String currentId, int requestimagenum, String loadState, int columnType) {
        // Passive images go through ImgsApi, whose listener and updating flag are the ones exposed
        // below.
        mImgsApi.requestAndDownloadImg(context, currentId, requestimagenum, loadState, columnType);
    }

    /**
     * -----------------------------------------------------------
     * 滑动推荐
     *
     * @param context
     * @param currentId
     * @param requestimagenum
     * @param loadState
     * @param columnType
     */
    public void requestAndDownloadSlideInImg(Context context, String currentId, int requestimagenum, String loadState, int columnType) {
        // Slide-in requests use their own SlideInImgApi, so its strategy and last input id are
        // kept apart from the passive ones.
        slideInImgApi.requestAndDownloadImg(context, currentId, requestimagenum, loadState, columnType);
    }


    public void setImgListener(ImgListener listener) {
        mImgsApi.setImgListener(listener);
    }

    public ImgListener getImgListener() {
        return mImgsApi.getImgListener();
    }

    public boolean isUpdating() {
        return mImgsApi.isUpdating();
    }


    /**
     * -----------------------------------------------------------
     * 滑动picture接口
     */
    public void resetPullImgStrategy() {
        slideInImgApi.resetPullImgStrategy();
    }

    /**
     * 记录上次 getPassiveWrapperImgList 输出列表中滑动图片的 id
     *
     * @return
     */
    public String getSlideInLastInputId() {
        return slideInImgApi.getLastInputId();
    }

    public void setSlideInLastInputId(String slideInLastInputId) {
        slideInImgApi.setLastInputId(slideInLastInputId);
    }

    /**
     * 根据id删除对象
     *
     * @param context
     * @param imgId
     * @return
     */
    public int deletePassiveImgById(Context context, String imgId) {
        return ImgDao.deleteById(context, imgId);
    }

    /**
     * 根据id删除对象
     *
     * @param context
     * @param imgId
     * @return
     */
    public int deleteSlideInImgById(Context context, String imgId) {
        return SlideInStoryImgDao.deleteById(context, imgId);
    }

    public int updatePassiveImg(Context context, DetailPageBean updateImg) {

        return ImgDao.update(context, updateImg);
    }
    public int updateSlideInImg(Context context, DetailPageBean updateImg) {

        return SlideInStoryImgDao.update(context, updateImg);
    }

    /**
     * 获取被动推荐的全部列表
     *
     * @return
     */
    public List<DetailPageBean> getAllPassiveImgList() {

        return allPassiveImgList;
    }
    public List<DetailPageBean> getAllSlideInImgList() {

        return passiveSubImgList;
    }

    /**
     * 获取以imageId所在位置为起点的滑动图片列表
     * @param imageId
     * @return
     */
    public List<DetailPageBean> getSlideInShowImgList(String imageId) {
        SLog.i(TAG, "getSlideInShowImgList start, imageId:"+imageId);
        List<DetailPageBean> baseList = getAllSlideInImgList();
        // When no slide-in images are loaded, the passive image with the same groupId is appended
        // to passiveSubImgList itself, because getAllSlideInImgList returns that field. The anchor
        // lookup below can then still find it.
        if(baseList == null || baseList.isEmpty()){
                 DetailPageBean bean =   getAllPassiveImgList().stream().filter(
                            imgId -> TextUtils.equals(imageId, imgId.groupId)).findFirst().orElse(null);
                 if(bean!=null){
                     baseList.add(bean);
                 }
        }

        int total = baseList.size();

        int anchorIndex = findIndexById(imageId, baseList);
        SLog.i(TAG, "getSlideInShowImgList imageId:"+imageId+" anchorIndex "+anchorIndex);

        // Rotation example: for a base list [A,B,C,D] with anchor C at index 2, the right part
        // [C,D] is followed by the left part [A,B], giving [C,D,A,B]. The result is a new list, so
        // later changes to the field do not reach it.
        if(anchorIndex!=-1){
            // 从入参图片开始，循环排列
            List<DetailPageBean> slideInShowImgList = new ArrayList<>();
            if(anchorIndex > 0){
                List<DetailPageBean> rightList = baseList.subList(anchorIndex, total);
                List<DetailPageBean> leftList = baseList.subList(0, anchorIndex);
                slideInShowImgList.addAll(rightList);
                slideInShowImgList.addAll(leftList);
            }else{
                // 已经是第一个了
                slideInShowImgList.addAll(baseList.subList(anchorIndex, total));

            }
            log(slideInShowImgList);
            return slideInShowImgList;
        }
        // With no match, the field list itself is returned, not a copy.
        return baseList;
    }


    /**
     * 获取全部数据
     * @param context
     * @return Cursor
     */
    public Cursor getPassiveWrapperImgList(Context context) {
        // The full list is cached before the empty check, so getAllPassiveImgList returns an empty
        // list when nothing is available.
        List<DetailPageBean> imageList = getAllImgList(context);
        allPassiveImgList.clear();
        allPassiveImgList.addAll(imageList);
        if (imageList.isEmpty()) {
            SLog.e(TAG, "getPassiveWrapperImgList no data error");
            return null;
        }
        SLog.d("TAG_PROVIDER_IMGS", "ImgDao-imageStratergy getPassiveWrapperImgList:" + imageList.size());
        // sortRmImgList yields at most four beans in display order. Its first two entries become
        // cur and last below.
        List<DetailPageBean> sortRmImgList = sortRmImgList(context, imageList);
        if (sortRmImgList == null || sortRmImgList.isEmpty()) {
            SLog.e(TAG, "getPassiveWrapperImgList sortRmImgList null");
            return null;
        }

        // 将数据库中的所有滑动  数据取出来
        List<DetailPageBean> slideImgList = SlideInStoryImgDao.queryImgList(context);
        passiveSubImgList.clear();
        passiveSubImgList.addAll(slideImgList);
        // 将已收藏的  过滤掉
        slideImgList.removeIf(allSlideBean -> "1".equals(allSlideBean.isCollect2));


        SLog.e(TAG, "slideImgList size:" + slideImgList.size()+",sortRmImgList:" + sortRmImgList.size());

        // Without slide-in images, the passive order is used unchanged.
        if (slideImgList == null || slideImgList.isEmpty()) {  // 滑动数据空 走了一遍原始流程
            return convertCursor(context, sortRmImgList);
        }
        try {
            DetailPageBean cur;
            DetailPageBean last;
            // With a single passive image, that image serves as both cur and last, so it appears
            // twice in the output.
            if (sortRmImgList.size() < 2) {
                cur = sortRmImgList.get(0);
                last = sortRmImgList.get(0);
            } else {
                cur = sortRmImgList.get(0);
                last = sortRmImgList.get(1);
            }

            // The list is rebuilt as cur, slide-in, last, slide-in, so passive and slide-in images
            // alternate.
            sortRmImgList.clear();


            // A single slide-in image fills both slide-in slots.
            if (slideImgList.size() == 1) {
                DetailPageBean slideOne = slideImgList.get(0);
                sortRmImgList.add(cur);
                sortRmImgList.add(slideOne);
                sortRmImgList.add(last);
                sortRmImgList.add(slideOne);
            }else{
                // 将本次插入的最后 id 取出来
                String lastImgId = get().getSlideInLastInputId();
                if(!android.text.TextUtils.isEmpty(lastImgId)){
                    // 找到 有没有匹配的滑动图片
                    int targetIndex = findIndexById(lastImgId, slideImgList);
                    SLog.w(TAG, "getPassiveWrapperImgList lastImgId "+lastImgId+" ,targetIndex "+targetIndex);
                    int first, second;
                    // Example with five slide-in images: a last id at index 2 gives first=3 and
                    // second=4. At index 3 it gives first=4, and second wraps to 0. At index 4, or
                    // when the id is not found, it gives first=0 and second=1. Successive calls
                    // therefore cycle through the slide-in list.
                    if(targetIndex==-1 || targetIndex+1>=slideImgList.size()){
                         // 没找到 或者后面没有位置了
                        first = 0;
                        second = 1;
                    }else{
                        // 找到了 下标
                        first = targetIndex+1;
                        second = targetIndex+2>=slideImgList.size()? 0: targetIndex+2;
                    }

                    sortRmImgList.add(cur);
                    sortRmImgList.add(slideImgList.get(first));
                    sortRmImgList.add(last);
                    sortRmImgList.add(slideImgList.get(second));
                }else{
                    // 没有记录 取前面2个
                    sortRmImgList.add(cur);
                    sortRmImgList.add(slideImgList.get(0));
                    sortRmImgList.add(last);
                    sortRmImgList.add(slideImgList.get(1));
                }
            }
            // 记录此次输出列表中滑动图片的id的
            get().setSlideInLastInputId(sortRmImgList.get(1).groupId);
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertCursor(context, sortRmImgList);
    }

    /**
     * 获取所有数据
     *
     * @param context
     * @return
     */
    private List<DetailPageBean> getAllImgList(Context context) {
        List<DetailPageBean> imageList = new ArrayList<>();

        // Holding lock lets only one thread at a time run the reads, the filtering and the update
        // of currentCPTImg below.
        synchronized (lock) {
            // Collected images are added first, so they come before stored images in index order.
            List<DetailPageBean> collectImgList = ImgDaoCollect.get().getCollectImgListFromDb(context);
            if (collectImgList != null && !collectImgList.isEmpty()) {
                SLog.e(TAG, "getAllImgList collectImgList size:" + collectImgList.size() + ",first groupId:" + collectImgList.get(0).groupId);
                imageList.addAll(collectImgList);
            }

            List<DetailPageBean> dbImgList = ImgDao.queryImgList(context);
            if (dbImgList != null && !dbImgList.isEmpty()) {
                SLog.e(TAG, "getAllImgList ImgDao.queryImgList size:" + dbImgList.size() + ",first groupId:" + dbImgList.get(0).groupId);
                imageList.addAll(dbImgList);
            }

            // This filter runs before the empty check, so when every image has work type -1 the
            // asset fallback below is used.
            if (!Proxy.isSupportWallpaper(context)) {
                // 不支持设置壁纸时，过滤掉 getWorkType 为 -1 的图片
                imageList.removeIf(img -> img.getWorkType() == -1);
            }


            // Bundled assets skip handleAllCanShowImgList, so currentCPTImg keeps whatever value
            // it had from the previous call.
            if (imageList.isEmpty()) {// 备用方案
                List<DetailPageBean> assertImgList = getAssertData(context);
                if (assertImgList != null && !assertImgList.isEmpty()) {
                    imageList.addAll(assertImgList);
                }
            } else {
                handleAllCanShowImgList(imageList);
            }

            return imageList;
        }
    }

    /**
     * 排序
     *
     * @param context
     * @param imageList
     * @return
     */
    private List<DetailPageBean> sortRmImgList(Context context, List<DetailPageBean> imageList) {
        // subList holds up to four consecutive images, possibly preceded by a passive
        // recommendation.
        List<DetailPageBean> subList = getNextShowImgListByLastImgId(context, imageList);

        List<DetailPageBean> sortRmImgList = new ArrayList<>();

        // A holiday wallpaper, when present, takes the first slot in place of the timed image or
        // the first image.
        DetailPageBean holidayWallpaper = HolidayImgManager.get().getHolidayWallpaper(context);
        if (subList.size() > 0) {
            // With a timed image the order is [holiday or timed, sub0, timed, sub1], so the timed
            // image shows again in the third slot.
            if (currentCPTImg != null) {
                sortRmImgList.add(holidayWallpaper != null ? holidayWallpaper : currentCPTImg);
                sortRmImgList.add(subList.get(0));
                sortRmImgList.add(currentCPTImg);
                if (subList.size() > 1) {
                    sortRmImgList.add(subList.get(1));
                }

                // Records where sub0 sits in the full list. getNextShowImgListByLastImgId reads it
                // when the timed image was the last one shown.
                lastStart = imageList.indexOf(subList.get(0));
            } else {
                // Without a timed image: three or more entries give [first, sub1, sub1, sub2], two
                // give [first, sub1, sub1], and one gives [first, sub0].
                sortRmImgList.add(holidayWallpaper != null ? holidayWallpaper : subList.get(0));
                if (subList.size() > 1) {
                    sortRmImgList.add(subList.get(1));
                    sortRmImgList.add(subList.get(1));
                }

                if (subList.size() > 2) {
                    sortRmImgList.add(subList.get(2));
                }
                if (subList.size() == 1) {
                    sortRmImgList.add(subList.get(0));
                }
            }
        } else if (holidayWallpaper != null) {
            // When there are no images at all, only the holiday wallpaper is returned.
            sortRmImgList.add(holidayWallpaper);
        }

        if (sortRmImgList.size() > 0) {
            // The first image's id is published through BaseConstant.taguserid.
            BaseConstant.taguserid = sortRmImgList.get(0).groupId;
        }

        return sortRmImgList;
    }

    /**
     * 获取subLis
     *
     * @param context
     * @param imageList
     * @return
     */
    private synchronized List<DetailPageBean> getNextShowImgListByLastImgId(Context context, List<DetailPageBean> imageList) {
        // The window start comes from one of two sources. After an exposure reset it follows the
        // furthest exposed image; otherwise it follows the last id saved in Prefs.
        int startIndex = 0;

        // The flag is cleared on use, so only the first call after it is set takes this branch.
        if (BaseConstant.isProvideImgsFromFirst) {
            BaseConstant.isProvideImgsFromFirst = false;

            CopyOnWriteArrayList<Integer> copyOnWriteArrayList = ExposureImgManager.get().getExposureImgList();
            if (copyOnWriteArrayList != null && !copyOnWriteArrayList.isEmpty()) {
                String lastImgId = "";
                if (BaseConstant.isCollectSaveToLocal) { //收藏图片保存到本地
                    BaseConstant.isCollectSaveToLocal = false;
                    startIndex = 0;
                } else {
                    // startIndex ends at the largest index of any exposed id found in imageList,
                    // while lastImgId is the last matching id in exposure-list order. Example:
                    // exposures 7 and 3 found at indexes 5 and 2 give startIndex 5 and lastImgId
                    // "3".
                    for (Integer eachId : copyOnWriteArrayList) {
                        for (int i = 0; i < imageList.size(); i++) {
                            if (eachId != null && eachId.toString().equals(imageList.get(i).groupId)) {
                                startIndex = Math.max(startIndex, i);
                                lastImgId = eachId.toString();
                                break;
                            }
                        }
                    }
                }

                SLog.e("TAG_PROVIDER_IMGS", "before copyOnWriteArrayList, last img id:" + lastImgId + " , startIndex " + startIndex);

                if (!android.text.TextUtils.isEmpty(lastImgId)) { //如果曝光列表中存在和数据库中相同的图片，则startIndex加1，相当于取下一个数据
                    startIndex += 1;
                }

                SLog.e("TAG_PROVIDER_IMGS", "after update, last img id:" + lastImgId + " , startIndex " + startIndex);
            } else {
                // An empty exposure list clears the stored last id (slot 5) and keeps startIndex
                // at 0.
                Prefs.putLastImgId(context, "", 5);
            }

        } else {
            String lastImgId = Prefs.getLastImgId(context, Prefs.inputImgId);
            SLog.e("TAG_PROVIDER_IMGS", "last img id:" + lastImgId);

            // The start is the saved id's index plus one. An empty or unknown id leaves it at 0.
            if (!TextUtils.empty(lastImgId)) {
                for (int i = 0; i < imageList.size(); i++) {
                    if (lastImgId.equals(imageList.get(i).groupId)) {
                        startIndex = i + 1;
                        break;
                    }
                }
            }

            // 上次的图片是当前定时图片时，从 lastStart 的前一张开始
            if (currentCPTImg != null && TextUtils.equals(lastImgId, currentCPTImg.groupId)) {
                // Example: lastStart 0 gives -1, which wraps to the last index.
                startIndex = lastStart - 1;
                if (startIndex < 0) {
                    startIndex = imageList.size() - 1;
                }
            }
        }

        // isGetImageTimeInvalid is evaluated first on every call, so its timestamp logic runs even
        // when startIndex is 0. A pull within TIME_OUT of the last accepted one steps back one
        // image, clamped at 0, which undoes the usual advance past the last id.
        if (isGetImageTimeInvalid() && startIndex != 0) {
            SLog.d("TAG_PROVIDER_IMGS", "拉图时机不合理");
            startIndex -= 1;
            if (startIndex < 0) {
                startIndex = 0;
            }
        }

        int endIndex = startIndex + 4;
        List<DetailPageBean> subList;

        // A full window fits when startIndex+4 does not pass the end. For example, size 6 with
        // start 2 takes indexes 2 to 5.
        if (endIndex <= imageList.size()) {
            subList = getSub(imageList, startIndex, endIndex);
        } else {
            // Otherwise the tail from startIndex is taken and the head is appended, up to four
            // images without repeats. Size 6 with start 4 gives [4,5,0,1]. Size 3 with start 2
            // gives [2], then extraImgCount 3 exceeds the start, so [0,1] is added for three
            // images. A start of 0 keeps the whole list in order.
            startIndex = startIndex >= imageList.size() ? (startIndex - imageList.size()) % imageList.size() : startIndex;
            subList = getSub(imageList, startIndex, imageList.size());
            if (startIndex != 0) {
                int extraImgCount = 4 - (imageList.size() - startIndex);
                if (extraImgCount != 0) {
                    if (extraImgCount > startIndex) {
                        List<DetailPageBean> extraImgList = getSub(imageList, 0, startIndex);
                        subList.addAll(extraImgList);
                    } else {
                        List<DetailPageBean> extraImgList = getSub(imageList, 0, extraImgCount);
                        subList.addAll(extraImgList);
                    }
                }
            }
        }

        SLog.e("TAG_PROVIDER_IMGS", "startIndex:" + startIndex);

        // A pending passive recommendation is prepended, making the list up to five long. Only
        // when there is none is the first image saved as the last id (slot 3), which the next call
        // reads back.
        DetailPageBean passiveRecImg = PassiveRecommendManager.getInstance().getPassiveRecImg();
        if (passiveRecImg != null) {
            SLog.w(TAG, "getNextShowImgListByLastImgId  add to  imageList first  ,id " + passiveRecImg.groupId+",imageType:"+passiveRecImg.imageType);
            subList.add(0, passiveRecImg);
        }else{
            Prefs.putLastImgId(context, subList.get(0).groupId, 3);
        }
        return subList;
    }


    /**
     * 组装数据成Cursor
     * @param context
     * @param rmPicList
     * @return
     */
    private Cursor convertCursor(Context context, List<DetailPageBean> rmPicList) {
        // Returns null only for an empty list. Rows can still be skipped below, which gives a
        // cursor with no rows.
        if (rmPicList == null || rmPicList.isEmpty()) {
            return null;
        }

        // The image stored as "about to show" is index 1 when present, otherwise index 0. Index 0
        // always becomes the current lock-screen id.
        if (rmPicList.size() == 1) {
            Prefs.putWillStoryImageId(context, rmPicList.get(0).groupId);
        } else {
            Prefs.putWillStoryImageId(context, rmPicList.get(1).groupId);
        }

        BaseConstant.currentScreenLockImgID = rmPicList.get(0).groupId;

        // Columns come from RmPicConst. The second argument is only the initial row capacity.
        MatrixCursor cursor = new MatrixCursor(RmPicConst.getRmPicKeys(), RmPicConst.getRmPicKeys().length);
        for (DetailPageBean img : rmPicList) {
            // Images with no path are skipped. Images whose file is missing are skipped too,
            // unless their work type is -1, in which case they are still passed on.
            if (android.text.TextUtils.isEmpty(img.path)) {
                SLog.e(TAG, "convertCursor img.path is empty" + img.path);
                continue;
            }
            File imgFile = new File(img.path);
            if (img.getWorkType() != -1 && !imgFile.exists()) {
                SLog.e(TAG, "convertCursor file path not exist,img.path:" + img.path);
                continue;
            }
            RmPicData data = createRmPicData(context, img);
            SLog.e("TAG_PROVIDER_IMGS", "A provider img id:" + img.groupId);
            SLog.i(TAG, "[imageStratergy]返回给锁屏的数据列表------RmPicData" +
                    "  imageId:" + data.getImageId() + " title:" +
                    data.getTitle() + " deeplink:" + data.getDeepLink() + " clickText:" +
                    data.getClickText() + " conent:" + data.getContent() + " fileUri:" +
                    data.getFileUri() + " filePath:" + data.getFilePath() + " file.exists:" +
                    imgFile.exists() + " needPullUpPwd:" + data.getNeedPullUpPwd() + " gaid:" + data.getGaid() + " valid:" + data.getValid());

            // MatrixCursor.addRow rejects arrays whose length differs from the column count, so
            // toArray must match the keys used above.
            cursor.addRow(data.toArray());
        }

        return cursor;
    }

    /**
     * 转为rmPicData
     *
     * @param context
     * @param img
     * @return
     */
    private RmPicData createRmPicData(Context context, DetailPageBean img) {
        RmPicData data = new RmPicData();
        data.setImageId(img.groupId);
        data.setGroupId("1");

        // Work type -1 is marked as group type 2 and all others as 1. The same test is passed to
        // makeUriWithPermission.
        if (img.getWorkType() == -1) {
            data.setGroupType(2);
        } else {
            data.setGroupType(1);
        }

        data.setFilePath(img.path);

        // The URI is built through the app's FileProvider authority for the packages listed by
        // RmPicConst.
        data.setFileUri(FileUtils.makeUriWithPermission(context,
                data.getFilePath(),
                "com.gartelin.pictorial.fileprovider",
                RmPicConst.getPackagesToGrantPermission(), img.getWorkType() == -1));
        data.setCopyrightDesc("");
        data.setClickText(getClickText(context, img));
        data.setWebUrl(OpenUtil.transfromUrlOrDeepLink(img.clickurl));
        data.setInstantApp(OpenUtil.transfromUrlOrDeepLink(img.deepLink));
        data.setDeepLink(OpenUtil.transfromUrlOrDeepLink(img.deepLink));
        data.setTitle(img.title);

        // Example: a recommendDesc of "Hot" gives the prefix "[Hot] ". That prefix is added to the
        // content only while a timed image exists, but recommendDesc itself is always stored
        // below.
        String recommendDesc = TextUtils.notNull(img.recommendDesc);
        String prefix = TextUtils.empty(recommendDesc) ? "" : "[" + recommendDesc + "] ";
        String recContent = img.getRecContent();
        if (currentCPTImg != null) {
            recContent = prefix + recContent;
        }

        data.setContent(recContent);
        data.setTitleColor("#ffffffff");
        data.setTitleSize(14);
        data.setContentSize(14);
        data.setContentColor("#ffffffff");
        data.setViewButtonBackground(R.drawable.click_more_btn);
        data.setViewButtonPressedId(R.drawable.click_more_btn_pressed);
        data.setViewButtonSize(10);
        data.setViewButtonColor("#ffffffff");
        data.setViewButtonMarginLef(0);
        data.setRecommendDesc(recommendDesc);
        data.setNeedPullUpPwd(1);
        data.setGaid(Prefs.getGAID(BaseContext.getAppContext(), ""));  //谷歌广告id

        // Built-in images are flagged 0, and all others 1.
        data.setValid(BuiltInInfo.isBuiltInImg(img.groupId) ? 0 : 1);

        return data;
    }

    /**
     * 确定使用哪张当前的图片：时间是否符合和最新的时间处理
     *
     * @param imageList
     */
    private void handleAllCanShowImgList(List<DetailPageBean> imageList) {
        // Timed images are those with a non-zero showStartTime. The first one whose [start, end)
        // range contains the current time becomes currentCPTImg, or null if none does.
        List<DetailPageBean> timeImgList = imageList.stream()
                .filter(img -> img.showStartTime != 0).collect(Collectors.toList());
        if (timeImgList != null && !timeImgList.isEmpty()) {
            long curTime = System.currentTimeMillis();
            currentCPTImg = timeImgList.stream().filter(img -> curTime >= img.showStartTime && curTime < img.showEndTime).findFirst().orElse(null);

            // Every timed image is removed, so expired and future ones are not shown. Only the
            // current one is put back, at index 0.
            imageList.removeAll(timeImgList);
            if (currentCPTImg != null) {
                imageList.add(0, currentCPTImg);
            }
        } else {
            currentCPTImg = null;
        }
    }

    /**
     * 获取过滤文案, id可以是 字符串的格式，也可以是数字格式
     *
     * @param context
     * @param img
     * @return
     */
    private String getClickText(Context context, DetailPageBean img) {
        // Click text is empty when the quick-find setting is off (it defaults to on) or when
        // groupId is not all digits. Otherwise it is the sub-title, falling back to the details
        // string.
        if (!Prefs.isQuikFind(context, true)) {
            SLog.w(TAG, "getClickText isQuikFind false");
            return "";
        }

        if (android.text.TextUtils.isDigitsOnly(img.groupId)) {
            return TextUtils.empty(img.getRecSubTitle()) ? context.getString(R.string.details) : img.getRecSubTitle();
        }

        return "";
    }

    /**
     * 上一次拉图时机与这次拉图时机间隔
     *
     * @return
     */
    private boolean isGetImageTimeInvalid() {
        // Math.abs also treats a clock moved back by less than TIME_OUT as too soon. The timestamp
        // only moves on an accepted call, so a burst of quick calls is measured from the first
        // call, not the latest.
        long distanceTime = System.currentTimeMillis() - mLastGetImageListTime;
        SLog.e("TAG_PROVIDER_IMGS", "isNeedSaveLastImgId distanceTime:" + distanceTime);
        if (Math.abs(distanceTime) < TIME_OUT) {
            return true;
        }

        mLastGetImageListTime = System.currentTimeMillis();

        return false;
    }

    /**
     * 截取指定的imgbean
     *
     * @param imageList
     * @param startIndex
     * @param endIndex
     * @return
     */
    private List<DetailPageBean> getSub(List<DetailPageBean> imageList, int startIndex, int endIndex) {
        // Copies elements from start (inclusive) to end (exclusive) into a new list, so callers
        // can append to it without touching imageList. Both indexes must be in range.
        List<DetailPageBean> showImgList = new ArrayList<>();
        for (int i = startIndex; i < endIndex; i++) {
            showImgList.add(imageList.get(i));
        }
        return showImgList;
    }

    /**
     * 获取自带的资源
     *
     * @param context
     * @return
     */
    public List<DetailPageBean> getAssertData(Context context) {
        // Created lazily on first use and reused after that.
        if (mAssertDao == null) {
            mAssertDao = new AssertDao();
        }

        return mAssertDao.getAssertImgList(context);
    }


    /**
     * 查询出来自带的壁纸 对象
     * @param mContext
     * @param imgId
     * @return
     */
    public DetailPageBean queryAssertImgById(Context mContext, String imgId) {
        List<DetailPageBean> imagelist = getAssertData(mContext);
        if (imagelist == null || imagelist.size() == 0) {
            return null;
        }


        // Linear scan that returns the first non-null asset with a matching groupId, or null.
        for (DetailPageBean img : imagelist) {
            if (img == null) {
                continue;
            }

            if (!img.groupId.equals(imgId)) {
                continue;
            }

            return img;
        }

        return null;
    }
    private int findIndexById(String imageId, List<DetailPageBean> baseList) {
        // Returns the position of the first bean whose groupId matches under TextUtils.equals, or
        // -1.
        DetailPageBean target = baseList.stream().filter(
                imgId -> TextUtils.equals(imageId, imgId.groupId)).findFirst().orElse(null);
        if(target!=null){
            return baseList.indexOf(target);
        }
        return -1;
    }

    public void log(List<DetailPageBean> list){
        // Logs each bean only when Config.isDebug() is true and the list is non-empty.
        if (Config.isDebug() && list != null && list.size() > 0) {
            for(DetailPageBean img :list){
                SLog.i(TAG,"loadHomeData img:"+img.groupId+" content:"+img.content
                        +" title:"+img.title+ " path:"+img.path);
            }
        }
    }

    /**
     * 请求被动投放接口，获取数据
     *
     * @param context
     * @param currentId
     * @param requestimagenum
     * @param loadState
     * @param columnType
     */
    public void requestAndDownloadPassiveRecImg(Context context, String currentId, int requestimagenum, String loadState, int columnType) {
        // The API is assigned in the constructor, so this check only skips the request if that
        // field is later set to null.
        if(mPassiveRecommendWallpaperApi!=null){
            mPassiveRecommendWallpaperApi.requestAndDownloadImg(context, currentId, requestimagenum, loadState, columnType);
        }
    }

    /**
     * 重置被动推荐策略 拉图策略
     */
    public void resetPassiveRecImgStrategy() {
        if(mPassiveRecommendWallpaperApi!=null){
            mPassiveRecommendWallpaperApi.resetStrategyFlag(false);
        }
    }
}
