package home;

import android.net.Uri;

/**
 * Contract for the Home presenter that coordinates deep links, tab navigation and back handling.
 */
public interface HomePresenter {
    /**
     * Attaches the view, allowing the presenter to push updates back into it.
     */
    void attachView(HomeView view);

    /**
     * Navigates to the Fanfic tab.
     */
    void showFanfic();

    /**
     * Navigates to the Webnovel tab.
     */
    void showWebnovel();

    /**
     * Navigates to the Writing tab.
     */
    void showWriting();

    /**
     * Navigates to the Store tab.
     */
    void showStore();

    /**
     * Navigates to the Webtoon tab.
     */
    void showWebtoon();

    /**
     * Navigates to the Comic tab.
     */
    void showComic();

    /**
     * Navigates to the My Reading tab.
     */
    void showMyReading();

    /**
     * Navigates to the Activity tab.
     */
    void showActivity();

    /**
     * Navigates to the account settings tab.
     */
    void showAccountSetting();

    /**
     * Resumes Home flows and runs tasks queued while paused.
     */
    void onResume();

    /**
     * Marks the presenter as paused so deep link logins are queued.
     */
    void onPause();

    /**
     * Routes the back press through the presenter.
     */
    void onBackPressed();

    /**
     * Processes deep links coming from external intents.
     */
    void processDeeplink(Uri data);

    /**
     * Detaches the current {@link HomeView}.
     */
    void detachView();

    /**
     * Opens the app's store page and records the user's update action.
     */
    void startAppUpdate();

    /**
     * Clears the user's update action.
     */
    void disableAppUpdateAction();

    /**
     * Indicates whether a user is logged in.
     */
    boolean isLoggedIn();

    /**
     * Returns the fragment tag for the active tab.
     */
    String getCurrentFragment();

    /**
     * The add-writing item of the bottom bar was chosen.
     */
    void onAddWritingSelected();

    // The screen reports its bottom bar items and dialog choices under these names.

    default void onStoreSelected() {
        showStore();
    }

    default void onWebnovelSelected() {
        showWebnovel();
    }

    default void onComicSelected() {
        showComic();
    }

    default void onWritingSelected() {
        showWriting();
    }

    default void onMyReadingSelected() {
        showMyReading();
    }

    default void onWebtoonSelected() {
        showWebtoon();
    }

    default void onAccountSettingSelected() {
        showAccountSetting();
    }

    default void onActivitySelected() {
        showActivity();
    }

    /**
     * The user agreed to update the app.
     */
    default void onUpdateConfirmed() {
        startAppUpdate();
    }

    /**
     * The user put the update off.
     */
    default void onUpdateCancelled() {
        disableAppUpdateAction();
    }

    default void processDeepLink(Uri data) {
        processDeeplink(data);
    }
}
