// Stand-in for Google Play Billing 8.x (not rebuilt here): connects, knows the products in billing-catalogue.properties, every purchase ends unpaid (USER_CANCELED).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Listeners are called on the main thread, as by the real client. Nothing is ever bought, so
 * nothing is owned: queryPurchasesAsync lists none and consumeAsync answers ITEM_NOT_OWNED.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Map<String, ProductDetails> catalogue;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final boolean autoReconnect;
    private volatile boolean connected;

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private BillingClient(Builder builder) {
        this.purchasesUpdatedListener = builder.listener;
        this.autoReconnect = builder.autoReconnect;
    }

    /**
     * The context is ignored; this stub binds to no Play service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup always succeeds at once, and onBillingServiceDisconnected is never called, unlike the
     * Play library, where setup can fail and the connection can drop.
     */
    public void startConnection(final BillingClientStateListener listener) {
        connected = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        if (!ready()) {
            final BillingResult result = disconnected();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onProductDetailsResponse(result, new QueryProductDetailsResult(
                            Collections.<ProductDetails>emptyList(), Collections.<UnfetchedProduct>emptyList()));
                }
            });
            return;
        }
        Map<String, ProductDetails> products = catalogue();
        final List<ProductDetails> found = new ArrayList<>();
        final List<UnfetchedProduct> unfetched = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = products.get(product.productId);
            // Only products of type inapp are found; any other type, such as subs, lands in the
            // unfetched list, where Play would look it up.
            if (details != null && ProductType.INAPP.equals(product.productType)) {
                found.add(details);
            } else {
                unfetched.add(new UnfetchedProduct(product.productId, product.productType));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""),
                        new QueryProductDetailsResult(found, unfetched));
            }
        });
    }

    /**
     * Shows no purchase screen: the flow ends at once, through the PurchasesUpdatedListener, as
     * cancelled by the user.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases = new ArrayList<>();
        if (!ready()) {
            result = disconnected();
        } else if (params.productDetailsParamsList.isEmpty()
                || params.productDetailsParamsList.get(0).productDetails == null) {
            result = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No product details given.");
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase (stand-in: nothing is paid).");
        }
        Log.i(TAG, "launchBillingFlow() -> " + result);
        if (purchasesUpdatedListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
                }
            });
        }
        return result.getResponseCode() == BillingResponseCode.USER_CANCELED
                ? new BillingResult(BillingResponseCode.OK, "") : result;
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.purchaseToken;
        BillingResult result = disconnected();
        if (ready()) {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned: nothing to consume.");
        }
        final BillingResult answer = result;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(answer, token);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>();
        BillingResult result = disconnected();
        if (ready()) {
            result = new BillingResult(BillingResponseCode.OK, "");
        }
        final BillingResult answer = result;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(answer, purchases);
            }
        });
    }

    // With auto service reconnection (8.x) a call made before the connection connects first.
    private boolean ready() {
        if (!connected && autoReconnect) {
            connected = true;
        }
        return connected;
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    /**
     * productId = name | price in micros | currency code | formatted price, one product a line, from
     * billing-catalogue.properties beside this class on the classpath.
     */
    private static synchronized Map<String, ProductDetails> catalogue() {
        if (catalogue == null) {
            Map<String, ProductDetails> products = new LinkedHashMap<>();
            Properties properties = new Properties();
            try (InputStream in = BillingClient.class.getResourceAsStream("billing-catalogue.properties")) {
                if (in == null) {
                    Log.w(TAG, "billing-catalogue.properties not found: no products");
                } else {
                    properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                Log.w(TAG, "cannot read billing-catalogue.properties", e);
            }
            for (String productId : properties.stringPropertyNames()) {
                String[] f = properties.getProperty(productId).split("\\|");
                if (f.length != 4) {
                    Log.w(TAG, "bad catalogue line for " + productId);
                    continue;
                }
                products.put(productId, new ProductDetails(productId, f[0].trim(),
                        new ProductDetails.OneTimePurchaseOfferDetails(Long.parseLong(f[1].trim()), f[2].trim(), f[3].trim())));
            }
            catalogue = products;
        }
        return catalogue;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean autoReconnect;

        private Builder() {
        }

        /**
         * The params are ignored; no purchase is ever pending in this stub.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            autoReconnect = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing is checked here, whereas Play's build throws IllegalArgumentException when no
         * listener was set or pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient(this);
        }
    }
}
