/*
 * Logs writer two in by token, opens one of their novels' summary screens, and drives it: editing
 * the novel's info in the composer, and publishing a draft. Each test's result is read back from
 * the rows in ApiServer's store. The flows run on Robolectric's main looper, so each step that
 * waits on server replies or posted work polls through waitUntil and then asserts. pick runs a
 * screen that the composer started for a result and feeds that result back, as the framework
 * would. openSummary is the common start of every test, and it needs the test server that
 * startServer brings up first.
 */
package com.dorvoza.readawrite.ui.melridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.access.ServiceLocator;
import app.braberio.MelriDorSummaryInfoFragment;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.melridor.selectarticlerating.SelectValriRenActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import screen.Screen;

import server.ApiServer;
import server.TestServer;

/** From a novel's summary the writer edits its info (its rating shown and changed) in the composer, and the summary shows the edit; the writer publishes it; the server keeps both. */
@RunWith(RobolectricTestRunner.class)
public class EditNovelTest {

    /**
     * The login and the summary both talk to this server, so it must be up before openSummary
     * runs.
     */
    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    /**
     * Polls up to 200 rounds. Each round advances the looper's clock by 50 ms, so delayed messages
     * due in that window also run, then sleeps 50 ms for background replies. On timeout it returns
     * quietly, and the caller's assertion reports the failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(50); }
    }

    /** The summary of writer two's novel, opened from their novel list, its rows shown in its list. */
    private static MelriDorSummaryInfoActivity openSummary(String obriZa) throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Logs out first, so the token login below starts from the logged-out state whatever ran
        // before.
        users.logout(null);
        users.loginWithToken("login-token-writer-two", null);
        // loginWithToken completes asynchronously; without this wait the summary would open before
        // the user is logged in.
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        // A bare activity whose recorded started intent is taken from its shadow and built into
        // the real summary screen.
        Activity writerHub = Robolectric.buildActivity(Activity.class).setup().get();
        // As the writer's novel list opens one of their own works.
        MelriDorSummaryInfoActivity.Companion.start(obriZa, "1002", true, writerHub);
        MelriDorSummaryInfoActivity summary = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class,
                shadowOf(writerHub).getNextStartedActivity()).setup().get();
        RecyclerView list = summary.findViewById(R.id.recyclerView);
        // Waits until the list holds at least three child views, so the edit button and status
        // switch the tests tap have been laid out.
        waitUntil(() -> list.getChildCount() > 2);
        return summary;
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. It returns true
     * on the first match.
     */
    private static boolean withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (withText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Looks up the store row whose article_guid is obriZa. A missing field gives null, and a
     * primitive gives its string (1 becomes "1"). An object or array gives its JSON text, which is
     * what lets tag_list be searched with contains.
     */
    private static String article(String obriZa, String field) {
        com.google.gson.JsonElement value = ApiServer.store().find("articles", "article_guid", obriZa).get(field);
        return value == null ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * Returns the first EditText found depth-first, or null when the tree has none.
     */
    private static View withEditText(View view) {
        if (view instanceof EditText) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withEditText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Brings the view into the window, as a writer scrolls to it. */
    private static void scrolledTo(View view) {
        // Passing true asks the parents to scroll at once. The idle runs the resulting layout
        // before the tap.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the tap opened for a result runs; the row named is tapped and the result handed back. */
    private static void pick(Activity opener, Class<? extends Activity> screen, String row) throws Exception {
        // Takes the oldest recorded for-result start, and asserts it targets the expected picker
        // before building it.
        ShadowActivity.IntentForResult asked = shadowOf(opener).getNextStartedActivityForResult();
        assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, asked.intent).setup().get();
        waitUntil(() -> Screen.shown(picker.getWindow().getDecorView(), row) != null);
        View found = Screen.shown(picker.getWindow().getDecorView(), row);
        // When the matched text view has no click listener, its parent row is tapped instead.
        Screen.tap(found.hasOnClickListeners() ? found : (View) found.getParent());
        // Delivers the picker's result code and intent to the opener, as onActivityResult would.
        shadowOf(opener).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writerEditsANovelFromItsSummary() throws Exception {
        MelriDorSummaryInfoActivity summary = openSummary("a-lantern");

        // The header row's edit button opens the composer on the novel's own info, its age rating too.
        Screen.tap(summary.findViewById(R.id.summaryEditButton));
        // The edit button's start can be posted, so the test waits until an intent is recorded.
        waitUntil(() -> shadowOf(summary).peekNextStartedActivity() != null);
        Intent edit = shadowOf(summary).getNextStartedActivity();
        assertEquals(MelriDorActivity.class.getName(), edit.getComponent().getClassName());
        MelriDorActivity composer = Robolectric.buildActivity(MelriDorActivity.class, edit).setup().get();
        EditText name = composer.findViewById(R.id.novelNameEditText);
        // The name arrives after the composer loads the novel, so an empty field means its info is
        // not there yet.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("The Lantern Keeper", name.getText().toString());
        assertEquals("Fantasy", ((TextView) composer.findViewById(R.id.editCategoryButton)).getText().toString());
        TextView rating = composer.findViewById(R.id.ratingText);
        assertEquals("ทุกวัย", rating.getText().toString());

        // A new name, rating and tag.
        name.setText("The Last Lantern Keeper");
        scrolledTo(rating);
        Screen.tap(rating);
        // The picker finishes with the chosen rating, and the composer's rating row shows that
        // row's text.
        pick(composer, SelectValriRenActivity.class, "น.13 อายุ 13 ปีขึ้นไป");
        assertEquals("น.13 อายุ 13 ปีขึ้นไป", rating.getText().toString());
        TextView tagsRow = composer.findViewById(R.id.tagsText);
        scrolledTo(tagsRow);
        Screen.tap(tagsRow);
        View tags = ((DialogFragment) composer.getSupportFragmentManager().findFragmentByTag("searchTag")).requireView();
        EditText search = (EditText) withEditText(tags);
        // A tag of the writer's own, typed and sent with the done key.
        search.setText("lighthouses");
        // The done key adds the typed text as a tag; no search result is needed.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // Gives the dialog 100 ms of looper time to add the new tag before done is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Screen.tap(tags.findViewById(R.id.doneButton));
        // The two earlier tags are the novel's own, and the typed one is appended after them.
        assertEquals("dragons, magic, lighthouses", tagsRow.getText().toString());

        Screen.tap(composer.findViewById(R.id.nextButton));
        // Waits for the composer to finish and for the stored tag list to hold the new tag, so the
        // field checks below read the saved row.
        waitUntil(() -> composer.isFinishing() && article("a-lantern", "tag_list").contains("lighthouses"));
        assertTrue(composer.isFinishing());
        assertEquals("The Last Lantern Keeper", article("a-lantern", "article_name"));
        assertEquals("A keeper of lanterns finds a flame that will not go out.", article("a-lantern", "article_synopsis"));
        assertEquals("4", article("a-lantern", "content_rating"));
        assertTrue(article("a-lantern", "tag_list"), article("a-lantern", "tag_list").contains("\"tag_name\":\"lighthouses\""));

        // Back on the summary, it shows the novel as saved.
        waitUntil(() -> Screen.shown(summary.getWindow().getDecorView(), "The Last Lantern Keeper") != null);
        assertNotNull(Screen.shown(summary.getWindow().getDecorView(), "The Last Lantern Keeper"));
    }

    @Test
    public void aNovelWithoutARatingAsksForOne() throws Exception {
        MelriDorSummaryInfoActivity summary = openSummary("a-draft");
        Screen.tap(summary.findViewById(R.id.summaryEditButton));
        waitUntil(() -> shadowOf(summary).peekNextStartedActivity() != null);
        MelriDorActivity composer = Robolectric.buildActivity(MelriDorActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        EditText name = composer.findViewById(R.id.novelNameEditText);
        // The name filling in shows that the novel's info has loaded, so the empty rating row
        // below is the loaded state, not the initial one.
        waitUntil(() -> name.getText().length() > 0);

        // The server holds no rating (0) for it: the rating row asks for one.
        TextView rating = composer.findViewById(R.id.ratingText);
        assertEquals("", rating.getText().toString());
        assertEquals(composer.getString(R.string.create_novel_rating_hint), rating.getHint().toString());
    }

    @Test
    public void writerPublishesANovelFromItsSummary() throws Exception {
        MelriDorSummaryInfoActivity summary = openSummary("a-draft");

        // The status row's switch asks to publish; the writer confirms.
        Screen.tap(summary.findViewById(R.id.toggleSwitch));
        // (An earlier dialog, such as a failed request's message, is not the one asking.)
        BooleanSupplier asked = () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ต้องการเผยแพร่งานเขียนเรื่องนี้ใช่หรือไม่?");
        waitUntil(asked);
        // Confirming starts the publish; the check is on the store, not on the switch.
        Screen.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The summary sends the change half a second after the confirmation.
        for (int i = 0; i < 400 && !"1".equals(article("a-draft", "is_published")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("1", article("a-draft", "is_published"));
    }
}
