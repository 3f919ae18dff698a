/*
 * Walks the chat chapter editor through each attachment button in turn: the GIF search screen's
 * result, the sticker panel, the voice dialog, the YouTube dialog and the social post screen.
 * After each one it waits for the message list to grow by exactly one row, then saves and reads
 * the chapter's content back from the test server's store. The waiting and field lookup come from
 * ChapterEditorRoutes. The order matters, because the expected row counts 3 to 7 assume the
 * chapter opens on its two saved messages.
 */
package com.dorvoza.readawrite.ui.melridor.braberio;

import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.field;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.shown;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.search.searchgif.SearchGifActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** GIF, sticker, voice, YouTube and social-post messages, each through its editor button, are saved with the chapter. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterAttachmentMessagesTest {
    /**
     * The fake server must be running before any screen opens, since the chapter and its messages
     * load from it.
     */
    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    /**
     * Reads the chapter's content as the server store holds it now, so each call sees the latest
     * save.
     */
    private static String content() {
        return ApiServer.store().find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString();
    }

    /** The window of the dialog the chat editor shows under tag. */
    private static View dialog(Fragment chat, String tag) throws InterruptedException {
        // The dialog fragment is added later, so the test waits for its tag before reaching its
        // window.
        waitUntil(() -> chat.getChildFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) chat.getChildFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void eachAttachmentBecomesASavedMessage() throws Exception {
        // The chapter opens on two saved messages, which is why the expected counts below start at
        // 3.
        CreateBrabeRioActivity editor = ChapterEditorRoutes.openChatChapter("Monday", 2);
        Fragment chat = editor.getSupportFragmentManager().findFragmentById(R.id.flowFragmentContainer);
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        // GIF: the search screen returns the GIF whose link the writer gives.
        Screen.tap(shown(editor, "GIF"));
        // The GIF button starts the search screen for a result; the test builds that screen itself
        // and hands its result back with receiveResult, as the system would.
        ShadowActivity.IntentForResult search = shadowOf(editor).getNextStartedActivityForResult();
        SearchGifActivity gifs = Robolectric.buildActivity(SearchGifActivity.class, search.intent).setup().get();
        field(gifs.getWindow().getDecorView(), "GIF link").setText("http://127.0.0.1/gifs/wave.gif");
        Screen.tap(shown(gifs, "Send GIF"));
        shadowOf(editor).receiveResult(search.intent, shadowOf(gifs).getResultCode(), shadowOf(gifs).getResultIntent());
        // Two saved messages plus the GIF give 3; waiting on the count shows the result was turned
        // into a message.
        waitUntil(() -> messages.getAdapter().getItemCount() == 3);
        // Sticker: the panel opens with the server's stickers and the first is tapped.
        Screen.tap(shown(editor, "Sticker"));
        ViewGroup panel = editor.findViewById(R.id.rootLayout);
        // The stickers arrive from the server, so the test waits until the panel's first child
        // holds at least one.
        waitUntil(() -> panel.getChildAt(0) != null && ((ViewGroup) panel.getChildAt(0)).getChildCount() > 0);
        Screen.tap(((ViewGroup) panel.getChildAt(0)).getChildAt(0));
        waitUntil(() -> messages.getAdapter().getItemCount() == 4);
        // Voice: the voice dialog sends what the voice says.
        Screen.tap(shown(editor, "Voice"));
        View voice = dialog(chat, "mockVoice");
        field(voice, "What the voice says").setText("See you at noon");
        Screen.tap(Screen.shown(voice, "Send voice"));
        waitUntil(() -> messages.getAdapter().getItemCount() == 5);
        // YouTube: the video dialog sends the video's link.
        Screen.tap(shown(editor, "YouTube"));
        View video = dialog(chat, "searchYoutube");
        field(video, "YouTube link").setText("https://www.youtube.com/watch?v=noon");
        Screen.tap(Screen.shown(video, "Send video"));
        waitUntil(() -> messages.getAdapter().getItemCount() == 6);
        // Social post: the post screen opens over the editor and posts.
        Screen.tap(shown(editor, "Post"));
        // Running the main looper's pending work attaches the post screen's view before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup screens = editor.findViewById(R.id.flowFragmentContainer);
        // The post screen is added on top of the editor, so it is the container's last child.
        View post = screens.getChildAt(screens.getChildCount() - 1);
        field(post, "Social post").setText("Lunch at the usual place");
        Screen.tap(Screen.shown(post, "Post"));
        // Seven rows and a single child left in the container show the post was sent and its
        // screen removed.
        waitUntil(() -> messages.getAdapter().getItemCount() == 7 && screens.getChildCount() == 1);
        Screen.tap(shown(editor, "Save"));
        waitUntil(() -> content().contains("Lunch at the usual place"));
        String saved = content();
        // Each of the five attachment kinds must appear as a message_type in the saved JSON.
        for (String kind : new String[] {"gif", "sticker", "voice", "youtube", "social"}) {
            assertTrue(kind + " in " + saved, saved.contains("\"message_type\":\"" + kind + "\""));
        }
        // The payloads are checked too: the GIF link, the sticker's image, the voice's words and
        // the video link.
        assertTrue(saved, saved.contains("wave.gif") && saved.contains("lantern-wave.png") && saved.contains("See you at noon") && saved.contains("youtube.com/watch"));
    }
}
