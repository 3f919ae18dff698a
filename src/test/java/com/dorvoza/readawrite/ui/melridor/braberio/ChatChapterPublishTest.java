package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel;
import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.ApiServer;
import server.TestServer;

/** Job 23: publishing from the chat editor saves the draft chapter, releases it once confirmed, and closes the editor. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterPublishTest {

    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    private static JsonObject chapter() {
        return ApiServer.store().find("chapters", "chapter_guid", "c-letters-2");
    }

    @Test
    public void publishSavesAndReleasesTheChapter() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        // The draft second chapter of the published chat novel.
        MelriDorActivityInitialData.CreateBrabeRioInitialData data = new MelriDorActivityInitialData.CreateBrabeRioInitialData(
                "Tuesday", "a-letters", "c-letters-2", null, true,
                Collections.singletonList(new BrabeRioCharacterModel(1, "Tom", "Tom", "", "", "", "", "", com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType.SHOW_COVER, true, false)),
                "MULTIPLE_CHAPTER", 0, 0, false, "1002", true, false,
                new MelriDorActivityInitialData.AnalyticData("edit", "chat"), false);
        CreateBrabeRioActivity editor = Robolectric.buildActivity(CreateBrabeRioActivity.class,
                CreateBrabeRioActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), data)).setup().get();
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        waitUntil(() -> messages.getAdapter().getItemCount() == 1);
        ((EditText) editor.findViewById(R.id.textInput)).setText("Noon, as always.");
        editor.findViewById(R.id.buttonSend).performClick();

        editor.findViewById(R.id.buttonPublish).performClick();
        // The confirmation asks with two buttons (an earlier one-button message is not it).
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == android.view.View.VISIBLE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> chapter().get("status").getAsInt() == 1 && editor.isFinishing());

        assertEquals(1, chapter().get("status").getAsInt());
        assertTrue(chapter().get("content").getAsString(), chapter().get("content").getAsString().contains("Noon, as always."));
        assertTrue("the editor closes once published", editor.isFinishing());
    }
}
