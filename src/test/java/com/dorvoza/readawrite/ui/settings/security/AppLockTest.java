package com.dorvoza.readawrite.ui.settings.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.event.AppContextHolder;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.settings.security.applock.AppLockState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the PIN chosen and confirmed on the setup screen is the one that opens the lock. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private static AppLockActivity open(AppLockState state) {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().setContext(app);
        Intent intent = new Intent(app, AppLockActivity.class).putExtra("state", (Parcelable) state);
        return Robolectric.buildActivity(AppLockActivity.class, intent).setup().get();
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
    public void theConfirmedPinOpensTheLockAndAWrongOneDoesNot() {
        AppLockActivity setup = open(AppLockState.SET_PASS_CODE);
        type(setup, "2580");
        assertFalse(setup.isFinishing()); // the PIN is asked a second time
        type(setup, "2580");
        assertTrue(setup.isFinishing());

        AppLockActivity lock = open(AppLockState.LOCK);
        type(lock, "1111");
        assertFalse(lock.isFinishing());
        type(lock, "2580");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
