/*
 * Walks from a publisher's page to one writer's page and on to a novel's detail page, checking
 * each hop's intent and what the new page shows. The publisher page for 1002 is started first. The
 * pen name row is found by its text and tapped, and the recorded intent starts the author page.
 * There the test waits for the novels to load, checks the name and the listed titles, taps one
 * novel row and checks that the detail intent names that novel.
 */
package com.dorvoza.readawrite.ui.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.publisher.PublisherNovelsTest;
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.TestServer;

/** A pen name on its publisher's page opens that writer's page, which lists its novels; a novel opens its details. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        // Signs out before each test, so the pages load for a signed-out reader.
        ServiceLocator.getUserManager().logout(null);
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Polls the condition for at most 400 passes, idling the main looper and sleeping 50 ms each
     * time (about 20 seconds), and returns without failing on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void penNameOpensItsWriterPageWithItsNovels() throws Exception {
        Intent intent = PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002);
        PublisherPageActivity publisherPage = Robolectric.buildActivity(PublisherPageActivity.class, intent).setup().get();
        View pageRoot = publisherPage.getWindow().getDecorView();
        waitUntil(() -> Screen.shown(pageRoot, "Two Quills · Rising Pen") != null);

        // The pen name's trophy row, as a reader taps it.
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
        // Exactly one match means the tapped row is the only candidate.
        pageRoot.findViewsWithText(rows, "Two Quills · Rising Pen", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        Screen.tap(rows.get(0));
        // Robolectric records the started activity instead of launching it, so the test builds the
        // author page from that recorded intent.
        Intent opened = shadowOf(publisherPage).getNextStartedActivity();
        assertEquals(AuthorPageActivity.class.getName(), opened.getComponent().getClassName());

        AuthorPageActivity authorPage = Robolectric.buildActivity(AuthorPageActivity.class, opened).setup().get();
        View root = authorPage.getWindow().getDecorView();
        waitUntil(() -> Screen.shown(root, "Ducks on Duty") != null);

        TextView name = authorPage.findViewById(R.id.authorPageName);
        assertEquals("Two Quills", name.getText().toString());
        assertNotNull(Screen.shown(root, "The Lantern Keeper"));
        assertNotNull(Screen.shown(root, "Letters at Noon"));

        // A novel row on the writer page opens that novel's details.
        Screen.tap((View) Screen.shown(root, "Ducks on Duty").getParent().getParent());
        // The tap went to the title's grandparent, the whole row. The detail intent's
        // intentInitialData extra, read as a string, must mention a-ducks.
        Intent detail = shadowOf(authorPage).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(String.valueOf(detail.getExtras().get("intentInitialData")).contains("a-ducks"));
        // Reuses the publisher novels test's text collector, so a single list check shows that the
        // other writer's novel is absent from the page.
        List<String> texts = PublisherNovelsTest.shownTexts(root);
        assertFalse("another writer's novel is not listed", texts.contains("After the Lantern"));
    }
}
