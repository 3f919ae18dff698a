package app.melridor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import app.article.category.ChapterListCallback;
import app.braberio.ChapterItem;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.ArticleChapter;
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel;
import java.util.ArrayList;
import java.util.List;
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

/** Job 21: the writer drags the last chapter of a novel to the top, saves, and the server keeps the new order. */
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

        // The summary screen loads the writer's chapter list and shares its rows with the order screen.
        List<ChapterItem> rows = new ArrayList<>();
        ServiceLocator.getArticleManager().requestPurchase(true, "a-lantern", "1002", null, null, null, 0, new ChapterListCallback() {
            @Override public void onChaptersLoaded(List<? extends ArticleChapter> chapters, Integer total) {
                for (int i = 0; i < chapters.size(); i++) rows.add(new ChapterItem(ArticleSpecies.FICTION, chapters.get(i), false, i));
            }
            @Override public void onFailure(int code, String message, Throwable t) { }
        });
        waitUntil(() -> rows.size() == 3);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ViewModelProvider(host).get(MelriDorViewModel.class).setChapterRows(rows);
        OrderChapterNovelFragment screen = OrderChapterNovelFragment.Companion.createInstance("a-lantern", "1002");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);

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
