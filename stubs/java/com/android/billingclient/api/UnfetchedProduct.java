// Stand-in for Google Play Billing 8.x (not rebuilt here): a queried product that the catalogue does not hold.
package com.android.billingclient.api;

public final class UnfetchedProduct {
    private final String productId;
    private final String productType;

    UnfetchedProduct(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public String toString() {
        return "UnfetchedProduct{productId=" + productId + ", productType=" + productType + ", status=not found}";
    }
}
