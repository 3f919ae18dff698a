/*
 * Opens the list-detail activity for a list id through the launcher's intent and checks that the
 * list's name and its only article appear. The name is checked on screen; the article is checked
 * both on screen and in the fragment's adapter. waitUntil pumps the main looper until both texts
 * show, and articleTitles reads the adapter.
 */
package com.dorvoza.readawrite.ui.store.listawrite.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import app.articleviewmodel.BlockArticleItem;
import app.list.ListItem;
import java.util.ArrayList;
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

/** A curated list held by the server opens with its name and its articles. */
@RunWith(RobolectricTestRunner.class)
public class ListDetailTest {
    /**
     * Each test runs against a test server started here and stopped after it.
     */
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * True when Screen.shown finds the text anywhere under the given view.
     */
    private static boolean shows(View view, String text) {
        return Screen.shown(view, text) != null;
    }

    /**
     * Polls at most 400 times with a 50 ms sleep between tries, about 20 seconds, and returns
     * silently on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * Returns an empty list while the adapter is not yet set. Otherwise it keeps only
     * BlockArticleItem entries, so other kinds of row are skipped. For example, a name row plus
     * one article gives ["The Lantern Keeper"].
     */
    private static List<String> articleTitles(ListDetailFragment fragment) {
        List<String> titles = new ArrayList<>();
        if (fragment.getListAdapter() == null) return titles;
        for (ListItem item : fragment.getListAdapter().getItems()) {
            if (item instanceof BlockArticleItem) titles.add(((BlockArticleItem) item).getTitle());
        }
        return titles;
    }

    @Test
    public void curatedListShowsItsNameAndArticles() throws Exception {
        // The intent the app builds to open a list (as the create-a-list form does once saved).
        Application app = RuntimeEnvironment.getApplication();
        ListDetailActivity activity = Robolectric.buildActivity(ListDetailActivity.class,
                ListDetailActivity.Companion.getLAUNCHER().createIntent(app, "l-cozy")).setup().get();
        View root = activity.getWindow().getDecorView();
        // Takes the first fragment the activity holds as the list-detail fragment; the cast fails
        // if some other fragment comes first.
        ListDetailFragment fragment = (ListDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);

        waitUntil(() -> shows(root, "Cozy evenings") && shows(root, "The Lantern Keeper"));
        assertTrue("the list's name shows", shows(root, "Cozy evenings"));
        // Exact list equality, so an extra or duplicated article row fails the test.
        assertEquals(List.of("The Lantern Keeper"), articleTitles(fragment));
        assertTrue("its article shows", shows(root, "The Lantern Keeper"));
    }
}
