package com.dorvoza.readawrite.business.setting;

import app.access.ResultCallback;
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType;

/**
 * The user's app settings: reading modes, text size, cover display, the app lock and the main
 * font, plus the check for a newer app version. Screens register listeners to follow changes.
 */
public interface ISettingManager {

    interface OnSavingModeChangedListener {
        void onSavingModeChanged(boolean isEnabled);
    }

    interface OnShowAllCoverChangedListener {
        void onShowAllCoverChanged(boolean showAllCover);
    }

    interface OnTextSizeChangedListener {
        void onTextSizeChanged(int textSize);
    }

    /**
     * True while an app-lock passcode is set.
     */
    boolean isPinCodeEnabled();

    /**
     * The signed-in user's main font, or the default font when nobody is signed in.
     */
    MainAppFont getCurrentMainFont();

    boolean isLiteModeEnabled();

    boolean isInternetSavingModeEnabled();

    boolean isShowAllCoverEnabled();

    /**
     * True when a cover of this type is hidden: it is not promoted and the user has not chosen to
     * see all covers.
     */
    boolean isCoverCensored(UnPromotedCoverType type);

    /**
     * The size step for titles in lists, as the user set it.
     */
    int getTitleTextSize();

    /**
     * Records that the user answered the update prompt: true when they went to update, false
     * when they put it off.
     */
    void setUpdateAppUserAction(boolean accepted);

    /**
     * Answers true when the server names a newer version than this one and the user has not put
     * off updating to it, or when this version is older than the oldest the server supports.
     */
    void checkIsNeedToUpdateApp(ResultCallback<Boolean> callback);

    /**
     * Whether the rate-us prompt may be offered; it is not in lite mode.
     */
    RateUsConfig getRateUsConfig();

    void addSavingModeChangedListener(OnSavingModeChangedListener listener);

    void removeSavingModeChangedListener(OnSavingModeChangedListener listener);

    void addOnShowAllCoverChangedListener(OnShowAllCoverChangedListener listener);

    void removeOnShowAllCoverChangedListener(OnShowAllCoverChangedListener listener);

    void addTextSizeChangedListener(OnTextSizeChangedListener listener);

    void removeOnTextSizeChangedListener(OnTextSizeChangedListener listener);
}
