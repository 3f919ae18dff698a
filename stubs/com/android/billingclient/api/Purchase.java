/*
 * Stand-in for com.android.billingclient.api.Purchase of the Play Billing Library, which the
 * package registry does not serve (at the versions the code is written against). Like the real
 * class it is read from the purchase JSON that Google Play signs.
 */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One purchase, as described by its JSON: product ids, token, state, acknowledgement and the
 * obfuscated account and profile ids the app attached when it started the purchase.
 */
public class Purchase {

    /** States of a purchase. */
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    /** Reads a purchase from its JSON and signature; throws if the JSON is not an object. */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** The product ids bought, from "productIds" or a single "productId". */
    public List<String> getProducts() {
        final List<String> products = new ArrayList<>();
        final JSONArray ids = parsedJson.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (parsedJson.has("productId")) {
            products.add(parsedJson.optString("productId"));
        }
        return Collections.unmodifiableList(products);
    }

    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    /** PURCHASED for a completed purchase (JSON state 0), PENDING for state 4. */
    public int getPurchaseState() {
        switch (parsedJson.optInt("purchaseState", 1)) {
            case 0: return PurchaseState.PURCHASED;
            case 4: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged", true);
    }

    /** The ids the app attached to the purchase, or null when it attached none. */
    @Nullable
    public AccountIdentifiers getAccountIdentifiers() {
        final String accountId = parsedJson.optString("obfuscatedAccountId", null);
        final String profileId = parsedJson.optString("obfuscatedProfileId", null);
        if (accountId == null && profileId == null) return null;
        return new AccountIdentifiers(accountId, profileId);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase
                && originalJson.equals(((Purchase) other).originalJson)
                && String.valueOf(signature).equals(String.valueOf(((Purchase) other).signature));
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    /** Obfuscated account and profile ids attached to a purchase. */
    public static final class AccountIdentifiers {
        private final String obfuscatedAccountId;
        private final String obfuscatedProfileId;

        AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            this.obfuscatedProfileId = obfuscatedProfileId;
        }

        @Nullable
        public String getObfuscatedAccountId() {
            return obfuscatedAccountId;
        }

        @Nullable
        public String getObfuscatedProfileId() {
            return obfuscatedProfileId;
        }
    }
}
