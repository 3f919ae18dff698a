/*
 * Serves the settings interface by reading most values from the settings data source, and the
 * passcode and show-all-cover flags from AppSettings. The constructor registers this object with
 * the data source, whose change callbacks it turns into calls on three separate listener lists.
 * The update check takes a cached custom-app reply from the data source when there is one, and
 * otherwise asks the store API and caches any reply that carries data. isUpdateNeeded stores the
 * newest offered version in offeredVersionCode, and setUpdateAppUserAction saves the user's answer
 * against that version, so the check should run before the answer is recorded.
 */
package com.dorvoza.readawrite.business.setting;

import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType;
import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.core.prefs.AppSettings;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.StoreAPI;
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.UserGetCustomAppData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.access.ResultCallback;
import app.setting.SettingDataSource;

/**
 * ISettingManager over the settings store and AppSettings. It listens to the store and passes each
 * change on to the listeners of that setting. The custom-app reply used by the update check is
 * cached for a day by the store.
 */
public class SettingManager implements ISettingManager, SettingDataSource.SettingChangedListener {

    /**
     * These are the change codes onChanged reacts to; the default branch ignores every other code
     * the data source sends.
     */
    private static final int CHANGE_SAVING_MODE = 1;
    private static final int CHANGE_TEXT_SIZE = 4;
    private static final int CHANGE_SHOW_ALL_COVER = 5;

    private final SettingDataSource dataSource;
    private final AppSettings appSettings;
    private final UserService userService;
    private final StoreAPI storeApi;

    /**
     * Copy-on-write lists let a listener add or remove listeners while a notify loop runs; the
     * loop keeps iterating the snapshot it started with.
     */
    private final List<OnSavingModeChangedListener> savingModeListeners = new CopyOnWriteArrayList<>();
    private final List<OnShowAllCoverChangedListener> showAllCoverListeners = new CopyOnWriteArrayList<>();
    private final List<OnTextSizeChangedListener> textSizeListeners = new CopyOnWriteArrayList<>();
    /**
     * Stays 0 until an update check finds a newer version. It is volatile because the network
     * callback writes it and the prompt's answer reads it.
     */
    private volatile int offeredVersionCode;

    public SettingManager(SettingDataSource dataSource, AppSettings appSettings, UserService userService, StoreAPI storeApi) {
        this.dataSource = dataSource;
        this.appSettings = appSettings;
        this.userService = userService;
        this.storeApi = storeApi;
        dataSource.setSettingChangedListener(this);
    }

    @Override
    public void onChanged(int code, Object value) {
        // The value is cast to the type that fits its code, so a value of the wrong type throws
        // ClassCastException and a null throws NullPointerException on unboxing.
        switch (code) {
            case CHANGE_SAVING_MODE:
                for (OnSavingModeChangedListener listener : savingModeListeners) {
                    listener.onSavingModeChanged((Boolean) value);
                }
                break;
            case CHANGE_TEXT_SIZE:
                for (OnTextSizeChangedListener listener : textSizeListeners) {
                    listener.onTextSizeChanged((Integer) value);
                }
                break;
            case CHANGE_SHOW_ALL_COVER:
                for (OnShowAllCoverChangedListener listener : showAllCoverListeners) {
                    listener.onShowAllCoverChanged((Boolean) value);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isPinCodeEnabled() {
        return appSettings.getPasscodeStore().hasPasscode();
    }

    @Override
    public MainAppFont getCurrentMainFont() {
        User user = userService.getUser();
        return user != null ? user.getMainFont() : MainAppFont.Companion.defaultFont();
    }

    @Override
    public boolean isLiteModeEnabled() {
        return dataSource.getLiteMode();
    }

    @Override
    public boolean isInternetSavingModeEnabled() {
        return dataSource.getSavingMode();
    }

    @Override
    public boolean isShowAllCoverEnabled() {
        return appSettings.isShowAllCoverEnabled();
    }

    @Override
    public boolean isCoverCensored(UnPromotedCoverType type) {
        // Only HIDE_COVER is censored, and only while show-all-cover is off; every other type, and
        // null, gives false.
        return type == UnPromotedCoverType.HIDE_COVER && !isShowAllCoverEnabled();
    }

    @Override
    public int getTitleTextSize() {
        return dataSource.getTextSize();
    }

    @Override
    public void setUpdateAppUserAction(boolean accepted) {
        // With no newer version found, the answer is saved against the running version, e.g.
        // "2.530" gives 2530. Since any offered version is above that, a put-off saved this way
        // does not block later prompts.
        int offered = offeredVersionCode > 0 ? offeredVersionCode : versionCode(BaseRequest.APP_VERSION);
        dataSource.setUpdateAppUserAction(new UpdateAppUserAction(accepted, offered, System.currentTimeMillis()));
    }

    @Override
    public RateUsConfig getRateUsConfig() {
        return new RateUsConfig(!isLiteModeEnabled());
    }

    @Override
    public void checkIsNeedToUpdateApp(final ResultCallback<Boolean> callback) {
        // A successful cache read skips the network; the store API is asked only when the data
        // source reports failure.
        dataSource.getCustomApp(new ResultCallback<UserGetCustomAppData>() {
            @Override
            public void onSuccess(UserGetCustomAppData data) {
                callback.onSuccess(isUpdateNeeded(data));
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                // Nothing fresh is cached: ask the server and cache its answer.
                storeApi.userGetCustomApp(new BaseRequest()).enqueue(new BaseCallback<UserGetCustomAppData>() {
                    @Override
                    public void onSuccess(ResponseBody<UserGetCustomAppData> responseBody) {
                        UserGetCustomAppData data = responseBody.getData();
                        if (data != null) {
                            dataSource.cacheGetCustomApp(data);
                        }
                        // A reply without data reaches isUpdateNeeded as null, which answers false
                        // and leaves the cache untouched.
                        callback.onSuccess(isUpdateNeeded(data));
                    }

                    @Override
                    public void onFailure(ResponseBody<UserGetCustomAppData> responseBody, Throwable cause) {
                        // The caller receives the server status code and description along with
                        // the cause.
                        Status status = responseBody.getStatus();
                        callback.onFailure(status.getCode(), status.getDescription(), cause);
                    }
                });
            }
        });
    }

    private boolean isUpdateNeeded(UserGetCustomAppData data) {
        if (data == null) return false;
        int current = versionCode(BaseRequest.APP_VERSION);
        int minimum = versionCode(data.getMin_app_ver());
        // The minimum is checked first, so a forced update ignores any put-off, e.g. current 2530
        // with minimum 2600 gives true.
        if (minimum > current) return true;
        int latest = versionCode(data.getLatest_app_ver());
        if (latest <= current) return false;
        offeredVersionCode = latest;
        // Example: with current 2530 and latest 2540, a put-off saved for 2540 gives false; once
        // latest is 2550, 2540 < 2550 gives true again.
        UpdateAppUserAction action = dataSource.getUpdateAppUserAction();
        // Putting off the update counts only for the version the user answered about.
        return action == null || action.getAccepted() || action.getVersionCode() < latest;
    }

    /**
     * "2.530" gives 2530: the digits of a dotted version read as one number, padded so that each
     * part after the first has three digits. Text without digits gives 0.
     */
    static int versionCode(String version) {
        if (version == null) return 0;
        String[] parts = version.trim().split("\\.");
        int code = 0;
        for (int i = 0; i < parts.length; i++) {
            int part;
            try {
                // Letters are stripped first, so "v2.5a" reads as 2 and 5 and gives 2005. A part
                // with no digits becomes "", which throws and counts as 0.
                part = Integer.parseInt(parts[i].replaceAll("[^0-9]", ""));
            } catch (NumberFormatException e) {
                part = 0;
            }
            // Each later part shifts the code by 1000, so "2.53" and "2.053" both give 2053.
            code = i == 0 ? part : code * 1000 + part;
        }
        return code;
    }

    @Override
    public void addSavingModeChangedListener(OnSavingModeChangedListener listener) {
        // The contains check stops a listener being added twice, so it gets one call per change;
        // removing a listener that was never added changes nothing.
        if (!savingModeListeners.contains(listener)) savingModeListeners.add(listener);
    }

    @Override
    public void removeSavingModeChangedListener(OnSavingModeChangedListener listener) {
        savingModeListeners.remove(listener);
    }

    @Override
    public void addOnShowAllCoverChangedListener(OnShowAllCoverChangedListener listener) {
        if (!showAllCoverListeners.contains(listener)) showAllCoverListeners.add(listener);
    }

    @Override
    public void removeOnShowAllCoverChangedListener(OnShowAllCoverChangedListener listener) {
        showAllCoverListeners.remove(listener);
    }

    @Override
    public void addTextSizeChangedListener(OnTextSizeChangedListener listener) {
        if (!textSizeListeners.contains(listener)) textSizeListeners.add(listener);
    }

    @Override
    public void removeOnTextSizeChangedListener(OnTextSizeChangedListener listener) {
        textSizeListeners.remove(listener);
    }
}
