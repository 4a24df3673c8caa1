// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener (Google Play Billing 5.x).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
