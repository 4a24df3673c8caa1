package com.gartelin.pictorial.ninetwo.haokanugc.ota;

import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.base.PictorialApp;
import com.gartelin.pictorial.ninetwo.base.Base92Activity;
import com.gartelin.pictorial.utils.Prefs;

/**
 * OTA privacy consent: shows OTAPrivacyDialog; on agreement it records the consent and runs the
 * app start-up that PictorialApp deferred until then.
 */
public class OTAPrivacyManager {

    /** The application whose init() waits for the consent; set by PictorialApp.onCreate. */
    public static PictorialApp pictorialApp;

    public static void showOTAPrivacyDialog(Base92Activity activity, OnClickOTAPrivacyListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        OTAPrivacyDialog dialog = new OTAPrivacyDialog(activity);
        dialog.setTitle(MultiLang.getString("userDataAndYinsi", R.string.userDataAndYinsi));
        dialog.setContent(activity.getString(R.string.ota_privacy_content));
        dialog.setOnDialogClickListener(new OTAPrivacyDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onExit();
                }
            }

            @Override
            public void onConfirm() {
                Prefs.putAgreeOtaPrivacy(activity, 1);
                dialog.dismissAllowingStateLoss();
                PictorialApp app = pictorialApp;
                if (app == null && activity.getApplication() instanceof PictorialApp) {
                    app = (PictorialApp) activity.getApplication();
                }
                if (app != null) {
                    app.init();
                }
                pictorialApp = null;
                if (listener != null) {
                    listener.onAgree(true);
                }
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "OTAPrivacyDialog");
    }
}
