/*
 * Builds the intent that a tapped article notification would start and checks that it targets the
 * article detail activity. Then the test starts that activity with the intent and scrolls its list
 * until the first chapter's title is on screen. The intent comes from the GoToArticle click action
 * for a-lantern. The local helpers poll the main looper and search the view tree.
 */
package com.dorvoza.readawrite.business.notificationnew;

import static org.junit.Assert.assertEquals;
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
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.TestServer;

/** Tapping a notification about a novel opens that novel's detail page with its chapters. */
@RunWith(RobolectricTestRunner.class)
public class NotificationOpensArticleTest {

    @Before
    public void startServer() throws Exception { TestServer.start(); }

    @After
    public void stopServer() { TestServer.stop(); }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. A match counts only
     * if it is shown, so a row scrolled out of view yields false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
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
    public void articleNotificationOpensItsDetailPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // toIntent turns the click action, which carries the article id, into an intent built on
        // the application context.
        Intent intent = NotificationIntentKtKt.toIntent(new NotificationClickAction.GoToArticle("a-lantern"), app);
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());

        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.detail_recycler_view);
        // Waits until the adapter holds more than three items before scrolling.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        // The loaded cover fills the header, so the chapters start below the fold: scroll to them.
        for (int i = 0; i < list.getAdapter().getItemCount() && !shows(root, "The Wick"); i++) {
            // Scrolls one position at a time and idles so the RecyclerView binds the rows that
            // come into view. The loop stops once the chapter title shows or the items run out.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the novel's first chapter is listed", shows(root, "The Wick"));
    }
}
