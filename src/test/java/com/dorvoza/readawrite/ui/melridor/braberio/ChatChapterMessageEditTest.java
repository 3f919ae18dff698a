/*
 * Drives the chat chapter editor through its UI against the test server. It opens a chapter with
 * two messages, rewrites the first through the long-press menu and empties the second. It then
 * saves and reads the stored chapter content back from the server's store. The edit helper finds a
 * message's row, scrolling if needed, and opens its menu. Each step waits on the UI or the store
 * before the next, because sending, removing and saving finish asynchronously.
 */
package com.dorvoza.readawrite.ui.melridor.braberio;

import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.longPress;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.menu;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.rowOf;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.shown;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoza.readawrite.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** A message's long-press menu edits one message in its place and removes another; the saved chapter follows. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterMessageEditTest {

    /**
     * Each test starts the server before it and stops it after, so every test sees the store as
     * seeded.
     */
    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    /**
     * Reads the content field of chapter c-letters-1 as a string from the server store; it throws
     * if the chapter or field is missing.
     */
    private static String content() {
        return ApiServer.store().find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString();
    }

    /** Long-presses the message that shows text and picks the menu's edit entry. */
    private static void edit(RecyclerView messages, String text) throws InterruptedException {
        waitUntil(() -> messages.getChildCount() > 0);
        // Scrolls one position at a time until the text is on screen or every adapter position has
        // been tried. The condition is checked before each scroll, so a message already visible
        // causes no scrolling.
        for (int row = 0; Screen.shown(messages, text) == null && row < messages.getAdapter().getItemCount(); row++) {
            messages.scrollToPosition(row);
            // Waits for the layout pass the scroll requested, so the next check sees the new rows.
            waitUntil(() -> !messages.isLayoutRequested());
        }
        longPress(rowOf(Screen.shown(messages, text), messages));
        menu("Edit chapter");
    }

    @Test
    public void messageIsEditedInPlaceAndAnotherRemoved() throws Exception {
        CreateBrabeRioActivity editor = ChapterEditorRoutes.openChatChapter("Monday", 2);
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        EditText input = editor.findViewById(R.id.textInput);

        // The first message comes back into the box, is rewritten and sent in its place.
        edit(messages, "Is this the right number?");
        // The failure message is the box's actual text.
        assertTrue(input.getText().toString(), input.getText().toString().equals("Is this the right number?"));
        input.setText("Is this the right address?");
        Screen.tap(shown(editor, "Send"));
        // The second message is emptied and sent: it is removed.
        edit(messages, "Depends who you want.");
        input.setText("");
        Screen.tap(shown(editor, "Send"));
        // Two messages less the removed one leaves one row.
        waitUntil(() -> messages.getAdapter().getItemCount() == 1);

        Screen.tap(shown(editor, "Save"));
        // Waits for the save to reach the store before the content is read for the assertions.
        waitUntil(() -> content().contains("right address"));
        String saved = content();
        // The rewritten message keeps message_index 1, so it replaced the first message in its
        // place rather than being appended.
        assertTrue(saved, saved.contains("{\"message_index\":1,\"character_id\":\"2\",\"message_type\":\"text\",\"message\":\"Is this the right address?\"}"));
        assertFalse(saved, saved.contains("Depends who you want") || saved.contains("right number"));
    }
}
