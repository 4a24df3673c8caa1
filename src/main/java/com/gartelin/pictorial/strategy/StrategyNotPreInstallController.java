/*
 * A StrategyController in which every operation does nothing beyond, at most, logging. The image
 * provider returns an empty MatrixCursor whose columns come from RmPicConst. The strategy is
 * always SHOW_NONE, and the used flag is always 0. One instance is created lazily through
 * double-checked locking.
 */
package com.gartelin.pictorial.strategy;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.gartelin.pictorial.dao.RmPicConst;
import com.gartelin.pictorial.utils.SLog;

/**
 * Description:非预装sdk的实现
 */
public class StrategyNotPreInstallController extends StrategyController {
    /**
     * volatile makes other threads see a fully constructed instance once the second null check
     * inside the lock has assigned it.
     */
    private static volatile StrategyNotPreInstallController strategyController;
    private StrategyNotPreInstallController() {

    }
    public static StrategyNotPreInstallController get() {
        if (strategyController == null) {
            synchronized (StrategyNotPreInstallController.class) {
                if (strategyController == null) {
                    strategyController = new StrategyNotPreInstallController();
                }
            }
        }
        return strategyController;
    }

    @Override
    public void switchAB() {
        SLog.d("NotPreInstallStrategyController", "switchAB ");
    }

    @Override
    public Cursor providerImgForSystemUI(Context context, String[] whereArgs) {
        SLog.d("NotPreInstallStrategyController", "providerImgForSystemUI ");
        // The cursor has the full column set but no rows. The second argument only sets the
        // initial row capacity, so callers can read the schema and always see an empty result.
        return new MatrixCursor(RmPicConst.getRmPicKeys(), RmPicConst.getRmPicKeys().length);
    }

    @Override
    public void pullNextImgList(String imgId, int allowFlag) {
        SLog.d("NotPreInstallStrategyController", "pullNextImgList ");
    }

    @Override
    public void preloadImgListFromLock(String allowPreloadImg) {
        SLog.d("NotPreInstallStrategyController", "preloadImgListFromLock ");
    }

    @Override
    public void addExposureImgList(Context context, String groupId, String extra) {
        SLog.d("NotPreInstallStrategyController", "addExposureImgList ");
    }

    @Override
    public void deleteImg(String groupId) {
        SLog.d("NotPreInstallStrategyController", "deleteImg " + groupId);
    }

    /**
     * 自动拉取图片的时机
     */
    @Override
    protected void autoPullImg() {
        SLog.d("NotPreInstallStrategyController", "autoPullImg ");
    }

    @Override
    public PictorialStrategy getPictorialStrategy() {
        return PictorialStrategy.SHOW_NONE;
    }

    /**
     * The A/B strategy is the same as the normal one, so it is always SHOW_NONE.
     */
    @Override
    public PictorialStrategy getIntoABPictorialStrategy() {
        return getPictorialStrategy();
    }

    @Override
    public void clearOldCache() {
        SLog.d("NotPreInstallStrategyController", "clearOldCache ");
    }

    /**
     * Does nothing, so no per-user state exists to clear.
     */
    @Override
    public void clearOldUserStrategy(String uid) {

    }

    /**
     * Always 0, whatever the user has done.
     */
    @Override
    public int getUsedFlag() {
        return 0;
    }

    /**
     * Ignores both arguments, so getPictorialStrategy keeps returning SHOW_NONE.
     */
    @Override
    public void setPictorialStrategy(PictorialStrategy type, boolean isFromServer) {

    }
}
