/*
 * Exercises reader one going from chapter to chapter of the lantern novel: pulling past a
 * chapter's end, a locked and priced chapter, resuming a novel, and the table of contents. Every
 * test logs in the same way and opens the reader from a chapter or article guid. It then polls the
 * reader's text, gathered from the WebView's last loaded data and from the shown TextViews.
 * Purchases, chapters and reading history are changed directly in the server store before a test
 * opens the reader. Afterwards the store is checked for reading-history and order rows, and the
 * fragment tagged "NewChapterReaderViewFragment" is asked for the presenter's state.
 */
package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import app.access.ServiceLocator;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * A pull of the panel goes on to the next chapter once (its reading place is saved to the
 * history), and a priced chapter the reader has not bought stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterNavigationTest {

    @Before
    public void signIn() throws Exception {
        // Starts the server first, because the token login below needs it, and then waits until
        // the user is logged in.
        TestServer.start();
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
    }

    @After
    public void stopServer() {
        // Logs out before the server stops, so the next test starts with no user.
        ServiceLocator.getUserManager().logout(null);
        TestServer.stop();
    }

    /**
     * Polls with looper idles and 50 ms sleeps, for up to 400 rounds, and returns silently on
     * timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A WebView contributes only the data of its last loadDataWithBaseURL call, or "" if it had
     * none, and its children are not searched. Each shown TextView adds its text plus a newline,
     * and ViewGroups are searched in child order.
     */
    private static String pageText(View view) {
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            return data == null ? "" : data.data;
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(pageText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static NewChapterReaderActivity open(String chapterGuid) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(app, chapterGuid, false, false)).setup().get();
    }

    /** Reader one has bought chapter 2 (5 coins). */
    private static void buyChapterTwo() {
        JsonObject bought = new JsonObject();
        // The entry id joins user id 1001 and the chapter guid with a colon. The tests below look
        // the row up by this same key.
        bought.addProperty("entry_id", "1001:c-lantern-2");
        bought.addProperty("user_id", "1001");
        bought.addProperty("chapter_guid", "c-lantern-2");
        ApiServer.store().put("purchases", "entry_id", bought);
    }

    @Test
    public void nextChapterOpensTheFollowingChapterAndSavesTheReadingPlace() throws Exception {
        buyChapterTwo();
        NewChapterReaderActivity activity = open("c-lantern-1");
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> pageText(root).contains("The lantern keeper lit the first lamp"));

        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        // The pull comes only after chapter 1's text has shown, so it acts on a loaded chapter.
        EndOfLastChapterTest.pull(activity); // the reader pulls the panel up past the chapter's end
        waitUntil(() -> pageText(root).contains("By morning every lamp in town burned blue."));
        // Runs a further second of looper time after chapter 2 shows. This lets a second move past
        // chapter 2, if it were to happen, take place before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertTrue(pageText(root), pageText(root).contains("By morning every lamp in town burned blue."));
        assertEquals("c-lantern-2", reader.getPresenter().getCurrentChapter().getChapterGuid());
        assertNull("one pull goes on once: not past chapter 2, the last",
                activity.getSupportFragmentManager().findFragmentByTag("endOfLastChapterDialog"));
        // The history row is keyed by reader and chapter, and its article guid ties it to the
        // novel.
        JsonObject read = ApiServer.store().find("reading_history", "entry_id", "1001:c-lantern-1");
        assertNotNull("the chapter left is in the reading history", read);
        assertEquals("a-lantern", read.get("article_guid").getAsString());
    }

    @Test
    public void chapterNotBoughtStaysLocked() throws Exception {
        // This test does not call buyChapterTwo, so the store gets no purchase row for chapter 2
        // here.
        NewChapterReaderActivity activity = open("c-lantern-2");
        View root = activity.getWindow().getDecorView();
        // The lock text is read from the app's string resource, so the check does not depend on a
        // fixed wording.
        String locked = activity.getString(com.dorvoza.readawrite.R.string.reader_chapter_locked);
        waitUntil(() -> pageText(root).contains(locked));

        assertTrue("the lock row shows", pageText(root).contains(locked));
        // Chapter 2's text must not be in the page at all while it is locked.
        assertTrue(pageText(root).indexOf("By morning") < 0);
        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        assertTrue(reader.getPresenter().isChapterLocked());
        assertTrue("the lock row shows the price", pageText(root).contains("Price: 5"));

        Screen.tap(activity.findViewById(com.dorvoza.readawrite.R.id.readerItemLockBuy)); // the reader buys it
        // Waits for both the buy order and the top-up dialog, since either may appear first.
        waitUntil(() -> buyOrder() != null && activity.getSupportFragmentManager().findFragmentByTag("NotEnoughCoinDialog") != null);
        // The order's request carries the chapter guid as the first product id.
        assertEquals("c-lantern-2", buyOrder().getAsJsonObject("request").getAsJsonArray("product_id_list").get(0).getAsString());
        assertEquals("nothing is paid", 0, buyOrder().get("is_paid").getAsInt());
        assertNotNull("the reader is sent to top up", activity.getSupportFragmentManager().findFragmentByTag("NotEnoughCoinDialog"));
        assertTrue("the chapter stays locked", reader.getPresenter().isChapterLocked());
        // No purchase row for the chapter is written by the failed buy.
        assertNull(ApiServer.store().find("purchases", "entry_id", "1001:c-lantern-2"));
    }

    /**
     * Returns the first order whose method is the coin purchase call, or null if there is none.
     * Other orders in the store are skipped.
     */
    private static JsonObject buyOrder() {
        for (JsonObject order : ApiServer.store().list("orders")) {
            if ("userRequestBuyProductViaMebCoin".equals(order.get("method").getAsString())) return order;
        }
        return null;
    }

    @Test
    public void novelOpenedAloneGoesOnWithTheChapterLastReadElseTheFirst() throws Exception {
        // Empties the reading history, so that opening the novel falls back to its first chapter.
        ApiServer.store().replaceList("reading_history", new java.util.ArrayList<>());
        buyChapterTwo();
        Application app = RuntimeEnvironment.getApplication();

        // Nothing read yet: the novel opens at its first chapter.
        NewChapterReaderActivity.Companion.start(app, "a-lantern", true); // as the shelf's resume row opens it
        org.robolectric.android.controller.ActivityController<NewChapterReaderActivity> first =
                Robolectric.buildActivity(NewChapterReaderActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View root = first.get().getWindow().getDecorView();
        waitUntil(() -> pageText(root).contains("The lantern keeper lit the first lamp"));
        assertTrue(pageText(root), pageText(root).contains("The lantern keeper lit the first lamp"));

        // The Next button is used here, where the earlier test pulls the panel.
        Screen.tap(first.get().findViewById(com.dorvoza.readawrite.R.id.readerNextButton));
        waitUntil(() -> pageText(root).contains("By morning every lamp in town burned blue."));
        // Runs the lifecycle through destroy, and the history row for chapter 2 is then polled
        // for, because the reading place is only expected once the reader has left.
        first.pause().stop().destroy(); // the reader leaves in chapter 2
        waitUntil(() -> ApiServer.store().find("reading_history", "entry_id", "1001:c-lantern-2") != null);
        assertNotNull("the chapter left is in the reading history", ApiServer.store().find("reading_history", "entry_id", "1001:c-lantern-2"));

        // The same start call as before now resumes at chapter 2, the chapter last read.
        NewChapterReaderActivity.Companion.start(app, "a-lantern", true);
        NewChapterReaderActivity again = Robolectric.buildActivity(NewChapterReaderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View page = again.getWindow().getDecorView();
        waitUntil(() -> pageText(page).contains("By morning every lamp in town burned blue."));
        assertTrue("the chapter last read", pageText(page).contains("By morning every lamp in town burned blue."));
    }

    /**
     * The reader's More → Table of contents lists the story's chapters, the one read marked; a picked
     * chapter shows, and its Next chapter goes on to the third (published, priced, not bought: locked).
     */
    @Test
    public void tableOfContentsFromTheMoreMenuOpensAPickedChapter() throws Exception {
        buyChapterTwo();
        JsonObject third = ApiServer.store().find("chapters", "chapter_guid", "c-lantern-3");
        // Changes the third chapter's status and price in the store before the reader opens, so
        // that it shows as the locked, priced chapter the test expects.
        third.addProperty("status", 1);
        third.addProperty("baht_price", 7);
        ApiServer.store().put("chapters", "chapter_guid", third);
        // Replaces every purchase with only the chapter 2 row, so chapter 3 has no purchase.
        ApiServer.store().replaceList("purchases", java.util.Collections.singletonList(
                ApiServer.store().find("purchases", "entry_id", "1001:c-lantern-2")));
        NewChapterReaderActivity activity = open("c-lantern-1");
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> pageText(root).contains("The lantern keeper lit the first lamp"));

        Screen.tap(activity.findViewById(com.dorvoza.readawrite.R.id.readerMoreButton));
        // The More button opens a popup, and the menu row is found inside that popup's content
        // view.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        comment.CommentRoutes.tap(comment.CommentRoutes.find(menu.getContentView(), "Table of contents"));
        // Waits for an AlertDialog whose list has at least two rows, since the list may fill after
        // the dialog shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() >= 2);
        ListView chapters = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Chapter 1", chapters.getItemAtPosition(0));
        assertEquals("Chapter 2", chapters.getItemAtPosition(1));
        // Row 0, chapter 1, is checked because that is the chapter open at the time.
        assertEquals("the chapter read is marked", 0, chapters.getCheckedItemPosition());

        // Picking the row swaps the chapter in the same activity. The fragment is looked up after
        // the swap to check its presenter.
        comment.CommentRoutes.tapRow(comment.CommentRoutes.find(chapters, "Chapter 2"));
        waitUntil(() -> pageText(root).contains("By morning every lamp in town burned blue."));
        assertTrue(pageText(root), pageText(root).contains("By morning every lamp in town burned blue."));
        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        assertEquals("c-lantern-2", reader.getPresenter().getCurrentChapter().getChapterGuid());

        // From chapter 2, Next goes to chapter 3, which has no purchase and so shows the lock row
        // with price 7.
        Screen.tap(activity.findViewById(com.dorvoza.readawrite.R.id.readerNextButton));
        String locked = activity.getString(com.dorvoza.readawrite.R.string.reader_chapter_locked);
        waitUntil(() -> pageText(root).contains(locked));
        assertEquals("c-lantern-3", reader.getPresenter().getCurrentChapter().getChapterGuid());
        assertTrue("the lock row shows the price", pageText(root).contains("Price: 7"));
        assertTrue(Screen.seen(activity.findViewById(com.dorvoza.readawrite.R.id.readerItemLockBuy)));
    }
}
