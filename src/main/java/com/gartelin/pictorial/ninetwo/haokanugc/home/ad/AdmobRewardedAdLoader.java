/*
 * Loads and shows one rewarded ad for a fixed activity and ad unit, and forwards load, click,
 * impression and reward events to an optional RewardedAdCallback. Set the callback before calling
 * loadRewardedAd, because events that arrive with no callback are only logged. After onAdLoaded,
 * the caller passes the delivered RewardedAd to showRewardAd. mRewardedAd tracks the current ad
 * and is cleared on load failure, on dismissal and on show failure. showRewardAd shows the ad
 * passed to it, not this field.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.home.ad;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewardedAdLoader {
    private static final String TAG = "AdmobRewardedAdLoader";
    public static final String ADMOB_REWARD = "admob_reward";

    private Activity mActivity;
    private String mAdUnitId;
    private RewardedAdCallback mRewardedAdCallback;
    private RewardedAd mRewardedAd;

    /**
     * Receiver for ad events. Each method is reached only through the SDK callbacks below, and
     * only if a callback has been set.
     */
    public interface RewardedAdCallback{
        void onAdClicked();
        void onAdImpression();
        void onAdFailedToLoad(@NonNull LoadAdError loadAdError);
        void onAdLoaded(@NonNull RewardedAd rewardedAd);
        void onUserEarnedReward(@NonNull RewardItem rewardItem);
    }

    public AdmobRewardedAdLoader(Activity activity, String adUnitId){
        this.mActivity = activity;
        this.mAdUnitId = adUnitId;
    }

    public void setRewardedAdCallback(RewardedAdCallback mRewardedAdCallback) {
        this.mRewardedAdCallback = mRewardedAdCallback;
    }

    /**
     * Starts an asynchronous load with a default request. The outcome arrives later through
     * exactly one of the two overrides.
     */
    public void loadRewardedAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mActivity,mAdUnitId,adRequest,new RewardedAdLoadCallback(){
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                // Drops any previously loaded ad, so a failed reload leaves no stale reference
                // behind.
                mRewardedAd = null;
                if (mRewardedAdCallback != null){
                    mRewardedAdCallback.onAdFailedToLoad(loadAdError);
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                Log.d(TAG, "Ad was loaded.");
                if (mRewardedAdCallback != null){
                    mRewardedAdCallback.onAdLoaded(rewardedAd);
                }
            }
        });
    }

    /**
     * Shows the given ad full screen. With a null argument it only logs, and no callback fires.
     */
    public void showRewardAd(RewardedAd rewardedAd){
        if (rewardedAd != null) {
            rewardedAd.setImmersiveMode(true);
            // The content callback is installed before show, so click and impression events from
            // this showing reach the caller.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdClicked() {
                    Log.d(TAG, "Ad was clicked.");
                    if (mRewardedAdCallback != null){
                        mRewardedAdCallback.onAdClicked();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad dismissed fullscreen content.");
                    // A dismissed ad cannot be shown again, so its reference is dropped. The
                    // caller's callback gets no dismissal event.
                    mRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e(TAG,"Ad failed to show fullscreen content.");
                    mRewardedAd = null;
                }

                @Override
                public void onAdImpression() {
                    Log.d(TAG, "Ad recorded an impression.");
                    if (mRewardedAdCallback != null){
                        mRewardedAdCallback.onAdImpression();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showed fullscreen content.");
                }
            });
            // This listener is the only path that reaches onUserEarnedReward, so it is the signal
            // to grant the reward.
            rewardedAd.show(mActivity, rewardItem -> {
                Log.d(TAG, "The user earned the reward.");
                if (mRewardedAdCallback != null){
                    mRewardedAdCallback.onUserEarnedReward(rewardItem);
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

}
