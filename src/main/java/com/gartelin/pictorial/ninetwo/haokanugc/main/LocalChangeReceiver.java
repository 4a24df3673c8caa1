package com.gartelin.pictorial.ninetwo.haokanugc.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartelin.multilang.MultiLang;

/**
 * On a system language change, reloads the app's language settings and closes the open screens,
 * so the next start shows the new language.
 */
public class LocalChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            MultiLang.restartApp();
        }
    }
}
