package author.listdialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import adapter.AdapterUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.list.ListItem;
import com.dorvoza.readawrite.R;
import java.util.ArrayList;
import java.util.List;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.authorlistdialog.AuthorListDialogFragmentInitialData;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.TestServer;

/** Job 16: the author list sheet shows the signed-in publisher's pen names from the web API. */
@RunWith(RobolectricTestRunner.class)
public class AuthorListDialogTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** The pen names the sheet's list holds. */
    private static List<String> rows(AuthorListDialogFragment sheet) {
        List<String> names = new ArrayList<>();
        if (sheet.getView() == null) return names;
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerView);
        if (list == null || list.getAdapter() == null) return names;
        for (ListItem item : ((AdapterUtils) list.getAdapter()).getItems()) {
            names.add(((AuthorListDialogItemViewModel) item).getModelName());
        }
        return names;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void sheetListsThePublishersPenNames() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AuthorListDialogFragment sheet = AuthorListDialogFragment.Companion.newInstance(new AuthorListDialogFragmentInitialData());
        sheet.show(host.getSupportFragmentManager(), "authors");
        waitUntil(() -> rows(sheet).size() == 2);

        List<String> names = rows(sheet);
        assertTrue("a pen name of the publisher is listed", names.contains("Two Quills"));
        assertTrue("its other pen name is listed", names.contains("Quiet Ink"));
        assertFalse("another user's pen name is not", names.contains("Reader One"));
    }
}
