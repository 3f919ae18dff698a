/*
 * Stand-in for com.android.billingclient.api.ProductDetails of the Play Billing Library, which
 * the package registry does not serve (at the versions the code is written against).
 */
package com.android.billingclient.api;

/**
 * The product a purchase flow was started for.
 */
public final class ProductDetails {

    private final String productId;

    public ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
