/*
 * Album detail screen that adds paid subscription on top of SubscribeAlbumDetailActivityV2. A
 * pay-button tap either goes straight to billing or first asks the server for the album's status.
 * Billing then runs either a web payment flow (payType 2) or Google Play Billing. Google Play
 * results arrive through OnPurchaseListener callbacks, and web results arrive as an EventBus
 * EventWebPayResult. Each success path ends in startSubscrbeAlbum with its own numeric code, while
 * each cancel path opens a feedback dialog at most once per calendar day, tracked in Prefs.
 * purchaseToken, expire, needPay and the isTopOnPaying guard are shared across these callbacks.
 * The EventBus registration made in onCreate is undone in onDestroy, which also releases the
 * billing singleton.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.gartelin.base.log.LogHelper;
import com.gartelin.base.utils.DisplayUtil;
import com.gartelin.multilang.MultiLang;
import com.gartelin.netmodule.HttpCallback;
import com.gartelin.netmodule.exception.ApiException;
import com.gartelin.pictorial.R;
import com.gartelin.pictorial.firebase.Analytics;
import com.gartelin.pictorial.firebase.appevent.AppEventBeanBuilder;
import com.gartelin.pictorial.firebase.appevent.AppEventReportUtils;
import com.gartelin.pictorial.ninetwo.dialogs.LoadingDialog2;
import com.gartelin.pictorial.ninetwo.events.EventShowTip;
import com.gartelin.pictorial.ninetwo.events.EventWebPayResult;
import com.gartelin.pictorial.ninetwo.haokanugc.beans.TopOnPayInitResult;
import com.gartelin.pictorial.ninetwo.haokanugc.detail.dialog.SubscribeDetailCancelPayFeedbackDialog;
import com.gartelin.pictorial.ninetwo.haokanugc.web.ActivityWebview;
import com.gartelin.pictorial.ninetwo.http.models.GroupModel;
import com.gartelin.pictorial.ninetwo.http.models.TopOnPayModel;
import com.gartelin.pictorial.ninetwo.utils.GlobalUtil;
import com.gartelin.pictorial.ninetwo.utils.ToastManager;
import com.gartelin.pictorial.pay.BillingClientHelper;
import com.gartelin.pictorial.pay.OnPurchaseListener;
import com.gartelin.pictorial.utils.OpenUtil;
import com.gartelin.pictorial.utils.Prefs;
import com.gartelin.pictorial.utils.SLog;
import com.gartelin.pictorial.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscribePayAlbumDetailActivityV2 extends SubscribeAlbumDetailActivityV2 {
    /**
     * Created lazily on the first cancel and reused afterwards; its retry callback reads
     * subscribeStatus when the user taps, not when the dialog is built.
     */
    SubscribeDetailCancelPayFeedbackDialog dialog;
    /**
     * Prefs file and key under which handleUserPayCancel stores the day string of the last
     * feedback prompt.
     */
    public static String feedback_file_name = "subscribe_pay_feedback_file";
    public static String pay_key_subscribe = "key_subscribe_pay_date";
    /**
     * Set by the Google Play listener callbacks and returned by getPurchaseToken; it stays null
     * until a purchase callback supplies one.
     */
    private String purchaseToken;
    private LoadingDialog2 mLoadingDialog2;
    private TopOnPayModel mTopOnMoneyPayModel;
    /**
     * Blocks a second web-pay init request while one is in flight; both HttpCallback branches
     * clear it.
     */
    private boolean isTopOnPaying;

    /**
     * Packs the launch arguments into extras, with albumId converted to its decimal string; any
     * exception from starting the activity is only printed.
     */
    public static void openAlbumDetailPay(Context context, int albumId, String tagIdsList, boolean isFromDetailPageSwitch, int fastPay, int payStatus) {
        try {
            Intent intent = new Intent(context, SubscribePayAlbumDetailActivityV2.class);
            intent.putExtra("key_group_id", String.valueOf(albumId));
            intent.putExtra("key_tagids_list", tagIdsList);
            intent.putExtra("KEY_FROM_DETAIL_PAGE_SWITCH", isFromDetailPageSwitch);
            intent.putExtra("KEY_FAST_PAY", fastPay);
            intent.putExtra("KEY_PAY_STATUS", payStatus);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Handles only events whose fromType is 2, the same value skipToWebTopOnPay passes to the web
     * page as key_from_top_pay_type; other fromType values are ignored.
     */
    @Subscribe
    public void webPayResult(EventWebPayResult eventWebPayResult) {
        SLog.d(TAG, "webPayResult getPayStatus :" + eventWebPayResult.getPayStatus() + ",getExpireTime:" + eventWebPayResult.getExpireTime());
        if (eventWebPayResult != null && eventWebPayResult.getFromType() == 2) {
            getTopOnPayResult(eventWebPayResult.getPayStatus(), eventWebPayResult.getExpireTime());
        }
    }


    /**
     * After the base handling, and only when mPayStatus is 1: status 2 starts the subscription
     * with code 12 and status 1 posts a tip event of type 5. Any other status adds nothing.
     */
    @Override
    protected void checkIsNeedSubscribe(int status) {
        super.checkIsNeedSubscribe(status);
        if (mPayStatus == 1) {
            if (status == 2) {
                startSubscrbeAlbum(12);
            } else if (status == 1) {
                EventBus.getDefault().post(new EventShowTip(5));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is already active during the base
        // class's setup; onDestroy unregisters it.
        registerEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after super.initViews, because it needs tv_payment_agreement to be bound already.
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

    /**
     * Turns the whole agreement text into one underlined white link that opens ActivityWebview
     * with getPay_agreement_url().
     */
    private void initPayAgreementView() {
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod; highlight
        // colour 0 (fully transparent) hides the pressed-state background.
        tv_payment_agreement.setMovementMethod(new LinkMovementMethod());
        tv_payment_agreement.setHighlightColor(0);

        //实际显示的文字
        String agreement = getResources().getString(R.string.subscribe_detail_pay_agreement);
        //设置带有点击事件的Span
        String payGoogleAgreementTxt = getString(R.string.subscribe_detail_pay_agreement);
        // Both strings come from the same resource, so the range 0 to length covers the entire
        // text.
        int google_payAgreement_start = 0;
        int google_payAgreement_end = payGoogleAgreementTxt.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreement);
        ClickableSpan googlePayAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getWeakActivity(), ActivityWebview.class);
                intent.putExtra("url", getPay_agreement_url());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                //设置文字颜色
                ds.setColor(getColor(R.color.white));
            }
        };
        GlobalUtil.setSpan(spannableStringBuilder, googlePayAgreementClick, google_payAgreement_start, google_payAgreement_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置显示内容
        tv_payment_agreement.setText(spannableStringBuilder);
    }

    /**
     * Redraws the pay area for the new relation. Relation 1 shows the subscribed style, resets the
     * reward counter and then lets the server status decide the tips and payment views. Any other
     * relation shows either a plain subscribe label (when the web-pay subscription has expired) or
     * the price plus the reward button.
     */
    @Override
    protected void switchSubscribeRelation(final int relation) {
        lastPayWay = 0;
        this.subscribeStatus = relation;
        ll_content_pay.setClickable(true);

        if (this.subscribeStatus == 1) {//----------已订阅
            this.updateShowKeepOnDialog(false, "payAlbum switchSubscribeRelation subscribeStatus == 1");
            setPayBtnVisibility(View.VISIBLE);
            ll_content_pay.setBackgroundResource(R.drawable.radius_10_33000000);

            tv_subscribe.setText(MultiLang.getString("subscribed", R.string.subscribed));
            tv_subscribe.setTextColor(getResources().getColor(R.color.white));
            int dp_4 = DisplayUtil.dip2px(this, R.dimen.dp_4);
            tv_subscribe.setPadding(dp_4, dp_4, dp_4, dp_4);

            tv_subscribe_price.setVisibility(View.GONE);
            // Resets the reward-ad load count stored in the view's tag before the counter is
            // redrawn.
            ll_content_reward.setTag(R.id.reward_load_num, 0);
            if (showRewardPay()) {
                setRewardAdLoadedNum(0, adConfig.num);
            }
            setRewardBtnVisibility(View.GONE);

            // The answer arrives asynchronously, so the tips and payment views keep their earlier
            // visibility until it comes. Server status 3 hides both views, and any other status
            // shows them.
            GroupModel.getSubscribeStatus(albumId, status -> {
                if (status == 3) {
                    setTipsViewVisibility(View.GONE);
                    setPaymentViewVisibility(View.GONE);
                } else {
                    setTipsViewVisibility(View.VISIBLE);
                    setPaymentViewVisibility(View.VISIBLE);
                }
            });
        } else {//----------未订阅
            setPayBtnVisibility(View.VISIBLE);
            if (isTopOnPaySubscribeExpire()) {
                ll_content_pay.setBackgroundResource(R.drawable.radius_10_white);
                tv_subscribe.setText(MultiLang.getString("subscribe", R.string.subscribe));
                tv_subscribe.setTextColor(getResources().getColor(R.color.black_333333));
                int dp_4 = DisplayUtil.dip2px(this, R.dimen.dp_4);
                tv_subscribe.setPadding(dp_4, dp_4, dp_4, dp_4);

                tv_subscribe_price.setVisibility(View.GONE);
                setPaymentViewVisibility(View.VISIBLE);
                setTipsViewVisibility(View.VISIBLE);
            } else {
                ll_content_pay.setBackgroundResource(R.drawable.radius_10_white);
                if (showRewardPay()) {
                    // With reward pay enabled, the price is inserted into the tv_pay_price
                    // template; otherwise the raw price string is shown.
                    String reward_ad_tips = MultiLang.getStubText("tv_pay_price", R.string.tv_pay_price, price);
                    tv_subscribe.setText(reward_ad_tips);
                } else {
                    tv_subscribe.setText(price);
                }
                tv_subscribe.setTextColor(getResources().getColor(R.color.black_333333));
                tv_subscribe_price.setTextColor(getResources().getColor(R.color.black_333333));
                this.onRewardButtonCreate();

                // The visibility is read after onRewardButtonCreate, so that call must come first.
                // A visible reward button hides the tips, and in both cases the payment view stays
                // visible.
                if (ll_content_reward.getVisibility() == View.VISIBLE) {
                    setTipsViewVisibility(View.GONE);
                    setPaymentViewVisibility(View.VISIBLE);
                } else {
                    setTipsViewVisibility(View.VISIBLE);
                    setPaymentViewVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * subscribeStatus 2 goes straight to billing as a subscribe. Otherwise the server is asked
     * first: status 1 maps to code 4, status 3 to code 5, and any other status goes to billing
     * with goSubscribe false.
     */
    @Override
    protected void payBtnViewOnClicked(View view) {
        boolean goSubscribe = (subscribeStatus == 2);
        LogHelper.d("SubscribeAlbum", "subscribeTvOnClicked goSubscribe " + goSubscribe);
        if (goSubscribe) {
            goBillingPay(true);
        } else {
            GroupModel.getSubscribeStatus(albumId, status -> {
                LogHelper.d("SubscribeAlbum", "subscribeTvOnClicked getSubscribeStatus result:" + status);
                if (status == 1) {
                    startSubscrbeAlbum(4);
                } else if (status == 3) {
                    startSubscrbeAlbum(5);
                } else {
                    goBillingPay(false);
                }
            });
        }

    }

    /**
     * Each billing attempt is reported first. payType 2 takes the web flow, and any other value
     * takes Google Play.
     */
    private void goBillingPay(boolean goSubscribe) {
        pageClickReport("AlbumDetailBilling", albumId);
        if (payType == 2) {//Top On方式
            goTopOnPay(goSubscribe);
        } else {
            goGooglePay(goSubscribe);
        }
    }

    private void goTopOnPay(boolean goSubscribe) {
        // Skips payment and subscribes with code 6 when unsubscribing or when expire (epoch
        // millis) is still in the future. For example, with goSubscribe true and expire 0, the web
        // payment path runs.
        if (!goSubscribe || expire > System.currentTimeMillis()) {
            startSubscrbeAlbum(6);
        } else {
            //若toponPay 订阅已过期，显示弹窗loading,然后getUrl(),返回web支付页面
            if (isTopOnPaying) return;
            // The flag is set before the loading dialog and the request. A null result shows a
            // data-error toast, while a non-null result with an empty URL ends silently.
            isTopOnPaying = true;
            showTopOnPayDialog();
            getTopOnPayModel().initTopOnPay(this,
                    albumId,
                    new HttpCallback<TopOnPayInitResult>() {
                        @Override
                        public void onSuccess(TopOnPayInitResult res) {
                            isTopOnPaying = false;
                            //关闭弹窗加载框
                            dismissTopOnPayDialog();
                            if (null != res) {
                                if (!TextUtils.isEmpty(res.getUrl())) {
                                    skipToWebTopOnPay(res.getUrl(), albumId);
                                }
                            } else {
                                ToastManager.showShort(SubscribePayAlbumDetailActivityV2.this, getResources().getString(R.string.dataError));
                            }
                        }
                        @Override
                        public void onError(ApiException e) {
                            isTopOnPaying = false;
                            //关闭弹窗加载框
                            dismissTopOnPayDialog();
                            // Error code 1 shows the network-error toast; every other code shows
                            // the data-error toast.
                            if (e.getCode() == 1) {
                                ToastManager.showShort(SubscribePayAlbumDetailActivityV2.this, getResources().getString(R.string.network_error));
                            } else {
                                ToastManager.showShort(SubscribePayAlbumDetailActivityV2.this, getResources().getString(R.string.dataError));
                            }
                        }
                    });
        }
    }

    /**
     * Creates a single dialog lazily and reuses it; show is skipped if it is already showing.
     */
    private void showTopOnPayDialog() {
        if (mLoadingDialog2 == null) mLoadingDialog2 = new LoadingDialog2(this);
        if (!mLoadingDialog2.isShowing()) {
            mLoadingDialog2.show();
        }
    }

    private void dismissTopOnPayDialog() {
        if (mLoadingDialog2 != null && mLoadingDialog2.isShowing()) {
            mLoadingDialog2.dismiss();
        }
    }

    /**
     * payStatus 1 counts as success: expireTime is stored in expire, which goTopOnPay later
     * compares against now, the tips are refreshed and code 7 subscribes. Every other value is
     * handled as a user cancel.
     */
    private void getTopOnPayResult(int payStatus, long expireTime) {
        SLog.d(TAG, "getTopOnPayResult payStatus:" + payStatus + ",expireTime:" + expireTime);
        if (payStatus == 1) {
            this.expire = expireTime;
            updateBottomPayTips();
            startSubscrbeAlbum(7);
        } else {
            //用户取消支付，若当天[按照自然日]尚未弹出过反馈弹窗，弹出用户反馈弹窗
            handleUserPayCancel();
        }
    }

    /**
     * The extras tell the web page the flow type (2) and the album, which EventWebPayResult
     * handling depends on; the reward-ad dialog is closed so it does not stay behind the payment
     * page.
     */
    private void skipToWebTopOnPay(String payUrl, String albumId) {
        Intent intent = new Intent(this, ActivityWebview.class);
        intent.putExtra("url", payUrl);
        intent.putExtra("key_from_top_pay_type", 2);
        intent.putExtra("key_intent_album_id", albumId);
        startActivity(intent);
        //跳转支付页面时，关闭激励视频弹窗
        dismissRewardAdKeepOnDialog();
    }

    /**
     * Lazily creates one TopOnPayModel per activity and reuses it for later requests.
     */
    private TopOnPayModel getTopOnPayModel() {
        if (mTopOnMoneyPayModel == null) mTopOnMoneyPayModel = new TopOnPayModel();
        return mTopOnMoneyPayModel;
    }

    /**
     * Installs a listener on the BillingClientHelper singleton and then connects with googlePid;
     * from then on the listener callbacks drive the flow. goSubscribe is captured by the listener,
     * so every callback uses the value from this call.
     */
    private void goGooglePay(boolean goSubscribe) {
        BillingClientHelper mBillingClientHelper = BillingClientHelper.getInstance();
        mBillingClientHelper.setOnPurchaseListener(new OnPurchaseListener() {
            @Override
            public void onProductDetailsResponseEmpty() {
                Toast.makeText(SubscribePayAlbumDetailActivityV2.this, R.string.subscribe_detail_pay_error, Toast.LENGTH_SHORT).show();
                Analytics.get().eventNoParam("pay_product_details_response_empty");
            }

            @Override
            public void onAcknowledgePurchaseResponse(Purchase purchase) {
                if (purchase != null) {
                    // Clearing needPay means a later onResult takes the no-payment branch instead
                    // of creating another order.
                    needPay = 0;
                    purchaseToken = purchase.getPurchaseToken();
                    LogHelper.d("SubscribeAlbum", "onAcknowledgePurchaseResponse, to startSubscrbeAlbum(); orderId:" + orderId + ", hasPurchaseToken " + !TextUtils.isEmpty(purchaseToken) + ",thread:" + Thread.currentThread().getName());
                    LoadingDialog2 loadingDialog2 = getLoadingDialog();
                    // The settings loading dialog opens only if the activity is still alive and
                    // the dialog is not already showing; code 8 then completes the subscription on
                    // the server.
                    if (!isFinishing() && loadingDialog2 != null && !loadingDialog2.isShowing()) {
                        loadingDialog2.updateLoadingText(MultiLang.getString("setttingDialogStr", R.string.setttingDialogStr));
                        loadingDialog2.show();
                    }
                    startSubscrbeAlbum(8);
                } else {
                    LogHelper.e("SubscribeAlbum", "onAcknowledgePurchaseResponse, purchases null");
                }
            }

            @Override
            public void onResult(boolean alreadyPurchased, Purchase purchase) {
                LogHelper.d("SubscribeAlbum", "onResult alreadyPurchased " + alreadyPurchased + ",thread:" + Thread.currentThread().getName());
                if (goSubscribe) {
                    // Keeps the token of any existing purchase so getPurchaseToken can return it
                    // when the server subscription is completed.
                    if (purchase != null) {
                        purchaseToken = purchase.getPurchaseToken();
                        LogHelper.d("SubscribeAlbum", "onResult hasPurchaseToken " + !TextUtils.isEmpty(purchaseToken));
                    }
                    if (alreadyPurchased) {//检测到在订阅期间
                        LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去订阅发现在GP订阅期间内,则去服务端完成订阅 ");
                        startSubscrbeAlbum(9);
                    } else {
                        // With needPay 1, an order is created with type 3 and the Play product for
                        // the returned bean.googlePid is shown; a null bean stops the flow
                        // silently.
                        if (needPay == 1) {//需要付款
                            LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去订阅发现不在GP订阅期间内,但服务端告知needPay,则去创建订单 ");
                            createAlbumPayOrderOnMainThread(3, bean -> {
                                if (bean != null) {
                                    BillingClientHelper.getInstance().showProductsById(bean.googlePid);
                                }
                            });
                        } else {
                            LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去订阅发现不在GP订阅期间内,但服务端告知not needPay,则直接去订阅 ");
                            startSubscrbeAlbum(10);
                        }
                    }
                } else {
                    //取消订阅时，若在GP订阅期间内，跳转浏览器取消Google订阅；否则直接取消订阅
                    if (alreadyPurchased) {//检测到在订阅期间
                        LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去取消订阅发现在GP订阅期间内，则直接跳到浏览器先取消 Google订阅 ");
                        alreadyPurchasedToBrowser();
                    } else {
                        LogHelper.d("SubscribeAlbum", "goBillingPay onResult 去取消订阅发现不在GP订阅期间内，则直接取消订阅  ");
                        startSubscrbeAlbum(11);
                    }
                }
            }

            @Override
            public void onProductUserCancel() {
                SLog.d(TAG, "onProductUserCancel:");
                //用户取消支付，若当天[按照自然日]尚未弹出过反馈弹窗，弹出用户反馈弹窗
                handleUserPayCancel();
            }
        });
        mBillingClientHelper.createBillingClient(this);
        mBillingClientHelper.establishConnection(googlePid);
    }

    /**
     * Compares today's day string from TimeUtil with the stored one, so the prompt appears at most
     * once per calendar day. Today's date is saved even when the dialog was already showing. Any
     * exception is only printed.
     */
    private void handleUserPayCancel() {
        SLog.d(TAG, "WebPayResult  handleUserPayCancel");
        try {
            String date = Prefs.getString(this, feedback_file_name, pay_key_subscribe, "");
            if (!TimeUtil.getTimeOfDay(System.currentTimeMillis()).equals(date)) {
                if (dialog == null) {
                    // The retry recomputes goSubscribe from the current subscribeStatus and
                    // restarts billing through goBillingPay.
                    dialog = new SubscribeDetailCancelPayFeedbackDialog(this, () -> {
                        boolean goSubscribe = (subscribeStatus == 2);
                        LogHelper.d("SubscribeAlbum", "重新发起支付  goSubscribe " + goSubscribe);
                        goBillingPay(goSubscribe);
                    });
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                    AppEventReportUtils.getInstance().App_PopShow_Report(new AppEventBeanBuilder()
                            .pop_name(AppEventReportUtils.getInstance().UserPay_Feedback_Pop)
                            .build());
                }
                Prefs.putString(this, feedback_file_name, pay_key_subscribe, TimeUtil.getTimeOfDay(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store's subscription-management page for googlePid in the browser, so the user can
     * cancel the Google Play subscription there.
     */
    private void alreadyPurchasedToBrowser() {
        OpenUtil.openWebUrl(this, "https://play.google.com/store/account/subscriptions?sku=" + googlePid + "&package=com.gartelin.pictorial");
    }

    @Override
    protected void onDestroy() {
        // Releases the billing singleton, closes both dialogs and unregisters from EventBus,
        // mirroring the registration in onCreate.
        super.onDestroy();
        BillingClientHelper.getInstance().release();
        dismissRewardAdKeepOnDialog();
        dismissTopOnPayDialog();
        unRegisterEventBus();
    }
}
