/*
 * Opens chapter c-lantern-1 in the chapter reader activity under Robolectric, against a local test
 * server, and checks that its text reaches the screen in one of two ways: as HTML handed to the
 * web view, or, with lite mode on, as visible text views. A third test sends touch events to a
 * picture on the page and then to the zoom view that opens. Each test starts the server before it
 * runs and stops it after. Waiting is done by polling: idle pumps the main looper and sleeps, and
 * each test repeats it until the expected state shows or a round limit runs out.
 */
package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvoza.readawrite.business.setting.SettingManager;

import app.access.ServiceLocator;
import app.setting.SettingDataSource;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import server.TestServer;

/** A chapter opened the way the app opens one shows its text, in the web view or in lite mode. */
@RunWith(RobolectricTestRunner.class)
public class ChapterReaderTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        // Lite mode lives in a settings store that lasts for the whole run, so a test that turns
        // it on would leave it on for later tests unless it is switched off here.
        setLiteMode(false);
        TestServer.stop();
    }

    /**
     * Lite mode as the app keeps it, in the settings store that the app's services made once for
     * the whole run (the reader offers no switch of its own).
     */
    private static void setLiteMode(boolean on) {
        try {
            // The SettingManager from ServiceLocator.getSettings keeps its store in a private
            // field named dataSource. Reflection reads that field so the test can set lite mode
            // where the app itself looks for it.
            java.lang.reflect.Field field = SettingManager.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            ((SettingDataSource) field.get(ServiceLocator.getSettings())).setLiteMode(on);
        } catch (ReflectiveOperationException e) {
            // A renamed or unreadable field throws NoSuchFieldException or IllegalAccessException;
            // wrapping it in an AssertionError turns it into a plain test failure.
            throw new AssertionError(e);
        }
    }

    private static void idle() throws InterruptedException {
        // Twenty rounds of running the main looper's queue, with a 20 ms sleep after each, is
        // roughly 400 ms per call. The sleeps give background threads time to finish and post
        // their results, which the next round then runs.
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    /**
     * Searches depth first and returns the first WebView it meets, or null if the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void openedChapterShowsItsText() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup().get();

        WebView page = null;
        String shown = null;
        // Runs up to 50 idle calls, about 20 seconds of sleeping in all, and stops as soon as the
        // web view has been given HTML. The view is looked up again each round because it may be
        // added to the window only after setup.
        for (int i = 0; i < 50 && shown == null; i++) {
            idle();
            page = findWebView(activity.getWindow().getDecorView());
            // Robolectric's shadow records the last loadDataWithBaseURL call; a null record means
            // no page has been loaded into the view yet.
            ShadowWebView.LoadDataWithBaseURL data = page == null ? null : shadowOf(page).getLastLoadDataWithBaseURL();
            shown = data == null ? null : data.data;
        }
        // If the loop ran out without a load, page or shown is still null and these asserts fail
        // with their messages.
        assertNotNull("the chapter's page", page);
        assertNotNull("the chapter's content", shown);
        assertTrue(shown, shown.contains("The lantern keeper lit the first lamp"));
    }

    private static boolean showsText(View view, String text) {
        // A TextView that holds the text counts only when isShown is true, meaning it and every
        // ancestor are visible. A match that is hidden returns false at once.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void liteModeShowsTheChapterAsTextRows() throws Exception {
        // Set before the activity is built, so the reader already sees lite mode while it sets
        // itself up.
        setLiteMode(true);
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        // Polls until the paragraph is visible somewhere in the window's view tree, for at most 50
        // idle calls.
        for (int i = 0; i < 50 && !showsText(root, "The lantern keeper lit the first lamp"); i++) idle();
        assertTrue("the first paragraph shows as a row", showsText(root, "The lantern keeper lit the first lamp"));
    }

    /** A finger at each x, y pair, all down, for action. */
    private static MotionEvent fingers(int action, float... xy) {
        // xy holds x, y pairs, so the finger count is half its length; an odd trailing value is
        // dropped by integer division. For example, four values give two fingers, with ids 0 and
        // 1.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment. The pointer count matches the arrays, the
        // event comes from the touchscreen source, and meta state, buttons, device, edge flags and
        // flags are all 0.
        return MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * A finger scroll that ends over a picture of the page leaves it be; a tap on it opens it in
     * the zoom view, where a pinch zooms and the last finger's lift does not close the view.
     */
    @Test
    public void pictureOpensOnATapNotAScrollAndAPinchKeepsItsZoomView() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup().get();
        WebView page = null;
        // Waits until the web view exists and has loaded its HTML, so that touches reach a page
        // that is shown.
        for (int i = 0; i < 50 && (page == null || shadowOf(page).getLastLoadDataWithBaseURL() == null); i++) {
            idle();
            page = findWebView(activity.getWindow().getDecorView());
        }
        assertNotNull("the chapter's page", page);
        // What the page's renderer reports under the finger: a picture of the chapter.
        String picture = System.getProperty("readawrite.api.url") + "/pages/lamp.jpg";
        // Robolectric's shadow lets the test choose what getHitTestResult returns: here an image
        // result whose URL is built from the readawrite.api.url system property.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));

        // A 150 px upward drag, from y 400 to 250, with a move in between is a scroll. The check
        // below expects it to start no activity.
        page.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 400));
        page.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 250));
        page.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 100, 250));
        idle();
        // getNextStartedActivity takes the next recorded start off the queue, so the tap check
        // below sees only what the tap started.
        assertNull("a scroll opens nothing", shadowOf(app).getNextStartedActivity());

        // A down and an up at the same point, with no move between them, is a tap on the picture.
        page.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 400));
        page.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 100, 400));
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("a tap opens the picture", opened);
        assertEquals(ZoomActivity.class.getName(), opened.getComponent().getClassName());

        ZoomActivity zoom = Robolectric.buildActivity(ZoomActivity.class, opened).setup().get();
        // The image is taken as the first child of the FrameLayout that is the content view's
        // first child, which ties the test to ZoomActivity's view layout.
        View image = ((FrameLayout) ((ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 200, 200));
        // ACTION_POINTER_DOWN with index 1 shifted into the pointer-index bits means the second
        // finger lands. The gap between the fingers then grows from about 141 px to 283 px and
        // then to 424 px, which is a spread that should zoom in.
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 200, 300, 300));
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 150, 150, 350, 350));
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 100, 400, 400));
        // The second finger lifts first. The last finger's ACTION_UP follows, and after it the
        // zoom view must still be open.
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 400, 400));
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 100, 100));
        idle();
        // A scaleX above 1 after the spread shows that the pinch zoomed in.
        assertTrue("the pinch zooms", image.getScaleX() > 1f);
        assertFalse("the zoom view stays", zoom.isFinishing());
    }
}
