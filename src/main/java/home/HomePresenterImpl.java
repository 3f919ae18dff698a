/*
 * Drives the Home screen. Each tab method records the current fragment tag, calls the matching
 * view method and posts a TabEvent on the EventBus, while bus subscriptions keep the notification
 * badge and news feed current. attachView must come first, because it stores the view and
 * registers this presenter with the EventBus; detachView unregisters it and clears the view, after
 * which the methods and callbacks that touch the view do nothing. Deep-link logins from
 * processDeeplink are queued while paused, which is also the starting state, and run on the main
 * thread once onResume clears the flag. An account switch then continues through
 * LogoutThenLoginCallback and LogoutCallback, which call back into loginWithToken and read the
 * view field directly.
 */
package home;

import app.access.ObjectCallback;
import app.access.ServiceLocator;
import app.access.ResultCallback;
import app.event.AnalyticsLogger;
import app.event.ResourceUtils;
import app.event.ToastUtils;
import app.feed.Destination;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorvoza.readawrite.business.newsfeed.NewsFeedCache;
import com.dorvoza.readawrite.business.setting.ISettingManager;
import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBus;
import newsfeed.NewsFeedPopupEvent;
import newsfeed.NewsFeedUpdateEvent;
import app.notification.DialogConfig;
import notification.NotificationService;
import notificationmodel.NotificationSummary;
import privatemessage.PrivateMessageManager;
import privatemessage.PrivateMessageUpdateEvent;
import org.greenrobot.eventbus.Subscribe;

public class HomePresenterImpl implements HomePresenter {
    /**
     * Package-private so LogoutCallback can show errors on it; it is null before attachView and
     * after detachView, so each use checks it first.
     */
    HomeView view;
    private final UserService userManager;
    private final PrivateMessageManager privateMessageManager;
    private final NotificationService notificationService;
    private final ISettingManager settings;
    private final NewsFeedCache newsFeedManager;
    private Handler mainHandler;
    /**
     * Set by the first back press and cleared by resetBackPress 2500 ms later; a second press
     * while it is set exits the app.
     */
    private boolean backPressPending = false;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the presenter; it is used only for the back-press reset.
     */
    private final Handler delayHandler = new Handler();
    /**
     * Tag of the tab last shown, starting as the tab passed to the constructor; it is compared
     * with each tab's tag to detect a reselect.
     */
    private String currentFragment;
    /**
     * Both counts stay null until they are first known, and updateBadge shows nothing until both
     * are set.
     */
    private Integer notificationCount;
    private Integer activityCount;
    /**
     * Starts true, so a deep link handled before the first onResume is queued rather than acted
     * on.
     */
    private boolean paused = true;
    /**
     * Login tasks deferred while paused, drained by runPendingTasks in the order they were added.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();

    public HomePresenterImpl(String currentTab) {
        this.currentFragment = currentTab;
        this.userManager = ServiceLocator.getUserService();
        this.privateMessageManager = ServiceLocator.getPrivateMessageManager();
        this.notificationService = ServiceLocator.getNotificationService();
        this.settings = ServiceLocator.getSettingManager();
        this.newsFeedManager = ServiceLocator.getNewsFeedCache();
    }

    /**
     * Package-private and final because LogoutCallback calls it after an account switch. It signs
     * in whatever the current status is, and callFunction only labels the log line. Success shows
     * a toast, failure shows an error on the view if one is attached, and server maintenance
     * passes the landing URL to the view.
     */
    final void loginWithToken(String loginToken, String callFunction) {
        AnalyticsLogger.warn("deepLinkLogin", "doLoginWithToken " + callFunction);
        UserService userManager = ServiceLocator.getUserService();
        userManager.signInWithToken(loginToken, new ObjectCallback<UserService>() {
            @Override
            public void onSuccess(final UserService userService) {
                AnalyticsLogger.info("deepLinkLogin", "doLoginWithToken onSuccess");
                ToastUtils.showToast("Login Success");
            }

            @Override
            public void onFailure(int resultCode, String message, Throwable throwable) {
                AnalyticsLogger.error("deepLinkLogin", "doLoginWithToken errorCode");
                // error when login as user
                if (view != null) {
                    view.showError(ResourceUtils.getString(2131886944), message);
                }
            }

            @Override
            public void onServerMaintenance(String landingUrl) {
                if (view != null) {
                    view.showServerMaintenance(landingUrl);
                }
            }
        });
    }

    /**
     * Posts each queued task to the main looper instead of running it inline. Each task re-enters
     * loginWithLoginToken, which checks paused again, so a task that runs after another onPause is
     * queued again.
     */
    private void runPendingTasks() {
        if (pendingTasks.isEmpty()) {
            return;
        }

        while (!pendingTasks.isEmpty()) {
            final Runnable nextTask = pendingTasks.remove(0);
            getMainHandler().post(nextTask);
        }
    }

    /**
     * Created lazily on the first drain and reused afterwards.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void doLogin(String username, String loginToken) {
        loginWithLoginToken(username, loginToken);
    }

    private void resetBackPress() {
        backPressPending = false;
    }

    /**
     * While paused, the call is wrapped in a task and queued for onResume. Otherwise a logged-out
     * user signs in straight away, a logged-in user with a different name is asked through the
     * view to confirm the switch, and the same name is skipped. Any other status does nothing.
     */
    private void loginWithLoginToken(final String username, final String loginToken) {
        if (paused) {
            Runnable pendingTask = () -> doLogin(username, loginToken);
            pendingTasks.add(pendingTask);
            return;
        }

        UserService userManager = ServiceLocator.getUserService();
        if (UserStatus.LOGGED_OUT == userManager.getUserStatus()) {
            AnalyticsLogger.debug("deepLinkLogin", "loginWithLoginToken username " + username);
            loginWithToken(loginToken, "when UserLoginState.LOGGED_OUT");
        } else if (UserStatus.LOGGED_IN == userManager.getUserStatus()) {
            User user = userManager.getUser();
            if (!username.equals(user.getUsername())) {
                AnalyticsLogger.debug("deepLinkLogin", "loginWithLoginToken call logout username " + user.getUsername());

                // Without a view the switch is dropped, not queued.
                if (view != null) {
                    view.confirmAccountSwitch(new LogoutThenLoginCallback(this, userManager, username, loginToken));
                }
            } else {
                AnalyticsLogger.warn("deepLinkLogin", "loginWithLoginToken same username " + username + " SKIP");
            }
        }
    }

    /**
     * Shows the sum of both counts, for example activityCount 2 plus notificationCount 3 gives a
     * badge of 5.
     */
    private void updateBadge() {
        if (activityCount == null || notificationCount == null) {
            return;
        }
        if (view == null) {
            return;
        }
        int total = activityCount + notificationCount;
        view.showNotificationBadge(total);
    }

    @Override
    public boolean isLoggedIn() {
        return userManager.isLoggedIn();
    }

    @Override
    public void showMyReading() {
        // Without an attached view nothing changes, not even currentFragment, and no TabEvent is
        // posted.
        if (view == null) {
            return;
        }
        // Choosing the tab already shown calls onTabReselected first, then still shows the tab and
        // posts its TabEvent; every tab method here follows this pattern with its own tag and
        // fixed id.
        if ("MyReadingFragment".equals(currentFragment)) {
            view.onTabReselected("MyReadingFragment");
        }
        currentFragment = "MyReadingFragment";
        view.showMyReadingTab();
        EventBus.post(new TabEvent(3));
    }

    @Override
    public void showWebtoon() {
        if (view == null) {
            return;
        }
        if ("WebtoonFragment".equals(currentFragment)) {
            view.onTabReselected("WebtoonFragment");
        }
        currentFragment = "WebtoonFragment";
        view.showWebtoonTab();
        EventBus.post(new TabEvent(7));
    }

    @Override
    public void showActivity() {
        if (view == null) {
            return;
        }
        if ("ActivityFragment".equals(currentFragment)) {
            view.onTabReselected("ActivityFragment");
        }
        currentFragment = "ActivityFragment";
        view.showActivityTab();
        EventBus.post(new TabEvent(4));
    }

    @Override
    public void showFanfic() {
        if (view == null) {
            return;
        }
        if ("FanficStoreFragment".equals(currentFragment)) {
            view.onTabReselected("FanficStoreFragment");
        }
        currentFragment = "FanficStoreFragment";
        view.showFanficTab();
        EventBus.post(new TabEvent(2));
    }

    @Override
    public void attachView(HomeView homeView) {
        view = homeView;
        // A null summary leaves notificationCount unset, so the badge waits for a DialogConfig
        // event.
        NotificationSummary notificationSummary = notificationService.getNotificationSummary();
        if (notificationSummary != null) {
            notificationCount = notificationSummary.getUnreadCount();
        }
        activityCount = privateMessageManager.getUnreadCount();
        // Check badge number
        updateBadge();
        // Register for bus events
        EventBus.register(this);
        // Fetch latest data
        userManager.fetchUser(null, true);
        // Check is need to update app
        settings.checkIsNeedToUpdateApp(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean needUpdate) {
                // The check answers asynchronously, so the view may have been detached in the
                // meantime.
                if (view == null) {
                    return;
                }
                if (needUpdate) {
                    view.showAppUpdateNeeded();
                }
            }

            // A failed check is ignored, so no update prompt appears.
            @Override
            public void onFailure(int resultCode, String message, Throwable throwable) {

            }
        });
    }

    @Override
    public void processDeeplink(Uri data) {
        if (data != null) {
            final String APP_SCHEME = ResourceUtils.getString(2131886204);
            if (APP_SCHEME.equals(data.getScheme())) {
                String host = data.getHost();
                AnalyticsLogger.debug("deepLinkLogin", "processDeeplink " + host);
                if ("loginwithtoken".equals(host)) {
                    List<String> segments = data.getPathSegments();
                    // Fewer than two path segments are ignored, and segments after the second are
                    // not used.
                    if (segments.size() > 1) {
                        final String username = segments.get(0);
                        final String loginToken = segments.get(1);
                        AnalyticsLogger.log("processDeeplink username " + username);
                        loginWithLoginToken(username, loginToken);
                    }
                }
            }
        }
    }

    @Override
    public void startAppUpdate() {
        // Without a view, the update user action is not recorded either.
        if (view == null) {
            return;
        }
        view.openAppStorePage();
        settings.setUpdateAppUserAction(true);
    }

    @Override
    public void showWriting() {
        if (view == null) {
            return;
        }
        if ("WritingFragment".equals(currentFragment)) {
            view.onTabReselected("WritingFragment");
        }
        currentFragment = "WritingFragment";
        view.showWritingTab();
        EventBus.post(new TabEvent(6));
    }

    @Override
    public void showStore() {
        if (view == null) {
            return;
        }
        if ("StoreFragment".equals(currentFragment)) {
            view.onTabReselected("StoreFragment");
        }
        currentFragment = "StoreFragment";
        view.showStoreTab();
        EventBus.post(new TabEvent(1));
    }

    @Override
    public String getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onAddWritingSelected() {
        // Opens the composer over the current tab, so the current tab stays.
        EventBus.post(new TabEvent(5));
    }

    @Override
    public void showWebnovel() {
        if (view == null) {
            return;
        }
        if ("WebnovelFragment".equals(currentFragment)) {
            view.onTabReselected("WebnovelFragment");
        }
        currentFragment = "WebnovelFragment";
        view.showWebnovelTab();
        EventBus.post(new TabEvent(9));
    }

    @Override
    public void showComic() {
        if (view == null) {
            return;
        }
        if ("ComicFragment".equals(currentFragment)) {
            view.onTabReselected("ComicFragment");
        }
        currentFragment = "ComicFragment";
        view.showComicTab();
        EventBus.post(new TabEvent(8));
    }

    @Override
    public void showAccountSetting() {
        if (view == null) {
            return;
        }
        if ("AccountSettingFragment".equals(currentFragment)) {
            view.onTabReselected("AccountSettingFragment");
        }
        currentFragment = "AccountSettingFragment";
        view.showAccountSettingsTab();
        EventBus.post(new TabEvent(10));
    }

    @Override
    public void disableAppUpdateAction() {
        settings.setUpdateAppUserAction(false);
    }

    @Override
    public void onBackPressed() {
        if (view == null) {
            return;
        }
        // The current tab's fragment gets the press first; the exit logic runs only when it
        // declines.
        if (view.handleTabBackPress(currentFragment)) {
            return;
        }
        // For example, a press at 0 ms shows the message, and a second press at 1000 ms exits; a
        // second press at 3000 ms starts the cycle again instead.
        if (backPressPending) {
            view.exitApp();
        } else {
            backPressPending = true;
            delayHandler.postDelayed(this::resetBackPress, 2500);
            view.showMessage(ResourceUtils.getString(2131886247));
        }
    }

    @Subscribe
    public void onNotificationUpdateEvent(DialogConfig dialogConfig) {
        // Notification events are ignored while logged out; the summary is used without a null
        // check.
        if (!userManager.isLoggedIn()) {
            return;
        }
        NotificationSummary summary = dialogConfig.getSummary();
        notificationCount = summary.getUnreadCount();
        updateBadge();
    }

    /**
     * A sync found new news feed items: those that ask to pop up go to the main screen's news feed.
     */
    @Subscribe
    public void onNewsFeedPopupEvent(NewsFeedPopupEvent event) {
        // An empty popup list posts nothing.
        if (!event.getPopupItems().isEmpty()) {
            EventBus.post(new NewsFeedUpdateEvent(event.getPopupItems()));
        }
    }

    @Subscribe
    public void onPrivateMessageUpdateEvent(PrivateMessageUpdateEvent event) {
        if (userManager.isLoggedIn()) {
            // Fails with a NullPointerException while logged in
            throw null;
        }
    }

    @Override
    public void onPause() {
        // Until the next onResume, deep-link logins are queued.
        paused = true;
    }

    @Override
    public void onResume() {
        // The flag is cleared before draining, so the queued tasks, which check it again, go ahead
        // instead of being queued again.
        paused = false;
        userManager.fetchUser(null, false);
        runPendingTasks();
    }

    @Subscribe
    public void onWebToonTabSelected(Destination destination) {
        // Every Destination posted on the bus is passed on to the view, whatever its tab.
        if (view == null) {
            return;
        }
        view.handleTabSelected(destination);
    }

    @Override
    public void detachView() {
        // After this, callbacks still in flight find view null and skip their UI work.
        EventBus.unregister(this);
        view = null;
    }
}
