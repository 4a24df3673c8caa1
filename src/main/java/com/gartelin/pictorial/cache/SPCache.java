/*
 * Holds only string constants, split by prefix into FILE_ names and KEY_ names.
 */
package com.gartelin.pictorial.cache;

public interface SPCache {
    String FILE_LOWER_REQUEST = "file_lower_request";
    String FILE_HOME_DATA_CACHE = "file_home_data_cache";
    String FILE_HOME_SUBSCRIBE_DATA_CACHE = "file_home_subscribe_data_cache";

    String FILE_PERSONAL_DATA_CACHE = "file_personal_data_cache";
    String FILE_AGREE_OTA = "file_agree_ota";
    String FILE_WALLPAPER_NO_PROMPT = "file_wallpaper_no_prompt";
    /**
     * Its value does not carry the file_ prefix used by the other FILE_ values.
     */
    String FILE_WALLPAPER_RETRY = "wallpaper_retry";

    String KEY_LAST_SUCCESS_REQUEST_HOLIDAY = "key_last_success_request_holiday";

    /**
     * Its value contains an extra "a_" segment that the constant name does not show.
     */
    String KEY_LAST_SUCCESS_REQUEST_PASSIVE = "key_a_last_success_request_passive";
    String KEY_STORY_EVERY_TIME = "key_story_every_time";
    String KEY_REPORT_PASSIVE_BURIED = "key_report_passive_buried";
    String KEY_LAST_REQUEST_AB = "key_last_request_ab";

    String KEY_PASSIVE_REC_EVERY_DAY = "key_passive_rec_every_day";

    String KEY_PRELOAD_HOME_DATA = "key_preload_home_data";
}
