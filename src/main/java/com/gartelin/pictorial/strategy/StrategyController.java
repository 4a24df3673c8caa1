/*
 * Decides which of three lock-screen image strategies the app runs: card (B), origin (A) or
 * information feed (C). It then routes image pulls, exposure records, system UI queries and
 * deletions to the image manager that matches that strategy. The current choice lives in one
 * static field, and changes to it are made under a lock. SwitchABTask first restores the user's
 * stored value from per-user SharedPreferences, then asks the server at most once per 24 hours,
 * stores the answer, refreshes images when the channel letter changes, and finally preloads an ad
 * for non-card strategies. A region check can wipe cached images and strategy data, and slow work
 * runs on a small thread pool so callers return at once.
 */
package com.gartelin.pictorial.strategy;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.gartelin.adsmodule.adbean.AdsPosition;
import com.gartelin.adsmodule.listener.HkAdPositionConfigListener;
import com.gartelin.adsmodule.utils.HkAdLoader;
import com.gartelin.adsmodule.utils.HkAdPositionConfig;
import com.gartelin.adsmodule.utils.HkAdPreloadTag;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.BaseApi;
import com.gartelin.netmodule.RetrofitHelper;
import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.callbacks.HttpV2Callback;
import com.gartelin.pictorial.http.img.ImgListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.AbortNotify;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_AppConfig;
import com.gartelin.pictorial.ninetwo.http.AppRetrofitService;
import com.gartelin.pictorial.setting.passiverecommend.PassiveRecommendManager;
import com.gartelin.pictorial.strategy.api.HolidayWallpaperApi;
import com.gartelin.pictorial.strategya.dao.ImgDao;
import com.gartelin.pictorial.strategya.dao.SlideInStoryImgDao;
import com.gartelin.pictorial.strategya.manager.ExposureImgManager;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.strategya.manager.UserUsedFlagCache;
import com.gartelin.pictorial.strategyb.bean.ABResult;
import com.gartelin.pictorial.strategyb.manager.AccountCache;
import com.gartelin.pictorial.strategyb.manager.BExposureImgManager;
import com.gartelin.pictorial.strategyb.service.BRetrofitService;
import com.gartelin.pictorial.utils.FileUtils;
import com.gartelin.pictorial.utils.NetWorkUtil;
import com.gartelin.pictorial.utils.PackageUtil;
import com.gartelin.pictorial.utils.PhotoAlbum;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.Proxy;
import com.gartelin.pictorial.utils.SLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton obtained through get(); the strategy field is static, so every instance
 * and caller sees the same value.
 */
public class StrategyController {

    public static final String TAG = "StrategyController";

    /**
     * Starts as SHOW_NONE until a stored or server strategy is applied; every routing method below
     * branches on this value.
     */
    private static PictorialStrategy pictorialStrategy = PictorialStrategy.SHOW_NONE;
    /**
     * Prefix of the per-user preferences file: user "42" gets the file "cache_strategy42", which
     * holds the strategy code under STRATEGY_NAME.
     */
    public static final String CACHE_STRATEGY = "cache_strategy";
    /**
     * Preferences file that maps each user id to the used flag returned by the server.
     */
    private static final String CACHE_USED = "is_use";
    private static final String STRATEGY_NAME = "strategy_name";
    /**
     * Channel letters the server returns and getPictorialStrategyForBuried reports; any other
     * channel is handled as strategy C.
     */
    private static final String STRATEGY_A = "a";
    private static final String STRATEGY_B = "b";
    /**
     * 24 hours in milliseconds (86,400,000); getStrategyFromServer skips the network call if the
     * last successful request is younger than this.
     */
    private final static long INTERVAL_REQUEST_AB = 24 * 60 * 60 * 1000L;
    /**
     * 4 hours in milliseconds (14,400,000).
     */
    public final static long INTERVAL_REQUEST_PASSIVE = 4 * 60 * 60 * 1000L;

    /**
     * When set, setPictorialStrategy ignores requests for SHOW_CARD and SHOW_ORIGIN, and any other
     * target still goes through interSwitchPlan.
     */
    public static volatile boolean isIntoDefaultStrategy = false;
    /**
     * While true, interSwitchPlan refuses to move the strategy away from SHOW_CARD;
     * isIntoStrategyA does the same for SHOW_ORIGIN.
     */
    public static volatile boolean isIntoStrategyB = false;
    public static volatile boolean isIntoStrategyA = false;
    /**
     * Guards reads and writes of pictorialStrategy done through getPictorialStrategy,
     * setPictorialStrategy and readStrategyFromDisk.
     */
    private final Object strategyLock = new Object();

    /**
     * Volatile so the double-checked locking in get() never hands out a partly built instance.
     */
    private static volatile StrategyController strategyController;

    /**
     * Two worker threads for preference writes, image deletion and SwitchABTask, keeping disk and
     * account work off the caller's thread.
     */
    protected final ExecutorService executorService = Executors.newFixedThreadPool(2);

    /**
     * In-memory copy of the CACHE_USED preferences, filled by setUsed and lazily by getUsedFlag,
     * so repeat lookups skip disk.
     */
    private final Map<String, Integer> usedUserMap = new ConcurrentHashMap<>();

    StrategyController() {}

    /**
     * Double-checked locking: the unsynchronized check keeps the common path lock-free, and the
     * second check inside the lock stops two threads from each creating an instance.
     */
    public static StrategyController get() {
        if (strategyController == null) {
            synchronized (StrategyController.class) {
                if (strategyController == null) {
                    strategyController = new StrategyController();
                }
            }
        }

        return strategyController;
    }

    public PictorialStrategy getPictorialStrategy() {
        synchronized (strategyLock) {
            SLog.d(TAG, "getPictorialStrategy " + pictorialStrategy.toString());
            return pictorialStrategy;
        }
    }

    /**
     * Always answers SHOW_INFORMATION_FEED, whatever strategy is currently set.
     */
    public PictorialStrategy getIntoABPictorialStrategy() {
        return PictorialStrategy.SHOW_INFORMATION_FEED;
    }

    /**
     * Reduces the strategy to the letter used in reports: SHOW_ORIGIN gives "a", SHOW_CARD gives
     * "b", feed or none gives "c", and any other value gives an empty string.
     * getStrategyFromServer compares this letter with the server channel to decide whether to
     * re-pull images.
     */
    public String getPictorialStrategyForBuried() {
        SLog.d(TAG, "getPictorialStrategyForBuried " + pictorialStrategy.toString());
        if (pictorialStrategy == PictorialStrategy.SHOW_ORIGIN) {
            return STRATEGY_A;
        } else if (pictorialStrategy == PictorialStrategy.SHOW_CARD) {
            return STRATEGY_B;
        } else if (pictorialStrategy == PictorialStrategy.SHOW_INFORMATION_FEED
                || pictorialStrategy == PictorialStrategy.SHOW_NONE) {
            return "c";
        }

        return "";
    }

    /**
     * Applies a strategy and, when cache is true, also stores it for the current user. Example:
     * with isIntoDefaultStrategy true, a request for SHOW_CARD leaves the field unchanged but is
     * still written to disk if cache is set.
     */
    public void setPictorialStrategy(final PictorialStrategy strategy, boolean cache) {
        synchronized (strategyLock) {
            SLog.d(TAG, "setPictorialStrategy isIntoDefaultStrategy " + isIntoDefaultStrategy);
            // A and B are only taken when not pinned to the default; feed and none always reach
            // interSwitchPlan.
            if (strategy == PictorialStrategy.SHOW_CARD || strategy == PictorialStrategy.SHOW_ORIGIN) {
                if (!isIntoDefaultStrategy) {
                    interSwitchPlan(strategy);
                }
            } else {
                interSwitchPlan(strategy);
            }
        }

        // Callers that restore a value just read from disk pass false, so the same value is not
        // written back.
        if (!cache) {
            return;
        }

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The write is keyed by user id; with no logged-in id there is no file to write,
                // so nothing is stored.
                String mUID = HkAccount.getInstance().mUID;
                if (TextUtils.isEmpty(mUID)) {
                    return;
                }

                int type = strategy.getType();
                putInt(BaseContext.getAppContext(), STRATEGY_NAME, type, mUID);
                SLog.d(TAG, "setPictorialStrategy " + strategy + " ，userId " + mUID);
            }
        });
    }

    /**
     * Replaces the strategy unless the current one is B or A and its matching isIntoStrategy flag
     * is set. Example: current SHOW_CARD with isIntoStrategyB true keeps SHOW_CARD for any target,
     * while current SHOW_NONE always takes the target.
     */
    private void interSwitchPlan(PictorialStrategy targetStrategy) {
        if (pictorialStrategy == PictorialStrategy.SHOW_CARD) {
            if (!isIntoStrategyB) {
                pictorialStrategy = targetStrategy;
            }
        } else if(pictorialStrategy == PictorialStrategy.SHOW_ORIGIN) {
            if (!isIntoStrategyA) {
                pictorialStrategy = targetStrategy;
            }
        } else {
            pictorialStrategy = targetStrategy;
        }
    }

    /**
     * Loads the stored strategy code for the current user into the shared field and returns it. If
     * the uid is empty and the account was already initialized, it returns SHOW_NONE without
     * touching the field. If the account was not yet initialized, it initializes it and uses the
     * uid that results.
     */
    private PictorialStrategy readStrategyFromDisk() {
        String mUID = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(mUID)) {
            boolean spInit = HkAccount.getInstance().isInit;
            SLog.d(TAG, "readStrategyFromDisk spInit " + spInit);
            if (spInit) {
                return PictorialStrategy.SHOW_NONE;
            } else {
                HkAccount.getInstance().init(BaseContext.getAppContext());
                mUID = HkAccount.getInstance().mUID;
            }
        }

        // Reads the code that setPictorialStrategy wrote with putInt under the same key and
        // per-user file; 0 is the default when nothing is stored.
        int anInt = getInt(BaseContext.getAppContext(), STRATEGY_NAME, 0, mUID);
        SLog.d(TAG, "readStrategyFromDisk " + anInt + " ，userId " + mUID);

        synchronized (strategyLock) {
            // Codes 3, 2 and 1 map to feed, card and origin; 0 and any unknown code become
            // SHOW_NONE.
            if (anInt == 3) {
                pictorialStrategy = PictorialStrategy.SHOW_INFORMATION_FEED;
            } else if (anInt == 2) {
                pictorialStrategy = PictorialStrategy.SHOW_CARD;
            } else if (anInt == 1) {
                pictorialStrategy = PictorialStrategy.SHOW_ORIGIN;
            } else {
                pictorialStrategy = PictorialStrategy.SHOW_NONE;
            }
        }

        // Read after leaving the lock, so a concurrent setPictorialStrategy may already have
        // changed the value returned here.
        return pictorialStrategy;
    }

    /**
     * Empties the whole per-user strategy file of the given user on the pool; an empty id is
     * ignored, and failures are only printed.
     */
    public void clearOldUserStrategy(String oldUserId) {
        if (TextUtils.isEmpty(oldUserId)) {
            return;
        }

        try {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SharedPreferences.Editor spEdit = BaseContext.getAppContext().getSharedPreferences(CACHE_STRATEGY + oldUserId, Context.MODE_PRIVATE).edit();
                        spEdit.clear();
                        spEdit.apply();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    SLog.e(TAG, "clearOldUserStrategy finish " + oldUserId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server which channel this user belongs to and reports the resulting strategy to the
     * listener. A run is skipped when there is no network; the call returns with no listener
     * callback at all. Success stores the request time, the used flag and the new strategy. Error
     * paths only move SHOW_NONE to the feed strategy and report SHOW_INFORMATION_FEED.
     */
    private void getStrategyFromServer(Context context, String token, String userId, String mNickName, OnGetABResultListener getABResultListener) {
        if (!NetWorkUtil.isNetworkConnected()) {
            return;
        }

        // 距上次成功请求不足间隔时，直接返回当前策略
        final long lastRequestStrategy = Prefs.getLong(BaseContext.getAppContext(),
                "file_lower_request", "key_last_request_ab", 0L);
        // Example: last success at time T and now T plus 23 hours gives 82,800,000, which is below
        // 86,400,000, so the current strategy is reported and no request is sent. The timestamp is
        // only written on a status-0 success, so failed attempts are retried on the next call.
        if (System.currentTimeMillis() - lastRequestStrategy < INTERVAL_REQUEST_AB) {
            SLog.e(TAG, "getStrategyFromServer interval time less than 24");
            getABResultListener.onResult(pictorialStrategy);
            return;
        }

        Map<String, Object> parmas = new HashMap<>();
        // Arguments win when non-empty; otherwise the values from the in-memory account are sent.
        parmas.put("userId", !TextUtils.isEmpty(userId) ? userId : HkAccount.getInstance().mUID);
        parmas.put("token", TextUtils.isEmpty(token) ? HkAccount.getInstance().mToken : token);
        Observable<BaseBean<ABResult>> observable = RetrofitHelper.getInstance().getServer(BRetrofitService.class).getABTest(parmas);
        BaseApi baseApi = new BaseApi();
        // The callback runs on the main thread; setPictorialStrategy then moves the disk write
        // onto the pool.
        baseApi.doHttp_v2(context, observable, Schedulers.io(), AndroidSchedulers.mainThread(), new HttpV2Callback<BaseBean<ABResult>>() {
            @Override
            public BaseBean<ABResult> dealResponse(BaseBean<ABResult> aBResultBaseBean) {
                return aBResultBaseBean;
            }

            @Override
            public void onSuccess(BaseBean<ABResult> aBResultBaseBean) {
                if (aBResultBaseBean.getHeader().getResCode() == 0) {
                    ABResult body = aBResultBaseBean.getBody();
                    SLog.e(TAG, "getStrategyFromServer onSuccess " + body.getStatus());
                    if (body.getStatus() == 0) {
                        SLog.e(TAG, "getStrategyFromServer " + body.channel + " ,isUsed " + body.isUsed);

                        // Written only here, so the 24-hour throttle counts from the last answer
                        // that carried a channel.
                        Prefs.putLong(BaseContext.getAppContext(), "file_lower_request", "key_last_request_ab", System.currentTimeMillis());

                        setUsed(userId, body.isUsed);
                        UserUsedFlagCache.getInstance().setUserUsedFlag(userId, body.isUsed, "registerAB");
                        // Taken before the switch so pullImgAfterChangeProgram can compare the old
                        // letter with the new channel.
                        String oldStrategy = getPictorialStrategyForBuried();
                        if (STRATEGY_B.equals(body.channel)) {
                            // The listener is given the channel's strategy even if
                            // setPictorialStrategy kept the current one because of the isInto
                            // flags.
                            setPictorialStrategy(PictorialStrategy.SHOW_CARD, true);
                            if (getABResultListener != null) {
                                getABResultListener.onResult(PictorialStrategy.SHOW_CARD);
                            }
                        } else if (STRATEGY_A.equals(body.channel)) {
                            setPictorialStrategy(PictorialStrategy.SHOW_ORIGIN, true);
                            if (getABResultListener != null) {
                                getABResultListener.onResult(PictorialStrategy.SHOW_ORIGIN);
                            }
                        } else {
                            setPictorialStrategy(PictorialStrategy.SHOW_INFORMATION_FEED, true);

                            if (getABResultListener != null) {
                                getABResultListener.onResult(PictorialStrategy.SHOW_INFORMATION_FEED);
                            }

                            // A user whose stored strategy was B (SwitchABTask sets this flag) and
                            // who now lands in C has the passive image table cleared.
                            final Boolean preBUser = PhotoAlbum.INSTANCE.getPreBUser();
                            if (preBUser != null && preBUser) {
                                SLog.d(TAG, "getStrategyFromServer isUseBPhotoAlbumUser ");
                                try {
                                    ImgDao.deletePassiveTable(BaseContext.getAppContext());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Example: old letter "c" and channel "a" differ, so images are pulled for
                        // the new strategy; "c" against "c" pulls nothing.
                        pullImgAfterChangeProgram(oldStrategy, body.channel);

                    } else {
                        // A non-zero status or result code only upgrades SHOW_NONE to the feed
                        // strategy; an already chosen A or B is kept.
                        updateStrategyWhenError(true);
                        if (getABResultListener != null) {
                            getABResultListener.onResult(PictorialStrategy.SHOW_INFORMATION_FEED);
                        }
                    }
                } else {
                    updateStrategyWhenError(true);
                    if (getABResultListener != null) {
                        getABResultListener.onResult(PictorialStrategy.SHOW_INFORMATION_FEED);
                    }
                }
            }

            @Override
            public void onDataFailed(String response) {
                SLog.e(TAG, "getStrategyFromServer onDataFailed " + response);
                updateStrategyWhenError(true);
                if (getABResultListener != null) {
                    getABResultListener.onResult(PictorialStrategy.SHOW_INFORMATION_FEED);
                }
            }

            @Override
            public void onError(Throwable e) {
                SLog.e(TAG, "getStrategyFromServer onError " + e);
                updateStrategyWhenError(true);
                if (getABResultListener != null) {
                    getABResultListener.onResult(PictorialStrategy.SHOW_INFORMATION_FEED);
                }
            }

            @Override
            public void onNetError() {
                // Unlike the other failure paths, a network error leaves the strategy as it is and
                // only reports the feed strategy.
                SLog.e(TAG, "getStrategyFromServer onNetError");
                if (getABResultListener != null) {
                    getABResultListener.onResult(PictorialStrategy.SHOW_INFORMATION_FEED);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * True only under strategy A when UserUsedFlagCache says the user flag still has to be loaded.
     */
    private boolean checkIsNeedLoadUsedFlag() {
        if (getPictorialStrategy() == PictorialStrategy.SHOW_ORIGIN) {
            if (UserUsedFlagCache.getInstance().checkIsNeedLoadUserFlag()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares the report letter from before the switch with the raw channel, so any channel other
     * than "a", "b" or "c" (null included) also triggers autoPullImg.
     */
    private void pullImgAfterChangeProgram(String oldStrategy, String newStrategy) {
        SLog.e(TAG, "pullImgAfterChangeProgram " + oldStrategy + " , channel " + newStrategy);
        if (!TextUtils.equals(oldStrategy, newStrategy)) {
            autoPullImg();
        }
    }

    /**
     * Used on failures so a user never stays on SHOW_NONE after a server attempt; cache decides
     * whether the fallback is stored.
     */
    private void updateStrategyWhenError(boolean cache) {
        if (getPictorialStrategy() == PictorialStrategy.SHOW_NONE) {
            setPictorialStrategy(PictorialStrategy.SHOW_INFORMATION_FEED, cache);
        }
    }

    /**
     * Stores the flag on the pool, first to the CACHE_USED file under the user id and then to
     * usedUserMap, so a getUsedFlag call made before the task runs still sees the old value.
     */
    private void setUsed(final String userId, final int used) {
        try {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SharedPreferences.Editor spEdit = BaseContext.getAppContext().getSharedPreferences(CACHE_USED, Context.MODE_PRIVATE).edit();
                        spEdit.putInt(userId, used);
                        spEdit.apply();

                        // 更新usedUserMap
                        usedUserMap.put(userId, used);
                    } catch (Exception e1) {
                        SLog.e(TAG, "["+userId+"]["+used+"] put failed: " + e1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the used flag of the current user: 0 with no uid, the cached value on a map hit (0
     * if null), or the value read from disk (default 0), which is then cached. A read failure
     * returns 0 without caching.
     */
    public int getUsedFlag() {
        String userId = HkAccount.getInstance().mUID;
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }

        if (usedUserMap.containsKey(userId)) {
            Integer userFlag = usedUserMap.get(userId);
            return userFlag != null ? userFlag : 0;
        }

        try {
            int usedFlag = BaseContext.getAppContext().getSharedPreferences(CACHE_USED, Context.MODE_PRIVATE).getInt(userId, 0);
            usedUserMap.put(userId, usedFlag);

            return usedFlag;
        } catch (Exception e) {
            SLog.e(TAG, "getUsedFlag failed: " + e);
        }

        return 0;
    }

    /**
     * Writes into the per-user file "cache_strategy" plus uId; failures are logged and swallowed.
     */
    private void putInt(Context context, String key, int value, String uId) {
        try {
            SharedPreferences.Editor spEdit = context.getSharedPreferences(CACHE_STRATEGY + uId, Context.MODE_PRIVATE).edit();
            spEdit.putInt(key, value);
            spEdit.apply();
        } catch (Exception e) {
            SLog.e(TAG, "["+key+"]["+value+"] put failed: " + e);
        }
    }

    /**
     * Reads from the same per-user file as putInt and falls back to defValue if the read throws.
     */
    private int getInt(Context context, String key, int defValue, String uId) {
        int value = defValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CACHE_STRATEGY + uId, Context.MODE_PRIVATE);
            value = sharedPreferences.getInt(key, defValue);
        } catch (Exception e) {
            SLog.e(TAG, "["+key+"]["+defValue+"] get failed: " + e);
        }

        return value;
    }

    /**
     * Only strategy B uses its own manager; A, feed and none all answer from ExposureImgManager.
     */
    public Cursor providerImgForSystemUI(Context context, String[] projection) {
        SLog.d(TAG, "providerImgForSystemUI " + pictorialStrategy);
        if (pictorialStrategy == PictorialStrategy.SHOW_CARD) {
            return BExposureImgManager.get().providerImgForSystemUI(context, projection);
        } else if (pictorialStrategy == PictorialStrategy.SHOW_ORIGIN){
            return ExposureImgManager.get().providerImgForSystemUI(context, projection);
        } else {
            return ExposureImgManager.get().providerImgForSystemUI(context, projection);
        }
    }

    /**
     * Starts an image pull for the current strategy if the trigger named by from is one that
     * strategy accepts. Each strategy has its own list of trigger names; other triggers are
     * dropped without effect. Example: autoPullImg passes "auto_normal" with duration 32, which
     * every strategy accepts.
     */
    public void pullNextImgList(final String from, int duration) {
        final boolean pictorial;
        try {
            // When the switch is off, nothing is pulled; if reading the switch throws, the method
            // carries on as if it were on.
            pictorial = Prefs.isPictorial(BaseContext.getAppContext(), true);
            SLog.w(TAG, "pullNextImgList isPictorial " + pictorial);
            if (!pictorial) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SLog.d(TAG, "pullNextImgList " + from + " ，action " + duration + " ，pictorialStrategy " + pictorialStrategy);
        if (pictorialStrategy == PictorialStrategy.SHOW_CARD) {
            if ("bUse".equals(from)
                    || "networkChange".equals(from)
                    || "lockMore".equals(from)
                    || "auto_normal".equals(from)
                    || "timedTask".equals(from)
                    || "settingUpdate".equals(from)) {

                BExposureImgManager.get().pullNextImgList(from, duration);
                // Along with the images, the B strategy also refreshes its album list from the
                // server.
                BExposureImgManager.get().getAlbumListCache().getAlbumListFromServer();
            }
        } else if (pictorialStrategy == PictorialStrategy.SHOW_ORIGIN) {
            // With the B photo album in use, strategy A pulls nothing. A "settingUpdate" request
            // still ends the registered listener with zero counts, so the waiting caller is
            // released.
            if (PhotoAlbum.INSTANCE.isUseBPhotoAlbum(BaseContext.getAppContext())) {
                if ("settingUpdate".equals(from)) {
                    ImgListener imgListener = PullImgManager.get().getImgListener();
                    if (imgListener != null) {
                        imgListener.onEnd(0, 0, 0);
                    }
                }
                return;
            }
            // Every duration except 22 resets the passive image show count before pulling.
            if (22 != duration) {
                PassiveRecommendManager.getInstance().resetPassiveImgShowCount();
            }
            ExposureImgManager.get().pullNextImgList(from, duration);
        } else {
            if ("networkChange".equals(from)
                    || "auto_normal".equals(from)
                    || "timedTask".equals(from)
                    || "settingUpdate".equals(from)
                    || "cInit".equals(from)
                    || "userLogin".equals(from)
                    || "detainmentUpload".equals(from)
                    || "openMainSwitch".equals(from)
                    || "clickExperience".equals(from)
                    || "settingDetainmentUpload".equals(from)) {

                ExposureImgManager.get().pullNextImgList(from, duration);
            }
        }
    }

    /**
     * Runs the holiday wallpaper request and download on an RxJava 3 IO thread; the Observable
     * emits no items and only carries out that side effect.
     */
    public void requestHolidayImg(final String from) {
        io.reactivex.rxjava3.core.Observable.create(emitter -> {
            SLog.e(TAG, "holiday requestAndDownloadImg() from:" + from);
            new HolidayWallpaperApi().requestAndDownloadImg(BaseContext.getAppContext(), "", 0, "", 0);
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .subscribe();
    }

    /**
     * Same routing as providerImgForSystemUI: only B has its own manager, every other strategy
     * goes to ExposureImgManager.
     */
    public void preloadImgListFromLock(final String imgId) {
        SLog.d(TAG, "preloadImgListFromLock imgId " + imgId + " ，pictorialStrategy " + pictorialStrategy);
        if (pictorialStrategy == PictorialStrategy.SHOW_CARD) {
            BExposureImgManager.get().preloadImgListFromLock(imgId);
        } else if (pictorialStrategy == PictorialStrategy.SHOW_ORIGIN){
            ExposureImgManager.get().preloadImgListFromLock(imgId);
        } else {
            ExposureImgManager.get().preloadImgListFromLock(imgId);
        }
    }

    public void addExposureImgList(Context context, String imgId, String isBind) {
        SLog.d(TAG, "addExposureImgList imgId " + imgId + " ,fromSource " + isBind + " ，pictorialStrategy " + pictorialStrategy);
        if (pictorialStrategy == PictorialStrategy.SHOW_CARD) {
            BExposureImgManager.get().addExposureImgList(context, imgId, isBind);
        } else if (pictorialStrategy == PictorialStrategy.SHOW_ORIGIN){
            ExposureImgManager.get().addExposureImgList(context, imgId, isBind);
        } else {
            ExposureImgManager.get().addExposureImgList(context, imgId, isBind);
        }
    }

    /**
     * Removes an image by id on the pool from both the passive and slide-in tables and deletes the
     * file named by the id in the default image folder. An empty id is ignored, and the outcome is
     * only logged.
     */
    public void deleteImg(final String id) {
        SLog.d(TAG, "deleteImg imgId " + id + " ，pictorialStrategy " + pictorialStrategy);
        if (TextUtils.isEmpty(id)) {
            return;
        }

        executorService.execute(() -> {
            try {
                int delDataBaseResult = PullImgManager.get().deletePassiveImgById(BaseContext.getAppContext(), id);
                int delDataBaseResult2 = PullImgManager.get().deleteSlideInImgById(BaseContext.getAppContext(), id);
                boolean result = FileUtils.deleteFile(new File(FileUtils.getdefaultFilePath(BaseContext.getAppContext()) + id));
                SLog.d(TAG, "deleteImg imgId " + id
                        + " ，delDataBaseResult " + delDataBaseResult
                        + " ，delDataBaseResult2 " + delDataBaseResult2
                        + " ,delImgResult " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Fetches every app setting and tells the listener whether guest (visitor) login is enabled.
     * The result is true only when the config list holds an AbortNotify entry whose onOffType is
     * "guest"; every other outcome, failures included, gives false. Both the work and the callback
     * run on the IO scheduler, so the listener is not called on the main thread.
     */
    public void getConfig(AccountCache.OnGetConfigListener getConfigListener) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("userId", HkAccount.getInstance().mUID);
        parmas.put("token", HkAccount.getInstance().mToken);
        parmas.put("settingType", "all");
        Observable<BaseBean<ResponseBody_AppConfig>> observable = RetrofitHelper.getInstance().getServer(AppRetrofitService.class).getConfigList(parmas);
        BaseApi.getInstance().doHttp_v2(BaseContext.getAppContext(), observable, Schedulers.io(), Schedulers.io(), new HttpV2Callback<BaseBean<ResponseBody_AppConfig>>() {
            @Override
            public BaseBean<ResponseBody_AppConfig> dealResponse(BaseBean<ResponseBody_AppConfig> responseBody_appConfigBaseBean) {
                return responseBody_appConfigBaseBean;
            }

            @Override
            public void onSuccess(BaseBean<ResponseBody_AppConfig> nodeObjectBaseBean) {
                if (nodeObjectBaseBean.getHeader().getResCode() == 0 && nodeObjectBaseBean.getBody() != null) {
                    if (nodeObjectBaseBean.getBody().getStatus() == 0) {
                        List<AbortNotify> listAbortNotify = nodeObjectBaseBean.getBody().listAbortNotify;
                        if (listAbortNotify != null && listAbortNotify.size() > 0) {
                            // 检索是否有visitor的登录权限
                            boolean isNeedVisitorLogin = false;
                            for (AbortNotify abortNotify :
                                    listAbortNotify) {
                                if ("guest".equals(abortNotify.onOffType)) {
                                    isNeedVisitorLogin = true;
                                    break;
                                }
                            }

                            if (getConfigListener != null) {
                                getConfigListener.onResult(isNeedVisitorLogin);

                            }
                        } else {
                            if (getConfigListener != null) {
                                getConfigListener.onResult(false);
                            }
                        }
                    } else {
                        if (getConfigListener != null) {
                            getConfigListener.onResult(false);
                        }
                    }
                } else {
                    if (getConfigListener != null) {
                        getConfigListener.onResult(false);
                    }
                }
            }

            @Override
            public void onDataFailed(String errorCode) {
                if (getConfigListener != null) {
                    getConfigListener.onResult(false);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getConfigListener != null) {
                    getConfigListener.onResult(false);
                }
            }

            @Override
            public void onNetError() {
                if (getConfigListener != null) {
                    getConfigListener.onResult(false);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Entry point of the strategy switch: does nothing while the pictorial switch is off,
     * otherwise runs SwitchABTask on the pool.
     */
    public void switchAB() {
        final boolean pictorial;
        try {
            pictorial = Prefs.isPictorial(BaseContext.getAppContext(), true);
            SLog.w(TAG, "switchAB () isPictorial " + pictorial);
            if (!pictorial) {
                return;
            }
            executorService.execute(new SwitchABTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the account data is synced: fetches the server strategy, then preloads an ad
     * whatever strategy is reported.
     */
    private void switchABImpl() {
        AccountCache.syncAccountInfo(account -> {
            SLog.i(TAG, "read disk token empty " + TextUtils.isEmpty(account.mToken) + " ,mUID " + account.mUID);

            getStrategyFromServer(BaseContext.getAppContext(), account.mToken, account.mUID , account.mNickName, new OnGetABResultListener() {
                @Override
                public void onResult(PictorialStrategy strategy) {
                    initHkAd(account);
                }
            });
        });
    }

    /**
     * Preloads the first ad position for strategies A ("a") and feed or none ("c"); card users get
     * no ad preload here.
     */
    private void initHkAd(final HkAccount account) {
        LogHelper.e("HkAdLoad", "initHkAd account empty:" + (account == null));
        if (account == null) {
            return;
        }

        if (getPictorialStrategy() != PictorialStrategy.SHOW_CARD) {
            final String channel;
            if (getPictorialStrategy() == PictorialStrategy.SHOW_ORIGIN) {
                channel = "a";
            } else {
                channel = "c";
            }
            HkAdPositionConfig.getInstance().getAdsPosition(BaseContext.getAppContext(), account.mUID, channel, 1, new HkAdPositionConfigListener() {
                @Override
                public void onAdConfigSuccess(AdsPosition positionBean) {
                    // Nothing is preloaded when the config returns no position.
                    if (positionBean == null || !positionBean.hasAdPosition()) {
                        return;
                    }

                    // 锁屏状态下不预加载
                    boolean screenLocked = isScreenLocked(BaseContext.getAppContext());
                    if (screenLocked) {
                        return;
                    }

                    // Only the first entry of result is preloaded, tagged as a preload after the
                    // position config arrives.
                    HkAdLoader.getInstance()
                            .setGaid(BaseConstant.sGaid)
                            .setUid(account.mUID)
                            .setChannel(channel)
                            .preloadAdFromType(
                                    positionBean.result.get(0),
                                    HkAdPreloadTag.PRELOAD_AFTER_INIT_LOCATION_CONFIG);
                }

                @Override
                public void onAdConfigFailed(String msg) {
                }
            });
        }
    }

    /**
     * 锁屏状态
     */
    private boolean isScreenLocked(Context c) {
        KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);

        LogHelper.d("keyGard", "屏幕状态" + mKeyguardManager.inKeyguardRestrictedInputMode());

        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }


    /**
     * On a new thread, wipes cached image and strategy data when the device region differs from
     * the one stored last time. Example: stored "" and region "X" only stores "X"; a later region
     * "Y" stores "Y" and clears the caches.
     */
    public void clearOldCache() {
        Executors.newSingleThreadExecutor().execute(() -> {
            String preRegion = Prefs.getString(BaseContext.getAppContext(), "file_lower_request", "preRegion", "");
            String region = PackageUtil.getRegion();
            // Same region as last time: nothing to clear.
            if (!TextUtils.isEmpty(preRegion) && preRegion.equals(region)) {
                return;
            }

            SLog.i(TAG, "preRegion " + preRegion + " , region " + region);
            Prefs.putString(BaseContext.getAppContext(), "file_lower_request", "preRegion", region);

            // First run: the region is recorded but there is no earlier region data to remove.
            if (TextUtils.isEmpty(preRegion)) {
                return;
            }

            Prefs.removeKey(BaseContext.getAppContext(), "file_lower_request", "key_a_last_success_request_passive");

            Prefs.clear(BaseContext.getAppContext(), "c_exposure_img_sp_fire");

            final HkAccount account = HkAccount.getInstance();
            if (!TextUtils.isEmpty(account.mUID)) {
                // Dropping the AB timestamp makes the next getStrategyFromServer call ignore the
                // 24-hour throttle.
                Prefs.removeKey(BaseContext.getAppContext(), "file_lower_request", "key_last_request_ab");

                Prefs.clear(BaseContext.getAppContext(), CACHE_STRATEGY + HkAccount.getInstance().mUID);
                Prefs.clear(BaseContext.getAppContext(), "exposureimg_" + account.mUID);
                Prefs.clear(BaseContext.getAppContext(), "exposure_story_img_" + account.mUID);
            }


            try {
                ImgDao.deletePassiveTable(BaseContext.getAppContext());
                SlideInStoryImgDao.deleteAll(BaseContext.getAppContext());
                // System UI is told to reload after the tables are emptied so it stops showing
                // removed images.
                Proxy.notifyGetImgList(BaseContext.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean pictorialResumeSwitch = Proxy.getPictorialResumeSwitch(BaseContext.getAppContext());
            SLog.i(TAG, "if autoPlayOpen is true, go autoPullImg; autoPlayOpen:" + pictorialResumeSwitch);
            if (pictorialResumeSwitch) {
                autoPullImg();
            }

        });
    }

    /**
     * The listener must be registered before the pull so its onEnd can notify system UI; the pull
     * goes through StrategyControllerProducer rather than this instance.
     */
    protected void autoPullImg() {
        registerPullImgListener();
        StrategyControllerProducer.getStrategyController().pullNextImgList("auto_normal", 32);
    }

    /**
     * Registers on PullImgManager for A, feed and none, and on the B image API for card;
     * cancelListener clears the same target for the same strategy.
     */
    protected void registerPullImgListener() {
        SLog.d(TAG, "registerPullImgListener " + pictorialStrategy);
        if (pictorialStrategy == PictorialStrategy.SHOW_ORIGIN) {
            PullImgManager.get().setImgListener(new PullImgListener());
        } else if (pictorialStrategy == PictorialStrategy.SHOW_CARD) {
            BExposureImgManager.get().getExposureImgCache().getImgsApi().setImgListener(new PullImgListener());
        } else {
            PullImgManager.get().setImgListener(new PullImgListener());
        }
    }

    protected void cancelListener() {
        if (pictorialStrategy == PictorialStrategy.SHOW_ORIGIN) {
            PullImgManager.get().setImgListener(null);
        } else if (pictorialStrategy == PictorialStrategy.SHOW_CARD) {
            BExposureImgManager.get().getExposureImgCache().getImgsApi().setImgListener(null);
        } else {
            PullImgManager.get().setImgListener(null);
        }
    }

    /**
     * Restores the stored strategy before the server call, so routing uses the user's last
     * strategy while the request is in flight. SHOW_NONE is not applied, and the restored value is
     * applied with cache false so it is not written back.
     */
    public class SwitchABTask implements Runnable {

        @Override
        public void run() {
            PictorialStrategy pictorialStrategy = readStrategyFromDisk();
            SLog.i(TAG, "read cache strategy " + pictorialStrategy.toString());
            if (pictorialStrategy != PictorialStrategy.SHOW_NONE) {
                if (pictorialStrategy == PictorialStrategy.SHOW_CARD) { //B策略用户缓存相册使用标识
                    PhotoAlbum.INSTANCE.setPreBUser(true);
                }
                setPictorialStrategy(pictorialStrategy, false);
            }

            switchABImpl();
        }
    }

    public interface OnGetABResultListener{
        void onResult(PictorialStrategy strategy);
    }

    /**
     * Only onEnd acts: when a pull finishes it asks system UI to reload images and then
     * unregisters itself, so each registration serves one pull.
     */
    public class PullImgListener implements ImgListener {
        @Override
        public void onBegin() {
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onError(int reqType, String errCode, Throwable t) {
        }

        @Override
        public void onProgress(DetailPageBean bean, int newCount, int totalCount) {
        }

        @Override
        public void onEnd(int newCount, int totalCount, int useableCount) {
            SLog.i(TAG, "pull imgs finish, notify system ui " + pictorialStrategy);
            Proxy.notifyGetImgList(BaseContext.getAppContext());
            cancelListener();
        }
    }

    public static final String SOURCE_FROM_PASSIVE_LOCK_SCREEN = "source_from_passive_lock_screen";
    public static final String SOURCE_FROM_ACTIVE_STORY_SCREEN = "source_from_active_story_screen";
}
