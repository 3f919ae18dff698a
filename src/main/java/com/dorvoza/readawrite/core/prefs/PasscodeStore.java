package com.dorvoza.readawrite.core.prefs;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The app-lock passcode, stored encrypted, and the key it is encrypted with. setPasscode only
 * stages a new value; commit writes it. An empty passcode means the lock is off.
 */
public class PasscodeStore {

    static final String KEY_PASSCODE = "app_lock_passcode";
    static final String KEY_ENCRYPTION_KEY = "app_lock_key";

    private final SharedPreferences prefs;
    private String pendingPasscode;

    PasscodeStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The stored (encrypted) passcode, or "" when none is set.
     */
    public String getStoredPasscode() {
        return prefs.getString(KEY_PASSCODE, "");
    }

    /**
     * The key for this install, made at random on first use and kept from then on.
     */
    public synchronized String getEncryptionKey() {
        String key = prefs.getString(KEY_ENCRYPTION_KEY, null);
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(KEY_ENCRYPTION_KEY, key).commit();
        }
        return key;
    }

    public void setPasscode(String passcode) {
        this.pendingPasscode = passcode;
    }

    /**
     * Writes the staged passcode, if any, at once.
     */
    public void commit() {
        if (pendingPasscode == null) return;
        prefs.edit().putString(KEY_PASSCODE, pendingPasscode).commit();
        pendingPasscode = null;
    }

    public boolean hasPasscode() {
        return !getStoredPasscode().isEmpty();
    }
}
