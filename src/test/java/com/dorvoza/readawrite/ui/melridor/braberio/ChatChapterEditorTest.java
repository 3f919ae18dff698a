package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.melridor.MelriDorSummaryInfoActivity;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** From the chat novel's summary the writer opens a chapter, picks its characters (Done returns to the editor), adds a character and a message, saves; the server holds both. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterEditorTest {

    @Before
    public void startServer() throws Exception { TestServer.start(); }

    @After
    public void stopServer() { TestServer.stop(); }

    private static JsonObject find(String collection, String field, String value) {
        return ApiServer.store().find(collection, field, value);
    }

    /** The chat editor that openChatEditor opened. */
    private static ActivityController<CreateBrabeRioActivity> editorScreen;

    /** Writer two opens the summary of the chat novel and taps its first chapter; the chat editor opens on its two messages. */
    private static CreateBrabeRioActivity openChatEditor() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-writer-two", null);
        Screen.waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        Activity writerHub = Robolectric.buildActivity(Activity.class).setup().get();
        MelriDorSummaryInfoActivity.Companion.start("a-letters", false, null, false, writerHub);
        MelriDorSummaryInfoActivity summaryScreen = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
        RecyclerView chapters = summaryScreen.findViewById(R.id.recyclerView);
        Screen.waitUntil(() -> Screen.shown(chapters, "Monday") != null);
        Screen.tap(rowOf(Screen.shown(chapters, "Monday"), chapters));
        Screen.waitUntil(() -> shadowOf(summaryScreen).peekNextStartedActivity() != null);
        editorScreen = Robolectric.buildActivity(CreateBrabeRioActivity.class,
                shadowOf(summaryScreen).getNextStartedActivity()).setup();
        CreateBrabeRioActivity editor = editorScreen.get();
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        Screen.waitUntil(() -> messages.getAdapter().getItemCount() == 2 && messages.getChildCount() == 2);
        return editor;
    }

    /** The row of the list that holds the view. */
    private static View rowOf(View view, RecyclerView list) {
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    private static Fragment chooser(CreateBrabeRioActivity editor) {
        return editor.getSupportFragmentManager().findFragmentByTag("chooseCharacter");
    }

    /** The characters button opens the characters screen over the editor; its tick boxes by name. */
    private static RecyclerView openCharacters(CreateBrabeRioActivity editor, int count) throws Exception {
        Screen.tap(editor.findViewById(R.id.buttonChooseCharacters));
        Screen.waitUntil(() -> chooser(editor) != null && chooser(editor).getView() != null);
        RecyclerView choices = chooser(editor).requireView().findViewById(R.id.recyclerView);
        Screen.waitUntil(() -> choices.getChildCount() == count);
        assertEquals(count, choices.getChildCount());
        // The screen is drawn over the editor, not see-through.
        assertTrue(chooser(editor).requireView().getBackground() instanceof ColorDrawable);
        assertEquals(255, Color.alpha(((ColorDrawable) chooser(editor).requireView().getBackground()).getColor()));
        return choices;
    }

    private static CheckBox tickBox(RecyclerView choices, String name) {
        return (CheckBox) Screen.shown(choices, name);
    }

    /** Done closes the characters screen, back on the chat editor. */
    private static void done(CreateBrabeRioActivity editor) throws Exception {
        Screen.tap(chooser(editor).requireView().findViewById(R.id.btnConfirm));
        Screen.waitUntil(() -> chooser(editor) == null);
        assertNull(chooser(editor));
        assertNull(Screen.shown(editor.getWindow().getDecorView(), "Select all"));
        assertTrue(Screen.seen(editor.findViewById(R.id.buttonSend)));
    }

    @Test
    public void writerAddsCharacterAndMessageAndSaves() throws Exception {
        CreateBrabeRioActivity editor = openChatEditor();
        EditText input = editor.findViewById(R.id.textInput);
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        // Each says who speaks it, as the chapter's file names them.
        assertEquals("Nina", ((TextView) messages.getChildAt(0).findViewById(R.id.textCharacterName)).getText().toString());
        assertTrue(input.getWidth() > 0);

        // The characters button lists the novel's characters to choose from; Done returns to the editor.
        RecyclerView choices = openCharacters(editor, 2);
        assertTrue(tickBox(choices, "Nina").isChecked());
        done(editor);

        // A new character, Mai, joins the chapter and says the first message.
        input.setText("Mai");
        Screen.tap(editor.findViewById(R.id.buttonAddCharacter));
        input.setText("Who left the lights on?");
        Screen.tap(editor.findViewById(R.id.buttonSend));
        assertEquals(3, messages.getAdapter().getItemCount());

        Screen.tap(editor.findViewById(R.id.buttonSave));
        Screen.waitUntil(() -> find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString().contains("Who left the lights on?"));
        String content = find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString();
        assertTrue(content, content.contains("\"message\":\"Who left the lights on?\"") && content.contains("\"character_id\":\"2\""));
        String characters = find("articles", "article_guid", "a-letters").get("characters").toString();
        assertTrue(characters, characters.contains("\"character_name\":\"Mai\"") && characters.contains("\"character_name\":\"Tom\"")
                && characters.contains("\"character_name\":\"Nina\""));
    }

    @Test
    public void aCharacterWhoSpeaksStaysAndOneWhoDoesNotLeavesAndComesBack() throws Exception {
        CreateBrabeRioActivity editor = openChatEditor();
        RecyclerView speakers = editor.findViewById(R.id.leftRecyclerView);
        ((EditText) editor.findViewById(R.id.textInput)).setText("Mai");
        Screen.tap(editor.findViewById(R.id.buttonAddCharacter));
        Screen.waitUntil(() -> Screen.shown(speakers, "Mai") != null);

        // Nina speaks in the chapter: unticking her is refused and she stays ticked.
        RecyclerView choices = openCharacters(editor, 3);
        Screen.tap(tickBox(choices, "Nina"));
        Screen.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "This character already speaks in the chapter, so it can't be removed."));
        assertTrue(tickBox(choices, "Nina").isChecked());
        Screen.tap(Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));

        // Mai has not spoken: unticked, she leaves the chapter's speakers.
        Screen.tap(tickBox(choices, "Mai"));
        assertFalse(tickBox(choices, "Mai").isChecked());
        done(editor);
        Screen.waitUntil(() -> Screen.shown(speakers, "Mai") == null);
        assertNull(Screen.shown(speakers, "Mai"));
        assertNotNull(Screen.shown(speakers, "Nina"));

        // The device turns: the chapter's speakers stay as chosen.
        CreateBrabeRioActivity turned = editorScreen.recreate().get();
        RecyclerView turnedSpeakers = turned.findViewById(R.id.leftRecyclerView);
        Screen.waitUntil(() -> Screen.shown(turnedSpeakers, "Nina") != null);
        assertNull(Screen.shown(turnedSpeakers, "Mai"));

        // Ticked again, she is back among them.
        choices = openCharacters(turned, 3);
        Screen.tap(tickBox(choices, "Mai"));
        done(turned);
        Screen.waitUntil(() -> Screen.shown(turnedSpeakers, "Mai") != null);
        assertNotNull(Screen.shown(turnedSpeakers, "Mai"));
    }
}
