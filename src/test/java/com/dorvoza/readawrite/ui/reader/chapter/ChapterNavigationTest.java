package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import app.access.ServiceLocator;
import server.ApiServer;
import server.TestServer;

/**
 * Job 9: the reader goes on to the next chapter (its reading place is saved to the history), and a
 * priced chapter the reader has not bought stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterNavigationTest {

    @Before
    public void signIn() throws Exception {
        TestServer.start();
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
    }

    @After
    public void stopServer() {
        ServiceLocator.getUserManager().logout(null);
        TestServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String pageText(View view) {
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            return data == null ? "" : data.data;
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(pageText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static NewChapterReaderActivity open(String chapterGuid) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(app, chapterGuid, false, false)).setup().get();
    }

    @Test
    public void nextChapterOpensTheFollowingChapterAndSavesTheReadingPlace() throws Exception {
        JsonObject bought = new JsonObject();
        bought.addProperty("entry_id", "1001:c-lantern-2");
        bought.addProperty("user_id", "1001");
        bought.addProperty("chapter_guid", "c-lantern-2");
        ApiServer.store().put("purchases", "entry_id", bought);
        NewChapterReaderActivity activity = open("c-lantern-1");
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> pageText(root).contains("The lantern keeper lit the first lamp"));

        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        reader.showNextChapter();
        waitUntil(() -> pageText(root).contains("By morning every lamp in town burned blue."));

        assertTrue(pageText(root), pageText(root).contains("By morning every lamp in town burned blue."));
        assertEquals("c-lantern-2", reader.getPresenter().getCurrentChapter().getChapterGuid());
        JsonObject read = ApiServer.store().find("reading_history", "entry_id", "1001:c-lantern-1");
        assertNotNull("the chapter left is in the reading history", read);
        assertEquals("a-lantern", read.get("article_guid").getAsString());
    }

    @Test
    public void chapterNotBoughtStaysLocked() throws Exception {
        NewChapterReaderActivity activity = open("c-lantern-2");
        View root = activity.getWindow().getDecorView();
        String locked = activity.getString(com.dorvoza.readawrite.R.string.reader_chapter_locked);
        waitUntil(() -> pageText(root).contains(locked));

        assertTrue("the lock row shows", pageText(root).contains(locked));
        assertTrue(pageText(root).indexOf("By morning") < 0);
        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        assertTrue(reader.getPresenter().isChapterLocked());
        assertNull(ApiServer.store().find("purchases", "entry_id", "1001:c-lantern-2"));
    }
}
