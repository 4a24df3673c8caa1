/*
 * Robolectric tests of BaseApi against a LocalServer that is opened before each test and closed
 * after it, using the ad-slot config request. request turns doHttp's callbacks into a blocking
 * call that returns the data or the ApiException. The tests check the signed envelope the server
 * receives and how the reply body is unwrapped for onSuccess. They also check the codes that reach
 * onError and that a failed zipped request raises nothing.
 */
package com.gartelin.netmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartelin.adsmodule.adbean.AdsPosition;
import com.gartelin.adsmodule.utils.HkAdRetrofitService;
import com.gartelin.base.CoreTestApp;
import com.gartelin.base.utils.HkSecurityUtil;
import com.gartelin.base.utils.JsonUtil;
import com.gartelin.base.utils.UrlsUtil;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpZip2Callback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.netmodule.exception.CodeException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class BaseApiTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so path, body, hits and reply start clean.
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Runs the ad-slot request through BaseApi.doHttp; returns the data or the ApiException. */
    private Object request() throws InterruptedException {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", "42");
        body.put("channel", "c");
        return request(body);
    }

    private Object request(Map<String, Object> body) throws InterruptedException {
        Object[] result = new Object[1];
        BaseApi.getInstance().doHttp(RetrofitHelper.getInstance().getServer(HkAdRetrofitService.class).getAdsPosition(body),
                new HttpCallback<AdsPosition>() {
                    @Override
                    public void onSuccess(AdsPosition data) {
                        result[0] = data;
                    }

                    @Override
                    public void onError(ApiException e) {
                        result[0] = e;
                    }
                });
        // Either callback ends the wait, so success and failure cases share this helper.
        LocalServer.idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void signedRequestReachesTheServerAndTheReplyBodyTheCallback() throws Exception {
        // With resCode 0 in the header and status 0 in the body, the callback receives the body as
        // AdsPosition.
        server.reply = "{\"header\":{\"resCode\":0,\"resMsg\":\"\"},\"body\":{\"status\":0,\"result\":[{\"index\":3,\"type\":2,\"adId\":\"slot\"}]}}";

        AdsPosition position = (AdsPosition) request();

        assertEquals("slot", position.result.get(0).adId);
        assertEquals(3, position.result.get(0).index);
        assertEquals("/rlm/ad/v1/config", server.path);
        // server.body is the raw request JSON; the caller's parameters sit under "body" and the
        // signature fields under "header".
        JsonObject sent = JsonParser.parseString(server.body).getAsJsonObject();
        JsonObject params = sent.getAsJsonObject("body");
        assertEquals("42", params.get("userId").getAsString());
        assertEquals("c", params.get("channel").getAsString());
        JsonObject header = sent.getAsJsonObject("header");
        String messageId = header.get("messageID").getAsString();
        String timeStamp = header.get("timeStamp").getAsString();
        // For a timestamp T, messageID must be T followed by at least one more character.
        assertTrue(messageId.startsWith(timeStamp) && messageId.length() > timeStamp.length());
        // Recomputes the signature: the sent parameters are re-read and sorted by key, so channel
        // comes before userId. The MD5 is then taken over messageID, timeStamp, the key string and
        // that sorted JSON, in that order.
        Map<String, Object> sorted = new TreeMap<>(JsonUtil.fromJson(params.toString(), HashMap.class));
        assertEquals(HkSecurityUtil.md5String(messageId + timeStamp + "YOUR_API_SIGN_KEY" + JsonUtil.toJson(sorted)),
                header.get("sign").getAsString());
        assertEquals(UrlsUtil.COMPANYID, header.get("companyId").getAsString());
    }

    @Test
    public void signedRequestWithAnEmptyBodyIsSent() throws Exception {
        server.reply = "{\"header\":{\"resCode\":0,\"resMsg\":\"\"},\"body\":{\"status\":0,\"result\":[]}}";

        // An empty parameter map is still signed and sent, and the empty result list still parses
        // to an AdsPosition.
        assertTrue(request(new HashMap<>()) instanceof AdsPosition);
    }

    /** A two-source zip whose request fails ends without a result, and the error goes no further (unhandled, it ends the app). */
    @Test
    public void failedRequestInATwoSourceZipEndsQuietly() throws Exception {
        // HTTP 500 makes the zipped request fail.
        server.replyCode = 500;
        List<Object> accepted = new ArrayList<>();
        List<Throwable> unhandled = new ArrayList<>();
        // Collects any error that reaches RxJava's global handler, where it would otherwise go
        // unhandled.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // the whole call runs here
        try {
            BaseApi.getInstance().doHttp_zip_2(null, RetrofitHelper.getInstance().getServer(HkAdRetrofitService.class).getAdsPosition(new HashMap<>()),
                    Observable.just("banner"), Schedulers.trampoline(), new HttpZip2Callback<BaseBean<AdsPosition>, String, Object>() {
                        @Override
                        public void accept(Object r) {
                            accepted.add(r);
                        }

                        @Override
                        public Object apply(BaseBean<AdsPosition> v1, String v2) {
                            return v1;
                        }
                    });
        } finally {
            // Reset in finally so the handlers don't leak into other tests even when the call
            // throws.
            RxJavaPlugins.reset();
        }
        // One hit shows the request was sent once and not retried.
        assertEquals(1, server.hits);
        assertEquals(List.of(), unhandled);
        // Both lists are empty: no error reached the global handler and accept was never called.
        assertEquals(List.of(), accepted);
    }

    @Test
    public void businessAndHttpFailuresReachOnError() throws Exception {
        // A non-zero body status reaches onError with that status as its code, here 900016.
        server.reply = "{\"header\":{\"resCode\":0},\"body\":{\"status\":900016,\"err\":\"no config\"}}";
        assertEquals(900016, ((ApiException) request()).getCode());

        // A non-zero header resCode is reported with its own code, 9, even though the body status
        // is 0.
        server.reply = "{\"header\":{\"resCode\":9},\"body\":{\"status\":0}}";
        assertEquals(9, ((ApiException) request()).getCode());

        // An HTTP 500 with a non-JSON body maps to CodeException.HTTP_ERROR.
        server.replyCode = 500;
        server.reply = "broken";
        assertEquals(CodeException.HTTP_ERROR, ((ApiException) request()).getCode());
    }
}
