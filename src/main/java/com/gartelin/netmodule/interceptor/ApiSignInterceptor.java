/*
 * Rewrites the JSON body of POST calls whose Retrofit method carries ApiSign into an envelope of
 * {"body": the sorted params, "header": device and app metadata plus an MD5 sign}. intercept first
 * syncs the cached locale codes, reads the body text, parses it into a map and hands it to
 * createSignApiParams, which calls creatSignApiHeader. Other requests, and POSTs whose body is
 * absent or parses to an empty map, pass through unchanged. The header reads many shared
 * BaseConstant fields, so it sends whatever they hold at call time.
 */
package com.gartelin.netmodule.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BuildConfig;
import com.gartelin.base.BaseContext;
import com.gartelin.base.utils.CommonUtil;
import com.gartelin.base.utils.HkSecurityUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.netmodule.ApiSign;
import com.gartelin.netmodule.OkHttpClientHelper;
import com.gartelin.netmodule.RetrofitHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Invocation;

/**
 * api 签名拦截器
 */
public class ApiSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Refreshes the shared language and country codes from the default locale on every call,
        // because creatSignApiHeader reads them from BaseConstant, not from the locale.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (!BaseConstant.sLanguageCode.equals(language) || !BaseConstant.sCountryCode.equals(country)) {
            BaseConstant.sLanguageCode = language;
            BaseConstant.sCountryCode = country;
        }
        Request request = chain.request();
        Invocation invocation = request.tag(Invocation.class);
        // The Invocation tag exists only on Retrofit-built requests; the method must also carry
        // ApiSign and be a POST, otherwise the request goes straight through unchanged.
        if (invocation != null && null != invocation.method().getAnnotation(ApiSign.class)
                && "POST".equals(request.method())) {
            RequestBody body = request.body();
            if (body != null) {
                //获取bodyString字符串
                Buffer requestBuffer=new Buffer();
                // Copies the body into a buffer to read it as text; the charset comes from the
                // Content-Type and falls back to UTF-8 when there is no type or it names no
                // charset.
                body.writeTo(requestBuffer);
                MediaType mediaType = body.contentType();
                Charset charset = mediaType != null ? mediaType.charset() : null;
                charset = charset != null ? charset : StandardCharsets.UTF_8;
                String oldBodyStr = requestBuffer.readString(charset);
                //获取bodyJson
                Map<String,Object> mapBody = new Gson().fromJson(oldBodyStr, new TypeToken<HashMap<String,Object>>(){}.getType());
                // A body of "{}" gives an empty map and "null" gives null, so either is forwarded
                // as is; a JSON array makes Gson throw instead. Gson turns numbers into Double
                // here, so 5 is re-serialized as 5.0.
                if (mapBody != null && !mapBody.isEmpty()) {
                    //获取新的body字符串
                    body = createSignApiParams(mapBody, mediaType);
                    // The map is non-empty here, so createSignApiParams returns a body; the
                    // rebuilt request keeps the POST method and the original media type.
                    request = request.newBuilder()
                            .method(request.method(), body)
                            .build();
                    return chain.proceed(request);
                }
            }
        }
        return chain.proceed(request);
    }

    public RequestBody createSignApiParams(Map<String, Object> param, MediaType mediaType) {
        Map<String, Object> newBodyParams = new HashMap<>();
        if (param != null && !param.isEmpty()) {
            // TreeMap orders keys, so the sign input and the wrapped body have the same order
            // whatever the caller inserted, e.g. {b=2, a=1} becomes {a=1, b=2}.
            TreeMap<String, Object> body = new TreeMap<>(param);
            // The prefix check only matches when the smallest key starts with "body", e.g.
            // {body={...}, x=1.0}; a key such as "amount" sorts first and the string starts
            // "{amount" instead.
            String sortString = body.toString();
            // a body that is already wrapped means the client stack must be rebuilt
            if (!TextUtils.isEmpty(sortString) && sortString.startsWith("{body")) {
                // Clears the shared builder, recreates it, clears the cached client and resets
                // Retrofit in this order, then still signs and returns this request.
                OkHttpClientHelper.okHttpClientBuilder = null;
                OkHttpClientHelper.getOkHttpClientBuilder();
                OkHttpClientHelper.okHttpClient = null;
                RetrofitHelper.getInstance().resetApp();
            }
            // The sign in the header is computed from this same sorted map, so the "body" sent and
            // the signed content share one key order.
            newBodyParams.put("body", body);
            newBodyParams.put("header", creatSignApiHeader(body));
            //获取新的params json对象
            String json = new Gson().toJson(newBodyParams);
            //重新创建requestbody
            return RequestBody.create(mediaType, json);
        } else {
            // Only reached for a null or empty map, which intercept never passes.
            return null;
        }
    }

    private Map<String, String> creatSignApiHeader(TreeMap<String, Object> body) {
        // Fourteen-digit local time formatted with Locale.US so the digits stay ASCII under any
        // default locale; it starts messageID and also enters the sign input.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format((new Date(System.currentTimeMillis())));
        String messageID = timeStamp + UrlsUtil.getSerialCode();
        // Sign input is messageID, timestamp, a fixed key string and the body JSON joined with no
        // separators, then hashed with MD5; messageID and timestamp are also sent in the header.
        String signStrs = messageID + timeStamp + "YOUR_API_SIGN_KEY" + JsonUtil.toJson(body);
        String sign = HkSecurityUtil.md5String(signStrs);

        String version = CommonUtil.BuildConfig_VERSION_CODE(BaseContext.getAppContext());
        String companyId = UrlsUtil.COMPANYID;
        String languageCode = BaseConstant.sLanguageCode;
        String countryCode = BaseConstant.sCountryCode;
        String did = CommonUtil.getDid(BaseContext.getAppContext());
        String latitude = BaseConstant.sLatitude;
        String longitude = BaseConstant.sLongitude;
        // Location parts are joined with commas; a part that is null appears as the text "null".
        String address = BaseConstant.sCountry + "," + BaseConstant.sProvince + "," + BaseConstant.sCity + "," + BaseConstant.sStreet;
        String appId = String.valueOf(BuildConfig.appid);
        String osId = String.valueOf(BuildConfig.osid);
        String preinstall = "";
        String checkOPPOPreinstallAppStr = CommonUtil.checkOppoPreinstallAppStr();
        // The OPPO check takes precedence over the Xiaomi one, and preinstall stays an empty
        // string when neither matches.
        if ("OPPO-Preload".equals(checkOPPOPreinstallAppStr)){
            preinstall = "realme";
        } else if (CommonUtil.checkXiaoMiPreinstallApp(CommonUtil.getPackageName(BaseContext.getAppContext()))) {
            preinstall = "xiaomi";
        }
        String user_pseudo_id = CommonUtil.getUSER_PSEUDO_ID(BaseContext.getAppContext());

        // A HashMap, so header key order in the JSON is not fixed; only the body is sorted.
        Map<String, String> header = new HashMap<>();
        header.put("messageID", messageID);
        header.put("timeStamp", timeStamp);
        header.put("sign", sign);
        String terminalStr = "5";
        header.put("terminal", terminalStr);
        header.put("version", version);
        header.put("ua", Build.MODEL);
        header.put("companyId", companyId);
        header.put("countryCode", countryCode);
        header.put("languageCode", languageCode);
        header.put("did", did);
        header.put("latitude", latitude);
        header.put("longitude", longitude);
        header.put("address", address);
        header.put("pid", "369");
        header.put("cid", "21");
        header.put("eid", "138005");
        header.put("appid", appId);
        header.put("osid", osId);
        header.put("preInstall", preinstall);
        header.put("userPesudoId", user_pseudo_id);
        String fcmToken = CommonUtil.getFcmToken(BaseContext.getAppContext(), "");
        header.put("firebaseToken", fcmToken);
        header.put("romt", CommonUtil.getRomTypeStr(BaseContext.getAppContext()));
        header.put("width", String.valueOf(BaseConstant.sScreenW));
        header.put("height", String.valueOf(BaseConstant.sScreenH));

        return header;
    }
}
