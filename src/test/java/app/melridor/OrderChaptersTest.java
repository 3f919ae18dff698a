package app.melridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.melridor.MelriDorSummaryInfoActivity;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import server.ApiServer;
import server.TestServer;

/** Job 21: from a novel's summary the writer opens its chapter order, drags the last chapter to the top, saves, and the server keeps the new order. */
@RunWith(RobolectricTestRunner.class)
public class OrderChaptersTest {

    @Before
    public void startServer() throws Exception { TestServer.start(); }

    @After
    public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static int orderOf(String chapterGuid) {
        return ApiServer.store().list("chapters").stream()
                .filter(c -> chapterGuid.equals(c.get("chapter_guid").getAsString()))
                .findFirst().get().get("chapter_order").getAsInt();
    }

    @Test
    public void writerMovesAChapterAndSaves() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The novel's summary lists its chapters; its chapter-order button opens them in the order screen.
        android.app.Activity writerHub = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MelriDorSummaryInfoActivity.Companion.start("a-lantern", false, null, false, writerHub);
        MelriDorSummaryInfoActivity summary = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
        RecyclerView rows = summary.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() > 2);
        summary.findViewById(R.id.summaryOrderButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderChapterNovelFragment screen = (OrderChapterNovelFragment) summary.getSupportFragmentManager().getFragments().stream()
                .filter(OrderChapterNovelFragment.class::isInstance).findFirst().get();
        RecyclerView list = screen.requireView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.chapterTitleText)).getText().toString();
        assertTrue(first, first.startsWith("Chapter 1"));

        // Chapter 3 is dragged up to the top and dropped there.
        screen.onMove(2, 1);
        screen.onMove(1, 0);
        screen.onItemReleased(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving asks to save the new order; the writer saves.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> orderOf("c-lantern-3") == 1 && orderOf("c-lantern-1") == 2 && orderOf("c-lantern-2") == 3);
        assertEquals(1, orderOf("c-lantern-3"));
        assertEquals(2, orderOf("c-lantern-1"));
        assertEquals(3, orderOf("c-lantern-2"));
    }
}
