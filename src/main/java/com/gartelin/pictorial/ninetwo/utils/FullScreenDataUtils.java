/*
 * Holds static image lists keyed by the "from" value turned into a string, so that one screen can
 * pass a list to a full-screen view. set stores a copy of the list, get returns a new list holding
 * the stored items, and clear empties the stored list in place while keeping its key. None of
 * these methods are synchronized.
 */
package com.gartelin.pictorial.ninetwo.utils;

import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullScreenDataUtils {
    public static HashMap<String, List<DetailPageBean>> mImageDataMap;

    public static ArrayList<DetailPageBean> getImageDataList(int from) {
        ArrayList<DetailPageBean> list = new ArrayList<>();
        if(mImageDataMap != null) {
            for (Map.Entry<String, List<DetailPageBean>> mapEntry : mImageDataMap.entrySet()) {
                String key = mapEntry.getKey();
                List<DetailPageBean> value = mapEntry.getValue();
                // Matches only the key String.valueOf(from); an unknown key or an unset map
                // returns an empty list.
                if (String.valueOf(from).equals(key)) {
                    list.addAll(value);
                }
            }
        }
        return list;
    }

    public static void setImageDataList(int from, List<DetailPageBean> list) {
        // A null or empty list is ignored, so any list already stored under that key stays.
        if(list == null || list.size() <= 0) {
            return ;
        }

        ArrayList<DetailPageBean> fullScreenList = new ArrayList<>();
        fullScreenList.addAll(list);

        if (mImageDataMap == null) {
            mImageDataMap = new HashMap<>();
        }
        // Replaces any earlier list stored under the same key.
        mImageDataMap.put(String.valueOf(from), fullScreenList);
    }

    public static void clearImageData(int from) {
        if(mImageDataMap != null) {
            for (Map.Entry<String, List<DetailPageBean>> mapEntry : mImageDataMap.entrySet()) {
                String key = mapEntry.getKey();
                List<DetailPageBean> value = mapEntry.getValue();
                if (String.valueOf(from).equals(key)) {
                    // Empties the stored copy only; lists that get returned earlier are separate
                    // and keep their items.
                    value.clear();
                }
            }
        }
    }
}
