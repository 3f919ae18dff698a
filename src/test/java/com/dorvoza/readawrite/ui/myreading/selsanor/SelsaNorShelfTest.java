/*
 * Exercises the My reading tab's shelf in the main activity against the test server. openShelf
 * signs a reader in, opens the tab and waits until the shelf shows three titles in added order.
 * tickTwoRows then selects two rows, by long press and by tap, and checks the selection bar's
 * count and the cover colours. The tests go on to delete the ticked rows, add them to a list
 * through the options panel, or change the sort order and species filter. Each result is checked
 * against the row titles read from the list and, where the server changes, against the store's
 * entries.
 */
package com.dorvoza.readawrite.ui.myreading.selsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.myreading.mylist.createlist.CreateMyListActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * The my-reading tab opens on the shelf, which sorts by another order and narrows by species;
 * rows ticked there leave the shelf or go to one of the user's lists, whose panel also
 * opens the screen for a new list.
 */
@RunWith(RobolectricTestRunner.class)
public class SelsaNorShelfTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 50 ms each time. A timeout
     * returns without failing, so an assertion follows each wait.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text exactly, or
     * null if there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The titles of the shelf rows, top to bottom. */
    private static List<String> shelf(View root) {
        // Rows are read by adapter position through the layout manager. A position with no
        // laid-out view gives null, which the instanceof check skips, so only laid-out TextView
        // rows are listed. A missing list or adapter yields an empty list.
        RecyclerView list = root.findViewById(R.id.selsanor_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row instanceof TextView) titles.add(((TextView) row).getText().toString());
        }
        return titles;
    }

    /** The shelf row showing [title]. */
    private static View row(View root, String title) {
        // Only attached children are searched, so a row scrolled out of view is not found and null
        // is returned.
        RecyclerView list = root.findViewById(R.id.selsanor_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && title.contentEquals(((TextView) row).getText())) return row;
        }
        return null;
    }

    /**
     * The shelf's expected order right after loading, used by openShelf as its ready condition.
     */
    private static final List<String> BY_ADDED = Arrays.asList("After the Lantern", "Letters at Noon", "Ducks on Duty");

    /**
     * Set by openShelf and read by the list-panel test to get the intent the activity started.
     */
    private NewMainActivity host;

    /** The shelf page of the my-reading tab, signed in as reader_one, once the shelf has loaded. */
    private View openShelf() throws InterruptedException {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        // Logging out first lets the wait observe this sign-in rather than an earlier session.
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        host = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Screen.tap(host.findViewById(R.id.action_reading)); // the My reading tab
        View root = host.getWindow().getDecorView();
        // Waits for these exact three titles in added order, not just for any rows.
        waitUntil(() -> shelf(root).equals(BY_ADDED));
        return root;
    }

    /** A long press starts selecting with its row ticked; a tap ticks another. */
    private static void tickTwoRows(View root) throws InterruptedException {
        View pressed = row(root, "Letters at Noon");
        // Screen.seen is checked before the long press, so the row is one a user could see.
        assertTrue("a user sees the row to press", Screen.seen(pressed));
        pressed.performLongClick();
        // Once selection has started, a plain tap ticks a second row.
        Screen.tap(row(root, "Ducks on Duty"));
        TextView count = root.findViewById(R.id.selsanor_selection_title);
        waitUntil(() -> "2 results".contentEquals(count.getText()));
        assertEquals("the selection bar counts both rows", "2 results", count.getText().toString());
        assertEquals("a ticked row shows the check mark", CHECK_MARK, cover(row(root, "Ducks on Duty")));
        assertEquals("an unticked row shows its plain cover icon", COVER, cover(row(root, "After the Lantern")));
    }

    /**
     * Opaque ARGB colours; the check mark and the plain cover are told apart by the icon's fill
     * colour alone.
     */
    private static final int CHECK_MARK = 0xFF2E7D32;
    private static final int COVER = 0xFF616161;

    /** The colour of a shelf row's cover icon (the placeholder art is one solid shape). */
    private static int cover(View row) {
        // Takes the start compound drawable, index 0 of the relative set, as a GradientDrawable
        // and returns its fill's default colour. It throws if the row has no such drawable.
        return ((GradientDrawable) ((TextView) row).getCompoundDrawablesRelative()[0]).getColor().getDefaultColor();
    }

    private static boolean onShelf(String article) {
        // Shelf entry ids join user 1001 and the article id with a colon.
        return ApiServer.store().find("shelf_entries", "entry_id", "1001:" + article) != null;
    }

    @Test
    public void tickedRowsLeaveTheShelf() throws Exception {
        View root = openShelf();
        tickTwoRows(root);
        View delete = root.findViewById(R.id.selsanor_selection_delete);
        assertTrue("delete is enabled with rows ticked", delete.isEnabled());

        Screen.tap(delete);
        // The delete tap shows a confirmation, and its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        List<String> left = Arrays.asList("After the Lantern");
        // Waits for both the shelf rows and the store to drop both ticked novels.
        waitUntil(() -> shelf(root).equals(left) && !onShelf("a-letters") && !onShelf("a-ducks"));
        assertEquals("both rows left the shelf", left, shelf(root));
        assertFalse(onShelf("a-letters"));
        assertFalse(onShelf("a-ducks"));
        // The unticked novel's entry remains in the store.
        assertTrue("the unticked novel stays", onShelf("a-lantern-fic"));
    }

    @Test
    public void tickedRowsGoToAChosenListWhosePanelMakesNewLists() throws Exception {
        View root = openShelf();
        tickTwoRows(root);
        Screen.tap(root.findViewById(R.id.selsanor_selection_add));
        RecyclerView lists = root.findViewById(R.id.selsanor_options);
        // Waits for the panel to hold exactly two rows, so an extra loading row counted by the
        // adapter would fail the wait.
        waitUntil(() -> find(lists, "Cozy evenings") != null && lists.getAdapter().getItemCount() == 2);
        assertEquals("the panel holds the user's two lists and no loading row", 2, lists.getAdapter().getItemCount());
        assertFalse("the shelf's spinner stops once the lists are in", ((SwipeRefreshLayout) root.findViewById(R.id.selsanor_refresh)).isRefreshing());

        View create = root.findViewById(R.id.selsanor_create_list);
        assertTrue("the panel offers a new list", create.isShown());
        Screen.tap(create);
        // getNextStartedActivity consumes the intent that the create button started.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateMyListActivity.class.getName(), opened.getComponent().getClassName());

        // The list's title sits two levels below the tappable row, so its grandparent is tapped.
        Screen.tap((View) find(lists, "Cozy evenings").getParent().getParent()); // the list's row
        // Adding writes one entry per article, keyed by list id, a colon and article id. The test
        // waits on the second row's entry, then asserts both.
        waitUntil(() -> ApiServer.store().find("reading_list_articles", "entry_id", "l-cozy:a-ducks") != null);
        assertNotNull(ApiServer.store().find("reading_list_articles", "entry_id", "l-cozy:a-letters"));
        assertNotNull(ApiServer.store().find("reading_list_articles", "entry_id", "l-cozy:a-ducks"));

        // The same panel then offers the header's sort orders, not the lists.
        waitUntil(() -> !lists.isShown() && Screen.seen(root.findViewById(R.id.bookshelf_header_sort_type)));
        Screen.tap(root.findViewById(R.id.bookshelf_header_sort_type));
        waitUntil(() -> find(root, "วันที่อัปเดต") != null);
        assertNotNull("the sort orders show", find(root, "วันที่อัปเดต"));
        // After the panel switches to the sort orders, it holds no list title.
        assertNull("the lists are gone", find(lists, "Cozy evenings"));
    }

    @Test
    public void shelfListsSortsAndFilters() throws Exception {
        View root = openShelf();
        List<String> byAdded = BY_ADDED;
        assertEquals("the shelf lists the reader's novels, last added first", byAdded, shelf(root));

        Screen.tap(root.findViewById(R.id.bookshelf_header_sort_type));
        waitUntil(() -> find(root, "วันที่อัปเดต") != null);
        // The option's label sits inside its row, the parent, which takes the tap.
        Screen.tap((View) find(root, "วันที่อัปเดต").getParent()); // the option row
        // The order expected after sorting by update date.
        List<String> byEdited = Arrays.asList("Ducks on Duty", "After the Lantern", "Letters at Noon");
        waitUntil(() -> shelf(root).equals(byEdited));
        assertEquals("choosing the update date reorders the shelf", byEdited, shelf(root));

        Screen.tap(root.findViewById(R.id.bookshelf_header_log_type));
        // The species toggle is awaited until it exists and is shown.
        waitUntil(() -> root.findViewById(R.id.species_fiction) != null && root.findViewById(R.id.species_fiction).isShown());
        Screen.tap(root.findViewById(R.id.species_fiction));
        // One title remains once the fiction toggle is on.
        waitUntil(() -> shelf(root).equals(Arrays.asList("After the Lantern")));
        assertEquals("the fiction toggle keeps only the novel", Arrays.asList("After the Lantern"), shelf(root));
    }
}
