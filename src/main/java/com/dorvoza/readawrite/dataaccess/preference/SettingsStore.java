/*
 * Keeps the app's reading settings and a one-day copy of the custom-app lookup result in the
 * private Settings preferences file, turning objects into JSON with GsonHelper. Setters write with
 * apply, so the value in memory changes at once and reaches storage later. The constructor
 * registers this object as a preference listener, so every write to this file reaches
 * onSharedPreferenceChanged. That method passes chosen keys on as numeric codes to the listener
 * given to setSettingChangedListener. Getters fall back to defaults when a key is missing.
 */
package com.dorvoza.readawrite.dataaccess.preference;

import app.access.ObjectCallback;
import app.access.ResultCallback;

import app.event.AppContextHolder;

import app.setting.SettingDataSource;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvoza.android.lib.gsonx.GsonHelper;
import com.dorvoza.readawrite.business.setting.UpdateAppUserAction;
import com.dorvoza.readawrite.business.setting.model.SettingNotification;
import com.dorvoza.readawrite.business.setting.model.SettingNotificationWrapper;
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.UserGetCustomAppData;
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.UserGetCustomAppDataWithTimestamp;

import java.util.List;

public class SettingsStore implements SettingDataSource, SharedPreferences.OnSharedPreferenceChangeListener {
    private final SharedPreferences prefs;
    private SettingDataSource.SettingChangedListener settingListener = null;

    public SettingsStore() {
        AppContextHolder instance = AppContextHolder.getInstance();
        Context context = instance.getContext();
        prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    private boolean readBooleanSetting(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public void cacheGetCustomApp(UserGetCustomAppData result) {
        try {
            // Wraps the result with the current time so getCustomApp can judge its age; if
            // serialization fails, the error is dropped and the earlier cached value stays.
            String json = GsonHelper.toJson(new UserGetCustomAppDataWithTimestamp(result, System.currentTimeMillis()));
            prefs.edit().putString("updateAppResult", json).apply();
        } catch (Exception ignore) {}
    }

    @Override
    public void getCustomApp(ResultCallback<UserGetCustomAppData> callback) {
        // Failure code -1 means nothing is cached or the JSON could not be read, and -2 means the
        // value is older than a day.
        String value = prefs.getString("updateAppResult", null);
        if (value == null) {
            callback.onFailure(-1, "no value from local", null);
            return;
        }

        try {
            UserGetCustomAppDataWithTimestamp result = GsonHelper.fromJson(value, UserGetCustomAppDataWithTimestamp.class);
            // 24*60*60*1000 = 86,400,000 ms, so a value cached at 08:00 and read at 08:01 the next
            // day fails with -2, while one read at 07:59 succeeds.
            if ((System.currentTimeMillis() - result.getTimestamp()) > (24 * 60 * 60 * 1000L)) {
                callback.onFailure(-2, "value expired", null);
            } else {
                callback.onSuccess(result.getData());
            }
        } catch (Exception e) {
            callback.onFailure(-1, "no value from local", null);
        }
    }

    @Override
    public boolean getHideSticker() {
        return prefs.getBoolean("hideSticker", false);
    }

    @Override
    public boolean getLiteMode() {
        return prefs.getBoolean("liteMode", false);
    }

    @Override
    public void getNotificationList(String type, boolean token, ObjectCallback<SettingNotificationWrapper> result) {

    }

    @Override
    public boolean getSavingMode() {
        return prefs.getBoolean("savingMode", false);
    }

    @Override
    public int getTextSize() {
        // Defaults to 1 when no size has been saved.
        return prefs.getInt("textSize", 1);
    }

    @Override
    public UpdateAppUserAction getUpdateAppUserAction() {
        // Returns null both when nothing is saved and when the JSON cannot be parsed.
        String json = prefs.getString("updateAppUserAction", null);
        if (json != null) {
            try {
                return GsonHelper.fromJson(json, UpdateAppUserAction.class);
            } catch (Exception ignore) {}
        }

        return null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Changes made before a listener is set are dropped, not queued.
        if (settingListener == null) {
            // not listen any event, return
            return;
        }

        // Codes passed on are 1 for saving mode, 4 for text size and 3 for hide sticker; other
        // keys, such as liteMode or pincodeenable, send no event from this switch.
        switch (key) {
            case "savingMode":
                settingListener.onChanged(1, getSavingMode());
                break;
            case "textSize":
                settingListener.onChanged(4, getTextSize());
                break;
            case "hideSticker":
                settingListener.onChanged(3, getHideSticker());
                break;
        }

        // Checked outside the switch so that any key containing this text, for example one with a
        // prefix added, reports code 5 with that key's own boolean value.
        if (key.contains("showallcoverimageenabled")) {
            settingListener.onChanged(5, readBooleanSetting(key));
        }
    }

    @Override
    public void setHideSticker(boolean value) {
        prefs.edit().putBoolean("hideSticker", value).apply();
    }

    @Override
    public void setLiteMode(boolean value) {
        prefs.edit().putBoolean("liteMode", value).apply();
    }

    @Override
    public void setNotificationList(String value, List<SettingNotification> userId, ObjectCallback<Void> result) {

    }

    @Override
    public void setPinCodeEnable(boolean value) {
        prefs.edit().putBoolean("pincodeenable", value).apply();
    }

    @Override
    public void setSavingMode(boolean value) {
        prefs.edit().putBoolean("savingMode", value).apply();
    }

    @Override
    public void setSettingChangedListener(SettingDataSource.SettingChangedListener listener) {
        settingListener = listener;
    }

    @Override
    public void setTextSize(int size) {
        prefs.edit().putInt("textSize", size).apply();
    }

    @Override
    public void setUpdateAppUserAction(UpdateAppUserAction action) {
        String json = GsonHelper.toJson(action);
        prefs.edit().putString("updateAppUserAction", json).apply();
    }

}
