/*
 * Opens a story's detail page, taps one comment row and checks that the started intent targets the
 * comment detail activity. The test then runs that activity and checks its text: the comment and
 * its reply must be shown, and an unrelated comment must not. CommentRoutes opens the detail page,
 * and the local helpers poll the main looper and search the view tree.
 */
package com.dorvoza.readawrite.ui.commentdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;

import comment.CommentRoutes;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.TestServer;

/** A comment row of a story's detail page opens the comment detail screen, with the comment and its replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CommentDetailTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Unlike an exact match, this matches any TextView whose text contains the string, and it
     * ignores whether the view is shown.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Polls the condition for at most 400 passes, idling the main looper and sleeping 50 ms each
     * time (about 20 seconds), and returns quietly on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aCommentRowOfTheDetailOpensItWithItsReply() throws Exception {
        ArticleDetailActivity detail = CommentRoutes.openDetail("Comments (3)");
        // The row is looked up again for the tap, after the wait has seen it appear.
        waitUntil(() -> CommentRoutes.detailRow(detail, "The blue lamps gave me chills.") != null);
        CommentRoutes.tap(CommentRoutes.detailRow(detail, "The blue lamps gave me chills."));
        // Robolectric records the started activity instead of launching it, so the recorded intent
        // is checked and then used to build the comment detail screen.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), opened.getComponent().getClassName());

        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, opened).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for the reply's text before the checks.
        waitUntil(() -> shows(root, "Wait for chapter 3!"));

        assertTrue("the comment is shown", shows(root, "The blue lamps gave me chills."));
        assertTrue("its reply is shown", shows(root, "Wait for chapter 3!"));
        assertFalse("another comment is not", shows(root, "Please update soon."));
    }
}
