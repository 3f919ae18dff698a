/*
 * Covers two ways into the comment write box. From the comment sheet, a signed-in reader types
 * text, adds the first sticker and sends. The comment must then reach the server store with its
 * sticker's URL and show in the sheet with an ImageSpan for that URL. Once the sheet is dismissed,
 * the detail page must count four comments and list the new one. From the toolbar's More menu,
 * sending an empty comment must show the box's prompt as a toast and leave the server's comment
 * count unchanged. View-tree helpers walk the dialogs' windows, and stored() reads the test
 * server's store directly.
 */
package com.dorvoza.readawrite.ui.reader.detail.view.writecomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog;
import com.dorvoza.readawrite.ui.view.button.RawButton;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import comment.CommentRoutes;
import server.ApiServer;
import screen.Screen;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in reader writes a comment with a sticker from the comment sheet of a story's detail page; the server
 * keeps it, the sheet lists it and the page counts it. An empty comment is refused with the write box's prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class WriteCommentTest {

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

    /**
     * Up to 400 rounds of draining the main looper and sleeping 50 ms, about 20 s; it ends without
     * error on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Collects every view of the given type, this one included, in pre-order into the given list
     * and returns that list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), type, into);
        }
        return into;
    }

    /**
     * True when any TextView under root holds text as a substring, whether or not it is visible.
     */
    private static boolean shows(View root, String text) {
        for (TextView t : find(root, TextView.class, new ArrayList<>())) {
            if (String.valueOf(t.getText()).contains(text)) return true;
        }
        return false;
    }

    /**
     * Looks for an ImageSpan whose source equals url in any TextView with spanned text;
     * plain-string texts cannot hold spans and are skipped.
     */
    private static boolean showsImage(View root, String url) {
        for (TextView t : find(root, TextView.class, new ArrayList<>())) {
            if (!(t.getText() instanceof Spanned)) continue;
            for (ImageSpan span : ((Spanned) t.getText()).getSpans(0, t.length(), ImageSpan.class)) {
                if (url.equals(span.getSource())) return true;
            }
        }
        return false;
    }

    /**
     * Scans the store's "comments" rows for one whose comment_text contains text. The sticker
     * check below passes a URL here, so a sticker is expected to be stored inside the comment
     * text.
     */
    private static boolean stored(String text) {
        for (JsonObject row : ApiServer.store().list("comments")) {
            if (row.get("comment_text").getAsString().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void writtenCommentReachesTheServer() throws Exception {
        CommentRoutes.signIn();
        ArticleDetailActivity host = CommentRoutes.openDetail("Comments (3)");
        SeeAllCommentDialog sheet = CommentRoutes.openAllFromDetail(host, "Comments (3)");
        String hint = host.getString(com.dorvoza.readawrite.R.string.add_comment_row_hint);
        List<TextView> writeRow = new ArrayList<>();
        // writeRow is cleared on each poll so it holds only the hits of the latest scan of the
        // sheet, never leftovers from an earlier pass.
        waitFor(() -> {
            writeRow.clear();
            if (sheet.getDialog() == null) return false;
            for (TextView t : find(sheet.getDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
                // The write row is found by its hint, not its text, because it is empty until
                // something is typed.
                if (t.getHint() != null && hint.contentEquals(t.getHint())) writeRow.add(t);
            }
            return !writeRow.isEmpty();
        });
        assertTrue("the sheet offers a write row", !writeRow.isEmpty());
        CommentRoutes.tap(writeRow.get(0));

        // Tapping the write row opens the box in the sheet's child fragment manager under the tag
        // "Comment".
        waitFor(() -> sheet.getChildFragmentManager().findFragmentByTag("Comment") != null);
        WriteCommentDialog box = (WriteCommentDialog) sheet.getChildFragmentManager().findFragmentByTag("Comment");
        assertNotNull("the write box opens", box);
        View boxRoot = box.getDialog().getWindow().getDecorView();
        EditText editor = find(boxRoot, EditText.class, new ArrayList<>()).get(0);
        editor.setText("The lamps are back!");
        // The box's sticker row offers the server's first sticker set; its first sticker is tapped.
        List<ImageView> stickers = new ArrayList<>();
        // The list is not cleared between polls; the loop stops on the first pass that finds any
        // sticker, so only that pass adds to it.
        waitFor(() -> {
            for (ImageView image : find(boxRoot, ImageView.class, new ArrayList<>())) {
                if (image.getId() == com.dorvoza.readawrite.R.id.stickerImage) stickers.add(image);
            }
            return !stickers.isEmpty();
        });
        CommentRoutes.tap(stickers.get(0));
        // Tapping a sticker puts it into the editor as an ImageSpan; exactly one span shows that
        // the single tap added a single sticker.
        assertTrue("the sticker is in the comment", editor.getText().getSpans(0, editor.length(), ImageSpan.class).length == 1);
        String send = host.getString(com.dorvoza.readawrite.R.string.write_comment_send);
        for (RawButton button : find(boxRoot, RawButton.class, new ArrayList<>())) {
            if (send.contentEquals(button.getText())) Screen.tap(button);
        }

        // The server is checked first, then the sheet, because the sheet may list the comment only
        // after the server has it.
        waitFor(() -> stored("The lamps are back!"));
        assertTrue("the server holds the new comment", stored("The lamps are back!"));
        assertTrue("with its sticker", stored(ApiServer.store().fileUrl("stickers/lantern-wave.png")));
        View sheetRoot = sheet.getDialog().getWindow().getDecorView();
        waitFor(() -> shows(sheetRoot, "The lamps are back!"));
        assertTrue("the sheet lists the new comment", shows(sheetRoot, "The lamps are back!"));
        assertTrue("with its sticker", showsImage(sheetRoot, ApiServer.store().fileUrl("stickers/lantern-wave.png")));
        sheet.dismiss();
        // Three comments before plus the new one gives "Comments (4)"; the page is checked only
        // after the sheet is dismissed.
        CommentRoutes.waitUntil(() -> CommentRoutes.detailRow(host, "Comments (4)") != null);
        assertTrue("the page counts the new comment", CommentRoutes.detailRow(host, "Comments (4)") != null);
        assertTrue("and shows it among the newest", CommentRoutes.detailRow(host, "The lamps are back!") != null);
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheBoxMessage() throws Exception {
        CommentRoutes.signIn();
        ArticleDetailActivity host = CommentRoutes.openDetail("Comments (3)");
        // Here the write box is reached from the detail page's toolbar menu instead of the comment
        // sheet.
        Screen.tap(host.findViewById(com.dorvoza.readawrite.R.id.detail_more_menu)); // the toolbar's More
        // The More menu is a PopupWindow, so its content is read from the latest popup shown by
        // the application.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        CommentRoutes.tap(CommentRoutes.find(menu, host.getString(com.dorvoza.readawrite.R.string.article_menu_comment)));
        // On this path the box lives in the activity's fragment manager under the tag
        // "writeCommentDialog", unlike the sheet path's "Comment".
        CommentRoutes.waitUntil(() -> CommentRoutes.root(CommentRoutes.findTagged(host.getSupportFragmentManager(), "writeCommentDialog")) != null);
        View boxRoot = CommentRoutes.root(CommentRoutes.findTagged(host.getSupportFragmentManager(), "writeCommentDialog"));
        // The comment count is taken before sending, so the last assertion can show that the
        // refused send added no row.
        int stored = ApiServer.store().list("comments").size();

        String send = host.getString(com.dorvoza.readawrite.R.string.write_comment_send);
        for (RawButton button : find(boxRoot, RawButton.class, new ArrayList<>())) {
            if (send.contentEquals(button.getText())) Screen.tap(button);
        }
        // The editor is left empty, so the send tap should produce only the prompt toast, read
        // through Robolectric's toast shadow.
        CommentRoutes.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(com.dorvoza.readawrite.R.string.add_comment_text), ShadowToast.getTextOfLatestToast());
        assertEquals("nothing is sent", stored, ApiServer.store().list("comments").size());
    }
}
