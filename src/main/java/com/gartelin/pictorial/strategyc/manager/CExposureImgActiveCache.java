/*
 * Binds the exposure cache to the active-story screen. Its ids are stored as JSON under the key
 * c_exposure_img_list_active in the shared c_exposure_img_sp_fire preferences file, and its log
 * tag identifies it.
 */
package com.gartelin.pictorial.strategyc.manager;

public class CExposureImgActiveCache extends CExposureImgCache {

    public static final String C_EXPOSURE_IMG_LIST_ACTIVE = "c_exposure_img_list_active";

    @Override
    public String getExposureImgSpFire() {
        return C_EXPOSURE_IMG_SP_FIRE;
    }

    @Override
    public String getSubActionSpName() {
        return C_EXPOSURE_IMG_LIST_ACTIVE;
    }

    @Override
    public String getTag() {
        return "CExposureImg-ActiveCache";
    }
}
