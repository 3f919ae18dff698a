package app.melridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.melridor.MelriDorSummaryInfoActivity;
import java.time.Duration;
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

/** From a novel's summary the writer opens its chapter order, drags a chapter to a new place, leaves and saves, and the server keeps the new order. */
@RunWith(RobolectricTestRunner.class)
public class OrderChaptersTest {

    private MelriDorSummaryInfoActivity summary;

    @Before
    public void startServer() throws Exception { TestServer.start(); }

    @After
    public void stopServer() { TestServer.stop(); }

    private static int orderOf(String chapterGuid) {
        return ApiServer.store().list("chapters").stream()
                .filter(c -> chapterGuid.equals(c.get("chapter_guid").getAsString()))
                .findFirst().get().get("chapter_order").getAsInt();
    }

    /** Writer two opens the summary of their novel and taps its chapter-order button; the order screen lists the three chapters. */
    private RecyclerView openChapterOrder() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-writer-two", null);
        Screen.waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        android.app.Activity writerHub = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MelriDorSummaryInfoActivity.Companion.start("a-lantern", false, null, false, writerHub);
        summary = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
        Screen.waitUntil(() -> summary.findViewById(R.id.summaryOrderButton) != null
                && ((RecyclerView) summary.findViewById(R.id.recyclerView)).getChildCount() > 2);
        Screen.tap(summary.findViewById(R.id.summaryOrderButton));
        Screen.waitUntil(() -> orderScreen() != null && orderList().getChildCount() == 3);
        assertTitle(0, "Chapter 1");
        return orderList();
    }

    private OrderChapterNovelFragment orderScreen() {
        return (OrderChapterNovelFragment) summary.getSupportFragmentManager().getFragments().stream()
                .filter(OrderChapterNovelFragment.class::isInstance).findFirst().orElse(null);
    }

    private RecyclerView orderList() {
        return orderScreen().requireView().findViewById(R.id.recyclerView);
    }

    private String titleAt(int position) {
        View row = orderList().findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.chapterTitleText)).getText().toString();
    }

    private void assertTitle(int position, String chapter) {
        assertTrue(titleAt(position), titleAt(position).startsWith(chapter));
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger holds the row until the long press takes it, moves it through each offset in small steps and lets go. */
    private static void drag(RecyclerView list, View row, float... offsets) {
        long down = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 50);
        float at = 0;
        for (float offset : offsets) {
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        x, y + at + (offset - at) * i / 10, 0));
                idleFor(50);
            }
            at = offset;
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + at, 0));
        idleFor(1000);
    }

    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        return null;
    }

    @Test
    public void writerDragsAChapterUpAndSavesOnBack() throws Exception {
        RecyclerView list = openChapterOrder();

        // Chapter 3 is held and dragged up over chapter 2; it stays in second place when let go.
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        drag(list, third, -third.getHeight() * 1.5f);
        assertTitle(0, "Chapter 1");
        assertTitle(1, "Chapter 3");
        assertTitle(2, "Chapter 2");

        // The phone's Back asks to save the new order; the writer saves and the server keeps it.
        summary.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "บันทึก"));
        Screen.waitUntil(() -> orderOf("c-lantern-3") == 2);
        assertEquals(1, orderOf("c-lantern-1"));
        assertEquals(2, orderOf("c-lantern-3"));
        assertEquals(3, orderOf("c-lantern-2"));

        // The screen tells it is saved; then Back leaves it without asking again, back on the summary.
        Screen.waitUntil(() -> Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "บันทึกเข้าสู่ระบบแล้ว") != null);
        android.app.Dialog saved = ShadowDialog.getLatestDialog();
        assertNotNull(Screen.shown(saved.getWindow().getDecorView(), "บันทึกเข้าสู่ระบบแล้ว"));
        Screen.waitUntil(() -> !saved.isShowing());
        assertFalse(saved.isShowing());
        ShadowDialog.reset();
        summary.onBackPressed();
        Screen.waitUntil(() -> orderScreen() == null);
        assertNull(orderScreen());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(summary.findViewById(R.id.summaryOrderButton).isShown());
    }

    @Test
    public void writerLeavesByTheArrowWithoutSaving() throws Exception {
        RecyclerView list = openChapterOrder();

        // Chapter 1 is dragged down below chapter 2.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        drag(list, first, first.getHeight() * 1.2f);
        assertTitle(0, "Chapter 2");
        assertTitle(1, "Chapter 1");

        // The toolbar's arrow asks to save; the writer does not, and the screen closes with the order unchanged.
        View arrow = navigationButton(orderScreen().requireView().findViewById(R.id.toolbar));
        assertNotNull(arrow);
        Screen.tap(arrow);
        Screen.tap(Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ไม่บันทึก"));
        Screen.waitUntil(() -> orderScreen() == null);
        assertNull(orderScreen());
        assertEquals(1, orderOf("c-lantern-1"));
        assertEquals(2, orderOf("c-lantern-2"));
    }

    @Test
    public void aChapterDroppedWhereItStartedLeavesNothingToSave() throws Exception {
        RecyclerView list = openChapterOrder();

        // Chapter 2 is dragged below chapter 3 and back, and let go in its own place: Back leaves at once.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        drag(list, second, second.getHeight() * 1.2f, -second.getHeight() * 0.2f);
        assertTitle(1, "Chapter 2");
        ShadowDialog.reset();
        summary.onBackPressed();
        Screen.waitUntil(() -> orderScreen() == null);
        assertNull(orderScreen());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, orderOf("c-lantern-2"));
    }
}
