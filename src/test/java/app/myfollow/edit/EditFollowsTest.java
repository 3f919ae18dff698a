/*
 * Drives a signed-in reader through following a writer from a novel's detail screen, then through
 * the main screen into the follow editor's publisher pages tab, where the writer's row is
 * unfollowed. The tests run against a test server that is started before and stopped after each
 * test, and the server store's "follows" list is checked after each action. waitUntil polls a
 * condition while moving the main looper's clock forward. shown and findRow walk view trees
 * depth-first to find what a user would see. openFollowEditor and findRow are package-visible, and
 * FollowedWriterPageTest reuses them.
 */
package app.myfollow.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;
import app.access.ServiceLocator;
import app.databinding.ArticleDetailBinding;
import app.databinding.ReaderDetailBinding;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * A writer followed from a novel's detail has their publisher page's row in the follow
 * editor; its unfollow control removes it on the server and the row goes.
 */
@RunWith(RobolectricTestRunner.class)
public class EditFollowsTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Runs at most 400 rounds of 50 ms looper time plus 50 ms real sleep, so it gives up after
     * about 20 seconds. It does not fail on a timeout; a later assertion or a null result shows
     * that instead.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so a condition that is already true returns
        // at once without idling.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // The clock moves on too, so the pages' scroll runs.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The real sleep gives threads off the main looper wall-clock time to run, which
            // advancing the looper clock alone does not.
            Thread.sleep(50);
        }
    }

    /** The shown view whose text is the given text, or null. */
    private static View shown(View view, String text) {
        // Only a TextView whose whole text equals the given text and which isShown matches.
        // contentEquals compares the characters, so styled text still matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (!(view instanceof ViewGroup)) return null;
        // Children are searched in order and depth-first, so the first match in drawing order wins
        // when several views hold the same text.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown row whose name is the given text, or null. */
    static View findRow(View view, String name) {
        // The cast assumes that the view with id editFollowName is a TextView. The name must equal
        // the whole text exactly.
        if (view.getId() == R.id.editFollowName && view.isShown() && name.equals(((TextView) view).getText().toString())) {
            // The name view's parent is returned as the row, so later lookups such as
            // editFollowUnfollow search among the name's siblings.
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = findRow(((ViewGroup) view).getChildAt(i), name);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** The follow editor, from the main screen's My reading tab and its Following page; it opens on the writers it follows. */
    static View openFollowEditor() throws InterruptedException {
        NewMainActivity host = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Screen.tap(host.findViewById(R.id.action_reading)); // the My reading tab
        // Waits for the label text to show, then taps the view that holds the label rather than
        // the text view itself.
        waitUntil(() -> shown(host.getWindow().getDecorView(), "กำลังติดตาม") != null);
        Screen.tap((View) shown(host.getWindow().getDecorView(), "กำลังติดตาม").getParent());
        Fragment shelf = host.getSupportFragmentManager().findFragmentByTag("MyReadingFragment");
        // This is a supplier, so each call searches the fragment list again. The editor fragment,
        // or its view, may not exist yet at the first checks. Fragments without a created view are
        // skipped.
        Supplier<View> editor = () -> shelf.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewEditMyFollowFragment && f.getView() != null).map(Fragment::getView).findFirst().orElse(null);
        // The tab's page slides in as the window's frames are drawn.
        View root = host.getWindow().getDecorView();
        // The bitmap is sized once from the decor view and is reused for every frame drawn below.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Each round draws the whole window into the bitmap before checking whether the editor is
        // seen, so frame-driven movement keeps advancing while the test waits.
        waitUntil(() -> {
            root.draw(new Canvas(frame));
            return editor.get() != null && Screen.seen(editor.get());
        });
        // Returns null if the editor never showed within the wait.
        return editor.get();
    }

    /** The follow editor's publisher pages tab, shown. */
    private static View openPublisherPages() throws InterruptedException {
        View editor = openFollowEditor();
        ViewPager2 pages = editor.findViewById(R.id.viewPager2);
        // The tab label is read from the string resource, so the match holds for whichever locale
        // the resources resolve to.
        String publisherPages = RuntimeEnvironment.getApplication().getString(R.string.tab_name_my_follow_publisher);
        // Waits until the pager has both pages and the publisher tab's label is shown before
        // tapping it.
        waitUntil(() -> pages.getAdapter().getItemCount() == 2 && shown(editor, publisherPages) != null);
        Screen.tap((View) shown(editor, publisherPages).getParent()); // the publisher pages tab
        return editor;
    }

    @Test
    public void aWriterFollowedFromANovelsDetailIsListedAndUnfollowed() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Logging out first starts the login from a known state, whatever an earlier test left
        // behind.
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Application app = RuntimeEnvironment.getApplication();
        // start only queues an intent on the application. The next line builds the activity from
        // that recorded intent.
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ReaderDetailBinding page = DataBindingUtil.bind(detail.getSupportFragmentManager().getFragments().get(0).requireView());
        ArticleDetailBinding cover = (ArticleDetailBinding) page.newArticleCoverBinding;
        String loaded = app.getString(R.string.add_my_shelf); // the heart's text once the novel has loaded
        // Both conditions are needed: the binding's listener must be set and the heart's text must
        // equal the loaded string.
        waitUntil(() -> cover.getListener() != null && loaded.contentEquals(cover.subscribeView.getText()));
        Screen.tap(cover.categoryView); // the cover's follow button
        waitUntil(() -> !ApiServer.store().list("follows").isEmpty());
        // The follow made from the novel's cover is stored with follow_id 1002, the publisher's
        // id, rather than a pen name's.
        assertEquals("the server holds the follow", "1002", ApiServer.store().list("follows").get(0).get("follow_id").getAsString());

        View content = openPublisherPages();
        // The publisher follow appears on this tab as a row named after the pen name.
        waitUntil(() -> findRow(content, "Two Quills") != null);
        View row = findRow(content, "Two Quills");
        assertNotNull("the followed writer's page has its row", row);
        assertFalse("the spinner is gone once the list has loaded",
                ((ViewGroup) content).getChildAt(1).isShown()); // the page's own spinner, over its pager

        Screen.tap(row.findViewById(R.id.editFollowUnfollow));
        // Waits until the server has dropped the follow and the row has left the list, so the test
        // does not assert between the two.
        waitUntil(() -> ApiServer.store().list("follows").isEmpty() && findRow(content, "Two Quills") == null);
        assertTrue(ApiServer.store().list("follows").isEmpty());
        assertNull(findRow(content, "Two Quills"));
        // Removing the row leaves the editor with both of its tabs.
        assertEquals(2, ((ViewPager2) content.findViewById(R.id.viewPager2)).getAdapter().getItemCount());
    }
}
