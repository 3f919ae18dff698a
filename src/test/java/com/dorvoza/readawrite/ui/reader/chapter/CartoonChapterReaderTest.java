/*
 * Opens the reader on cartoon chapter "c-ducks-1" and checks that the page pictures shown are
 * exactly the two the store holds, in order. The view tree is searched for shown cartoon page
 * rows, each row's data binding gives its view model's image URL, and that list is compared with
 * the store's file URLs.
 */
package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dorvoza.readawrite.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ReaderItemCartoonPageBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestServer;

/** A cartoon chapter opened in the reader shows its pages, the pictures the cartoon editor saved. */
@RunWith(RobolectricTestRunner.class)
public class CartoonChapterReaderTest {

    /**
     * The test server starts before each test and stops after it.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Runs 20 rounds of looper idle and 20 ms sleep, roughly 0.4 seconds per call. It has no exit
     * condition of its own.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    /** The addresses of the page pictures on screen, top to bottom. */
    private static List<String> shownPages(View view, List<String> found) {
        // Only a shown view with the cartoon page id counts, and the search does not go inside a
        // matched row.
        if (view.getId() == R.id.readerItemCartoonPage && view.isShown()) {
            // Binds the existing row view to get its binding. A row with no binding or no view
            // model adds nothing.
            ReaderItemCartoonPageBinding binding = DataBindingUtil.bind(view);
            if (binding != null && binding.getViewModel() != null) found.add(binding.getViewModel().getImageUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownPages(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void cartoonChapterShowsItsPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = NewChapterReaderActivity.Companion.createIntent(app, "c-ducks-1", false, false);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        // Calls idle up to 50 times until at least two pages are found, then reads the list again.
        for (int i = 0; i < 50 && shownPages(root, new ArrayList<>()).size() < 2; i++) idle();
        List<String> expected = new ArrayList<>();
        expected.add(server.ApiServer.store().fileUrl("pages/ducks-1-1.jpg"));
        expected.add(server.ApiServer.store().fileUrl("pages/ducks-1-2.jpg"));
        // Checks the whole list in order, so an extra page, a missing page or the two pages
        // swapped would fail.
        assertEquals(expected, shownPages(root, new ArrayList<>()));
    }
}
