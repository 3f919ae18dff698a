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
import screen.Screen;
import server.TestServer;

/**
 * The store tab's feed shows the banners and its Webcomic, Comic and Webnovel sections,
 * each filled from the web API with the stories of its kind alone; "see all" of a section shows
 * that kind's tab of the main screen, a row opens its story's detail (paging through the
 * section), whose "More" shows the story's info over it, and a banner does what its action names.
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

    /** The picture of the banner a user sees under this title at the head of the feed, or null. */
    private static View bannerImage(RecyclerView feed, String title) {
        View shown = feed.getChildCount() > 0 ? Screen.shown(feed.getChildAt(0), title) : null;
        for (View page = shown; page != null && page.getParent() instanceof View; page = (View) page.getParent()) {
            View image = page.findViewById(R.id.image);
            if (image != null) return Screen.seen(image) ? image : null;
        }
        return null;
    }

    /** The feed of the store tab of main. */
    private static RecyclerView feed(NewMainActivity main) {
        ContentFragment store = (ContentFragment) main.getSupportFragmentManager().findFragmentByTag("StoreFragment");
        return store.getBinding().recyclerView;
    }

    /** The section of the store tab of main under this title, once its title is in sight and it shows a row with text. */
    private static View section(NewMainActivity main, String title, String text) throws InterruptedException {
        RecyclerView feed = feed(main);
        // Looked for from the head of the feed down, in the feed alone: the bottom bar names its tabs too.
        feed.scrollToPosition(0);
        waitUntil(feed, () -> Screen.shown(feed, title) != null);
        View section = (View) Screen.shown(feed, title).getParent().getParent();
        waitUntil(null, () -> find(section, text) != null);
        return section;
    }

    /** The number of rows the section lists, once they are laid out. */
    private static int rowCount(View section) throws InterruptedException {
        RecyclerView rows = section.findViewById(R.id.recyclerView);
        waitUntil(null, () -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
        assertTrue("the section lists its rows", rows.isShown());
        return rows.getAdapter().getItemCount();
    }

    @Test
    public void aRowOpensItsDetailPagingThroughTheSection() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View section = section(main, "Webnovel", "Letters at Noon");
        Screen.tap((View) find(section, "Letters at Noon").getParent());

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, opened).setup().get();
        ViewPager2 pager = detail.findViewById(R.id.articleDetailPager);
        assertEquals("the detail pages through the section's two stories", 2, pager.getAdapter().getItemCount());
        assertEquals("it opens on the row tapped", 1, pager.getCurrentItem());
        View root = detail.getWindow().getDecorView();
        waitUntil(null, () -> find(root, "Letters at Noon") != null);
        assertNotNull("the tapped story's detail shows", find(root, "Letters at Noon"));

        // "More" under its synopsis shows the story's info over the detail, and Back takes it away.
        View page = detail.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()).requireView();
        Screen.tap(page.findViewById(R.id.cover_more));
        java.util.ArrayList<View> info = new java.util.ArrayList<>();
        detail.getSupportFragmentManager().findFragmentByTag("articleShowDetail").requireView().findViewsWithText(info, "Two strangers trade messages every day at noon.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, info.size());
        assertTrue("the info shows", Screen.seen(info.get(0)));
        assertTrue("it names the story", ((TextView) info.get(0)).getText().toString().startsWith("Letters at Noon\n\nTwo Quills\n\nRomance"));
        detail.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Back takes the info away", !info.get(0).isShown() && !detail.isFinishing());
        assertNotNull("the same detail shows", Screen.shown(page, "Letters at Noon"));
    }

    @Test
    public void aBannerOpensWhatItsActionNames() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        RecyclerView feed = feed(main);
        // The banner row heads the feed (scrolled back to it: a focused row may have scrolled it away);
        // its slider moves on every five seconds, so the user taps "Lantern week" when it is shown.
        waitUntil(null, () -> {
            feed.scrollToPosition(0);
            return bannerImage(feed, "Lantern week") != null;
        });
        // The first banner of the server's store banners: "Lantern week", going to The Lantern Keeper.
        Screen.tap(bannerImage(feed, "Lantern week"));

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        ArticleDetailActivity.InitialData.SingleItem data = opened.getParcelableExtra("intentInitialData");
        assertEquals("a-lantern", data.getObriZa());
    }

    @Test
    public void storeFeedShowsEachKindsStoriesAndSeeAllShowsItsTab() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = feed(main);

        BooleanSupplier bannersShown = () -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.bannerView) != null
                && feed.getChildAt(0).findViewById(R.id.bannerView).isShown();
        // Scrolled back to the head of the feed: a focused row may have scrolled the banners away.
        waitUntil(null, () -> {
            feed.scrollToPosition(0);
            return bannersShown.getAsBoolean();
        });
        assertTrue("the banners are shown above the sections", bannersShown.getAsBoolean());

        // The server's published cartoon in one long strip: Rooftop Runners.
        View webcomic = section(main, "Webcomic", "Rooftop Runners");
        assertEquals(1, rowCount(webcomic));
        assertNull("a comic is no webtoon", find(webcomic, "Ducks on Duty"));

        // Its other published cartoon: Ducks on Duty.
        View comic = section(main, "Comic", "Ducks on Duty");
        assertEquals(1, rowCount(comic));
        assertNull("a webtoon is no comic", find(comic, "Rooftop Runners"));

        // Its published original stories that are no fan fiction: The Lantern Keeper, Letters at Noon.
        View webNovel = section(main, "Webnovel", "The Lantern Keeper");
        assertEquals(2, rowCount(webNovel));
        assertNotNull(find(webNovel, "Letters at Noon"));

        comic = section(main, "Comic", "Ducks on Duty");
        Screen.tap(comic.findViewById(R.id.seeAll));

        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigation);
        assertEquals("the comic tab is selected", R.id.action_admin, tabs.getSelectedItemId());
        assertTrue("the comic tab is shown",
                main.getSupportFragmentManager().findFragmentByTag("ComicFragment").isVisible());
        assertTrue("the store tab is left", !main.getSupportFragmentManager().findFragmentByTag("StoreFragment").isVisible());
    }
}
