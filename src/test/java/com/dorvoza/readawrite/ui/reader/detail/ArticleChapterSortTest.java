/*
 * Opens a novel's detail page from the intent the app's start helper builds and waits for its two
 * chapter rows. It then taps the sort control twice and checks that the chapter order flips and
 * then flips back. The order is read from the adapter's items, while the control is found on
 * screen by its label, which names the order in use. After each tap the test waits on the main
 * looper for the expected order and then asserts it, because the wait itself never fails.
 */
package com.dorvoza.readawrite.ui.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.list.ListItem;
import base.BindingAdapter;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import detailitem.ChapterItem;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import comment.CommentRoutes;
import screen.Screen;
import server.TestServer;

/** The sort control above a story's chapters turns their order round, newest first, and back. */
@RunWith(RobolectricTestRunner.class)
public class ArticleChapterSortTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Depth-first search for the first text view whose text matches character by character and is
     * shown. It returns null when none is shown, so rows scrolled off or under a folded header do
     * not count.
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
     * Runs up to 400 rounds of queued main-thread work with a 50 ms sleep in each, about 20
     * seconds in all. On timeout it returns quietly, so the assert that follows reports the
     * failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * Gives chapter guids in adapter order and skips rows that are not chapters. The cast assumes
     * the adapter is a BindingAdapter, and callers check first that it is set.
     */
    private static List<String> chapterOrder(RecyclerView list) {
        List<String> guids = new ArrayList<>();
        for (ListItem item : ((BindingAdapter) list.getAdapter()).getItems()) {
            if (item instanceof ChapterItem) guids.add(((ChapterItem) item).getGuid());
        }
        return guids;
    }

    /** Scrolls the list until text shows, and gives its view. */
    private static TextView scrollTo(View root, RecyclerView list, String text) {
        // Brings positions 0, 1, 2 and on into view, idling after each so the new rows are laid
        // out, and stops once the text shows. If the text never shows it gives null.
        for (int i = 0; i < list.getAdapter().getItemCount() && shown(root, text) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown(root, text);
    }

    @Test
    public void sortControlReversesTheChapters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.detail_recycler_view);
        // The adapter is unset at first, so it is checked before its items are read.
        waitUntil(() -> list.getAdapter() != null && chapterOrder(list).size() == 2);
        assertEquals(List.of("c-lantern-1", "c-lantern-2"), chapterOrder(list));
        CommentRoutes.dragUp(list); // a drag up the page folds its header away

        // Before the first tap the control reads ascending.
        TextView sort = scrollTo(root, list, app.getString(R.string.label_ascending));
        assertNotNull("the sort control shows the order in use", sort);
        Screen.tap(sort);
        waitUntil(() -> chapterOrder(list).equals(List.of("c-lantern-2", "c-lantern-1")));
        assertEquals("newest first", List.of("c-lantern-2", "c-lantern-1"), chapterOrder(list));
        // The label has changed, so the control is looked up again by its new text.
        TextView again = scrollTo(root, list, app.getString(R.string.label_descending));
        assertNotNull("the control names the new order", again);

        Screen.tap(again);
        waitUntil(() -> chapterOrder(list).equals(List.of("c-lantern-1", "c-lantern-2")));
        assertEquals("and back, oldest first", List.of("c-lantern-1", "c-lantern-2"), chapterOrder(list));
    }
}
