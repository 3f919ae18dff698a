package com.dorvoza.readawrite.ui.store.searchnew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.store.searchnew.intent.SingleInputIntentData;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.access.ServiceLocator;
import server.TestServer;
import tags.SearchHistoryStore;

/** Job 6: a word typed in the search screen lists the matching stories from the web API and is kept in the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchByTextTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        ServiceLocator.getUserManager().logout(null);
        ServiceLocator.recentSearches().clear();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean waitFor(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !shows(root, text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return shows(root, text);
    }

    /** Opens the search screen as the store's search button does, and submits word on the given tab. */
    private static View search(int tab, String word) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchNewActivity.launch(host, new SingleInputIntentData("all", null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        SearchNewActivity search = Robolectric.buildActivity(SearchNewActivity.class, intent).setup().get();
        ((ViewPager) search.findViewById(R.id.viewPager)).setCurrentItem(tab);
        EditText field = ((TextInputLayout) search.findViewById(R.id.searchInput)).getEditText();
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search.getWindow().getDecorView();
    }

    @Test
    public void typedWordListsMatchingStoriesAndIsKept() throws Exception {
        View root = search(0, "Lantern");

        assertTrue("a story named with the word is listed", waitFor(root, "The Lantern Keeper"));
        assertFalse("a story without the word is not listed", shows(root, "Letters at Noon"));
        // Signed out, the history is kept under the empty user name.
        assertTrue("the word is kept in the search history", new SearchHistoryStore(ServiceLocator.getDatabaseHelper())
                .recent("", "", 5).get(0).getText().equals("Lantern"));
    }

    @Test
    public void tagTabListsStoriesWithTheTag() throws Exception {
        View root = search(1, "magic");

        assertTrue("a story tagged magic is listed", waitFor(root, "After the Lantern"));
        assertFalse("a story without the tag is not listed", shows(root, "Letters at Noon"));
    }
}
