package mylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.access.ServiceLocator;
import app.articlelist.ArticleListView;
import app.list.ListItem;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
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

/** Job 7: my lists are loaded from the server, and the selected article is added to a chosen list. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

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

    private static List<String> listTitles(MyListPresenterImpl presenter) {
        List<String> titles = new ArrayList<>();
        for (ListItem item : presenter.getAdapterHelper().getItems()) {
            if (item instanceof MyListItem) titles.add(((MyListItem) item).getListTitle());
        }
        return titles;
    }

    @Test
    public void myListsLoadAndTakeTheSelectedArticle() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The list screen as the presenter drives it: the messages it shows.
        List<String> messages = new ArrayList<>();
        ArticleListView screen = (ArticleListView) Proxy.newProxyInstance(ArticleListView.class.getClassLoader(),
                new Class<?>[]{ArticleListView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showMessage")) messages.add((String) args[0]);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        MyListPresenterImpl presenter = new MyListPresenterImpl(screen);
        presenter.loadFirstPage(false);
        waitUntil(() -> listTitles(presenter).size() == 2);
        assertEquals(List.of("Cozy evenings", "Read later"), listTitles(presenter));

        presenter.selectArticle("a-ducks"); // the user ticked a cartoon, then picked a list
        presenter.addSelectedToList("l-cozy");
        waitUntil(() -> !messages.isEmpty());
        assertEquals(1, messages.size());
        assertNotNull(ApiServer.store().find("reading_list_articles", "entry_id", "l-cozy:a-ducks"));
        assertEquals(0, presenter.getSelectedIdsLiveData().getValue().size());
    }
}
