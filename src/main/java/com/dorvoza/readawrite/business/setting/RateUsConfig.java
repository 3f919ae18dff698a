package com.dorvoza.readawrite.business.setting;

/**
 * Whether the main screen may ask the user to rate the app.
 */
public class RateUsConfig {

    private final boolean enabled;

    public RateUsConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
