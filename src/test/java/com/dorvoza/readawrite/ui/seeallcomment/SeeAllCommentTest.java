/*
 * Opens the "see all comments" sheet from a story's detail page or from the reader's menu and
 * checks which comments it lists and in what order. The sheet's text is flattened into a single
 * string: every TextView in its window, in tree order, joined with '|'. Order is then judged by
 * comparing indexOf positions of known comment texts. Separate tests cover the newest-first
 * default, a chapter-only list from the reader, switching to oldest first from the sort popup, and
 * opening a comment's replies.
 */
package com.dorvoza.readawrite.ui.seeallcomment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderViewFragment;

import comment.CommentRoutes;

import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "see all comments" sheet, from a story's detail page or the reader, lists its comments from the web API, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SeeAllCommentTest {

    /**
     * A server is started before and stopped after each test.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** The texts the sheet shows, top to bottom. */
    private static String texts(SeeAllCommentDialog dialog) {
        StringBuilder texts = new StringBuilder();
        // An empty string is returned while the sheet's dialog does not exist yet, so callers can
        // poll without a null check.
        if (dialog.getDialog() != null) collect(dialog.getDialog().getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder into) {
        // The '|' separator keeps two adjacent texts from running together into a false match.
        if (view instanceof TextView) into.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * Polls up to 400 times, about 20 s with its 50 ms sleeps, and returns the final check so
     * callers can assert on it directly.
     */
    private static boolean waitFor(SeeAllCommentDialog dialog, String text) throws InterruptedException {
        for (int i = 0; i < 400 && !texts(dialog).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return texts(dialog).contains(text);
    }

    /** Taps the row of [root] that shows [text] (the view that takes the click, or its nearest parent that does). */
    private static boolean click(View root, String text) {
        // Matches the whole text exactly, so "Sort" would not match a longer label containing it;
        // the first match in tree order is tapped and the search stops there.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            CommentRoutes.tap(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The story's comments, from its detail page's comment footer. */
    private static SeeAllCommentDialog open() throws Exception {
        // The detail page is opened by its "Comments (3)" footer, and the sheet is opened from
        // that same footer.
        return CommentRoutes.openAllFromDetail(CommentRoutes.openDetail("Comments (3)"), "Comments (3)");
    }

    @Test
    public void sheetListsTheStorysCommentsNewestFirst() throws Exception {
        SeeAllCommentDialog dialog = open();

        assertTrue("a comment of the story is listed", waitFor(dialog, "Please update soon."));
        String texts = texts(dialog);
        assertTrue("a chapter comment of the story is listed", texts.contains("The blue lamps gave me chills."));
        assertFalse("another story's comment is not listed", texts.contains("Tom is funny."));
        // Newest first means the latest comment's text comes earliest in the flattened string, and
        // the oldest comes last.
        assertTrue("newest first", texts.indexOf("Nobody could put them out!") < texts.indexOf("Please update soon.")
                && texts.indexOf("Please update soon.") < texts.indexOf("The blue lamps gave me chills."));
    }

    @Test
    public void readersCommentsListThatChaptersComments() throws Exception {
        NewChapterReaderViewFragment reader = CommentRoutes.openReader("c-lantern-1");
        // From the reader, the sheet is a child fragment of the reader fragment tagged
        // "seeAllCommentDialog", and is expected to list only that chapter's comments.
        CommentRoutes.readerMenu(reader, "Comments");
        SeeAllCommentDialog dialog = (SeeAllCommentDialog) reader.getChildFragmentManager().findFragmentByTag("seeAllCommentDialog");

        assertTrue("the chapter's comment is listed", waitFor(dialog, "The blue lamps gave me chills."));
        assertFalse("another chapter's comment is not listed", texts(dialog).contains("Nobody could put them out!"));
        assertFalse("nor the story's own", texts(dialog).contains("Please update soon."));
    }

    @Test
    public void oldestFirstFromTheSortMenu() throws Exception {
        SeeAllCommentDialog dialog = open();
        assertTrue(waitFor(dialog, "Please update soon."));
        String oldest = RuntimeEnvironment.getApplication().getString(R.string.sort_order_ascending);
        assertTrue("the list has a sort button",
                click(dialog.getDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.comment_header_sort)));
        // Idling lets the sort tap's popup be shown before it is read from the application shadow.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the menu offers oldest first", click(menu.getContentView(), oldest));

        // The >= 0 guard is needed because indexOf returns -1 for a missing text, and -1 is below
        // any real position; without it, a sheet still loading would satisfy the order check.
        for (int i = 0; i < 400 && !(texts(dialog).indexOf("The blue lamps gave me chills.") >= 0
                && texts(dialog).indexOf("The blue lamps gave me chills.") < texts(dialog).indexOf("Please update soon.")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String texts = texts(dialog);
        assertTrue("oldest first", texts.indexOf("The blue lamps gave me chills.") >= 0
                && texts.indexOf("The blue lamps gave me chills.") < texts.indexOf("Please update soon.")
                && texts.indexOf("Please update soon.") < texts.indexOf("Nobody could put them out!"));
    }

    @Test
    public void repliesOpenFromTheirRow() throws Exception {
        SeeAllCommentDialog dialog = open();
        assertTrue(waitFor(dialog, "The blue lamps gave me chills."));
        assertFalse("replies start closed", texts(dialog).contains("Wait for chapter 3!"));
        // The replies label is the string resource formatted with a count of 1, matching the
        // single reply this comment has in the fixture.
        String replies = RuntimeEnvironment.getApplication().getString(R.string.comments7_view_replies, 1);
        assertTrue("the comment offers its replies", click(dialog.getDialog().getWindow().getDecorView(), replies));
        assertTrue("its reply is listed", waitFor(dialog, "Wait for chapter 3!"));
    }
}
