/*
 * Reports a comment through the UI and checks both the form's rule and what reaches the server.
 * CommentRoutes helpers sign in and open the detail page and its all-comments sheet. The test
 * opens one comment's menu, picks Report, and reads the report form's view model for the reason
 * list. Sending without a description must show a message and store nothing. Once a description is
 * typed, exactly one problem report is stored, carrying the comment id, the reason id and the
 * text. The test runs on a 400 by 2000 dp screen configuration.
 */
package com.dorvoza.readawrite.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog;
import com.google.gson.JsonObject;

import comment.CommentRoutes;

import java.util.List;

import screen.Screen;
import server.ApiServer;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A signed-in reader reports a comment from its More menu, saying what is wrong; the reasons come from the server, which keeps the report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ReportCommentTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Reads the problem reports the test server has stored so far.
     */
    private static List<JsonObject> reports() {
        return ApiServer.store().list("problem_reports");
    }

    @Test
    public void reportFromTheCommentMenuNeedsAReasonAndReachesTheServer() throws Exception {
        CommentRoutes.signIn();
        ArticleDetailActivity detail = CommentRoutes.openDetail("Comments (3)");
        SeeAllCommentDialog sheet = CommentRoutes.openAllFromDetail(detail, "Comments (3)");
        CommentRoutes.waitUntil(() -> CommentRoutes.find(CommentRoutes.root(sheet), "Please update soon.") != null);
        View row = (View) CommentRoutes.find(CommentRoutes.root(sheet), "Please update soon.").getParent();
        Screen.tap(row.findViewById(R.id.commentRowMenu));
        // The menu is a PopupWindow rather than a view in the activity, so it is fetched as the
        // latest popup Robolectric recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the comment's menu opens", menu != null && menu.isShowing());
        CommentRoutes.tap(CommentRoutes.find(menu.getContentView(), "Report"));
        CommentRoutes.waitUntil(() -> CommentRoutes.findTagged(detail.getSupportFragmentManager(), "reportDialog") != null);
        Fragment form = CommentRoutes.findTagged(detail.getSupportFragmentManager(), "reportDialog");

        // The view model is scoped to the form fragment. Its spinner items stay null until the
        // reasons arrive, hence the wait.
        ReportViewModel report = new ViewModelProvider(form).get(ReportViewModel.class);
        CommentRoutes.waitUntil(() -> report.getSpinnerItems().getValue() != null);
        assertEquals(3, report.getSpinnerItems().getValue().size());
        assertEquals("Spam or advertising", report.getSpinnerItems().getValue().get(0).getTitle());

        View sheetRoot = CommentRoutes.root(form);
        CommentRoutes.pickReason(sheetRoot, "Rude or hateful words");
        View send = CommentRoutes.reportSend(sheetRoot);
        Screen.tap(send); // nothing said about it yet
        // The need-description message must be on the sheet, and the server must still hold no
        // reports.
        assertNotNull(Screen.shown(sheetRoot, detail.getString(R.string.report_need_description)));
        assertTrue(reports().isEmpty());

        // The description field is found by its hint text.
        CommentRoutes.hinted(sheetRoot, detail.getString(R.string.report_description_hint)).setText("Shouts at other readers");
        Screen.tap(send);
        CommentRoutes.waitUntil(() -> !reports().isEmpty());
        assertEquals(1, reports().size());
        JsonObject sent = reports().get(0);
        assertEquals("cm-2", sent.get("comment_id").getAsString());
        // The chosen reason is sent as report_type_id 2, and the comment picked above is sent as
        // cm-2.
        assertEquals(2, sent.get("report_type_id").getAsInt());
        assertEquals("Shouts at other readers", sent.get("detail").getAsString());
        assertEquals("Rude or hateful words", report.getSelectedTitle().getValue());
    }
}
