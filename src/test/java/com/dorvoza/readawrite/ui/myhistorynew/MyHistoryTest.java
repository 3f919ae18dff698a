/*
 * Covers reading history end to end against the test server. The first test signs a reader in and
 * records a chapter through the history manager, then checks the entry in the server store. It
 * opens the history screen to see that entry listed alongside an earlier one. It then selects by
 * long press, deletes all, confirms, and checks the entry is gone from the store. The second test
 * signs in a reader with no history, opens the main screen's History page, leaves to read a
 * chapter and comes back, then checks that the novel shows and that its row starts the chapter
 * reader for that novel.
 */
package com.dorvoza.readawrite.ui.myhistorynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.access.ServiceLocator;
import app.myhistory.MyHistoryNewFragment;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * A chapter the user reads is recorded on the server, and the history screen lists it; the
 * my-reading tab's History page lists it on coming back, and its row opens the novel.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text exactly.
     * contentEquals compares the CharSequence, so styled text matches too. Returns null when no
     * such view exists in the tree.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 50 ms between checks, about 20
     * seconds in all. It returns without failing when time runs out, so each wait is followed by
     * its own assertion.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aReadChapterIsRecordedAndListed() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Logging out first makes the wait below observe the new sign-in rather than a session
        // left from before.
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The reader records the chapter just opened and sends it at once.
        ServiceLocator.getMyReadingManager().getMyHistoryManager().add("a-letters", "c-letters-1", 0, true, null);
        // Entry ids join the user id and the chapter guid with a colon; 1001 is the id this token
        // signs in as.
        waitUntil(() -> ApiServer.store().find("reading_history", "entry_id", "1001:c-letters-1") != null);
        assertNotNull("the reading is saved on the server",
                ApiServer.store().find("reading_history", "entry_id", "1001:c-letters-1"));

        // setup() takes the activity through create, start and resume, so its views are laid out.
        MyHistoryActivity activity = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> find(root, "Letters at Noon") != null && find(root, "Ducks on Duty") != null);
        assertTrue("the article just read is listed", find(root, "Letters at Noon") != null);
        assertTrue("an earlier reading is listed", find(root, "Ducks on Duty") != null);

        // A long press starts selecting; delete all, confirmed, takes the history off the server too.
        ((View) find(root, "Letters at Noon").getParent()).performLongClick();
        waitUntil(() -> Screen.shown(root, "ลบทั้งหมด") != null);
        assertTrue("the long-pressed row shows as selected", ((View) find(root, "Letters at Noon").getParent()).isSelected());
        Screen.tap(Screen.shown(root, "ลบทั้งหมด"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm") != null);
        Screen.tap(Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm"));
        // The delete counts as done only once the store no longer holds the entry.
        waitUntil(() -> ApiServer.store().find("reading_history", "entry_id", "1001:c-letters-1") == null);
        assertNull("the reading is gone from the server",
                ApiServer.store().find("reading_history", "entry_id", "1001:c-letters-1"));
    }

    @Test
    public void historyTabListsTheNovelJustReadAndOpensIt() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Same logout-then-login pattern as the first test.
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-young-reader", null); // a new reader: nothing read yet
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        View root = main.get().getWindow().getDecorView();
        Screen.tap(main.get().findViewById(R.id.action_reading)); // the My reading tab
        waitUntil(() -> find(root, "ประวัติการอ่าน") != null);
        Screen.tap((View) find(root, "ประวัติการอ่าน").getParent()); // the History tab
        // The My reading tab's fragment is found by its tag; the History page is one of its child
        // fragments.
        Fragment shelf = main.get().getSupportFragmentManager().findFragmentByTag("MyReadingFragment");
        // The supplier is re-run on each poll, since the page's fragment and view may not exist
        // yet when the tab is tapped.
        Supplier<View> historyPage = () -> shelf.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyHistoryNewFragment && f.getView() != null).map(Fragment::getView).findFirst().orElse(null);
        // The tab's page slides in as the window's frames are drawn.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        waitUntil(() -> {
            root.draw(new Canvas(frame));
            return historyPage.get() != null && Screen.seen(historyPage.get());
        });
        View page = historyPage.get();
        View loading = page.findViewById(R.id.loadingView);
        // Polls until the loading view is hidden, which the assertion then checks.
        waitUntil(() -> !loading.isShown());
        assertFalse("the History page has loaded the reader's empty history", loading.isShown());

        // The user leaves to read a chapter of another novel and comes back once it has shown.
        main.pause().stop();
        ActivityController<NewChapterReaderActivity> reader = Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "c-letters-1", false, false)).setup();
        waitUntil(() -> find(reader.get().getWindow().getDecorView(), "Depends who you want.") != null); // its chat's last message
        // The reader is fully destroyed before the main screen resumes.
        reader.pause().stop().destroy();
        // The reader's save of the reading is not awaited by the History page: let it land first.
        waitUntil(() -> ApiServer.store().find("reading_history", "entry_id", "1003:c-letters-1") != null);
        // restart, start and resume bring the stopped main activity back to the foreground. The
        // page is then expected to list the new entry without a refresh.
        main.restart().start().resume();
        waitUntil(() -> find(page, "Letters at Noon") != null);
        TextView row = find(page, "Letters at Noon");
        assertNotNull("the novel just read is listed without a pull to refresh", row);

        Screen.tap((View) row.getParent());
        // getNextStartedActivity removes the intent it returns, so it is read only once.
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull("the row opens the novel", opened);
        assertEquals(NewChapterReaderActivity.class.getName(), opened.getComponent().getClassName());
        // The started reader receives the novel's id in the obriZa extra.
        assertEquals("a-letters", opened.getStringExtra("obriZa"));
    }
}
