/*
 * Drives a writer's chapter management end to end under Robolectric against a local test server
 * that is started and stopped around each test. manageChapter logs writer two in, opens the
 * summary of the novel "a-lantern", opens its price-and-status screen, ticks one chapter and
 * presses manage. It returns the FragmentManager that holds the "manageDialog" sheet. pick then
 * scrolls that sheet until a choice shows and taps it. Each test ends by polling the server's
 * chapter store, or the latest toast, for the change. The tests share no state; each builds its
 * own activities.
 */
package com.dorvoza.readawrite.ui.melridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapter.AdapterUtils;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import app.braberio.ChapterItem;
import app.braberio.MelriDorSummaryInfoFragment;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** A writer's novel summary shows its chapters; from its price-and-status screen a chapter is unpublished, priced, or its release scheduled (with or without telling followers), on the server. */
@RunWith(RobolectricTestRunner.class)
public class ManageChapterStatusTest {

    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    /**
     * Polls up to 400 times, so for at least about 20 seconds of sleeping. Each round runs the
     * main looper's pending tasks and sleeps, so replies from other threads can post. It returns
     * quietly on timeout, and the assertion that follows each call reports the failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * Returns an empty list while the adapter is still unset, so polling lambdas can call it
     * before the list loads. Items that are not ChapterItem are dropped, so a count of 3 counts
     * chapters only.
     */
    private static List<ChapterItem> rows(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? List.of() : ((AdapterUtils) list.getAdapter()).getItems().stream()
                .filter(ChapterItem.class::isInstance).map(ChapterItem.class::cast).collect(Collectors.toList());
    }

    /**
     * Depth-first search that returns the first view, in child order, whose text equals the given
     * text exactly. It does not check whether the view is on screen, which lets reveal locate text
     * that is scrolled out of sight. It returns null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the summary of writer two's novel, checks its chapters, ticks one in price and status and presses manage. */
    private static FragmentManager manageChapter(String chapterGuid) throws Exception {
        // The logout and token login together make every call start as writer two, whatever the
        // previous state was.
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        // The writer's novel list opens the summary of the novel: its three chapters show.
        android.app.Activity writerHub = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The start call only records the intent on the hub's shadow. The next line builds the
        // real summary activity from that recorded intent.
        MelriDorSummaryInfoActivity.Companion.start("a-lantern", false, null, false, writerHub);
        MelriDorSummaryInfoActivity activity = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        MelriDorSummaryInfoFragment summary = (MelriDorSummaryInfoFragment) fm.findFragmentById(R.id.layoutMain);
        // The summary loads its chapters asynchronously; the rows must reach 3 before the
        // assertion can hold.
        waitUntil(() -> rows(summary.requireView()).size() == 3);
        assertEquals(3, rows(summary.requireView()).size());

        // Its more button opens price and status; the writer ticks the chapter and presses manage.
        waitUntil(() -> summary.requireView().findViewById(R.id.summaryMoreButton) != null);
        Screen.tap(summary.requireView().findViewById(R.id.summaryMoreButton));
        // The more button puts the manage screen into layoutNovelRoot of the same FragmentManager,
        // so the screen can be read right after the tap.
        View manage = fm.findFragmentById(R.id.layoutNovelRoot).requireView();
        waitUntil(() -> rows(manage).size() == 3);
        // A tap on the chapter's row ticks it.
        RecyclerView manageList = manage.findViewById(R.id.recyclerView);
        // get() throws if no row carries the given guid, which fails the test early.
        ChapterItem ticked = rows(manage).stream().filter(row -> row.getChapterGuid().equals(chapterGuid)).findFirst().get();
        // The adapter can hold the items before the RecyclerView has laid out their views. Waiting
        // for 3 children keeps findViewHolderForAdapterPosition from returning null.
        waitUntil(() -> manageList.getChildCount() == 3);
        // The position is the ticked item's index in the adapter's full item list, not in the
        // filtered rows(), because view holders are looked up by adapter position.
        Screen.tap(manageList.findViewHolderForAdapterPosition(((AdapterUtils) manageList.getAdapter()).getItems().indexOf(ticked)).itemView);
        assertTrue(ticked.getSelectedFlag().get());
        Screen.tap(manage.findViewById(R.id.buttonManage));
        // The manage button opens the sheet under the tag "manageDialog", which pick looks up.
        waitUntil(() -> fm.findFragmentByTag("manageDialog") != null);
        return fm;
    }

    /** The view showing the text, once a finger has swiped up the list it is in until a user sees it. */
    private static View reveal(View window, String text) {
        // find ignores visibility, so the text is found even when it is scrolled off. It is null,
        // and the next line throws, when the text is absent.
        View list = find(window, text);
        // Climbs to the nearest ScrollView or RecyclerView ancestor. With neither, it stops at the
        // root, whose parent is not a View.
        while (list.getParent() instanceof View && !(list instanceof ScrollView || list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        // At most 5 swipes, stopping as soon as the text is shown. If it is still hidden after
        // that, null is returned.
        for (int swipe = 0; swipe < 5 && Screen.shown(window, text) == null; swipe++) {
            Rect seen = new Rect();
            list.getGlobalVisibleRect(seen);
            long down = SystemClock.uptimeMillis();
            float x = seen.centerX();
            // The swipe starts 10 px above the list's visible bottom and ends 10 px below its top,
            // so it stays inside the list. For a visible rect from 100 to 900 it goes from 890 to
            // 110.
            float from = seen.bottom - 10f;
            float to = seen.top + 10f;
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                // Ten moves 20 ms apart, each a tenth of the way along. With 890 to 110 that is 78
                // px per step, and the up event follows at 220 ms.
                window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            }
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, to, 0));
            // Advancing the looper clock by 500 ms lets the scroll or fling that follows the swipe
            // settle before visibility is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return Screen.shown(window, text);
    }

    private static void pick(FragmentManager fm, String choice) {
        DialogFragment sheet = (DialogFragment) fm.findFragmentByTag("manageDialog");
        // The tap goes to the text's parent view, the row that holds the choice, rather than to
        // the label itself.
        Screen.tap((View) reveal(sheet.requireDialog().getWindow().getDecorView(), choice).getParent());
    }

    @Test
    public void writerUnpublishesAChapterFromTheSummary() throws Exception {
        pick(manageChapter("c-lantern-1"), "ไม่เผยแพร่");

        waitUntil(() -> ApiServer.store().find("chapters", "chapter_guid", "c-lantern-1").get("status").getAsInt() == 0);
        assertEquals(0, ApiServer.store().find("chapters", "chapter_guid", "c-lantern-1").get("status").getAsInt());
        // The neighbouring chapter keeps status 1, so only the ticked chapter changed.
        assertEquals(1, ApiServer.store().find("chapters", "chapter_guid", "c-lantern-2").get("status").getAsInt());
    }

    @Test
    public void writerSchedulesAChapterRelease() throws Exception {
        FragmentManager fm = manageChapter("c-lantern-1");
        pick(fm, "ตั้งเวลาเผยแพร่");
        // The schedule choice opens the date selector under the tag "date".
        waitUntil(() -> fm.findFragmentByTag("date") != null);
        // The date selector opens on the next free slot. Below the calendar and clock, the
        // "notify followers" box is ticked; the writer scrolls down to it, unticks it and confirms.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ((DialogFragment) fm.findFragmentByTag("date")).requireDialog();
        // The box sits below the calendar and clock, so reveal swipes until it shows. It returns
        // null if it never does, which the next assertion catches.
        CheckBox notify = (CheckBox) reveal(dialog.getWindow().getDecorView(), "แจ้งเตือนผู้ติดตามเมื่อเผยแพร่");
        assertNotNull("a user sees the notify box", notify);
        assertTrue(notify.isChecked());
        Screen.tap(notify);
        assertFalse(notify.isChecked());
        Screen.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));

        // The release time is written asynchronously, so the test waits for the release_date key
        // to appear.
        waitUntil(() -> ApiServer.store().find("chapters", "chapter_guid", "c-lantern-1").has("release_date"));
        assertTrue("the chapter has its release time", ApiServer.store().find("chapters", "chapter_guid", "c-lantern-1").has("release_date"));
        // The box was unticked: the followers are not told at release.
        assertEquals(0, ApiServer.store().find("chapters", "chapter_guid", "c-lantern-1").get("is_notify_follower").getAsInt());
    }

    /**
     * Searches the given manager's fragments depth-first, and then the child managers of added
     * fragments. The isAdded check is needed because getChildFragmentManager throws on a fragment
     * that is not attached. It returns null when no price dialog exists yet.
     */
    private static DialogFragment priceDialog(FragmentManager fm) {
        for (androidx.fragment.app.Fragment fragment : fm.getFragments()) {
            if (fragment instanceof com.dorvoza.readawrite.ui.melridor.chapterpricedialog.ManageChapterPriceDialog) return (DialogFragment) fragment;
            DialogFragment inner = fragment.isAdded() ? priceDialog(fragment.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void writerSetsAChapterPrice() throws Exception {
        FragmentManager fm = manageChapter("c-lantern-2");
        pick(fm, "ตั้งราคา");
        waitUntil(() -> priceDialog(fm) != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) priceDialog(fm).requireDialog();
        ((EditText) dialog.getWindow().getDecorView().findFocus()).setText("5");
        Screen.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));

        // An exact double comparison is enough because 5.0 is stored and read back exactly; the
        // assertion's delta is 0.0.
        waitUntil(() -> ApiServer.store().find("chapters", "chapter_guid", "c-lantern-2").get("baht_price").getAsDouble() == 5.0);
        assertEquals(5.0, ApiServer.store().find("chapters", "chapter_guid", "c-lantern-2").get("baht_price").getAsDouble(), 0.0);
    }

    @Test
    public void writerCancelsAChapterPriceTimer() throws Exception {
        pick(manageChapter("c-lantern-2"), "ยกเลิกตั้งเวลาปรับราคา");
        // Done on the server, the screen says so.
        waitUntil(() -> "ยกเลิกตั้งเวลาปรับราคา\nสำเร็จ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ยกเลิกตั้งเวลาปรับราคา\nสำเร็จ", ShadowToast.getTextOfLatestToast());
    }
}
