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
import com.dorvoza.readawrite.ui.profile.webtoon.ProfileWebtoonActivity;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.TestServer;

/** Job 27: lite mode switched on in the settings screen from the account page is kept, and the reader then shows chapters as text rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        new SettingsStore().setLiteMode(false);
        TestServer.stop();
    }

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
        ProfileWebtoonActivity account = Robolectric.buildActivity(ProfileWebtoonActivity.class).setup().get();
        account.findViewById(R.id.profile_menu_action_3).performClick();
        Intent settingsIntent = shadowOf(account).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        CompoundButton liteMode = settings.findViewById(R.id.settingsLiteMode);
        liteMode.performClick();
        assertTrue(liteMode.isChecked());

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        assertTrue("the switch is kept", ((CompoundButton) again.findViewById(R.id.settingsLiteMode)).isChecked());

        Application app = RuntimeEnvironment.getApplication();
        Intent chapter = NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false);
        NewChapterReaderActivity reader = Robolectric.buildActivity(NewChapterReaderActivity.class, chapter).setup().get();
        View root = reader.getWindow().getDecorView();
        for (int i = 0; i < 100 && !showsText(root, "The lantern keeper lit the first lamp"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the chapter shows as text rows", showsText(root, "The lantern keeper lit the first lamp"));
    }
}
