/*
 * Opens the detail page the way a link does, from an article id alone. With a known id, the
 * server's synopsis, writer and view count must reach the page. With an unknown id, the page must
 * end in the not-found state with no loading view left. Each test waits on the main looper for
 * loading to finish before it asserts.
 */
package com.dorvoza.readawrite.ui.reader.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.TestServer;

/** A detail opened by a link (the article's id alone) shows the article's own info; an id the server does not know shows the not-found state. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDeepLinkTest {
    /**
     * Logs out before each test, so the page loads with no signed-in reader.
     */
    @Before public void startServer() throws Exception { TestServer.start(); ServiceLocator.getUserManager().logout(null); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Stops at the first text view whose text matches and answers whether that one is shown. Later
     * views are searched only when no match has been met.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Whether a text view under view holds text, shown or scrolled away. */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Runs queued main-thread work and sleeps 50 ms, for up to 400 rounds or about 20 seconds. On
     * timeout it just returns, and the next assert fails.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * The shadow application records the intent the link helper started. Setup creates, starts and
     * resumes the activity from that intent, and the window's decor view is returned for
     * searching.
     */
    private static View open(String obriZa) {
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.openArticle(app, obriZa); // the intent a link builds
        return Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
    }

    @Test
    public void linkedArticleShowsItsInfo() throws Exception {
        View root = open("a-lantern");
        RecyclerView list = root.findViewById(R.id.detail_recycler_view);
        String synopsis = "A keeper of lanterns finds a flame that will not go out.";
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        // The loaded cover fills the header, so the rows start below the fold: scroll to them.
        for (int i = 0; i < list.getAdapter().getItemCount() && !shows(root, synopsis); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("its synopsis, known only from the server, shows", shows(root, synopsis));
        // By now the header may be folded or scrolled past, so these checks use holds, which
        // ignores visibility.
        assertTrue("the header holds its writer", holds(root, "Two Quills"));
        assertTrue("and its view count", holds(root, "5,400"));
    }

    @Test
    public void unknownArticleShowsNotFound() throws Exception {
        View root = open("a-no-such-story");
        String notFound = RuntimeEnvironment.getApplication().getString(R.string.article_detail_not_found);
        waitUntil(() -> shows(root, notFound));
        assertTrue("the not-found state shows", shows(root, notFound));
        // Once the not-found state has come, the loading view must be hidden.
        assertFalse("no loading view is left", root.findViewById(R.id.detail_loading_view).isShown());
    }
}
