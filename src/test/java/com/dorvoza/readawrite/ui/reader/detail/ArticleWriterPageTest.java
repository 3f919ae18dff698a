/*
 * Opens a novel's detail page while signed out and waits until its cover's shelf button shows the
 * "add to my shelf" text, which marks the article as loaded. It then taps the writer area of the
 * cover and expects an AuthorPageActivity with the pen name's id in the "author_id" extra. The
 * page's views are reached through data binding: the first fragment's view is bound to
 * ReaderDetailBinding, and the cover binding comes from that.
 */
package com.dorvoza.readawrite.ui.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import app.access.ServiceLocator;
import app.databinding.ArticleDetailBinding;
import app.databinding.ReaderDetailBinding;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.ui.author.AuthorPageActivity;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.TestServer;

/** The writer on a novel's detail opens the page of the pen name that wrote it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleWriterPageTest {
    /**
     * Signing out before each test keeps a login left by an earlier test from changing what the
     * cover shows, such as the shelf button's text.
     */
    @Before public void startServer() throws Exception { TestServer.start(); ServiceLocator.getUserManager().logout(null); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Polls up to 400 times with a looper drain and a 50 ms sleep each time, about 20 s at most;
     * on timeout it simply returns.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    @Test
    public void writerTapOpensThePenNamePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The detail page is expected to host its content in its first fragment; bind on that
        // fragment's view gives typed access to the layout without searching by id.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        ReaderDetailBinding detail = DataBindingUtil.bind(page.requireView());
        // The cast assumes the cover is inflated from the article layout; another cover layout
        // would throw ClassCastException here.
        ArticleDetailBinding cover = (ArticleDetailBinding) detail.newArticleCoverBinding;
        String off = app.getString(R.string.add_my_shelf);
        waitUntil(() -> off.contentEquals(cover.subscribeView.getText())); // the article has loaded

        Screen.tap(cover.favoriteLayout); // the writer's name
        // The author page is started from the detail activity, so it is read from that activity's
        // shadow rather than the application's.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("au-2", opened.getStringExtra("author_id"));
    }
}
