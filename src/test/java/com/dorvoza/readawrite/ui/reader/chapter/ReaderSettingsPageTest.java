/*
 * Signs reader one in, opens c-lantern-1, and opens the reader settings bottom sheet through the
 * more menu. It taps the sheet's controls one at a time, each time polling the web view's last
 * loaded HTML until the new style shows: font size 100% becomes 110%, line height becomes 1.85,
 * the Pridi font class appears, and then the sepia class appears beside it. The steps build on one
 * another, so the sepia check expects the font class picked before it. At the end the test reads
 * the user's row from the local database by id reader_one and checks the four stored values.
 */
package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.dataaccess.localdb.UserDBRecord;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.access.ServiceLocator;
import app.reader.settings.ReaderSettingBottomSheet;
import comment.CommentRoutes;
import screen.Screen;
import server.TestServer;

/**
 * The font, text size, line spacing and theme picked in the reader's settings change
 * the chapter's page, and they are kept on the user's stored record for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsPageTest {

    @Before
    public void signIn() throws Exception {
        TestServer.start();
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-reader-one", null);
        // Logging in finishes in the background; the test waits for LOGGED_IN so the settings have
        // a user record to be saved on.
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
    }

    @After
    public void stopServer() {
        ServiceLocator.getUserManager().logout(null);
        TestServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times, 50 ms apart; a timeout is reported by the assertion that follows.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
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

    private static String page(NewChapterReaderActivity activity) {
        WebView web = findWebView(activity.getWindow().getDecorView());
        ShadowWebView.LoadDataWithBaseURL data = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
        // Empty when there is no web view or nothing has been loaded, so the contains checks come
        // out false.
        return data == null ? "" : data.data;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pickedSettingsChangeThePageAndAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false)).setup().get();
        waitUntil(() -> page(activity).contains("The lantern keeper lit the first lamp"));
        // Before any change the page uses the 100% font size.
        assertTrue(page(activity), page(activity).contains("font-size:100%"));

        Screen.tap(activity.findViewById(R.id.readerMoreButton));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        View entry = find(menu.getContentView(), "Reader settings");
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        // The entry's text view has no listener of its own, so the loop above climbs to the
        // clickable row before the tap.
        Screen.tap(entry);
        ReaderSettingBottomSheet[] sheet = {null};
        // The sheet is added in the background, and only a sheet whose view has been created
        // counts. The one-slot array lets the lambda hand the fragment out, since Java lambdas
        // cannot assign local variables.
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ReaderSettingBottomSheet && f.getView() != null) sheet[0] = (ReaderSettingBottomSheet) f;
            }
            return sheet[0] != null;
        });
        View settings = sheet[0].requireView();

        // One tap on increase takes the size from 100% to 110%, and 110 is the font size later
        // found in the stored record.
        Screen.tap(settings.findViewById(R.id.readerSettingFontIncrease));
        waitUntil(() -> page(activity).contains("font-size:110%"));
        assertTrue("a bigger text size", page(activity).contains("font-size:110%"));

        Screen.tap(settings.findViewById(R.id.readerSettingLineSpace2));
        waitUntil(() -> page(activity).contains("line-height:1.85"));
        assertTrue("wider line spacing", page(activity).contains("line-height:1.85"));

        Screen.tap(settings.findViewById(R.id.readerSettingFontFamily));
        // The font picker is an AlertDialog list. Its third item, at index 2, must be Pridi, and 2
        // is the font type later found in the stored record.
        ListView fonts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Pridi", fonts.getAdapter().getItem(2));
        // Taps the row at index 2 of the font list.
        CommentRoutes.tapRow(fonts.getChildAt(2));
        waitUntil(() -> page(activity).contains("class=\"pridiFont"));
        assertTrue("the picked font", page(activity).contains("<body class=\"pridiFont"));
        // Opening the asset throws if the font file is missing from the app's assets, which fails
        // the test; the stream is closed right away.
        app.getAssets().open("fonts/Pridi-Regular.ttf").close(); // the font's file the page names

        Screen.tap(settings.findViewById(R.id.readerSettingThemeSepia));
        // The body class now joins the picked font class and the theme class, in that order.
        waitUntil(() -> page(activity).contains("<body class=\"pridiFont sepia\">"));
        assertTrue(page(activity), page(activity).contains("<body class=\"pridiFont sepia\">"));
        assertTrue("the chapter still shows", page(activity).contains("The lantern keeper lit the first lamp"));

        // What a new start reads back: the user's stored record.
        UserDBRecord stored = ServiceLocator.getDatabaseHelper().getDao().queryForId("reader_one");
        // Each stored value matches a control tapped above: size 110, line spacing from the second
        // spacing button, font type from list index 2, and the theme from the sepia button.
        assertEquals(110, stored.getFontSize());
        assertEquals(2, stored.getLineSpace());
        assertEquals(2, stored.getFontType());
        assertEquals(2, stored.getTheme());
    }
}
