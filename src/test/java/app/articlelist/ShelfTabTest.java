package app.articlelist;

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
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.TestServer;

/** Job 14: the my-reading tab's history page lists what the user read. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTabTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void readingTabShowsHistoryOfTheSignedInUser() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShelfFragment.FACTORY.newInstance(ShelfPagerAdapter.tabNames().indexOf("MyHistoryFragment")), "shelf")
                .commitNow();
        View root = host.getWindow().getDecorView();
        waitUntil(() -> shows(root, "The Lantern Keeper"));
        assertTrue("the history tab is named", shows(root, "ประวัติการอ่าน"));
        assertTrue("the follow tab is named", shows(root, "กำลังติดตาม"));
        assertTrue("a novel the user read is listed", shows(root, "The Lantern Keeper"));
    }
}
