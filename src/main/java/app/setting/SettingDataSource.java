package app.setting;

import com.dorvoza.readawrite.business.setting.UpdateAppUserAction;
import com.dorvoza.readawrite.business.setting.model.SettingNotification;
import com.dorvoza.readawrite.business.setting.model.SettingNotificationWrapper;
import com.dorvoza.readawrite.dataaccess.webservice.storeapi.UserGetCustomAppData;

import java.util.List;

import app.access.ObjectCallback;
import app.access.ResultCallback;

/**
 * Where the app's settings are kept: reading modes, text size, the cached custom-app reply and
 * what the user chose about an app update. A listener hears about changes by event code.
 */
public interface SettingDataSource {

    /**
     * Hears setting changes. The code names the setting (savingMode 1, hideSticker 3, textSize 4,
     * show-all-cover 5) and value is its new value, a Boolean or an Integer.
     */
    interface SettingChangedListener {
        void onChanged(int code, Object value);
    }

    void cacheGetCustomApp(UserGetCustomAppData result);

    void getCustomApp(ResultCallback<UserGetCustomAppData> callback);

    boolean getHideSticker();

    boolean getLiteMode();

    void getNotificationList(String type, boolean token, ObjectCallback<SettingNotificationWrapper> result);

    boolean getSavingMode();

    int getTextSize();

    UpdateAppUserAction getUpdateAppUserAction();

    void setHideSticker(boolean value);

    void setLiteMode(boolean value);

    void setNotificationList(String value, List<SettingNotification> list, ObjectCallback<Void> result);

    void setPinCodeEnable(boolean value);

    void setSavingMode(boolean value);

    void setSettingChangedListener(SettingChangedListener listener);

    void setTextSize(int size);

    void setUpdateAppUserAction(UpdateAppUserAction action);
}
