/*
 * Sets up locale, fonts, services and the event bus when the process starts, then follows the
 * activity lifecycle to know the current activity, how many activities are started, and whether
 * the app is in the background. The inner callbacks object keeps the current activity and shares
 * the counters, the background flag and the pending queues with the outer class. Error and consent
 * events that arrive when no fitting activity is on screen are queued and replayed from the next
 * resume. The first resume checks the app lock and schedules start-up work. A return from the
 * background checks the app lock again.
 */
package com.dorvoza.readawrite;

import userevents.ConsentDialogEvent;
import userevents.UserLoginStateEvent;

import app.access.ServiceLocator;

import app.event.AppContextHolder;
import app.event.AppStartupHelper;
import app.event.ButtonConfig;
import app.event.CrashReporter;
import app.event.DialogResult;
import app.event.DialogUtils;
import app.event.LiteModeAnalytics;
import app.event.LocaleHelper;
import app.event.ResourceUtils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.dorvoza.readawrite.business.myhistory.IMyHistoryManagerSuspendKt;
import com.dorvoza.readawrite.business.setting.ISettingManager;
import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.LoginState;
import com.dorvoza.readawrite.dataaccess.webservice.common.NetworkUtils;
import com.dorvoza.readawrite.dataaccess.webservice.common.events.OnInvalidTokenEvent;
import com.dorvoza.readawrite.dataaccess.webservice.common.events.OnReceiveServerMaintenanceResponse;
import com.dorvoza.readawrite.dataaccess.webservice.common.events.OnRequireReLoginEvent;
import com.dorvoza.readawrite.dataaccess.worker.OpenedNotificationWorker;
import com.dorvoza.readawrite.dataaccess.worker.SavingChapterHistoryWorker;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.BaseActivity;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity;
import com.dorvoza.readawrite.ui.settings.security.AppLockActivity;
import com.dorvoza.readawrite.ui.settings.security.applock.AppLockState;
import com.dorvoza.readawrite.ui.webview.WebViewActivity;

import appevents.AppPausedEvent;
import appevents.AppResumedEvent;
import appevents.AppStartedEvent;
import app.lifecycle.AppTerminateEvent;
import appevents.ErrorMessageEvent;
import app.lifecycle.TrimMemoryEvent;

import eventbus.EventBus;

import app.binding.BindingAdapters;
import common.ResourceHelper;

import consent.ConsentDialogHelper;

import app.facebook.AppInitializer;

import startup.StartupTask;

import java.util.ArrayList;
import java.util.List;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class MyApplication extends androidx.multidex.MultiDexApplication {

    //region Fields
    private boolean isInBackground = false;
    /**
     * Incremented in onActivityCreated and decremented in onActivityDestroyed, so it counts the
     * activities that are currently alive.
     */
    private int activityCount = 0;
    /**
     * Counts started activities minus stopped ones; zero means none is visible.
     */
    private int startedCount = 0;
    /**
     * Runs on the main thread, the same thread as the lifecycle callbacks that read the counters
     * it checks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds a consent event that could not be shown yet; onActivityResumed replays it and clears
     * it before the replay.
     */
    private ConsentDialogEvent pendingConsentDialog = null;
    private final AppLifecycleCallbacks lifecycleCallbacks = new AppLifecycleCallbacks(this);
    /**
     * Queued error events, shown as dialogs and then cleared by showPendingErrors.
     */
    private final List<ErrorMessageEvent> pendingErrorEvents = new ArrayList<>();
    //endregion

    //region Lifecycle
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the context before it is attached, so resources resolve in the default locale's
        // language from the start.
        super.attachBaseContext(LocaleHelper.wrapContext(base, LocaleHelper.defaultLocale.getLanguage()));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppContextHolder.getInstance().setContext(this);
        AppInitializer.initialize(getApplicationContext());

        // Registered before the start-up helpers run, so activities opened during start-up are
        // already tracked.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        registerComponentCallbacks(lifecycleCallbacks);

        AppStartupHelper.initializeApp(getApplicationContext());

        ISettingManager settingManager = ServiceLocator.getSettingManager();
        ResourceUtils.applyMainFont(settingManager.getCurrentMainFont());

        UserService service = ServiceLocator.getUserService();
        User user = service.getUser();
        // The crash reporter gets a user only when one is already stored; onUserLoginStateChanged
        // updates it later.
        if (user != null) {
            CrashReporter.setUser(user.getUsername(), user.getUserId());
        }

        ServiceLocator.initializeServices();
        ResourceHelper.initUserResources(service);

        // The @Subscribe handlers below receive events only after this call.
        EventBus.register(this);
        StartupTask.run();

        checkInstallReferrer();
        NetworkUtils.registerNetworkCallback();

        // Logs the lite-mode choice once: the marker set afterwards makes this check false on
        // later launches.
        if (AppStartupHelper.hasLiteModeSelection() && !AppStartupHelper.isLiteModeSelectionLogged()) {
            boolean isLiteModeEnabled = settingManager.isLiteModeEnabled();
            LiteModeAnalytics.INSTANCE.logLiteModeSelected(
                    isLiteModeEnabled);
            AppStartupHelper.markLiteModeSelectionLogged();
        }
    }

    @Override
    public void onTerminate() {
        EventBus.post(new AppTerminateEvent());
        NetworkUtils.unRegisterNetworkCallback();
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        // The superclass call also passes the level to the registered lifecycle callbacks, which
        // may mark the app as backgrounded; the event is posted for every level.
        super.onTrimMemory(level);
        EventBus.post(new TrimMemoryEvent(level));
    }
    //endregion

    //region Dialogs & Events

    @org.greenrobot.eventbus.Subscribe
    public void onInvalidToken(OnInvalidTokenEvent event) {
        // Dialogs need a BaseActivity; in any other case the event is dropped and not queued.
        if (!(lifecycleCallbacks.currentActivity instanceof BaseActivity)) {
            return;
        }

        final ButtonConfig config = new ButtonConfig(
                ResourceUtils.getString(2131886895),
                event.getMessage(),
                ResourceUtils.getString(R.string.okay_text));

        // The cast is safe because the check above returns for any activity that is not a
        // BaseActivity.
        DialogUtils.showDialog((BaseActivity) lifecycleCallbacks.currentActivity, "", false, config,
                (s, u) -> onInvalidTokenDialogAction(s, u));
    }

    /**
     * Both dismiss and cancel lead to the main screen; any other result does nothing.
     */
    private void onInvalidTokenDialogAction(String text, DialogResult result) {
        if (result == DialogResult.Dismissed.INSTANCE) {
            openMainActivity();
        } else if (result == DialogResult.Cancelled.INSTANCE) {
            openMainActivity();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onNewErrorMessageEvent(ErrorMessageEvent event) {
        // The event is queued before the background check, so an error that arrives while the app
        // is hidden is shown on the next resume.
        pendingErrorEvents.add(event);
        if (isInBackground) {
            return;
        }
        showPendingErrors(lifecycleCallbacks.currentActivity);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onReceiveSystemMaintenance(OnReceiveServerMaintenanceResponse response) {
        // The maintenance message is shown only in a BaseActivity; otherwise it is dropped.
        if (!(lifecycleCallbacks.currentActivity instanceof BaseActivity)) {
            return;
        }

        ((BaseActivity) lifecycleCallbacks.currentActivity).showMaintenanceMessage(response.getMessage());
    }

    @org.greenrobot.eventbus.Subscribe
    public void onRequireReLoginEvent(OnRequireReLoginEvent event) {
        if (!(lifecycleCallbacks.currentActivity instanceof BaseActivity)) {
            return;
        }

        // Title and message are fixed text here, while the button label comes from resources.
        final ButtonConfig config = new ButtonConfig(
                "Alert",
                "กรุณา log in ใหม่อีกครั้ง",
                ResourceUtils.getString(R.string.okay_text));
        DialogUtils.showDialog((BaseActivity) lifecycleCallbacks.currentActivity, "", false, config,
                (s, u) -> onReLoginDialogAction(s, u));
    }

    /**
     * Any result, whatever button was pressed, opens the main screen.
     */
    private void onReLoginDialogAction(String text, DialogResult result) {
        openMainActivity();
    }

    /**
     * Button callback for the error dialogs, which need no follow-up.
     */
    private static void ignoreDialogAction(String text, DialogResult result) {
        //do nothing
    }

    private void checkInstallReferrer() {
        try {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
            // The connection is ended as soon as setup finishes, whatever the response code; a
            // SecurityException while connecting is swallowed so start-up goes on.
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    client.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    //do nothing
                }
            });
        } catch (SecurityException ignored) {
            // do nothing
        }
    }
    //endregion

    //region User Login State
    @org.greenrobot.eventbus.Subscribe
    public void onUserLoginStateChanged(UserLoginStateEvent event) {
        if (lifecycleCallbacks.currentActivity == null) {
            return;
        }

        // && binds tighter than ||, so this matches (LOGGED_IN or LOGGING_OUT coming from
        // LOGGED_OUT) or (LOGGING_IN coming from LOGGED_IN). For example, LOGGED_OUT to LOGGED_IN
        // refreshes, while LOGGED_IN to LOGGED_OUT does not.
        if ((event.getCurrentState() == LoginState.LOGGED_IN
                || event.getCurrentState() == LoginState.LOGGING_OUT)
                && event.getPreviousState() == LoginState.LOGGED_OUT
                || event.getCurrentState() == LoginState.LOGGING_IN
                && event.getPreviousState() == LoginState.LOGGED_IN) {

            // refresh
            User usr = ServiceLocator.getUserService().getUser();
            // The user is used without a null check, so getUser must return a user in these
            // transitions.
            ResourceUtils.applyMainFont(usr.getMainFont());

            int theme = usr.getTheme();
            ResourceHelper.applyTheme(lifecycleCallbacks.currentActivity, theme, ServiceLocator.getUserService());

            CrashReporter.setUser(usr.getUsername(), usr.getUserId());
        }
    }
    //endregion

    //region Helper Methods

    private boolean isDialogAllowedIn(Activity activity) {
        // Returns true for anything that is not a BaseActivity, including null, and for the reader
        // and web view activities. showDialogConsent treats true as a reason to defer the consent
        // event.
        if (!(activity instanceof BaseActivity)) {
            return true;
        }
        return activity instanceof NewChapterReaderActivity
                || activity instanceof WebViewActivity;
    }

    private void showPendingErrors(Activity activity) {
        // With no events, or no BaseActivity to host them, the queue is kept for a later resume.
        if (pendingErrorEvents.size() == 0 || !(activity instanceof BaseActivity)) {
            return;
        }

        // Shows one dialog per queued event, all at once; the message adds the error code to the
        // text.
        for (ErrorMessageEvent event : pendingErrorEvents) {
            final ButtonConfig config = new ButtonConfig(
                    ResourceUtils.getString(2131886895),
                    event.getMessage() + ", Error Code: " + event.getErrorCode(),
                    ResourceUtils.getString(R.string.okay_text));
            DialogUtils.showDialog((BaseActivity) activity, "", false, config,
                    (s, u) -> ignoreDialogAction(s, u));
        }

        // The list is cleared after the loop because removing items inside a for-each would throw
        // ConcurrentModificationException.
        pendingErrorEvents.clear();
    }

    public Activity getCurrentActivity() {
        return lifecycleCallbacks.currentActivity;
    }

    public int getActivityCount() {
        return activityCount;
    }

    /**
     * Without a current activity nothing happens; the main screen opens on top of whatever is
     * current.
     */
    private void openMainActivity() {
        if (lifecycleCallbacks.currentActivity == null) {
            return;
        }

        Intent intent = new Intent(lifecycleCallbacks.currentActivity, NewMainActivity.class);
        lifecycleCallbacks.currentActivity.startActivity(intent);
    }

    private FragmentActivity getCurrentFragmentActivity() {
        // Throws ClassCastException if the current activity is not a FragmentActivity.
        return (FragmentActivity) getCurrentActivity();
    }

    public boolean checkAppLock() {
        final ISettingManager manager = ServiceLocator.getSettingManager();

        // Returns true only when it opens the lock screen over some other activity; a null current
        // activity also takes this branch.
        if (manager.isPinCodeEnabled() && !(getCurrentActivity() instanceof AppLockActivity)) {
            AppLockActivity.start(this, AppLockState.LOCK);
            return true;
        }

        if (manager.isPinCodeEnabled() && getCurrentActivity() instanceof AppLockActivity) {
            // If the lock screen is already showing in any other state, or has no "state" extra,
            // it is finished and reopened in the LOCK state, and the method still returns false.
            AppLockState state = getCurrentActivity().getIntent().getParcelableExtra("state");
            if (state != AppLockState.LOCK) {
                getCurrentActivity().finish();
                AppLockActivity.start(this, AppLockState.LOCK);
            }
        }
        return false;
    }

    //endregion

    //region Consent Dialog Helpers
    @org.greenrobot.eventbus.Subscribe
    public void showDialogConsent(ConsentDialogEvent event) {
        Activity activity = getCurrentActivity();
        // A deferred event is stored and replayed by the next onActivityResumed.
        if (isDialogAllowedIn(activity)) {
            pendingConsentDialog = event;
            return;
        }

        // An event without a consent list or description is dropped and not stored.
        if (event.getConsent().getConsentList() == null) return;
        if (event.getConsent().getConsentDescription() == null) return;

        boolean isLargeScreen = ResourceUtils.isLargeScreen(activity);

        // On large screens the event is kept pending while ResourceUtils shows it, full screen in
        // landscape or as a dialog otherwise, so the next resume passes it through this method
        // again.
        if (isLargeScreen) {
            pendingConsentDialog = event;
            if (ResourceUtils.isLandscape(this)) {
                ResourceUtils.showConsentFullScreen(activity);
            } else {
                ResourceUtils.showConsentDialog(activity);
            }

            return;
        }
        // On other screens the fragment-based helper shows description, consents and agreements
        // directly.
        ConsentDialogHelper.showDialog(getCurrentFragmentActivity(),
                event.getConsent().getConsentDescription(), event.getConsent().getConsentList(), event.getConsent().getAgreementList());
    }
    //endregion

    //region Inner Lifecycle Callback Class

    private class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

        /**
         * False until the first resume of the process; it separates the launch from later returns
         * to the foreground.
         */
        private boolean firstResumeDone = false;
        /**
         * The last resumed activity; it is cleared only when that same activity is destroyed, not
         * when it is paused.
         */
        private Activity currentActivity = null;
        private final MyApplication application;

        public AppLifecycleCallbacks(MyApplication application) {
            this.application = application;
        }

        @Override
        public void onTrimMemory(int level) {
            // UI_HIDDEN means none of the app's UI is visible, so the app is marked as
            // backgrounded and the binding cache is cleared.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                isInBackground = true;
                EventBus.post(new AppPausedEvent());
                BindingAdapters.clearCache();
            }
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityCount++;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            int startedCountBefore = startedCount;
            startedCount++;

            // History is saved on a 0-to-1 change only after the first resume, so the launch
            // itself does not save. Returning from the background, when the count is 0 and
            // firstResumeDone is true, does save.
            if (startedCountBefore == 0 && firstResumeDone) {
                IMyHistoryManagerSuspendKt.saveHistory(ServiceLocator.getMyHistoryService().getManager(), false);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;

            // The lock is checked before the flag is cleared, so a return from the background can
            // show the lock screen before AppResumedEvent goes out.
            if (isInBackground) {
                checkAppLock();
                isInBackground = false;
                EventBus.post(new AppResumedEvent());
            }

            // Runs once per process: the lock check, the start event and scheduling of the two
            // workers.
            if (!firstResumeDone) {
                firstResumeDone = true;
                checkAppLock();
                // Post the app started event
                EventBus.post(new AppStartedEvent());
                WorkManager workManager = WorkManager.getInstance(getBaseContext());
                // Work with these tags is cancelled first; the unique names with KEEP then ignore
                // a new request while one under that name is still pending.
                workManager.cancelAllWorkByTag("savingChapterHistoryWorker");
                workManager.cancelAllWorkByTag("openedNotificationWorker");

                OneTimeWorkRequest work1 = SavingChapterHistoryWorker.requestFactory.create();
                OneTimeWorkRequest work2 = OpenedNotificationWorker.requestFactory.create();
                workManager.enqueueUniqueWork("openNotification",
                        ExistingWorkPolicy.KEEP,
                        work2);
                workManager.enqueueUniqueWork("saveChapter",
                        ExistingWorkPolicy.KEEP,
                        work1);
            }

            // The field is cleared before the replay because showDialogConsent may store the event
            // again; clearing it afterwards would lose that re-deferred event.
            if (pendingConsentDialog != null) {
                // get copy of dialog.
                ConsentDialogEvent copy = pendingConsentDialog;
                // clear the original
                pendingConsentDialog = null;
                // now show the dialog
                showDialogConsent(copy);
            } else if (!isDialogAllowedIn(activity)
                    && (!(activity instanceof FragmentActivity) || (ConsentDialogHelper.isShowing((FragmentActivity) activity) == false))) {
                ServiceLocator.getUserService().clearSelsaNorVersion();
            }

            // show pending errors
            application.showPendingErrors(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pauses during normal navigation are ignored; only a non-interactive screen marks the
            // app as backgrounded.
            PowerManager powerManager = (PowerManager) application.getSystemService(POWER_SERVICE);

            boolean screenOn = powerManager.isInteractive();
            if (!screenOn) {
                isInBackground = true;
                EventBus.post(new AppPausedEvent());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // When the last started activity stops, history is saved right away. The background
            // flag waits 500 ms and is set only if no activity has started in that time, so a
            // quick stop and start between activities leaves it unset.
            if (startedCount == 0) {
                IMyHistoryManagerSuspendKt.saveHistory(ServiceLocator.getMyHistoryService().getManager(), false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (startedCount == 0) {
                            isInBackground = true;
                        }
                    }
                }, 500);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the destroy of the current activity clears it; destroying some other activity
            // leaves the reference alone.
            if (currentActivity != null && currentActivity == activity) {
                currentActivity = null;
            }

            activityCount--;
        }
    }
    //endregion
}
