package comment.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.view.button.RawButton;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import home.HomePresenterImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.TestServer;

/** Job 10: the comment sheet of one paragraph lists that paragraph's comments; one written there stays with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ParagraphCommentDialogTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    /** The text views of the shown sheet [dialog] whose text holds [text]. */
    private static List<TextView> views(DialogFragment dialog, String text) {
        List<TextView> found = new ArrayList<>();
        if (dialog == null || dialog.getDialog() == null) return found;
        for (TextView t : find(dialog.getDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (String.valueOf(t.getText()).contains(text)) found.add(t);
        }
        return found;
    }

    private static ParagraphCommentDialog open(AppCompatActivity host, int paragraph) {
        ParagraphCommentDialog sheet = ParagraphCommentDialog.Companion.newInstance("a-lantern", "c-lantern-2", paragraph,
                "The lamps went out one by one.", "", 0, null, null, true, true, true, false);
        sheet.show(host.getSupportFragmentManager(), "paragraphComment" + paragraph);
        return sheet;
    }

    @Test
    public void sheetListsOnlyItsParagraphsComments() throws Exception {
        UserService users = ServiceLocator.getUserService();
        ServiceLocator.getUserManager().logout(null);
        HomePresenterImpl home = new HomePresenterImpl("StoreFragment");
        home.onResume();
        home.processDeeplink(Uri.parse("readawrite://loginwithtoken/reader_one/login-token-reader-one"));
        waitFor(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        ParagraphCommentDialog second = open(host, 2);
        waitFor(() -> second.getDialog() != null && second.getDialog().isShowing());
        assertTrue("the sheet is shown", second.getDialog() != null && second.getDialog().isShowing());
        assertFalse("another paragraph's comment is not listed", !views(second, "gave me chills").isEmpty());
        second.getDialog().findViewById(R.id.writeCommentButton).performClick(); // the sheet's write button
        waitFor(() -> second.getChildFragmentManager().findFragmentByTag("Comment") != null);
        DialogFragment box = (DialogFragment) second.getChildFragmentManager().findFragmentByTag("Comment");
        find(box.getDialog().getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("Who lit them again?");
        String send = host.getString(R.string.write_comment_send);
        for (RawButton button : find(box.getDialog().getWindow().getDecorView(), RawButton.class, new ArrayList<>())) {
            if (send.contentEquals(button.getText())) button.performClick();
        }
        waitFor(() -> !views(second, "Who lit them again?").isEmpty());
        assertTrue("the new comment lists under its paragraph", !views(second, "Who lit them again?").isEmpty());

        ParagraphCommentDialog first = open(host, 1);
        waitFor(() -> !views(first, "gave me chills").isEmpty());
        assertTrue("paragraph 1 lists its own comment", !views(first, "gave me chills").isEmpty());
        assertFalse("and not the one of paragraph 2", !views(first, "Who lit them again?").isEmpty());

        ((View) views(first, "gave me chills").get(0).getParent()).findViewById(R.id.commentRowReply).performClick();
        waitFor(() -> first.getChildFragmentManager().findFragmentByTag("Comment") != null);
        DialogFragment replyBox = (DialogFragment) first.getChildFragmentManager().findFragmentByTag("Comment");
        find(replyBox.getDialog().getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("Me too.");
        for (RawButton button : find(replyBox.getDialog().getWindow().getDecorView(), RawButton.class, new ArrayList<>())) {
            if (send.contentEquals(button.getText())) button.performClick();
        }
        waitFor(() -> !views(first, "Me too.").isEmpty());
        assertTrue("a reply to a paragraph comment lists under it", !views(first, "Me too.").isEmpty());
    }
}
