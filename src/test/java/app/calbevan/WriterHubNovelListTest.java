/*
 * A Robolectric test that starts TestServer before each test and stops it afterwards. The test
 * signs in a writer by token and waits for the LOGGED_IN status. It then hosts CalbeVanFragment in
 * a plain AppCompatActivity and searches the window's views for the expected titles.
 */
package app.calbevan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.access.ServiceLocator;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** The writer's hub opens on "my novels", which lists the signed-in writer's own works from the web API. */
@RunWith(RobolectricTestRunner.class)
public class WriterHubNovelListTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. A match counts only if it
     * is shown; a hidden match lets the search go on to its siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Up to 400 rounds of 50 ms, about 20 s. Each round idles the main looper so posted callbacks
     * and server responses run, and the result is rechecked once at the end.
     */
    private static boolean waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 400 && !shows(root, text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shows(root, text);
    }

    @Test
    public void myNovelsListsTheWritersWorks() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Logs out first, so the token login does not start from an account an earlier step signed
        // in.
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        for (int i = 0; i < 400 && users.getUserStatus() != UserStatus.LOGGED_IN; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CalbeVanFragment.companion.newInstance())
                .commitNow();
        View root = host.getWindow().getDecorView();

        assertTrue("the writer's novel is listed", waitFor(root, "The Lantern Keeper"));
        // Checked once, without waiting, after the first title shows, on the assumption that both
        // titles arrive in the same list load.
        assertTrue("the writer's chat novel is listed", shows(root, "Letters at Noon"));
        assertFalse("another user's work is not listed", shows(root, "After the Lantern"));
    }
}
