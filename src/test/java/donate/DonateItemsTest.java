/*
 * Robolectric tests of the reader's support button against the fake API server. Each test signs in
 * with a token and opens chapter c-lantern-1. pickLantern then taps support, checks that the item
 * sheet lists three items, and picks the second, which yields a confirm dialog. The confirm dialog
 * uses the same tag as the item sheet but lives in the activity's fragment manager, while the item
 * sheet lives in the reader fragment's child manager. The static readerScreen controller is shared
 * between openReader and the first test so the activity can be recreated mid-flow. Orders are
 * checked in the server store by their method name.
 */
package donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderViewFragment;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import comment.CommentRoutes;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * The reader's support button opens the donate sheet, which lists the donation items the
 * server offers; giving one makes an order that stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class DonateItemsTest {
    /**
     * The test server runs only for the span of each test.
     */
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Polls up to 400 times at 50 ms, about 20 seconds, and returns quietly on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * The first stored order whose method is the donation method, or null when none was made.
     */
    private static JsonObject donation() {
        for (JsonObject order : ApiServer.store().list("orders")) {
            if ("userRequestDonateViaMebCoin".equals(order.get("method").getAsString())) return order;
        }
        return null;
    }

    /**
     * Logs out first so the wait starts from a known state, then waits for the token login to
     * finish.
     */
    private static void login() throws InterruptedException {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
    }

    /** The reader that openReader opened. */
    private static ActivityController<NewChapterReaderActivity> readerScreen;

    /** The reader of chapter 1 with its "Support the writer" button on screen. */
    private static NewChapterReaderActivity openReader() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false);
        // The controller is kept in readerScreen so the test can call recreate on this same
        // activity.
        readerScreen = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup();
        NewChapterReaderActivity activity = readerScreen.get();
        View support = activity.findViewById(R.id.readerSupportButton);
        // Waits until the support button turns VISIBLE before returning.
        waitUntil(() -> support.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static NewChapterReaderViewFragment reader(NewChapterReaderActivity activity) {
        // The reader fragment is found by tag; its child manager hosts the item sheet.
        return (NewChapterReaderViewFragment) activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
    }

    /** Presses "Support the writer" and picks a lantern: the gift's payment dialog, for confirming. */
    private static DonateDialog pickLantern(NewChapterReaderActivity activity) throws InterruptedException {
        Screen.tap(activity.findViewById(R.id.readerSupportButton));
        FragmentManager dialogs = reader(activity).getChildFragmentManager();
        // Waits for both the fragment and its dialog, since the fragment can be added before the
        // dialog exists.
        waitUntil(() -> dialogs.findFragmentByTag("donateDialog") != null
                && ((DonateDialog) dialogs.findFragmentByTag("donateDialog")).getDialog() != null);
        DonateDialog sheet = (DonateDialog) dialogs.findFragmentByTag("donateDialog");
        ListView rows = ((AlertDialog) sheet.getDialog()).getListView();
        // Waits until the list holds exactly three items, then checks the first and third labels,
        // which are "name (price)" strings.
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Candle (10)", rows.getAdapter().getItem(0));
        assertEquals("Dragon (300)", rows.getAdapter().getItem(2));

        // getChildAt counts visible rows, so with the list at its top, child 1 is position 1, the
        // lantern.
        CommentRoutes.tapRow(rows.getChildAt(1)); // the reader picks a lantern
        // From here the confirm dialog is looked up in the activity's manager, not the reader's.
        FragmentManager screens = activity.getSupportFragmentManager();
        waitUntil(() -> screens.findFragmentByTag("donateDialog") != null
                && ((DonateDialog) screens.findFragmentByTag("donateDialog")).getDialog() != null);
        return (DonateDialog) screens.findFragmentByTag("donateDialog");
    }

    @Test
    public void supportButtonOfTheReaderOpensTheSheetOfDonationItems() throws Exception {
        login();
        NewChapterReaderActivity activity = openReader();
        View support = activity.findViewById(R.id.readerSupportButton);
        View next = activity.findViewById(R.id.readerNextButton);
        assertEquals("the writer takes donations", View.VISIBLE, support.getVisibility());
        // The two buttons must not overlap horizontally: one's right edge is at or left of the
        // other's left edge.
        assertTrue("\"Support the writer\" stays clear of \"Next chapter\"",
                support.getRight() <= next.getLeft() || next.getRight() <= support.getLeft());

        pickLantern(activity);
        // The device turns: the gift's dialog closes rather than show a list that gives nothing; it is picked again.
        activity = readerScreen.recreate().get();
        // The recreated activity's fragment manager, checked after idling so restoration has run.
        FragmentManager turned = activity.getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        // No donate dialog is restored after the turn.
        assertNull(turned.findFragmentByTag("donateDialog"));
        View turnedSupport = activity.findViewById(R.id.readerSupportButton);
        // Waits until the new support button is actually seen before it is tapped.
        waitUntil(() -> Screen.seen(turnedSupport));
        DonateDialog confirm = pickLantern(activity);
        assertNotNull("the gift is offered for confirming", confirm);
        // The message starts with the item name, a newline, then its price of 50.
        assertTrue(((android.widget.TextView) confirm.getDialog().findViewById(android.R.id.message))
                .getText().toString().startsWith("Lantern\n50"));

        // The positive button confirms the gift.
        Screen.tap(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        FragmentManager readerDialogs = reader(activity).getChildFragmentManager();
        FragmentManager screens = activity.getSupportFragmentManager();
        // The top-up dialog may be in either fragment manager, so both are checked, and the wait
        // also needs the order to be stored.
        waitUntil(() -> donation() != null && (readerDialogs.findFragmentByTag("NotEnoughCoinDialog") != null
                || screens.findFragmentByTag("NotEnoughCoinDialog") != null));
        assertTrue("the reader is asked to top up", readerDialogs.findFragmentByTag("NotEnoughCoinDialog") != null
                || screens.findFragmentByTag("NotEnoughCoinDialog") != null);
        JsonObject order = donation();
        // item_type is compared as the string "2". The amount of 50 matches the lantern's price,
        // and is_paid 0 means unpaid.
        assertEquals("2", order.getAsJsonObject("request").get("item_type").getAsString());
        assertEquals(50, order.getAsJsonObject("request").get("amount").getAsInt());
        assertEquals("nothing is paid", 0, order.get("is_paid").getAsInt());
    }

    @Test
    public void refusedDonationShowsWhy() throws Exception {
        login();
        NewChapterReaderActivity activity = openReader();
        DonateDialog confirm = pickLantern(activity);
        // Closing the session in the store makes the server refuse the token the app still holds.
        ApiServer.store().closeSession(ServiceLocator.getUserManager().getSessionToken()); // the server no longer knows the session

        Screen.tap(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's error text.
        assertEquals("invalid session token", ShadowToast.getTextOfLatestToast());
        // A refused request leaves no donation order in the store.
        assertNull("no order was made", donation());
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes with no dialog, a dismissed one, or the confirm dialog itself; any other shown
        // dialog fails.
        assertTrue("no resume prompt", shown == null || !shown.isShowing() || shown == confirm.getDialog());
    }
}
