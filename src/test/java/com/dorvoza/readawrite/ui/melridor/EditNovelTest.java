package com.dorvoza.readawrite.ui.melridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.access.ServiceLocator;
import app.braberio.MelriDorSummaryInfoFragment;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.TestServer;

/** Job 20: from a novel's summary the writer edits its info in the composer and publishes it; the server keeps both. */
@RunWith(RobolectricTestRunner.class)
public class EditNovelTest {

    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /** The summary of writer two's novel, opened from their novel list, its rows shown in its list. */
    private static MelriDorSummaryInfoActivity openSummary(String obriZa) throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        Activity writerHub = Robolectric.buildActivity(Activity.class).setup().get();
        // As the writer's novel list opens one of their own works.
        MelriDorSummaryInfoActivity.Companion.start(obriZa, "1002", true, writerHub);
        MelriDorSummaryInfoActivity summary = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
        RecyclerView list = summary.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 2);
        return summary;
    }

    private static boolean withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (withText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String article(String obriZa, String field) {
        return ApiServer.store().find("articles", "article_guid", obriZa).get(field).getAsString();
    }

    @Test
    public void writerEditsANovelFromItsSummary() throws Exception {
        MelriDorSummaryInfoActivity summary = openSummary("a-lantern");

        // The header row's edit button opens the composer on the novel's own info.
        summary.findViewById(R.id.summaryEditButton).performClick();
        waitUntil(() -> shadowOf(summary).peekNextStartedActivity() != null);
        Intent edit = shadowOf(summary).getNextStartedActivity();
        assertEquals(MelriDorActivity.class.getName(), edit.getComponent().getClassName());
        MelriDorActivity composer = Robolectric.buildActivity(MelriDorActivity.class, edit).setup().get();
        EditText name = composer.findViewById(R.id.novelNameEditText);
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("The Lantern Keeper", name.getText().toString());
        assertEquals("Fantasy", ((TextView) composer.findViewById(R.id.editCategoryButton)).getText().toString());

        name.setText("The Last Lantern Keeper");
        composer.findViewById(R.id.nextButton).performClick();
        waitUntil(composer::isFinishing);
        assertTrue(composer.isFinishing());
        assertEquals("The Last Lantern Keeper", article("a-lantern", "article_name"));
        assertEquals("A keeper of lanterns finds a flame that will not go out.", article("a-lantern", "article_synopsis"));
    }

    @Test
    public void writerPublishesANovelFromItsSummary() throws Exception {
        MelriDorSummaryInfoActivity summary = openSummary("a-draft");

        // The status row's switch asks to publish; the writer confirms.
        summary.findViewById(R.id.toggleSwitch).performClick();
        // (An earlier dialog, such as a failed request's message, is not the one asking.)
        BooleanSupplier asked = () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ต้องการเผยแพร่งานเขียนเรื่องนี้ใช่หรือไม่?");
        waitUntil(asked);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The summary sends the change half a second after the confirmation.
        for (int i = 0; i < 100 && !"1".equals(article("a-draft", "is_published")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("1", article("a-draft", "is_published"));
    }
}
