package ui.settings.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity;
import com.dorvoza.readawrite.ui.settings.SettingsActivity;
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.TestServer;

/**
 * Jobs 16 and 18: a reader hides a publisher from its page's more menu, finds it in the settings'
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

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The shown view whose text contains text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aPublisherHiddenFromItsPageIsListedInTheSettingsAndUnblockedThere() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Intent pageIntent = PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002);
        PublisherPageActivity page = Robolectric.buildActivity(PublisherPageActivity.class, pageIntent).setup().get();
        TextView name = page.findViewById(R.id.publisherName);
        waitUntil(() -> "Two Quills".contentEquals(name.getText()));

        // The more menu's block row names the publisher.
        page.findViewById(R.id.publisherMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListBottomSheetFragment menu = (ListBottomSheetFragment) page.getSupportFragmentManager().findFragmentByTag("publisherMoreMenu");
        View blockRow = find(menu.getView(), "Two Quills");
        assertNotNull("the block row", blockRow);
        ((View) blockRow.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(users.isPublisherBlocked(1002));
        assertEquals(View.GONE, page.findViewById(R.id.publisherArticles).getVisibility());

        // Account page, settings, hidden publishers.
        ProfileWebtoonActivity account = Robolectric.buildActivity(ProfileWebtoonActivity.class).setup().get();
        account.findViewById(R.id.profile_menu_action_3).performClick();
        Intent settingsIntent = shadowOf(account).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.settingsBlockPublisher).performClick();
        waitUntil(() -> find(settings.findViewById(R.id.blockListRecycler), "Two Quills") != null);
        RecyclerView list = settings.findViewById(R.id.blockListRecycler);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.unblockButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(users.isPublisherBlocked(1002));
        assertNotNull("the empty list says so", find(settings.getWindow().getDecorView(), "Nobody is blocked"));
    }
}
