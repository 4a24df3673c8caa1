// Stand-in for com.android.billingclient.api.BillingClientStateListener (Google Play Billing 5.x).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
