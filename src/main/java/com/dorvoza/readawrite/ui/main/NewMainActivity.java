/*
 * Runs the home screen: a bottom navigation bar over a content frame that holds one fragment per
 * tab, each found by its string tag. Bottom-bar taps, start-tab extras and web destinations go to
 * the presenter, which calls back show*Tab methods that end in selectTab. selectTab creates tab
 * fragments lazily, shows or hides them, and writes the visible page into the shared view model.
 * Saved state keeps that page and the presenter's tab mode for recreation. Event-bus subscriptions
 * push news-feed and login changes into the UI between onCreate's register and onDestroy's
 * unregister.
 */
package com.dorvoza.readawrite.ui.main;

import app.databinding.ActivityMainBinding;
import app.databinding.ActivityNewMainBinding;

import app.access.ResultCallback;
import app.access.ServiceLocator;

import home.ActionListener;
import home.HomePresenter;
import home.HomePresenterImpl;
import home.HomeView;
import home.Refreshable;
import home.StorePageViewModel;
import home.PageMainActivityFragment;
import home.ViewModelProvidersKt;

import app.feed.ContentFragment;
import app.feed.Destination;

import app.event.AlertDialogData;
import app.facebook.AppInitializer;
import app.event.AnalyticsLogger;
import app.event.ButtonConfig;
import app.event.DialogAction;
import app.event.DialogResult;
import app.event.DialogUtils;
import util.UIUtils;
import app.event.UiUtilsKt;
import app.event.ToastUtils;
import app.event.AppStartupHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.LoginState;
import com.dorvoza.readawrite.ui.BaseActivity;
import com.dorvoza.readawrite.ui.NavigationHelper;
import com.dorvoza.readawrite.ui.newsfeed.model.NewsFeedAdapterItem;
import com.dorvoza.readawrite.ui.reader.detail.BillingWebService;
import com.dorvoza.readawrite.ui.view.BottomNavigationWithBadge;

import app.util.BrowserHelper;
import eventbus.EventBus;
import permission.PermissionHelper;

import common.ChapterScreenCallback;
import common.ResourceHelper;

import account.AccountSettingFragment;
import activityfeed.ActivityFragment;
import webcontent.WebContentFragment;
import app.calbevan.CalbeVanFragment;
import app.articlelist.ShelfFragment;
import userevents.UserLoginStateEvent;
import newsfeed.NewsFeedUpdateEvent;
import org.greenrobot.eventbus.Subscribe;
import news.NewsFeedFragment;
import registry.ComponentRegistrar;

import java.util.Arrays;
import java.util.List;

/**
 * Implements HomeView so the presenter can drive tab switches, dialogs and badges, and Refreshable
 * so refresh() re-runs the handler for the selected item.
 */
public class NewMainActivity extends BaseActivity implements HomeView, Refreshable {

    /**
     * Each string in these lists is both a fragment-manager tag and the key that
     * createFragmentForTag and selectTab switch on.
     */
    private static final List<String> defaultTabs = Arrays.asList(
            "StoreFragment",
            "FanficStoreFragment",
            "MyReadingFragment",
            "WritingFragment",
            "ActivityFragment"
    );

    private static final List<String> webTabs = Arrays.asList(
            "StoreFragment",
            "WebtoonFragment",
            "ComicFragment",
            "WebnovelFragment",
            "MyReadingFragment"
    );

    private static final List<String> accountTabs = Arrays.asList(
            "StoreFragment",
            "MyReadingFragment",
            "WritingFragment",
            "ActivityFragment",
            "AccountSettingFragment"
    );

    /**
     * The active tab set: selectTab only shows, hides or creates fragments whose tags appear here,
     * and showNotificationBadge uses a tag's index in this list as its badge slot.
     */
    private final List<String> tabFragmentTags = webTabs;

    private HomePresenter mainPresenter;
    private ActivityMainBinding binding;
    private StorePageViewModel mainViewModel;
    /**
     * Set to true when the store navigation callback finishes, and reported to the presenter
     * through isTabSwitchPending.
     */
    private boolean tabSwitchPending = false;

    private BottomNavigationWithBadge bottomNavigation;


    /**
     * Re-runs the click handler for the highlighted item; only the add-writing and store ids do
     * any work there.
     */
    private void selectCurrentTab() {
        handleNavItemClick(bottomNavigation.getSelectedItemId());
    }

    public static void start(Context activity, String tab) {
        Intent intent = createStartIntent(activity, tab);
        activity.startActivity(intent);
    }

    /**
     * Builds a new fragment for a tab tag and returns null for an unknown tag. It is called only
     * from selectTab, when no fragment with that tag exists yet.
     */
    private Fragment createFragmentForTag(String fragmentTag) {
        AnalyticsLogger.log("NewMainActivity createFragmentOnTag " + fragmentTag);
        switch (fragmentTag) {
            case "StoreFragment":
                return ContentFragment.ContentFragmentCompanion.create();
            case "FanficStoreFragment":
                return BillingWebService.FACTORY.newInstance(true);
            case "ActivityFragment":
                return ActivityFragment.FACTORY.newInstance();
            case "WritingFragment":
                return CalbeVanFragment.companion.newInstance();
            case "AccountSettingFragment":
                return AccountSettingFragment.newInstance();
            case "MyReadingFragment":
                return ShelfFragment.FACTORY.newInstance();
            case "WebnovelFragment":
                return WebContentFragment.COMPANION.create(WebContentFragment.ContentType.WebNovel.INSTANCE);
            case "WebtoonFragment":
                return WebContentFragment.COMPANION.create(WebContentFragment.ContentType.WebToon.INSTANCE);
            case "ComicFragment":
                return WebContentFragment.COMPANION.create(WebContentFragment.ContentType.Comic.INSTANCE);
        }

        return null;
    }

    /**
     * The tab name is stored under intentStartTab, and getStartTabExtra reads it back in onCreate
     * and onNewIntent.
     */
    public static Intent createStartIntent(Context activity, String tab) {
        Intent intent = new Intent(activity, NewMainActivity.class);
        intent.putExtra("intentStartTab", tab);
        return intent;
    }

    private String getStartTabExtra(Intent intent) {
        return intent.getStringExtra("intentStartTab");
    }

    private boolean isRelaunchFromLauncher() {
        // True when the launcher delivered MAIN/LAUNCHER to a new instance that is not the task
        // root, for example when the app icon is tapped while a task already exists. onCreate then
        // finishes at once so the existing stack stays on screen.
        return !isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN);
    }

    private boolean onBottomNavItemSelected(@NonNull MenuItem item) {
        // While the loading overlay is visible, taps are consumed by returning true, and no tab
        // switch happens.
        if (isLoadingShowing()) {
            return true;
        }

        // Expands the app bar without animation, so each newly chosen tab opens with the toolbar
        // fully shown.
        binding.appBar.setExpanded(true, false);

        switch (item.getItemId()) {
            case R.id.action_store: {
                mainPresenter.onStoreSelected();
                return true;
            }

            case R.id.action_add_writing: {
                mainPresenter.onAddWritingSelected();
                // Add-writing also calls handleNavItemClick, which opens the composer, besides
                // informing the presenter.
                handleNavItemClick(item.getItemId());
                return true;
            }

            case R.id.action_webnovel: {
                mainPresenter.onWebnovelSelected();
                return true;
            }

            case R.id.action_admin: {
                mainPresenter.onComicSelected();
                return true;
            }

            case R.id.action_answer: {
                mainPresenter.onWritingSelected();
                return true;
            }

            case R.id.action_reading: {
                mainPresenter.onMyReadingSelected();
                return true;
            }

            case R.id.action_webtoon: {
                mainPresenter.onWebtoonSelected();
                return true;
            }

            case R.id.action_more: {
                mainPresenter.onAccountSettingSelected();
                return true;
            }

            case R.id.action_activity: {
                mainPresenter.onActivitySelected();
                return true;
            }
        }

        // An unknown item id returns false, which tells the navigation bar not to treat the item
        // as selected.
        return false;
    }

    /**
     * Completion handler for the error alert; no follow-up is needed, so it does nothing.
     */
    private static void ignoreCallback(String tag, DialogResult result) {
    }

    // Callback passed to NavigationHelper when the store item is handled
    private void onSwitchComplete(boolean result) {
        tabSwitchPending = true;
        refreshScreen();
    }

    private void onUpdateDialogChoice(String tag, DialogAction action) {
        // The action is matched by identity against the singleton INSTANCE objects, and any other
        // action is ignored.
        if (action == DialogAction.Confirm.INSTANCE) {
            mainPresenter.onUpdateConfirmed();
        } else if (action == DialogAction.Cancel.INSTANCE) {
            mainPresenter.onUpdateCancelled();
        }
    }

    private void handleViewIntent(Intent currentIntent) {
        final String action = currentIntent.getAction();
        // Only ACTION_VIEW intents are passed on as deep links, and the data Uri may be null. The
        // presenter check skips the call if no presenter exists yet.
        if (Intent.ACTION_VIEW.equals(action)) {
            final Uri intenData = currentIntent.getData();
            if (mainPresenter != null) {
                mainPresenter.processDeepLink(intenData);
            }
        }
    }

    /**
     * Uses one transaction over tabFragmentTags. A fragment that is already added is shown if its
     * tag matches the target and hidden otherwise. A fragment that is missing is created and added
     * only for the target tag, so each tab is built on its first visit. For example, a first
     * switch from StoreFragment to ComicFragment hides the store fragment and adds a new comic
     * fragment under its tag.
     */
    private void selectTab(String tabFragmentTag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < tabFragmentTags.size(); i++) {
            final String tabTag = tabFragmentTags.get(i);
            final Fragment fragmentTab = getSupportFragmentManager().findFragmentByTag(tabTag);

            if (fragmentTab != null) {
                if (fragmentTab.isAdded()) {
                    if (tabFragmentTag.equals(tabTag)) {
                        transaction.show(fragmentTab);
                    } else {
                        transaction.hide(fragmentTab);
                    }
                }
            } else {
                if (tabFragmentTag.equals(tabTag)) {
                    final Fragment newFragment = createFragmentForTag(tabTag);
                    transaction.add(R.id.contentFrame, newFragment, tabTag);
                }
            }
        }
        // commitNow applies the transaction synchronously, so the findFragmentByTag lookup below
        // can see a fragment that was just added.
        transaction.commitNow();

        // Records the visible page in the view model, and onSaveInstanceState stores that page as
        // lastTab. The activity tab tells its own fragment instead of setting a page.
        switch (tabFragmentTag) {
            case "StoreFragment":
                mainViewModel.setCurrentPage(PageMainActivityFragment.STORE_FRAGMENT);
                break;
            case "FanficStoreFragment":
                mainViewModel.setCurrentPage(PageMainActivityFragment.FAN_FIC_STORE_FRAGMENT);
                break;
            case "ActivityFragment":
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabFragmentTag);
                if (fragment != null && fragment instanceof ActivityFragment) {
                    ((ActivityFragment) fragment).onTabSelected();
                }
                break;
            case "WritingFragment":
                mainViewModel.setCurrentPage(PageMainActivityFragment.WRITING_FRAGMENT);
                break;
            case "AccountSettingFragment":
                mainViewModel.setCurrentPage(PageMainActivityFragment.ACCOUNT_SETTING_FRAGMENT);
                break;
            case "MyReadingFragment":
                mainViewModel.setCurrentPage(PageMainActivityFragment.MY_READING_FRAGMENT);
                break;
            case "WebnovelFragment":
                mainViewModel.setCurrentPage(PageMainActivityFragment.WEBNOVEL_FRAGMENT);
                break;
            case "WebtoonFragment":
                mainViewModel.setCurrentPage(PageMainActivityFragment.WEBTOON_FRAGMENT);
                break;
            case "ComicFragment":
                mainViewModel.setCurrentPage(PageMainActivityFragment.COMIC_FRAGMENT);
                break;
        }
    }

    /**
     * Updates the presenter and the bottom-bar highlight for one tab tag, first creating a
     * presenter seeded with that tab if none exists. A tag not listed below only triggers that
     * creation.
     */
    private void selectTabAndNavItem(String tab) {
        if (mainPresenter == null) {
            mainPresenter = new HomePresenterImpl(tab);
        }

        switch (tab) {
            case "StoreFragment":
                mainPresenter.onStoreSelected();
                bottomNavigation.setSelectedItemId(R.id.action_store);
                break;
            case "ActivityFragment":
                mainPresenter.onActivitySelected();
                bottomNavigation.setSelectedItemId(R.id.action_activity);
                break;
            case "WritingFragment":
                mainPresenter.onWritingSelected();
                bottomNavigation.setSelectedItemId(R.id.action_answer);
                break;
            case "AccountSettingFragment":
                mainPresenter.onAccountSettingSelected();
                bottomNavigation.setSelectedItemId(R.id.action_more);
                break;
            case "MyReadingFragment":
                mainPresenter.onMyReadingSelected();
                bottomNavigation.setSelectedItemId(R.id.action_reading);
                break;
            case "WebnovelFragment":
                mainPresenter.onWebnovelSelected();
                bottomNavigation.setSelectedItemId(R.id.action_webnovel);
                break;
            case "WebtoonFragment":
                mainPresenter.onWebtoonSelected();
                bottomNavigation.setSelectedItemId(R.id.action_webtoon);
                break;
            case "ComicFragment":
                mainPresenter.onComicSelected();
                bottomNavigation.setSelectedItemId(R.id.action_admin);
                break;
        }
    }

    /**
     * Handles the items that need more than the presenter: add-writing opens the composer, and
     * store opens the store with onSwitchComplete as its completion callback. Any other id does
     * nothing.
     */
    private void handleNavItemClick(@IdRes int itemId) {
        switch (itemId) {
            case R.id.action_add_writing: {
                NavigationHelper.openComposer(this);
                break;
            }

            case R.id.action_store: {
                NavigationHelper.openStoreWithCallback(this, this::onSwitchComplete);
                break;
            }

        }
    }

    @Override
    public boolean isTabSwitchPending() {
        return tabSwitchPending;
    }

    @Override
    public void showMessage(final String message) {
        ToastUtils.show(message);
    }

    @Override
    public void openAppStorePage() {
        BrowserHelper.open(this);
    }

    @Override
    public void exitApp() {
        AppStartupHelper.exitApp(this);
    }

    @Override
    public void refresh() {
        selectCurrentTab();
    }

    @Override
    public void confirmAccountSwitch(ResultCallback<Object> callback) {
        // The confirm button forwards to callback.onSuccess, and the cancel button reports
        // onFailure with code -1 and message "cancel". Failures reported by either button callback
        // are dropped.
        ToastUtils.showConfirmDialog("มีการลงชื่อใช้งานอยู่แล้ว", "ต้องการเปลี่ยนบัญชีผู้ใช้",  "เปลี่ยนบัญชี",  UIUtils.getString(R.string.confirm), this, false, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String message, Throwable error) {

            }
        }, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onFailure(-1,"cancel",null);
            }

            @Override
            public void onFailure(int code, String message, Throwable error) {

            }
        });
    }

    @Override
    public void onTabReselected(@NonNull String tab) {
        // A tap on the tab that is already selected goes to that tab's fragment, but only if the
        // fragment implements ActionListener.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tab);
        if (fragment instanceof ActionListener) {
            ((ActionListener) fragment).onAction();
        }
    }

    @Override
    public void showActivityTab() {
        selectTab("ActivityFragment");
    }

    @Override
    public void showComicTab() {
        selectTab("ComicFragment");
    }

    @Override
    public void showWritingTab() {
        selectTab("WritingFragment");
    }

    @Override
    public void handleTabSelected(final Destination tab) {
        // Only the webtoon, comic and web-novel destinations are mapped, and any other destination
        // is ignored.
        if (Destination.WebToonDestination.INSTANCE .equals(tab)) {
            selectTabAndNavItem("WebtoonFragment");
        } else if (Destination.ComicDestination.INSTANCE.equals(tab)) {
            selectTabAndNavItem("ComicFragment");
        } else if (Destination.WebNovelDestination.INSTANCE.equals(tab)) {
            selectTabAndNavItem("WebnovelFragment");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so whether the screen closes is decided entirely by
        // the presenter.
        mainPresenter.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ResourceHelper.init(this);

        AppInitializer appInitializer = new AppInitializer(BrowserHelper.getInstance(this));
        appInitializer.run();

        // Leaves before any other setup is done. onDestroy checks the same condition so it skips
        // the teardown of things that were never attached.
        if (isRelaunchFromLauncher()) {
            finish();
            return;
        }

        boolean isTablet = UIUtils.isTablet(this);
        // Phones are locked to portrait, while tablets keep free rotation.
        if (!isTablet) {
            UIUtils.lockPortraitOrientation(this);
        }

        // A fresh start begins in store mode. On recreation the presenter is rebuilt from the
        // lastTabMode value that onSaveInstanceState saved.
        if (savedInstanceState == null) {
            mainPresenter = new HomePresenterImpl("StoreFragment");

            // From API 33 on, posting notifications needs a runtime permission. Request code 1234
            // comes back in onRequestPermissionsResult, which hands the result to
            // PermissionHelper.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                String[] permission = {Manifest.permission.POST_NOTIFICATIONS};
                if (!PermissionHelper.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    this.requestPermissions(permission, 1234);
                }
            }
        } else {
            mainPresenter = new HomePresenterImpl((String) savedInstanceState.get("lastTabMode"));
        }
        // The view model has to exist before any tab is selected below, because selectTab writes
        // the current page into it.
        mainViewModel = ViewModelProvidersKt.activityStoreViewModel(this).getValue();
        // The progress indicator starts out following login state, and
        // onUserLoginStateChangedEvent keeps it in sync afterwards.
        mainViewModel.setProgressVisible(mainPresenter.isLoggedIn());

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_new);
        binding.setPresenter(mainPresenter);
        binding.setViewModel(mainViewModel);

        // The bottom bar is inflated from a separate layout without a parent and replaces whatever
        // the container held, so the screen uses the webtoon-style bar.
        ActivityNewMainBinding bindingBottomNav = DataBindingUtil.inflate(getLayoutInflater(), R.layout.bottomnavigationbar_webtoon, null, false);
        bottomNavigation = bindingBottomNav.bottomNavigation;
        binding.bottomNavContainer.removeAllViews();
        binding.bottomNavContainer.addView(bottomNavigation);
        // A null tint list leaves the item icons in their own colours.
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnNavigationItemSelectedListener(this::onBottomNavItemSelected);
        // Event delivery starts here, before the first tab is chosen, and onDestroy unregisters,
        // except after a launcher relaunch.
        EventBus.register(this);
        mainPresenter.attachView(this);
        // On a fresh start, opens the tab named in the intent or else the store, then passes on
        // any deep link. On recreation the tab fragments come back from the fragment manager, so
        // only the saved page is put back into the view model.
        if (savedInstanceState == null) {
            final String startTab = getStartTabExtra(getIntent());
            if (startTab != null) {
                selectTabAndNavItem(startTab);
            } else {
                selectTabAndNavItem("StoreFragment");
            }
            AnalyticsLogger.logWithTag("deepLinkLogin","onCreate call processDeepLink");

            handleViewIntent(getIntent());
        } else {
            final Object lastTabObj = savedInstanceState.get("lastTab");
            if (lastTabObj != null) {
                final PageMainActivityFragment lastTab = (PageMainActivityFragment) lastTabObj;
                mainViewModel.setCurrentPage(lastTab);
            }
        }

        ComponentRegistrar.register(ServiceLocator.getComponent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the early finish in onCreate, where the presenter never got a view and the event
        // bus never registered this instance.
        if (isRelaunchFromLauncher()) {
            return;
        }

        mainPresenter.detachView();
        EventBus.unregister(this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // On a reused instance, a start tab in the new intent is applied to the running screen;
        // without one the current tab stays. Any deep link is passed on either way.
        final String startTab = getStartTabExtra(intent);
        if (startTab != null) {
            selectTabAndNavItem(startTab);
        }

        AnalyticsLogger.logWithTag("deepLinkLogin","onNewIntent call processDeepLink");
        handleViewIntent(intent);
    }

    @Subscribe
    public void onNewsFeedUpdateEvent(NewsFeedUpdateEvent event) {
        // A feed update either shows the news-feed fragment or, when the list is empty, re-runs
        // the current item's handler.
        showNewsFeed(event.getNewsFeed());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainPresenter.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainPresenter.onResume();

        // The rate-us dialog is skipped when isProcessResumed returns true, and its outcome is
        // only logged.
        if(isProcessResumed()){
            return;
        }

        UiUtilsKt.showRateUsDialog(this, ServiceLocator.getSettings().getRateUsConfig(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                AnalyticsLogger.log("showRateUsDialog onSuccess " + data);
            }

            @Override
            public void onFailure(int code, String message, Throwable error) {
                AnalyticsLogger.log("showRateUsDialog onFailure " + message);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onCreate reads both values back: lastTab restores the view model page and lastTabMode
        // seeds the new presenter. They are written before super so they become part of the saved
        // bundle.
        outState.putSerializable("lastTab", mainViewModel.getCurrentPage());
        outState.putSerializable("lastTabMode", mainPresenter.getCurrentFragment());
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onUserLoginStateChangedEvent(UserLoginStateEvent event) {
        // Hides the loading overlay when a logout finishes (LOGGED_IN or LOGGING_OUT to
        // LOGGED_OUT) or a login finishes (LOGGING_IN to LOGGED_IN). The progress indicator is
        // then set for every event, shown only while LOGGED_IN.
        if ((event.getPreviousState() == LoginState.LOGGED_IN || event.getPreviousState() == LoginState.LOGGING_OUT) && event.getCurrentState() == LoginState.LOGGED_OUT) {
            if (isLoadingShowing()) {
                hideLoading();
            }
        } else if (event.getPreviousState() == LoginState.LOGGING_IN && event.getCurrentState() == LoginState.LOGGED_IN) {
            if (isLoadingShowing()) {
                hideLoading();
            }
        }

        mainViewModel.setProgressVisible(event.getCurrentState() == LoginState.LOGGED_IN);
    }

    @Override
    public void showNewsFeed(final List<NewsFeedAdapterItem> list) {
        // A non-empty list replaces the news-feed container with a new fragment tagged newsFeed.
        // commitAllowingStateLoss lets this run even after state has been saved, in which case the
        // change is not kept across recreation.
        if (!list.isEmpty()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_news_feed, NewsFeedFragment.newInstance(list), "newsFeed")
                    .commitAllowingStateLoss();
            return;
        }

        // An empty list shows no feed and re-runs the handler for the selected item instead.
        selectCurrentTab();
    }

    @Override
    public void showError(String title, String message) {
        // An empty tag and false are passed with a single close button, and the result is ignored
        // through ignoreCallback.
        DialogUtils.showAlert(this, "", false, new ButtonConfig(title, message, UIUtils.getString(R.string.hard_close_confirm_button)), NewMainActivity::ignoreCallback);
    }

    @Override
    public void showWebnovelTab() {
        selectTab("WebnovelFragment");
    }

    @Override
    public void showWebtoonTab() {
        selectTab("WebtoonFragment");
    }

    @Override
    public void showFanficTab() {
        selectTab("FanficStoreFragment");
    }

    @Override
    public void showStoreTab() {
        selectTab("StoreFragment");
    }

    @Override
    public void showAppUpdateNeeded() {
        final String appName = getResources().getString(R.string.app_name);

        final String title = getString(R.string.update_title);
        final String message = getString(R.string.update_message, appName);
        final String okText = getString(R.string.update_ok_button);
        final String cancelText = getString(R.string.update_cancel_button);

        // The update message inserts the app name, and the user's choice comes back through
        // onUpdateDialogChoice.
        DialogUtils.showConfirm(this, "", false, new AlertDialogData(title, message, okText, cancelText), this::onUpdateDialogChoice);
    }

    @Override
    public void showMyReadingTab() {
        selectTab("MyReadingFragment");
    }

    @Override public boolean handleTabBackPress(String tab) {
        // Returns whether the tab's fragment consumed the back press. It returns false when no
        // fragment has that tag, or when the tag or fragment type is not handled below.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tab);
        if (fragment == null) {
            return false;
        }

        boolean isCurrent = false;

        switch (tab) {
            case "WritingFragment":
            case "ActivityFragment":
            case "StoreFragment":
                if (fragment instanceof ChapterScreenCallback) {
                    isCurrent = ((ChapterScreenCallback) fragment).onBackPressed();
                }
                break;
            case "AccountSettingFragment":
                if (fragment instanceof ChapterScreenCallback) {
                    isCurrent = ((ChapterScreenCallback) fragment).onBackPressed();
                }
                break;
            case "MyReadingFragment":
                // The cast assumes that any fragment stored under the my-reading tag is a
                // ShelfFragment.
                ShelfFragment shelfFragment = (ShelfFragment) fragment;
                isCurrent = shelfFragment.consumeBackPressInCurrentPage();
                break;
        }

        return isCurrent;
    }

    @Override
    public void showAccountSettingsTab() {
        selectTab("AccountSettingFragment");
    }

    public void setBottomNavVisible(Boolean visible) {
        // GONE rather than INVISIBLE, so the content can take the space the bar leaves.
        int status = visible ? View.VISIBLE : View.GONE;
        binding.bottomNavLayout.setVisibility(status);
    }

    @Override public void showNotificationBadge(final int count) {
        // The badge slot is the tag's position in tabFragmentTags. If the activity tag is not in
        // the current list, no badge is set.
        final int index = tabFragmentTags.indexOf("ActivityFragment");
        if (index < 0) {
            return;
        }

        bottomNavigation.setBadge(index, count);
    }
}
