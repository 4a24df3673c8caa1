/*
 * Fetches the country-code list from the server, keeps it in memory and, on success, saves the
 * phone code of the entry whose country code matches BaseConstant.sCountryCode into the default
 * shared preferences. A caller builds the controller, sets an ICountryCodeListener, then calls
 * loadData. The response arrives later through the network callback, which fills mData and tells
 * the listener of success or failure. getData exposes the same list that the callback appends to.
 */
package com.gartelin.pictorial.ninetwo.managers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.gartelin.base.BaseConstant;
import com.gartelin.base.BaseContext;
import com.gartelin.base.PreferenceKey;
import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.CountryCodeBean;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.ResponseBody_CountryCodeSelect;
import com.gartelin.pictorial.ninetwo.http.models.CountryCodeSelectModel;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeController {
    /**
     * Filled only by loadData and never cleared, so each successful load appends to what earlier
     * loads added; getData hands out this list itself.
     */
    private List<CountryCodeBean> mData;
    private Context context;
    /**
     * Read only when a response arrives, so it must be set before then to be told anything; null
     * is allowed and means nobody is notified.
     */
    private ICountryCodeListener countryCodeListener;

    public CountryCodeController(Context context) {
        mData = new ArrayList<>();
        this.context = context;
    }

    public List<CountryCodeBean> getData() {
        return mData;
    }

    /**
     * Returns at once; the outcome comes later through the anonymous callback. The begin and
     * empty-data callbacks do nothing, so an empty result reports neither success nor failure.
     */
    public void loadData() {
        CountryCodeSelectModel.getCountryCodeList(context, 1, 300, new onDataResponseListener<ResponseBody_CountryCodeSelect>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onDataSucess(ResponseBody_CountryCodeSelect responseBody_countryCodeSelect) {
                LogHelper.d("test","onDataSucess");
                if (responseBody_countryCodeSelect == null || responseBody_countryCodeSelect.result == null){
                    return;
                }
                mData.addAll(responseBody_countryCodeSelect.result);
                // The listener is told of success before the phone-code lookup runs; empty or null
                // responses reach no listener here.
                if (countryCodeListener != null){
                    countryCodeListener.onCountryCodeSuccess();
                }

                if (mData == null){
                    return;
                }

                // Scans in list order, skips null entries and stops at the first entry whose
                // country code matches ignoring case. With two matching entries, only the first
                // phone code is written; if none matches, the preference keeps whatever it held.
                for (int i = 0;i < mData.size(); i++){
                    CountryCodeBean countryCodeBean = mData.get(i);
                    if (countryCodeBean == null){
                        continue;
                    }
                    if (BaseConstant.sCountryCode.equalsIgnoreCase(countryCodeBean.countryCode)){
                        if (BaseContext.getAppContext() == null){
                            return;
                        }
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseContext.getAppContext());
                        if (sp == null){
                            return;
                        }
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        sp.edit().putString(PreferenceKey.INSTANCE.getKEY_PHONE_CODE(), countryCodeBean.phoneCode).apply();
                        return;
                    }
                }
            }

            @Override
            public void onDataFailed(String str) {
                // Server failures and network errors both map to the same failure callback, so a
                // listener cannot tell them apart.
                if (countryCodeListener != null){
                    countryCodeListener.onCountryCodeFailed();
                }
            }

            @Override
            public void onNetError() {
                if (countryCodeListener != null){
                    countryCodeListener.onCountryCodeFailed();
                }
            }
        });

    }

    public void setCountryCodeListener(ICountryCodeListener countryCodeListener) {
        this.countryCodeListener = countryCodeListener;
    }

    public interface ICountryCodeListener{
        void onCountryCodeSuccess();
        void onCountryCodeFailed();
    }
}
