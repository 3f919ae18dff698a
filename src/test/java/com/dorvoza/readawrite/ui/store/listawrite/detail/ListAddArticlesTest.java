/*
 * Signs in as a list owner, opens that list's detail screen, and adds a novel through the
 * add-articles dialog, then checks that the test server's store holds the new entry. The steps run
 * in a fixed order: sign in, open the list, tap the add button, pick the novel, press Back, then
 * poll the server. The order matters because each step waits on the one before it. Every wait goes
 * through waitUntil, which pumps the main looper. The lookups go through find, which walks the
 * view tree, and dialogOf, which walks the fragment managers.
 */
package com.dorvoza.readawrite.ui.store.listawrite.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.ApiServer;
import server.TestServer;
import ui.store.search.StoreSearchFragment;

/** The owner of a list adds a novel from the add-articles dialog; the server then holds it in the list. */
@RunWith(RobolectricTestRunner.class)
public class ListAddArticlesTest {
    /**
     * The test server is started before each test and stopped after it, so every test talks to a
     * server it started itself.
     */
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals also matches styled text. It does not check visibility and returns null when
     * nothing matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Makes at most 400 rounds, each one idling the main looper and then sleeping 50 ms, which is
     * about 20 seconds in all. On timeout it returns without failing, so the assert that follows
     * reports the failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * Looks at the top-level fragments and one level of their children, so the dialog is found
     * whether it was added to the activity or to a fragment inside it. Returns null until the
     * dialog fragment has been added.
     */
    private static StoreSearchFragment dialogOf(ListDetailActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreSearchFragment) return (StoreSearchFragment) f;
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (child instanceof StoreSearchFragment) return (StoreSearchFragment) child;
        }
        return null;
    }

    /**
     * Checks the server store directly, not the screen, by looking up the entry row under the key
     * the test expects for this list and novel.
     */
    private static boolean inList() {
        return ApiServer.store().find("reading_list_articles", "entry_id", "l-later:a-letters") != null;
    }

    @Test
    public void novelPickedInTheDialogIsAddedToTheList() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Logs out before logging in, so the login below always starts from a signed-out user
        // manager.
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Application app = RuntimeEnvironment.getApplication();
        ListDetailActivity activity = Robolectric.buildActivity(ListDetailActivity.class,
                ListDetailActivity.Companion.getLAUNCHER().createIntent(app, "l-later")).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> find(root, "Read later") != null);

        Screen.tap(root.findViewById(R.id.add_button));
        // The three conditions are checked in this order because dialogOf is null before the
        // fragment is added and getView is null before its view is created. Each later check is
        // reached only once the earlier one holds.
        waitUntil(() -> dialogOf(activity) != null && dialogOf(activity).getView() != null
                && find(dialogOf(activity).getView(), "Letters at Noon") != null);
        StoreSearchFragment dialog = dialogOf(activity);
        assertNotNull("the add-articles dialog opens", dialog);
        TextView novel = find(dialog.getView(), "Letters at Noon");
        assertNotNull("it lists the novels of the reader's shelf", novel);
        Screen.tap(novel);
        // getCurrent returns the drawable chosen for the view's current state, so this reads the
        // tint shown after the tap, not the resting background.
        assertEquals("the picked novel is tinted", 0xFFC8E6C9,
                ((GradientDrawable) novel.getBackground().getCurrent()).getColor().getDefaultColor());
        dialog.getDialog().onBackPressed(); // done picking: the phone's Back closes the dialog
        // The list entry is written after the dialog closes, so the server is polled rather than
        // checked once.
        waitUntil(ListAddArticlesTest::inList);
        assertTrue("the server holds the novel in the list", inList());
    }
}
