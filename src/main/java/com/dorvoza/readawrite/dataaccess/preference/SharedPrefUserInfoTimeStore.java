/*
 * Stores one user-info timestamp in the private userInfo preferences file and hands it back
 * through a callback.
 */
package com.dorvoza.readawrite.dataaccess.preference;

import app.access.ResultCallback;

import app.event.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUserInfoTimeStore implements UserInfoTimeStore {
    private final SharedPreferences prefs;
    public SharedPrefUserInfoTimeStore() {
        AppContextHolder instance = AppContextHolder.getInstance();
        Context context = instance.getContext();
        prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }
    @Override
    public void getUserInfoTime(ResultCallback<Long> callback) {
        // Answers at once on the caller's thread, with 0 when no time was ever saved or after
        // clear.
        long result = prefs.getLong("getUserInfoTime", 0);
        callback.onSuccess(Long.valueOf(result));
    }

    @Override
    public void setUserInfoTime(long time) {
        prefs.edit().putLong("getUserInfoTime", time).apply();
    }
    @Override
    public void clear() {
        // Empties the whole userInfo file, not only the timestamp key.
        prefs.edit().clear().apply();
    }
}
