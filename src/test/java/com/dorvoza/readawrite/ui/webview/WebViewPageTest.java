/*
 * Robolectric tests that start the web page activity from an intent and check three things: the
 * URL it loads, what its long-press picture menu does, and the toolbar title it gets when the
 * account page opens it. A local test server runs around each test. The WebView and Toolbar are
 * found by type, through depth-first walks of the window's view tree. The third test chains three
 * activities: each one is built from the intent its predecessor recorded as started, because
 * Robolectric does not launch started activities itself.
 */
package com.dorvoza.readawrite.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import screen.Screen;
import server.TestServer;

/** The web page screen loads the page it was opened for, under the title of the account row that opened it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {

    /**
     * Runs before every test, so whatever the screens request reaches the test server.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Paired with startServer and run after every test, pass or fail.
     */
    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Pre-order, depth-first search that visits children in index order, so the first WebView in
     * layout order wins. It returns null when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void opensTheLinkOfANewsItem() throws Exception {
        String url = "http://127.0.0.1/news/31";
        Intent intent = WebViewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), url, true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = null;
        // Polls at most 100 times, about 50 ms apart, and drains the main looper each time, since
        // the WebView or its load may come from posted work. It stops once a WebView exists and
        // has a recorded load.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            webView = findWebView(activity.getWindow().getDecorView());
            if (webView != null && shadowOf(webView).getLastLoadedUrl() != null) break;
            Thread.sleep(50);
        }
        // The shadow records the last URL handed to the WebView, so equality shows the intent's
        // URL arrived unchanged.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLongPressedPictureIsSaved() throws Exception {
        Intent intent = WebViewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1/news/31", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Screen.waitUntil(() -> findWebView(activity.getWindow().getDecorView()) != null);
        WebView webView = findWebView(activity.getWindow().getDecorView());
        // Sets the hit test result the shadow reports, so the context menu built next sees an
        // image with this picture URL under the press.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1/pictures/31"));
        webView.showContextMenu(); // a long press on the picture
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is taken to be the newest dialog, a platform AlertDialog with a list; the cast
        // fails if it is anything else.
        android.widget.ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        View row = Screen.shown(menu, "Save image");
        assertTrue("a user sees the menu's row", Screen.seen(row));
        // Clicks the row at its own list position, which runs the list's item click listener as a
        // real tap would; the id passed is 0.
        menu.performItemClick(row, menu.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Read after idling the looper, so the toast posted by the save is already recorded.
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountPageRowOpensItsPageUnderItsTitle() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Screen.waitUntil(() -> Screen.seen(main.findViewById(R.id.profileButton)));
        Screen.tap(main.findViewById(R.id.profileButton)); // the store toolbar's account button
        // getNextStartedActivity gives the intent the account button started; that intent builds
        // the account page.
        ProfileWebtoonActivity account = Robolectric.buildActivity(ProfileWebtoonActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Screen.tap(scrolledToRow(account.getWindow().getDecorView(), "Help"));
        // The intent the Help row started, which becomes the web page activity below.
        Intent page = shadowOf(account).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        Toolbar bar = findToolbar(activity.getWindow().getDecorView());
        // The title must equal the help string resource, read through the account activity, so the
        // row's title carries over to the page.
        assertEquals(account.getString(R.string.profile_menu_help), bar.getTitle().toString());
    }

    /** Scrolls the page until the row with the text shows, as a user does before tapping it, and gives the row. */
    private static View scrolledToRow(View root, String text) {
        // FIND_VIEWS_WITH_TEXT matches text case-insensitively and as a substring. The first match
        // is used, and get(0) throws if nothing matches.
        ArrayList<View> labels = new ArrayList<>();
        root.findViewsWithText(labels, text, View.FIND_VIEWS_WITH_TEXT);
        View label = labels.get(0);
        // With immediate set to true, ancestors scroll the label's own bounds into view without
        // animation; idling then lets layout settle.
        label.requestRectangleOnScreen(new Rect(0, 0, label.getWidth(), label.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the parent of the shown text, so the tap lands on the row container around the
        // label.
        return (View) Screen.shown(root, text).getParent();
    }

    /**
     * Same pre-order walk as findWebView: the first Toolbar in layout order, or null.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = findToolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
