package app.myfollow.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.access.ResultCallback;
import app.access.ServiceLocator;
import app.author.AuthorItem;
import app.list.ListItem;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.publisher.PublisherPageActivity.InitialData;
import followmodel.PublisherInfo2;
import followview.AuthorInfoView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.ApiServer;
import server.TestServer;

/** Job 15: the follow list shows a followed publisher page; unfollowing it there removes it on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

    /** The follow screen as its presenter drives it: the sections it was last given. */
    private static class Screen implements AuthorInfoView {
        final List<ListItem> sections = new ArrayList<>();
        public void setItemViewPager(List<? extends ListItem> items) { sections.clear(); sections.addAll(items); }
        public void setSections(List<? extends ListItem> items) { setItemViewPager(items); }
        public void setLoading(boolean on) { }
        public void setProgressVisible(boolean on) { }
        public void setError(boolean on) { }
        public void hideLoading() { }
        public void closeDialog() { }
        public void showUnfollowConfirm(AuthorItem item) { }
        public void navigateToAuthor(AuthorItem item) { }
        public void navigateToPublisher(InitialData data) { }
        public void openPublisherPage(InitialData data) { }
    }

    @Test
    public void unfollowingAPublisherPageRemovesIt() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.clearSession();
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        boolean[] followed = {false};
        ServiceLocator.getMyReadingManager().getMyFollowManager().follow(new PublisherInfo2("Two Quills", 1002, null), true,
                new ResultCallback<String>() {
                    public void onSuccess(String id) { followed[0] = true; }
                    public void onFailure(int code, String message, Throwable t) { }
                });
        waitUntil(() -> followed[0]);

        Screen screen = new Screen();
        AuthorInfoPresenter presenter = new AuthorInfoPresenter(screen, users, ServiceLocator.getMyReadingManager().getMyFollowManager());
        presenter.loadAuthors();
        waitUntil(() -> screen.sections.size() == 2);
        AuthorInfoSection pages = (AuthorInfoSection) screen.sections.get(1);
        AuthorItem page = (AuthorItem) pages.getItemsLiveData().get().get(0);
        assertEquals("Two Quills", page.getTitle());

        presenter.unfollow(page); // the user confirmed "unfollow" on the row
        waitUntil(() -> pages.getItemsLiveData().get().isEmpty());
        assertTrue(ApiServer.store().list("follows").isEmpty());
        assertTrue(pages.getItemsLiveData().get().isEmpty());
    }
}
