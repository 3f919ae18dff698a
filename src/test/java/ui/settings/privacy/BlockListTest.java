/*
 * Follows a block and an unblock of publisher 1002 across several screens against a local test
 * server, as reader one. The publisher page's more menu blocks it. Then the main activity, the
 * account page and the settings are each built from the intent the previous screen started, since
 * Robolectric records started activities instead of launching them. The block list must show the
 * publisher, and its Unblock button must empty the list and clear the user manager's block.
 */
package ui.settings.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity;
import com.dorvoza.readawrite.ui.settings.SettingsActivity;
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.TestServer;

/**
 * A reader hides a publisher from its page's more menu, finds it in the settings'
 * block list from the account page, and unblocks it there.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockListTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** Taps the row or button that holds the shown text, as a finger on the text does. */
    private static void tapText(View root, String text) {
        // Finds the visible view with exactly this text, then climbs its parents until one has a
        // click listener, so that tapping a label inside a clickable row taps the row itself.
        View view = Screen.shown(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        Screen.tap(view);
    }

    @Test
    public void aPublisherHiddenFromItsPageIsListedInTheSettingsAndUnblockedThere() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-reader-one", null);
        Screen.waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Intent pageIntent = PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002);
        PublisherPageActivity page = Robolectric.buildActivity(PublisherPageActivity.class, pageIntent).setup().get();
        // Waits until the page shows the publisher's name, which is loaded from the server.
        Screen.waitUntil(() -> Screen.shown(page.getWindow().getDecorView(), "Two Quills") != null);

        // The more menu's block row names the publisher.
        Screen.tap(page.findViewById(R.id.publisherMore));
        // The menu is a bottom-sheet fragment tagged publisherMoreMenu. Its block row's text names
        // the publisher and is matched exactly.
        ListBottomSheetFragment menu = (ListBottomSheetFragment) page.getSupportFragmentManager().findFragmentByTag("publisherMoreMenu");
        tapText(menu.getView(), "ซ่อนงานเขียนทั้งหมดของ Two Quills");
        // The block takes effect with no wait: the user manager reports 1002 as blocked, and the
        // page's article list is gone at once.
        assertTrue(users.isPublisherBlocked(1002));
        assertEquals(View.GONE, page.findViewById(R.id.publisherArticles).getVisibility());

        // The store toolbar's account button, the account page's Settings, Hidden publishers.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Screen.waitUntil(() -> Screen.seen(main.findViewById(R.id.profileButton)));
        Screen.tap(main.findViewById(R.id.profileButton));
        // The main activity only records the account intent, so the test builds the account
        // activity from that recorded intent; the settings screen is reached the same way.
        ProfileWebtoonActivity account = Robolectric.buildActivity(ProfileWebtoonActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tapText(account.getWindow().getDecorView(), "Settings");
        Intent settingsIntent = shadowOf(account).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        tapText(settings.getWindow().getDecorView(), "Hidden publishers");
        Screen.waitUntil(() -> Screen.shown(settings.findViewById(R.id.blockListRecycler), "Two Quills") != null);
        RecyclerView list = settings.findViewById(R.id.blockListRecycler);
        // Exactly one blocked publisher is listed, the one just hidden.
        assertEquals(1, list.getAdapter().getItemCount());

        tapText(list, "Unblock");
        // Unblocking updates the adapter and the user manager at once, while the empty-list
        // message appears only after a wait.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(users.isPublisherBlocked(1002));
        Screen.waitUntil(() -> Screen.shown(settings.getWindow().getDecorView(), "Nobody is blocked.") != null);
        assertNotNull("the empty list says so", Screen.shown(settings.getWindow().getDecorView(), "Nobody is blocked."));
    }
}
