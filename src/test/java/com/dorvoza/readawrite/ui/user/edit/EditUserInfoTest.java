package com.dorvoza.readawrite.ui.user.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.TestServer;

/**
 * Job 17: the account page shows the signed-in user, and its "edit user info" row opens the password
 * editor for the user's email.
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

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void accountPageShowsTheUserAndItsEditRowOpensThePasswordEditor() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The store's profile button opens the account page.
        ProfileWebtoonActivity account = Robolectric.buildActivity(ProfileWebtoonActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reader One", ((TextView) account.findViewById(R.id.displayNameText)).getText().toString());
        account.findViewById(R.id.profile_menu_action_1).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());

        EditUserInfoActivity screen = Robolectric.buildActivity(EditUserInfoActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Password", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        TextView message = screen.findViewById(R.id.passwordEditMessage);
        assertTrue(message.getText().toString().contains("reader.one@example.com"));

        Button send = screen.findViewById(R.id.passwordEditSendButton);
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The web API has no password call, so the answer is shown and the user may leave.
        assertTrue(send.isEnabled());
        assertFalse(screen.isFinishing());
        assertTrue(message.getText().toString().contains("not available"));
    }
}
