package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import screen.Screen;
import server.TestServer;

/** A login link signs the user in, and the user stays signed in across screens. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginLinkTest {

    /**
     * Started before every test, ahead of the first login request.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        // Stopped after every test.
        TestServer.stop();
    }

    /**
     * Polls up to 400 times at 50 ms, about 20 seconds, and returns quietly on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("readawrite://loginwithtoken/" + path));
    }

    /** The store toolbar's account button opens the account page. */
    private static ProfileWebtoonActivity openAccount(NewMainActivity main) throws InterruptedException {
        Screen.waitUntil(() -> Screen.seen(main.findViewById(R.id.profileButton)));
        Screen.tap(main.findViewById(R.id.profileButton));
        // Builds the account page from the intent the account button started.
        return Robolectric.buildActivity(ProfileWebtoonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void loginLinkSignsInAndTheUserStaysSignedIn() throws Exception {
        UserService users = ServiceLocator.getUserService();
        Intent bad = link("reader_one/no-such-token");
        // queryIntentActivities resolves the link against the app's manifest; the main activity
        // must be among the matches.
        assertTrue("the manifest sends login links to the main screen",
                RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(bad, 0).stream()
                        .anyMatch(info -> info.activityInfo.name.equals(NewMainActivity.class.getName())));

        // The link is the launch intent, so the activity handles it while starting.
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class, bad).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue("a refused token shows the error", error != null && error.isShowing());
        // The refused token leaves the user logged out.
        assertEquals(UserStatus.LOGGED_OUT, users.getUserStatus());

        // newIntent delivers a second link to the activity that is already running.
        main.newIntent(link("reader_one/login-token-reader-one"));
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        assertEquals("reader_one", users.getUser().getUsername());

        // The error closed, the account page and a re-created main screen keep the user; "Sync and refresh" too.
        Screen.tap(Screen.shown(error.getWindow().getDecorView(), "Close"));
        // Tapping Close dismisses the error dialog.
        assertFalse(error.isShowing());
        ProfileWebtoonActivity account = openAccount(main.get());
        Screen.tap(account.findViewById(R.id.profile_buy_coin_button));
        // Waits up to about 20 seconds for the button to be enabled before the display name is
        // read.
        waitUntil(() -> account.findViewById(R.id.profile_buy_coin_button).isEnabled());
        assertEquals("Reader One", ((TextView) account.findViewById(R.id.displayNameText)).getText().toString());
        account.finish();
        // Recreated after the account page finishes; idling then lets the new instance settle
        // before the status check.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserStatus.LOGGED_IN, users.getUserStatus());
        // A fresh ServiceLocator lookup must give the same signed-in user.
        assertEquals("reader_one", ServiceLocator.getUserService().getUser().getUsername());
    }

    @Test
    public void accountPageLogInButtonSignsInWithAPassword() throws Exception {
        UserService users = ServiceLocator.getUserService();
        // The main activity starts without a link, so the user is still logged out.
        ProfileWebtoonActivity account = openAccount(Robolectric.buildActivity(NewMainActivity.class).setup().get());
        Screen.tap(Screen.shown(account.getWindow().getDecorView(), "Log in"));
        // The newest dialog is the login form opened by the tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        ((EditText) dialog.findViewById(R.id.login_email)).setText("reader.one@example.com");
        ((EditText) dialog.findViewById(R.id.login_password)).setText("wrong");
        Screen.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong password shows the server's error as a toast and leaves the user logged out.
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
        assertEquals(UserStatus.LOGGED_OUT, users.getUserStatus());

        // Log in is still offered after the failure, so the dialog is opened again and fetched
        // anew.
        Screen.tap(Screen.shown(account.getWindow().getDecorView(), "Log in"));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.login_email)).setText("reader.one@example.com");
        ((EditText) dialog.findViewById(R.id.login_password)).setText("reader-one-pass");
        Screen.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waits for the password login to finish.
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        assertEquals("reader_one", users.getUser().getUsername());
    }
}
