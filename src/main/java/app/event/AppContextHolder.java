package app.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Holds the application context for code that has no context of its own. MyApplication sets it
 * first thing in onCreate.
 */
public class AppContextHolder {

    /**
     * The one holder; also reachable through getInstance(), get() and instance().
     */
    public static final AppContextHolder instance = new AppContextHolder();

    private Context context;
    private String deviceId;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static AppContextHolder get() {
        return instance;
    }

    public static AppContextHolder instance() {
        return instance;
    }

    /**
     * Keeps the application context of the given context, never an activity.
     */
    public void setContext(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public Context getContext() {
        return context;
    }

    public Context context() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    /**
     * The device's Android id; where the platform gives none, a random id made once and kept in
     * preferences.
     */
    @SuppressLint("HardwareIds")
    public synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).apply();
            }
        }
        deviceId = id;
        return deviceId;
    }

    /**
     * Width of the display in pixels.
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
