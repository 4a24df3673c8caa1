/*
 * Groups the string keys under which app settings, push data, channel info, account details and
 * cached page data are stored, so every reader and writer of a value names it through one shared
 * constant. Nothing is stored here: each member is only a key string, and two members can hold the
 * same string.
 */
package com.gartelin.base

/**
 * Members marked const are inlined as literals wherever they are used, while plain val members are
 * read through the object at runtime; either way, only the string each one holds decides which
 * stored value is reached.
 */
object PreferenceKey {

    // push 专用
    const val FCM_TOKEN = "fcm_token"
    const val FCM_TOPIC = "fcm_topic_"
    // 是否第一次打开app
    const val FIRST_OPEN_APP = "first_open_app"

    // 渠道号
    val PID = "channelpid"

    val CID = "cid"

    // 设备imei imsi
    val HK_IMEI = "hkimei"

    val ISPULL = "pulled"

    val PHONE_MODEL = "phonemodel"

    //账号信息
    val ACCOUNT_TOKEN = "a_token"

    /**
     * Like ACCOUNT_BIND_PHONE and ACCOUNT_UIDS, this account key's string lacks the "a_" prefix
     * that the other ACCOUNT_ keys use.
     */
    val ACCOUNT_IS_GUEST = "is_guest"

    val ACCOUNT_NICKNAME = "a_nickname"

    val ACCOUNT_HEADURL = "a_headurl"

    val ACCOUNT_BGIMG = "a_bg_img"

    val ACCOUNT_VIPLEVEL = "a_viplevel"

    val ACCOUNT_DESC = "a_desc"

    val ACCOUNT_DESC_EXTRA = "a_descextra"

    val ACCOUNT_UID = "a_uid"

    val ACCOUNT_SEX = "a_ssex"

    val ACCOUNT_REGION = "a_region"

    val ACCOUNT_BIND_PHONE = "account_bind_phone"

    // 版本开闭
    val SWITCH_VERSION = "version_swtich_off"

    val ACCOUNT_PAGE = "a_home_page"

    // 认证状态
    val ACCOUNT_AUTH_STATE = "a_auth_state"

    val ACCOUNT_MOBILE = "a_mobile"

    val ACCOUNT_AUTHID_INFO = "a_authid_info"

    val ACCOUNT_SHAREURL = "a_shareurl"

    val ACCOUNT_VALIDATE_FLAG = "a_validate_flag"
    // UPLOADCONTACT_TIME 与 KEY_UPLOAD_CONTACT_TIME 使用同一个键
    val UPLOADCONTACT_TIME = "contacttime"
    val KEY_PHONE_CODE = "phone_code"
    /**
     * Because this holds the same string as UPLOADCONTACT_TIME, a value written under either name
     * is read back under the other, and changing only one of the two strings would split them into
     * separate entries.
     */
    val KEY_UPLOAD_CONTACT_TIME = "contacttime"

    val SINA_NAME = "sina_name"

    val SINA_TOKEN = "sina_token"

    val RELEASE_SINA = "release_sina"

    // 图片同步到gallery里面的开关字段
    val SYNC_GALLERY = "sync_gallery"

    /**
     * Unlike its neighbours, this member's name is not upper case, so callers must refer to it as
     * UrlType exactly.
     */
    val UrlType = "sUrlHostType"

    // google play 下载reffer
    val GOOGLE_PLAY_REFFER = "google_play_reffer"

    val KEY_AGREE_POLICY = "agree_policy"

    val KEY_FIRST_SCHEME = "first_scheme"

    // 推送 token 是否已绑定标志
    val KEY_PUSH_TOKEN_BOND = "push_token_bind"

    // 上传通讯录标志
    val UPLOADCONTACT_FLAG = "upload_contact_flag"

    // 账号uid
    val ACCOUNT_UIDS = "account_uids"

    /**
     * uid多用户保存
     */
    val KEY_ACCOUNT_UIDS = "key_account_uids"

    val PULL_APP_ALL_CONFIG = "pull_app_all_config"

    val GET_UUID_KEY = "get_uuid_key"

    val KEY_STATUS_COULDCTRL = "status_couldctrl"

    val KEY_SHOW_TIPTOLOGIN = "show_tiptologin"

    val KEY_TYPE_USER = "type_user"

    val KEY_OLD_VERSION = "old_version"

    val KEY_SET_UP_AS = "set_up_as"

    val KEY_SET_CHANGE_TIME = "set_up_change_time"

    val KEY_SAVE_CURRENT_IMAGE_URL = "save_current_image_url"

    val KEY_DO_REQUEST_STATE = "key_do_request_state"

    val KEY_FIND_TOP = "key_find_top"
    val KEY_FIND_TYPE_DATA = "key_find_type_data"
    val COMMENT_BIGIMAGEFLOW = "commentInBigimageflow"
    val KEY_HOME2_TYPE_DATAS = "key_home2_type_datas"
    val KEY_HOME_SUBSCRIBE_TYPE_DATAS = "key_home_subscribe_type_datas"
    const val KEY_COLLECT_WINDOW_REMINDER = "collect_window_reminder"
    val KEY_SHOW_PULISH_GUIDE = "key_show_publish_guide"
    const val KEY_USER_TYPE_CHANNEL = "user_type_channel"
    val KEY_USER_PSEUDO_ID = "user_pseudo_id"
}
