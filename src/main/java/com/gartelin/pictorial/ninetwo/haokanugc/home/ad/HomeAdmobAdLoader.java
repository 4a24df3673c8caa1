/*
 * Loads a batch of native ads for the home feed from a JSON config keyed by region.
 * generateAdmobConfig parses the JSON into a map of region to AdmobPosConfig. load picks the
 * config for the device region, or the "other" entry, and starts one AdLoader per slot. Every slot
 * ends in onAdSuccessResult, with an ad on success or null on failure. Once the number of results
 * reaches totalSize, the listener gets them sorted by pos. Click, open and close events go to the
 * optional action listener. The loading flag, the expected count and the result list are shared
 * across load calls.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.ad;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.gartelin.adsmodule.adbean.AdsError;
import com.gartelin.adsmodule.listener.HkAdInternalActionListener;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.OSUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdmobAdLoader {
    private static final String TAG = "Home_BaseItemFragment";

    /**
     * The config chosen by the latest load. It is left unchanged when the map is empty, and set to
     * null when neither the region nor "other" is present.
     */
    private AdmobPosConfig mAdmobPosConfig;
    /**
     * Results of the current batch, one per finished slot including failures. The listener
     * receives this same instance, so the next batch clears and refills what it holds.
     */
    private CopyOnWriteArrayList<AdmobNativeAd> admobNativeAdArrayList = new CopyOnWriteArrayList<>();
    /**
     * Number of results needed before the listener fires. It is set to the slot count for each
     * batch and raised by one for each load call made while a batch is running.
     */
    private int totalSize = 0;
    /**
     * Set when a real request starts, and cleared only after the listener fires.
     */
    private boolean isLoading;

    private HkAdInternalActionListener mActionListener;//广告点击事件回调

    private HashMap<String, AdmobPosConfig> admobPosConfigHashMap = new HashMap<>();//广告配置信息

    /**
     * 固定格式：[{"region":"US","adPos":[{"pos":0,"adType":"native","adStyle":1,"adId":"YOUR_AD_UNIT_ID"}]}]
     * region:国家
     * pos:广告位顺序
     * adType:广告类型
     * adStyle:广告样式
     * adId:广告的id
     */
    public void generateAdmobConfig(String configStr){
        // Merges into the existing map: a region already present is replaced, and other regions
        // are kept across calls.
        admobPosConfigHashMap.putAll(parse(configStr));
    }

    /**
     * A null or empty string gives an empty map. Malformed JSON ends parsing, but regions parsed
     * before the error are kept. Array elements that are not objects are skipped. A missing region
     * becomes the key "".
     */
    private HashMap<String, AdmobPosConfig> parse(String configStr){
        HashMap<String, AdmobPosConfig> admobPosConfigHashMap = new HashMap<>();
        try {
            if(!TextUtils.isEmpty(configStr)){
                JSONArray jsonArray = new JSONArray(configStr);
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject == null) {
                        continue;
                    }
                    String region = jsonObject.optString("region");
                    JSONArray jsonArrayNew = jsonObject.optJSONArray("adPos");
                    if(jsonArrayNew != null){
                        ArrayList<AdmobPosConfig.AdmobPos> admobPosArrayList = new ArrayList<>();
                        for (int j = 0;j < jsonArrayNew.length();j++){
                            AdmobPosConfig.AdmobPos admobPos = new AdmobPosConfig.AdmobPos();
                            JSONObject jsonObject1 = jsonArrayNew.optJSONObject(j);
                            if (jsonObject1 == null) {
                                continue;
                            }
                            // A missing pos becomes -1, which the check below rejects.
                            admobPos.pos = jsonObject1.optInt("pos",-1);
                            admobPos.adType = jsonObject1.optString("adType");
                            admobPos.adStyle = jsonObject1.optInt("adStyle",2);
                            admobPos.adId = jsonObject1.optString("adId");
                            // For example, {"pos":0,"adId":""} is dropped, while
                            // {"pos":3,"adId":"x"} is kept.
                            if(admobPos.pos < 0 || TextUtils.isEmpty(admobPos.adId)){
                                LogHelper.e(TAG,"config parse pos error:" + admobPos.pos + ",or adId is null");
                                continue;
                            }
                            admobPosArrayList.add(admobPos);
                        }
                        // A region whose adPos array has no valid slot still gets an entry, with
                        // an empty list. A region repeated in the array replaces its earlier
                        // entry.
                        admobPosConfigHashMap.put(region,new AdmobPosConfig(region,admobPosArrayList));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return admobPosConfigHashMap;
    }


    public void load(Context context, Listener listener){
        //1.首先获取region，是否在配置信息里
        if(admobPosConfigHashMap != null && !admobPosConfigHashMap.isEmpty()){
            // The region is upper-cased, so config keys must be upper case to match, such as "US".
            // Any other key falls through to "other".
            String region = OSUtils.getRegion().toUpperCase();
            if(admobPosConfigHashMap.containsKey(region)){
                mAdmobPosConfig = admobPosConfigHashMap.get(region);
            }else{
                mAdmobPosConfig = admobPosConfigHashMap.get("other");
            }
        }
        //2.解析出admob需要加的一个一个广告位的配置信息
        //3.当所有的广告位信息加载完成时，就返回给使用者
        if(mAdmobPosConfig != null){
            ArrayList<AdmobPosConfig.AdmobPos> admobPosArrayList = mAdmobPosConfig.admobPosArrayList;
            // Trace: a batch of 2 slots has one result when load is called again. totalSize
            // becomes 3 and a placeholder with pos -1 is added, giving 2 results. The second ad
            // then makes 3, and the original listener receives all three, with the placeholder
            // sorted first.
            if(isLoading){//表示正在加载中，不进行下一步操作。防止重复加载
                totalSize++;
                onAdFailedOnline(listener,null, 100000);
            }else {
                admobNativeAdArrayList.clear();
                // With an empty slot list, totalSize is 0 and nothing is requested, so the
                // listener is never called.
                totalSize = admobPosArrayList.size();
                for (AdmobPosConfig.AdmobPos adsPositionItem:admobPosArrayList){
                    loadAdManagerNativeAd(context,adsPositionItem,listener);
                }
            }
        }
    }

    /**
     * 加载某一广告位的广告信息
     */
    private void loadAdManagerNativeAd(Context context,AdmobPosConfig.AdmobPos adsPositionItem, Listener listener) {
        LogHelper.e(TAG,"to loadAdManagerNativeAd adPos:" + adsPositionItem.pos);

        String adUnit = adsPositionItem.adId;
        if (!TextUtils.isEmpty(adUnit) && context != null) {
            // Only real requests set the flag. With an empty adId or a null context, the slot
            // fails at once without setting it.
            isLoading = true;
            AdLoader.Builder builder = new AdLoader.Builder(context, adUnit);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    onAdSuccessResult(listener,adsPositionItem,nativeAd);
                }
            });
            //轮播视频，默认静音播放
            VideoOptions videoOptions =
                    new VideoOptions.Builder().setStartMuted(true).build();
            // Video ads start muted, and the AdChoices icon sits at the top right.
            NativeAdOptions adOptions =
                    new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .build();
            builder.withNativeAdOptions(adOptions);

            AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (mActionListener != null){
                        mActionListener.onAdClosed();
                    }

                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failure feeds the same result path with a null ad, so the batch count can
                    // still complete.
                    onAdFailedOnline(listener,adsPositionItem,loadAdError.getCode());

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (mActionListener != null){
                        mActionListener.onAdOpened();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    LogHelper.d(TAG,"onAdClicked:");
                    if(mActionListener != null){
                        mActionListener.onAdClicked();
                    }

                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    LogHelper.d(TAG,"onAdImpression:");
                }
            };
            AdLoader adLoader = builder.withAdListener(adListener).build();
            adLoader.loadAd(adManagerAdRequest);
        }else{
            onAdFailedOnline(listener,adsPositionItem,AdsError.AD_ERROR_EMPTY_PARAMS);
        }
    }

    /**
     * 请求广告失败。模拟给回数据，走统一的流程
     */
    @AnyThread
    public void onAdFailedOnline(Listener listener, AdmobPosConfig.AdmobPos adsPositionItem, int code) {
        LogHelper.d(TAG,"onAdFailedOnline adPos:" + (adsPositionItem == null ? "null" : adsPositionItem.pos) + ",errorCode:" + code);
        // Turning failures into null results keeps one entry per expected slot, so the size can
        // reach totalSize.
        onAdSuccessResult(listener,adsPositionItem,null);
    }

    @AnyThread
    private void onAdSuccessResult(Listener listener,AdmobPosConfig.AdmobPos adsPositionItem,NativeAd nativeAd) {
        LogHelper.d(TAG,"onAdmobAdLoaded adPos:" + (adsPositionItem == null ? "null" : adsPositionItem.pos) + ",nativeAd is null:" + (nativeAd == null));
        // A null slot, from the in-progress branch of load, gives pos -1, style -1 and an empty
        // type and id.
        AdmobNativeAd admobNativeAd = new AdmobNativeAd(adsPositionItem != null ? adsPositionItem.pos : -1,adsPositionItem != null ? adsPositionItem.adType : "",adsPositionItem != null ? adsPositionItem.adStyle : -1,adsPositionItem != null ? adsPositionItem.adId : "",nativeAd);
        admobNativeAdArrayList.add(admobNativeAd);

        LogHelper.d(TAG,"onAdmobAdLoaded admobNativeAdArrayList.size():" + admobNativeAdArrayList.size() + ",totalSize:" + totalSize);
        // Only the result that makes the count equal totalSize fires the listener. With a null
        // listener the batch does not complete, and isLoading stays true.
        if(admobNativeAdArrayList.size() == totalSize && listener != null){
            //排个序
            Collections.sort(admobNativeAdArrayList, (o1, o2) -> o1.pos > o2.pos ? 1 : -1);
            listener.onResult(admobNativeAdArrayList);
            // Cleared after onResult returns, so a load call made from inside onResult still takes
            // the in-progress branch.
            isLoading = false;
        }
    }

    /**
     * Receives the completed batch, which is the loader's own list and is reused by the next
     * batch.
     */
    public interface Listener{
        void onResult(CopyOnWriteArrayList<AdmobNativeAd> admobNativeAdArrayList);
    }

    /**
     * The action listener is read each time an event fires, so it can be set or replaced while ads
     * are loading.
     */
    public void setActionListener(HkAdInternalActionListener actionListener) {
        mActionListener = actionListener;
    }
}
