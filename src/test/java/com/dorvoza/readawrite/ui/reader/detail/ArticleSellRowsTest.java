/*
 * Opens a story's detail page for one article, waits for its list to fill, then scrolls row by row
 * until the e-book row lays out. It checks that the e-book row, its one-line detail, the pre-order
 * header and the pre-order's order button are on screen. Tapping that button must start an
 * activity whose data names the pre-order. A server is started before each test and stopped after
 * it, so every test begins with the same fixture.
 */
package com.dorvoza.readawrite.ui.reader.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import comment.CommentRoutes;
import screen.Screen;
import server.TestServer;

/** A story whose info names an e-book and a pre-order shows both on its detail page; the pre-order opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleSellRowsTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Depth-first search for the first TextView whose text equals text exactly and which isShown()
     * (it and all its ancestors visible). It returns null when nothing matches. contentEquals
     * compares against any CharSequence, so styled text still matches on its characters alone.
     */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Polls done up to 400 times, draining the main looper and sleeping 50 ms between checks, so
     * it gives up after about 400 × 50 ms = 20 s. It returns quietly on timeout and leaves the
     * failure to the assertion that follows.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    @Test
    public void eBookAndPreOrderRowsShowAndThePreOrderOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // start only asks the application to launch the page; the intent it records on the shadow
        // application is then built into a real activity with setup(), which runs it through
        // create, start and resume.
        ArticleDetailActivity.Companion.start(app, new Article("a-letters", "Letters at Noon", null), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.detail_recycler_view);
        // More than three items means the page's data has loaded, not just its fixed header rows;
        // the adapter may still be null right after setup.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        CommentRoutes.dragUp(list); // a drag up the page folds its header away
        // RecyclerView lays out only the rows near the viewport, so the loop scrolls one position
        // at a time and idles the looper so each scroll takes effect. It stops as soon as the
        // e-book title is visible or the last position is reached.
        for (int i = 0; i < list.getAdapter().getItemCount() && shown(root, "Letters at Noon: the e-book") == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the e-book shows", shown(root, "Letters at Noon: the e-book"));
        assertNotNull("its detail shows on one line", shown(root, "Every letter of the story, with two never sent."));
        // The pre-order rows are looked up by their string resources rather than literal text, so
        // they match whatever the app's strings hold.
        assertNotNull("the pre-order shows", shown(root, app.getString(R.string.pre_order_header)));
        TextView orderNow = shown(root, app.getString(R.string.pre_order_now));
        assertNotNull("with its order button", orderNow);

        Screen.tap(orderNow);
        // The tap's new activity is read from the application's shadow, the same place the page's
        // own start was recorded.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue("the pre-order's page opens", opened.getDataString().contains("po-letters-1"));
    }
}
