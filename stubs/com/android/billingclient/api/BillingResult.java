/*
 * Stand-in for com.android.billingclient.api.BillingResult of the Play Billing Library, which the
 * package registry does not serve (at the versions the code is written against).
 */
package com.android.billingclient.api;

/**
 * Outcome of a billing call: a BillingClient.BillingResponseCode and a debug message.
 */
public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds a BillingResult; the code defaults to ERROR until set. */
    public static final class Builder {
        private int responseCode = BillingClient.BillingResponseCode.ERROR;
        private String debugMessage = "";

        private Builder() { }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            this.debugMessage = debugMessage;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(responseCode, debugMessage);
        }
    }
}
