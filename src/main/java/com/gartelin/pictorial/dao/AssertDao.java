/*
 * Loads the bundled default images for the device language. It picks a language-specific JSON
 * asset, parses it into DetailPageBean items, points each item at a file under a base directory,
 * and copies the matching image asset there when that file is missing or has the wrong size. The
 * list is kept in assertList together with the language it was built for, and later calls reuse it
 * until the language changes or the list is empty. isLanguageSame lets callers check that language
 * without reloading.
 */
package com.gartelin.pictorial.dao;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseContext;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.utils.AssertUtil;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.SLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AssertDao {
    private static final String TAG = "AssertDao";
    private List<DetailPageBean> assertList;
    private String language;

    @NonNull
    public List<DetailPageBean> getAssertImgList(Context context) {
        // A reuse needs both the same language and a non-empty list, so an empty earlier result is
        // rebuilt on every call.
        if (TextUtils.equals(PackageUtil.getLanguage(context), language)) {
            if (assertList != null && !assertList.isEmpty()) {
                return assertList;
            }
        }

        // The same list object is cleared and refilled, so a reference returned earlier sees the
        // new contents too.
        if (assertList != null) {
            assertList.clear();
        }

        String json;
        language = PackageUtil.getLanguage(context);
        // CH, TW and zh share one asset, as do ar and ur; any other language, including null,
        // falls to the en file.
        if ("CH".equalsIgnoreCase(language) || "TW".equalsIgnoreCase(language) || "zh".equalsIgnoreCase(language)) {
            json = AssertUtil.getJson(context, "file/defaultImgs-cn.json");
        } else if ("ms".equalsIgnoreCase(language)) {
            json = AssertUtil.getJson(context, "file/defaultImgs-ms.json");
        } else if ("vi".equalsIgnoreCase(language)) {
            json = AssertUtil.getJson(context, "file/defaultImgs-vi.json");
        } else if ("th".equalsIgnoreCase(language)) {
            json = AssertUtil.getJson(context, "file/defaultImgs-th.json");
        } else if ("ar".equalsIgnoreCase(language) || "ur".equalsIgnoreCase(language)) {
            json = AssertUtil.getJson(context, "file/defaultImgs-ar.json");
        } else if ("ru".equalsIgnoreCase(language)) {
            json = AssertUtil.getJson(context, "file/defaultImgs-ru.json");
        } else {
            json = AssertUtil.getJson(context, "file/defaultImgs-en.json");
        }

        List<DetailPageBean> list = new Gson().fromJson(json, new TypeToken<List<DetailPageBean>>() {
        }.getType());

        String baseDir = FileUtils.getdefaultFilePath(context);
        // Under the SHOW_CARD strategy the images go under the app path instead of the default
        // file path.
        if (StrategyControllerProducer.getStrategyController().getPictorialStrategy() == PictorialStrategy.SHOW_CARD) {
            baseDir = FileUtils.getAppPath(BaseContext.getAppContext(), "");
        }
        if (list != null && list.size() > 0) {
            for (DetailPageBean item : list) {
                // The path is baseDir joined directly to groupId, so baseDir has to end with a
                // separator.
                item.path = baseDir + item.groupId;
                item.isFromLocal = true;

                File file = new File(item.path);
                // An existing file is kept only if its length equals fileSize and is above zero;
                // an item whose fileSize is 0 is copied again on every load.
                if (file.exists() && file.length() == item.fileSize && file.length() > 0) {
                    SLog.i(TAG, "getAssertImgList file exist imgId: " + item.groupId + " fileSize:" + item.fileSize + " content:" + item.content + " title:" + item.title);

                } else {
                    // A failed copy is only logged, and the item is still returned with its path.
                    boolean result = AssertUtil.copyAssertFileToFiles(context, "image/" + item.groupId, file);
                    if (!result) {
                        SLog.e(TAG, "copyAssertFileToFiles failed");
                    }
                }
            }
        } else {
            SLog.e(TAG, "getAssertImgList json convert exception " + json);
        }

        if (assertList == null) {
            assertList = new ArrayList<>();
        }

        // When the JSON cannot be parsed the method returns an empty list, never null.
        if (list != null) {
            assertList.addAll(list);
        }


        return assertList;
    }


    /**
     * Returns false before the first load, because language is still null then.
     */
    public boolean isLanguageSame(Context context) {
        return PackageUtil.getLanguage(context).equals(language);
    }
}
