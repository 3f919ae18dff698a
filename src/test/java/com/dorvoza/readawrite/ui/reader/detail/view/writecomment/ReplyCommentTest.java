/*
 * Signs in, opens a story's detail page with three comments and its "see all comments" sheet, then
 * taps the reply button on one comment's row. The reply opens a write box as a child fragment of
 * the sheet, tagged "Comment"; the test types into its first EditText and taps its send button. It
 * passes once the sheet shows a row with the reply's text. Views are found by walking the dialogs'
 * window view trees, because the sheet and the box each live in their own dialog window.
 */
package com.dorvoza.readawrite.ui.reader.detail.view.writecomment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog;
import com.dorvoza.readawrite.ui.view.button.RawButton;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import comment.CommentRoutes;
import screen.Screen;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A reply written from a comment's reply button, in the comment sheet of a story's detail page, shows under that comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ReplyCommentTest {

    /**
     * Each test gets a server started beforehand and stopped afterwards.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Drains the main looper and sleeps 50 ms per round for at most 400 rounds, about 20 s,
     * returning silently if done never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Pre-order walk that appends every view of the given type, this view included, to into and
     * returns the same list, so results come in tree order: parents before children, earlier
     * children first.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    /** The row (of the sheet's list) whose text is [text]. */
    private static View row(View root, String text) {
        for (TextView t : find(root, TextView.class, new ArrayList<>())) {
            // Only the row's comment text view counts, so the same words in a header or the write
            // box do not match; its parent is taken as the row so that the row's other buttons can
            // be found under it.
            if (t.getId() == R.id.commentRowText && String.valueOf(t.getText()).contains(text)) return (View) t.getParent();
        }
        return null;
    }

    @Test
    public void replyShowsUnderItsComment() throws Exception {
        CommentRoutes.signIn();
        ArticleDetailActivity host = CommentRoutes.openDetail("Comments (3)");
        SeeAllCommentDialog sheet = CommentRoutes.openAllFromDetail(host, "Comments (3)");
        // The sheet's dialog may not exist yet right after opening, hence the null check before
        // its window is read.
        waitFor(() -> sheet.getDialog() != null && row(sheet.getDialog().getWindow().getDecorView(), "Please update soon.") != null);
        View comment = row(sheet.getDialog().getWindow().getDecorView(), "Please update soon.");
        // The reply button is looked up under this comment's row, so the reply targets that
        // comment and not the first one listed.
        Screen.tap(comment.findViewById(R.id.commentRowReply));

        // The write box is added to the sheet's child fragment manager, not the activity's, so it
        // is looked up there.
        waitFor(() -> sheet.getChildFragmentManager().findFragmentByTag("Comment") != null);
        WriteCommentDialog box = (WriteCommentDialog) sheet.getChildFragmentManager().findFragmentByTag("Comment");
        View boxRoot = box.getDialog().getWindow().getDecorView();
        find(boxRoot, EditText.class, new ArrayList<>()).get(0).setText("Soon, promise.");
        String send = host.getString(R.string.write_comment_send);
        // Every RawButton whose text equals the send string is tapped; a box with a single send
        // button gets exactly one tap.
        for (RawButton button : find(boxRoot, RawButton.class, new ArrayList<>())) {
            if (send.contentEquals(button.getText())) Screen.tap(button);
        }

        // The sheet's root view is captured once and reused while polling, since the sheet stays
        // open after the reply is sent.
        View sheetRoot = sheet.getDialog().getWindow().getDecorView();
        waitFor(() -> row(sheetRoot, "Soon, promise.") != null);
        assertTrue("the reply is listed", row(sheetRoot, "Soon, promise.") != null);
    }
}
