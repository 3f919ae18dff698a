package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.access.ServiceLocator;
import server.ApiServer;
import server.TestServer;
import synonex.EndOfLastChapterDialog;

/**
 * Job 9: Next on an article's last chapter shows the end-of-last-chapter screen: the article, its
 * related novels and the shelf, follow and rating controls; its shelf control keeps the novel.
 */
@RunWith(RobolectricTestRunner.class)
public class EndOfLastChapterTest {

    @Before
    public void signIn() throws Exception {
        TestServer.start();
        UserManager users = ServiceLocator.getUserManager();
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
    }

    @After
    public void stopServer() {
        ServiceLocator.getUserManager().logout(null);
        TestServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void nextOnTheLastChapterShowsTheEndOfLastChapterScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(app, "c-after-1", false, false)).setup().get();
        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        waitUntil(() -> reader.getPresenter().getCurrentChapter() != null);

        reader.showNextChapter();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("endOfLastChapterDialog") != null);
        EndOfLastChapterDialog dialog = (EndOfLastChapterDialog)
                activity.getSupportFragmentManager().findFragmentByTag("endOfLastChapterDialog");
        assertNotNull("the end-of-last-chapter screen shows", dialog);
        View screen = dialog.requireView();
        waitUntil(() -> shownText(screen).contains("The Lantern Keeper"));

        String text = shownText(screen);
        assertTrue(text, text.contains("After the Lantern"));
        assertTrue("a related novel shows: " + text, text.contains("The Lantern Keeper"));
        assertTrue("the follow control shows: " + text, text.contains("+ m_x0029A_0_004d"));
        assertTrue("the rating control shows: " + text, text.contains("x4B_0"));
        TextView shelf = screen.findViewById(R.id.eolShelfButton);
        assertEquals("BC", shelf.getText().toString());

        shelf.performClick();
        waitUntil(() -> ApiServer.store().find("shelf_entries", "entry_id", "1002:a-lantern-fic") != null);
        assertNotNull("the novel is on the shelf", ApiServer.store().find("shelf_entries", "entry_id", "1002:a-lantern-fic"));
        waitUntil(() -> "x2C".equals(shelf.getText().toString()));
        assertEquals("x2C", shelf.getText().toString());
    }
}
