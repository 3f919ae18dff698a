/*
 * Runs the main activity against a local test server as reader one. It opens the My reading tab,
 * selects the cartoon Ducks on Duty by long press, opens the add-to-list panel and taps a list. It
 * then checks the panel's titles, the single toast, the list-article entry in the server store,
 * the cleared selection count and the row's icon color. Each step waits by idling the main looper,
 * since the server's replies arrive asynchronously.
 */
package mylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** My lists are loaded from the server, and the selected article is added to a chosen list. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The list names the add-to-list panel shows, top to bottom. */
    private static List<String> listTitles(RecyclerView panel) {
        List<String> titles = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, and a title counts only when
        // Screen.seen holds, so rows outside the visible area are left out.
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView title = panel.getChildAt(i).findViewById(R.id.myListTitle);
            if (title != null && Screen.seen(title)) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void myListsLoadAndTakeTheSelectedArticle() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // From the My reading tab's shelf, the user ticks a cartoon by a long press and asks to add it to a list.
        NewMainActivity host = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View root = host.getWindow().getDecorView();
        Screen.tap(host.findViewById(R.id.action_reading));
        // Both the shelf list and a visible row for the cartoon must exist before the test goes
        // on, because the tab's content loads from the server after the tap.
        waitUntil(() -> root.findViewById(R.id.selsanor_list) != null && Screen.shown(root.findViewById(R.id.selsanor_list), "Ducks on Duty") != null);
        View cartoon = Screen.shown(root.findViewById(R.id.selsanor_list), "Ducks on Duty");
        assertTrue(Screen.seen(cartoon));
        // The long press selects the row, which brings up the selection bar whose count is checked
        // next.
        cartoon.performLongClick();
        TextView count = root.findViewById(R.id.selsanor_selection_title);
        waitUntil(() -> Screen.seen(count));
        assertEquals("the selection bar counts the row", "1 results", count.getText().toString());
        Screen.tap(root.findViewById(R.id.selsanor_selection_add));

        RecyclerView panel = root.findViewById(R.id.selsanor_options);
        // Waits until exactly two list titles can be seen, meaning the reader's lists have loaded
        // into the panel.
        waitUntil(() -> listTitles(panel).size() == 2);
        assertEquals(List.of("Cozy evenings", "Read later"), listTitles(panel));

        Screen.tap((View) Screen.shown(panel, "Cozy evenings").getParent().getParent()); // the list's row
        // The add's reply comes back asynchronously. The first toast marks that it is done; after
        // that, the test checks that there is exactly one toast, that the entry is stored and that
        // the count is cleared.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("one message tells it was added", 1, ShadowToast.shownToastCount());
        assertNotNull(ApiServer.store().find("reading_list_articles", "entry_id", "l-cozy:a-ducks"));
        assertEquals("the selection is cleared", "0 results", count.getText().toString());
        // The cartoon row is a TextView whose first relative compound drawable is a
        // GradientDrawable. Once the selection is cleared, its default color must be 0xFF616161.
        assertEquals("and the row's check mark gives way to its cover icon", 0xFF616161,
                ((GradientDrawable) ((TextView) cartoon).getCompoundDrawablesRelative()[0]).getColor().getDefaultColor());
    }
}
