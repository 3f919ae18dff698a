package ui.settings.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.SavedStateHandle;
import app.access.ResultCallback;
import app.access.ServiceLocator;
import app.list.ListItem;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.TestServer;

/** Job 18: a hidden publisher is listed in the privacy settings' block list, and unblocking it there shows its works again. */
@RunWith(RobolectricTestRunner.class)
public class BlockListTest {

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

    @Test
    public void unblockingAHiddenPublisherRemovesItFromTheList() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        // The reader chose "hide all works of Two Quills" on the publisher's page.
        users.setPublisherBlocked(1002, "Two Quills", true, new ResultCallback<Boolean>() {
            public void onSuccess(Boolean blocked) { }
            public void onFailure(int code, String message, Throwable t) { }
        });

        BlockListViewModel viewModel = new BlockListViewModel(
                new SavedStateHandle(Collections.singletonMap("arg_blockListType", "publisherBlockList")),
                ServiceLocator.getCommentManager(), ServiceLocator.getPrivateMessageManager(), users);
        viewModel.loadBlockList();
        List<ListItem> rows = viewModel.getItems().getValue();
        assertEquals(1, rows.size());
        BlockUserItem row = (BlockUserItem) rows.get(0);
        assertEquals("Two Quills", row.getDisplayName());

        // The list screen hands each row's unblock request to the view model.
        viewModel.getBlockActionResults().observeForever(request -> viewModel.unblockUser(request.getSecond()));
        row.onUnblockClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(viewModel.getItems().getValue().isEmpty());
        assertFalse(users.isPublisherBlocked(1002));
    }
}
