/*
 * Matches list positions of a page to configured ad slots and delivers native ads for them. The
 * slot list is fetched asynchronously from HkAdPositionConfig; until it arrives, every insert
 * request fails and triggers a new fetch. For each position, prepareInsertNativeAdCard may start a
 * preload for a slot further ahead, then asks HkAdLoader for an ad for the slot at this position
 * and posts the result to the main thread. A successful insert removes the slot, marks the ad as
 * taken out, and preloads again if another slot shares its map key.
 */
package com.gartelin.adsmodule.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gartelin.adsmodule.adbean.AdsPosition;
import com.gartelin.adsmodule.adbean.AdsPositionItem;
import com.gartelin.adsmodule.adbean.HkNativeAdWrapper;
import com.gartelin.adsmodule.listener.HkAdInternalActionListener;
import com.gartelin.adsmodule.listener.HkAdPositionConfigListener;
import com.gartelin.adsmodule.listener.HkNativeAdLoadListener;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * 服务于页面插入NativeAdCard
 */

public class HkAdInsertHelper {
    public String TAG = "HkAdLoad_HkAdInsertHelper";

    private Context mContext;
    private String mChannel;

    private String mUid;
    private String mGaid;
    /**
     * Set only by the first successful config callback. Null means the config has not arrived,
     * which getAdPositionInvalid reports.
     */
    private AdsPosition mAdsPosition;
    /**
     * Slots still waiting for an ad; a slot is removed once an ad is inserted for it.
     * Copy-on-write, so streaming over it while a callback removes an item does not throw.
     */
    private CopyOnWriteArrayList<AdsPositionItem> mAdsPositionItems = new CopyOnWriteArrayList<>();

    public HkAdInsertHelper(Context context, String channel) {
        this.mContext = context;
        this.mChannel = channel;
        // Runs before the caller can chain setUid, so this first fetch is made with a null uid.
        getAdPositionConfig("initAdPositionConfig");
    }

    public String getUid() {
        return mUid;
    }

    public HkAdInsertHelper setUid(String uid) {
        // Empty values are ignored, so a uid once set cannot be cleared back to empty; setGaid
        // follows the same rule.
        if (!TextUtils.isEmpty(uid)) {
            mUid = uid;
        }
        return this;
    }

    public String getGaid() {
        return mGaid;
    }

    public HkAdInsertHelper setGaid(String gaid) {
        if (!TextUtils.isEmpty(gaid)) {
            mGaid = gaid;
        }
        return this;
    }

    /**
     * @param adListener
     * @return
     */
    public HkAdInsertHelper setHkAdInternalActionListener(HkAdInternalActionListener adListener) {
        // The listener goes to the shared HkAdLoader instance, not to this helper.
        HkAdLoader.getInstance().setInternalActionListener(mContext, adListener);
        return this;
    }
    private void getAdPositionConfig(String reason) {
        LogHelper.d(TAG, "getAdPositionConfig from:" + reason);
        // Uses the application context. Only the first successful result is appended to
        // mAdsPositionItems; later results are ignored.
        HkAdPositionConfig.getInstance().getAdsPosition(BaseContext.getAppContext(), mUid, mChannel, 2, new HkAdPositionConfigListener() {
            @Override
            public void onAdConfigSuccess(AdsPosition adPositionInfo) {
                if (null != mAdsPosition) {
                    return;
                }
                mAdsPosition = adPositionInfo;
                if (null != mAdsPosition && null != mAdsPosition.result && !mAdsPosition.result.isEmpty()) {
                    mAdsPositionItems.addAll(mAdsPosition.result);
                }
            }

            // A failed fetch leaves mAdsPosition null, so the next prepareInsertNativeAdCard
            // reports failure and fetches again.
            @Override
            public void onAdConfigFailed(String error) {
            }
        });
    }

    /**
     * 插入原生广告卡片，根据AdChance走不同的逻辑
     * @param currentPos 将广告插入至CurrentPos
     * @param wrapAdloadListener 使用WeakReference，避免内存泄漏
     */
    public void prepareInsertNativeAdCard(int currentPos, WeakReference<InsertNativeAdListener> wrapAdloadListener) {
        // The listener may already have been collected. The callbacks then do nothing, but the
        // load and preload still run.
        InsertNativeAdListener insertAdloadListener = wrapAdloadListener.get();
        //检查是否有配置
        if (getAdPositionInvalid()) {
            callbackLoadedFailedOnMainThread(insertAdloadListener, "AdPosition unValid");
            getAdPositionConfig("prepareInsertNativeAdCard");
            return;
        }

        //检查是否预加载
        AdsPositionItem adPreLoadChance = getMatchedPreloadAdPosition(currentPos, 3);
        if (null != adPreLoadChance) {
            preLoadAdData(adPreLoadChance, HkAdPreloadTag.PRELOAD_IN_ADVANCE_POSITION);
        }

        //重新开始加载广告
        AdsPositionItem adPosition = getMatchedAdPosition(currentPos);
        // No slot at this position is reported to the listener as a failure.
        if (null == adPosition) {
            callbackLoadedFailedOnMainThread(insertAdloadListener, "unValid ad chance");
            return;
        }
        LogHelper.d(TAG, "prepareInsertNativeAdCard getMatchedAdPosition " + adPosition + ",mChannel:" + mChannel);

        // The loader is configured with the current gaid, uid and channel before each request; its
        // result is posted to the main thread.
        HkAdLoader.getInstance().setGaid(mGaid)
                .setUid(mUid).setChannel(mChannel).getNativeAd(adPosition, new HkNativeAdLoadListener() {
                    @Override
                    public void onAdUnitSuccess(HkNativeAdWrapper nativeAdWrapper) {
                        callBackLoadSuccessOnMainThread(insertAdloadListener, adPosition, nativeAdWrapper);
                    }

                    @Override
                    public void onAdUnitFailed(String error) {
                        callbackLoadedFailedOnMainThread(insertAdloadListener, "adLoaded failed:" + error);
                    }
                });
    }


    /**
     * A slot with 1-based index i preloads at position i-4, clamped to 0. For example, index 6
     * preloads at position 2 and is inserted at position 4; indexes 1 to 4 all preload at position
     * 0. If several slots match, the first in list order wins.
     */
    private AdsPositionItem getMatchedPreloadAdPosition(int currentPos, int preloadOffset) {
        AdsPositionItem matchAdChance = null;
        if (!mAdsPositionItems.isEmpty()) {
            Stream<AdsPositionItem> stream = mAdsPositionItems.stream();
            Optional<AdsPositionItem> first = stream.filter(adsPositionItem -> {
                int position = adsPositionItem.index - 1 - preloadOffset;
                position = position < 0 ? 0 : position;
                return position == currentPos;
            }).findFirst();
            matchAdChance = first.orElse(null);
        }
        return matchAdChance;
    }

    private AdsPositionItem getMatchedAdPosition(int currentPos) {
        AdsPositionItem matchAdChance = null;
        if (!mAdsPositionItems.isEmpty()) {
            Stream<AdsPositionItem> stream = mAdsPositionItems.stream();
            Optional<AdsPositionItem> first = stream.filter(adsPositionItem -> {
                // The insert position is index-2, clamped to 0. Indexes 1 and 2 both map to
                // position 0, and only the first of them in list order matches until it is
                // removed.
                int position = adsPositionItem.index - 1 - 1;
                position = position < 0 ? 0 : position;
                return position == currentPos;
            }).findFirst();
            matchAdChance = first.orElse(null);
        }
        return matchAdChance;
    }

    private void preLoadAdData(AdsPositionItem adPositionItem, HkAdPreloadTag preloadTag) {
        // Skipped while the config is missing, when it reports no ad position, or once every slot
        // has been used.
        if (!needPreload()) {
            return;
        }
        HkAdLoader.getInstance().setGaid(mGaid)
                .setUid(mUid).setChannel(mChannel).preloadAdFromType(adPositionItem, preloadTag);
    }

    /**
     * 判断广告配置是否有效
     * @return
     */
    public boolean getAdPositionInvalid() {
        return null == mAdsPosition;
    }

    public boolean needPreload() {
        return null != mAdsPosition && mAdsPosition.hasAdPosition()
                && !mAdsPositionItems.isEmpty();
    }

    /**
     * 回调InsertNativeAdListener，插入卡片失败的情况
     * @param inserNativeAdListener
     * @param error
     */
    private void callbackLoadedFailedOnMainThread(InsertNativeAdListener inserNativeAdListener, String error) {
        // A Handler on the main looper posts even when already on the main thread, so the listener
        // is called later, never inline.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (inserNativeAdListener != null) {
                inserNativeAdListener.failed(error);
            }
        });
    }

    /**
     * 回调InsertNativeAdListener，插入卡片成功的情况
     * @param inserNativeAdListener
     */
    private void callBackLoadSuccessOnMainThread(InsertNativeAdListener inserNativeAdListener, AdsPositionItem adPosition, HkNativeAdWrapper nativeAdWrapper) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // The slot must still be in the list. An earlier successful insert for an equal slot
            // removes it, and this late result is then dropped without calling failed.
            if (inserNativeAdListener != null && !mAdsPositionItems.isEmpty()) {
                //ads有可能被clear掉，通过contains判断
                if (mAdsPositionItems.contains(adPosition)) {
                    boolean insertSuccess = inserNativeAdListener.insert(adPosition, nativeAdWrapper);
                    if (insertSuccess) {
                        // Only a true return from insert counts. On false, the slot stays in the
                        // list and the ad is not marked as taken out.
                        updateNativeAdWrapperToken(adPosition, nativeAdWrapper);
                    }
                }
            }
        });
    }


    private void updateNativeAdWrapperToken(AdsPositionItem adPosition, HkNativeAdWrapper adWrapper) {
        // The slot is removed before hasNextAdPosition runs, so that check sees only the remaining
        // slots and cannot match the one just used.
        mAdsPositionItems.remove(adPosition);
        HkAdLoader.getInstance().updateAdIsTakeOut(adPosition, adWrapper);

        //放入了adWrapper，证明插入广告成功，同时取广告的adPosition被移除，判断是否需要预拉广告
        if (hasNextAdPosition(adPosition)) {
            preLoadAdData(adPosition, HkAdPreloadTag.PRELOAD_AFTER_FETCH_CACHE);
        }
    }

    /**
     * True when preloading is allowed and a remaining slot shares the used slot's map key. For
     * example, two slots sharing a key lead to one more preload after the first insert and none
     * after the second.
     */
    private boolean hasNextAdPosition(AdsPositionItem adPosition) {
        return needPreload() && mAdsPositionItems.stream().anyMatch(new Predicate<AdsPositionItem>() {
            @Override
            public boolean test(AdsPositionItem advancePosition) {
                return TextUtils.equals(adPosition.getMapKey(), advancePosition.getMapKey());
            }
        });
    }

    public void clearListener() {
        // Delegates to the shared HkAdLoader instance.
        HkAdLoader.getInstance().clearListener();
    }

    /**
     * 插入广告时用到的回调
     */
    public interface InsertNativeAdListener {

        /**
         * 插入广告
         * @param adPosition 广告位配置
         * @param nativeAdWrapper
         * @return true，插入成功
         */
        boolean insert(AdsPositionItem adPosition, HkNativeAdWrapper nativeAdWrapper);

        /**
         * 插入广告失败
         * @param error
         */
        void failed(String error);
    }

}
