package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.Config;

import server.TestServer;

/** Job 9: a chat-novel chapter's messages show who says them by the article's character names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatChapterCharactersTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    /** Whether a shown text view reads exactly this text. */
    private static boolean showsExactly(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsExactly(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void chatChapterShowsCharacterNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-letters-1", false, false);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 50 && !showsExactly(root, "Depends who you want."); i++) idle();
        assertTrue("the reply shows", showsExactly(root, "Depends who you want."));
        assertTrue("the first speaker shows by name", showsExactly(root, "Nina"));
        assertTrue("the second speaker shows by name", showsExactly(root, "Tom"));
        assertFalse("no speaker shows by its id", showsExactly(root, "1") || showsExactly(root, "2"));
    }
}
