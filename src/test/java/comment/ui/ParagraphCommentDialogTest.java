/*
 * Robolectric test of the reader's per-paragraph comment sheets, run on a 400dp-wide, 2000dp-tall
 * screen. It seeds one comment for paragraph 0 in the fake API store, turns lite mode on through
 * reflection, signs in and opens a chapter. It then writes on paragraph 1's sheet, checks that
 * each paragraph's sheet lists only its own comments, and replies on paragraph 0. Sheets are
 * looked up by the tag "paragraphComment" plus the paragraph index, and the write box is the
 * sheet's child fragment tagged "Comment". Teardown resets lite mode before stopping the server.
 */
package comment.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.access.ServiceLocator;

import app.setting.SettingDataSource;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.setting.SettingManager;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderViewFragment;
import com.dorvoza.readawrite.ui.view.button.RawButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import comment.CommentRoutes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;
import screen.Screen;
import server.TestServer;

/** A tap on a paragraph of the reader opens its comment sheet, which lists that paragraph's comments; one written there stays with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ParagraphCommentDialogTest {

    /**
     * Started before every test, ahead of the reader's first requests.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        // The settings store outlives a single test, so lite mode is switched off here; otherwise
        // the flag would carry into later tests.
        setLiteMode(false);
        TestServer.stop();
    }

    /**
     * Polls up to 400 times at 50 ms, about 20 seconds, and returns quietly on timeout. The
     * callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Adds every view of the given type, in pre-order, to the list it was given and returns that
     * same list, so callers pass a fresh list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    /** The text views of the shown sheet [dialog] whose text holds [text]. */
    private static List<TextView> views(DialogFragment dialog, String text) {
        List<TextView> found = new ArrayList<>();
        // An empty list when the sheet was never created or its dialog is gone.
        if (dialog == null || dialog.getDialog() == null) return found;
        for (TextView t : find(dialog.getDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // Substring match, so a row whose text merely contains the phrase counts.
            if (String.valueOf(t.getText()).contains(text)) found.add(t);
        }
        return found;
    }

    /** Lite mode as the app keeps it, in the settings store the app's services made once for the whole run. */
    private static void setLiteMode(boolean on) {
        try {
            // Reaches SettingManager's private field by name; if the field is renamed, the lookup
            // throws at run time.
            java.lang.reflect.Field field = SettingManager.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            ((SettingDataSource) field.get(ServiceLocator.getSettings())).setLiteMode(on);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test, rather than letting it run with the setting
            // unchanged.
            throw new AssertionError(e);
        }
    }

    /** The comment sheet a tap on the reader's paragraph (the row showing text) opens. */
    private static ParagraphCommentDialog open(NewChapterReaderViewFragment reader, String text, int paragraph) throws Exception {
        // Searches the whole activity window, whichever fragment draws the paragraph.
        View root = reader.requireActivity().getWindow().getDecorView();
        waitFor(() -> CommentRoutes.find(root, text) != null);
        // CommentRoutes.tap climbs from the text view to its nearest ancestor that has a click
        // listener.
        CommentRoutes.tap(CommentRoutes.find(root, text));
        // Paragraph 1, for example, gives the tag "paragraphComment1".
        String tag = "paragraphComment" + paragraph;
        // Waits until the tagged fragment exists and has a dialog window, because root returns
        // null until then.
        waitFor(() -> CommentRoutes.root(reader.requireActivity().getSupportFragmentManager().findFragmentByTag(tag)) != null);
        return (ParagraphCommentDialog) reader.requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void send(DialogFragment sheet, String text) throws Exception {
        // The write box appears as the sheet's child fragment only after the write or reply button
        // is tapped.
        waitFor(() -> sheet.getChildFragmentManager().findFragmentByTag("Comment") != null);
        DialogFragment box = (DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("Comment");
        // Types into the box's first EditText directly with setText.
        find(box.getDialog().getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText(text);
        String send = box.getString(R.string.write_comment_send);
        // Taps every RawButton whose text equals the send string; contentEquals compares against
        // the CharSequence.
        for (RawButton button : find(box.getDialog().getWindow().getDecorView(), RawButton.class, new ArrayList<>())) {
            if (send.contentEquals(button.getText())) Screen.tap(button);
        }
    }

    @Test
    public void aParagraphOfTheReaderListsOnlyItsOwnComments() throws Exception {
        // A comment shaped like the server's rows: paragraph_index 0 ties it to the first
        // paragraph, and it starts with an empty reply list.
        JsonObject first = new JsonObject();
        first.addProperty("comment_id", "cm-p0");
        first.addProperty("article_guid", "a-lantern");
        first.addProperty("chapter_guid", "c-lantern-1");
        first.addProperty("paragraph_index", 0);
        first.addProperty("user_id", "1003");
        first.addProperty("display_name", "Young Reader");
        first.addProperty("comment_text", "Forty years of lamps!");
        first.addProperty("create_date", "2024-03-04 08:00:00");
        first.add("reply_list", new JsonArray());
        // Stored under its comment_id before the reader opens, so the reader's requests can
        // already find it.
        ApiServer.store().put("comments", "comment_id", first);
        // Switched on before the reader opens.
        setLiteMode(true);
        CommentRoutes.signIn();
        NewChapterReaderViewFragment reader = CommentRoutes.openReader("c-lantern-1");

        // Index 1 is the second paragraph's text.
        ParagraphCommentDialog second = open(reader, "Tonight the flame leaned toward her.", 1);
        Screen.tap(second.getDialog().findViewById(R.id.writeCommentButton)); // the sheet's write button
        send(second, "Who lit them again?");
        // Waits for the posted comment to be listed in the open sheet.
        waitFor(() -> !views(second, "Who lit them again?").isEmpty());
        assertTrue("the new comment lists under its paragraph", !views(second, "Who lit them again?").isEmpty());
        // assertFalse on a negated emptiness check: the paragraph 0 comment must be absent here.
        assertFalse("another paragraph's comment is not listed", !views(second, "Forty years of lamps!").isEmpty());
        // Closed before paragraph 0 is tapped.
        second.dismiss();

        // This sheet's only comment comes from the seeded store row.
        ParagraphCommentDialog firstSheet = open(reader, "The lantern keeper lit the first lamp", 0);
        waitFor(() -> !views(firstSheet, "Forty years of lamps!").isEmpty());
        assertTrue("paragraph 0 lists its own comment", !views(firstSheet, "Forty years of lamps!").isEmpty());
        assertFalse("and not the one of paragraph 1", !views(firstSheet, "Who lit them again?").isEmpty());

        // The comment text's parent is its row, so the reply button is taken from that row rather
        // than the whole sheet.
        Screen.tap(((View) views(firstSheet, "Forty years of lamps!").get(0).getParent()).findViewById(R.id.commentRowReply));
        // A reply goes through the same "Comment" box as a new comment.
        send(firstSheet, "Me too.");
        waitFor(() -> !views(firstSheet, "Me too.").isEmpty());
        assertTrue("a reply to a paragraph comment lists under it", !views(firstSheet, "Me too.").isEmpty());
    }
}
