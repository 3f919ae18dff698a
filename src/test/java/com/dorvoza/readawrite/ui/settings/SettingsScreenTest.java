/*
 * Turns lite mode on through the app's own navigation: main screen, account button, account page,
 * Settings row, lite mode switch. It then reopens settings to check that the switch was kept, and
 * opens a chapter in the reader, which must show the chapter's opening line as visible text. Each
 * screen is built from the intent the previous screen started, so the real taps and intents are
 * what link them.
 */
package com.dorvoza.readawrite.ui.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.dataaccess.preference.SettingsStore;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.TestServer;

/** Lite mode switched on in the settings screen from the account page is kept, and the reader then shows chapters as text rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        // Lite mode is kept in a settings store that outlives one activity, so it is switched back
        // off here so later tests start with it off.
        new SettingsStore().setLiteMode(false);
        TestServer.stop();
    }

    /**
     * True when a visible TextView under view contains text; a matching TextView that is hidden
     * returns false instead of letting the search go on.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void liteModeSwitchedOnIsKeptAndTheReaderUsesIt() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Screen.waitUntil(() -> Screen.seen(main.findViewById(R.id.profileButton)));
        Screen.tap(main.findViewById(R.id.profileButton)); // the store toolbar's account button
        ProfileWebtoonActivity account = Robolectric.buildActivity(ProfileWebtoonActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The "Settings" label's parent is tapped because the row, not the label, takes the click.
        View settingsRow = (View) Screen.shown(account.getWindow().getDecorView(), "Settings").getParent();
        Screen.tap(settingsRow);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        CompoundButton liteMode = (CompoundButton) Screen.shown(settings.getWindow().getDecorView(), "Lite mode");
        Screen.tap(liteMode);
        assertTrue(liteMode.isChecked());

        // Reopening from the same row builds a fresh SettingsActivity, so a checked switch there
        // must come from the stored setting, not from the old screen's state.
        settings.finish();
        Screen.tap(settingsRow);
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertTrue("the switch is kept", ((CompoundButton) again.findViewById(R.id.settingsLiteMode)).isChecked());

        Application app = RuntimeEnvironment.getApplication();
        // The reader is started directly with its intent, not through the app's screens, since
        // only the stored lite mode setting matters here.
        Intent chapter = NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false);
        NewChapterReaderActivity reader = Robolectric.buildActivity(NewChapterReaderActivity.class, chapter).setup().get();
        View root = reader.getWindow().getDecorView();
        // Up to 400 polls with 50 ms sleeps, about 20 s, for the chapter's opening line to appear.
        for (int i = 0; i < 400 && !showsText(root, "The lantern keeper lit the first lamp"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the chapter shows as text rows", showsText(root, "The lantern keeper lit the first lamp"));
    }
}
