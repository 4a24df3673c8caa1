/*
 * Routes the settings screen's update work to the image source picked by the current pictorial
 * strategy. SHOW_CARD uses the exposure cache's image API, while SHOW_ORIGIN and any other
 * strategy use PullImgManager, both for registering the listener and for the updating query.
 * Manual pulls always go through the strategy controller.
 */
package com.gartelin.pictorial.setting;

import com.gartelin.pictorial.http.img.ImgListener;
import com.gartelin.pictorial.mvp.IModel;
import com.gartelin.pictorial.strategy.PictorialStrategy;
import com.gartelin.pictorial.strategy.StrategyControllerProducer;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.strategyb.manager.BExposureImgManager;

public class SettingModel implements IModel {
    private static final String TAG = "SettingModel";

    public SettingModel() {
    }

    public void pullNextImgList() {
        // Asks for the next image list tagged "settingUpdate" with 20.
        StrategyControllerProducer.getStrategyController().pullNextImgList("settingUpdate", 20);
    }

    /**
     * Only one image source receives the listener, chosen by the strategy at the time of the call.
     */
    public void dispatchUpdateListener(ImgListener listener){
        PictorialStrategy strategy = StrategyControllerProducer.getStrategyController().getPictorialStrategy();
        if(strategy == PictorialStrategy.SHOW_ORIGIN){
            PullImgManager.get().setImgListener(listener);
        }else if(strategy == PictorialStrategy.SHOW_CARD){
            BExposureImgManager.get().getExposureImgCache().getImgsApi().setImgListener(listener);
        }else {
            PullImgManager.get().setImgListener(listener);
        }
    }

    /**
     * Reports the busy flag of the same source that dispatchUpdateListener would pick for the
     * current strategy.
     */
    public boolean isUpdating(){
        PictorialStrategy strategy = StrategyControllerProducer.getStrategyController().getPictorialStrategy();
        if(strategy == PictorialStrategy.SHOW_CARD){
            return BExposureImgManager.get().getExposureImgCache().getImgsApi().isUpdating();
        }else if(strategy == PictorialStrategy.SHOW_ORIGIN){
            return PullImgManager.get().isUpdating();
        }else {
            return PullImgManager.get().isUpdating();
        }
    }
}
