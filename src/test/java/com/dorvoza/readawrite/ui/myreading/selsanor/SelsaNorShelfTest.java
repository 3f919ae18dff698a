package com.dorvoza.readawrite.ui.myreading.selsanor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import app.articlelist.ShelfFragment;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.TestServer;

/** Job 14: the my-reading tab opens on the shelf, which sorts by another order and narrows by species. */
@RunWith(RobolectricTestRunner.class)
public class SelsaNorShelfTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The titles of the shelf rows, top to bottom. */
    private static List<String> shelf(View root) {
        RecyclerView list = root.findViewById(R.id.selsanor_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row instanceof TextView) titles.add(((TextView) row).getText().toString());
        }
        return titles;
    }

    @Test
    public void shelfListsSortsAndFilters() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShelfFragment.FACTORY.newInstance(), "shelf").commitNow();
        View root = host.getWindow().getDecorView();
        List<String> byAdded = Arrays.asList("After the Lantern", "Letters at Noon", "Ducks on Duty");
        waitUntil(() -> shelf(root).equals(byAdded));
        assertEquals("the shelf lists the reader's novels, last added first", byAdded, shelf(root));

        root.findViewById(R.id.bookshelf_header_sort_type).performClick();
        waitUntil(() -> find(root, "วันที่อัปเดต") != null);
        ((View) find(root, "วันที่อัปเดต").getParent()).performClick(); // the option row
        List<String> byEdited = Arrays.asList("Ducks on Duty", "After the Lantern", "Letters at Noon");
        waitUntil(() -> shelf(root).equals(byEdited));
        assertEquals("choosing the update date reorders the shelf", byEdited, shelf(root));

        root.findViewById(R.id.bookshelf_header_log_type).performClick();
        waitUntil(() -> root.findViewById(R.id.species_fiction) != null && root.findViewById(R.id.species_fiction).isShown());
        root.findViewById(R.id.species_fiction).performClick();
        waitUntil(() -> shelf(root).equals(Arrays.asList("After the Lantern")));
        assertEquals("the fiction toggle keeps only the novel", Arrays.asList("After the Lantern"), shelf(root));
    }
}
