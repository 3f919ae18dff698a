package app.reader.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingDialogType;
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingPageType;

import home.HomePresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestServer;

/** Job 9: the text size and line spacing a signed-in reader sets are kept on the user's record. */
@RunWith(RobolectricTestRunner.class)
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
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    @Test
    public void fontSizeAndLineSpaceChangesAreKeptOnTheUser() throws Exception {
        UserService users = ServiceLocator.getUserService();
        ServiceLocator.getUserManager().logout(null);
        HomePresenterImpl home = new HomePresenterImpl("StoreFragment");
        home.onResume();
        home.processDeeplink(Uri.parse("readawrite://loginwithtoken/reader_one/login-token-reader-one"));
        for (int i = 0; i < 100 && users.getUserStatus() != UserStatus.LOGGED_IN; i++) idle();
        User user = users.getUser();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReaderSettingDialog.ReaderSettingDialogFactory.newInstance(
                ReaderSettingPageType.CHAPTER_READER, ReaderSettingDialogType.NOVEL, false, true)
                .show(activity.getSupportFragmentManager(), "settings");
        idle();
        int before = user.getFontSize();
        View root = ((ReaderSettingDialog) activity.getSupportFragmentManager().findFragmentByTag("settings")).requireView();

        root.findViewById(R.id.readerSettingFontIncrease).performClick();
        root.findViewById(R.id.readerSettingFontIncrease).performClick();
        root.findViewById(R.id.readerSettingLineSpace2).performClick();
        idle();
        assertEquals(before + 20, users.getUser().getFontSize());
        assertEquals(2, users.getUser().getLineSpace());

        root.findViewById(R.id.readerSettingFontDecrease).performClick();
        idle();
        assertEquals(before + 10, users.getUser().getFontSize());
    }
}
