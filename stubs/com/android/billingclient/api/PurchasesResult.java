/*
 * Stand-in for com.android.billingclient.api.PurchasesResult of the Play Billing Library's
 * Kotlin extensions, which the package registry does not serve.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Answer to a purchases query: its BillingResult and the purchases found.
 */
public final class PurchasesResult {

    private final BillingResult billingResult;
    private final List<Purchase> purchasesList;

    public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
        this.billingResult = billingResult;
        this.purchasesList = purchasesList;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public List<Purchase> getPurchasesList() {
        return purchasesList;
    }
}
