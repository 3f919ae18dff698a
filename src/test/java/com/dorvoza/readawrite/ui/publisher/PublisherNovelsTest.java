/*
 * Opens publisher 1002's page while logged out and checks the titles and trophy lines it lays out.
 * Each check measures and lays out the whole window at a fixed phone size and collects every
 * TextView's text depth first. The test waits until one known novel title appears, then collects
 * the texts again and checks for each title, for the trophy lines, and for the absence of a draft.
 */
package com.dorvoza.readawrite.ui.publisher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.access.ServiceLocator;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.TestServer;

/** A publisher's page lists its published novels and the trophies of it and its pen names. */
@RunWith(RobolectricTestRunner.class)
public class PublisherNovelsTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        // Logs out after the server starts, so the page is viewed with no user signed in.
        ServiceLocator.getUserManager().logout(null);
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Idles the main looper and sleeps 50 ms per round, for up to 400 rounds. It does not fail on
     * timeout; the assertions after it do.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The texts the screen shows, after laying it out at a phone's size. */
    public static List<String> shownTexts(View root) {
        // Measures with EXACTLY 1080 × 1920 and then lays out, so that list children get created
        // and bound before texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        // Collects texts regardless of visibility, so hidden TextViews are counted too.
        collect(root, texts);
        return texts;
    }

    /**
     * Checks for a TextView and for a ViewGroup independently, recursing into each child in order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void publisherPageListsNovelsAndTrophies() throws Exception {
        Intent intent = PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002);
        PublisherPageActivity activity = Robolectric.buildActivity(PublisherPageActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Re-measures the window on every poll until "Ducks on Duty" shows, the title this test
        // waits on.
        waitUntil(() -> shownTexts(root).contains("Ducks on Duty"));

        // Collects once more after the wait, so that all the assertions check the same snapshot.
        List<String> texts = shownTexts(root);
        assertTrue(texts.toString(), texts.contains("The Lantern Keeper"));
        assertTrue(texts.toString(), texts.contains("Letters at Noon"));
        assertTrue(texts.toString(), texts.contains("Ducks on Duty"));
        assertFalse("an unpublished draft is not listed", texts.contains("Untitled Draft"));
        // Trophy lines join a name and a trophy title with " · ". Two of the lines here carry "Two
        // Quills" and one carries "Quiet Ink".
        assertTrue(texts.toString(), texts.contains("Two Quills · Lamp Lighter"));
        assertTrue(texts.toString(), texts.contains("Two Quills · Rising Pen"));
        assertTrue(texts.toString(), texts.contains("Quiet Ink · First Steps"));
    }
}
