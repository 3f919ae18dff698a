package com.dorvoza.readawrite.ui.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ReaderDetailBinding;
import com.google.android.material.appbar.AppBarLayout;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity;
import com.google.gson.JsonObject;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * A novel's detail page shows its cover block (name, writer, follow control) and published
 * chapters; following on the cover follows its publisher page and the control then reads
 * "Following"; a chapter row opens the reader on that chapter. (A tag of the cover opens its
 * category page: StoreCategoryListTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /** Whether the server holds a row of table whose key field is value, for reader 1001. */
    private static boolean held(String table, String key, String value) {
        for (JsonObject row : ApiServer.store().list(table)) {
            if ("1001".equals(row.get("user_id").getAsString()) && value.equals(row.get(key).getAsString())) return true;
        }
        return false;
    }

    /** The detail of The Lantern Keeper, opened as from a list, once its rows have come. */
    private static ArticleDetailActivity openLantern() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.detail_recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        return activity;
    }

    /** Scrolls the detail's list until a row with text shows; that text view, or null. */
    private static TextView scrollTo(ArticleDetailActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.detail_recycler_view);
        // A drag on the list first folds the header away, then moves the rows.
        ((AppBarLayout) activity.findViewById(R.id.detail_app_bar_layout)).setExpanded(false, false);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // a frame lays the list out
            TextView found = (TextView) Screen.shown(list, text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aChapterRowOpensTheReaderOnThatChapter() throws Exception {
        ArticleDetailActivity activity = openLantern();
        Screen.tap((View) scrollTo(activity, "The Ember").getParent()); // the row

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewChapterReaderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c-lantern-2", opened.getStringExtra("chapterGuid"));
    }

    @Test
    public void theTabsNameTheDetailsPartsAndTheCommentsTabGoesToThem() throws Exception {
        ArticleDetailActivity activity = openLantern();
        View root = activity.getWindow().getDecorView();
        assertNotNull("an Info tab", Screen.shown(root, "Info"));
        assertNull("no Related tab: the novel has no related list", Screen.shown(root, "Related"));
        Screen.tap((View) Screen.shown(root, "Comments").getParent());
        RecyclerView list = activity.findViewById(R.id.detail_recycler_view);
        waitUntil(() -> Screen.shown(list, "Comments") != null);
        assertNotNull("the list has moved to the comments' heading", Screen.shown(list, "Comments"));
    }

    @Test
    public void foldingTheHeaderAwayBringsTheToolbarIn() throws Exception {
        ArticleDetailActivity activity = openLantern();
        View shadow = activity.findViewById(R.id.detail_toolbar_shadow);
        ((AppBarLayout) activity.findViewById(R.id.detail_app_bar_layout)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // a frame lays it out
        assertEquals("the header's shadow has faded out", 0f, shadow.getAlpha(), 0.01f);
    }

    @Test
    public void detailShowsChaptersAndFollowReachesTheServer() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The intent the app builds when a novel is tapped in a list.
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.detail_recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        ReaderDetailBinding detail = DataBindingUtil.bind(activity.getSupportFragmentManager().getFragments().get(0).requireView());
        View cover = detail.newArticleCoverBinding.getRoot();
        assertNotNull("the cover block shows the novel's name", Screen.shown(cover, "The Lantern Keeper"));
        assertNotNull("its writer", Screen.shown(cover, "Two Quills"));
        assertNotNull("and the follow control's word", Screen.shown(cover, "+ Follow"));
        // The loaded cover fills the header, so the chapters start below the fold: scroll to them.
        for (int i = 0; i < list.getAdapter().getItemCount() && !shows(root, "The Wick"); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("a published chapter shows", shows(root, "The Wick"));
        for (int i = 0; i < list.getAdapter().getItemCount() && !shows(root, "The Ember"); i++) {
            list.scrollToPosition(i); // the comment rows follow the chapters
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the second chapter shows", shows(root, "The Ember"));
        assertFalse("an unpublished chapter does not", shows(root, "Draft"));

        assertFalse(held("follows", "follow_id", "1002"));
        Screen.tap(cover.findViewById(R.id.cover_follow_button)); // follow, on the cover block
        waitUntil(() -> held("follows", "follow_id", "1002") && Screen.shown(cover, "Following") != null);
        assertTrue("the reader follows the novel's publisher page on the server", held("follows", "follow_id", "1002"));
        assertNotNull("the control then reads Following", Screen.shown(cover, "Following"));
    }
}
