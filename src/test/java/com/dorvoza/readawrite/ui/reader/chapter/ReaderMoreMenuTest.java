/*
 * Opens c-lantern-1 in the reader, waits until the presenter has a current chapter, and taps the
 * more button. It checks the popup menu's entries by their exact text, then follows Share through
 * the dialog it opens to the chooser intent that results. The test reads what Robolectric records
 * in a set order: the latest popup window, then the latest dialog, then the next started activity.
 */
package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvoza.readawrite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import screen.Screen;
import server.TestServer;

/** The reader's more button opens its menu; Share offers the ways to share and hands the story's address on. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMoreMenuTest {

    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times, 50 ms apart, and returns quietly on a timeout, so the check that
        // follows reports the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /** A tap on text lands on the row that holds it: the nearest view that listens for clicks. */
    private static void tap(View view) {
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // The listener usually sits on a row rather than on its text. The loop climbs until it
        // finds a view with a click listener, or stops at the topmost View if none has one.
        Screen.tap(view);
    }

    private static View find(View view, String text) {
        // Matches the exact text with contentEquals, not a substring, and returns the first match
        // found depth first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View dialogRow(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks only at the most recent dialog, and returns null when there is none or it has been
        // dismissed.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void shareFromTheMoreMenuSendsTheStoryAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(app, "c-lantern-1", false, false)).setup().get();
        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        waitUntil(() -> reader.getPresenter().getCurrentChapter() != null);

        Screen.tap(activity.findViewById(R.id.readerMoreButton));
        // Robolectric records each popup window shown; the latest one is the menu just opened.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue("the more menu drops down", menu != null && menu.isShowing());
        for (String entry : new String[] {"Share", "Table of contents", "Comments", "Reader settings"}) {
            assertNotNull(entry, find(menu.getContentView(), entry));
        }
        // A Report entry must be absent from the menu.
        assertNull("no entry that does nothing", find(menu.getContentView(), "Report"));

        tap(find(menu.getContentView(), "Share"));
        // The share dialog shows after the tap is handled, so the test polls for its row.
        waitUntil(() -> dialogRow("Share to other apps") != null);
        tap(dialogRow("Share to other apps"));
        // One pass of the looper lets the tap's chooser launch be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, and that intent's
        // EXTRA_TEXT must contain the article's path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("/article/a-lantern"));
    }
}
