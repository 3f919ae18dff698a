package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.TestServer;

/** Job 4: the store tab's feed shows its sections filled from the web API; "see all" of a section opens that section's tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

    /** Waits for the text, scrolling the feed down as a user would while it is not on screen. */
    private static TextView waitFor(View root, RecyclerView feed, String text) throws InterruptedException {
        for (int i = 0; i < 100 && find(root, text) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (i % 10 == 9) feed.scrollBy(0, 300);
            Thread.sleep(50);
        }
        return find(root, text);
    }

    @Test
    public void storeFeedShowsSectionsAndSeeAllOpensTheSection() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        ContentFragment store = (ContentFragment) main.getSupportFragmentManager().findFragmentByTag("StoreFragment");
        RecyclerView feed = store.getBinding().recyclerView;

        assertNotNull("the web comic section is shown", waitFor(root, feed, "Webcomic"));
        TextView webNovel = waitFor(root, feed, "Webnovel");
        assertNotNull("web novel section is shown", webNovel);
        View section = (View) webNovel.getParent().getParent();
        RecyclerView rows = section.findViewById(R.id.recyclerView);
        for (int i = 0; i < 400 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the section lists its rows", rows.isShown());
        // the server's published original stories that are no fan fiction: The Lantern Keeper, Letters at Noon
        assertEquals(2, rows.getAdapter().getItemCount());

        section.findViewById(R.id.seeAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigation);
        assertEquals(R.id.action_webnovel, tabs.getSelectedItemId());
        assertTrue("the web novel tab is open",
                main.getSupportFragmentManager().findFragmentByTag("WebnovelFragment").isVisible());
    }
}
