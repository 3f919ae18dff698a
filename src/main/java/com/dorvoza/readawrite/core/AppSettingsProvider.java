package com.dorvoza.readawrite.core;

import com.dorvoza.readawrite.core.prefs.AppSettings;

/**
 * Hands out the app's one AppSettings.
 */
public final class AppSettingsProvider {

    private AppSettingsProvider() {
    }

    public static AppSettings get() {
        return AppSettings.getInstance();
    }
}
