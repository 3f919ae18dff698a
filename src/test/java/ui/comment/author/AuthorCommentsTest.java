/*
 * Opens writer 1002's publisher page as reader one against a local test server and checks its
 * comments tab, the fragment tagged publisherComments. Before the page opens, a page comment is
 * written straight into the server's comments table, and each test waits for its text to appear in
 * the tab. One test replies to that comment and then writes a new one, and reads the server rows
 * to tell the reply from the page's own comment. Another test opens the write box from the sticker
 * button and reports the comment through its menu's Report sheet.
 */
package ui.comment.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity;
import com.google.gson.JsonObject;

import comment.CommentRoutes;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ApiServer;
import screen.Screen;
import server.TestServer;

/** The comments tab of an author's page lists the comments left on that page; a page comment after a reply stays the page's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class AuthorCommentsTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Searches the whole subtree for a TextView whose text contains the given text. Unlike
     * Screen.shown, it accepts part of a text and views that cannot be seen, so it can also probe
     * for markup left in a comment.
     */
    private static boolean shows(View view, String text) {
        if (view == null) return false;
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The view of the page's comment tab, once it is there. */
    private static View tabView(PublisherPageActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("publisherComments");
        // Returns null until the fragment has been added and has made its view; shows treats null
        // as false, so waits on the tab keep looping instead of failing.
        return tab == null ? null : tab.getView();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A comment of a reader on the page of writer 1002. */
    private static void putPageComment() {
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", "cm-page-1002");
        comment.addProperty("article_guid", "publisher-intro-1002");
        comment.addProperty("user_id", "1003");
        comment.addProperty("display_name", "Young Reader");
        // The text carries HTML markup; the first test checks that the tab shows the words without
        // the <p tag.
        comment.addProperty("comment_text", "<p dir=\"ltr\">Waiting for your next series!</p>");
        comment.addProperty("like_count", 0);
        comment.addProperty("create_date", "2024-02-01 10:00:00");
        ApiServer.store().put("comments", "comment_id", comment);
    }

    @Test
    public void aReadersCommentOnThePageIsListed() throws Exception {
        putPageComment();
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        // Reader one is signed out and back in with its token, and the wait covers the
        // asynchronous login before the page opens.
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Intent intent = PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002);
        PublisherPageActivity activity = Robolectric.buildActivity(PublisherPageActivity.class, intent).setup().get();
        waitUntil(() -> shows(tabView(activity), "Waiting for your next series!"));

        View tab = tabView(activity);
        assertTrue("the comment is listed", shows(tab, "Waiting for your next series!"));
        assertTrue("its text shows without its markup", !shows(tab, "<p"));
    }

    /** The first view of [type] under [view] (with the hint [hint], when given). */
    private static View first(View view, Class<? extends View> type, String hint) {
        // A view matches when it is of the given type and, if a hint is given, the string of its
        // hint equals that hint. The hint branch casts to TextView, and every caller here passes a
        // TextView type. The search is depth first, taking children in order.
        if (type.isInstance(view) && (hint == null || hint.equals(String.valueOf(((TextView) view).getHint())))) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type, hint);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the write box now open on the page, sent with its Send button. */
    private static void send(PublisherPageActivity activity, String text) throws InterruptedException {
        // The write box is the fragment tagged Comment, and CommentRoutes.root gives its view. The
        // box opens after a tap, so the test waits for it.
        waitUntil(() -> CommentRoutes.root(CommentRoutes.findTagged(activity.getSupportFragmentManager(), "Comment")) != null);
        View box = CommentRoutes.root(CommentRoutes.findTagged(activity.getSupportFragmentManager(), "Comment"));
        ((EditText) first(box, EditText.class, null)).setText(text);
        CommentRoutes.tap(CommentRoutes.find(box, activity.getString(R.string.write_comment_send)));
        // Waiting for the box's fragment to go away means the comment was sent, and the next step
        // starts with no box open.
        waitUntil(() -> CommentRoutes.findTagged(activity.getSupportFragmentManager(), "Comment") == null);
    }

    /** Writer 1002's page, signed in as reader one, once its comment tab lists the reader's comment. */
    private static PublisherPageActivity openPageWithComment() throws InterruptedException {
        putPageComment();
        CommentRoutes.signIn();
        PublisherPageActivity activity = Robolectric.buildActivity(PublisherPageActivity.class,
                PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002)).setup().get();
        waitUntil(() -> shows(tabView(activity), "Waiting for your next series!"));
        return activity;
    }

    @Test
    public void aPageCommentAfterAReplyIsNoReply() throws Exception {
        PublisherPageActivity activity = openPageWithComment();

        // The reply button sits in the same row as the comment's text view, so it is looked up
        // from that text view's parent.
        Screen.tap(((View) CommentRoutes.find(tabView(activity), "Waiting for your next series!").getParent())
                .findViewById(R.id.commentRowReply));
        send(activity, "Thank you!");
        // With the reply box closed, the write row, found by its hint, opens a box for a new
        // comment on the page.
        CommentRoutes.tap(first(tabView(activity), TextView.class, activity.getString(R.string.add_comment_row_hint))); // the write row
        send(activity, "New chapter on Friday.");
        waitUntil(() -> shows(tabView(activity), "New chapter on Friday."));

        JsonObject replied = ApiServer.store().find("comments", "comment_id", "cm-page-1002");
        // The reply is stored inside the page comment's own reply_list, which must hold exactly
        // one entry.
        assertEquals("the reply went to the comment", 1, replied.getAsJsonArray("reply_list").size());
        boolean pageComment = false;
        // Scans every comments row. The flag ends true when any row has the new text and belongs
        // to the page's article_guid, publisher-intro-1002.
        for (JsonObject row : ApiServer.store().list("comments")) {
            pageComment |= row.get("comment_text").getAsString().contains("New chapter on Friday.")
                    && "publisher-intro-1002".equals(row.get("article_guid").getAsString());
        }
        assertTrue("the next comment is the page's own", pageComment);
        assertTrue("the page lists it", shows(tabView(activity), "New chapter on Friday."));
        // Two comments are counted: the reader's page comment and the new one. The reply, kept
        // inside reply_list, is not counted.
        assertTrue("and counts it", shows(tabView(activity), activity.getString(R.string.comment_header_count, 2)));
    }

    /** The add row's Sticker opens the write box on the stickers; a comment's More opens its menu, whose Report the server keeps. */
    @Test
    public void stickerOpensTheWriteBoxAndMoreReportsAComment() throws Exception {
        PublisherPageActivity activity = openPageWithComment();

        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger taps, as on a phone: no field takes the focus by itself
        Screen.tap(tabView(activity).findViewById(R.id.addCommentSticker));
        waitUntil(() -> {
            View box = CommentRoutes.root(CommentRoutes.findTagged(activity.getSupportFragmentManager(), "Comment"));
            // The wait ends only when the box is open and its sticker container can be seen, not
            // merely when it exists.
            return box != null && Screen.seen(box.findViewById(R.id.stickerContainer));
        });
        View box = CommentRoutes.root(CommentRoutes.findTagged(activity.getSupportFragmentManager(), "Comment"));
        assertTrue("the box opens on the stickers", box != null && Screen.seen(box.findViewById(R.id.stickerContainer)));
        ((DialogFragment) CommentRoutes.findTagged(activity.getSupportFragmentManager(), "Comment")).getDialog().onBackPressed();
        // After the back press on the dialog closes the box, this wait lets its fragment leave
        // before the comment's menu is used.
        waitUntil(() -> CommentRoutes.findTagged(activity.getSupportFragmentManager(), "Comment") == null);

        Screen.tap(((View) CommentRoutes.find(tabView(activity), "Waiting for your next series!").getParent())
                .findViewById(R.id.commentRowMenu));
        // The comment's menu is a PopupWindow, so it is found as the application's latest popup
        // rather than in the page's view tree.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the comment's menu opens", menu != null && menu.isShowing());
        CommentRoutes.tap(CommentRoutes.find(menu.getContentView(), "Report"));
        waitUntil(() -> CommentRoutes.root(CommentRoutes.findTagged(activity.getSupportFragmentManager(), "reportDialog")) != null);
        View sheet = CommentRoutes.root(CommentRoutes.findTagged(activity.getSupportFragmentManager(), "reportDialog"));
        // A reason is picked and the sheet's send button is fetched first. Then the description
        // field, found by its hint, is filled in before send is tapped.
        CommentRoutes.pickReason(sheet, "Spam or advertising");
        View send = CommentRoutes.reportSend(sheet);
        CommentRoutes.hinted(sheet, activity.getString(R.string.report_description_hint)).setText("Links to a shop");
        Screen.tap(send);
        // The report reaches the server asynchronously. The wait ends at the first problem_reports
        // row, which must name the page comment.
        waitUntil(() -> !ApiServer.store().list("problem_reports").isEmpty());
        assertEquals("cm-page-1002", ApiServer.store().list("problem_reports").get(0).get("comment_id").getAsString());
    }
}
