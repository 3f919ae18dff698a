package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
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
import server.ApiServer;
import server.TestServer;

/** Job 23: the writer opens a chat chapter, adds a character and a message, saves; the server holds both. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterEditorTest {

    @Before
    public void startServer() throws Exception { TestServer.start(); }

    @After
    public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static JsonObject find(String collection, String field, String value) {
        return ApiServer.store().find(collection, field, value);
    }

    @Test
    public void writerAddsCharacterAndMessageAndSaves() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The writer's chapter list opens the chapter of the chat novel in the chat editor.
        MelriDorActivityInitialData.CreateBrabeRioInitialData data = new MelriDorActivityInitialData.CreateBrabeRioInitialData(
                "Monday", "a-letters", "c-letters-1", null, true,
                Collections.singletonList(new BrabeRioCharacterModel(1, "Tom", "Tom", "", "", "", "", "", com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType.SHOW_COVER, true, false)),
                "MULTIPLE_CHAPTER", 0, 0, false, "1002", true, true,
                new MelriDorActivityInitialData.AnalyticData("edit", "chat"), false);
        Intent intent = CreateBrabeRioActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), data);
        CreateBrabeRioActivity editor = Robolectric.buildActivity(CreateBrabeRioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = editor.findViewById(R.id.textInput);
        // The chapter's two saved messages load first.
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        waitUntil(() -> messages.getAdapter().getItemCount() == 2 && messages.getChildCount() == 2);
        // Each says who speaks it: the chapter's file names Nina, whom the editor was not given.
        assertEquals("Nina", ((TextView) messages.getChildAt(0).findViewById(R.id.textCharacterName)).getText().toString());
        assertTrue(input.getWidth() > 0);

        // The characters button lists the novel's characters to choose from.
        editor.findViewById(R.id.buttonChooseCharacters).performClick();
        waitUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("chooseCharacter") != null);
        RecyclerView choices = editor.getSupportFragmentManager().findFragmentByTag("chooseCharacter").requireView().findViewById(R.id.recyclerView);
        waitUntil(() -> choices.getChildCount() == 2);
        CheckBox nina = choices.getChildAt(1).findViewById(R.id.characterCheckBox);
        assertEquals("Nina", nina.getText().toString());
        assertTrue(nina.isChecked());
        editor.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A new character, Mai, joins the chapter and says the first message.
        input.setText("Mai");
        editor.findViewById(R.id.buttonAddCharacter).performClick();
        input.setText("Who left the lights on?");
        editor.findViewById(R.id.buttonSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, messages.getAdapter().getItemCount());

        editor.findViewById(R.id.buttonSave).performClick();
        waitUntil(() -> find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString().contains("Who left the lights on?"));
        String content = find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString();
        assertTrue(content, content.contains("\"message\":\"Who left the lights on?\"") && content.contains("\"character_id\":\"2\""));
        String characters = find("articles", "article_guid", "a-letters").get("characters").toString();
        assertTrue(characters, characters.contains("\"character_name\":\"Mai\"") && characters.contains("\"character_name\":\"Tom\"")
                && characters.contains("\"character_name\":\"Nina\""));
    }
}
