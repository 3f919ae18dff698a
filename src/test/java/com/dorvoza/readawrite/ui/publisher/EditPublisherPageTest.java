package com.dorvoza.readawrite.ui.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.google.gson.JsonObject;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ApiServer;
import server.TestServer;

/** Job 16: a publisher edits their own page through the edit sheet, and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class EditPublisherPageTest {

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
    public void savedPageNameReachesTheServer() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Intent intent = PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002);
        PublisherPageActivity activity = Robolectric.buildActivity(PublisherPageActivity.class, intent).setup().get();
        View edit = activity.findViewById(R.id.publisherEditPage);
        waitUntil(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("editPublisherPage") != null);

        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editPublisherPage");
        assertNotNull("the edit sheet opens", sheet);
        View form = sheet.getView();
        ((EditText) form.findViewById(R.id.publisherEditName)).setText("Three Quills");
        ((EditText) form.findViewById(R.id.publisherEditPageId)).setText("three-quills");
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.publisherEditSave).performClick();

        JsonObject[] held = new JsonObject[1];
        waitUntil(() -> "three-quills".equals(string(held[0] = ApiServer.store().find("users", "user_id", "1002"), "publisher_subdomain")));
        assertEquals("Three Quills", string(held[0], "publisher_name"));
        assertEquals("three-quills", string(held[0], "publisher_subdomain"));

        // The page behind the sheet loads again and shows the new name.
        TextView name = activity.findViewById(R.id.publisherName);
        waitUntil(() -> "Three Quills".contentEquals(name.getText()));
        assertEquals("Three Quills", name.getText().toString());
    }

    private static String string(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? null : row.get(field).getAsString();
    }
}
