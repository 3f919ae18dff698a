package comment.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.TestServer;

/** Job 10: the comment sheet of one paragraph opens with the values the reader hands it and loads its list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w400dp-h2000dp")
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

    private static int rows(ParagraphCommentDialog sheet) {
        if (sheet.getView() == null) return 0;
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerView);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void sheetOpensForAParagraph() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ParagraphCommentDialog sheet = ParagraphCommentDialog.Companion.newInstance("a-lantern", "c-lantern-2", 1,
                "The lamps went out one by one.", "", 0, null, null, true, true, true, false);
        sheet.show(host.getSupportFragmentManager(), "paragraphComment");
        waitFor(() -> rows(sheet) > 0);

        assertTrue("the sheet is shown", sheet.getDialog() != null && sheet.getDialog().isShowing());
        assertTrue("its list is loaded", rows(sheet) > 0);
    }
}
