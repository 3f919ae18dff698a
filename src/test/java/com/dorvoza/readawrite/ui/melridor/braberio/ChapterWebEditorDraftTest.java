package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapter.AdapterUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import app.braberio.ChapterItem;
import app.braberio.CkEditorCallback;
import app.braberio.MelriDorSummaryInfoFragment;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.dataaccess.repository.DraftChapterRepositoryImpl;
import com.dorvoza.readawrite.ui.melridor.MelriDorSummaryInfoActivity;
import com.google.gson.JsonObject;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * From the novel summary the writer opens a chapter in the web editor, sees and changes its
 * title, saves a draft (kept on the device and on the server) and publishes it, and the summary shows
 * the change on coming back; a new chapter saved with no subtitle opens in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterWebEditorDraftTest {

    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    private static ChapterItem chapter3(RecyclerView list) {
        return list.getAdapter() == null ? null : (ChapterItem) ((AdapterUtils) list.getAdapter()).getItems().stream()
                .filter(row -> row instanceof ChapterItem && ((ChapterItem) row).getChapterGuid().equals("c-lantern-3")).findFirst().orElse(null);
    }

    private static JsonObject serverChapter() { return ApiServer.store().find("chapters", "chapter_guid", "c-lantern-3"); }

    /**
     * The editor page runs the app's length script and answers as it asks: the text, its image count
     * and length, with the limit and over-limit flag the script was given.
     */
    private static void pageAnswers(WebView editor, CkEditorCallback page, String text) {
        String script = String.valueOf(shadowOf(editor).getLastLoadedUrl());
        Matcher asked = Pattern.compile("onGetCurrentTextAndTextLength\\(.*, (\\d+), (true|false)\\);").matcher(script);
        assertTrue(script, asked.find());
        page.onGetCurrentTextAndTextLength(text, 0, text.length(), Integer.parseInt(asked.group(1)), Boolean.parseBoolean(asked.group(2)));
    }

    @Test
    public void writerRenamesSavesAndPublishesTheChapter() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The summary of the novel lists its chapters; the writer taps chapter 3 and the web editor opens.
        Activity writerHub = Robolectric.buildActivity(Activity.class).setup().get();
        MelriDorSummaryInfoActivity.Companion.start("a-lantern", false, null, false, writerHub);
        MelriDorSummaryInfoActivity summaryScreen = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
        MelriDorSummaryInfoFragment summary = (MelriDorSummaryInfoFragment) summaryScreen.getSupportFragmentManager().findFragmentById(R.id.layoutMain);
        RecyclerView list = summary.requireView().findViewById(R.id.recyclerView);
        waitUntil(() -> chapter3(list) != null && list.getChildCount() > 2);
        int row = ((AdapterUtils) list.getAdapter()).getItems().indexOf(chapter3(list));
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(list.findViewHolderForAdapterPosition(row).itemView);
        waitUntil(() -> shadowOf(summaryScreen).peekNextStartedActivity() != null);
        Intent opened = shadowOf(summaryScreen).getNextStartedActivity();
        assertEquals(CreateBrabeRioActivity.class.getName(), opened.getComponent().getClassName());
        CreateBrabeRioActivity editorScreen = Robolectric.buildActivity(CreateBrabeRioActivity.class, opened).setup().get();
        View screen = editorScreen.getWindow().getDecorView();

        // The chapter's text goes into the editor page, which fills the screen under its header (the
        // host's web view takes no frame of its own, so its measured size is what the layout gives it).
        WebView editor = editorScreen.findViewById(R.id.webView);
        waitUntil(() -> String.valueOf(shadowOf(editor).getLastLoadedUrl()).contains("chapter_content"));
        assertTrue(editor.getMeasuredWidth() > 0 && editor.getMeasuredHeight() > 0);
        CkEditorCallback page = (CkEditorCallback) shadowOf(editor).getJavascriptInterface("AndroidCkEditor");

        // The header shows the chapter as the list names it; a tap opens the chapter's info, whose
        // new title the server keeps and the header then shows.
        View title = Screen.shown(screen, "Chapter 3 Draft");
        assertNotNull(title);
        Screen.tap(title);
        waitUntil(() -> editorScreen.findViewById(R.id.chapterTitleInput) != null
                && "Chapter 3".contentEquals(((EditText) editorScreen.findViewById(R.id.chapterTitleInput)).getText()));
        EditText titleInput = editorScreen.findViewById(R.id.chapterTitleInput);
        assertEquals("Draft", ((EditText) editorScreen.findViewById(R.id.chapterSubtitleInput)).getText().toString());
        titleInput.setText("Chapter 3: Blue Lamps");
        Screen.tap(editorScreen.findViewById(R.id.chapterSaveDraftButton));
        waitUntil(() -> editorScreen.findViewById(R.id.chapterTitleInput) == null);
        assertEquals("Chapter 3: Blue Lamps", serverChapter().get("chapter_title").getAsString());
        assertEquals("Draft", serverChapter().get("chapter_subtitle").getAsString());
        assertNotNull(Screen.shown(screen, "Chapter 3: Blue Lamps Draft"));

        // The writer types and saves; the page hands over its text.
        String typed = "<p>To be written.</p><p>The lamps came back one by one.</p>";
        page.onTextChanged();
        Screen.tap(Screen.shown(screen, "Save")); // the save button, by its word
        pageAnswers(editor, page, typed);
        waitUntil(() -> typed.equals(serverChapter().get("content").getAsString()));
        waitUntil(() -> !editorScreen.findViewById(R.id.saveButton).isEnabled()); // the save has finished
        DraftChapterRepositoryImpl drafts = new DraftChapterRepositoryImpl();
        assertEquals(typed, drafts.getDraftEntity("c-lantern-3").getContent());
        assertEquals(2, serverChapter().get("status").getAsInt());

        // Publish: the text is saved once more and the chapter is published on the server.
        Screen.tap(Screen.shown(screen, "Publish")); // the header's action, by its word
        pageAnswers(editor, page, typed);
        waitUntil(() -> serverChapter().get("status").getAsInt() == 1);
        assertEquals(1, serverChapter().get("status").getAsInt());
        assertNotNull(serverChapter().get("first_published_date"));
        assertEquals(typed, serverChapter().get("content").getAsString());
        assertEquals("Chapter 3: Blue Lamps", serverChapter().get("chapter_title").getAsString());
        assertNull(drafts.getDraftEntity("c-lantern-3"));

        // The editor closes with its result; back on the summary the list is loaded again and chapter
        // 3's row leaves the status it showed as a draft for the published chapter's.
        waitUntil(editorScreen::isFinishing);
        assertEquals(1, shadowOf(editorScreen).getResultCode());
        String asDraft = rowStatus(list);
        assertEquals(summaryScreen.getString(R.string.chapter_no_status), asDraft);
        shadowOf(summaryScreen).receiveResult(opened, shadowOf(editorScreen).getResultCode(), shadowOf(editorScreen).getResultIntent());
        waitUntil(() -> !rowStatus(list).equals(asDraft));
        assertTrue(chapter3(list).getChapter().isStatusPublished());
        assertEquals(summaryScreen.getString(chapter3(list).getChapterState().get().getLabelResId()), rowStatus(list));
    }

    @Test
    public void backWithUnsavedTextAsksBeforeTheEditorCloses() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        Activity writerHub = Robolectric.buildActivity(Activity.class).setup().get();
        MelriDorSummaryInfoActivity.Companion.start("a-lantern", false, null, false, writerHub);
        MelriDorSummaryInfoActivity summaryScreen = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
        RecyclerView list = summaryScreen.findViewById(R.id.recyclerView);
        waitUntil(() -> chapter3(list) != null && list.getChildCount() > 2);
        int row = ((AdapterUtils) list.getAdapter()).getItems().indexOf(chapter3(list));
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(list.findViewHolderForAdapterPosition(row).itemView);
        waitUntil(() -> shadowOf(summaryScreen).peekNextStartedActivity() != null);
        CreateBrabeRioActivity editorScreen = Robolectric.buildActivity(CreateBrabeRioActivity.class,
                shadowOf(summaryScreen).getNextStartedActivity()).setup().get();
        WebView editor = editorScreen.findViewById(R.id.webView);
        waitUntil(() -> String.valueOf(shadowOf(editor).getLastLoadedUrl()).contains("chapter_content"));

        // The writer types and presses Back: the editor asks whether to save, and stays open.
        ((CkEditorCallback) shadowOf(editor).getJavascriptInterface("AndroidCkEditor")).onTextChanged();
        editorScreen.onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        waitUntil(() -> asked != null && Screen.shown(asked.getWindow().getDecorView(), "ละทิ้ง") != null);
        assertNotNull("the editor asks to save", Screen.shown(asked.getWindow().getDecorView(), "ยังไม่ได้บันทึก"));
        assertTrue(!editorScreen.isFinishing());

        // Discarding closes the editor.
        Screen.tap(Screen.shown(asked.getWindow().getDecorView(), "ละทิ้ง"));
        waitUntil(editorScreen::isFinishing);
        assertTrue(editorScreen.isFinishing());
    }

    /** The status line of chapter 3's row as the summary shows it. */
    private static String rowStatus(RecyclerView list) {
        int row = ((AdapterUtils) list.getAdapter()).getItems().indexOf(chapter3(list));
        RecyclerView.ViewHolder holder = row < 0 ? null : list.findViewHolderForAdapterPosition(row);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.chapterStatusText)).getText().toString();
    }

    @Test
    public void writerStartsANewChapterFromTheSummary() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        Activity writerHub = Robolectric.buildActivity(Activity.class).setup().get();
        MelriDorSummaryInfoActivity.Companion.start("a-lantern", false, null, false, writerHub);
        MelriDorSummaryInfoActivity summaryScreen = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
        RecyclerView list = summaryScreen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 2);

        // The header's new-chapter button opens the new chapter's form; the writer names it and saves it.
        Screen.tap(summaryScreen.findViewById(R.id.summaryNewChapterButton));
        waitUntil(() -> summaryScreen.findViewById(R.id.chapterTitleInput) != null);
        ((EditText) summaryScreen.findViewById(R.id.chapterTitleInput)).setText("Chapter 4");
        Screen.tap(summaryScreen.findViewById(R.id.chapterSaveDraftButton));

        waitUntil(() -> newChapter() != null && "Chapter 4".equals(newChapter().get("chapter_title").getAsString()));
        assertEquals("Chapter 4", newChapter().get("chapter_title").getAsString());
        assertEquals(0, newChapter().get("status").getAsInt());
        assertEquals(4, newChapter().get("chapter_order").getAsInt());

        // Saved with no subtitle, the new chapter opens in the web editor.
        waitUntil(() -> shadowOf(summaryScreen).peekNextStartedActivity() != null);
        Intent editor = shadowOf(summaryScreen).getNextStartedActivity();
        assertNotNull("the editor opens", editor);
        assertEquals(CreateBrabeRioActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(newChapter().get("chapter_guid").getAsString(),
                ((MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData)
                        editor.getParcelableExtra(CreateBrabeRioActivity.EXTRA_INITIAL_DATA)).getChapterGuid());
    }

    private static JsonObject newChapter() {
        return ApiServer.store().list("chapters").stream()
                .filter(c -> "a-lantern".equals(c.get("article_guid").getAsString()) && c.get("chapter_order").getAsInt() == 4)
                .findFirst().orElse(null);
    }
}
