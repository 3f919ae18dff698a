/*
 * Exercises bookmarks against the test server in two ways: directly through the bookmark service,
 * and through the UI from the chapter reader to the My reading tab. The service test logs in by
 * token, adds a bookmark, searches fiction bookmarks, removes one and compares the server's stored
 * bookmark records. The UI test taps the reader's bookmark button, then opens the main activity
 * and switches to the bookmarks page. It draws frames so the page's slide-in finishes, then checks
 * that tapping the listed row starts the reader on the same chapter. Both tests poll the main
 * looper until asynchronous results land.
 */
package bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import app.access.ResultCallback;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderViewFragment;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.BookmarkChapterData;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * A bookmarked chapter is listed among the user's bookmarks (and on the my-reading tab's
 * bookmarks page, from the reader's bookmark button); a removed one leaves them on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Polls the condition for at most 400 passes, idling the main looper and sleeping 50 ms each
     * time (about 20 seconds). It returns quietly on timeout, leaving the asserts to fail.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Returns a callback that sets done[0] on success and ignores failure. The one-element array
     * lets the anonymous class change a value that the caller's wait condition reads. On failure
     * the flag stays false and the wait runs out its limit.
     */
    private static ResultCallback<Object> flag(boolean[] done) {
        return new ResultCallback<Object>() {
            public void onSuccess(Object data) { done[0] = true; }
            public void onFailure(int code, String message, Throwable t) { }
        };
    }

    @Test
    public void addedBookmarkIsListedAndRemovedOneIsGone() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        BookmarkService bookmarks = ServiceLocator.getBookmarkService();

        boolean[] added = {false};
        bookmarks.addBookmark("c-lantern-3", flag(added));
        // Waits for both the success callback and the service's local bookmark state, since the
        // assert below reads the local state.
        waitUntil(() -> added[0] && bookmarks.isBookmarked("c-lantern-3"));
        assertTrue("the reader shows the chapter as bookmarked", bookmarks.isBookmarked("c-lantern-3"));

        List<String> titles = new ArrayList<>();
        // Searches fiction bookmarks on page 1, and the callback adds each chapter title. Two
        // titles are expected: the chapter just added and one the server already had bookmarked.
        bookmarks.searchBookmarks(ArticleSpecies.FICTION, 1, new BookmarkSearchCallback() {
            public void onSuccess(int count, List<? extends BookmarkChapterData> chapters) {
                for (BookmarkChapterData chapter : chapters) titles.add(chapter.getChapterTitle());
            }
            public void onFailure(int code, String failureDescription, Throwable error) { }
        });
        waitUntil(() -> titles.size() == 2);
        assertTrue(titles.contains("Chapter 2"));
        assertTrue(titles.contains("Chapter 3"));

        boolean[] removed = {false};
        bookmarks.removeBookmarks(Collections.singletonList("c-lantern-2"), flag(removed));
        waitUntil(() -> removed[0] && !bookmarks.isBookmarked("c-lantern-2"));
        // After the removal, the server's bookmark records must shrink to the single c-lantern-3
        // entry.
        List<JsonObject> left = ApiServer.store().list("bookmarks");
        assertEquals(1, left.size());
        assertEquals("c-lantern-3", left.get(0).get("chapter_guid").getAsString());
        assertTrue(!bookmarks.isBookmarked("c-lantern-2"));
    }

    /**
     * The screen as time passes, each frame drawn (the host draws none of its own), so a page that
     * slides in comes to rest.
     */
    private static void frames(View root) {
        // Draws into an offscreen bitmap the size of the root, so the root must already be laid
        // out; a zero width or height makes createBitmap throw.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty frames of 16 ms each advance the looper clock by 960 ms, roughly one second of
        // animation.
        for (int i = 0; i < 60; i++) {
            root.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void chapterBookmarkedInTheReaderIsListedInMyReading() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        Application app = RuntimeEnvironment.getApplication();
        NewChapterReaderActivity reader = Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false)).setup().get();
        NewChapterReaderViewFragment fragment = (NewChapterReaderViewFragment)
                reader.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        // Waits until the presenter has a current chapter before looking for the bookmark button.
        waitUntil(() -> fragment.getPresenter().getCurrentChapter() != null);

        View bookmark = reader.findViewById(R.id.readerBookmarkButton);
        assertNotNull("the button shows its word", Screen.shown((View) bookmark.getParent(), "Bookmark"));
        Screen.tap(bookmark); // the reader bookmarks the chapter
        // The button's selected state shows the bookmark; the server must then hold a bookmark
        // whose entry_id is 1001:c-lantern-1.
        waitUntil(() -> bookmark.isSelected());
        assertTrue("the chapter shows as bookmarked", bookmark.isSelected());
        assertNotNull(ApiServer.store().find("bookmarks", "entry_id", "1001:c-lantern-1"));

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Screen.tap(main.findViewById(R.id.bottomNavigation).findViewById(R.id.action_reading)); // the My reading tab
        View root = main.getWindow().getDecorView();
        waitUntil(() -> Screen.shown(root, "ที่คั่นหน้า") != null);
        // The tap goes to the label's parent view, the tab itself, not to the label's text view.
        Screen.tap((View) Screen.shown(root, "ที่คั่นหน้า").getParent()); // the Bookmarks tab
        frames(root); // its page slides in
        // The row is found by its text: the novel title and the chapter title on two lines.
        waitUntil(() -> Screen.shown(root, "The Lantern Keeper\nChapter 1") != null);
        View row = Screen.shown(root, "The Lantern Keeper\nChapter 1");
        assertNotNull("the bookmarked chapter is listed", row);

        Screen.tap(row);
        // Robolectric records the activity started from the application instead of launching it,
        // so the test reads the intent's target class and chapterGuid extra.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewChapterReaderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c-lantern-1", opened.getStringExtra("chapterGuid"));
    }
}
