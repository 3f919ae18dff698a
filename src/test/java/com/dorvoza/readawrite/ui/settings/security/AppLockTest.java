/*
 * Sets a PIN from the account page's "PIN lock" row by typing it twice on the lock screen's pad;
 * the first entry leaves the screen open and the second finishes it. The test then drives the
 * activities through pause and stop, advances the main looper one second, and restarts the main
 * screen. That restart must launch AppLockActivity in the LOCK state. A wrong PIN must leave that
 * lock open, and the chosen PIN must close it with RESULT_OK. Activity controllers are kept so
 * that each screen's lifecycle can be moved step by step.
 */
package com.dorvoza.readawrite.ui.settings.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;
import com.dorvoza.readawrite.ui.settings.security.applock.AppLockState;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import screen.Screen;
import server.TestServer;

/**
 * A PIN set from the account page, chosen and confirmed, guards the app when it comes back
 * from the background; only that PIN opens the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * A server is started before and stopped after each test.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Taps each digit of pin in order on the pad's key showing that digit, failing with the
     * digit's name if a key is not on screen.
     */
    private static void type(Activity screen, String pin) {
        View pad = screen.findViewById(R.id.pin_lock_view);
        for (char digit : pin.toCharArray()) {
            View key = Screen.shown(pad, String.valueOf(digit));
            assertNotNull("the key " + digit, key);
            Screen.tap(key);
        }
    }

    @Test
    public void aPinSetOnTheAccountPageLocksTheAppWhenItComesBack() throws Exception {
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        Screen.waitUntil(() -> Screen.seen(main.get().findViewById(R.id.profileButton)));
        Screen.tap(main.get().findViewById(R.id.profileButton)); // the store toolbar's account button
        ActivityController<ProfileWebtoonActivity> account = Robolectric.buildActivity(ProfileWebtoonActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        Screen.tap((View) Screen.shown(account.get().getWindow().getDecorView(), "PIN lock").getParent());
        ActivityController<AppLockActivity> setup = Robolectric.buildActivity(AppLockActivity.class,
                shadowOf(account.get()).getNextStartedActivity()).setup();
        type(setup.get(), "2580");
        // After the first entry the screen stays open to ask for confirmation; only the matching
        // second entry finishes it.
        assertFalse(setup.get().isFinishing()); // the PIN is asked a second time
        type(setup.get(), "2580");
        assertTrue(setup.get().isFinishing());

        // The user leaves the app and comes back to the main screen.
        setup.pause().stop().destroy();
        account.pause().stop();
        main.pause().stop();
        // Runs tasks posted on the main looper within the next second of its clock before the app
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Restarting the main screen is the return from the background; the lock is expected to be
        // started from here, read from the application shadow.
        main.restart().start().resume();
        Intent guard = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), guard.getComponent().getClassName());
        assertEquals(AppLockState.LOCK, guard.getParcelableExtra("state"));

        // The lock screen is built from the intent the app started, so it gets the same LOCK state
        // extra that was just checked.
        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class, guard).setup().get();
        // A wrong PIN, "1111", must leave the lock open before the chosen PIN is tried.
        type(lock, "1111");
        assertFalse(lock.isFinishing());
        type(lock, "2580");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
