/*
 * Serves localized strings from the in-memory map BaseConstant.sLocaleValues, falls back to
 * Android string resources, and keeps that map filled from a local database and server-provided
 * language packs. init reads the system locale, loads the stored pack for it, then asks the server
 * for a newer one. Downloads run on a two-thread pool, are parsed from JSON files and saved back
 * to the database, and the listener is told whether the caller must wait. The application context
 * must be set through ModuleMultiLangContext before init or any lookup runs.
 */
package com.gartelin.multilang;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.StringRes;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.DownloadLangUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.database.DaoUtil;
import com.gartelin.database.tables.MultiLangBean;
import com.gartelin.multilang.http.GetLanguageUrlApi;
import com.gartelin.multilang.http.beans.LangBean;
import com.gartelin.multilang.http.beans.ResponseLangBean;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.exception.ApiException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 需要先调用init初始化
 */
public class MultiLang {

    private static final String TAG = "MultiLang";

    private static volatile MultiLang instance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock makes sure only one instance is created.
     */
    public static MultiLang getInstance() {
        if (instance == null) {
            synchronized (MultiLang.class) {
                if (instance == null) {
                    instance = new MultiLang();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return ModuleMultiLangContext.getAppContext();
    }

    /**
     * Two threads, so at most two language packs download at once; further submissions wait in the
     * pool's queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(2);

    public interface OnLanguageLoadListener {
        void onLoadFinish();

        void onUnNeedWait();
    }

    /**
     * 初始化
     */
    public void init(OnLanguageLoadListener onLanguageLoadListener) {
        // initLocalLang must run first, because the database query and the request parameters both
        // read the sLanguageCode it sets.
        Context application = getContext();
        initLocalLang();
        List<MultiLangBean> list = checkLocalLanguages(application, BaseConstant.sLanguageCode, onLanguageLoadListener);
        // No stored pack: the server is asked with version 0. If the code is already in
        // GlobalValue's language list, the caller is told not to wait and the download only
        // refreshes storage. Otherwise needWaitFinish is true, so onLoadFinish fires after the
        // download.
        if (list.isEmpty()) {
            boolean wasLocalLangSavedInMap = GlobalValue.INSTANCE.getLangList().contains(BaseConstant.sLanguageCode);
            Log.e(TAG, "init 本地map是否有数据：" + wasLocalLangSavedInMap);
            if (wasLocalLangSavedInMap && onLanguageLoadListener != null) {
                onLanguageLoadListener.onUnNeedWait();
            }
            asyncLoadLangUrl(application, 0, !wasLocalLangSavedInMap, onLanguageLoadListener);
        } else {
            // A stored pack is installed right away and the caller is released. Its version is
            // then sent so the server can offer a newer pack, which is only saved for the next
            // init.
            MultiLangBean langBean = list.get(0);
            if (!langBean.getLanguageEntry().isEmpty()) {
                BaseConstant.sLocaleValues = JsonUtil.fromJson(langBean.getLanguageEntry(), HashMap.class);
            }
            if (onLanguageLoadListener != null) {
                onLanguageLoadListener.onUnNeedWait();
            }
            asyncLoadLangUrl(application, langBean.getVersion(), false, onLanguageLoadListener);
        }
    }

    /**
     * Asks the server for a newer pack of the current language and downloads the ones it lists;
     * on an error or an empty list only signals onUnNeedWait. Returns quietly when there is no
     * listener.
     */
    private void asyncLoadLangUrl(final Context application, final int version, final boolean needWaitFinish, final OnLanguageLoadListener onLoadFinish) {
        if (null == onLoadFinish) {
            return;
        }
        new GetLanguageUrlApi().getLangUrl(application, generateParams(version), new HttpCallback<ResponseLangBean>() {
            @Override
            public void onSuccess(ResponseLangBean data) {
                if (data.getResult().isEmpty()) {
                    onLoadFinish.onUnNeedWait();
                } else {
                    syncDownloadLang(application, data.getResult(), needWaitFinish, onLoadFinish);
                }
            }

            @Override
            public void onError(ApiException e) {
                onLoadFinish.onUnNeedWait();
            }
        });
    }

    /**
     * Builds a one-element request holding the current language code and the version the app
     * already has. For example, code "fr" with nothing stored gives a single entry with version 0.
     */
    private List<LangBean> generateParams(int version) {
        Log.e(TAG, "generateParams 拼接请求参数");

        List<LangBean> request = new ArrayList<>();
        LangBean langBean = new LangBean();
        langBean.setLanguageCode(BaseConstant.sLanguageCode);
        langBean.setVersion(version);
        request.add(langBean);
        return request;
    }

    private void syncDownloadLang(final Context application, final List<LangBean> mList,
                                  final boolean needWaitFinish, final OnLanguageLoadListener listener) {

        // Each listed pack gets its own task and its own DownloadLangUtil, so one failing pack
        // does not stop the others.
        for (int i = 0; i < mList.size(); i++) {
            LangBean bean = mList.get(i);
            executorService.submit(() -> {
                DownloadLangUtil langUtil = new DownloadLangUtil();
                Log.e(TAG, "syncDownloadLang url: " + bean.getUrl());
                langUtil.setInitData(application, bean.getUrl(), bean.getLanguageCode());
                langUtil.setLanguageDownloadListener(new DownloadLangUtil.LanguageDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // The pack is read from language/<code>.json under the app's external
                        // files directory, e.g. "de.json" for code "de".
                        File file = new File(ModuleMultiLangContext.getAppContext().getExternalFilesDir(
                                "language").getAbsolutePath() + File.separator,
                                bean.getLanguageCode() + ".json");
                        try {
                            HashMap<String, String> map = JsonUtil.fromJson(file, HashMap.class);
                            // Only a caller that is waiting gets the new map installed now. In
                            // every case the map is saved, so a later init picks it up from the
                            // database.
                            if (needWaitFinish) {
                                Log.e(TAG, "syncDownloadLang 同步下载成功");
                                BaseConstant.sLocaleValues = map;
                                if (null != listener) {
                                    listener.onLoadFinish();
                                }
                            }
                            saveOthers2Local(bean, map);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse or read failure, a waiting caller is still sent
                            // onLoadFinish so it is not left blocked; the old values stay in
                            // place.
                            if (needWaitFinish && null != listener) {
                                listener.onLoadFinish();
                            }
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        if (needWaitFinish && null != listener) {
                            listener.onLoadFinish();
                        }
                    }
                });
            });
        }
    }

    private List<MultiLangBean> checkLocalLanguages(Context application, String currLang,
                                                    OnLanguageLoadListener onLoadFinish) {
        Log.e(TAG, "checkLocalLanguages App的语言码：" + currLang);

        try {
            // Rows are matched on langCode equal to BaseConstant.sLanguageCode. An empty list
            // sends init down its first-run path.
            List<MultiLangBean> list = new DaoUtil<>(application, MultiLangBean.class).queryWhere("langCode",
                    BaseConstant.sLanguageCode);
            Log.e(TAG, "checkLocalLanguages 数据库是否有当前语言码: " + "当前语言码：" + BaseConstant.sLanguageCode + " <<< list:" + list.size());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // A database failure releases the caller and returns an empty list, so init then
            // behaves as if nothing were stored.
            if (null != onLoadFinish) {
                onLoadFinish.onUnNeedWait();
            }
            return new ArrayList<>();
        }
    }

    /**
     * Stores the pack as one row of code, version and the map re-serialized to JSON, created or
     * updated by createOrUpdate. Failures are only logged.
     */
    private void saveOthers2Local(LangBean bean, HashMap<String, String> languageValues) {
        try {
            DaoUtil<MultiLangBean> daoUtil = new DaoUtil<>(ModuleMultiLangContext.getAppContext(), MultiLangBean.class);
            MultiLangBean langBean = new MultiLangBean();
            langBean.setLangCode(bean.getLanguageCode());
            langBean.setVersion(bean.getVersion());
            langBean.setLanguageEntry(JsonUtil.toJson(languageValues));
            daoUtil.createOrUpdate(langBean);
            Log.e(TAG, "saveOthers2Local 语言落库完成");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getString(Context context, String key, @StringRes int resid) {
        return getStringInternal(context, key, resid);
    }

    /**
     * Lookup order: downloaded map, then the string resource, then a marker. For example, key
     * "title" missing from both gives "LOC_ERR:title". The map must not be null, since get is
     * called on it directly.
     */
    private String getStringInternal(Context context, String key, @StringRes int resid) {
        String result = BaseConstant.sLocaleValues.get(key);
        if (result == null) {
            try {
                result = context.getString(resid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null == result) {
            result = "LOC_ERR:" + key;
        }
        return result;
    }

    public static String getString(String key, @StringRes int stringRes) {
        return getInstance().getString(getContext(), key, stringRes);
    }

    public static String getSpaceString(String key, @StringRes int stringRes, String where) {
        String text = getInstance().getString(getContext(), key, stringRes);
        if ("before".equals(where)) {
            return "\u2000" + text;
        } else if ("after".equals(where)) {
            return text + "\u2000";
        } else if ("beforeAndAfter".equals(where)) {
            return "\u2000" + text + "\u2000";
        }
        return text;
    }

    /**
     * Placeholders are replaced only when all three parameters are non-null and non-empty. For
     * example, "{0} of {1} in {2}" with "2", "5", "x" gives "2 of 5 in x"; an empty param3 returns
     * the text with its placeholders intact.
     */
    public static String getStubText(String key, @StringRes int stringRes,
                                     String param1, String param2, String param3) {
        String text = getInstance().getString(getContext(), key, stringRes);
        if (null == param1 || param1.isEmpty() ||
                null == param2 || param2.isEmpty() ||
                null == param3 || param3.isEmpty())
            return text;
        return text.replace("{0}", param1)
                .replace("{1}", param2)
                .replace("{2}", param3);
    }

    /**
     * Same rule as the three-parameter form: any null or empty parameter returns the text with all
     * its placeholders left as they are.
     */
    public static String getStubText(String key, @StringRes int stringRes,
                                     String param1, String param2, String param3, String param4) {
        String text = getInstance().getString(getContext(), key, stringRes);
        if (null == param1 || param1.isEmpty() ||
                null == param2 || param2.isEmpty() ||
                null == param3 || param3.isEmpty() ||
                null == param4 || param4.isEmpty())
            return text;
        return text.replace("{0}", param1)
                .replace("{1}", param2)
                .replace("{2}", param3)
                .replace("{3}", param4);
    }

    /**
     * All five parameters must be non-null and non-empty before {0} to {4} are replaced.
     */
    public static String getStubText(String key, @StringRes int stringRes,
                                     String param1, String param2, String param3, String param4, String param5) {
        String text = getInstance().getString(getContext(), key, stringRes);
        if (null == param1 || param1.isEmpty() ||
                null == param2 || param2.isEmpty() ||
                null == param3 || param3.isEmpty() ||
                null == param4 || param4.isEmpty() ||
                null == param5 || param5.isEmpty())
            return text;
        return text.replace("{0}", param1)
                .replace("{1}", param2)
                .replace("{2}", param3)
                .replace("{3}", param4)
                .replace("{4}", param5);
    }

    /**
     * A null parameter returns the raw text, but an empty one is allowed here. So "{0}-{1}" with
     * "a" and "" gives "a-".
     */
    public static String getStubText(String key, @StringRes int stringRes, String param1, String param2) {
        String text = getInstance().getString(getContext(), key, stringRes);
        if (null == param1) return text;
        if (param1.isEmpty()) param1 = "";
        if (null == param2) return text;
        if (param2.isEmpty()) param2 = "";
        return text.replace("{0}", param1).replace("{1}", param2);
    }

    /**
     * A null or empty param1 returns the text unchanged, placeholder included.
     */
    public static String getStubText(String key, @StringRes int stringRes, String param1) {
        String text = getInstance().getString(getContext(), key, stringRes);
        if (null == param1 || param1.isEmpty()) return text;
        return text.replace("{0}", param1);
    }

    /**
     * Each parameter is wrapped in <b> tags before the text is parsed as HTML. Even without
     * parameters the text is still passed through Html.fromHtml.
     */
    public static Spanned getHtmlText(String key, @StringRes int stringRes, String param1, String param2) {
        String text = getInstance().getString(getContext(), key, stringRes);
        if (null == param1 || param1.isEmpty()) return Html.fromHtml(text);
        if (null == param2 || param2.isEmpty()) return Html.fromHtml(text);
        return Html.fromHtml(text.replace("{0}", "<b>" + param1 + "</b>")
                .replace("{1}", "<b>" + param2 + "</b>"));
    }

    public static Spanned getHtmlText(String key, @StringRes int stringRes, String param1) {
        String text = getInstance().getString(getContext(), key, stringRes);
        if (null == param1 || param1.isEmpty()) return Html.fromHtml(text);
        return Html.fromHtml(text.replace("{0}", "<b>" + param1 + "</b>"));
    }

    /**
     * Text needs both {0} and {1} markers, which become <b> and </b>. For example, "Pay {0}now{1}"
     * gives the tag-free string "Pay now", taken from the parsed HTML.
     */
    public static String getBoldText(String key, @StringRes int stringRes) {
        String text = getInstance().getString(getContext(), key, stringRes);
        if (!(text.contains("{0}") && text.contains("{1}"))) {
            return text;
        }

        return Html.fromHtml(text.replace("{0}", "<b>").replace("{1}", "</b>")).toString();
    }

    /**
     * Reloads the system locale into BaseConstant and clears the loaded strings before finishing
     * every tracked activity.
     */
    public static void restartApp() {
        initLocalLang();
        Log.e(TAG, "restartApp");
        exitApp();
    }

    /**
     * 系统切换语言时，更新app中的语言变量。
     *
     */
    private static void initLocalLang() {
        // Clearing the map makes lookups fall back to resources until init or a download fills it
        // again. The map must already exist, because clear is called on it.
        Locale currentAppLanguage = getSystemLocal(getContext());
        BaseConstant.sLanguageCode = currentAppLanguage.getLanguage();
        BaseConstant.sCountryCode = currentAppLanguage.getCountry();
        BaseConstant.sLocaleValues.clear();
    }

    /**
     * 获得当前系统的语言设置
     *
     */
    private static Locale getSystemLocal(Context context) {
        // Takes the first entry of the default LocaleList, the user's top preferred locale; the
        // context argument is not consulted.
        return LocaleList.getDefault().get(0);
    }

    public static boolean isRTL() {
        // 0x400000 is ApplicationInfo.FLAG_SUPPORTS_RTL
        boolean isManifestLayoutSet = (ModuleMultiLangContext.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        // Unlike getSystemLocal, this reads Locale.getDefault(). It is RTL only when the manifest
        // flag is set and that locale lays out right to left.
        boolean isCurrentLocaleLayoutRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        return isManifestLayoutSet && isCurrentLocaleLayoutRtl;
    }

    /**
     * Weak references let finished activities be garbage-collected even while they remain on this
     * stack.
     */
    private static Stack<WeakReference<Activity>> sActivity = new Stack<>();

    /**
     * A null activity is ignored; otherwise the activity is pushed on top.
     */
    public static void add(Activity activity) {
        if (activity == null) {
            return;
        }
        WeakReference<Activity> reference = new WeakReference<Activity>(activity);
        sActivity.add(reference);
    }

    /**
     * Matching is by identity, and only the first matching reference is removed before the loop
     * stops.
     */
    public static void remove(Activity activity) {
        for (int i = 0, len = sActivity.size(); i < len; i++) {
            WeakReference<Activity> reference = sActivity.get(i);
            Activity ac = reference.get();
            if (ac == activity) {
                sActivity.remove(reference);
                break;
            }
        }
    }

    private static void exitApp() {
        Log.e(TAG, "exitApp 当前Activity的count:" + sActivity.size());
        // Activities already collected are skipped, and the stack is emptied afterwards so no
        // stale references remain.
        for (int i = 0, len = sActivity.size(); i < len; i++) {
            WeakReference<Activity> reference = sActivity.get(i);
            Activity ac = reference.get();
            if (ac != null) {
                ac.finish();
            }
        }
        if (sActivity != null && sActivity.size() > 0) {
            sActivity.clear();
        }
    }
}
