/*
 * Checks that settings written through one SettingsStore are read back by a new instance, and that
 * each setter reports to the change listener with a numeric code. The application context is put
 * on AppContextHolder before each test creates any store.
 */
package com.dorvoza.readawrite.dataaccess.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.event.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Settings are kept in the app's preferences and read back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Before
    public void holdContext() {
        // MyApplication.onCreate sets the holder before anything reads settings.
        AppContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsSurviveANewStore() {
        SettingsStore store = new SettingsStore();
        // Text size reads as 1 before anything has been written.
        assertEquals(1, store.getTextSize());
        store.setTextSize(3);
        store.setLiteMode(true);
        store.setHideSticker(true);

        // A second instance reads back what the first one wrote to preferences.
        SettingsStore afterRestart = new SettingsStore();
        assertEquals(3, afterRestart.getTextSize());
        assertTrue(afterRestart.getLiteMode());
        assertTrue(afterRestart.getHideSticker());
    }

    @Test
    public void changesReachTheListenerWithTheirCodes() {
        SettingsStore store = new SettingsStore();
        List<String> events = new ArrayList<>();
        store.setSettingChangedListener((code, value) -> events.add(code + "=" + value));

        store.setTextSize(2);
        store.setLiteMode(true);
        store.setSavingMode(true);

        // Each event is code=value, in call order: text size reports code 4 and lite mode code 1.
        // setSavingMode(true) must add no entry.
        assertEquals(List.of("4=2", "1=true"), events);
    }
}
