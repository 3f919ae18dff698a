/*
 * Deletes a draft chapter from a novel's summary screen through its row's option button, popup
 * menu and confirmation dialog. It first declines and then confirms. The delete helper drives that
 * whole path and taps the answer it is given. After each answer the test checks both the server
 * store and the summary's rows.
 */
package com.dorvoza.readawrite.ui.melridor.braberio;

import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.menu;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.openSummary;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.rowOf;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoza.readawrite.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** A free draft chapter's More, Delete on the novel's summary; declined, it stays; confirmed, the server and the summary lose it. */
@RunWith(RobolectricTestRunner.class)
public class SummaryChapterDeleteTest {

    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    /** Taps the chapter row's More, then Delete in its menu, and answers the question with the button named answer. */
    private static void delete(RecyclerView chapters, String title, String answer) throws Exception {
        // The row is found from its visible title text, and its option button opens a popup.
        View row = rowOf(Screen.shown(chapters, title), chapters);
        Screen.tap(row.findViewById(R.id.chapterOptionButton));
        // The menu's last entry, Delete, is scrolled to.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the ListView itself or a group whose first child is
        // the list; both shapes are handled.
        ListView entries = menu instanceof ListView ? (ListView) menu : (ListView) ((ViewGroup) menu).getChildAt(0);
        // Selecting the last position, count minus one (for example 3 of 4 entries), brings that
        // entry into the list's visible rows.
        entries.setSelection(entries.getCount() - 1);
        // Idling the main looper lets the selection's layout run, so the entry can be found and
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        menu("Delete");
        // Waits for a dialog that shows the requested answer button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer) != null);
        Dialog asked = ShadowDialog.getLatestDialog();
        Screen.tap(Screen.shown(asked.getWindow().getDecorView(), answer));
    }

    @Test
    public void aDeclinedDeleteKeepsTheChapterAndAConfirmedOneRemovesIt() throws Exception {
        RecyclerView chapters = openSummary("a-draft").findViewById(R.id.recyclerView);
        waitUntil(() -> Screen.shown(chapters, "Chapter 1 First Light") != null);

        // The first answer declines, which per the assertions below keeps the chapter.
        delete(chapters, "Chapter 1 First Light", "ไม่ลบ");
        // Nothing observable changes after a decline, so there is no condition to wait on. Instead
        // the test advances the looper clock and real time by 50 ms each, ten times, about half a
        // second of each.
        for (int i = 0; i < 10; i++) { // what a declined delete might send has time to arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull("declined, the server keeps the chapter", ApiServer.store().find("chapters", "chapter_guid", "c-draft-1"));
        assertNotNull("and the summary its row", Screen.shown(chapters, "Chapter 1 First Light"));

        delete(chapters, "Chapter 1 First Light", "ลบ");
        // The server and the summary both change asynchronously, so both are awaited before the
        // assertions.
        waitUntil(() -> ApiServer.store().find("chapters", "chapter_guid", "c-draft-1") == null && Screen.shown(chapters, "Chapter 1 First Light") == null);
        assertNull("confirmed, the server deletes the chapter", ApiServer.store().find("chapters", "chapter_guid", "c-draft-1"));
        assertNull("and the summary drops its row", Screen.shown(chapters, "Chapter 1 First Light"));
        // The chapter that was not deleted still shows its row, so only the chosen one was
        // removed.
        assertNotNull("the other chapter stays", Screen.shown(chapters, "Chapter 2 Waiting"));
    }
}
