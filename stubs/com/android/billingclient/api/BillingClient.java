/*
 * Stand-in for com.android.billingclient.api.BillingClient of the Play Billing Library, which the
 * package registry does not serve (at the versions the code is written against). Only the
 * response codes are used.
 */
package com.android.billingclient.api;

/**
 * Holds the billing response codes.
 */
public abstract class BillingClient {

    /** Response codes of billing calls, as BillingResult.getResponseCode returns them. */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
