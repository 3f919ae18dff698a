package com.dorvoza.readawrite.ui.settings.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import server.TestServer;

/**
 * Job 2: a PIN set from the account page, chosen and confirmed, guards the app when it comes back
 * from the background; only that PIN opens the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static boolean press(View view, String key) {
        if (view instanceof Button && key.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (press(group.getChildAt(i), key)) return true;
            }
        }
        return false;
    }

    private static void type(Activity screen, String pin) {
        View pad = screen.findViewById(R.id.pin_lock_view);
        for (char digit : pin.toCharArray()) {
            assertTrue(press(pad, String.valueOf(digit)));
        }
    }

    @Test
    public void aPinSetOnTheAccountPageLocksTheAppWhenItComesBack() {
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        ActivityController<ProfileWebtoonActivity> account = Robolectric.buildActivity(ProfileWebtoonActivity.class).setup();
        account.get().findViewById(R.id.profile_pin_lock_button).performClick();
        ActivityController<AppLockActivity> setup = Robolectric.buildActivity(AppLockActivity.class,
                shadowOf(account.get()).getNextStartedActivity()).setup();
        type(setup.get(), "2580");
        assertFalse(setup.get().isFinishing()); // the PIN is asked a second time
        type(setup.get(), "2580");
        assertTrue(setup.get().isFinishing());

        // The user leaves the app and comes back to the main screen.
        setup.pause().stop().destroy();
        account.pause().stop();
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.restart().start().resume();
        Intent guard = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), guard.getComponent().getClassName());
        assertEquals(AppLockState.LOCK, guard.getParcelableExtra("state"));

        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class, guard).setup().get();
        type(lock, "1111");
        assertFalse(lock.isFinishing());
        type(lock, "2580");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
