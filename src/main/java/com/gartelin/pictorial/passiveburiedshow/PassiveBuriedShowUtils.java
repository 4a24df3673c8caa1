/*
 * Keeps a single PassiveBuriedShowBean in preferences as JSON. Each save overwrites the previous
 * value under one fixed file and key. getPassiveBuriedBean reads it back for the report API and
 * returns null when nothing is stored or the JSON cannot be parsed.
 */
package com.gartelin.pictorial.passiveburiedshow;

import android.content.Context;
import android.text.TextUtils;

import com.gartelin.base.utils.JsonUtil;
import com.gartelin.pictorial.passiveburiedshow.bean.PassiveBuriedShowBean;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

/**
 * description: 被动埋点相关一些工具方法类。
 */
public class PassiveBuriedShowUtils {
    private static final String SP_PASSIVE_BURIED_SHOW = "sp_passive_buried_show";
    private static final String PASSIVE_BURIED_SHOW_LAST_ID_FILE = "passive_buried_show_last_id_file";

    /**
     * description: 保留最后一张图片的信息
     */
    public static void savePassiveBuriedBean(Context mContext, PassiveBuriedShowBean bean) {
        // A null bean leaves the stored value as it is instead of clearing it.
        if (bean == null) return;
        SLog.d("PassiveBuriedShowUtils", "savePassiveBuriedBean:" + bean.getImageId());
        Prefs.putString(mContext, PASSIVE_BURIED_SHOW_LAST_ID_FILE, SP_PASSIVE_BURIED_SHOW, JsonUtil.toJson(bean));
    }

    public static PassiveBuriedShowBean getPassiveBuriedBean(Context mContext) {
        PassiveBuriedShowBean bean = null;
        String oldJsonStr = Prefs.getString(mContext, PASSIVE_BURIED_SHOW_LAST_ID_FILE, SP_PASSIVE_BURIED_SHOW, "");
        if (TextUtils.isEmpty(oldJsonStr)) {
            return bean;
        }

        try {
            bean = JsonUtil.fromJson(oldJsonStr, PassiveBuriedShowBean.class);
            SLog.d("PassiveBuriedShowUtils", "getPassiveBuriedBean imageId:" + (bean == null ? "null" : bean.getImageId()));
        } catch (Exception e) {
            // Malformed JSON is treated like an empty store, so callers only need a null check.
            return null;
        }

        return bean;
    }

}
