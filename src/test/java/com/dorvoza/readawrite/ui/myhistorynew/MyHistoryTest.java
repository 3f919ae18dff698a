package com.dorvoza.readawrite.ui.myhistorynew;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ApiServer;
import server.TestServer;

/** Job 13: a chapter the user reads is recorded on the server, and the history screen lists it. */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aReadChapterIsRecordedAndListed() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The reader records the chapter just opened and sends it at once.
        ServiceLocator.getMyReadingManager().getMyHistoryManager().add("a-letters", "c-letters-1", 0, true, null);
        waitUntil(() -> ApiServer.store().find("reading_history", "entry_id", "1001:c-letters-1") != null);
        assertNotNull("the reading is saved on the server",
                ApiServer.store().find("reading_history", "entry_id", "1001:c-letters-1"));

        MyHistoryActivity activity = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> find(root, "Letters at Noon") != null && find(root, "Ducks on Duty") != null);
        assertTrue("the article just read is listed", find(root, "Letters at Noon") != null);
        assertTrue("an earlier reading is listed", find(root, "Ducks on Duty") != null);
    }
}
