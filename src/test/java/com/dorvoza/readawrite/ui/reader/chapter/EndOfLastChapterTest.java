/*
 * Signs a user in, opens chapter c-after-1 in the reader, and drags the reader's pull-up panel
 * upward through the window. It then checks the dialog fragment tagged endOfLastChapterDialog that
 * follows: that there is exactly one, that it is as wide as the activity window, what text it
 * shows, and that its rating and shelf buttons write to the test server's store. Each test calls
 * signIn, openLastChapter, pull and endScreen in that order, and the pull waits until the
 * presenter has a current chapter. Teardown logs out before stopping the server. One test stops
 * ApiServer partway through to check how a failed rating call is handled.
 */
package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.access.ServiceLocator;
import screen.Screen;
import server.ApiServer;
import server.TestServer;
import synonex.EndOfLastChapterDialog;

/**
 * A pull of the reader's panel past the end of an article's last chapter shows the
 * end-of-last-chapter screen once, across the window: the article, its writer, its related novels
 * and the shelf, follow and rating controls; its rating and shelf controls reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EndOfLastChapterTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        ServiceLocator.getUserManager().logout(null);
        TestServer.stop();
    }

    private static void signIn(String token) throws InterruptedException {
        UserManager users = ServiceLocator.getUserManager();
        // Logging out first means a user left over from an earlier test cannot satisfy the
        // LOGGED_IN wait.
        users.logout(null);
        users.loginWithToken(token, null);
        Screen.waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
    }

    private static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        // Only visible text views are collected. Each one ends with a newline, so a check that
        // contains one view's text still matches.
        if (view instanceof TextView && view.isShown()) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** A finger on the reader's pull-up panel draws it up by most of the screen and lets go. */
    static void pull(NewChapterReaderActivity activity) {
        View panel = activity.findViewById(R.id.readerDragView);
        // The drag only makes sense if the panel is on screen, so that is asserted before any
        // touch is sent.
        assertTrue("a user sees the pull-up panel", Screen.seen(panel));
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        // The panel's centre in window coordinates, so the events sent to the decor view land on
        // the panel.
        float x = at[0] + panel.getWidth() / 2f;
        float y = at[1] + panel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 50 px each raise the finger to y minus 250, with a 20 ms looper run after
        // each step so the drag is handled one step at a time. The up event is then sent at that
        // same height.
        for (int step = 1; step <= 5; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - step * 50, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 250, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the panel settles back
    }

    private static NewChapterReaderActivity openLastChapter() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(app, "c-after-1", false, false)).setup().get();
        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        // The pull is sent only after the presenter has loaded the chapter; the drag needs a
        // chapter on screen.
        Screen.waitUntil(() -> reader.getPresenter().getCurrentChapter() != null);
        return activity;
    }

    private static EndOfLastChapterDialog endScreen(NewChapterReaderActivity activity) throws InterruptedException {
        // Waits for the tag to appear. If the wait runs out, the lookup below returns null and
        // assertNotNull reports it.
        Screen.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("endOfLastChapterDialog") != null);
        EndOfLastChapterDialog dialog = (EndOfLastChapterDialog)
                activity.getSupportFragmentManager().findFragmentByTag("endOfLastChapterDialog");
        assertNotNull("the end-of-last-chapter screen shows", dialog);
        return dialog;
    }

    @Test
    public void onePullOnTheLastChapterShowsOneEndScreenWhoseRatingIsKept() throws Exception {
        signIn("login-token-reader-one"); // the writer of After the Lantern, which is on their shelf
        NewChapterReaderActivity activity = openLastChapter();

        pull(activity);
        EndOfLastChapterDialog dialog = endScreen(activity);
        // Counts every fragment with the end-screen tag, so a drag that opened the screen twice
        // fails the check for exactly one.
        int screens = 0;
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if ("endOfLastChapterDialog".equals(shown.getTag())) screens++;
        }
        assertEquals("one pull, one end screen", 1, screens);
        // Compares the dialog window's decor width with the activity window's decor width.
        assertEquals("the screen spans the window", activity.getWindow().getDecorView().getWidth(),
                dialog.requireDialog().getWindow().getDecorView().getWidth());

        View screen = dialog.requireView();
        TextView shelf = screen.findViewById(R.id.eolShelfButton);
        // The related novels and the shelf state arrive separately, so the wait holds until both
        // the related title and the shelf label below are shown.
        Screen.waitUntil(() -> shownText(screen).contains("The Lantern Keeper") && "x2C".contentEquals(shelf.getText()));
        String text = shownText(screen);
        assertTrue(text, text.contains("After the Lantern"));
        assertTrue("the writer's name shows: " + text, text.contains("Reader One"));
        assertTrue("a related novel shows: " + text, text.contains("The Lantern Keeper"));
        assertTrue("the follow control shows: " + text, text.contains("+ m_x0029A_0_004d"));
        assertEquals("the novel is already on the shelf", "x2C", shelf.getText().toString());

        TextView rating = screen.findViewById(R.id.eolRatingButton);
        // The rating button's label before the tap. After the tap the test waits for two things: a
        // ratings row keyed 1001 plus the article id in the server store, and the label changing.
        assertEquals("x4B_0", rating.getText().toString());
        Screen.tap(rating);
        Screen.waitUntil(() -> ApiServer.store().find("ratings", "rating_key", "1001:a-lantern-fic") != null
                && "x4B".contentEquals(rating.getText()));
        JsonObject kept = ApiServer.store().find("ratings", "rating_key", "1001:a-lantern-fic");
        assertNotNull("the server keeps the rating", kept);
        // The stored row must carry rating_id 1 for the single tap.
        assertEquals(1, kept.get("rating_id").getAsInt());
        assertEquals("the screen shows the novel rated", "x4B", rating.getText().toString());
    }

    @Test
    public void aRatingThatDoesNotReachTheServerIsNotShownAsKept() throws Exception {
        signIn("login-token-reader-one");
        NewChapterReaderActivity activity = openLastChapter();
        pull(activity);
        View screen = endScreen(activity).requireView();
        TextView rating = screen.findViewById(R.id.eolRatingButton);
        Screen.waitUntil(() -> shownText(screen).contains("The Lantern Keeper"));

        // With the API server stopped, the rating request cannot succeed. The test waits for the
        // toast text it expects for a failure.
        ApiServer.stop(); // the connection is lost
        Screen.tap(rating);
        Screen.waitUntil(() -> "m_x0029A_0_047c".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the failure is told", "m_x0029A_0_047c", ShadowToast.getTextOfLatestToast());
        // The button must keep its label from before the tap, so a rating the server never got is
        // not shown as kept.
        assertEquals("the novel is not shown rated", "x4B_0", rating.getText().toString());
    }

    @Test
    public void shelfButtonKeepsANovelNotYetOnTheShelf() throws Exception {
        // Signs in as writer two, whose shelf the test expects not to hold the novel yet, so the
        // shelf button starts with a different label.
        signIn("login-token-writer-two");
        NewChapterReaderActivity activity = openLastChapter();

        pull(activity);
        View screen = endScreen(activity).requireView();
        TextView shelf = screen.findViewById(R.id.eolShelfButton);
        Screen.waitUntil(() -> shownText(screen).contains("The Lantern Keeper"));
        assertEquals("BC", shelf.getText().toString());

        Screen.tap(shelf);
        // Waits until the server store holds the shelf entry keyed 1002 plus the article id, and
        // the button shows the label for a novel on the shelf.
        Screen.waitUntil(() -> ApiServer.store().find("shelf_entries", "entry_id", "1002:a-lantern-fic") != null
                && "x2C".contentEquals(shelf.getText()));
        assertNotNull("the novel is on the shelf", ApiServer.store().find("shelf_entries", "entry_id", "1002:a-lantern-fic"));
        assertEquals("x2C", shelf.getText().toString());
    }
}
