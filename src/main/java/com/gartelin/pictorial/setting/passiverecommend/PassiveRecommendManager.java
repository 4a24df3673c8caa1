/*
 * Decides whether a passive-recommend wallpaper image is shown and which one, using a rate type
 * stored per account. The rate type is written to and read from Prefs under the account UID, and
 * cached in mCurrentRateType after the first read. getPassiveRecImg first runs the chance check,
 * which compares the global BaseConstant.passiveImgShowCount counter with the rate for the current
 * type. If the check passes, it takes the image list from PassiveRecommendWallpaperDao and rotates
 * through it, using the last shown groupId kept in memory and in Prefs. A single shared instance
 * is reached through getInstance.
 */
package com.gartelin.pictorial.setting.passiverecommend;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.firebase.RemoteConf;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategya.dao.PassiveRecommendWallpaperDao;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TextUtils;

import java.util.List;

public class PassiveRecommendManager {
    private String TAG = "PassiveRecommendManager";

    private final int RECOMMEND_RATE_TYPE_DEFAULT = 0; // 常推: 从Firebase拿屏保透出频率
    private final int RECOMMEND_RATE_TYPE_COUNT_THREE = 1; // 3次: 3次开屏1次屏保
    private final int RECOMMEND_RATE_TYPE_COUNT_FIVE = 2;// 5次: 5次开屏1次屏保
    public final int RECOMMEND_RATE_TYPE_NONE = 3;// 不透出屏保

    private static final String CHOOSE_RECOMMEND_RATE_FILE = "choose_recommend_rate_file";
    private static final String PASSIVE_REC_IMG_LAST_ID_FILE = "passive_rec_img_last_id_file";

    public PassiveRecommendManager() {
    }

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class, and JVM
     * class initialisation makes that creation thread-safe.
     */
    private static class PassiveRecommendManagerHolder {
        private final static PassiveRecommendManager INSTANCE = new PassiveRecommendManager();
    }

    public static PassiveRecommendManager getInstance() {
        return PassiveRecommendManager.PassiveRecommendManagerHolder.INSTANCE;
    }

    /**
     * -1 means the type has not been read from Prefs yet, and getRecommendRateType loads it once.
     */
    private int mCurrentRateType = -1;

    /**
     * With no logged-in UID, nothing is stored and the cache is left unchanged. Any value is
     * cached, but only the four known types are persisted, so a value such as 7 lasts only until
     * the process restarts.
     */
    public void saveRecommendRateType(int type) {
        String lastAccountId = HkAccount.getInstance().mUID;
        if (TextUtils.empty(lastAccountId)) {
            return;
        }
        mCurrentRateType = type;
        switch (type) {
            case RECOMMEND_RATE_TYPE_DEFAULT:
                Prefs.putInt(BaseContext.getAppContext(), CHOOSE_RECOMMEND_RATE_FILE, lastAccountId, RECOMMEND_RATE_TYPE_DEFAULT);
                break;
            case RECOMMEND_RATE_TYPE_COUNT_THREE:
                Prefs.putInt(BaseContext.getAppContext(), CHOOSE_RECOMMEND_RATE_FILE, lastAccountId, RECOMMEND_RATE_TYPE_COUNT_THREE);
                break;
            case RECOMMEND_RATE_TYPE_COUNT_FIVE:
                Prefs.putInt(BaseContext.getAppContext(), CHOOSE_RECOMMEND_RATE_FILE, lastAccountId, RECOMMEND_RATE_TYPE_COUNT_FIVE);
                break;
            case RECOMMEND_RATE_TYPE_NONE:
                Prefs.putInt(BaseContext.getAppContext(), CHOOSE_RECOMMEND_RATE_FILE, lastAccountId, RECOMMEND_RATE_TYPE_NONE);
                break;
        }
    }

    public int getRecommendRateType() {
        String lastAccountId = HkAccount.getInstance().mUID;
        // Without a UID, DEFAULT is returned and the cached value is neither read nor changed.
        if (TextUtils.empty(lastAccountId)) {
            return RECOMMEND_RATE_TYPE_DEFAULT;
        }
        if (mCurrentRateType == -1) {
            mCurrentRateType = Prefs.getInt(BaseContext.getAppContext(), CHOOSE_RECOMMEND_RATE_FILE, lastAccountId, RECOMMEND_RATE_TYPE_DEFAULT);
        }

        return mCurrentRateType;
    }

    //屏保图是否展示的概率
    private boolean isPassiveRecImgShowChance() {
        // The rate is computed and logged before any of the gating checks below run.
        int passiveRecommendRate = getPassiveRecommendRate();
        SLog.d(TAG, "isPassiveRecImgShowChance  getPassiveRecommendRate:" + passiveRecommendRate);

        // Example: COUNT_THREE gives a rate of 3, so the last test is count % 4 == 0 and the image
        // passes at counts 4, 8 and so on. COUNT_FIVE tests % 6. The NONE check runs first, so its
        // rate of 0 never reaches the modulo.
        return Prefs.isPictorial(BaseContext.getAppContext(), true)
                && UserUsedFlagCache.getInstance().isUserUsed("isPassiveRecImgShowChance")
                && getRecommendRateType() != RECOMMEND_RATE_TYPE_NONE
                && BaseConstant.passiveImgShowCount % (passiveRecommendRate + 1) == 0;
    }

    //屏保图是否可以透出
    public boolean isAllowPassiveRecImgShow() {
        return Prefs.isPictorial(BaseContext.getAppContext(), true)
                && UserUsedFlagCache.getInstance().isUserUsed("isAllowPassiveRecImgShow")
                && getRecommendRateType() != RECOMMEND_RATE_TYPE_NONE;
    }

    //获取可以展示的屏保图
    public DetailPageBean getPassiveRecImg() {


        // A failed chance check returns null without touching the rotation state.
        if (!isPassiveRecImgShowChance()) {
            return null;
        }

        List<DetailPageBean> list = PassiveRecommendWallpaperDao.queryImgList(BaseContext.getAppContext());
        int index = 0;

        // Rotation example with 3 images: if the last id sits at index 0, index 1 is used. If it
        // sits at index 2, or the id is absent or empty, index stays 0 and the list wraps to its
        // first item.
        if (list != null && list.size() > 0) {
            String last_id = getLastPassiveRecId();
            if (!android.text.TextUtils.isEmpty(last_id)) {
                int findIndexById = findIndexById(last_id, list);
                if (findIndexById != -1) {
                    int next = findIndexById + 1;
                    if (next < list.size() && next < list.size()) {
                        index = next;
                    }
                }
            }
            // The chosen id is saved so that the next successful call advances to the item after
            // it.
            if (list.get(index) != null) {
                setLastPassiveRecId(list.get(index).groupId);
                SLog.d(TAG, "getPassiveRecImg success id:" + list.get(index).groupId);
                return list.get(index);
            }
        }
        return null;
    }

    /**
     * Returns the position of the first bean whose groupId matches, found through list.indexOf, or
     * -1 when none matches.
     */
    private int findIndexById(String groupId, List<DetailPageBean> list) {
        int i = -1;
        DetailPageBean imgBean = list.stream().filter(t -> TextUtils.equals(groupId, t.groupId)).findFirst().orElse(null);
        if (imgBean != null) {
            i = list.indexOf(imgBean);
        }
        return i;
    }

    /**
     * After a reset the counter is 1, so 1 % (rate + 1) is non-zero for any rate of 1 or more and
     * the chance check fails.
     */
    public void resetPassiveImgShowCount() {
        BaseConstant.passiveImgShowCount = 1;
    }


    /**
     * An in-memory copy of the last shown groupId. While it is null or empty, every read goes back
     * to Prefs.
     */
    private String lastImgId = null;

    private String getLastPassiveRecId() {
        if (android.text.TextUtils.isEmpty(lastImgId)) {
            // The value is stored under key "preImgId" and defaults to an empty string, which
            // makes the rotation start at index 0.
            lastImgId = Prefs.getString(BaseContext.getAppContext(), PASSIVE_REC_IMG_LAST_ID_FILE, "preImgId", "");
        }
        return lastImgId;
    }

    private void setLastPassiveRecId(String id) {
        lastImgId = id;
        Prefs.putString(BaseContext.getAppContext(), PASSIVE_REC_IMG_LAST_ID_FILE, "preImgId", id);
    }

    /**
     * Converts the rate type into the number used in the chance check's modulo: 3, 5, 0 for NONE,
     * and for DEFAULT or any unknown type the value from RemoteConf.
     */
    private int getPassiveRecommendRate() {
        int passiveRecommendRate;
        switch (getRecommendRateType()) {
            case RECOMMEND_RATE_TYPE_COUNT_THREE:
                passiveRecommendRate = 3;
                break;
            case RECOMMEND_RATE_TYPE_COUNT_FIVE:
                passiveRecommendRate = 5;
                break;
            case RECOMMEND_RATE_TYPE_NONE:
                passiveRecommendRate = 0;
                break;
            default:
                passiveRecommendRate = RemoteConf.get().getPassiveRecommendRateDefault();
                break;
        }
        return passiveRecommendRate;
    }
}
