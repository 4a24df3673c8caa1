/*
 * Opens the user feedback page in the in-app ActivityWebview, after filling the URL placeholders
 * with the SDK level, app version code, System UI version, region and language. setSpan applies a
 * span to a SpannableStringBuilder and absorbs any exception, so an out-of-range span is simply
 * not applied.
 */
package com.gartelin.pictorial.ninetwo.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.GlobalValue;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.OSUtils;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;

public class GlobalUtil {

    public static void openUserFeedback(Activity activity) {
        try {
            String url = GlobalValue.INSTANCE.getUserFeedbackUrl();
            // Each replace substitutes every occurrence and leaves the URL unchanged when the
            // placeholder is absent. A null URL or a null replacement throws, which the catch
            // absorbs, so nothing is opened.
            url = url.replace("{systemVersion}", String.valueOf(Build.VERSION.SDK_INT));
            url = url.replace("{appVersion}", CommonUtil.BuildConfig_VERSION_CODE(BaseContext.getAppContext()));
            url = url.replace("{systemUIVersion}", String.valueOf(OSUtils.getLongVersionCode(BaseContext.getAppContext(), "com.android.systemui")));
            url = url.replace("{region}",BaseConstant.sCountryCode);
            url = url.replace("{language}",BaseConstant.sLanguageCode);
            Intent intent = new Intent(activity, ActivityWebview.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
    * 设置 span，忽略越界等异常
    * */
    public static void setSpan (SpannableStringBuilder spannableStringBuilder, Object span, int start, int end, int flag) {
        try {
            // Throws IndexOutOfBoundsException when start or end falls outside the text or end is
            // before start; the catch keeps the caller running without the span.
            spannableStringBuilder.setSpan(span, start, end, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
