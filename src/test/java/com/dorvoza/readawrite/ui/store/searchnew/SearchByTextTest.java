/*
 * Opens the store's search screen the way the main toolbar's search button does, then checks what
 * each kind of input lists. The inputs covered are typed words, tapped suggestions, the tag and
 * pen-name tabs, the filter row's category and sort pickers, and the recent-search history. open
 * builds the main activity, follows the intent its search button starts, switches to the named
 * tab, and draws frames until the pager settles. search types and submits a word on top of open.
 * tap and waitFor advance the main looper's clock in 50 ms steps, so delayed work such as the
 * typing delay gets to run. The history is checked through SearchHistoryStore against the shared
 * database helper.
 */
package com.dorvoza.readawrite.ui.store.searchnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.store.searchnew.intent.SingleInputIntentData;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.access.ServiceLocator;
import screen.Screen;
import server.TestServer;
import tags.SearchHistoryStore;

/**
 * The search screen opened by the store toolbar's search button: a typed word, a tapped
 * suggestion, the tag and pen-name tabs, the filter row's category and sort, and the recent
 * searches shown again when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for the filter row and every result
public class SearchByTextTest {

    /**
     * Besides starting the server, each test signs out and clears the recent searches. This way
     * the history checks read only the words typed in the current test.
     */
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

    private static View find(View view, String text) {
        // Unlike a bare text match, this also requires isShown, so text in hidden views, such as
        // pages of other tabs, is never returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** Runs what is due on the main thread, the clock moved on for the typing delay. */
    private static void idle() throws InterruptedException {
        // idleFor moves the looper clock forward 50 ms, so posted and delayed runnables fall due.
        // The real sleep gives background work time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    private static boolean waitFor(View root, String text) throws InterruptedException {
        // At most 400 rounds of idle, which is 20 seconds of looper clock, and then it reports
        // whether the text shows.
        for (int i = 0; i < 400 && !shows(root, text); i++) idle();
        return shows(root, text);
    }

    /** Taps the shown text, or the row around it that takes taps, as a user does. */
    private static void tap(View root, String text) throws InterruptedException {
        assertTrue(text + " is shown", waitFor(root, text));
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        Screen.tap(view);
        idle();
    }

    /** The search screen as the store toolbar's search button opens it, on the named tab. */
    private static SearchNewActivity open(String tab) throws InterruptedException {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the search button shows its word", Screen.shown(main.findViewById(R.id.toolbar), "Search") != null);
        Screen.tap(main.findViewById(R.id.searchButton));
        // Robolectric records the started intent without launching anything, so the search
        // activity is built from that intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchNewActivity search = Robolectric.buildActivity(SearchNewActivity.class, intent).setup().get();
        // The parent of the tab's label is tapped, because that is the tab view that takes the
        // tap.
        Screen.tap((View) Screen.shown(search.findViewById(R.id.tabLayout), tab).getParent()); // the tab
        // The tab's page slides in as the window's frames are drawn.
        ViewPager pager = search.findViewById(R.id.viewPager);
        View root = search.getWindow().getDecorView();
        // Drawing the decor view into a bitmap each round moves the pager's slide animation
        // forward. The loop ends when scrollX equals the current item times the page width; for
        // example, item 2 with a 480-pixel width stops at 960.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 400 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            root.draw(new Canvas(frame));
            idle();
        }
        return search;
    }

    private static EditText field(SearchNewActivity search) {
        // The search field is the EditText inside the TextInputLayout, not the layout itself.
        return ((TextInputLayout) search.findViewById(R.id.searchInput)).getEditText();
    }

    /** Opens the search screen and submits word on the named tab. */
    private static View search(String tab, String word) throws InterruptedException {
        SearchNewActivity search = open(tab);
        EditText field = field(search);
        field.setText(word);
        // Sending the search action is how the keyboard's search key submits what was typed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search.getWindow().getDecorView();
    }

    private static View latestDialog() {
        // Returns the view of the dialog shown most recently, for example the picker opened by
        // tapping the filter row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void typedWordListsMatchingStoriesAndIsKept() throws Exception {
        View root = search("All", "Lantern");

        assertTrue("a story named with the word is listed", waitFor(root, "The Lantern Keeper"));
        assertFalse("a story without the word is not listed", shows(root, "Letters at Noon"));
        // Signed out, the history is kept under the empty user name.
        assertTrue("the word is kept in the search history", new SearchHistoryStore(ServiceLocator.getDatabaseHelper())
                .recent("", "", 5).get(0).getText().equals("Lantern"));
    }

    @Test
    public void tappedSuggestionIsSearched() throws Exception {
        SearchNewActivity search = open("All");
        View root = search.getWindow().getDecorView();
        EditText field = field(search);
        // The field is focused before text is set, so the suggestion list appears as it does for a
        // user typing.
        field.requestFocus();
        field.setText("Lant");

        assertTrue("a title with the typed part is suggested", waitFor(root, "After the Lantern"));
        // Both titles contain the typed part; this one is tapped, so the other one must then
        // disappear.
        tap(root, "The Lantern Keeper");

        assertTrue("the tapped title is searched", waitFor(root, "The Lantern Keeper"));
        assertFalse("the other suggestion is neither listed nor suggested", shows(root, "After the Lantern"));
    }

    @Test
    public void tagTabListsStoriesWithTheTag() throws Exception {
        View root = search("Tags", "magic");

        assertTrue("a story tagged magic is listed", waitFor(root, "After the Lantern"));
        assertFalse("a story without the tag is not listed", shows(root, "Letters at Noon"));
    }

    @Test
    public void searchOpenedOnTheTagsTabSearchesTags() throws Exception {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SearchNewActivity.launch(from, new SingleInputIntentData("searchTag", null));
        SearchNewActivity search = Robolectric.buildActivity(SearchNewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Page index 1 is the Tags tab, which the search intent data selects when the screen
        // opens.
        assertEquals("the Tags tab is shown", 1, ((ViewPager) search.findViewById(R.id.viewPager)).getCurrentItem());
        EditText field = field(search);
        field.setText("magic");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();

        assertTrue("a story tagged magic is listed", waitFor(root, "After the Lantern"));
        assertFalse("a story without the tag is not listed", shows(root, "Letters at Noon"));
    }

    @Test
    public void penNameTabListsTheWritersStories() throws Exception {
        View root = search("Pen name", "Reader One");

        assertTrue("a story under the pen name is listed", waitFor(root, "After the Lantern"));
        assertFalse("another writer's story is not listed", shows(root, "The Lantern Keeper"));
    }

    @Test
    public void categoryChosenInTheFilterRowNarrowsTheResults() throws Exception {
        View root = search("Pen name", "Two Quills");
        assertTrue(waitFor(root, "Ducks on Duty"));

        // Taps the filter row's category label as it reads before a category is picked; this opens
        // the category picker dialog.
        tap(root, "ทุกหมวด");
        tap(latestDialog(), "Romance");

        assertTrue("the filter row shows the chosen category", waitFor(root, "Romance"));
        assertTrue("a story of the category is listed", waitFor(root, "Letters at Noon"));
        assertFalse("a story of another category is not listed", shows(root, "Ducks on Duty"));
    }

    @Test
    public void sortChosenInTheFilterRowReordersTheResults() throws Exception {
        View root = search("Pen name", "Two Quills");
        assertTrue(waitFor(root, "Letters at Noon"));
        assertTrue("by name first", above(root, "Ducks on Duty", "Letters at Noon"));

        // The sort entry is found by the label of the current sort, the sort by article name,
        // which opens the sort picker.
        tap(root, SortBy.ARTICLE_NAME.getLabel());
        tap(latestDialog(), SortBy.VIEW_COUNT.getLabel());

        assertTrue("the filter row shows the chosen sort", waitFor(root, SortBy.VIEW_COUNT.getLabel()));
        assertTrue(waitFor(root, "Ducks on Duty"));
        assertTrue("the most viewed story comes first", above(root, "Letters at Noon", "Ducks on Duty"));
    }

    /**
     * Compares the top edges in window coordinates; a smaller y is higher on screen. For example,
     * 200 against 340 gives true. Both texts must be shown, or find returns null.
     */
    private static boolean above(View root, String upper, String lower) {
        int[] a = new int[2];
        int[] b = new int[2];
        find(root, upper).getLocationInWindow(a);
        find(root, lower).getLocationInWindow(b);
        return a[1] < b[1];
    }

    @Test
    public void recentSearchIsRemovedWithItsButton() throws Exception {
        // This first search only puts "Lantern" into the history; the check waits until its
        // results appear.
        assertTrue(waitFor(search("All", "Lantern"), "After the Lantern"));
        SearchNewActivity again = open("All");
        View root = again.getWindow().getDecorView();
        // Focusing the empty field makes the screen list the recent searches as suggestions.
        field(again).requestFocus();
        assertTrue(waitFor(root, "Lantern"));

        // The history row is the label's parent, and its remove button is looked up inside that
        // row.
        View row = (View) find(root, "Lantern").getParent();
        Screen.tap(row.findViewById(R.id.suggestionRemove));
        idle();

        assertFalse("the row is gone", shows(root, "Lantern"));
        // Removing the row also deletes the word from the stored history, not only from the
        // screen.
        assertTrue("the search is forgotten", new SearchHistoryStore(ServiceLocator.getDatabaseHelper())
                .recent("", "", 5).isEmpty());
    }

    @Test
    public void earlierSearchesAreListedAfterReopening() throws Exception {
        assertTrue(waitFor(search("All", "Lantern"), "After the Lantern"));
        SearchNewActivity again = open("All");
        View root = again.getWindow().getDecorView();
        field(again).requestFocus();

        // Tapping the history row runs that search again, with the same results as the first time.
        tap(root, "Lantern");

        assertTrue("the earlier search is searched again", waitFor(root, "After the Lantern"));
        assertFalse(shows(root, "Letters at Noon"));
    }
}
