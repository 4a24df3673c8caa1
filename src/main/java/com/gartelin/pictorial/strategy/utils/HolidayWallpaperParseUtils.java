/*
 * Turns the remote holiday config, a JSON array of objects, into a map keyed by each object's
 * "region". Missing fields default to showHolidayWallpaper 1, work 5 and an empty preload-time
 * list. Null array entries are skipped. The result is never null: empty or malformed input yields
 * an empty map, because the JSONArray constructor throws before any entry is added.
 */
package com.gartelin.pictorial.strategy.utils;

import android.text.TextUtils;

import com.gartelin.pictorial.strategy.api.HolidayWallpaperConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayWallpaperParseUtils {

    public static HashMap<String, HolidayWallpaperConfig> parse(String json) {
        HashMap<String, HolidayWallpaperConfig> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object == null) {
                        continue;
                    }
                    String region = object.optString("region");

                    // Defaults to 1, so an entry that leaves this field out is treated as enabled.
                    int showHolidayWallpaper = object.optInt("showHolidayWallpaper", 1);
                    int work = object.optInt("work", 5);

                    JSONArray preLoadTimes = object.optJSONArray("holidayPreLoadTime");
                    List<String> list = new ArrayList<>();
                    if (preLoadTimes != null) {
                        for (int j = 0; j < preLoadTimes.length(); j++) {
                            list.add(preLoadTimes.optString(j));
                        }
                    }
                    HolidayWallpaperConfig config = new HolidayWallpaperConfig(region, showHolidayWallpaper, work, list);
                    // A repeated region overwrites the earlier entry. An object without "region"
                    // is stored under the empty-string key.
                    map.put(region, config);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
