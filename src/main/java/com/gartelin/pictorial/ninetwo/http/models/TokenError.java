/*
 * Handles a server-reported token error by tearing down the local session. It clears stored user
 * data and shows the localized userTokenNull toast. While a token is still held, it posts a logout
 * event and deletes the account id. It then clears HkAccount and requests the LOGOUT config set.
 */
package com.gartelin.pictorial.ninetwo.http.models;

import android.text.TextUtils;

import com.gartelin.base.BaseContext;
import com.gartelin.base.enums.ConfigCase;
import com.gartelin.multilang.MultiLang;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.ninetwo.events.EventLogoutSuccess;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.ninetwo.managers.AccountManager;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;

import org.greenrobot.eventbus.EventBus;

public class TokenError {
    /**
     * Created on the first error and reused by later ones.
     */
    private static AppConfigModel appConfigModel;

    public static void error(String content) {
        AccountManager.clearAllCurrentUserDatas(BaseContext.getAppContext());

        // The toast is skipped when the lookup yields an empty string.
        String showTostMsg = MultiLang.getString("userTokenNull", R.string.userTokenNull);
        if (!TextUtils.isEmpty(showTostMsg)) {
            ToastManager.showShort(BaseContext.getAppContext(), showTostMsg);
        }

        // 仅在有 token 时发送登出事件并删除账号
        if (!TextUtils.isEmpty(HkAccount.getInstance().mToken)) {
            final String mUID = HkAccount.getInstance().mUID;
            EventBus.getDefault().post(new EventLogoutSuccess(mUID));

            AccountManager.getInstance(BaseContext.getAppContext()).deleteAccountId(BaseContext.getAppContext(), mUID, null);
        }

        // Runs after the token check and uid read above, so those see the account before it is
        // cleared.
        HkAccount.getInstance().clearAll(BaseContext.getAppContext());
        if (appConfigModel == null) {
            appConfigModel = new AppConfigModel();
        }
        appConfigModel.getAllConfigList(ConfigCase.LOGOUT, BaseContext.getAppContext(), null);
    }
}
