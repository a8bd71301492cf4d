// Stand-in for Google Play Billing 8.x (not rebuilt here): purchase flow outcome callback.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
