/*
 * Signs reader one in, opens a novel's detail, and follows the report route. The toolbar's More
 * button drops a popup menu, and its Report row shows a dialog fragment tagged reportDialog. A
 * form filled and sent from that sheet must leave exactly one problem report for the article in
 * the server's store. The sheet's view model supplies the reasons, so the test waits for them
 * before it picks the first. Every step waits on the main looper, since menus, fragments and
 * server replies all arrive through queued work.
 */
package com.dorvoza.readawrite.ui.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.comment.ReportViewModel;
import com.google.gson.JsonObject;
import comment.CommentRoutes;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ApiServer;
import screen.Screen;
import server.TestServer;

/** The detail's toolbar More opens the article's menu; Report opens the report sheet, whose report reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleMoreMenuTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    /**
     * Logs the reader out while the server is still running, then stops it.
     */
    @After public void stopServer() { ServiceLocator.getUserManager().logout(null); TestServer.stop(); }

    /**
     * Runs up to 400 rounds of idling the main looper with a 50 ms sleep, and returns quietly on
     * timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /** A tap on text lands on the row that holds it: the nearest view that listens for clicks. */
    private static void tap(View view) {
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // If no ancestor listens, the loop ends at the top view of the tree and that view is
        // tapped.
        Screen.tap(view);
    }

    /**
     * Matches text without checking visibility, so it also finds rows in a popup's content view.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Depth-first over fragments and their children. A child manager is read only from an added
     * fragment, because an unattached fragment throws when asked for one.
     */
    private static Fragment findTagged(FragmentManager manager, String tag) {
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag())) return fragment;
            Fragment found = fragment.isAdded() ? findTagged(fragment.getChildFragmentManager(), tag) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void reportFromTheMoreMenuReachesTheServer() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        waitUntil(() -> find(activity.getWindow().getDecorView(), "Two Quills") != null); // the loaded cover's writer

        Screen.tap(activity.findViewById(R.id.detail_more_menu)); // the toolbar's More
        // The shadow application keeps the most recently shown popup window.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue("the more menu drops down", menu != null && menu.isShowing());
        tap(find(menu.getContentView(), "Report this story"));
        waitUntil(() -> findTagged(activity.getSupportFragmentManager(), "reportDialog") != null);
        Fragment sheet = findTagged(activity.getSupportFragmentManager(), "reportDialog");

        // A provider on the sheet returns the view model stored for that fragment and creates one
        // if none is there.
        ReportViewModel report = new ViewModelProvider(sheet).get(ReportViewModel.class);
        waitUntil(() -> report.getSpinnerItems().getValue() != null);
        View form = ((DialogFragment) sheet).getDialog().getWindow().getDecorView();
        // Picks the first reason in the loaded list by its title.
        CommentRoutes.pickReason(form, report.getSpinnerItems().getValue().get(0).getTitle());
        // Finds the description field by its hint text.
        CommentRoutes.hinted(form, app.getString(R.string.report_description_hint)).setText("Chapter two is copied from another story");
        Screen.tap(CommentRoutes.reportSend(form));
        // Any report row ends the wait; the asserts then require exactly one, and for this
        // article.
        waitUntil(() -> !ApiServer.store().list("problem_reports").isEmpty());

        List<JsonObject> reports = ApiServer.store().list("problem_reports");
        assertEquals(1, reports.size());
        assertEquals("a-lantern", reports.get(0).get("article_guid").getAsString());
    }
}
