package donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.donate.DonateInitData;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailFragment;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.ApiServer;
import server.TestServer;

/** Job 11: the donate sheet of a story lists the donation items the server offers; giving one makes an order that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DonateItemsTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    private static JsonObject donation() {
        for (JsonObject order : ApiServer.store().list("orders")) {
            if ("userRequestDonateViaMebCoin".equals(order.get("method").getAsString())) return order;
        }
        return null;
    }

    @Test
    public void donateSheetListsTheItemsAndGivingOneStaysUnpaid() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.clearSession();
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ArticleDetailFragment detail = (ArticleDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.articleDetailContainer);
        detail.showDonateDialog(new DonateInitData("a-lantern", "The Lantern Keeper", null, null, 1002));
        FragmentManager dialogs = detail.getChildFragmentManager();
        waitUntil(() -> dialogs.findFragmentByTag("donateDialog") != null
                && ((DonateDialog) dialogs.findFragmentByTag("donateDialog")).getDialog() != null);
        DonateDialog sheet = (DonateDialog) dialogs.findFragmentByTag("donateDialog");
        ListView rows = ((AlertDialog) sheet.getDialog()).getListView();
        waitUntil(() -> rows.getAdapter().getCount() == 3);

        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Candle (10)", rows.getAdapter().getItem(0));
        assertEquals("Lantern (50)", rows.getAdapter().getItem(1));
        assertEquals("Dragon (300)", rows.getAdapter().getItem(2));

        rows.performItemClick(rows.getChildAt(1), 1, 1); // the reader gives a lantern
        waitUntil(() -> donation() != null && dialogs.findFragmentByTag("NotEnoughCoinDialog") != null);
        JsonObject order = donation();
        assertNotNull(order);
        assertEquals("2", order.getAsJsonObject("request").get("item_type").getAsString());
        assertEquals(50, order.getAsJsonObject("request").get("amount").getAsInt());
        assertEquals("nothing is paid", 0, order.get("is_paid").getAsInt());
        assertNotNull("the reader is asked to top up", dialogs.findFragmentByTag("NotEnoughCoinDialog"));
    }
}
