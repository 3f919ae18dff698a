/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics of Firebase Analytics, which the
 * package registry does not serve. Nothing is recorded or sent.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Analytics entry point that accepts events and screen names and drops them.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() { }

    /** The one instance for the app. */
    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Accepts an event; it is not recorded. */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        // Analytics is not available in this build.
    }

    /** Accepts the current screen's name; it is not recorded. */
    public void setCurrentScreen(@NonNull Activity activity, @Nullable String screenName, @Nullable String screenClassOverride) {
        // Analytics is not available in this build.
    }

    /** Event names. */
    public static class Event {
        public static final String PURCHASE = "purchase";
        public static final String SELECT_CONTENT = "select_content";

        private Event() { }
    }

    /** Event parameter names. */
    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";

        private Param() { }
    }
}
