/*
 * Seeds a pen-name follow for reader one straight into the server store instead of following
 * through the UI. It then opens the follow editor with EditFollowsTest's helpers, taps the
 * writer's row, and checks that the started intent targets AuthorPageActivity. The test builds
 * that activity from the intent and waits for the page to show the pen name.
 */
package app.myfollow.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.author.AuthorPageActivity;
import com.google.gson.JsonObject;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** A followed writer on the follow screen opens that writer's page, not its publisher's. */
@RunWith(RobolectricTestRunner.class)
public class FollowedWriterPageTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // This waitUntil only runs the looper tasks that are already due and does not move the
        // clock. openFollowEditor still uses EditFollowsTest's own clock-advancing version.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void followedWriterOpensItsWriterPage() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        // Reader One follows the pen name "Two Quills" of publisher 1002.
        JsonObject follow = new JsonObject();
        // The entry id joins the user id, the follow type and the followed id, and the next line's
        // put stores the entry under that field.
        follow.addProperty("entry_id", "1001:author:au-2");
        follow.addProperty("user_id", "1001");
        follow.addProperty("follow_type", "author");
        // Here follow_id names a pen name (type author), unlike the publisher id that a follow
        // from a novel's cover stores.
        follow.addProperty("follow_id", "au-2");
        ApiServer.store().put("follows", "entry_id", follow);

        // The follow editor's first tab lists the writers the user follows.
        View content = EditFollowsTest.openFollowEditor();
        waitUntil(() -> EditFollowsTest.findRow(content, "Two Quills") != null);
        View row = EditFollowsTest.findRow(content, "Two Quills");
        assertNotNull(row);

        Screen.tap(row); // the writer's row
        // The tap only records the intent. The page is built from it two lines below.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthorPageActivity.class.getName(), opened.getComponent().getClassName());
        AuthorPageActivity page = Robolectric.buildActivity(AuthorPageActivity.class, opened).setup().get();
        TextView name = page.findViewById(R.id.authorPageName);
        // The name is filled in after the page loads, so the test waits for it before asserting.
        waitUntil(() -> "Two Quills".equals(name.getText().toString()));
        assertEquals("Two Quills", name.getText().toString());
    }
}
