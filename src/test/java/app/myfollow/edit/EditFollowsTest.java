package app.myfollow.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;
import app.access.ResultCallback;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import followmodel.PublisherInfo2;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.ApiServer;
import server.TestServer;

/** Job 15: the follow editor shows a followed publisher page's row; its unfollow control removes it on the server and the row goes. */
@RunWith(RobolectricTestRunner.class)
public class EditFollowsTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The shown row whose name is the given text, or null. */
    static View findRow(View view, String name) {
        if (view.getId() == R.id.editFollowName && view.isShown() && name.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = findRow(((ViewGroup) view).getChildAt(i), name);
                if (row != null) return row;
            }
        }
        return null;
    }

    @Test
    public void unfollowingAPublisherPageRemovesItsRow() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        boolean[] followed = {false};
        ServiceLocator.getMyReadingManager().getMyFollowManager().follow(new PublisherInfo2("Two Quills", 1002, null), true,
                new ResultCallback<String>() {
                    public void onSuccess(String id) { followed[0] = true; }
                    public void onFailure(int code, String message, Throwable t) { }
                });
        waitUntil(() -> followed[0]);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewEditMyFollowFragment()).commitNow();
        View content = host.findViewById(android.R.id.content);
        waitUntil(() -> ((ViewPager2) host.findViewById(R.id.viewPager2)).getAdapter().getItemCount() == 2);
        ((ViewPager2) host.findViewById(R.id.viewPager2)).setCurrentItem(1, false); // the publisher pages tab
        waitUntil(() -> findRow(content, "Two Quills") != null);
        View row = findRow(content, "Two Quills");
        assertNotNull(row);

        row.findViewById(R.id.editFollowUnfollow).performClick();
        waitUntil(() -> ApiServer.store().list("follows").isEmpty() && findRow(content, "Two Quills") == null);
        assertTrue(ApiServer.store().list("follows").isEmpty());
        assertNull(findRow(content, "Two Quills"));
        assertEquals(2, ((ViewPager2) host.findViewById(R.id.viewPager2)).getAdapter().getItemCount());
    }
}
