package home;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Looper;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

import static org.robolectric.Shadows.shadowOf;

/** Job 3: a login link with a token signs the user in through the web API. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginLinkTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static void waitFor(UserService users, UserStatus status) throws InterruptedException {
        for (int i = 0; i < 100 && users.getUserStatus() != status; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void loginLinkSignsInAndAnUnknownTokenDoesNot() throws Exception {
        UserService users = ServiceLocator.getUserService();
        ServiceLocator.getUserManager().logout(null);
        HomePresenterImpl presenter = new HomePresenterImpl("StoreFragment");
        presenter.onResume(); // as the main screen does when it shows

        presenter.processDeeplink(Uri.parse("readawrite://loginwithtoken/reader_one/no-such-token"));
        waitFor(users, UserStatus.LOGGED_IN);
        assertEquals(UserStatus.LOGGED_OUT, users.getUserStatus());

        presenter.processDeeplink(Uri.parse("readawrite://loginwithtoken/reader_one/login-token-reader-one"));
        waitFor(users, UserStatus.LOGGED_IN);
        assertEquals(UserStatus.LOGGED_IN, users.getUserStatus());
        assertEquals("reader_one", users.getUser().getUsername());
    }
}
