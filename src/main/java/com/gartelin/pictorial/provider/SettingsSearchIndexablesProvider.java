/*
 * Supplies the system settings search with four fixed entries for this app, and tells it for each
 * entry whether that entry is currently enabled. queryRawData and queryNonIndexableKeys both call
 * initSearchData first. That call fills the shared mSearchItems list once and leaves it unchanged
 * on later calls. Each SearchItem holds one row array laid out in INDEXABLES_RAW_COLUMNS order,
 * which queryRawData hands straight to a MatrixCursor. queryNonIndexableKeys reads two Prefs
 * switches and emits one "key;enable" or "key;disable" row per entry, while queryXmlResources
 * returns an empty cursor.
 */
package com.gartelin.pictorial.provider;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;
import android.text.TextUtils;

import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ui.SettingActivity;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;
import java.util.List;

public class SettingsSearchIndexablesProvider extends SearchIndexablesProvider {

    private static final String TAG = "SearchIndex";

    private static final String CURRENT_PACKAGE_NAME = "com.gartelin.pictorial";
    private static final int DEFAULT_USER_ID = -1;

    private static final String SPECIAL_VARIABLE_ENABLE = "enable";
    private static final String SPECIAL_VARIABLE_DISABLE = "disable";
    private static final String SEPARATOR = ";";

    /**
     * Passed in place of a string resource id; getString maps it to null instead of calling
     * Context.getString, so every item's two summary columns stay null.
     */
    private static final int EMPTY_RES_ID = -1;

    private static final int RANK_ONE = 1;
    /**
     * Filled by initSearchData and kept for the provider's lifetime; both query methods walk it in
     * insertion order, so that order is the row order of both cursors.
     */
    private List<SearchItem> mSearchItems = new ArrayList<SearchItem>();

    private boolean sysSearch() {
        return Prefs.canSearch(getContext(), true);
    }

    private boolean picSwitch() {
        return Prefs.isPictorial(getContext(), true);
    }

    /**
     * Returns at once once the list has entries, so repeated queries add no duplicates. The first
     * call adds four items that differ only in key and title: all have rank 1, the same icon and
     * the screen title pictorial_name, and open SettingActivity in this package with ACTION_MAIN.
     */
    public void initSearchData(Context context) {
        if (null != mSearchItems && mSearchItems.size() > 0) {
            return;
        }
        autoAddItems(SearchItem.Builder.build(
                context, RANK_ONE, R.mipmap.hk_setting_icon, "hk_pictorial", R.string.pictorial_name,
                EMPTY_RES_ID, EMPTY_RES_ID, new int[]{R.string.pictorial_name},
                SettingActivity.class.getName(), Intent.ACTION_MAIN, CURRENT_PACKAGE_NAME,
                SettingActivity.class.getName(), null, null, DEFAULT_USER_ID));
        autoAddItems(SearchItem.Builder.build(
                context, RANK_ONE, R.mipmap.hk_setting_icon, "hk_update_check", R.string.update_check,
                EMPTY_RES_ID, EMPTY_RES_ID, new int[]{R.string.pictorial_name},
                SettingActivity.class.getName(), Intent.ACTION_MAIN, CURRENT_PACKAGE_NAME,
                SettingActivity.class.getName(), null, null, DEFAULT_USER_ID));
        autoAddItems(SearchItem.Builder.build(
                context, RANK_ONE, R.mipmap.hk_setting_icon, "hk_adv_setting", R.string.adv_setting,
                EMPTY_RES_ID, EMPTY_RES_ID, new int[]{R.string.pictorial_name},
                SettingActivity.class.getName(), Intent.ACTION_MAIN, CURRENT_PACKAGE_NAME,
                SettingActivity.class.getName(), null, null, DEFAULT_USER_ID));
        autoAddItems(SearchItem.Builder.build(
                context, RANK_ONE, R.mipmap.hk_setting_icon, "hk_about_me", R.string.about_app,
                EMPTY_RES_ID, EMPTY_RES_ID, new int[]{R.string.pictorial_name},
                SettingActivity.class.getName(), Intent.ACTION_MAIN, CURRENT_PACKAGE_NAME,
                SettingActivity.class.getName(), null, null, DEFAULT_USER_ID));
    }

    @Override
    public Cursor queryXmlResources(String[] projection) {
        // No XML preference screens are offered; the empty cursor still carries the contract's
        // column names.
        return new MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS);
    }

    @Override
    public Cursor queryRawData(String[] aStrings) {
        SLog.i(TAG, "queryRawData query raw data");
        initSearchData(getContext());
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        // Each row is the item's own mRef array, already in the column order the SearchItem
        // setters fill.
        for (SearchItem searchItem : mSearchItems) {
            cursor.addRow(searchItem.create());
        }

        return cursor;
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] aStrings) {
        SLog.i(TAG, "queryNonIndexableKeys strings");
        initSearchData(getContext());
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);

        // The pictorial switch is read only when the search switch is on; otherwise picSwitch
        // stays false and every entry is reported as disabled.
        boolean sysSwitch = sysSearch();
        boolean picSwitch = false;
        if (sysSwitch) {
            picSwitch = picSwitch();
        }
        for (SearchItem searchItem : mSearchItems) {
            boolean value = false;
            // With search on and pictorial off, only hk_pictorial gets true, giving
            // "hk_pictorial;enable" and "hk_update_check;disable" and so on; with both on, all
            // four end in ";enable"; with search off, all four end in ";disable".
            if (sysSwitch && (picSwitch || "hk_pictorial".equalsIgnoreCase(searchItem.getKey()))) {
                value = true;
            }
            String key = searchItem.getKey();
            String no_indexKey = getSpecialKey(key, value);
            SLog.i(TAG, "queryNonIndexableKeys key = " + key + ", value = " + value + ", nonIndexKey = " + no_indexKey + " sysSwitch:" + sysSwitch + " picSwitch:" + picSwitch);
            // getSpecialKey returns null for a null key, and such an item adds no row.
            if (!TextUtils.isEmpty(no_indexKey)) {
                cursor.addRow(new Object[]{no_indexKey});
            }
        }
        return cursor;
    }

    // Builds "<key>;enable" or "<key>;disable".
    private static String getSpecialKey(String key, boolean value) {
        // A null key gives null rather than "null;disable", so the caller can skip the item.
        if (key == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(key);
        sb.append(SEPARATOR).append(value ? SPECIAL_VARIABLE_ENABLE : SPECIAL_VARIABLE_DISABLE);
        return sb.toString();
    }

    private void autoAddItems(SearchItem searchItem) {
        mSearchItems.add(searchItem);
    }

    /**
     * One raw-data row, built through chained setters that each write a fixed slot of mRef and
     * return this.
     */
    private static class SearchItem {
        Object[] mRef;

        SearchItem() {
            // Sized from the contract so a row always has the cursor's column count; slots that no
            // setter writes stay null.
            mRef = new Object[SearchIndexablesContract.INDEXABLES_RAW_COLUMNS.length];
        }

        /**
         * Returns mRef itself. The index each setter below writes must match that column's
         * position in INDEXABLES_RAW_COLUMNS, because the array reaches MatrixCursor.addRow
         * unchanged.
         */
        public Object[] create() {
            return mRef;
        }

        public SearchItem setRank(int rank) {
            mRef[0] = rank;
            return this;
        }

        public SearchItem setTitle(String title) {
            mRef[1] = title;
            return this;
        }

        public SearchItem setSummaryOn(String summaryOn) {
            mRef[2] = summaryOn;
            return this;
        }

        public SearchItem setSummaryOff(String summaryOff) {
            mRef[3] = summaryOff;
            return this;
        }

        public SearchItem setEntries(Object entries) {
            mRef[4] = entries;
            return this;
        }

        public SearchItem setKeyWords(String keyWords) {
            mRef[5] = keyWords;
            return this;
        }

        public SearchItem setScreenTitle(String screenTitle) {
            mRef[6] = screenTitle;
            return this;
        }

        public SearchItem setClassName(String clsName) {
            mRef[7] = clsName;
            return this;
        }

        public SearchItem setIconResID(int iconResId) {
            mRef[8] = iconResId;
            return this;
        }

        public SearchItem setIntentAction(String intentAction) {
            mRef[9] = intentAction;
            return this;
        }

        public SearchItem setIntentTargetPackageName(String intentTargetPackage) {
            mRef[10] = intentTargetPackage;
            return this;
        }

        public SearchItem setIntentTargetClassName(String intentTargetClassName) {
            mRef[11] = intentTargetClassName;
            return this;
        }

        public SearchItem setKey(String key) {
            mRef[12] = key;
            return this;
        }

        public SearchItem setUserID(int userID) {
            mRef[13] = userID;
            return this;
        }

        public String getKey() {
            // Reads back the slot setKey writes; the cast holds because only setKey stores into
            // slot 12.
            return (String) mRef[12];
        }

        public static class Builder {
            /**
             * Converts the title and summary ids to text through getString, so any of them equal
             * to EMPTY_RES_ID becomes null. It joins the screen-title ids through
             * getArrayScreenTitle and copies the other values into their slots as given.
             */
            public static SearchItem build(Context context, int rank, int iconResId, String key, int titleResId, int summaryOnRedid, int summaryOffResId, int[] screenTitleResId,
                                    String className, String intentAction, String intentTargetPackage, String intentTargetClass, Object entries, String keyWords, int userId) {
                return new SearchItem()
                        .setRank(rank)
                        .setIconResID(iconResId)
                        .setKey(key)
                        .setTitle(getString(context, titleResId))
                        .setSummaryOn(getString(context, summaryOnRedid))
                        .setSummaryOff(getString(context, summaryOffResId))
                        .setScreenTitle(getArrayScreenTitle(context, screenTitleResId))
                        .setClassName(className)
                        .setIntentAction(intentAction)
                        .setIntentTargetPackageName(intentTargetPackage)
                        .setIntentTargetClassName(intentTargetClass)
                        .setEntries(entries)
                        .setKeyWords(keyWords)
                        .setUserID(userId);
            }
        }
    }

    private static String getString(Context context, int resId) {
        // Maps the EMPTY_RES_ID marker to null; any other id goes to Context.getString.
        if (resId == EMPTY_RES_ID) {
            return null;
        }
        return context.getString(resId);
    }

    private static String getArrayScreenTitle(Context context, int[] resId) {
        // Joins the resolved strings with ";": ids resolving to "A" and "B" give "A;B", and a
        // single id gives its string alone. An empty array gives "", and an EMPTY_RES_ID entry
        // appends the text "null", since StringBuilder.append writes a null String that way.
        StringBuilder sb = new StringBuilder();
        int length = resId.length;
        for (int i = 0; i < length; i++) {
            String s = getString(context, resId[i]);
            sb.append(s);
            if (i != length - 1) {
                sb.append(SEPARATOR);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onCreate() {
        // Does no setup and reports false; the item list is built lazily on the first query
        // instead.
        return false;
    }
}
