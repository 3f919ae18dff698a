package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import com.dorvoza.readawrite.ui.store.storecategory.NewStoreCategoryActivity;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.TestServer;

/**
 * Job 4: the store tab's feed shows the banners and the server's sections under their titles, each
 * row with its story's name, and a row of its genres; "see all" of a section opens the store's
 * category page under its title, a genre opens its category, a row opens its story's detail
 * (paging through the section) and a banner does what its action names.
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

    /** The section of the store tab of main under this title, once it shows a row with text. */
    private static View section(NewMainActivity main, String title, String text) throws InterruptedException {
        View root = main.getWindow().getDecorView();
        ContentFragment store = (ContentFragment) main.getSupportFragmentManager().findFragmentByTag("StoreFragment");
        RecyclerView feed = store.getBinding().recyclerView;
        waitUntil(feed, () -> find(root, title) != null);
        View section = (View) find(root, title).getParent().getParent();
        waitUntil(null, () -> find(section, text) != null);
        return section;
    }

    /** The store category page that main was asked to open. */
    private static NewStoreCategoryActivity.InitialData categoryPage(NewMainActivity main) {
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewStoreCategoryActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getParcelableExtra("initial_data");
    }

    @Test
    public void aRowOpensItsDetailPagingThroughTheSection() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // the server's finished stories, last edited first: After the Lantern, Letters at Noon
        View section = section(main, "Finished", "Letters at Noon");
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
        // Scrolled back to the head of the feed: a focused row may have scrolled the banners away.
        waitUntil(null, () -> {
            feed.scrollToPosition(0);
            return bannersShown.getAsBoolean();
        });
        assertTrue("the banners are shown above the sections", bannersShown.getAsBoolean());

        waitUntil(feed, () -> find(root, "Updated lately") != null);
        assertNotNull("the server's first section is shown under its title", find(root, "Updated lately"));
        View section = section(main, "Finished", "After the Lantern");
        RecyclerView rows = section.findViewById(R.id.recyclerView);
        waitUntil(null, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        assertTrue("the section lists its rows", rows.isShown());
        // the server's published stories that are finished: After the Lantern, Letters at Noon
        assertEquals(2, rows.getAdapter().getItemCount());
        assertNotNull("a row shows its story's name", find(section, "After the Lantern"));

        section.findViewById(R.id.seeAll).performClick();
        assertEquals("see all opens the section's list", "Finished", categoryPage(main).getCategoryName());
    }

    @Test
    public void aGenreOpensItsCategoryPageWhoseFilterNarrowsItsList() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // the server's genres with published stories: Fantasy, Romance, Comedy
        View genres = section(main, "Genres", "Comedy");
        assertNotNull(find(genres, "Comedy"));
        find(genres, "Fantasy").performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        NewStoreCategoryActivity.InitialData data = opened.getParcelableExtra("initial_data");
        assertEquals(Integer.valueOf(1), data.getCategoryId());
        NewStoreCategoryActivity category = Robolectric.buildActivity(NewStoreCategoryActivity.class, opened).setup().get();
        View page = category.getWindow().getDecorView();
        waitUntil(null, () -> find(page, "After the Lantern") != null);
        assertNotNull("the genre's stories are listed", find(page, "After the Lantern"));

        // The toolbar's filter opens the sub-category sheet; picking "dragons" leaves its one story.
        find(page, "Filter").performClick();
        waitUntil(null, () -> {
            Fragment sheet = category.getSupportFragmentManager().findFragmentByTag("store_category")
                    .getChildFragmentManager().findFragmentByTag("subCategoryFilter");
            return sheet != null && sheet.getView() != null && find(sheet.getView(), "dragons") != null;
        });
        View sheet = category.getSupportFragmentManager().findFragmentByTag("store_category")
                .getChildFragmentManager().findFragmentByTag("subCategoryFilter").getView();
        find(sheet, "dragons").performClick();
        waitUntil(null, () -> find(page, "After the Lantern") == null);
        assertNull("a story without the sub-category leaves the list", find(page, "After the Lantern"));
        assertNotNull(find(page, "The Lantern Keeper"));
    }
}
