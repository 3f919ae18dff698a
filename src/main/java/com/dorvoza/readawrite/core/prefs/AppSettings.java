package com.dorvoza.readawrite.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.event.AppContextHolder;

/**
 * App-wide settings kept in the "Settings" preferences, next to those SettingsStore keeps: whether
 * every cover is shown uncensored, and the app-lock passcode.
 */
public class AppSettings {

    static final String PREFS_NAME = "Settings";
    /**
     * SettingsStore reports a change of any key holding this text as a show-all-cover change.
     */
    static final String KEY_SHOW_ALL_COVER = "showallcoverimageenabled";

    private static volatile AppSettings instance;

    private final Context application;
    private final SharedPreferences prefs;
    private final PasscodeStore passcodeStore;

    AppSettings(Context context) {
        application = context.getApplicationContext();
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        passcodeStore = new PasscodeStore(prefs);
    }

    /**
     * The settings of the running application; made again when AppContextHolder holds another
     * application (a host that starts the application again in one process), as the service
     * locator's services are.
     */
    public static AppSettings getInstance() {
        Context current = AppContextHolder.getInstance().getContext().getApplicationContext();
        AppSettings result = instance;
        if (result == null || result.application != current) {
            synchronized (AppSettings.class) {
                result = instance;
                if (result == null || result.application != current) {
                    result = new AppSettings(current);
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * False until the user turns it on: covers marked as unsuitable stay hidden.
     */
    public boolean isShowAllCoverEnabled() {
        return prefs.getBoolean(KEY_SHOW_ALL_COVER, false);
    }

    public PasscodeStore getPasscodeStore() {
        return passcodeStore;
    }
}
