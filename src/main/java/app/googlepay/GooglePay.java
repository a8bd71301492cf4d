/*
 * Runs one-time in-app purchases for a game through the Play Billing client. startPay may first
 * wait for an age check, then asks the server for a platform order id, looks up the product
 * details and launches the billing flow with that order id stored in the purchase's profile id.
 * Results arrive in purchasesUpdatedListener, which tells the game the payment succeeded and sends
 * the purchase to the server for checking. VerifyPurchaseCallback then consumes the purchase,
 * reports it to Facebook and asks the game to deliver. Purchases that were paid but never consumed
 * are sent again after connection setup, after ITEM_ALREADY_OWNED and ten seconds after cancel.
 * The singleton's activity, payCallback, currentOrder and canShowErrorDialog are shared by all
 * these asynchronous callbacks, so each callback reads whatever the latest pay call set.
 */
package app.googlepay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UnfetchedProduct;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.account.api.GoogleGetOrderIdApi;
import mobi.zendanix.integrate.account.api.GoogleNotifyApi;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GoodsInfo;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;

import org.json.JSONObject;

import smwl.model.OrderInfoResult;
import app.net2.ApiCallback;
import app.session.DialogHelper;
import app.session.ErrorMessages;
import app.session.FacebookHelper;
import app.session.OverlayManager;
import app.session.PrefsStore;
import app.session.TaskExecutor2;
import app.session.ToastHelper;
import app.session.Web2AppHelper;
import smwl.billing.GooglePlayGoods;
import smwl.stats.TjStat;
import app.store.UserInfoManager;
import smwl.log.Logger;

public class GooglePay implements ChannelPayHandler {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile GooglePay instance;
    // 支付上下文
    private Context context;
    /**
     * Set by initBillingClient and overwritten by every startPay; dialogs, toasts and
     * launchBillingFlow use whichever activity was stored last.
     */
    Activity activity;
    ChannelPayCallback payCallback;

    int payState = 1;

    /**
     * Gate for showPayErrorInfo. It becomes true only once the server has returned an order id,
     * and is cleared after the first dialog, so each pay attempt shows at most one error dialog.
     */
    private boolean canShowErrorDialog;

    /**
     * Maps a response code, as a string, to how often it was seen; showPayErrorInfo uses the count
     * to mark a dialog as repeated.
     */
    private Map errorCounts = new HashMap();

    /**
     * Order ids already sent to Facebook in this process. A purchase verified twice, once from the
     * listener and once from the unconsumed query, is reported only once.
     */
    private List uploadedOrderIds = new ArrayList();
    /**
     * Null until requestOrderId succeeds; each new order replaces the last one.
     */
    private OrderInfoResult currentOrder;

    private BillingClient billingClient;

    // 购买结果回调
    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            Logger.log("【 Callback 】", "GooglePay.onPurchasesUpdated() billingResult = " + billingResult.getResponseCode());
            // Runs before the null check, so a billing error can still raise a dialog when no
            // order is active.
            showPayErrorInfo(billingResult);

            // With no active order or game callback, nothing is delivered here; a PURCHASED item
            // stays unconsumed and queryUnconsumedPurchases sends it later.
            if (payCallback == null || currentOrder == null) {
                OverlayManager.getInstance().dismissOverlay();
                return;
            }

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && list != null) {
                // Only the first purchase is handled, because each billing flow is launched for a
                // single product.
                if (list.size() > 0) {
                    Purchase purchase = list.get(0);
                    if (purchase == null) {
                        Logger.log("【 Callback 】", "Google Purchase is null!!!");
                        return;
                    }
                    // PENDING purchases are not delivered here; once they become PURCHASED, a
                    // later unconsumed-purchase query sends them to the server.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        payState = 1;
                        String gameOrderId = currentOrder.getOrderId();
                        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                        // The order id stored in the purchase by launchBillingFlow is used before
                        // currentOrder, because it stays right even if another order was requested
                        // in the meantime.
                        if (accountIdentifiers != null && accountIdentifiers.getObfuscatedProfileId() != null) {
                            gameOrderId = accountIdentifiers.getObfuscatedProfileId();
                            Logger.log("【 Callback 】", "order id from Google Purchase is: " + gameOrderId);
                        }
                        // The game hears of success before the server check; actual delivery is
                        // signalled later by onDeliver in VerifyPurchaseCallback.
                        payCallback.onPaySuccess(gameOrderId, 1);
                        verifyPurchase(purchase, gameOrderId, purchase.getOriginalJson(), purchase.getSignature());
                    } else {
                        Logger.log("【 Callback 】", "无法立即发货，" + purchase.getPurchaseState());
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Logger.log("【 Callback 】", "GooglePay.onPurchasesUpdated() BillingResult = ITEM_ALREADY_OWNED: 商品已经拥有");
                // 查询未消耗的商品进行补单
                queryUnconsumedPurchases();
                onGoogleEnvError(activity, billingResult.getResponseCode(), billingResult.getDebugMessage());
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                Logger.log("【 Callback 】", "GooglePay.onPurchasesUpdated() BillingResult = SERVICE_DISCONNECTED: 服务连接不成功");
                // 指示已连接 app 的 Google Play 客户端服务不可用
                onGoogleEnvError(activity, billingResult.getResponseCode(), billingResult.getDebugMessage());
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Logger.log("【 Callback 】", "GooglePay.onPurchasesUpdated() BillingResult = USER_CANCELED: 支付取消");
                // 指示用户已取消某项操作
                payCallback.onPayCancel();
            } else {
                Logger.log("【 Callback 】", "GooglePay.onPurchasesUpdated() BillingResult MESSAGE: " + billingResult.getDebugMessage());
                // 指示使用所提供 API 的 Google Play 时发生错误
                String debugMessage = TextUtils.isEmpty(billingResult.getDebugMessage()) ? "[Google] google play error" : billingResult.getDebugMessage();
                onGoogleEnvError(activity, billingResult.getResponseCode(), debugMessage);
            }
            // 支付平台返回后隐藏loading
            OverlayManager.getInstance().dismissOverlay();
        }
    };

    private GooglePay(Activity activity) {
        initBillingClient(activity);
    }

    /**
     * Only the first activity passed here builds the billing client; later calls return the same
     * object unchanged.
     */
    public static GooglePay getInstance(Activity activity) {
        if (instance == null) {
            synchronized (GooglePay.class) {
                if (instance == null) {
                    instance = new GooglePay(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Posts to the main thread, because the network callbacks that call this may run on another
     * thread.
     */
    private void onPayFailed(Activity activity, int code, String message) {
        Logger.log(" ", "支付异常: " + code + ", " + message);
        TaskExecutor2.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                payCallback.onPayFailed(code, message);
            }
        });

    }

    /**
     * The platform order id goes into the profile id and the login account into the account id, so
     * both come back inside the resulting Purchase.
     */
    private void launchBillingFlow(Activity activity, ProductDetails productDetail, String gameOrderId, String loginAccount) {
        List productDetailsList = new ArrayList();
        productDetailsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                .setProductDetails(productDetail)
                .build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsList)
                .setObfuscatedProfileId(gameOrderId) // 平台订单号
                .setObfuscatedAccountId(loginAccount)
                .build();
        // Launch the billing flow
        // 此方法返回 BillingResult，用于指示 Google Play 尝试显示购买界面的结果
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * 获取平台订单号
     */
    private void requestOrderId(final Activity activity, RoleInfo roleInfo, final PayInfo payInfo) {
        // In this flow the channel order id field holds the Play product id.
        String productIdInGoogle = payInfo.getChannelOrderId();
        // The overlay stays up until the server answers; each callback below dismisses it.
        OverlayManager.getInstance().showOverlay(activity);

        GoogleGetOrderIdApi.Params params = new GoogleGetOrderIdApi.Params();
        params.loginAccount = getLoginAccount();
        params.gameServerId = Conf.gameServerId;
        params.gameServerFlag = Conf.gameServerFlag;
        params.cpOrderId = payInfo.getCpOrderId();
        params.totalFee = String.valueOf(payInfo.getTotalFee());
        params.currency = payInfo.getCurrency();
        params.currencyCode = payInfo.getCurrencyCode();
        params.productId = productIdInGoogle; // 这里用的是通道的productId
        params.roleId = roleInfo.getRoleId();
        params.roleName = roleInfo.getRoleName();
        params.paywayId = 1;
        params.loginType = UserInfoManager.getInstance().getLoginType(context);
        // If GooglePlayGoods already knows the product, the store price is sent as well, for
        // example a priceMicros of 4990000 gives channelTotalFee "4.99".
        GoodsInfo info = GooglePlayGoods.getInstance().findGoodsInfo(productIdInGoogle);
        if (info != null) {
            params.channelTotalFee = String.valueOf((info.getPriceMicros() / 1000000f));
            params.channelCurrency = GooglePlayGoods.getInstance().getCurrencyCode(info.getCurrencyCode());
            params.payCurrency = info.getCurrencyCode();
        } else {
            // When the product is not known locally, only payCurrency is set, to empty, and the
            // channel price fields stay unset.
            params.payCurrency = "";
        }

        GoogleGetOrderIdApi api = new GoogleGetOrderIdApi();
        api.appendParams("cp_order_id=" + payInfo.getCpOrderId() + "&product_id=" + productIdInGoogle);
        api.setBasicJson(TjStat.buildPayLogJson(context, getLoginAccount(), roleInfo, payInfo));
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            public void onResults(GoogleGetOrderIdApi.Results responseResult) {
                OverlayManager.getInstance().dismissOverlay();
                // A nonzero code or missing data is only logged; the overlay is already dismissed.
                if (responseResult.code == 0 && responseResult.data != null) {
                    String orderId = responseResult.data.orderId;
                    String productId = responseResult.data.productId;
                    Logger.log(" ", "orderId = " + orderId + " / productId = " + productId + " / totalFee = " + payInfo.getTotalFee());

                    currentOrder = new OrderInfoResult();
                    currentOrder.setOrderId(orderId);
                    currentOrder.setProductId(productId);
                    // The price is saved per product id so that reportToFacebook can read the
                    // amount after purchase, including for a purchase found in a later query.
                    savePayRecord(productId, payInfo.getTotalFee());
                    currentOrder.setTotalFee(payInfo.getTotalFee());
                    startGooglePay(activity, currentOrder);
                } else {
                    Logger.error("responseResult.data = null ");
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.log(" ", "onError() at getOrderIdForGoogle(): " + message);
                OverlayManager.getInstance().dismissOverlay();
                // Code -102 from the server means an age limit, so a dialog is shown instead of
                // reporting a payment failure.
                if (code == -102) {
                    DialogHelper.showPayAgeLimitedDialog(activity);
                } else {
                    onPayFailed(activity, -1, message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The generic result is cast and passed to onResults.
                onResults((GoogleGetOrderIdApi.Results) result);
            }
        });
    }

    private void startGooglePay(Activity activity, OrderInfoResult order) {
        String productId = order.getProductId();

        Logger.log("startGooglePay() productId = " + productId);
        // 平台订单号返回后允许弹窗
        canShowErrorDialog = true;
        queryGoodsDetail(productId);
    }

    /**
     * URL-encodes the purchase JSON and signature and posts them with the order ids to the server.
     * An encoding or request exception is caught and printed, and nothing further happens for that
     * purchase.
     */
    private void verifyPurchase(Purchase purchase, final String gameOrderId, String purchaseData, String signature) {
        try {
            String encodedPurchaseData = URLEncoder.encode(purchaseData, "UTF-8");
            GoogleNotifyApi.Params params = new GoogleNotifyApi.Params();
            params.loginAccount = getLoginAccount();
            params.orderId = gameOrderId;
            params.purchaseData = encodedPurchaseData;
            params.signature = URLEncoder.encode(signature, "UTF-8");
            // This is Play's own order id, distinct from the platform order id in gameOrderId.
            params.channelOrderId = purchase.getOrderId();
            params.cpTestPayCallback = Constants.SdkConfig.CP_TEST_PAY_CALLBACK;
            params.cpTestPayKey = Constants.SdkConfig.CP_TEST_PAY_KEY;

            GoogleNotifyApi api = new GoogleNotifyApi();
            api.appendParams("purchase_data=" + encodedPurchaseData);
            // The raw, unencoded data and signature go to the callback only so that they can be
            // logged on error.
            api.request(activity.getApplicationContext(), params, new VerifyPurchaseCallback(this, purchase, gameOrderId, purchaseData, signature));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消耗商品，使其可以在 Google Play 上再次购买
     */
    private void consumeGoods(String purchaseToken) {
        Logger.log(" ", "consumeGoods() token = " + purchaseToken);
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        // Consuming runs only after the server accepted the purchase; it frees the product to be
        // bought again.
        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    /**
     * The result is only logged; a failed consume leaves the purchase owned, so the next
     * unconsumed query sends it to the server again.
     */
    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            Logger.log("【 Callback 】", "GooglePay.onConsumeResponse() token = " + purchaseToken);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Logger.log(" ", "SDK 消耗商品成功");
            } else {
                Logger.log(" ", "SDK 消耗商品不成功: [" + billingResult.getResponseCode() + "] " + billingResult.getDebugMessage());
            }
        }
    };

    ProductDetailsResponseListener productDetailsListener = new ProductDetailsResponseListener() {
        // To get an productDetails of a particular product
        @Override
        public void onProductDetailsResponse(
                BillingResult billingResult,
                QueryProductDetailsResult queryProductDetailsResult) {
            Logger.log("【 Callback 】", "GooglePay.onProductDetailsResponse() billingResult = " + billingResult.getResponseCode()
                    + ", queryProductDetailsResult = " + queryProductDetailsResult);
            // process returned productDetailsList
            showPayErrorInfo(billingResult);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                // Only one product id is queried, so this normally launches the flow once, for
                // currentOrder, which requestOrderId set before the query.
                for (ProductDetails productDetail : productDetailsList) {
                    Logger.log(" ", "productDetail = " + productDetail);
                    launchBillingFlow(activity, productDetail, currentOrder.getOrderId(), getLoginAccount());
                }
                // An empty list still carries response code OK, and that code is what the game
                // receives with "goods not found".
                if (productDetailsList.isEmpty()) {
                    payCallback.onPayFailed(billingResult.getResponseCode(), "goods not found");
                    Logger.log(" ", "goods not found");
                }
                List<UnfetchedProduct> unfetchedProductList = queryProductDetailsResult.getUnfetchedProductList();
                for (UnfetchedProduct unfetchedProduct : unfetchedProductList) {
                    Logger.log(" ", "found unfetchedProduct: " + unfetchedProduct);
                }
            } else {
                // Switches to the UI thread because the toast needs it and this listener may run
                // on another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 指示使用所提供 API 的 Google Play 时发生错误
                        onGoogleEnvError(activity, billingResult.getResponseCode(), billingResult.getDebugMessage());
                        ToastHelper.getInstance().showToast(activity, billingResult.getDebugMessage());
                    }
                });
            }
        }
    };

    private void savePayRecord(String productId, float totalFee) {
        // The "pay" store is keyed by product id, so a newer order for the same product replaces
        // the saved amount.
        PrefsStore.getInstance().saveFloatValue(context, "pay", productId, totalFee);
    }

    /**
     * The amount comes from the price saved for the first product, 0 if none was saved, and is
     * always sent in USD.
     */
    private void reportToFacebook(String orderId, Purchase purchase) {
        if (uploadedOrderIds.contains(orderId)) {
            Logger.log("【 Callback 】", orderId + " order event has been upload to Facebook.");
            return;
        }
        float totalFee = 0f;
        if (purchase.getProducts().size() > 0) {
            // 取本地保存的 totalFee
            totalFee = PrefsStore.getInstance().getFloatValue(context, "pay", purchase.getProducts().get(0), 0f);
            Logger.log("【 Callback 】", "totalFee from SP by [" + purchase.getProducts().get(0) + "] is: " + totalFee);
        }
        // Going through the string keeps the decimal as printed: 4.99f becomes BigDecimal 4.99
        // rather than the long binary expansion of the float.
        BigDecimal purchaseAmount = new BigDecimal(String.valueOf(totalFee));
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", "product");
        parameters.putString("fb_order_id", orderId);
        parameters.putInt("fb_num_items", purchase.getQuantity());
        if (purchase.getProducts() != null && purchase.getProducts().size() > 0) {
            parameters.putString("fb_content_id", purchase.getProducts().get(0));
        }
        FacebookHelper.logFacebookPurchase(context, purchaseAmount, Currency.getInstance("USD"), parameters);

        // The web-to-app purchase pixel is sent only when Conf.web2app is "1" and saved web-to-app
        // data exists.
        if ("1".equals(Conf.web2app)) {
            JSONObject web2AppData = Web2AppHelper.loadWeb2AppData(context);
            Logger.log("web2app facebookAdJson from local: " + web2AppData);
            if (web2AppData != null) {
                Web2AppHelper.sendPurchasePixel(context, web2AppData, orderId, "USD",
                        String.valueOf(totalFee));
            }
        }
        // The id is recorded only after both events were sent, so a skipped purchase is not marked
        // as done.
        uploadedOrderIds.add(orderId);
    }

    private String getLoginAccount() {
        return UserInfoManager.getInstance().getLoginAccount(activity);
    }

    private void initBillingClient(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
        // Pending one-time purchases must be enabled for the client to accept them; such purchases
        // arrive in the PENDING state.
        PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(params)
                .enableAutoServiceReconnection()
                .setListener(purchasesUpdatedListener)
                .build();
        // Connection starts asynchronously; its outcome is handled in billingStateListener.
        startConnection();
    }

    /**
     * Google 环境异常时回调支付失败
     */
    private void onGoogleEnvError(Activity activity, int code, String message) {
        Logger.log(" ", "Google 环境异常: " + code + ", " + message);
        // Prefixes the message with "[Google Service]" so the game can tell store errors from
        // server errors.
        TaskExecutor2.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                payCallback.onPayFailed(code, "[Google Service]" + message);
            }
        });
    }

    private void queryGoodsDetail(String productId) {
        Logger.log(" ", "queryGoodsDetail() productId = " + productId);
        // A null product id stops silently; the overlay was already dismissed by requestOrderId.
        if (productId == null) {
            return;
        }
        // Query for product details
        List productList = new ArrayList();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsListener);
    }

    /**
     * 补偿机制：
     * 1.连接成功后主动查单
     * 2.商品已拥有时主动查单
     * 3.返回游戏时主动查单
     */
    private void queryUnconsumedPurchases() {
        // Returns when there is no login account, because verifyPurchase sends that account to the
        // server.
        if (TextUtils.isEmpty(getLoginAccount())) {
            return;
        }
        if (billingClient == null) {
            // billingClient初始化失败
            return;
        }

        // Query for ITEM_TYPE_INAPP purchases.
        billingClient.queryPurchasesAsync(
                // PurchasesResponseListener 将包含支付成功但未消耗的商品
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                        Logger.log("onQueryPurchasesResponse() purchaseList size: " + purchaseList.size());
                        showPayErrorInfo(billingResult);

                        List<Purchase> purchases = new ArrayList<>();
                        if (purchaseList.size() > 0) {
                            Logger.log(" ", "查询到已支付未消耗的商品列表");
                            for (Purchase purchase : purchaseList) {
                                // Pending purchases are left out; only fully paid ones are sent to
                                // the server for checking.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    // 这表明用户已拥有该商品，但尚未被消耗
                                    purchases.add(purchase);
                                    Logger.log(" ", "添加未消耗的商品，purchase detail: " + purchase.getOriginalJson());
                                }
                            }
                        } else {
                            Logger.log(" ", "未查询到已支付未消耗的商品列表");
                        }

                        for (Purchase purchase : purchases) {
                            // currentOrder's id is only a fallback for purchases without a stored
                            // order id, and is null when no order was made in this session.
                            String gameOrderId = currentOrder != null ? currentOrder.getOrderId() : null;
                            Logger.log(" ", "有商品未消耗，进行补单，平台订单号：" + purchase.getOrderId() + ", 蓝鲸订单号：" + gameOrderId);
                            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                            if (accountIdentifiers != null && accountIdentifiers.getObfuscatedProfileId() != null) {
                                gameOrderId = accountIdentifiers.getObfuscatedProfileId();
                                Logger.log(" ", "透传的蓝鲸订单号：" + gameOrderId);
                            }
                            // Each purchase is checked on its own; a success then consumes it and
                            // triggers delivery.
                            verifyPurchase(purchase, gameOrderId, purchase.getOriginalJson(), purchase.getSignature());
                        }
                    }
                });
    }

    private void startConnection() {
        // Waits 800 ms before connecting; the billing client itself reconnects after that, because
        // auto reconnection is enabled.
        TaskExecutor2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log(" ", "ready to startConnection");
                billingClient.startConnection(billingStateListener);
            }
        }, 800);
    }

    BillingClientStateListener billingStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
            Logger.log("【 Callback 】", "GooglePay.onBillingServiceDisconnected() Google 支付断开连接");
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            Logger.log("【 Callback 】", "GooglePay.onBillingSetupFinished() billingResult = " + billingResult.getResponseCode() + " / " + billingResult.getDebugMessage());
            showPayErrorInfo(billingResult);
            // Codes not listed, such as SERVICE_UNAVAILABLE, are only logged and may raise a
            // dialog through showPayErrorInfo.
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    // The billing client is ready. You can query purchases here.
                    Logger.log("【 Callback 】", "GooglePay.onBillingSetupFinished() Google 支付连接成功");
                    if (activity != null && Logger.isDebug) {
                        ToastHelper.getInstance().showToast(activity, "Google Pay 连接成功");
                    }
                    // Connecting is the first chance to pick up purchases left from earlier
                    // sessions.
                    queryUnconsumedPurchases();
                    break;
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                case BillingClient.BillingResponseCode.USER_CANCELED:
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    Logger.log("【 Callback 】", "GooglePay.onBillingSetupFinished() 连接失败: " + billingResult.getDebugMessage());
                    if (activity != null && Logger.isDebug) {
                        ToastHelper.getInstance().showToast(activity, "无法重连，Google Pay 连接失败: " + billingResult.getDebugMessage());
                    }
                    break;
            }
        }
    };

    @Override
    public void startPay(final Activity activity, final RoleInfo roleInfo, final PayInfo payInfo, ChannelPayCallback payCallback) {// 充值
        // These fields are stored before the null checks, so the latest activity and callback are
        // kept even when the call returns early.
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.payCallback = payCallback;
        if (roleInfo == null) {
            Logger.log(" ", "roleInfo = null");
            return;
        }
        if (payInfo == null) {
            Logger.log(" ", "payInfo = null");
            return;
        }
        // 0:支付不需要年龄认证, 1: 支付需要年龄认证
        int payAgeSwitch = PrefsStore.getInstance().getInt(context, "init_file_name", "pay_age_switch", 0);
        if (payAgeSwitch == 1) {
            // 弹窗限制支付
            boolean ret = PayAgeGuard.getInstance(activity).ensurePayAgeFlag(new Runnable() {
                @Override
                public void run() {
                    // 确保支持年龄已设置
                    requestOrderId(activity, roleInfo, payInfo);
                }
            });
            // A false return is taken to mean no dialog was shown, so the order is requested at
            // once; otherwise the runnable requests it later.
            if (!ret) {
                // 不弹窗
                requestOrderId(activity, roleInfo, payInfo);
            }
        } else {
            // 非弹窗限制
            requestOrderId(activity, roleInfo, payInfo);
        }
    }

    @Override
    public void cancel() {
        // With a null activity the login check is skipped and the query is still scheduled.
        if (activity != null && !UserInfoManager.getInstance().isLoggedIn(activity)) {
            // 非登录状态时不查询google未消耗商品
            return;
        }
        // 支付平台返回游戏时延迟查询未消耗商品
        TaskExecutor2.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log(" ", "从支付平台返回游戏 10秒后，开始查询未消耗的商品");
                queryUnconsumedPurchases();
            }
        }, 10000);
    }

    /**
     * 按错误码弹出支付错误提示，同一错误码出现多次时标记为重复
     */
    public void showPayErrorInfo(BillingResult billingResult) {
        Logger.log(" ", "canShowPayErrorInfoDialog = " + canShowErrorDialog);
        if (!canShowErrorDialog) {
            return;
        }
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK
                && responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            String code = String.valueOf(responseCode);
            String[] errorInfo = ErrorMessages.getMessageParts(context, code);
            // For one code the first and second times give repeated false (stored counts 1 and 2),
            // and the third time reads 2, so repeated is true.
            Integer count = (Integer) errorCounts.get(code);
            boolean repeated;
            if (count != null) {
                repeated = count.intValue() >= 2;
                errorCounts.put(code, count.intValue() + 1);
            } else {
                errorCounts.put(code, 1);
                repeated = false;
            }
            // With no message for the code, the count still rises but the gate stays open and no
            // dialog is shown.
            if (errorInfo != null) {
                canShowErrorDialog = false;
                String title = "[" + code + "] " + errorInfo[0];
                String message = errorInfo[1];
                DialogHelper.showPayErrorDialog(activity, title, message, repeated);
            }
        }
    }

    /**
     * Answer of the server check of a purchase: once the server accepts it, the purchase is
     * consumed, reported to Facebook and the game is told to deliver.
     */
    static class VerifyPurchaseCallback implements ApiCallback<GoogleNotifyApi.Results> {
        private final GooglePay googlePay;
        private final Purchase purchase;
        private final String gameOrderId;
        private final String purchaseData;
        private final String signature;

        VerifyPurchaseCallback(GooglePay googlePay, Purchase purchase, String gameOrderId, String purchaseData, String signature) {
            this.googlePay = googlePay;
            this.purchase = purchase;
            this.gameOrderId = gameOrderId;
            this.purchaseData = purchaseData;
            this.signature = signature;
        }

        @Override
        public void onSuccess(GoogleNotifyApi.Results results) {
            // Order matters: the purchase is consumed first, then reported, then the game is asked
            // to deliver.
            googlePay.consumeGoods(purchase.getPurchaseToken());
            googlePay.reportToFacebook(gameOrderId, purchase);
            // Null when the purchase is a leftover found before any pay call.
            if (googlePay.payCallback != null) {
                googlePay.payCallback.onDeliver();
            }
        }

        @Override
        public void onError(int code, String message) {
            // Failure is only logged; the purchase stays unconsumed, so the next
            // unconsumed-purchase query sends it again.
            Logger.log(" ", "verifyPurchase onError: " + code + ", " + message + ", order = " + gameOrderId
                    + ", purchaseData = " + purchaseData + ", signature = " + signature);
        }
    }
}
