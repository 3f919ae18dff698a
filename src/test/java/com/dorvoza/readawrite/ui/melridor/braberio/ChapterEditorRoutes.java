package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.melridor.MelriDorSummaryInfoActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;

/** The way writer two reaches the chat and cartoon chapter editors in the tests: the work's summary and a chapter's row. */
final class ChapterEditorRoutes {

    private ChapterEditorRoutes() {
    }

    /** Runs the main looper, its clock going on, until done, for at most about ten seconds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The row of the list that holds the view. */
    static View rowOf(View view, View list) {
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    /** A tap on text lands on the nearest view that listens for clicks. */
    static void tap(View text) {
        while (!text.hasOnClickListeners()) text = (View) text.getParent();
        Screen.tap(text);
    }

    /** Opens the summary of writer two's work obriZa, as the writer's novel list does. */
    static MelriDorSummaryInfoActivity openSummary(String obriZa) throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        Activity writerHub = Robolectric.buildActivity(Activity.class).setup().get();
        MelriDorSummaryInfoActivity.Companion.start(obriZa, false, null, false, writerHub);
        return Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
    }

    /** Opens the chapter named title from the summary of the work obriZa. */
    static CreateBrabeRioActivity openChapter(String obriZa, String title) throws Exception {
        MelriDorSummaryInfoActivity summary = openSummary(obriZa);
        RecyclerView chapters = summary.findViewById(R.id.recyclerView);
        waitUntil(() -> Screen.shown(chapters, title) != null);
        Screen.tap(rowOf(Screen.shown(chapters, title), chapters));
        waitUntil(() -> shadowOf(summary).peekNextStartedActivity() != null);
        CreateBrabeRioActivity editor = Robolectric.buildActivity(CreateBrabeRioActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        // The screens started on the way are open: what is started from now on is the editor's.
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return editor;
    }

    /** Opens the chat chapter named title, once its count messages show and the editor's guides are closed. */
    static CreateBrabeRioActivity openChatChapter(String title, int count) throws Exception {
        CreateBrabeRioActivity editor = openChapter("a-letters", title);
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        waitUntil(() -> messages.getAdapter().getItemCount() == count && messages.getChildCount() == count);
        // The editor opens under its two guides, one after the other; a tap on each closes it.
        for (int guide : new int[] {R.string.overlay_guide_voice_chat, R.string.overlay_guide_shortcut_description}) {
            Dialog shown = ShadowDialog.getLatestDialog();
            tap(Screen.shown(shown.getWindow().getDecorView(), editor.getString(guide)));
        }
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        return editor;
    }

    /** The shown view of the screen whose text is text. */
    static View shown(Activity screen, String text) {
        return Screen.shown(screen.getWindow().getDecorView(), text);
    }

    /** The shown text field under root whose hint is hint. */
    static EditText field(View root, String hint) {
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint()) && Screen.seen(root)) return (EditText) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** Presses and holds the view as a finger does, failing when a user could not see it. */
    static void longPress(View view) {
        assertTrue("a user sees " + view, Screen.seen(view));
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list (a menu's, a dialog's) that shows text. */
    static void tapRow(View text) {
        View list = text;
        while (!(list instanceof ListView)) list = (View) list.getParent();
        View row = rowOf(text, list);
        assertTrue("a user sees " + row, Screen.seen(row));
        ListView rows = (ListView) list;
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry of the menu that dropped down last. */
    static void menu(String entry) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the menu drops down", menu != null && menu.isShowing());
        tapRow(Screen.shown(menu.getContentView(), entry));
    }
}
