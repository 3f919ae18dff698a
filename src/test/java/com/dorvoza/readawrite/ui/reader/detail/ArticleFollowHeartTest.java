/*
 * Checks the shelf heart on a novel's detail cover against the test server. A novel already on
 * reader one's shelf must open with the heart showing the added label. Tapping the heart on a
 * novel not on the shelf must create the shelf entry on the server and redraw the label. Both
 * tests log in with a token, wait for the logged-in status, and reach the cover through the data
 * binding of the activity's first fragment. Waits poll the main looper and never fail on their
 * own, so an assert follows each one.
 */
package com.dorvoza.readawrite.ui.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import app.access.ServiceLocator;
import app.databinding.ArticleDetailBinding;
import app.databinding.ReaderDetailBinding;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** The heart of a novel's detail follows the novel (puts it on the shelf); the server holds it and the heart shows it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleFollowHeartTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Runs up to 400 rounds of idling the main looper with a 50 ms sleep, about 20 seconds, and
     * returns quietly on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * True when the server store has a shelf_entries row with this entry_id; find gives null when
     * none matches.
     */
    private static boolean onShelf() {
        return ApiServer.store().find("shelf_entries", "entry_id", "1001:a-lantern") != null;
    }

    @Test
    public void aNovelOnTheShelfShowsItsHeartAsAdded() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The server keeps After the Lantern on reader one's shelf.
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern-fic", "After the Lantern", null), false);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Binds the view of the activity's first fragment, which must be the detail page for the
        // cover binding to exist.
        ReaderDetailBinding detail = DataBindingUtil.bind(activity.getSupportFragmentManager().getFragments().get(0).requireView());
        // The cast to the concrete binding exposes the cover's subscribeView label and ratingImage
        // heart.
        ArticleDetailBinding cover = (ArticleDetailBinding) detail.newArticleCoverBinding;
        String on = app.getString(R.string.added_my_shelf);
        // The label changes only after the shelf state comes from the server, so the wait must
        // come before the assert.
        waitUntil(() -> on.contentEquals(cover.subscribeView.getText()));
        assertEquals("the heart shows the novel on the shelf", on, cover.subscribeView.getText().toString());
    }

    @Test
    public void heartPutsTheNovelOnTheShelfAndRedraws() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        ReaderDetailBinding detail = DataBindingUtil.bind(page.requireView());
        ArticleDetailBinding cover = (ArticleDetailBinding) detail.newArticleCoverBinding;
        String off = app.getString(R.string.add_my_shelf);
        String on = app.getString(R.string.added_my_shelf);
        // The label starts unset, so the test waits for the not-added text before checking the
        // server.
        waitUntil(() -> off.contentEquals(cover.subscribeView.getText()));
        assertEquals("the heart shows the novel is not followed", off, cover.subscribeView.getText().toString());
        assertFalse(onShelf());

        Screen.tap(cover.ratingImage); // the cover's shelf heart
        // The server row and the redrawn label can come in either order, so the wait needs both.
        waitUntil(() -> onShelf() && on.contentEquals(cover.subscribeView.getText()));
        assertTrue("the server holds the novel on the reader's shelf", onShelf());
        assertEquals("the heart is redrawn as followed", on, cover.subscribeView.getText().toString());
    }
}
