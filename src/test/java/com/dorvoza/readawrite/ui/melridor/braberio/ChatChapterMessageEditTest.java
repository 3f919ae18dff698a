package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import server.ApiServer;
import server.TestServer;

/** Job 23: a message's long-press menu edits one message in its place and removes another; the saved chapter follows. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterMessageEditTest {

    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    private static String content() {
        return ApiServer.store().find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString();
    }

    /** Long-presses the message at [position] and picks the menu's edit entry. */
    private static void edit(RecyclerView messages, int position) {
        messages.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_edit_chapter));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageIsEditedInPlaceAndAnotherRemoved() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        MelriDorActivityInitialData.CreateBrabeRioInitialData data = new MelriDorActivityInitialData.CreateBrabeRioInitialData(
                "Monday", "a-letters", "c-letters-1", null, true,
                Collections.singletonList(new BrabeRioCharacterModel(1, "Tom", "Tom", "", "", "", "", "", com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType.SHOW_COVER, true, false)),
                "MULTIPLE_CHAPTER", 0, 0, false, "1002", true, true,
                new MelriDorActivityInitialData.AnalyticData("edit", "chat"), false);
        CreateBrabeRioActivity editor = Robolectric.buildActivity(CreateBrabeRioActivity.class,
                CreateBrabeRioActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), data)).setup().get();
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        EditText input = editor.findViewById(R.id.textInput);
        waitUntil(() -> messages.getAdapter().getItemCount() == 2 && messages.getChildCount() == 2);

        // The first message comes back into the box, is rewritten and sent in its place.
        edit(messages, 0);
        assertTrue(input.getText().toString(), input.getText().toString().equals("Is this the right number?"));
        input.setText("Is this the right address?");
        editor.findViewById(R.id.buttonSend).performClick();
        // The second message is emptied and sent: it is removed.
        edit(messages, 1);
        input.setText("");
        editor.findViewById(R.id.buttonSend).performClick();
        waitUntil(() -> messages.getAdapter().getItemCount() == 1);

        editor.findViewById(R.id.buttonSave).performClick();
        waitUntil(() -> content().contains("right address"));
        String saved = content();
        assertTrue(saved, saved.contains("{\"message_index\":1,\"character_id\":\"2\",\"message_type\":\"text\",\"message\":\"Is this the right address?\"}"));
        assertFalse(saved, saved.contains("Depends who you want") || saved.contains("right number"));
    }
}
