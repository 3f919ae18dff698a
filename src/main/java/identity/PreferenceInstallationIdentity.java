package identity;

import android.content.Context;
import android.content.SharedPreferences;

import app.dispatch.Result;

import com.google.firebase.installations.InstallationTokenResult;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The installation's identity kept in SharedPreferences: an id made once, on first use, that
 * survives restarts until the app's data is cleared, and an auth token for it that lasts a week
 * and is made again when it runs out or a refresh is asked for.
 */
public class PreferenceInstallationIdentity implements InstallationIdentity {

    static final String PREFS_NAME = "installation_identity";
    static final String KEY_ID = "installation_id";
    static final String KEY_TOKEN = "auth_token";
    static final String KEY_TOKEN_CREATED = "auth_token_created";
    static final String KEY_TOKEN_EXPIRES = "auth_token_expires";

    /** Lifetime of a token, in seconds. */
    static final long TOKEN_LIFETIME_SECONDS = 7L * 24 * 60 * 60;

    private final SharedPreferences prefs;
    private final SecureRandom random = new SecureRandom();

    public PreferenceInstallationIdentity(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The installation id, made and stored the first time it is asked for.
     */
    @Override
    public synchronized Result<String> getId() {
        try {
            String id = prefs.getString(KEY_ID, null);
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString();
                if (!prefs.edit().putString(KEY_ID, id).commit()) {
                    return Result.forException(new IllegalStateException("installation id not saved"));
                }
            }
            return Result.forResult(id);
        } catch (RuntimeException e) {
            return Result.forException(e);
        }
    }

    /**
     * The stored token while it is valid; a new one when there is none, it has expired, or
     * forceRefresh is set. A token can only be made once the id exists.
     */
    @Override
    public synchronized Result<InstallationTokenResult> getToken(boolean forceRefresh) {
        Result<String> id = getId();
        if (!id.isSuccessful()) {
            return Result.forException(id.getException());
        }
        long now = System.currentTimeMillis() / 1000L;
        String token = prefs.getString(KEY_TOKEN, null);
        long created = prefs.getLong(KEY_TOKEN_CREATED, 0L);
        long expires = prefs.getLong(KEY_TOKEN_EXPIRES, 0L);
        if (forceRefresh || token == null || expires <= now) {
            token = newToken(id.getResult());
            created = now;
            expires = now + TOKEN_LIFETIME_SECONDS;
            boolean saved = prefs.edit()
                    .putString(KEY_TOKEN, token)
                    .putLong(KEY_TOKEN_CREATED, created)
                    .putLong(KEY_TOKEN_EXPIRES, expires)
                    .commit();
            if (!saved) {
                return Result.forException(new IllegalStateException("installation token not saved"));
            }
        }
        return Result.forResult(new StoredToken(token, expires, created));
    }

    private String newToken(String installationId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return installationId + "." + hex;
    }

    /**
     * A token with its expiry and creation times, in seconds since the epoch.
     */
    static final class StoredToken extends InstallationTokenResult {

        private final String token;
        private final long expiration;
        private final long creation;

        StoredToken(String token, long expiration, long creation) {
            this.token = token;
            this.expiration = expiration;
            this.creation = creation;
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public long getTokenExpirationTimestamp() {
            return expiration;
        }

        @Override
        public long getTokenCreationTimestamp() {
            return creation;
        }
    }
}
