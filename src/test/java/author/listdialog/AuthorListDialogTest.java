/*
 * Walks writer two through starting a new multi-chapter original fiction novel and saving it
 * without a pen name. The test asks to pick one and checks the author list that appears. Helpers
 * find the sheet fragment, read its adapter rows, scroll views into view and tap the clickable
 * ancestor of a text. The category screen is started for a result, so the test builds that
 * activity itself and hands its result back to the editor. The result must be checked against the
 * pen names of the publisher, and the tapped name must appear as the novel's pen name.
 */
package author.listdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import adapter.AdapterUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.list.ListItem;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.NavigationHelper;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.melridor.MelriDorActivity;
import com.dorvoza.readawrite.ui.melridor.selectnewcategory.SelectNewCategoryActivity;
import java.util.ArrayList;
import java.util.List;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.TestServer;

/**
 * A writer saving a new novel without a pen name chooses to pick one; the author list shows
 * the publisher's pen names from the web API, and the picked one becomes the novel's.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorListDialogTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** The author list shown over the screen, or null. */
    private static AuthorListDialogFragment sheet(MelriDorActivity activity) {
        // Returns the first author list fragment the activity's manager holds.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AuthorListDialogFragment) return (AuthorListDialogFragment) fragment;
        }
        return null;
    }

    /** The rows the sheet's list holds. */
    private static List<AuthorListDialogItemViewModel> rows(AuthorListDialogFragment sheet) {
        List<AuthorListDialogItemViewModel> rows = new ArrayList<>();
        // An empty list stands for any stage that is not ready yet, such as no sheet, no view, no
        // list or no adapter. This lets waitUntil poll a row count without null checks.
        if (sheet == null || sheet.getView() == null) return rows;
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerView);
        if (list == null || list.getAdapter() == null) return rows;
        // Assumes the adapter is an AdapterUtils and that every item in it is an author row model.
        for (ListItem item : ((AdapterUtils) list.getAdapter()).getItems()) rows.add((AuthorListDialogItemViewModel) item);
        return rows;
    }

    private static List<String> names(List<AuthorListDialogItemViewModel> rows) {
        List<String> names = new ArrayList<>();
        for (AuthorListDialogItemViewModel row : rows) names.add(row.getModelName());
        return names;
    }

    /** Scrolls the view's screen until the view shows, as a user does before tapping it. */
    private static View scrolledTo(View view) {
        // The rectangle covers the whole view, and immediate is true, so the parents scroll at
        // once. The idle then lets the layout settle before the tap.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Taps the row or button that holds the shown text, as a finger on the text does. */
    private static void tapText(View root, String text) {
        View view = Screen.shown(root, text);
        // Fails with the text as its message when nothing shows it, before the climb below can
        // start from null.
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        Screen.tap(view);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // Only runs tasks that are already due. The looper clock is not moved forward.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aWriterWithoutAPenNamePicksOneFromTheirPenNames() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Logging out first makes the token login start from a signed-out user.
        users.logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The composer's kind dialog: an original novel in many chapters.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        NavigationHelper.openComposer(main);
        shadowOf(Looper.getMainLooper()).idle();
        View kinds = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screen.tap(Screen.shown(kinds, main.getString(R.string.select_type_original)));
        Screen.tap(Screen.shown(kinds, main.getString(R.string.select_type_fiction)));
        // The multi-chapter option and the submit button are scrolled into view first, since they
        // may sit below the visible part of the dialog.
        Screen.tap(scrolledTo(Screen.shown(kinds, main.getString(R.string.select_type_multi_chapter))));
        Screen.tap(scrolledTo(kinds.findViewById(R.id.submitButton)));
        MelriDorActivity activity = Robolectric.buildActivity(MelriDorActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.novelNameEditText)).setText("Salt and Starlight");
        Screen.tap(scrolledTo(activity.findViewById(R.id.selectCategoryButton)));
        // Robolectric records the started-for-result intent without opening it. The test builds
        // the category screen from the intent and later passes its result code and intent back
        // through receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        SelectNewCategoryActivity categories = Robolectric.buildActivity(SelectNewCategoryActivity.class, pick.intent).setup().get();
        // Waits for the category list to load before tapping Fantasy.
        waitUntil(() -> Screen.shown(categories.getWindow().getDecorView(), "Fantasy") != null);
        tapText(categories.getWindow().getDecorView(), "Fantasy");
        shadowOf(activity).receiveResult(pick.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // No pen name yet: the editor asks, and the writer chooses to pick one.
        Screen.tap(activity.findViewById(R.id.nextButton));
        // In this dialog the negative button is the choice to pick a pen name.
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // Waits for exactly two rows, which covers the sheet and its list loading their items.
        waitUntil(() -> rows(sheet(activity)).size() == 2);

        List<AuthorListDialogItemViewModel> rows = rows(sheet(activity));
        assertTrue("a pen name of the publisher is listed", names(rows).contains("Two Quills"));
        assertTrue("its other pen name is listed", names(rows).contains("Quiet Ink"));
        // Reader One is another user's name and must not be among this publisher's pen names.
        assertFalse("another user's pen name is not", names(rows).contains("Reader One"));

        // The writer taps the row of their other pen name.
        tapText(sheet(activity).getView().findViewById(R.id.recyclerView), "Quiet Ink");
        // Checked right after the tap, without idling, so the pen name must be set within the tap
        // itself.
        assertEquals("Quiet Ink", ((TextView) activity.findViewById(R.id.penNameText)).getText().toString());
    }
}
