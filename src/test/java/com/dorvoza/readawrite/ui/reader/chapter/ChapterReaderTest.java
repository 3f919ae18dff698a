package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvoza.readawrite.business.setting.SettingManager;

import app.access.ServiceLocator;
import app.setting.SettingDataSource;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import server.TestServer;

/** Job 9: a chapter opened the way the app opens one shows its text, in the web view or in lite mode. */
@RunWith(RobolectricTestRunner.class)
public class ChapterReaderTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        setLiteMode(false);
        TestServer.stop();
    }

    /**
     * Lite mode as the app keeps it, in the settings store that the app's services made once for
     * the whole run (the reader offers no switch of its own).
     */
    private static void setLiteMode(boolean on) {
        try {
            java.lang.reflect.Field field = SettingManager.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            ((SettingDataSource) field.get(ServiceLocator.getSettings())).setLiteMode(on);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void openedChapterShowsItsText() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup().get();

        WebView page = null;
        String shown = null;
        for (int i = 0; i < 50 && shown == null; i++) {
            idle();
            page = findWebView(activity.getWindow().getDecorView());
            ShadowWebView.LoadDataWithBaseURL data = page == null ? null : shadowOf(page).getLastLoadDataWithBaseURL();
            shown = data == null ? null : data.data;
        }
        assertNotNull("the chapter's page", page);
        assertNotNull("the chapter's content", shown);
        assertTrue(shown, shown.contains("The lantern keeper lit the first lamp"));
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
    public void liteModeShowsTheChapterAsTextRows() throws Exception {
        setLiteMode(true);
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 50 && !showsText(root, "The lantern keeper lit the first lamp"); i++) idle();
        assertTrue("the first paragraph shows as a row", showsText(root, "The lantern keeper lit the first lamp"));
    }
}
