/*
 * Opens publisher 1002's page as reader one and checks the name, the window title, the
 * introduction and the follow button. After logging in by token it waits for the status, builds
 * the activity from the page's intent and polls the views until the server data shows. It then
 * taps Follow and checks the label and the background tint.
 */
package com.dorvoza.readawrite.ui.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.TestServer;

/** A publisher's page opens from its id and shows the page the server holds, its introduction too. */
@RunWith(RobolectricTestRunner.class)
public class PublisherPageTest {

    @Before
    public void startServer() throws Exception {
        // Starts the test server before each test and stops it after, so the follow made here does
        // not carry over into the next test.
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Polls with looper idles and 50 ms sleeps, for at most 400 rounds, and returns without
     * failing on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void publisherPageShowsItsNameAndIntroduction() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Logs out first so that the token login below decides the user.
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // As an article's writer link opens it: the page of publisher 1002.
        Intent intent = PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002);
        PublisherPageActivity activity = Robolectric.buildActivity(PublisherPageActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.publisherName);
        waitUntil(() -> "Two Quills".contentEquals(name.getText()));
        assertEquals("Two Quills", name.getText().toString());
        // The activity's title is expected to match the publisher name once the page has loaded.
        assertEquals("Two Quills", activity.getTitle().toString());
        String intro = "Two Quills writes of lanterns, lighthouses and the people who keep them.";
        // The introduction is found by its exact text anywhere under the window's decor view.
        waitUntil(() -> Screen.shown(activity.getWindow().getDecorView(), intro) != null);
        assertNotNull(Screen.shown(activity.getWindow().getDecorView(), intro));

        // The follow button reads Follow, and once tapped, Following in the theme's active colour.
        Button follow = activity.findViewById(R.id.publisherFollow);
        // Checked straight after setup, before any wait, so the label has to read Follow before
        // the follow state loads.
        assertEquals("Follow", follow.getText().toString());
        Screen.tap(follow);
        // The label changes only after the follow request is handled, so it is polled.
        waitUntil(() -> "Following".contentEquals(follow.getText()));
        assertEquals("Following", follow.getText().toString());
        assertEquals(0xFFFF6F00, follow.getBackgroundTintList().getDefaultColor());
    }
}
