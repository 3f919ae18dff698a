package home;

import app.access.ResultCallback;
import app.dradelio.BaseView;
import app.feed.Destination;

import com.dorvoza.readawrite.ui.newsfeed.model.NewsFeedAdapterItem;

import java.util.List;

/**
 * Callbacks that {@link HomePresenter} uses to update the Home UI.
 */
public interface HomeView extends BaseView {
    /**
     * Displays a message to the user.
     */
    void showMessage(String message);

    /**
     * Updates the notification badge.
     */
    void showNotificationBadge(int count);

    /**
     * Signals that the server is under maintenance.
     */
    void showServerMaintenance(String message);

    /**
     * Opens the app's page in the store, so the user can update it.
     */
    void openAppStorePage();

    /**
     * Shows the Fanfic tab.
     */
    void showFanficTab();

    /**
     * Shows the Webtoon tab.
     */
    void showWebtoonTab();

    /**
     * Shows the My Reading tab.
     */
    void showMyReadingTab();

    /**
     * Shows the Webnovel tab.
     */
    void showWebnovelTab();

    /**
     * Shows the Comic tab.
     */
    void showComicTab();

    /**
     * Shows the account settings tab.
     */
    void showAccountSettingsTab();

    /**
     * Shows the Writing tab.
     */
    void showWritingTab();

    /**
     * Replaces the news feed list with the given items.
     */
    void showNewsFeed(List<NewsFeedAdapterItem> data);

    /**
     * Shows the Activity tab.
     */
    void showActivityTab();

    /**
     * Renders an error with title and message.
     */
    void showError(String title, String message);

    /**
     * Handles a webtoon tab selection event.
     */
    void handleTabSelected(Destination destination);

    /**
     * Tells the user that an app update is needed.
     */
    void showAppUpdateNeeded();

    /**
     * Leaves the app; called on the second back press within the exit delay.
     */
    void exitApp();

    /**
     * Returns {@code true} when the fragment with the given tag handles the back press itself.
     */
    boolean handleTabBackPress(String fragmentTag);

    /**
     * Shows the Store tab.
     */
    void showStoreTab();

    /**
     * Asks the user to confirm switching to another account; the callback gets the answer.
     */
    void confirmAccountSwitch(ResultCallback<Object> callback);

    /**
     * The tab with this fragment tag was chosen again while already shown.
     */
    void onTabReselected(String fragmentTag);
}
