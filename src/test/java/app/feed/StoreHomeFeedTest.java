package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.TestServer;

/**
 * Job 4: the store tab's feed shows the banners and its sections filled from the web API, each row
 * with its story's name; "see all" of a section opens that section's tab, a row opens its story's
 * detail (paging through the section) and a banner does what its action names.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeFeedTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** The shown text view with this text, or null. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets the app run until the condition holds (at most 20 s), scrolling the feed down as a user would. */
    private static void waitUntil(RecyclerView feed, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // The clock moves on too, so the rows' layout frames run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (feed != null && i % 10 == 9) feed.scrollBy(0, 300);
            Thread.sleep(50);
        }
    }

    /** The web novel section of the store tab of main, once its two rows show. */
    private static View webNovelSection(NewMainActivity main) throws InterruptedException {
        View root = main.getWindow().getDecorView();
        ContentFragment store = (ContentFragment) main.getSupportFragmentManager().findFragmentByTag("StoreFragment");
        RecyclerView feed = store.getBinding().recyclerView;
        waitUntil(feed, () -> find(root, "Webnovel") != null);
        View section = (View) find(root, "Webnovel").getParent().getParent();
        waitUntil(null, () -> find(section, "Letters at Noon") != null);
        return section;
    }

    @Test
    public void aRowOpensItsDetailPagingThroughTheSection() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View section = webNovelSection(main);
        ((View) find(section, "Letters at Noon").getParent()).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, opened).setup().get();
        ViewPager2 pager = detail.findViewById(R.id.articleDetailPager);
        assertEquals("the detail pages through the section's two stories", 2, pager.getAdapter().getItemCount());
        assertEquals("it opens on the row tapped", 1, pager.getCurrentItem());
        View root = detail.getWindow().getDecorView();
        waitUntil(null, () -> find(root, "Letters at Noon") != null);
        assertNotNull("the tapped story's detail shows", find(root, "Letters at Noon"));
    }

    @Test
    public void aBannerOpensWhatItsActionNames() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ContentFragment store = (ContentFragment) main.getSupportFragmentManager().findFragmentByTag("StoreFragment");
        RecyclerView feed = store.getBinding().recyclerView;
        // The banner row heads the feed (scrolled back to it: a focused row may have scrolled it away).
        waitUntil(null, () -> {
            feed.scrollToPosition(0);
            return feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.image) != null;
        });
        // The first banner of the server's store banners: "Lantern week", going to The Lantern Keeper.
        feed.getChildAt(0).findViewById(R.id.image).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        ArticleDetailActivity.InitialData.SingleItem data = opened.getParcelableExtra("intentInitialData");
        assertEquals("a-lantern", data.getObriZa());
    }

    @Test
    public void storeFeedShowsSectionsAndSeeAllOpensTheSection() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        ContentFragment store = (ContentFragment) main.getSupportFragmentManager().findFragmentByTag("StoreFragment");
        RecyclerView feed = store.getBinding().recyclerView;

        BooleanSupplier bannersShown = () -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.bannerView) != null
                && feed.getChildAt(0).findViewById(R.id.bannerView).isShown();
        waitUntil(null, bannersShown);
        assertTrue("the banners are shown above the sections", bannersShown.getAsBoolean());

        waitUntil(feed, () -> find(root, "Webcomic") != null);
        assertNotNull("the web comic section is shown", find(root, "Webcomic"));
        waitUntil(feed, () -> find(root, "Webnovel") != null);
        View section = (View) find(root, "Webnovel").getParent().getParent();
        RecyclerView rows = section.findViewById(R.id.recyclerView);
        waitUntil(null, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2 && find(section, "The Lantern Keeper") != null);
        assertTrue("the section lists its rows", rows.isShown());
        // the server's published original stories that are no fan fiction: The Lantern Keeper, Letters at Noon
        assertEquals(2, rows.getAdapter().getItemCount());
        assertNotNull("a row shows its story's name", find(section, "The Lantern Keeper"));

        section.findViewById(R.id.seeAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigation);
        assertEquals(R.id.action_webnovel, tabs.getSelectedItemId());
        assertTrue("the web novel tab is open",
                main.getSupportFragmentManager().findFragmentByTag("WebnovelFragment").isVisible());
    }
}
