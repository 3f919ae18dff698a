package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel;
import com.dorvoza.readawrite.ui.search.searchgif.SearchGifActivity;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import server.ApiServer;
import server.TestServer;

/** Job 23: GIF, sticker, voice, YouTube and social-post messages, each through its editor button, are saved with the chapter. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterAttachmentMessagesTest {
    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    private static String content() {
        return ApiServer.store().find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString();
    }

    @Test
    public void eachAttachmentBecomesASavedMessage() throws Exception {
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
        Fragment chat = editor.getSupportFragmentManager().findFragmentById(R.id.flowFragmentContainer);
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        waitUntil(() -> messages.getAdapter().getItemCount() == 2);
        // GIF: the search screen returns the picked GIF to the editor.
        editor.findViewById(R.id.buttonGif).performClick();
        ShadowActivity.IntentForResult search = shadowOf(editor).getNextStartedActivityForResult();
        SearchGifActivity gifs = Robolectric.buildActivity(SearchGifActivity.class, search.intent).setup().get();
        ViewGroup gifForm = (ViewGroup) ((ViewGroup) gifs.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) gifForm.getChildAt(0)).setText("http://127.0.0.1/gifs/wave.gif");
        gifForm.getChildAt(1).performClick();
        shadowOf(editor).receiveResult(search.intent, shadowOf(gifs).getResultCode(), shadowOf(gifs).getResultIntent());
        waitUntil(() -> messages.getAdapter().getItemCount() == 3);
        // Sticker: the panel opens with the server's stickers and the first is tapped.
        editor.findViewById(R.id.buttonSticker).performClick();
        ViewGroup panel = editor.findViewById(R.id.rootLayout);
        waitUntil(() -> panel.getChildAt(0) != null && ((ViewGroup) panel.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(0).performClick();
        waitUntil(() -> messages.getAdapter().getItemCount() == 4);
        // Voice: the voice dialog sends what the voice says.
        editor.findViewById(R.id.buttonVoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment voice = (DialogFragment) chat.getChildFragmentManager().findFragmentByTag("mockVoice");
        ((EditText) voice.requireView().findViewById(R.id.textVoiceMessage)).setText("See you at noon");
        voice.requireView().findViewById(R.id.buttonVoiceSend).performClick();
        waitUntil(() -> messages.getAdapter().getItemCount() == 5);
        // YouTube: the video dialog sends the video's link.
        editor.findViewById(R.id.buttonYoutube).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup video = (ViewGroup) ((DialogFragment) chat.getChildFragmentManager().findFragmentByTag("searchYoutube")).requireView();
        ((EditText) video.getChildAt(0)).setText("https://www.youtube.com/watch?v=noon");
        video.getChildAt(3).performClick();
        waitUntil(() -> messages.getAdapter().getItemCount() == 6);
        // Social post: the post screen opens over the editor and posts.
        editor.findViewById(R.id.buttonSocial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.textSocialPost)).setText("Lunch at the usual place");
        editor.findViewById(R.id.buttonSocialPost).performClick();
        waitUntil(() -> messages.getAdapter().getItemCount() == 7);
        editor.findViewById(R.id.buttonSave).performClick();
        waitUntil(() -> content().contains("Lunch at the usual place"));
        String saved = content();
        for (String kind : new String[] {"gif", "sticker", "voice", "youtube", "social"}) {
            assertTrue(kind + " in " + saved, saved.contains("\"message_type\":\"" + kind + "\""));
        }
        assertTrue(saved, saved.contains("wave.gif") && saved.contains("lantern-wave.png") && saved.contains("See you at noon") && saved.contains("youtube.com/watch"));
    }
}
