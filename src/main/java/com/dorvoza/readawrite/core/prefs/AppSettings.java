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

    private final Context context;
    private final SharedPreferences prefs;
    private final PasscodeStore passcodeStore;

    AppSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        passcodeStore = new PasscodeStore(prefs);
    }

    /**
     * The settings of the running application; made again for a new application (as a new process
     * would), so one application's settings, such as its passcode, never stay with the next.
     */
    public static AppSettings getInstance() {
        Context context = AppContextHolder.getInstance().getContext();
        AppSettings result = instance;
        if (result == null || result.context != context) {
            synchronized (AppSettings.class) {
                result = instance;
                if (result == null || result.context != context) {
                    result = new AppSettings(context);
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
