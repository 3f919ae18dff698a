package com.dorvoza.readawrite.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import home.HomePresenterImpl;
import server.ApiServer;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: a signed-in reader reports a comment; the reasons come from the server, which keeps the report. */
@RunWith(RobolectricTestRunner.class)
public class ReportCommentTest {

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

    private static List<JsonObject> reports() {
        return ApiServer.store().list("problem_reports");
    }

    @Test
    public void reportNeedsAReasonAndReachesTheServer() throws Exception {
        UserService users = ServiceLocator.getUserService();
        ServiceLocator.getUserManager().logout(null);
        HomePresenterImpl home = new HomePresenterImpl("StoreFragment");
        home.onResume();
        home.processDeeplink(Uri.parse("readawrite://loginwithtoken/reader_one/login-token-reader-one"));
        waitFor(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        ReportViewModel report = new ReportViewModel(new SavedStateHandle(
                Collections.singletonMap("reportTypeKey", new ReportPageType.Comment("cm-1", null))));
        report.loadData();
        waitFor(() -> report.getSpinnerItems().getValue() != null);
        assertEquals(3, report.getSpinnerItems().getValue().size());
        assertEquals("Spam or advertising", report.getSpinnerItems().getValue().get(0).getTitle());

        report.getDescription().setValue("Shouts at other readers");
        report.submit(); // no reason chosen yet
        assertEquals("Choose what is wrong", report.getErrorText().getValue());
        assertTrue(reports().isEmpty());

        report.selectSpinnerItem(2);
        report.submit();
        waitFor(() -> !reports().isEmpty());
        assertEquals(1, reports().size());
        JsonObject sent = reports().get(0);
        assertEquals("cm-1", sent.get("comment_id").getAsString());
        assertEquals(2, sent.get("report_type_id").getAsInt());
        assertEquals("Shouts at other readers", sent.get("detail").getAsString());
        assertEquals("Rude or hateful words", report.getSelectedTitle().getValue());
    }
}
