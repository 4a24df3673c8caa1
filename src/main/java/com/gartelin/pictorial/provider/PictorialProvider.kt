/*
 * Serves a content provider that system UI or other apps query and write to for lock-screen
 * wallpaper data. Table URIs read and write rows of table_detailpagebean through the database
 * handle opened in onCreate. Inserts on keyguard paths trigger actions instead: opening an image's
 * deep link or web page, or recording a show or click event for analytics. Queries on keyguard
 * paths return the image list from the strategy controller, or small in-memory cursors built on
 * the spot. The static UriMatcher maps each path to an integer code, and insert and query branch
 * on that code.
 */
package com.gartelin.pictorial.provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle

import com.gartelin.base.BaseConstant
import com.gartelin.base.BaseContext
import com.gartelin.database.DBUtils
import com.gartelin.pictorial.R
import com.gartelin.pictorial.base.PictorialApp
import com.gartelin.pictorial.firebase.Analytics
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.utils.DetailBeanUtils
import com.gartelin.pictorial.passiveburiedshow.PassiveBuriedShowUtils
import com.gartelin.pictorial.passiveburiedshow.bean.PassiveBuriedShowBean
import com.gartelin.pictorial.strategy.StrategyController
import com.gartelin.pictorial.strategy.StrategyControllerProducer
import com.gartelin.pictorial.ui.MagazineWebviewActivity
import com.gartelin.pictorial.utils.KeyguardUtil
import com.gartelin.pictorial.utils.OpenUtil
import com.gartelin.pictorial.utils.Prefs
import com.gartelin.pictorial.utils.SLog
import com.gartelin.pictorial.utils.TextUtils

import java.lang.ref.WeakReference

import kotlin.math.abs

class PictorialProvider : ContentProvider() {
    /**
     * Read only by isValid; no method shown here assigns it, so it keeps its initial 0.
     */
    private var lastSyncTime: Long = 0
    /**
     * Set in onCreate; every CRUD method uses it, so none of them may run before onCreate.
     */
    private lateinit var db: SQLiteDatabase
    /**
     * The URI is logged but never matched, so any URI, registered or not, deletes from
     * table_detailpagebean using the caller's selection.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        SLog.i(
            TAG,
            "delete uri:" + uri + " selection: " + selection + " selectionArgs:" + toStr(
                selectionArgs
            )
        )
        val db: SQLiteDatabase = this.db
        val DB_TABLE1 = "table_detailpagebean"
        return db.delete(DB_TABLE1, selection, selectionArgs)
    }

    /**
     * Declares no MIME type for any URI.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Only the table code stores a row. The deeplink and buried-point codes run side effects and
     * leave rowId at 0, so the returned URI ends in /0. Unregistered or unhandled codes (2 and 3)
     * do the same. A failed table insert returns -1, which is appended as /-1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        SLog.i(
            TAG,
            "insert  uri:" + uri + " values:" + if (values != null) values.toString() else ""
        )
        val table: Int = mMatcher.match(uri)
        var rowId: Long = 0
        // Codes 2 and 3 have no branch here, so those URIs do nothing.
        when (table) {
            table_operator -> rowId = this.db.insert("table_detailpagebean", null, values)
            keyguard_pictorial_deeplink_click_code -> dplink(context, values)
            keyguard_buried_point_code -> buriedShow(values)
        }
        return ContentUris.withAppendedId(uri, rowId)
    }

    override fun onCreate(): Boolean {
        db = DBUtils.get(context)
        return true
    }

    /**
     * Registered codes choose the cursor first. The tips URI is then checked by full Uri equality
     * instead of the matcher, because its path is not registered. Any other URI gets null.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        SLog.i(
            TAG,
            "[imageStratergy]query uri:" + uri + " selection: " + selection + " selectionArgs:" + toStr(
                selectionArgs
            ) + " sortOrder:" + sortOrder
        )
        var cursor: Cursor? = null
        val uriCode: Int = mMatcher.match(uri)
        when (uriCode) {
            table_operator -> {
                val DB_TABLE = "table_detailpagebean"
                cursor = db.query(DB_TABLE, projection, selection, selectionArgs, null, null, sortOrder, null)
            }
            keyguard_image_list_code -> {
                // A missing or empty selectionArgs counts as "1". With "1", an open magazine web
                // view activity is finished before the image list is built. Any other first
                // argument leaves it open. The same args are then passed on to the strategy
                // controller.
                var oldLauncher = "1"
                if (selectionArgs != null && selectionArgs.size > 0) {
                    oldLauncher = selectionArgs.get(0)
                }
                if ("1".equals(oldLauncher, true)) {
                    if (BaseConstant.webviewActivity != null) {
                        BaseConstant.webviewActivity.finish()
                    }
                }
                cursor = StrategyControllerProducer.getStrategyController()
                    .providerImgForSystemUI(context, selectionArgs)
            }
            keyguard_message_view_show_code -> cursor = showMsg
            keyguard_holiday_wallpaper_switch -> {
                cursor = getHolidayWallpaperSwitch();
            }
        }
        // The stored counter goes up on every tips query, even when creatTipMsg returns null. For
        // example, a stored 3 becomes 4.
        if (uri == KEYGUARD_TIPS_FOR_USE) {
            val tip = creatTipMsg()
            Prefs.setCountTipGotoPictorial(
                context,
                Prefs.getCountTipGotoPictorial(context, 0) + 1
            )
            return tip // 小提示。
        }
        return cursor
    }

    /**
     * True when at least 1000 ms separate now from lastSyncTime, in either direction because of
     * abs. For example, 500 ms apart gives false and 1500 ms gives true.
     */
    private val isValid: Boolean
        private get() {
            val cur = System.currentTimeMillis()
            val spec = abs(cur - lastSyncTime)
            return spec >= 1000L
        }

    /**
     * Always writes to table_detailpagebean, whatever the URI. Any exception is printed and
     * swallowed, so the caller sees 0 rows, and the logged result shows the same 0.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        var ret = 0
        try {
            val TABLE_NAME: String = "table_detailpagebean"
            ret = db.update(TABLE_NAME, values, selection, selectionArgs)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SLog.i(
            TAG, "update uri:" + uri + " selection: " + selection + " selectionArgs:" + toStr(
                selectionArgs
            ) + " values:" + (if (values != null) values.toString() else "") + " result:" + ret
        )
        return ret
    }

    /**
     * Wraps each element in brackets: ["a","b"] gives "[a][b]". A null or empty array gives "".
     */
    private fun toStr(arr: Array<out String>?): String {
        val builder = StringBuilder()
        if (arr != null) {
            for (item in arr) {
                builder.append("[").append(item).append("]")
            }
        }
        return builder.toString()
    }

    /**
     * Records a lock-screen event from keys "category", "imageId" and "eventname". Category
     * "10000" with "show" records an exposure. Category "10001" with "click" records a click. Any
     * other pair is only logged.
     */
    private fun buriedShow(values: ContentValues?) {
        SLog.i(TAG, "buriedShow...")
        if (values == null) {
            SLog.e(TAG, "buriedShow values is empty")
            return
        }
        val category: String? = values.getAsString("category")
        val imageId: String? = values.getAsString("imageId")
        // Assigned before validation, so calls that are later rejected still overwrite the shared
        // id, even with null.
        BaseConstant.buriedShowImageId = imageId
        val eventName: String? = values.getAsString("eventname")

        if (TextUtils.empty(category) || TextUtils.empty(imageId) || TextUtils.empty(eventName)) {
            SLog.e(
                TAG, "buriedShow params error,category:" + category + " imageId:" + imageId +
                        " eventName:" + eventName
            )
            return
        }

        val bundle: Bundle = Bundle()
        if (category == "10000") {
            if ("show".equals(eventName)) {
                // A missing DB row does not stop the show path. Reports fall back to image_type
                // "1" and carry only the image id.
                val imageBean: DetailPageBean? = getImg(getContext(), imageId)
                if (imageBean != null) {
                    bundle.putString("image_type", imageBean.imageType)
                }
                bundle.putString("normal", imageId)

				val strategyController: StrategyController = StrategyControllerProducer.getStrategyController()
				// Runs before the report is built, so the exposure list and preload see the image
				// even if the rest of the reporting fails.
				strategyController.addExposureImgList(
					BaseContext.getAppContext(),
					imageId,
					"source_from_passive_lock_screen"
				)
                //提前预加载图片
				strategyController.preloadImgListFromLock(imageId)
                val builder: AppEventBeanBuilder = AppEventBeanBuilder()
                if (imageBean != null) {
                    // Click type 0 reports the deep link and every other type reports the click
                    // URL. show_more here depends only on whether content is non-empty.
                    val image_more: String? =
                        if (imageBean.clickType == 0) imageBean.deepLink else imageBean.clickurl
                    val more: Boolean = !TextUtils.empty(imageBean.content)
                    builder.image_more(image_more).show_more(if (more) "1" else "0")
                        .image_type(if (TextUtils.empty(imageBean.imageType)) "1" else imageBean.imageType)
                        .image_id(imageId).image_authorid(imageBean.authorId)
                        .collections_id(imageBean.getAlbumId().toString())
                        .recExtInfo(imageBean.getRecExt())
                } else {
                    builder.image_type("1").image_id(imageId)
                }
				// Stores a local show record with user id, image id, type (defaulting to "1") and
				// the current time. It also bumps the shared passive show counter once per
				// accepted show event.
				val bean = PassiveBuriedShowBean()
				bean.setUserId(HkAccount.getInstance().mUID)
				bean.setImageId(imageId)
				bean.setImageType(
					if (imageBean == null || TextUtils.empty(imageBean.imageType)) "1" else imageBean.imageType
				)
				bean.seteTime(System.currentTimeMillis())
				PassiveBuriedShowUtils.savePassiveBuriedBean(BaseContext.getAppContext(), bean)
				++BaseConstant.passiveImgShowCount
				AppEventReportUtils.getInstance()
					.App_Image_Normal_Show_Report("normal", builder.build())
            } else {
                SLog.w(
                    TAG,
                    "not support eventName,category:" + category + " imageId:" + imageId + " eventName:" + eventName
                )
            }
        } else if ("10001" == category) {
            if ("click" == eventName) {
                // Unlike the show path, a click on an image that is not in the DB is dropped
                // without any report.
                val imageBean: DetailPageBean? = getImg(getContext(), imageId)
                if (imageBean == null) {
                    SLog.w(
                        TAG,
                        "not support ImageResource imageId:" + imageId + " eventName:" + eventName
                    )
                    return
                }
                // Only types 0, 1 and 2 log a click event here. Any other type skips this, but the
                // click report below is still sent.
                when (imageBean.clickType) {
                    0 -> Analytics.get()
                        .eventImgClick("normal", "click_deeplink", imageId, imageBean.imageType)
                    1 -> Analytics.get()
                        .eventImgClick("normal", "click_url", imageId, imageBean.imageType)
                    2 -> Analytics.get()
                        .eventImgClick("normal", "click_webview", imageId, imageBean.imageType)
                }
                val image_more: String? =
                    if (imageBean.clickType == 0) imageBean.deepLink else imageBean.clickurl
                // This differs from the show path. It is 1 only when moreType is non-zero, the
                // subtitle is non-empty, and a deep link or a click URL exists. For example,
                // moreType 0 always gives 0.
                var more: Int =
                    if (imageBean.moreType != 0 && !TextUtils.empty(imageBean.subTitle) &&
                        (!TextUtils.empty(imageBean.deepLink) ||
                                !TextUtils.empty(imageBean.clickurl))
                    ) 1 else 0
                AppEventReportUtils.getInstance().App_Normal_ImageClick_Report(
                    "normal",
                    AppEventBeanBuilder().element_name("Advertisement")
                        .image_more(image_more)
                        .show_more(if (more != 0) "1" else "0")
                        .image_type(if (TextUtils.empty(imageBean.imageType)) "1" else imageBean.imageType)
                        .image_id(imageId)
                        .image_authorid(imageBean.authorId).collections_id(imageBean.albumId.toString())
                        .recExtInfo(imageBean.recExt).build()
                )

            } else {
                SLog.w(
                    TAG,
                    "not support eventName,category:" + category + " imageId:" + imageId + " eventName:" + eventName
                )
            }
        } else {
            SLog.w(
                TAG,
                "not support category:" + category + " imageId:" + imageId + " eventName:" + eventName
            )
        }
    }

    /**
     * Validates the context, the "imageId" value and the DB row, logging and returning at the
     * first failure. It then passes the row's link fields to startDeeplink.
     */
    private fun dplink(context: Context?, values: ContentValues?) {
        SLog.i(TAG, "dplink")
        if (values == null || context == null) {
            SLog.e(TAG, "ContentValues is empty or context is empty")
            return
        }
        val imageId: String? = values.getAsString("imageId")
        if (TextUtils.empty(imageId)) {
            SLog.e(TAG, "imageId is empty !")
            return
        }
        val imageBean: DetailPageBean? = getImg(context, imageId)
        if (imageBean == null) {
            SLog.e(TAG, " imgId error,can not find in db! imgId:$imageId")
            return
        }
        startDeeplink(context, imageBean.deepLink, imageBean.clickurl, imageId, imageBean.clickType, imageBean.imageType)
    }

    /**
     * Tries in order: the in-app web view for click type 2, then a direct hkmagazine deep link for
     * type 0, and otherwise unlocking the screen before opening. Any Throwable is logged, not
     * rethrown.
     */
    private fun startDeeplink(
        context: Context?,
        dplink: String?,
        url: String?,
        imageId: String?,
        clickType: Int,
        type: String?
    ) {
        if (context == null) {
            SLog.i(
                TAG,
                "context is empty"
            )
            return
        }

        try {
            // The provider's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start the web view. This branch does not unlock the keyguard first.
            if (2 == clickType) {
                //跳转内置webview
                val intent = Intent(context, MagazineWebviewActivity::class.java)
                intent.putExtra("key_url", url)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                Analytics.get().eventImgClick(
                    "normal",
                    "click_webview",
                    imageId,
                    type
                )
                return
            }

            if (!TextUtils.empty(dplink) && clickType == 0) {
                // This is a substring test, not a prefix test, so a link that only contains the
                // scheme also opens directly without an unlock. Other deep links fall through to
                // the unlock path.
                if (dplink!!.contains("hkmagazine://")) {
                    OpenUtil.openDeepLink(context, dplink)
                    Analytics.get().eventImgClick(
                        "normal",
                        "click_deeplink",
                        imageId,
                        type
                    )
                    return
                }
            }

            // Opening third-party apps or a browser waits for a successful unlock. Cancel and
            // error do nothing, so no event is logged in those cases.
            PictorialApp.getKeyguardUtil()
                .unlockScreen(
                    context,
                    KeyguardUtil.Keyguard_Type.SYSTEMUI_START_THIRD_OR_BROWSER,
                    WeakReference<KeyguardUtil.KeyguardListener>(object :
                        KeyguardUtil.KeyguardListener {
                        override fun onSucceed() {
                            var result = false
                            // For type 0, the deep link is tried first and returns on success. A
                            // failed deep link, or any other type, falls back to the web URL.
                            if (!TextUtils.empty(dplink) && clickType == 0) {
                                result = OpenUtil.openDeepLink(context, dplink)
                            }
                            if (result) {
                                Analytics.get().eventImgClick(
                                    "normal",
                                    "click_deeplink",
                                    imageId,
                                    type
                                )
                                return
                            }
                            result = OpenUtil.openWebUrl(context, url)
                            // click_url is logged whether or not openWebUrl succeeded, and
                            // failures are only logged as errors.
                            Analytics.get().eventImgClick(
                                "normal",
                                "click_url",
                                imageId,
                                type
                            )
                            if (!result) {
                                SLog.e(
                                    TAG,
                                    "startDeeplink failed, url:$url dplink: $dplink"
                                )
                            }
                        }

                        override fun onCancel() {}
                        override fun onError() {}
                    })
                )
        } catch (throwable: Throwable) {
            SLog.e(
                TAG,
                "startDeeplink Throwable",
                throwable
            )
        }
    }

    private fun getImg(context: Context?, imgId: String?): DetailPageBean? {
        return DetailBeanUtils.getDetailImage(context, imgId)
    }

    /**
     * Builds a one-row cursor whose two columns both hold the same drawable resource id. Any
     * failure yields null instead of a cursor.
     */
    private val showMsg: Cursor?
        private get() {
            var matrixCursor: MatrixCursor? = null
            try {
                val columns = arrayOf("entryImageId","entryImageIdBottom")
                matrixCursor = MatrixCursor(columns, 2)
                matrixCursor.addRow(
                    arrayOf(
                        R.drawable.kgd_pictorial_affordance_icon,
                        R.drawable.kgd_pictorial_affordance_icon
                    )
                )
            } catch (e: Throwable) {
                return null
            }
            return matrixCursor
        }

    /**
     * Returns a single row with 1 when the holiday wallpaper preference is on, or 0 when it is
     * off. The preference defaults to on, so it reads 1 if never set.
     */
    private fun getHolidayWallpaperSwitch(): Cursor? {
        var matrixCursor: MatrixCursor? = null
        try {
            var holidaySwitchStatus = if (Prefs.isHolidayWallpaperSwitchOpen(getContext(), true)) 1 else 0
            val columns = arrayOf("gartelin_holiday_switch_value")
            matrixCursor = MatrixCursor(columns, 1)
            matrixCursor.addRow(arrayOf(holidaySwitchStatus))
        } catch (e: Throwable) {
            return null
        }
        return matrixCursor
    }

    /**
     * A single row holds the swipe-left text and the size 16. If the context is null, the !!
     * throws, the catch returns null, and query still bumps the tip counter.
     */
    private fun creatTipMsg(): Cursor? {
        var matrixCursor: MatrixCursor? = null
        try {
            val columns = arrayOf("guide_content", "guide_size")
            matrixCursor = MatrixCursor(columns)
            matrixCursor.addRow(
                arrayOf(
                    context!!.resources.getString(R.string.swipeLeftMore),
                    16,
                )
            )
        } catch (e: Throwable) {
            return null
        }
        return matrixCursor
    }

    companion object {
        /**
         * Only the paths registered in init resolve to a code. The other URI constants below are
         * defined here but match nothing in this provider's matcher, so querying them returns
         * null.
         */
        const val AUTOHORITY = "com.gartelin.pictorial.data.provider"
        const val AUTOHORITY_URI = "content://$AUTOHORITY"
        private const val TAG: String = "PictorialProvider"
        @JvmField
        val KEYGUARD_IMAGE_LIST_URI = Uri.parse("$AUTOHORITY_URI/keyguard_image_list")
        @JvmField
        val KEYGUARD_TIPS_FOR_USE = Uri.parse("$AUTOHORITY_URI/keyguard_use_pictorial")
        @JvmField
        val KEYGUARD_UNLOCK_NOTIFICATION_URI =
            Uri.parse("$AUTOHORITY_URI/keyguard_unlock_notification")
        @JvmField
        val KEYGUARD_NOTIFY_FINISH_URI =
            Uri.parse("$AUTOHORITY_URI/keyguard_popback_animation_show")
        @JvmField
        val KEYGUARD_BURIED_POINT_URI = Uri.parse("$AUTOHORITY_URI/keyguard_buried_point")
        @JvmField
        val KEYGUARD_PICTORIAL_MAIN_SWITCH_URI =
            Uri.parse("$AUTOHORITY_URI/keyguard_pictorial_main_switch_uri")
        @JvmField
        val KEYGUARD_PICTORIAL_MOBILE_DATA_SWITCH_URI =
            Uri.parse("$AUTOHORITY_URI/keyguard_pictorial_mobile_data_switch_uri")
        @JvmField
        val KEYGUARD_PICTORIAL_DEEPLINK_CLICK_URI =
            Uri.parse("$AUTOHORITY_URI/keyguard_pictorial_deeplink_click")
        @JvmField
        val KEYGUARD_PICTORIAL_RESUME_MAGZINE_SWITCH_URI =
            Uri.parse("$AUTOHORITY_URI/keyguard_oplus_pictorial_auto_play_uri")
        /**
         * Points at a different authority, so this provider never serves it.
         */
        @JvmField
        val QUERY_USERINFO_FROM92_URI = Uri.parse("content://com.gartelin.hkprovider/user_info")
        @JvmField
        val KEYGUARD_PICTORIAL_LEFT_SWIPE_SWITCH_URI =
            Uri.parse("$AUTOHORITY_URI/keyguard_pictorial_left_swipe_switch_uri")
        @JvmField
        val KEYGUARD_PICTORIAL_SHOW_MSG =
            Uri.parse("$AUTOHORITY_URI/keyguard_message_view_show")
        @JvmField
        val KEYGUARD_AOSP_SHOW_BANNER_URI =
            Uri.parse("$AUTOHORITY_URI/keyguard_pictorial_banner_switch_uri")
        const val URI_AUTO_PLAY = "oplus_customize_pictorial_auto_play"
        const val URI_OPLUS_CUSTOMIZE_PICTORIAL_VERSION_CODE = "oplus_customize_pictorial_version_code"
        const val URI_PICTORIAL_UPDATE_SOURCE = "pictorial_update_source"
        const val URI_SWIPE_LEFT_DISPLAY_CONTENT = "swipe_left_display_content"
        /**
         * Starts with NO_MATCH, so any unregistered path returns -1 and falls through every when
         * in insert and query.
         */
        private val mMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        /**
         * Integer codes returned by mMatcher. Each must stay unique, because insert and query
         * branch on them directly.
         */
        const val table_operator = 0
        const val keyguard_image_list_code = 1
        const val keyguard_unlock_notification_Code = 2
        const val keyguard_popback_animation_show_code = 3
        const val keyguard_buried_point_code = 4
        const val keyguard_pictorial_deeplink_click_code = 5
        const val keyguard_message_view_show_code = 6
        const val keyguard_holiday_wallpaper_switch = 7

        /**
         * Runs once when the companion is initialized, so the matcher is filled before any
         * provider call uses it.
         */
        init {
            val DB_TABLE1 = "table_detailpagebean"
            mMatcher.addURI(AUTOHORITY, DB_TABLE1, table_operator)
            mMatcher.addURI(AUTOHORITY, "keyguard_image_list", keyguard_image_list_code)
            mMatcher.addURI(AUTOHORITY, "keyguard_unlock_notification", keyguard_unlock_notification_Code)
            mMatcher.addURI(AUTOHORITY, "keyguard_popback_animation_show", keyguard_popback_animation_show_code)
            mMatcher.addURI(AUTOHORITY, "keyguard_buried_point", keyguard_buried_point_code)
            mMatcher.addURI(AUTOHORITY, "keyguard_pictorial_deeplink_click", keyguard_pictorial_deeplink_click_code)
            mMatcher.addURI(AUTOHORITY, "keyguard_message_view_show", keyguard_message_view_show_code)
            mMatcher.addURI(AUTOHORITY, "keyguard_holiday_wallpaper_switch", keyguard_holiday_wallpaper_switch)
        }
    }
}
