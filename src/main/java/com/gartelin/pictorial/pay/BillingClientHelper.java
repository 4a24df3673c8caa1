/*
 * Wraps the Google Play Billing client for a single auto-renewing subscription, shared as a
 * process-wide singleton. Call createBillingClient first, then establishConnection. On successful
 * setup, establishConnection queries subscriptions and reports whether the product is already
 * acknowledged. showProductsById then fetches the product details and launches the purchase flow
 * on the stored activity. Purchase updates reach the listener built in createBillingClient, which
 * acknowledges them through verifySubPurchase. Every outcome is posted to the single
 * OnPurchaseListener on the main thread.
 */
package com.gartelin.pictorial.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.ninetwo.haokanugc.account.HkAccount;
import com.gartelin.pictorial.strategya.manager.PullImgManager;
import com.gartelin.pictorial.utils.SLog;

import java.util.ArrayList;
import java.util.List;

public class BillingClientHelper {


    /**
     * Built by createBillingClient and set to null by release. Every method checks it for null,
     * and all but establishConnection also require isReady before sending a request.
     */
    BillingClient billingClient;//活的billingClient
    private OnPurchaseListener onPurchaseListener;
    private static BillingClientHelper billingClientHelper;

    /**
     * The activity from the latest createBillingClient call. showProductsById opens the purchase
     * window on it, and the reference is held until the next call replaces it.
     */
    private Activity activity;

    //解决按钮多次监听问题
    private long onPurchasesUpdatedTime = 0;

    /**
     * The null check inside the synchronized block stops two threads that both saw null from each
     * creating an instance.
     */
    public static BillingClientHelper getInstance() {
        if (billingClientHelper == null) {
            synchronized (BillingClientHelper.class) {
                if (billingClientHelper == null) {
                    billingClientHelper = new BillingClientHelper();
                }
            }
        }
        return billingClientHelper;
    }

    /**
     * Only one listener is held: setting another replaces it, and null silences all callbacks.
     */
    public void setOnPurchaseListener(OnPurchaseListener onPurchaseListener) {
        this.onPurchaseListener = onPurchaseListener;
    }

    private BillingClientHelper() {

    }

    /**
     * The stored activity is updated on every call, but the client is built only once. Later calls
     * reuse the client, with the listener and context it was first built with, until release
     * clears it.
     */
    public void createBillingClient(Activity context) {
        activity = context;
        if (billingClient == null) {
            PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                //当支付成功、失败的回调方法
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    //多次监听问题解决
                    if (System.currentTimeMillis() - onPurchasesUpdatedTime > 500) {
                        onPurchasesUpdatedTime = System.currentTimeMillis();
                        Analytics.get().eventWithParam("pay_purchases_updated", String.valueOf(billingResult.getResponseCode()), "");
                        // Only OK with a non-null list leads to acknowledgment. Codes other than
                        // OK and USER_CANCELED are sent to analytics and otherwise dropped.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {//支付成功
                            LogHelper.d("SubscribeAlbum", "onPurchasesUpdated() " + purchases.size());
                            //遍历所有购买的未确认完成的商品
                            for (Purchase purchase : purchases) {
                                //执行确认该商品
                                verifySubPurchase(purchase);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) { // 支付取消
                            SLog.d("SubscribeAlbum", "USER_CANCELED");
                            onCallbackProductDetailsUserCancel();

                        }
                    }
                }
            };
            //构建支付的工具回调要监听
            billingClient = BillingClient.newBuilder(context)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()//有更长的等待时间这过程,不开启会抛异常
                    .build();
        }
    }

    /**
     * 连接支付服务，成功后查询该商品是否已订阅
     */
    public void establishConnection(String productId) {
        // Without a prior createBillingClient nothing happens, and the listener receives no
        // callback.
        try {
            LogHelper.d("SubscribeAlbum", "to establishConnection() productId " + productId);
            if (billingClient != null) {
                billingClient.startConnection(new BillingClientStateListener() {

                    @Override
                    public void onBillingServiceDisconnected() {
                        LogHelper.d("SubscribeAlbum", "establishConnection onBillingServiceDisconnected()");
                    }

                    /**
                     * 建立谷歌连接结果回调
                     */
                    @Override
                    public void onBillingSetupFinished(@androidx.annotation.NonNull BillingResult billingResult) {

                        Analytics.get().eventWithParam("pay_billing_setup_finished", String.valueOf(billingResult.getResponseCode()), "");
                        // For any other setup code the listener gets no result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            //链接谷歌支付成功后，查询并整理商品的的信息以及订阅信息
                            queryPurchasesAsync(new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull List<Purchase> list) {
                                    LogHelper.d("SubscribeAlbum", "onQueryPurchasesResponse list.size " + list.size());
                                    // A failed purchase query reports nothing to the listener.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        boolean mIsSubscribed = false;
                                        Purchase mPurchase = null;
                                        for (Purchase purchase : list) {
                                            for (String id : purchase.getProducts()) {
                                                LogHelper.d("SubscribeAlbum", "onQueryPurchasesResponse id " + id);
                                                // A match needs both the product id and an
                                                // acknowledged purchase, so an unacknowledged
                                                // purchase of the product counts as not subscribed.
                                                // The break leaves only the inner loop, so a later
                                                // matching purchase in the list replaces mPurchase.
                                                if (TextUtils.equals(id, productId) && purchase.isAcknowledged()) {
                                                    mIsSubscribed = true;
                                                    mPurchase = purchase;
                                                    break;
                                                }
                                            }
                                        }
                                        // Called once per successful query, with false and null
                                        // when nothing matched.
                                        onCallbackQueryPurchasesResponse(mIsSubscribed, mPurchase);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception ex) {
            LogHelper.d("SubscribeAlbum", "establishConnection Exception:" + ex.getMessage());
        }
    }

    /**
     * 查询商品所有的信息，只关于订阅自动续费相关
     */
    public void showProductsById(String productId) {
        LogHelper.e("SubscribeAlbum", "showProductsById:" + productId);
        // If the client is not connected, only a log line is written and the listener is not told.
        if (billingClient != null && billingClient.isReady()) {
            //成功链接google play
            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            // 订阅商品
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    // 在 google play 控制台配置的商品Id
                    .setProductId(productId)
                    // 订阅商品
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();
            billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@androidx.annotation.NonNull BillingResult billingResult,
                                                             @androidx.annotation.NonNull List<ProductDetails> productDetailsList) {
                            LogHelper.d("SubscribeAlbum", "showProductsById onProductDetailsResponse thread：" + Thread.currentThread().getName());
                            // The first product and the first of its subscription offers are used.
                            // The purchase token passed is null, so launchPurchaseFlow takes its
                            // new-purchase branch.
                            if (productDetailsList != null && !productDetailsList.isEmpty()) {//成功获取到该商品
                                launchPurchaseFlow(activity,
                                        productDetailsList.get(0),
                                        productDetailsList.get(0).getSubscriptionOfferDetails().get(0).getOfferToken(), null);
                            } else {
                                LogHelper.d("SubscribeAlbum", "showProductsById productDetailsList empty");
                                onCallbackProductDetailsResponseEmpty();
                            }
                        }
                    }
            );
        } else {
            LogHelper.e("SubscribeAlbum", "showProductsById billingClient not Ready");
        }
    }


    /**
     * 启动支付
     */
    private void launchPurchaseFlow(Activity activity, ProductDetails productDetails,
                                    String selectedOfferToken, String purchasedToken) {
        // Builds flow parameters from one product and offer token and opens the Play purchase
        // window. If the client is not ready, nothing is launched and nothing is reported. The
        // result of the purchase arrives later in onPurchasesUpdated.
        LogHelper.d("SubscribeAlbum", "launchPurchaseFlow: productDetails" + productDetails.toString()
                + ",selectedOfferToken:" + selectedOfferToken + ",purchasedToken:" + purchasedToken);
        if (billingClient != null && billingClient.isReady()) {
            //埋点-判断是否成功拉起appStore支付窗口
            Analytics.get().eventNoParam("pay_launch_billing_flow");

            ImmutableList productDetailsParamsList =
                    ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(selectedOfferToken)
                                    .build()
                    );
            // The account id attached to the purchase is the current user id, prefixed when
            // BaseConstant.isSystemProductsCodeRU is set; for example, user 123 becomes "RU_123".
            // Play returns this id with the purchase.
            String mUID = HkAccount.getInstance().mUID;
            if (BaseConstant.isSystemProductsCodeRU) {
                mUID = "RU_" + mUID;
            }

            // A non-empty token turns the flow into a replacement of an existing subscription,
            // applied at once without proration. The only caller in this class passes null.
            if (purchasedToken != null && !purchasedToken.isEmpty()) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams =
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(purchasedToken)
                                .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITHOUT_PRORATION)
                                .build();
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setSubscriptionUpdateParams(subscriptionUpdateParams)
                        .setObfuscatedAccountId(mUID)
                        .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
                LogHelper.d("SubscribeAlbum", "launchPurchaseFlow billingClient.HkAccount.getInstance().mUID:" + HkAccount.getInstance().mUID);
            } else {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().
                        setProductDetailsParamsList(productDetailsParamsList).
                        setObfuscatedAccountId(mUID)
                        .build();
                //拉起谷歌支付界面
                billingClient.launchBillingFlow(activity, billingFlowParams);
                LogHelper.d("SubscribeAlbum", "launchPurchaseFlow billingClient.isReady():" + HkAccount.getInstance().mUID);

            }

        }

    }

    /**
     * Drops the reference without calling endConnection. A following createBillingClient builds a
     * new client, which needs establishConnection again.
     */
    public void release() {
        billingClient = null;
    }

    /**
     * 确认商品
     * <p>
     * 3天内不确认，系统将自动退款；
     */
    public void verifySubPurchase(Purchase purchases) {
        // Only purchases in the PURCHASED state are acknowledged; pending ones are left as they
        // are.
        if (purchases == null || purchases.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            LogHelper.d("SubscribeAlbum", "verifySubPurchase purchase not in PURCHASED state");
            return;
        }
        if (billingClient != null && billingClient.isReady()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchases.getPurchaseToken())
                            .build();
            LogHelper.d("SubscribeAlbum", "verifySubPurchase verifySubPurchase："
                    + purchases.getPurchaseToken());
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {

                @Override
                public void onAcknowledgePurchaseResponse(@androidx.annotation.NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Only a successful acknowledgment reaches the listener; a failure is only
                        // logged.
                        onCallbackAcknowledgePurchaseResponse(purchases);
                    } else {
                        LogHelper.e("SubscribeAlbum", "onAcknowledgePurchaseResponse code:" + billingResult.getResponseCode());
                    }
                }
            });
        } else {
            LogHelper.e("SubscribeAlbum", "verifySubPurchase billingClient not Ready");
        }

    }

    private void onCallbackAcknowledgePurchaseResponse(Purchase purchase) {
        // Posting to the main looper runs the listener on the UI thread, whatever thread the
        // billing library used. The listener field is read when the task runs, not when it is
        // posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (onPurchaseListener != null) {
                // The strategy reset happens only when a listener is set at that moment.
                PullImgManager.get().resetPassiveRecImgStrategy();//策略管理，订阅成功之后，重置被动推荐逻辑
                onPurchaseListener.onAcknowledgePurchaseResponse(purchase);
            }
        });
    }

    private void onCallbackQueryPurchasesResponse(boolean subscribed, Purchase purchase) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (onPurchaseListener != null) {
                onPurchaseListener.onResult(subscribed, purchase);
            }
        });
    }

    private void onCallbackProductDetailsResponseEmpty() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (onPurchaseListener != null) {
                onPurchaseListener.onProductDetailsResponseEmpty();
            }
        });
    }

    private void onCallbackProductDetailsUserCancel() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (onPurchaseListener != null) {
                onPurchaseListener.onProductUserCancel();
            }
        });
    }

    /**
     * Limited to subscription products. When the client is not ready, the given listener is never
     * called.
     */
    private void queryPurchasesAsync(PurchasesResponseListener listener) {
        LogHelper.d("SubscribeAlbum", "queryPurchasesAsync()");
        if (billingClient != null && billingClient.isReady()) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), listener);
        } else {
            LogHelper.d("SubscribeAlbum", "queryPurchasesAsync billingClient not Ready");
        }
    }


}
