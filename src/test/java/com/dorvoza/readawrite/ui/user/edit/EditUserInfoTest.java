/*
 * Checks the account page reached from the store toolbar and the profile editor it opens. It
 * covers the local refusal of a blank display name and the server's refusal of a too-long one. It
 * checks that a saved name appears on the account page and in a freshly opened editor. It also
 * checks the version line and the back arrow after the activity is recreated. signIn must run
 * first in the tests that edit, because openEditor waits for the signed-in user's name to fill the
 * field. Each activity after the first is built from the intent recorded on the previous one's
 * shadow, and waitUntil pumps the main looper between polls.
 */
package com.dorvoza.readawrite.ui.user.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;
import com.google.android.material.textfield.TextInputLayout;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.TestServer;

/**
 * The account page's "edit user info" row opens the profile editor with the user's
 * details; an empty display name is refused, a new one is saved on the server and shown on the
 * account page; the account page names the app's version and its back arrow leaves it, also after
 * the device turns.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Polls at most 400 times with a 50 ms sleep between tries, about 20 seconds, and returns
     * silently on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Set by signIn; the version test never signs in and leaves it null.
     */
    private UserManager users;

    private static ProfileWebtoonActivity openAccount() throws Exception {
        return openAccountPage().get();
    }

    /** The store toolbar's account button opens the account page. */
    private static ActivityController<ProfileWebtoonActivity> openAccountPage() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Waits until the account button exists and lies in the window before tapping it.
        Screen.waitUntil(() -> main.findViewById(R.id.profileButton) != null && Screen.seen(main.findViewById(R.id.profileButton)));
        Screen.tap(main.findViewById(R.id.profileButton)); // the store toolbar's account button
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileWebtoonActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ProfileWebtoonActivity.class, opened).setup();
    }

    private EditUserInfoActivity openEditor(ProfileWebtoonActivity account) throws Exception {
        // The row holding the label takes the tap, so its parent is tapped.
        Screen.tap((View) Screen.shown(account.getWindow().getDecorView(), "Edit user info").getParent());
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class, next).setup().get();
        // Returns only once the name field holds the signed-in user's current display name, which
        // shows the editor has loaded.
        waitUntil(() -> editor.findViewById(R.id.profileEditName) != null
                && "Reader One".contentEquals(((EditText) editor.findViewById(R.id.profileEditName)).getText()));
        return editor;
    }

    private void signIn() throws Exception {
        users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
    }

    @Test
    public void anEmptyNameIsRefusedAndANewOneIsSavedAndShown() throws Exception {
        signIn();
        ProfileWebtoonActivity account = openAccount();
        EditUserInfoActivity editor = openEditor(account);
        assertEquals("reader.one@example.com", ((EditText) editor.findViewById(R.id.profileEditEmail)).getText().toString());

        EditText name = editor.findViewById(R.id.profileEditName);
        // A name of only spaces counts as empty. It is refused on the device with an error on the
        // input layout, and the editor stays open.
        name.setText("   ");
        Screen.tap(Screen.shown(editor.getWindow().getDecorView(), "Save"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the name is refused", ((TextInputLayout) editor.findViewById(R.id.profileEditNameInput)).getError());
        assertFalse(editor.isFinishing());

        name.setText("Reader Uno");
        Screen.tap(Screen.shown(editor.getWindow().getDecorView(), "Save"));
        // A valid name is saved and then the editor finishes, so the test waits on isFinishing.
        waitUntil(editor::isFinishing);
        assertTrue("saved, the editor closes", editor.isFinishing());
        // The account page, still open underneath the editor, already shows the new name.
        assertEquals("Reader Uno", ((TextView) account.findViewById(R.id.displayNameText)).getText().toString());

        // The server keeps it: the user's details read again name the new name.
        users.refreshUser(null);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap((View) Screen.shown(account.getWindow().getDecorView(), "Edit user info").getParent());
        EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        waitUntil(() -> "Reader Uno".contentEquals(((EditText) again.findViewById(R.id.profileEditName)).getText()));
        assertEquals("Reader Uno", ((EditText) again.findViewById(R.id.profileEditName)).getText().toString());
    }

    @Test
    public void aNameTheServerRefusesIsShownAndNotKept() throws Exception {
        signIn();
        ProfileWebtoonActivity account = openAccount();
        EditUserInfoActivity editor = openEditor(account);

        ((EditText) editor.findViewById(R.id.profileEditName)).setText("A name far too long for the server to keep as anyone's display name");
        Screen.tap(Screen.shown(editor.getWindow().getDecorView(), "Save"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("display name"));
        assertFalse(editor.isFinishing());
        // After the refusal, the user manager still holds the old display name.
        assertEquals("Reader One", users.getUser().getDisplayName());
    }

    @Test
    public void theAccountPageNamesTheVersionAndItsBackArrowLeavesIt() throws Exception {
        // The device turns first: the page is made again around the same account fragment.
        ProfileWebtoonActivity account = openAccountPage().recreate().get();
        // The page's last line, scrolled to as a user does, names the manifest's version.
        TextView version = account.findViewById(R.id.profile_version_text);
        // Asks the view's parents to scroll this line fully into view; the idle then lets the
        // scroll and layout finish.
        version.requestRectangleOnScreen(new android.graphics.Rect(0, 0, version.getWidth(), version.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Screen.shown(account.getWindow().getDecorView(), "Version 2.530 (404)"));
        Screen.tap(account.findViewById(R.id.profile_back_button));
        // The back arrow finishes the page; isFinishing is true right after the tap.
        assertTrue("the account page is left", account.isFinishing());
    }
}
