/*
 * Keeps one account's session and its settings for the app; the fields user and loginState are the
 * state every method reads, and many methods copy user into a local first so one call works on one
 * account throughout. Each sign-in path (login token, password, the login dialog) first calls
 * logout(null), moves to LOGGING_IN, sends the server call, then on a complete reply runs signIn
 * to store the record and moves to LOGGED_IN; a failed call or an incomplete reply drops back to
 * LOGGED_OUT. Server answers arrive in BaseCallback handlers, and fetchUser and editUserInfo
 * compare user with the account they started with before writing, so a reply landing after a
 * sign-out or an account switch leaves the new account alone. Settings kept on the device go
 * either into the user's database record through saveRecord or into the preferences.
 */
package com.dorvoza.readawrite.business.users;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dorvoza.android.lib.gsonx.GsonHelper;
import com.dorvoza.android.lib.gsonx.JsonParseException;
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.comments.model.IUploadImageCallback;
import com.dorvoza.readawrite.business.donate.model.DonateItem;
import com.dorvoza.readawrite.dataaccess.localdb.UserDBRecord;
import com.dorvoza.readawrite.dataaccess.preference.UserInfoTimeStore;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.RequestWithToken;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.dorvoza.readawrite.dataaccess.webservice.consentapi.ConsentData;
import com.dorvoza.readawrite.dataaccess.webservice.consentapi.UserGetConsent;
import com.dorvoza.readawrite.dataaccess.webservice.consentapi.UserGetRegisterAgreementData;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ShortcutSettingData;
import com.dorvoza.readawrite.dataaccess.webservice.s3api.DonateCodeEventModel;
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserAccountAPI;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserAccountInfo;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserEditUserInfoRequest;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserPasswordLoginRequest;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserTokenLoginRequest;
import com.dorvoza.readawrite.ui.melridor.YourNameContent;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.access.ObjectCallback;
import app.access.ResultCallback;
import app.event.AppContextHolder;
import app.event.CrashReporter;
import app.event.UserDataCipher;
import app.webservice.WebServiceManager;
import database.DatabaseHelper;
import dialog.LoginDialogListener;
import eventbus.EventBus;
import login.LoginResult;
import publisher.PublisherBlockData;
import settings.SettingNotificationResponse;
import userevents.UserLoginStateEvent;
import donateitems.DonateItemsAPI;
import donateitems.DonateItemsData;

/**
 * The signed-in account of this device. The user's record lives in the local database under the
 * username, with the session token encoded in it; the username of the account in use is kept in
 * the "user_session" preferences, so the session survives a restart. Each change of LoginState is
 * posted as a UserLoginStateEvent.
 * <p>
 * Signing in with a login token or a password, reading the user's details and signing out go to
 * the server.
 * Blocked tags and publishers, shortcuts, the passcode and the notification switches are kept on
 * this device. The user's display name, email and gender are edited on the server. Account
 * operations this build has no server call for (registration, password and email changes,
 * consents, uploads, donations) answer through their callback's failure.
 */
public class UserManager implements UserService {

    /**
     * Name of the private preferences file; restoreSession, signIn and signOutLocally read and
     * write KEY_CURRENT_USERNAME in it.
     */
    static final String PREFS_NAME = "user_session";
    static final String KEY_CURRENT_USERNAME = "current_username";
    /**
     * The three notification switches share the session's preferences, but signOutLocally removes
     * only the username key, so these stay with the device across accounts.
     */
    static final String KEY_PUSH_ENABLED = "push_enabled";
    static final String KEY_EMAIL_NOTIFY = "email_notify";
    static final String KEY_NOTIFY_ENABLED = "notify_enabled";

    /**
     * fetchUser without forceRefresh skips the server when the details are younger than this.
     */
    static final long USER_INFO_MAX_AGE_MS = 5 * 60 * 1000L;

    /**
     * Code given to onFailure for operations this build cannot carry out.
     */
    public static final int NOT_AVAILABLE_CODE = -100;

    /**
     * Source of the DAO for UserDBRecord, keyed by username; User objects are built over its
     * records and write back through saveRecord.
     */
    private final DatabaseHelper dbHelper;
    private final SharedPreferences prefs;
    /**
     * Both server interfaces are created from the same Retrofit instance of the web service
     * manager.
     */
    private final UserAccountAPI accountApi;
    private final DonateItemsAPI donateItemsApi;
    /**
     * When the user's details were last fetched: signIn sets it, signOutLocally clears it, and
     * fetchUser reads it to skip fetches of fresh details.
     */
    private final UserInfoTimeStore userInfoTimeStore;
    /**
     * Base address of the web service, the prefix of every address getUserProfileImageUrl builds.
     */
    private final String imageBaseUrl;
    /**
     * Counts handed in by updateCounters and read back by fetchUserCount; held in memory only, so
     * they are gone after a restart, and signOutLocally clears them.
     */
    private final Map<String, Integer> readingCounters = new HashMap<>();

    /**
     * The signed-in user, or null; set by restoreSession and signIn and nulled by signOutLocally.
     * Reading it into a local lets one call keep working on the same account even if a sign-out
     * runs meanwhile.
     */
    private User user;
    /**
     * Changed through changeState everywhere except restoreSession, which sets it directly, so a
     * session restored at start posts no event.
     */
    private LoginState loginState = LoginState.LOGGED_OUT;

    /** The app's one UserManager, as the service locator holds it. */
    public static UserManager getInstance() {
        // Delegates to the service locator; UserManager keeps no static instance of its own.
        return app.access.ServiceLocator.getUserManager();
    }

    /**
     * Every field is set before restoreSession runs, since it reads prefs and dbHelper and may set
     * user and loginState.
     */
    public UserManager(Context context, DatabaseHelper dbHelper, WebServiceManager webServiceManager, UserInfoTimeStore userInfoTimeStore) {
        this.dbHelper = dbHelper;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.accountApi = webServiceManager.getRetrofit().create(UserAccountAPI.class);
        this.donateItemsApi = webServiceManager.getRetrofit().create(DonateItemsAPI.class);
        this.userInfoTimeStore = userInfoTimeStore;
        this.imageBaseUrl = webServiceManager.getBaseUrl();
        // Taken up last: the manager leaves the constructor either LOGGED_IN with a user or
        // LOGGED_OUT with none.
        restoreSession();
    }

    //region Session

    /**
     * Reloads the account named in the preferences. It counts as signed in only while its record
     * still holds a session token.
     */
    private void restoreSession() {
        // No stored username means no session was saved, so there is nothing to clear either.
        String username = prefs.getString(KEY_CURRENT_USERNAME, null);
        if (username == null) return;
        try {
            UserDBRecord record = dbHelper.getDao().queryForId(username);
            if (record != null) {
                // The token is read back through User from the stored record.
                User restored = new User(record, dbHelper);
                String token = restored.getUserToken();
                // A record whose token signOutLocally nulled, or whose token is empty, fails this
                // test and falls through to the cleanup below.
                if (token != null && !token.isEmpty()) {
                    user = restored;
                    loginState = LoginState.LOGGED_IN;
                    return;
                }
            }
        } catch (SQLException e) {
            // A database error is reported but not thrown; the session is then dropped just as for
            // a missing record.
            CrashReporter.logException(e);
        }
        // Reached on a missing record, a record without a token or a database error; removing the
        // key stops the next start from trying the same username again.
        prefs.edit().remove(KEY_CURRENT_USERNAME).apply();
    }

    /**
     * Posts real changes only: asking for the state already held is ignored, so listeners never
     * get an event whose previous and new states are equal.
     */
    private void changeState(LoginState newState) {
        LoginState previous = loginState;
        if (previous == newState) return;
        loginState = newState;
        // The field is set before the post, so a listener that calls getLoginState already sees
        // the new state.
        EventBus.post(new UserLoginStateEvent(previous, newState));
    }

    /**
     * Stores the account the server answered with and makes it the signed-in one.
     */
    private void signIn(UserAccountInfo info, String sessionToken) throws SQLException {
        // The username is the record's id, so an account that signed in here before reuses its
        // record, and the record fields applyInfo does not touch (blocked tags, shortcuts,
        // passcode) carry over.
        Dao<UserDBRecord, String> dao = dbHelper.getDao();
        UserDBRecord record = dao.queryForId(info.getUsername());
        if (record == null) {
            record = new UserDBRecord();
            record.setUsername(info.getUsername());
            // A new record is created before User wraps it, so the User below always stands for a
            // stored row.
            dao.create(record);
        }
        User signedIn = new User(record, dbHelper);
        // The server's details, then the token and the user id, are all set before the one
        // saveRecord call.
        applyInfo(signedIn, info);
        signedIn.setUserToken(sessionToken);
        signedIn.setUserId(info.getUser_id());
        signedIn.saveRecord();
        // The username reaches the preferences only after saveRecord returns, so a restart from
        // this point finds the record with its token.
        prefs.edit().putString(KEY_CURRENT_USERNAME, info.getUsername()).apply();
        // Marks the details as fresh, so a fetchUser without forceRefresh in the next five minutes
        // answers from the device.
        userInfoTimeStore.setUserInfoTime(System.currentTimeMillis());
        // Assigned last, so the manager shows the new account only once it is stored; the callers
        // then move the state to LOGGED_IN.
        user = signedIn;
    }

    private static void applyInfo(User target, UserAccountInfo info) {
        // Whatever the reply holds, null included, replaces the local value of each of these
        // fields.
        target.setDisplayName(info.getDisplay_name());
        target.setFirstname(info.getFirst_name());
        target.setLastname(info.getLast_name());
        target.setEmail(info.getEmail());
        target.setUsertype(info.getUser_type());
        target.setGender(info.getGender());
        target.setThumbnailPath(info.getThumbnail_path());
        target.setAdults(info.is_adult());
        // The premium flag is stored as 1 or 0; isPremium reads it back as greater than zero.
        target.setIsUserActiveCoin(info.is_premium() ? 1 : 0);
    }

    /**
     * Forgets the session on this device. The user's record stays, without its token.
     */
    private void signOutLocally() {
        User current = user;
        if (current != null) {
            // The token is cleared and saved, so restoreSession will not take this account up
            // again; the rest of the record stays for its next sign-in.
            current.setUserToken(null);
            current.saveRecord();
        }
        user = null;
        // Reading counters belong to the session and are not carried over to the next account.
        readingCounters.clear();
        prefs.edit().remove(KEY_CURRENT_USERNAME).apply();
        // Clearing the fetch time keeps the next account's details from passing as fresh on this
        // account's time.
        userInfoTimeStore.clear();
    }

    /**
     * Forgets the shelf's sync version that saveSelsaNorVersion kept, so the next shelf sync starts from
     * the whole shelf. The user stays signed in.
     */
    @Override
    public void clearSelsaNorVersion() {
        User current = user;
        // Nothing to do when signed out or when no version is stored, which also spares a save.
        if (current == null || current.getSelsaNorVersion() == null) return;
        current.setSelsaNorVersion(null);
        current.saveRecord();
    }

    /**
     * Keeps the version of the shelf the last sync brought, on the signed-in user's record.
     */
    @Override
    public void saveSelsaNorVersion(String version) {
        User current = user;
        // Signed out, the version is dropped, since there is no record to keep it in.
        if (current == null) return;
        current.setSelsaNorVersion(version);
        current.saveRecord();
    }

    /**
     * Signs out: forgets the session here at once, then tells the server it ends, and gives the
     * callback (which may be null) this service, now signed out, whatever the server answered.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void logout(final ObjectCallback userCallback) {
        final User current = user;
        // Also true in LOGGING_IN and LOGGING_OUT: a logout during a sign-in call only answers the
        // callback and leaves that call to finish.
        if (loginState != LoginState.LOGGED_IN || current == null) {
            if (userCallback != null) userCallback.onSuccess(this);
            return;
        }
        // Read before signOutLocally nulls it, since the server request below still needs it.
        String token = current.getUserToken();
        // Listeners get LOGGING_OUT and then LOGGED_OUT back to back, both before the server is
        // asked.
        changeState(LoginState.LOGGING_OUT);
        signOutLocally();
        changeState(LoginState.LOGGED_OUT);
        // The request carries the token read above; the device is already signed out whichever
        // handler runs.
        accountApi.userLogout(new RequestWithToken(token)).enqueue(new BaseCallback<Object>() {
            @Override
            public void onSuccess(ResponseBody<Object> responseBody) {
                if (userCallback != null) userCallback.onSuccess(UserManager.this);
            }

            @Override
            public void onFailure(ResponseBody<Object> responseBody, Throwable cause) {
                if (userCallback != null) userCallback.onSuccess(UserManager.this);
            }
        });
    }

    /**
     * Signs in with the token of a login link. A token the server refuses, or a failed call,
     * leaves the user signed out.
     */
    @Override
    public void signInWithToken(@NonNull String token, final ObjectCallback<UserService> userCallback) {
        // Another account signed in here is logged out first.
        logout(null);
        // When a session was open, logout(null) has already posted LOGGING_OUT and LOGGED_OUT, so
        // a switch of accounts posts LOGGED_IN to LOGGING_OUT, LOGGING_OUT to LOGGED_OUT,
        // LOGGED_OUT to LOGGING_IN, then LOGGED_IN or LOGGED_OUT.
        changeState(LoginState.LOGGING_IN);
        accountApi.userLoginWithToken(new UserTokenLoginRequest(token)).enqueue(new BaseCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(ResponseBody<UserAccountInfo> responseBody) {
                UserAccountInfo info = responseBody.getData();
                // Without a username there is no record id and without a token no session, so such
                // a reply is refused before anything is stored.
                if (info == null || info.getUsername() == null || info.getToken() == null) {
                    changeState(LoginState.LOGGED_OUT);
                    if (userCallback != null) userCallback.onFailure(Status.PARSE_FAILURE_STATUS_CODE, "incomplete login reply", null);
                    return;
                }
                try {
                    // The reply's own token becomes the session token; the login link's token is
                    // not kept.
                    signIn(info, info.getToken());
                } catch (SQLException e) {
                    // Since signIn assigns user last, a failure thrown before that leaves user
                    // null, which matches the LOGGED_OUT state set next.
                    CrashReporter.logException(e);
                    changeState(LoginState.LOGGED_OUT);
                    if (userCallback != null) userCallback.onFailure(Status.PARSE_FAILURE_STATUS_CODE, e.getMessage(), e);
                    return;
                }
                // LOGGED_IN is posted only once the account is stored and user is set, so
                // listeners can read the new user.
                changeState(LoginState.LOGGED_IN);
                if (userCallback != null) userCallback.onSuccess(UserManager.this);
            }

            @Override
            public void onFailure(ResponseBody<UserAccountInfo> responseBody, Throwable cause) {
                changeState(LoginState.LOGGED_OUT);
                // deliverFailure routes a maintenance status to onServerMaintenance and any other
                // to onFailure with the status's code and text.
                deliverFailure(userCallback, responseBody.getStatus(), cause);
            }
        });
    }

    @Override
    public void loginWithToken(@NonNull String token, final AccountCallback<UserService> serviceCallback) {
        // AccountCallback has no maintenance path, so maintenance arrives as onFailure with
        // SERVER_MAINTENANCE_STATUS_CODE and no throwable.
        signInWithToken(token, new ObjectCallback<UserService>() {
            @Override
            public void onSuccess(UserService data) {
                if (serviceCallback != null) serviceCallback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                if (serviceCallback != null) serviceCallback.onFailure(code, message, throwable);
            }

            @Override
            public void onServerMaintenance(String message) {
                if (serviceCallback != null) serviceCallback.onFailure(Status.SERVER_MAINTENANCE_STATUS_CODE, message, null);
            }
        });
    }

    /**
     * Fetches the signed-in user's details and keeps them. Without forceRefresh, details fetched less
     * than five minutes ago are answered from the device. Signed out, there is nothing to fetch
     * and the callback gets this service as it is. userCallback may be null.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void fetchUser(final ObjectCallback userCallback, boolean forceRefresh) {
        final User current = user;
        // Covers LOGGING_IN and LOGGING_OUT as well: nothing is asked of the server without a
        // settled session.
        if (loginState != LoginState.LOGGED_IN || current == null) {
            if (userCallback != null) userCallback.onSuccess(this);
            return;
        }
        if (!forceRefresh) {
            // A one-item array lets the anonymous callback write the time; only an answer given
            // before getUserInfoTime returns is seen here, and otherwise, or on a failure or null,
            // lastFetch stays 0.
            final long[] lastFetch = {0L};
            userInfoTimeStore.getUserInfoTime(new ResultCallback<Long>() {
                @Override
                public void onSuccess(Long data) {
                    lastFetch[0] = data == null ? 0L : data;
                }

                @Override
                public void onFailure(int code, String message, Throwable throwable) {
                }
            });
            // With lastFetch at 0 the age is the whole clock value, far above five minutes, so the
            // server is asked. Example: fetched at t and asked at t + 120000 ms gives 120000 <
            // 300000, so the device answers.
            if (System.currentTimeMillis() - lastFetch[0] < USER_INFO_MAX_AGE_MS) {
                if (userCallback != null) userCallback.onSuccess(this);
                return;
            }
        }
        // The token comes from the user captured above rather than from getSessionToken, so the
        // request matches the account the reply is checked against.
        accountApi.userGetUserInfo(new RequestWithToken(current.getUserToken())).enqueue(new BaseCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(ResponseBody<UserAccountInfo> responseBody) {
                UserAccountInfo info = responseBody.getData();
                // The answer counts only if the same account is still signed in.
                if (info != null && user == current) {
                    applyInfo(current, info);
                    current.saveRecord();
                    // Only an applied reply renews the fetch time; an empty or stale one leaves
                    // it, so the next call asks again.
                    userInfoTimeStore.setUserInfoTime(System.currentTimeMillis());
                }
                // The callback hears success even when the reply was empty or belonged to an
                // account no longer signed in.
                if (userCallback != null) userCallback.onSuccess(UserManager.this);
            }

            @Override
            public void onFailure(ResponseBody<UserAccountInfo> responseBody, Throwable cause) {
                deliverFailure(userCallback, responseBody.getStatus(), cause);
            }
        });
    }

    /**
     * fetchUser with forceRefresh: always asks the server.
     */
    @SuppressWarnings("rawtypes")
    public void fetchUser(ObjectCallback userCallback) {
        // Same as refreshUser; both pass forceRefresh true and so skip the age check.
        fetchUser(userCallback, true);
    }

    /**
     * Fetches the signed-in user's details again from the server, whatever their age.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void refreshUser(final ObjectCallback userCallback) {
        // The UserService form of the one-argument fetchUser above.
        fetchUser(userCallback, true);
    }

    /**
     * The coin balance of the signed-in user's wallet, read from the server with the user's
     * details ("0" when the server names none).
     */
    @Override
    public void fetchCoinBalance(final ObjectCallback<String> balanceCallback) {
        // getSessionToken is null unless LOGGED_IN with a user, so a sign-in still under way fails
        // here too.
        String token = getSessionToken();
        if (token == null) {
            // balanceCallback is called with no null check here and in onSuccess, so it must not
            // be null; only the deliverFailure path tolerates null.
            balanceCallback.onFailure(Status.INVALID_TOKEN_STATUS_CODE, "not signed in", null);
            return;
        }
        accountApi.userGetUserInfo(new RequestWithToken(token)).enqueue(new BaseCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(ResponseBody<UserAccountInfo> responseBody) {
                UserAccountInfo info = responseBody.getData();
                // The balance is passed on as the server's string, not parsed or stored on the
                // user; a missing reply or field gives "0".
                String balance = info == null ? null : info.getCoin_balance();
                balanceCallback.onSuccess(balance == null ? "0" : balance);
            }

            @Override
            public void onFailure(ResponseBody<UserAccountInfo> responseBody, Throwable cause) {
                deliverFailure(balanceCallback, responseBody.getStatus(), cause);
            }
        });
    }

    /**
     * Lets every caller pass a nullable callback; maintenance is told apart by its status code
     * alone, and its description becomes the maintenance message.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void deliverFailure(ObjectCallback callback, Status status, Throwable cause) {
        if (callback == null) return;
        if (status.getCode() == Status.SERVER_MAINTENANCE_STATUS_CODE) {
            callback.onServerMaintenance(status.getDescription());
        } else {
            callback.onFailure(status.getCode(), status.getDescription(), cause);
        }
    }

    //endregion

    //region State

    @Override
    public boolean isAuthenticated() {
        // Stricter than isLoggedIn: it also needs the token, which getSessionToken returns only
        // while a user is present.
        return loginState == LoginState.LOGGED_IN && getSessionToken() != null;
    }

    /**
     * True for a signed-in account with an active coin wallet.
     */
    @Override
    public boolean isPremium() {
        User current = user;
        // Reads the 1 or 0 that applyInfo stored from the server's premium flag; false when signed
        // out.
        return current != null && current.getIsUserActiveCoin() > 0;
    }

    @Override
    public boolean isLoggedIn() {
        return loginState == LoginState.LOGGED_IN;
    }

    /**
     * Whether the user may comment only where a page lets guests write: true until signed in.
     */
    public boolean isCommentLimited() {
        // LOGGING_IN and LOGGING_OUT count as not signed in, so commenting stays limited until
        // LOGGED_IN is reached.
        return !isLoggedIn();
    }

    @Override
    public boolean isGuest() {
        // The exact opposite of isLoggedIn, so a user in the middle of signing in or out counts as
        // a guest.
        return loginState != LoginState.LOGGED_IN;
    }

    @Override
    public boolean isSubscribed() {
        User current = user;
        // The newsletter flag of the record; false when signed out.
        return current != null && current.isReceiveNewsLetter();
    }

    /**
     * True once a signed-in account has a username, which a guest never has.
     */
    @Override
    public boolean isRegistered() {
        User current = user;
        // A null username and an empty one both count as unregistered.
        return current != null && current.getUsername() != null && !current.getUsername().isEmpty();
    }

    @Override
    public UserStatus getUserStatus() {
        // LoginState implements UserStatus, so the state itself is returned; getLoginState and
        // getLoginStatus give the same value.
        return loginState;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    public UserStatus getLoginStatus() {
        return loginState;
    }

    /**
     * The signed-in user, or null when signed out.
     */
    @Override
    public User getUser() {
        return user;
    }

    /**
     * Same value as getUser.
     */
    public User getCurrentUser() {
        return user;
    }

    /**
     * The session token while signed in, else null.
     */
    @Override
    public String getSessionToken() {
        User current = user;
        // Null during LOGGING_IN even after signIn has set user, so no request takes the token
        // until the state is LOGGED_IN.
        if (loginState != LoginState.LOGGED_IN || current == null) return null;
        return current.getUserToken();
    }

    /**
     * getToken and getUserToken both return exactly what getSessionToken does.
     */
    public String getToken() {
        return getSessionToken();
    }

    public String getUserToken() {
        return getSessionToken();
    }

    /**
     * The signed-in user's id, which the server's content paths are keyed by; "" when signed out.
     */
    @Override
    public String getAccessKey() {
        User current = user;
        // The id the server gave at signIn; a user whose record holds no id also gives "".
        return current == null || current.getUserId() == null ? "" : current.getUserId();
    }

    @Override
    public String getDeviceId() {
        // Comes from the app context holder, not the account, so it is the same signed in or out.
        return AppContextHolder.getInstance().getDeviceId();
    }

    /**
     * @deprecated the encoded value belongs to an older server protocol
     */
    @Deprecated
    @Override
    public String decodeUserValue(String value) {
        User current = user;
        if (value == null) return null;
        // The signed-in username is the key given to the cipher; signed out the key is null.
        return UserDataCipher.decode(value, current == null ? null : current.getUsername());
    }

    /**
     * @deprecated the token belongs to an older server protocol
     */
    @Deprecated
    @Override
    public String getLegacyToken(String sessionToken, int appVersion) {
        if (sessionToken == null) return null;
        // The app version, as a string, is the key given to the cipher.
        return UserDataCipher.encode(sessionToken, String.valueOf(appVersion));
    }

    /**
     * The user type holds one bit per permission.
     */
    @Override
    public boolean hasPermission(int permissionBit) {
        User current = user;
        // Example: a usertype of 6 (binary 110) passes bit 2 and bit 4 but not bit 1; a bit of 0
        // is always false.
        return current != null && (current.getUsertype() & permissionBit) != 0;
    }

    //endregion

    //region Passcode

    @Override
    public boolean hasPasscode() {
        User current = user;
        // A stored empty passcode counts as none.
        return current != null && current.getPassCode() != null && !current.getPassCode().isEmpty();
    }

    @Override
    public void verifyPasscode(String passcode, ObjectCallback<Boolean> verifyCallback) {
        User current = user;
        // An exact, case-sensitive match by String.equals; signed out or with no stored passcode
        // the answer is false, delivered as a success, not a failure.
        boolean matches = current != null && current.getPassCode() != null && current.getPassCode().equals(passcode);
        verifyCallback.onSuccess(matches);
    }

    @Override
    public void fetchPasscode(ResultCallback<String> passcodeCallback) {
        User current = user;
        // "" stands for no passcode or no user; the callback never hears a failure.
        passcodeCallback.onSuccess(current == null || current.getPassCode() == null ? "" : current.getPassCode());
    }

    //endregion

    //region Blocked tags and publishers

    private List<TagData> blockedTags() {
        User current = user;
        // Tags live in the record as one JSON string; a missing user or string gives an empty
        // list.
        if (current == null || current.dbRecord.getBlockTagList() == null) return new ArrayList<>();
        try {
            // The TypeToken keeps the element type, so the JSON parses into TagData objects rather
            // than generic maps.
            List<TagData> tags = GsonHelper.fromJson(current.dbRecord.getBlockTagList(), new TypeToken<List<TagData>>() { }.getType());
            // Copied into a fresh ArrayList so callers may add and remove freely; a JSON null
            // gives an empty list.
            return tags == null ? new ArrayList<>() : new ArrayList<>(tags);
        } catch (JsonParseException e) {
            // A stored string that does not parse reads as no blocked tags instead of failing the
            // caller.
            return new ArrayList<>();
        }
    }

    /**
     * The tags the user blocked, by tag id, in the order they were blocked.
     */
    @Override
    public Map<Integer, TagData> getBlockTagMap() {
        // LinkedHashMap keeps the stored order; if two stored tags share an id, the later one's
        // data takes the first one's place.
        Map<Integer, TagData> map = new LinkedHashMap<>();
        for (TagData tag : blockedTags()) {
            map.put(tag.getTag_id(), tag);
        }
        return map;
    }

    @Override
    public boolean isTagBlocked(TagData tagData) {
        // Parses the stored JSON and builds the whole map on each call.
        return tagData != null && getBlockTagMap().containsKey(tagData.getTag_id());
    }

    /**
     * Kept on this device; signed out there is nowhere to keep it and the callback fails.
     */
    @Override
    public void setTagBlocked(TagData tag, boolean blocked, ResultCallback<Boolean> callback) {
        User current = user;
        if (current == null) {
            callback.onFailure(Status.INVALID_TOKEN_STATUS_CODE, "not signed in", null);
            return;
        }
        List<TagData> tags = blockedTags();
        // Any entry with the tag's id is dropped first, so blocking twice leaves one entry, moved
        // to the end, and unblocking removes it. Example: stored [3, 5], blocking 3 gives [5, 3];
        // unblocking 5 from [3, 5] gives [3].
        List<TagData> kept = new ArrayList<>();
        for (TagData existing : tags) {
            if (existing.getTag_id() != tag.getTag_id()) kept.add(existing);
        }
        if (blocked) kept.add(tag);
        // Replaces the stored list whole; the callback then hears the requested state, true for
        // blocked.
        current.setBlockTagList(kept);
        callback.onSuccess(blocked);
    }

    /**
     * The publishers the user blocked.
     */
    public List<PublisherInfo> getBlockPublisherList() {
        User current = user;
        // Same JSON-string storage and fallbacks as blockedTags, with PublisherInfo as the element
        // type.
        if (current == null || current.dbRecord.getBlockPublisherList() == null) return new ArrayList<>();
        try {
            List<PublisherInfo> list = GsonHelper.fromJson(current.dbRecord.getBlockPublisherList(), new TypeToken<List<PublisherInfo>>() { }.getType());
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    public boolean isPublisherBlocked(int publisherId) {
        for (PublisherInfo info : getBlockPublisherList()) {
            // Matches on the publisher's user id; signed out the list is empty, so nothing counts
            // as blocked.
            if (info.getUserId() == publisherId) return true;
        }
        return false;
    }

    /**
     * Blocks or unblocks a publisher on this device; the callback gets the new blocked state.
     */
    public void setPublisherBlocked(int publisherId, String publisherName, boolean block, ResultCallback<Boolean> callback) {
        User current = user;
        if (current == null) {
            callback.onFailure(Status.INVALID_TOKEN_STATUS_CODE, "not signed in", null);
            return;
        }
        List<PublisherInfo> kept = new ArrayList<>();
        for (PublisherInfo info : getBlockPublisherList()) {
            // Same drop-then-append as setTagBlocked: blocked [10, 20] and blocking 10 again gives
            // [20, 10].
            if (info.getUserId() != publisherId) kept.add(info);
        }
        if (block) {
            // Only the id and name are filled in; the other fields are null, false or 0, so
            // entries made here carry no other publisher details.
            kept.add(new PublisherInfo(publisherId, publisherName, null, null, null, null, null, null, false, false, false, 0, 0, null, null, null, 0));
        }
        current.setBlockPublisherList(kept);
        callback.onSuccess(block);
    }

    @Override
    public List<PublisherBlockData> getBlockPublisherDataList() {
        List<PublisherBlockData> list = new ArrayList<>();
        for (PublisherInfo info : getBlockPublisherList()) {
            // Each stored publisher is reduced to its id and name, in stored order.
            list.add(new PublisherBlockData(info.getUserId(), info.getPublisherName()));
        }
        return list;
    }

    /**
     * Where the server keeps the profile picture of the user with this id.
     */
    public String getUserProfileImageUrl(String userId) {
        // Example: userId "a b" gives imageBaseUrl + "images/profile/a%20b.jpg", and a null id
        // gives imageBaseUrl + "images/profile/.jpg"; the base is used as given, with no separator
        // added.
        return imageBaseUrl + "images/profile/" + Uri.encode(userId == null ? "" : userId) + ".jpg";
    }

    //endregion

    //region Settings kept with the user

    @Override
    public void updateCounters(@NonNull Map<String, Integer> readingCounters) {
        // Merges: a key given again replaces its count, and keys not given keep theirs.
        this.readingCounters.putAll(readingCounters);
    }

    /**
     * The chosen novel font is saved with the user; fontId is the font's number.
     */
    @Override
    public void updateFontSettings(int timestamp, @NonNull String fontId, boolean isItalic, ResultCallback<Boolean> callback) {
        User current = user;
        int font;
        try {
            // The id is parsed before the sign-in check, so a non-number fails with
            // PARSE_FAILURE_STATUS_CODE even when signed out.
            font = Integer.parseInt(fontId);
        } catch (NumberFormatException e) {
            callback.onFailure(Status.PARSE_FAILURE_STATUS_CODE, "unknown font " + fontId, e);
            return;
        }
        if (current == null) {
            callback.onFailure(Status.INVALID_TOKEN_STATUS_CODE, "not signed in", null);
            return;
        }
        // The parsed number is stored as the user's font type and saved before success is
        // reported.
        current.setFontType(font);
        current.saveRecord();
        callback.onSuccess(true);
    }

    @Override
    public void updateShortcutGroup(int categoryGroupId, List<ShortcutSettingData> shortcuts) {
        User current = user;
        // Signed out, the change is dropped without any callback.
        if (current == null) return;
        // A copy is handed over, so later changes to the caller's list do not reach the user.
        current.replaceCategoryShortcutsInGroup(categoryGroupId, new ArrayList<>(shortcuts));
        current.saveRecord();
    }

    @Override
    public void saveShortcuts(List<ShortcutSettingData> newShortcutList) {
        User current = user;
        if (current == null) return;
        // Replaces the whole list with the given one; signed out the call does nothing.
        current.setCategoryShortcutList(newShortcutList);
    }

    /**
     * Saves the shortcuts ordered by their group's place in newGroupIdList; shortcuts of groups
     * not in it go last, and the order within a group is kept.
     */
    @Override
    public void reorderShortcuts(List<ShortcutSettingData> newCategoryList, final List<Integer> newGroupIdList) {
        User current = user;
        if (current == null) return;
        // Sorted on a copy so the caller's list keeps its order.
        List<ShortcutSettingData> ordered = new ArrayList<>(newCategoryList);
        // Collections.sort is stable, which is what keeps the shortcuts of one group in their
        // given order.
        Collections.sort(ordered, new Comparator<ShortcutSettingData>() {
            @Override
            public int compare(ShortcutSettingData a, ShortcutSettingData b) {
                return Integer.compare(groupRank(a), groupRank(b));
            }

            private int groupRank(ShortcutSettingData data) {
                // Example: newGroupIdList [7, 3] and shortcuts in groups 3, 9, 7, null rank 1,
                // MAX, 0, MAX and come out 7, 3, 9, null, the last two in their given order.
                int index = data.getCategory_group_id() == null ? -1 : newGroupIdList.indexOf(data.getCategory_group_id());
                // indexOf gives -1 for a group missing from the list, which is mapped to the
                // highest rank.
                return index < 0 ? Integer.MAX_VALUE : index;
            }
        });
        current.setCategoryShortcutList(ordered);
    }

    @Override
    public void updateAdultFlag(boolean isAdult, ResultCallback<Void> callback) {
        User current = user;
        if (current == null) {
            callback.onFailure(Status.INVALID_TOKEN_STATUS_CODE, "not signed in", null);
            return;
        }
        // Changes the local record only, then saves it.
        current.setAdults(isAdult);
        current.saveRecord();
        callback.onSuccess(null);
    }

    @Override
    public void setPushEnabled(boolean enable, ResultCallback<Void> callback) {
        // The switches live in the preferences, not on the user, so they work signed out and
        // outlast sign-out; apply writes in the background and the callback hears success at once.
        prefs.edit().putBoolean(KEY_PUSH_ENABLED, enable).apply();
        callback.onSuccess(null);
    }

    @Override
    public void setEmailNotify(boolean enable, ResultCallback<Void> enableCallback) {
        // Kept the same way as the push switch, under its own key.
        prefs.edit().putBoolean(KEY_EMAIL_NOTIFY, enable).apply();
        enableCallback.onSuccess(null);
    }

    @Override
    public void setNotifyEnabled(boolean enable, ResultCallback<Void> callback) {
        // Kept the same way as the push switch, under its own key.
        prefs.edit().putBoolean(KEY_NOTIFY_ENABLED, enable).apply();
        callback.onSuccess(null);
    }

    //endregion

    //region Operations without a server call in this build

    private static String notAvailable(String operation) {
        // Example: notAvailable("Registration") gives "Registration is not available in this
        // version of the app".
        return operation + " is not available in this version of the app";
    }

    @Override
    public void fetchUserProperty(String key, ObjectCallback<String> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Reading user properties"), null);
    }

    /**
     * "user_info" is the signed-in user's editable details as JSON (a UserInfo); other fields
     * are not kept.
     */
    @Override
    public void fetchUserField(String key, ObjectCallback<String> callback) {
        User current = user;
        // Any other key, and "user_info" while signed out, fail with NOT_AVAILABLE_CODE.
        if (!"user_info".equals(key) || current == null) {
            callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Reading user fields"), null);
            return;
        }
        // Built from the local record, so it shows what the last sign-in, fetch or edit stored,
        // not a fresh read from the server.
        callback.onSuccess(GsonHelper.toJson(new UserInfo(current.getUserId(), current.getUsername(),
                current.getDisplayName(), current.getEmail(), current.getGender())));
    }

    /**
     * Saves the signed-in user's display name, email and gender on the server and keeps what it
     * answers; a value the server refuses comes back through onFailure with its message.
     */
    public void editUserInfo(UserInfo info, final ResultCallback<UserInfo> callback) {
        final User current = user;
        if (current == null) {
            callback.onFailure(Status.INVALID_TOKEN_STATUS_CODE, "not signed in", null);
            return;
        }
        // Only display name, email and gender are sent; the other UserInfo fields, the id among
        // them, are ignored.
        UserEditUserInfoRequest request = new UserEditUserInfoRequest(current.getUserToken(), info.getDisplay_name(), info.getEmail(), info.getGender());
        accountApi.userEditUserInfo(request).enqueue(new BaseCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(ResponseBody<UserAccountInfo> responseBody) {
                UserAccountInfo saved = responseBody.getData();
                // The reply is kept only when it is not empty and the same account is still signed
                // in.
                if (saved != null && user == current) {
                    applyInfo(current, saved);
                    current.saveRecord();
                }
                // Built from the local values after that step, so when the reply was not applied
                // the callback hears the values as they were before the edit.
                callback.onSuccess(new UserInfo(current.getUserId(), current.getUsername(),
                        current.getDisplayName(), current.getEmail(), current.getGender()));
            }

            @Override
            public void onFailure(ResponseBody<UserAccountInfo> responseBody, Throwable cause) {
                // Maintenance is not told apart here; it arrives as onFailure with its status code
                // and description.
                callback.onFailure(responseBody.getStatus().getCode(), responseBody.getStatus().getDescription(), cause);
            }
        });
    }

    @Override
    public void fetchUserMap(String key, ResultCallback<Map<String, String>> resultCallback) {
        resultCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Reading user data"), null);
    }

    @Override
    public void fetchUserCount(String key, ObjectCallback<Integer> callback) {
        // Only counts handed in by updateCounters since the last sign-out or start are known; a
        // missing key fails rather than reading as 0.
        Integer count = readingCounters.get(key);
        if (count != null) {
            callback.onSuccess(count);
        } else {
            callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Reading this count"), null);
        }
    }

    @Override
    public void fetchRegisterAgreement(@NonNull ResultCallback<UserGetRegisterAgreementData> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Registration"), null);
    }

    @Override
    public void checkNameExists(@NonNull String userName, ResultCallback<Boolean> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Checking names"), null);
    }

    @Override
    public void requestTokenByName(@NonNull String userName, ObjectCallback<String> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Requesting a login token"), null);
    }

    @Override
    public void checkUsernameAvailable(@NonNull String userName, ObjectCallback<Boolean> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Registration"), null);
    }

    @Override
    public void checkEmailAvailable(@NonNull String email, ObjectCallback<Boolean> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Registration"), null);
    }

    @Override
    public void checkPassword(@NonNull String userName, @NonNull String password, ObjectCallback<Boolean> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Password sign-in"), null);
    }

    @Override
    public void updateUserFlag(@NonNull String uri, int flag, ObjectCallback<UserService> userCallback) {
        userCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Changing account flags"), null);
    }

    @Override
    public void registerDevice(String deviceName, String deviceToken, int deviceType, AccountCallback<UserService> serviceCallback) {
        serviceCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Push registration"), null);
    }

    @Override
    public void uploadAvatar(File file, IUploadImageCallback callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Uploading pictures"), null);
    }

    /**
     * Asks for the account's email (or username) and password and signs in with them. The
     * session callback hears the new session token, or why signing in failed or was cancelled;
     * the listener hears the same ending. config, when given, names the dialog's texts.
     */
    @Override
    public void showLoginDialog(@NonNull final Activity activity, DialogConfig config, final ObjectCallback<String> sessionCallback, final LoginDialogListener listener) {
        // Two stacked fields: email or username first, then the password, masked by its input
        // type.
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText emailField = new EditText(activity);
        emailField.setId(R.id.login_email);
        emailField.setHint(R.string.login_email_hint);
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText passwordField = new EditText(activity);
        passwordField.setId(R.id.login_password);
        passwordField.setHint(R.string.login_password_hint);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(emailField);
        form.addView(passwordField);

        // Each text falls back to its string resource when config, or its field in config, is
        // null.
        String title = config != null && config.getTitle() != null ? config.getTitle() : activity.getString(R.string.profile_login);
        String ok = config != null && config.getOkButtonText() != null ? config.getOkButtonText() : activity.getString(R.string.profile_login);
        String cancel = config != null && config.getCancelButtonText() != null ? config.getCancelButtonText() : activity.getString(R.string.dialog_cancel);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(config != null ? config.getMessage() : null)
                .setView(form)
                .setPositiveButton(ok, (dialog, which) -> requestLogin(emailField.getText().toString().trim(),
                        passwordField.getText().toString(), new AccountCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        if (sessionCallback != null) sessionCallback.onSuccess(result.getSessionToken());
                        if (listener != null) listener.onLoginSuccess();
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable throwable) {
                        // A failure shows its message as a toast, then the listener hears
                        // onLoginCancelled, the same as for a cancel.
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        if (sessionCallback != null) sessionCallback.onFailure(code, message, throwable);
                        if (listener != null) listener.onLoginCancelled();
                    }
                }))
                .setNegativeButton(cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    // The cancel button and a back press both end here, with code -1 and the
                    // message "cancel".
                    if (sessionCallback != null) sessionCallback.onFailure(-1, "cancel", null);
                    if (listener != null) listener.onLoginCancelled();
                })
                .show();
    }

    @Override
    public void linkAccount(String authToken, AccountCallback<UserService> serviceCallback) {
        serviceCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Linking accounts"), null);
    }

    @Override
    public void authenticate(String credential, AccountCallback<UserService> serviceCallback) {
        serviceCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Social sign-in"), null);
    }

    /**
     * Signs in with an email (or username) and password. The server's refusal, or an empty field,
     * leaves the user signed out and reaches the callback's failure.
     */
    @Override
    public void requestLogin(@NonNull String email, @NonNull String password, final AccountCallback<LoginResult> serviceCallback) {
        // The check runs on the strings as given; the dialog trims the email first, but a direct
        // caller's email of only spaces passes it.
        if (email.isEmpty() || password.isEmpty()) {
            // Code 0 with a resource message; the state is untouched, since no sign-in began.
            serviceCallback.onFailure(0,
                    AppContextHolder.getInstance().getContext().getString(R.string.login_empty_fields), null);
            return;
        }
        // Another account signed in here is logged out first.
        logout(null);
        // The same state sequence as signInWithToken: any open session is closed first, then
        // LOGGING_IN holds until the reply.
        changeState(LoginState.LOGGING_IN);
        accountApi.userLogin(new UserPasswordLoginRequest(email, password)).enqueue(new BaseCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(ResponseBody<UserAccountInfo> responseBody) {
                UserAccountInfo info = responseBody.getData();
                try {
                    // An incomplete reply is thrown as an SQLException so it shares the catch
                    // below with a database failure.
                    if (info == null || info.getUsername() == null || info.getToken() == null) {
                        throw new SQLException("incomplete login reply");
                    }
                    signIn(info, info.getToken());
                } catch (SQLException e) {
                    changeState(LoginState.LOGGED_OUT);
                    // Either way the callback gets PARSE_FAILURE_STATUS_CODE with the exception's
                    // message.
                    serviceCallback.onFailure(Status.PARSE_FAILURE_STATUS_CODE, e.getMessage(), e);
                    return;
                }
                changeState(LoginState.LOGGED_IN);
                // The result carries the same token and username that signIn stored.
                serviceCallback.onSuccess(new LoginResult(info.getToken(), info.getUsername()));
            }

            @Override
            public void onFailure(ResponseBody<UserAccountInfo> responseBody, Throwable cause) {
                changeState(LoginState.LOGGED_OUT);
                // Maintenance is not told apart here; it arrives as onFailure with its code.
                serviceCallback.onFailure(responseBody.getStatus().getCode(), responseBody.getStatus().getDescription(), cause);
            }
        });
    }

    @Override
    public void registerWithEmail(@NonNull String email, @NonNull String password, AccountCallback<UserService> serviceCallback) {
        serviceCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Registration"), null);
    }

    @Override
    public void registerUser(@NonNull String username, @NonNull String language, String retypePass, String email, int gender,
                             String yearStr, int gender_selection, AccountCallback<UserService> serviceCallback) {
        serviceCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Registration"), null);
    }

    @Override
    public void createUserProfile(String username, String password, String display_name, int agreePolicy, String surname, String lastname,
                                  int usertype, int workcategory_id, AccountCallback<UserService> serviceCallback) {
        serviceCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Registration"), null);
    }

    /**
     * Only the local record changes; the server is not told.
     */
    @Override
    public void updatePenName(String penName, YourNameContent yourNameContent, int flag) {
        User current = user;
        if (current == null) return;
        // Signed out, the new name is dropped without any answer.
        current.setPublisherName(penName);
        current.saveRecord();
    }

    /**
     * Only the local record changes; the server is not told.
     */
    @Override
    public void updateProfileName(String firstName, YourNameContent yourNameContent, String displayName, int flag) {
        User current = user;
        if (current == null) return;
        current.setFirstname(firstName);
        current.setDisplayName(displayName);
        current.saveRecord();
    }

    @Override
    public void changeEmail(String password, String email, int flag, ObjectCallback<UserService> userCallback) {
        userCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Changing the email"), null);
    }

    @Override
    public void resetPassword(String userName, String language, ObjectCallback<Void> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Resetting the password"), null);
    }

    @Override
    public void submitConsents(List<ConsentData> consentDataList, ResultCallback<Boolean> submitCallback) {
        User current = user;
        if (current == null) {
            submitCallback.onFailure(Status.INVALID_TOKEN_STATUS_CODE, "not signed in", null);
            return;
        }
        // The submission is recorded as the current time on the user; once signed in, the callback
        // always hears true.
        current.setConsentDateTimeStamp(new Date());
        submitCallback.onSuccess(true);
    }

    @Override
    public void fetchConsentData(boolean forceUpdate, ResultCallback<UserGetConsent.Data> responseCallback) {
        responseCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Reading consents"), null);
    }

    /**
     * The request carries getSessionToken, which is null while signed out; it is sent either way.
     */
    @Override
    public void fetchDonateItems(ResultCallback<List<DonateItem>> callback) {
        // The donation items on offer, in the server's order (cheapest first).
        donateItemsApi.userGetDonateItems(new RequestWithToken(getSessionToken())).enqueue(new BaseCallback<DonateItemsData>() {
            @Override
            public void onSuccess(ResponseBody<DonateItemsData> responseBody) {
                // Items are converted in the server's order; a reply without data or without a
                // list gives an empty list, still as a success.
                List<DonateItem> items = new ArrayList<>();
                DonateItemsData data = responseBody.getData();
                if (data != null && data.getItem_list() != null) {
                    for (DonateItemsData.DonateItemData item : data.getItem_list()) {
                        items.add(item.toDonateItem());
                    }
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(ResponseBody<DonateItemsData> responseBody, Throwable cause) {
                callback.onFailure(responseBody.getStatus().getCode(), responseBody.getStatus().getDescription(), cause);
            }
        });
    }

    @Override
    public void fetchDonateCode(ResultCallback<DonateCodeEventModel> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Donating"), null);
    }

    @Override
    public void uploadProfileImage(Uri filePath, Context context, ObjectCallback<Void> uploadCallback) {
        uploadCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Uploading pictures"), null);
    }

    @Override
    public void uploadCoverImage(Uri filePath, Context context, ObjectCallback<Void> uploadCallback) {
        uploadCallback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Uploading pictures"), null);
    }

    @Override
    public void updateNotificatoinSetting(ResultCallback<SettingNotificationResponse> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Notification settings"), null);
    }

    @Override
    public void fetchSpeciesFilter(ArticleSpecies articleSpecies, Integer[] categoryInclude, Integer[] categoryExclude, ResultCallback<String> callback) {
        callback.onFailure(NOT_AVAILABLE_CODE, notAvailable("Filtering by species"), null);
    }

    //endregion
}
