/*
 * Extends the album detail screen for albums sold as Google Play subscriptions. It swaps in its
 * own layout, adapter, page name and a tappable payment-agreement link, and sends the subscribe
 * button through the billing client. A tap asks the shared BillingClientHelper about the product
 * named by googlePid. Its callback then either completes the subscription on the server, creates a
 * server order and launches the purchase, or opens the Play subscriptions page so the user can
 * cancel there. The orderId and purchaseToken gathered along the way are returned by the
 * getOrderId and getPurchaseToken overrides, and the helper is released in onDestroy.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.gartelin.base.BaseConstant;
import com.gartelin.base.log.LogHelper;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;
import com.gartelin.pictorial.pay.BillingClientHelper;
import com.gartelin.pictorial.pay.OnPurchaseListener;
import com.gartelin.pictorial.strategyc.bean.AlbumPayBean;
import com.gartelin.pictorial.strategyc.bean.AlbumPayOrderApi;
import com.gartelin.pictorial.utils.OpenUtil;

public class SubscribePayAlbumDetailActivity extends SubscribeAlbumDetailActivity {
    /**
     * Stays 0 until a server order is created with status 0 in createAlbumPayOrderOnMainThread.
     */
    private int orderId;
    /**
     * Taken from the Purchase in onResult or in onAcknowledgePurchaseResponse, whichever supplies
     * one.
     */
    private String purchaseToken; //GP返回购买凭证
    /**
     * Created on the first order request and reused for later ones.
     */
    private AlbumPayOrderApi mAlbumPayOrderApi; //创建GP支付订单

    public static void openAlbumDetail(final Context context, int albumId, String googlePid, int needPay) {
        try {
            Intent intent = new Intent(context, SubscribePayAlbumDetailActivity.class);
            // The album id is stored as a String under key_group_id, next to the Play product id
            // and the needPay flag.
            intent.putExtra("key_group_id", String.valueOf(albumId));
            intent.putExtra("key_google_pid", googlePid);
            intent.putExtra("key_google_needPay", needPay);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after super.initViews, so the agreement TextView is looked up once the parent has
        // set up its views.
        initPayAgreementView();
    }

    @Override
    public int getOrderId() {
        return orderId;
    }

    @Override
    protected String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String getPageName() {
        return AppEventReportUtils.getInstance().SubscribePayAlbumDetailPage;
    }

    @Override
    protected SubscriberAlbumDetailAdapter createAdapter() {
        return new SubscriberPayAlbumDetailAdapter(SubscribePayAlbumDetailActivity.this, mDatas, onItemClickListener());
    }

    @Override
    protected int getFromType() {
        return 14;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_subscribe_pay_album_detail;
    }

    private void initPayAgreementView() {
        TextView tvPayText2 = findViewById(R.id.tv_pay_text2);

        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
        // highlight hides the press colour.
        tvPayText2.setMovementMethod(new LinkMovementMethod());
        tvPayText2.setHighlightColor(Color.TRANSPARENT);
        String string = getResources().getString(R.string.subscribe_detail_pay_text2);
        // The span covers exactly the match text inside the agreement text. For example, a match
        // starting at index 10 with length 4 gives the range 10 to 14.
        int strIndex = string.indexOf(getString(R.string.subscribe_detail_pay_text2_match));
        int matchLength = getString(R.string.subscribe_detail_pay_text2_match).length();
        SpannableStringBuilder styledStr = new SpannableStringBuilder(string);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getWeakActivity(), ActivityWebview.class);
                // The address of the agreement page shown in the in-app web view depends on the
                // region flag in getPay_agreement_url.
                String url = getPay_agreement_url();
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // This override replaces ClickableSpan's default styling without calling super, so
                // the underline is added by a separate UnderlineSpan below.
                ds.setColor(getColor(R.color.white));
            }
        };
        GlobalUtil.setSpan(styledStr, clickableSpan, strIndex, strIndex + matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        GlobalUtil.setSpan(styledStr, new UnderlineSpan(), strIndex, strIndex + matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPayText2.setText(styledStr);
    }

    private String getPay_agreement_url() {
        // The region flag picks which of two fixed agreement pages is used.
        if (BaseConstant.isSystemProductsCodeRU)
            return "https://cdn-ru.example/static/pay-agreement/index.html";
        return "https://cdn.example/static/pay-agreement/index.html";
    }

    @Override
    protected void updateImageHeight(int diff, int h, boolean isResetScroll, boolean imgFillHeight) {
        //优先使用rlBottomContainer的高度
        if(rlBottomContainer!= null) {
            // When the bottom container exists, its current height replaces the passed height, and
            // it reads 0 before layout.
            h = rlBottomContainer.getHeight();
        }
        super.updateImageHeight(diff,h,isResetScroll,imgFillHeight);

    }


    @Override
    protected void switchSubscribeRelation(int likeState) {
        super.switchSubscribeRelation(likeState);
    }

    @Override
    protected void subscribeTvOnClicked(View view) {
        boolean goSubscribe;
        // A subscribeStatus of 2 sends the tap down the subscribe path, and any other value takes
        // the cancel path.
        goSubscribe = subscribeStatus == 2;
        LogHelper.d("SubscribeAlbum", "subscribeTvOnClicked goSubscribe " + goSubscribe);
        goBillingPay(goSubscribe);
    }

    private void goBillingPay(boolean goSubscribe) {
        pageClickReport("AlbumDetailBilling", albumId);
        BillingClientHelper instance = BillingClientHelper.getInstance();
        // The helper is a singleton, so each tap replaces the listener set by the previous tap
        // before the connection starts.
        instance.setOnPurchaseListener(new OnPurchaseListener() {

            @Override
            public void onProductDetailsResponseEmpty() {
                Toast.makeText(SubscribePayAlbumDetailActivity.this, R.string.subscribe_detail_pay_error, Toast.LENGTH_SHORT).show();
                Analytics.get().eventNoParam("pay_product_details_response_empty");
            }

            @Override
            public void onAcknowledgePurchaseResponse(Purchase purchase) {
                if(purchase != null) {
                    // Clearing needPay means that a later non-purchased result on the subscribe
                    // path calls startSubscribeAlbum directly instead of creating another order.
                    needPay = 0;
                    purchaseToken = purchase.getPurchaseToken();
                    LogHelper.d("SubscribeAlbum","onAcknowledgePurchaseResponse, to startSubscrbeAlbum(); orderId:" +orderId + ", hasPurchaseToken " + (purchaseToken != null) + ",thread:" + Thread.currentThread().getName());
                    startSubscribeAlbum();
                } else {
                    LogHelper.e("SubscribeAlbum","onAcknowledgePurchaseResponse, purchases null");
                }
            }

            @Override
            public void onResult(boolean alreadyPurchased, Purchase purchase) {
                LogHelper.d("SubscribeAlbum", "onResult alreadyPurchased " + alreadyPurchased + ",thread:" + Thread.currentThread().getName());
                // Subscribe path: an active Play subscription or needPay other than 1 goes
                // straight to startSubscribeAlbum, while needPay of 1 creates an order first.
                // Cancel path: an active Play subscription opens the browser, and otherwise
                // startSubscribeAlbum runs.
                if(goSubscribe){
                    if(purchase != null) {
                        purchaseToken = purchase.getPurchaseToken();
                        LogHelper.d("SubscribeAlbum", "onResult getPurchaseToken " + (purchaseToken != null));
                    }

                    if (alreadyPurchased) {
                        //去订阅发现在GP订阅期间内,则去服务端完成订阅
                        LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去订阅发现在GP订阅期间内,则去服务端完成订阅 ");
                        startSubscribeAlbum();
                    } else {
                        if (needPay == 1) {
                            //去订阅发现不在GP订阅期间内,但服务端告知needPay,则去创建订单
                            LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去订阅发现不在GP订阅期间内,但服务端告知needPay,则去创建订单 ");
                            // The order request uses payType 3, and a successful order then starts
                            // the purchase flow for the returned product.
                            createAlbumPayOrderOnMainThread(3);
                        } else {
                            //去订阅发现不在GP订阅期间内,但服务端告知not needPay,则直接去订阅
                            LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去订阅发现不在GP订阅期间内,但服务端告知not needPay,则直接去订阅 ");
                            startSubscribeAlbum();
                        }
                    }
                } else {
                    if(alreadyPurchased) {
                        LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去取消订阅发现在GP订阅期间内，则直接跳到浏览器先取消 Google订阅 ");
                        alreadyPurchasedToBrowser();
                    } else {
                        LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去取消订阅发现不在GP订阅期间内，则直接取消订阅  ");
                        startSubscribeAlbum();
                    }
                }
            }

            @Override
            public void onProductUserCancel() {

            }
        });
        // The client must be created before establishConnection. The connection's result arrives
        // through the listener set above.
        instance.createBillingClient(SubscribePayAlbumDetailActivity.this);
        instance.establishConnection(googlePid);
    }


    private void alreadyPurchasedToBrowser() {
        // The Play subscriptions page is opened with the album's product id and the app's package
        // name as query parameters.
        String url = "https://play.google.com/store/account/subscriptions?sku="+googlePid+"&package=com.gartelin.pictorial";
        OpenUtil.openWebUrl(SubscribePayAlbumDetailActivity.this, url);
    }

    //=============================去后台创建订单==========================//
    private void createAlbumPayOrderOnMainThread(final int  payType) {
        if(mAlbumPayOrderApi == null) {
            mAlbumPayOrderApi = new AlbumPayOrderApi();
        }
        LogHelper.d("SubscribeAlbum","to createAlbumPayOrderOnMainThread()");
        Analytics.get().eventNoParam("pay_create_album_pay_order");
        // albumId is held as a String here and is parsed to an int for the order request.
        mAlbumPayOrderApi.getAlbumPayOrder(Integer.parseInt(albumId), payType, new HttpCallback<AlbumPayBean>() {
            @Override
            public void onSuccess(AlbumPayBean albumPayBean) {
                Analytics.get().eventNoParam("pay_create_album_pay_order_success");
                // Only a non-null bean with status 0 stores the orderId and starts the purchase.
                // Any other status ends without feedback.
                if(albumPayBean != null && albumPayBean.status == 0) {
                    orderId = albumPayBean.orderId;
                    LogHelper.d("SubscribeAlbum", "getAlbumPayOrder orderId:" + orderId + ",googlePid:" + albumPayBean.googlePid);
                    //开始支付
                    BillingClientHelper.getInstance().showProductsById(albumPayBean.googlePid);
                }
            }

            @Override
            public void onError(ApiException apiException) {
                // Errors are only logged and sent as an analytics event with the error code, and
                // the user sees nothing.
                LogHelper.e("SubscribeAlbum", "getAlbumPayOrder ApiException :" + apiException.getMessage());
                Analytics.get().eventWithParam("pay_create_album_pay_order_error", String.valueOf(apiException.getCode()), "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared billing helper once this screen is gone, after the parent's own
        // teardown.
        BillingClientHelper.getInstance().release();
    }

}
