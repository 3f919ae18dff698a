/*
 * Runs at a tablet-sized configuration, where the reader's settings open as a dialog. The reader
 * signs in through the home presenter's login deep link, not through UserManager.loginWithToken.
 * The reader is opened on the first chapter, and its menu opens the settings. The test taps the
 * font and line-spacing controls and checks the values on the user that UserService returns.
 */
package app.reader.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderViewFragment;

import comment.CommentRoutes;

import home.HomePresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import screen.Screen;

import server.TestServer;

/** The text size and line spacing a signed-in reader sets in a tablet's settings dialog are kept on the user's record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w800dp-h1280dp")
public class ReaderSettingDialogTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static void idle() throws InterruptedException {
        // Each call runs 20 rounds of looper idle plus 20 ms of sleep, about 400 ms of real time.
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    @Test
    public void fontSizeAndLineSpaceChangesAreKeptOnTheUser() throws Exception {
        UserService users = ServiceLocator.getUserService();
        ServiceLocator.getUserManager().logout(null);
        HomePresenterImpl home = new HomePresenterImpl("StoreFragment");
        // The presenter is resumed before it is given the deep link.
        home.onResume();
        home.processDeeplink(Uri.parse("readawrite://loginwithtoken/reader_one/login-token-reader-one"));
        // Polls for up to 400 idle() calls. On a timeout it continues without failing, and the
        // later assertions report it.
        for (int i = 0; i < 400 && users.getUserStatus() != UserStatus.LOGGED_IN; i++) idle();
        User user = users.getUser();

        // A tablet's reader: its more menu's "Reader settings" opens the settings as a dialog.
        NewChapterReaderViewFragment reader = CommentRoutes.openReader("c-lantern-1");
        CommentRoutes.readerMenu(reader, "Reader settings");
        idle();
        ReaderSettingDialog dialog = null;
        // If more than one settings dialog fragment is present, the last one in the list is used.
        for (Fragment f : reader.getParentFragmentManager().getFragments()) if (f instanceof ReaderSettingDialog) dialog = (ReaderSettingDialog) f;
        // The baseline is read once from the user captured at sign-in. Every later check reads
        // users.getUser() again.
        int before = user.getFontSize();
        View root = dialog.requireView();

        Screen.tap(root.findViewById(R.id.readerSettingFontIncrease));
        Screen.tap(root.findViewById(R.id.readerSettingFontIncrease));
        Screen.tap(root.findViewById(R.id.readerSettingLineSpace2));
        idle();
        // Two increase taps add 20, so each step is 10. For example, a start of 100 becomes 120
        // here and 110 after the decrease below.
        assertEquals(before + 20, users.getUser().getFontSize());
        // The second line-space option sets the stored line space to 2.
        assertEquals(2, users.getUser().getLineSpace());

        Screen.tap(root.findViewById(R.id.readerSettingFontDecrease));
        idle();
        assertEquals(before + 10, users.getUser().getFontSize());
    }
}
