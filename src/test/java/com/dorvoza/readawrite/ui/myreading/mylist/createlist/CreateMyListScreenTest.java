/*
 * Checks the create-a-list screen against the test server. A plain host activity starts the screen
 * through its launcher, and the recorded intent is used to build it. Saving with no name must show
 * a dialog with the empty-name message and send nothing. Saving with a name must add a list owned
 * by the signed-in user, then start the list detail screen for the new list's guid.
 */
package com.dorvoza.readawrite.ui.myreading.mylist.createlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.store.listawrite.detail.ListDetailActivity;
import com.google.gson.JsonObject;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * The create-a-list screen refuses a list without a name; a list named there is made on the
 * server, and its list screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CreateMyListScreenTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Up to 400 polls of 50 ms each, with the main looper idled every time. It returns silently on
     * timeout, so assertions follow each wait.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    @Test
    public void namingAndSavingAListMakesItOnTheServer() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // A bare activity serves only as the launcher's host, so the intent it starts can be read
        // from its shadow.
        android.app.Activity myLists = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CreateMyListActivity.Companion.getLAUNCHER().start(myLists);
        Intent intent = shadowOf(myLists).getNextStartedActivity();
        // The captured intent is passed in, so the screen gets whatever extras the launcher set.
        CreateMyListActivity activity = Robolectric.buildActivity(CreateMyListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.createItemInput) != null);

        Screen.tap(root.findViewById(R.id.createMyListSaveButton)); // no name yet
        // Idling lets the refusal dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog's message view holds the refusal text.
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("an empty name is refused", activity.getString(R.string.create_my_list_name_empty), refusal.getText().toString());
        // The store holds its two seeded lists, so a count of 2 means no list was created.
        assertEquals("nothing is sent", 2, ApiServer.store().list("reading_lists").size());
        // The dialog is cast to AlertDialog to reach its positive button.
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // its OK
        assertFalse("OK closes the refusal", ShadowDialog.getLatestDialog().isShowing());

        ((EditText) root.findViewById(R.id.createItemInput)).setText("Rainy day reads"); // the name row
        Screen.tap(root.findViewById(R.id.createMyListSaveButton));
        // Waits for the new list's row to appear in the store, found by its name.
        waitUntil(() -> ApiServer.store().find("reading_lists", "list_name", "Rainy day reads") != null);

        JsonObject list = ApiServer.store().find("reading_lists", "list_name", "Rainy day reads");
        assertNotNull("the server holds the new list", list);
        // The owner is user 1001, the id of the account this token signs in as.
        assertEquals("1001", list.get("user_id").getAsString());
        // peekNextStartedActivity does not consume the intent, so the get below still returns it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null); // once the answer is back
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the new list's screen opens", opened);
        assertEquals(ListDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen receives the stored list's guid in the listGuidData extra.
        assertEquals(list.get("list_guid").getAsString(), opened.getStringExtra("listGuidData"));
    }
}
