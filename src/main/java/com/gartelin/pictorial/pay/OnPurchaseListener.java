/*
 * Receives the results of BillingClientHelper's connection, query, purchase and acknowledgment
 * steps; each callback is delivered on the main thread.
 */
package com.gartelin.pictorial.pay;

import com.android.billingclient.api.Purchase;

public interface OnPurchaseListener {
    void onResult(boolean isSubscribed, Purchase purchase);
    void onAcknowledgePurchaseResponse(Purchase purchase);
    void onProductDetailsResponseEmpty();
    void onProductUserCancel();
}
