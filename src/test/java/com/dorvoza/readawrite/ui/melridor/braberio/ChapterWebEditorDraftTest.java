package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.access.ServiceLocator;
import app.braberio.CkEditorCallback;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.dataaccess.repository.DraftChapterRepositoryImpl;
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.TestServer;

/** Job 22: the writer types in the web editor of a chapter and saves; the chapter's draft holds the text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterWebEditorDraftTest {

    @Before
    public void startServer() throws Exception { TestServer.start(); }

    @After
    public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static String lastScript(WebView editor) {
        String url = shadowOf(editor).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    @Test
    public void typedTextIsKeptAsTheChapterDraft() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.clearSession();
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        String url = MelriDorInitialData.Companion.buildWebViewUrl("c-lantern-3", users.getSessionToken(), "1002", false);
        MelriDorInitialData chapter = new MelriDorInitialData("Chapter 3", "a-lantern", "c-lantern-3", true, url,
                "MULTIPLE_CHAPTER", null, "FICTION", false, "1002", true, false, false, 0);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CkEditorFragment.Companion.newInstance(chapter), "webEditor")
                .commitNow();
        WebView editor = host.findViewById(R.id.webView);

        // The chapter's text comes from the server and goes into the editor page, which is then bound.
        View loading = host.findViewById(R.id.progressBarWithBackground);
        waitUntil(() -> loading.getVisibility() != View.VISIBLE && lastScript(editor).contains("chapter_content"));
        assertTrue(lastScript(editor), lastScript(editor).startsWith("javascript:"));

        // The writer types; the page reports the change, and the save button is pressed.
        CkEditorCallback page = (CkEditorCallback) shadowOf(editor).getJavascriptInterface("AndroidCkEditor");
        page.onTextChanged();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The save asks the page for its text, which it hands over.
        String typed = "<p>To be written.</p><p>The lamps came back one by one.</p>";
        page.onGetCurrentTextAndTextLength(typed, 0, typed.length(), 100000, false);
        DraftChapterRepositoryImpl drafts = new DraftChapterRepositoryImpl();
        waitUntil(() -> drafts.getDraftEntity("c-lantern-3") != null);

        assertEquals(typed, drafts.getDraftEntity("c-lantern-3").getContent());
        assertEquals("Chapter 3", drafts.getDraftEntity("c-lantern-3").getTitle());
    }
}
