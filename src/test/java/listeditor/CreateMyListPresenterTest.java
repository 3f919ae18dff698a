/*
 * Drives the create-list presenter against a local test server and checks both sides: the
 * reading_lists row the server stores and the exact calls the presenter makes on its screen.
 * Reader one is signed in first, the screen is a recording proxy, and save runs on a filled-in
 * state; the test then waits for closeScreen before reading the store.
 */
package listeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.google.gson.JsonObject;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ApiServer;
import server.TestServer;

/** A list named on the create form is made on the server, and its detail is asked to open. */
@RunWith(RobolectricTestRunner.class)
public class CreateMyListPresenterTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Idles the main looper and sleeps 50 ms per round, for up to 400 rounds (about 20 seconds).
     * It returns quietly on timeout, so the assertions after it report the failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void savingTheFormCreatesThePublicList() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        // The login finishes asynchronously. Waiting for LOGGED_IN keeps save from running without
        // a session, and the stored row's user_id of 1001 is checked against that sign-in.
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The form screen as the presenter drives it: the calls it makes, in order.
        List<String> calls = new ArrayList<>();
        CreateMyListView screen = (CreateMyListView) Proxy.newProxyInstance(CreateMyListView.class.getClassLoader(),
                new Class<?>[]{CreateMyListView.class}, (proxy, method, args) -> {
                    // Records each call as its method name, plus ':' and the first argument when
                    // there is one, e.g. openListDetail:<guid>. Boolean methods answer false; all
                    // others answer null.
                    calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return method.getReturnType() == boolean.class ? false : null;
                });
        CreateMyListState state = new CreateMyListState();
        state.nameItem().text().set("Rainy day reads");
        state.privacyItem().isPublic().set(true);
        new CreateMyListPresenterImpl(screen, "", true).save(state);
        waitUntil(() -> calls.contains("closeScreen"));

        JsonObject list = ApiServer.store().find("reading_lists", "list_name", "Rainy day reads");
        assertNotNull("the server holds the new list", list);
        assertEquals("1001", list.get("user_id").getAsString());
        assertEquals(1, list.get("is_public").getAsInt());
        // The recorded list must equal exactly these three entries in this order, so any other
        // screen call fails the test.
        assertEquals(List.of("showProgress", "openListDetail:" + list.get("list_guid").getAsString(), "closeScreen"), calls);
    }
}
