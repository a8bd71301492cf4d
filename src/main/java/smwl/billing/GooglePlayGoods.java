/*
 * Loads a priced product list for Google Play billing and caches it in one shared instance.
 * initialize builds the BillingClient and connects after a 500 ms delay. A successful setup
 * fetches product id pairs from the server through SdkProductIdsApi, then asks Google Play for
 * in-app details of those ids, and the listener turns each one-time offer into a GoodsInfo
 * carrying the matching cpProductId. queryLocalGoods and findGoodsInfo only read the cached
 * goodsList, so they give results only after this chain has finished; before that, queryLocalGoods
 * reports failure with errorMessage.
 */
package smwl.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.account.api.SdkProductIdsApi;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.GoodsInfo;

import app.net2.ApiCallback;
import app.session.TaskExecutor2;
import app.session.ToastHelper;
import smwl.log.Logger;

public class GooglePlayGoods {
    private Context context;
    private Activity activity;
    private BillingClient billingClient;
    /**
     * Server id pairs from the last successful SdkProductIdsApi result; each entry is cast to
     * SdkProductIdsApi.Data to map a productId to its cpProductId.
     */
    private ArrayList skuIds;
    /**
     * GoodsInfo entries built from the last successful product details query; it starts empty.
     */
    private List goodsList = new ArrayList();
    /**
     * Set only when a product details query fails, and not cleared by a later success.
     */
    private String errorMessage;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object; only
     * one instance is ever created.
     */
    private static volatile GooglePlayGoods instance;

    private GooglePlayGoods() {
    }

    public static GooglePlayGoods getInstance() {
        if (instance == null) {
            synchronized (GooglePlayGoods.class) {
                if (instance == null) {
                    instance = new GooglePlayGoods();
                }
            }
        }
        return instance;
    }

    private BillingClientStateListener connectionListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            Logger.log("【 Callback 】", "GooglePlayGoods.onBillingSetupFinished() billingResult = " + billingResult.getResponseCode() + " / " + billingResult.getDebugMessage());
            // Only OK moves on to the server query. The four listed failure codes show a debug
            // toast and fall through to default, and any other code is only logged.
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    Logger.log("【 Callback 】", "GooglePlayGoods.onBillingSetupFinished() Google 支付连接成功: " + billingResult.getDebugMessage());
                    // The toast needs both an Activity, set in initialize, and Logger.isDebug.
                    if (activity != null && Logger.isDebug) {
                        ToastHelper.getInstance().showToast(activity, "Google Pay 连接成功");
                    }
                    querySkuProductIds();
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    if (activity != null && Logger.isDebug) {
                        ToastHelper.getInstance().showToast(
                                activity, "无法重连，Google Pay 连接失败: " + billingResult.getDebugMessage());
                    }
                default:
                    break;

            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // 这里记录日志
            Logger.log("【 Callback 】", "GooglePlayGoods.onBillingServiceDisconnected() Google 无法连接，将发起重连");
        }
    };

    private void startConnection() {
        // The connection starts 500 ms later on TaskExecutor2; initialize assigns billingClient
        // before calling this, so the runnable sees it.
        TaskExecutor2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                billingClient.startConnection(connectionListener);
            }
        }, 500);
    }

    private void queryProductDetails(List skuList) {

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        // Every entry is cast to String and queried as an INAPP product.
        for (Object obj : skuList) {

            String productId = (String) obj;

            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            );
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(params, productDetailsListener);
    }

    ProductDetailsResponseListener productDetailsListener = new ProductDetailsResponseListener() {
        @Override
        public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {

            Logger.log("【 Callback 】", "GooglePlayGoods.onProductDetailsResponse() billingResult = " + billingResult.getResponseCode() + ", queryProductDetailsResult = " + queryProductDetailsResult);

            // goodsList is replaced only on success, so a failed query keeps the earlier list and
            // just sets errorMessage.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // The earlier list is dropped first, so a success that yields no one-time offers
                // leaves the list empty and queryLocalGoods then reports failure.
                goodsList = new ArrayList();

                for (ProductDetails productDetails : queryProductDetailsResult.getProductDetailsList()) {

                    String cpProductId = "";

                    // Scans all skuIds and keeps the last match; a product id with no match keeps
                    // the empty cpProductId.
                    for (Object obj : skuIds) {
                        SdkProductIdsApi.Data data = (SdkProductIdsApi.Data) obj;

                        if (data.productId.equals(productDetails.getProductId())) {
                            cpProductId = data.cpProductId;
                        }
                    }

                    ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();

                    // Products without a one-time offer are logged and left out of goodsList.
                    if (offerDetails != null) {
                        GoodsInfo goods = new GoodsInfo(offerDetails.getFormattedPrice(), cpProductId, offerDetails.getPriceCurrencyCode(), offerDetails.getPriceAmountMicros());

                        goodsList.add(goods);

                        Logger.log(" ", "add item: cpProductId = " + cpProductId + ", product = " + productDetails.getName() + ", price = " + offerDetails.getFormattedPrice() + ", priceMicros = " + offerDetails.getPriceAmountMicros() + ", currencyCode = " + offerDetails.getPriceCurrencyCode());
                    } else {
                        Logger.log(" ", "oneTimePurchaseOfferDetails is null!");
                    }
                }
            } else {
                errorMessage = "code:" + billingResult.getResponseCode() + " msg:" + billingResult.getDebugMessage();

                Logger.log(" ", "billingResult Debug Message = " + billingResult.getDebugMessage());
            }
        }
    };

    /**
     * Maps a currency code to a number: USD 1, TWD 2, HKD 3, VND 4, JPY 5, KRW 6, anything else 0.
     * equals is called on the literal, so a null code also returns 0.
     */
    public int getCurrencyCode(String currencyCode) {
        if ("USD".equals(currencyCode)) {
            return 1;
        }

        if ("TWD".equals(currencyCode)) {
            return 2;
        }

        if ("HKD".equals(currencyCode)) {
            return 3;
        }

        if ("VND".equals(currencyCode)) {
            return 4;
        }

        if ("JPY".equals(currencyCode)) {
            return 5;
        }

        if ("KRW".equals(currencyCode)) {
            return 6;
        }

        return 0;
    }

    /**
     * Must be called before any query. It sets the activity used for toasts and the server
     * request, and the application context given to the BillingClient, which has pending purchases
     * enabled for one-time products and automatic reconnection on.
     */
    public void initialize(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build();

        this.billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(pendingPurchasesParams)
                .enableAutoServiceReconnection()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

                    }
                })
                .build();

        startConnection();
    }

    private void querySkuProductIds() {
        SdkProductIdsApi.Params params = new SdkProductIdsApi.Params();

        params.versionCode = Conf.innerVersionCode;

        SdkProductIdsApi api = new SdkProductIdsApi();
        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onSkuIdsResult((SdkProductIdsApi.Results) o);
            }

            @Override
            public void onError(int code, String msg) {
                Logger.log(" ", "onError() at queryGoodsInfo(): " + msg);
            }
        });
    }

    private void onSkuIdsResult(SdkProductIdsApi.Results result) {
        // Needs code 0 and non-null data; otherwise the failure is logged and skuIds and goodsList
        // keep their earlier values.
        if (result.code == 0 && result.data != null) {
            // Kept so productDetailsListener can map each Google product id back to its
            // cpProductId.
            skuIds = result.data;

            List skuList = new ArrayList<String>();

            for (Object obj : result.data) {
                SdkProductIdsApi.Data data = (SdkProductIdsApi.Data) obj;

                skuList.add(data.productId);
            }

            queryProductDetails(skuList);

        } else {
            Logger.log(" ", "GoodsBean 异常： " + result.code + "，" + result.message);
        }
    }

    public void queryLocalGoods(GameSDKGoodsListener listener) {

        // A null or empty list counts as failure; errorMessage may then be null if no query has
        // failed yet.
        if (goodsList != null && goodsList.size() > 0) {
            listener.onGoodsSuccess(goodsList);

            Logger.log(" ", "GooglePlayGoods.queryLocalGoods() goods size: " + goodsList.size());
        } else {
            listener.onGoodsFailed(errorMessage);
        }
    }

    /**
     * Returns the first GoodsInfo whose getProductId equals skuId, or null for a null skuId or no
     * match.
     */
    public GoodsInfo findGoodsInfo(String skuId) {
        if (skuId != null && goodsList != null) {
            for (Object obj : goodsList) {
                GoodsInfo goods = (GoodsInfo) obj;

                if (skuId.equals(goods.getProductId())) {
                    return goods;
                }
            }
        }

        return null;
    }
}
