/*
 * Opens chat chapters in the reader against the test server and checks that their messages and
 * their speakers' names show as visible text views. One test opens published chapter c-letters-1
 * without signing in. The other signs in with a writer's token, waits until the user has loaded,
 * and opens c-letters-2 with the intent's fourth argument set to true. Both tests poll with idle
 * until the text they wait for shows, then assert on it.
 */
package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.access.ServiceLocator;
import server.TestServer;

/** A chat-novel chapter opened in the reader shows its messages, as the chat editor saved them, with their speakers' names. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterReaderTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static void idle() throws InterruptedException {
        // Twenty looper rounds with 20 ms sleeps give background loading time to post its results
        // to the main thread.
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    private static boolean showsText(View view, String text) {
        // A matching TextView counts only if it is actually visible on screen, not just present in
        // the tree.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void chatChapterShowsItsMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-letters-1", false, false);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        // Polls for the reply for at most 50 idle calls; both messages are then checked, and a
        // timeout surfaces as a failed assertion.
        for (int i = 0; i < 50 && !showsText(root, "Depends who you want."); i++) idle();
        assertTrue("the first message shows", showsText(root, "Is this the right number?"));
        assertTrue("the reply shows", showsText(root, "Depends who you want."));
        // Each name must be visible somewhere in the tree; showsText does not tie a name to a
        // particular message.
        assertTrue("the speakers show by the article's character names", showsText(root, "Nina") && showsText(root, "Tom"));
    }

    /** The writer's preview of an unpublished chat chapter reads their own copy with the article's characters (ChapterContentLoader). */
    @Test
    public void writersPreviewShowsTheirChatChapter() throws Exception {
        // Logging in finishes in the background, so the loop runs up to 400 idle calls until
        // getUser is no longer null.
        ServiceLocator.getUserManager().loginWithToken("login-token-writer-two", null);
        for (int i = 0; i < 400 && ServiceLocator.getUserManager().getUser() == null; i++) idle();
        Application app = RuntimeEnvironment.getApplication();
        // The last argument is true here, unlike the published-chapter test, and the chapter is
        // c-letters-2.
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-letters-2", false, true);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 50 && !showsText(root, "Same time tomorrow?"); i++) idle();
        assertTrue("the draft chapter's message shows", showsText(root, "Same time tomorrow?"));
        assertTrue("its speaker shows by the character's name", showsText(root, "Tom"));
    }
}
