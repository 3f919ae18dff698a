/*
 * Drives the chat editor for a draft chapter: it sends one message, taps Publish and answers the
 * confirmation dialog with OK. It then checks in the server store that the chapter's status became
 * 1 and its content holds the sent message, and that the editor is finishing. Finally it opens
 * another chapter and checks that no new dialog shows.
 */
package com.dorvoza.readawrite.ui.melridor.braberio;

import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.shown;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoza.readawrite.R;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** Publishing from the chat editor saves the draft chapter, releases it once confirmed, and closes the editor. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterPublishTest {

    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    /**
     * Looks up chapter c-letters-2 afresh on each call, so each read sees the store's current
     * state.
     */
    private static JsonObject chapter() {
        return ApiServer.store().find("chapters", "chapter_guid", "c-letters-2");
    }

    @Test
    public void publishSavesAndReleasesTheChapter() throws Exception {
        // The draft second chapter of the published chat novel, opened from its summary.
        CreateBrabeRioActivity editor = ChapterEditorRoutes.openChatChapter("Tuesday", 1);
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        ((EditText) editor.findViewById(R.id.textInput)).setText("Noon, as always.");
        Screen.tap(shown(editor, "Send"));
        // The opened chapter holds one message; the sent one makes two.
        assertEquals(2, messages.getAdapter().getItemCount());

        Screen.tap(shown(editor, "Publish"));
        // The confirmation asks; its OK releases the chapter.
        String asked = editor.getString(R.string.dialog_desc_publish) + " " + editor.getString(R.string.dialog_desc_publish_2);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), asked) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screen.tap(Screen.shown(confirm.getWindow().getDecorView(), "OK"));
        // Both conditions are awaited together because the release and the editor closing happen
        // asynchronously.
        waitUntil(() -> chapter().get("status").getAsInt() == 1 && editor.isFinishing());

        assertEquals(1, chapter().get("status").getAsInt());
        assertTrue(chapter().get("content").getAsString(), chapter().get("content").getAsString().contains("Noon, as always."));
        assertTrue("the editor closes once published", editor.isFinishing());

        // The editor's guides show once: the next chapter opened shows neither.
        CreateBrabeRioActivity again = ChapterEditorRoutes.openChapter("a-letters", "Monday");
        RecyclerView shown = again.findViewById(R.id.recyclerView);
        // Waits until both messages are bound and laid out, so any dialog the new editor would
        // open has had its chance.
        waitUntil(() -> shown.getAdapter().getItemCount() == 2 && shown.getChildCount() == 2);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when the latest dialog is still the confirmation, meaning no dialog was created
        // since, or when a newer one exists but is not showing.
        assertTrue("no guide", latest == confirm || !latest.isShowing());
    }
}
