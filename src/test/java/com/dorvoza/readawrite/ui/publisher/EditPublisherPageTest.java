/*
 * Drives the publisher page as writer two, from logging in through opening the edit sheet to
 * saving, and checks both the server store and the reloaded page. Each test first logs out and
 * then logs in by token, waits for the logged-in status, and opens publisher 1002's page. It then
 * waits for the edit button, taps it and finds the sheet by its fragment tag "editPublisherPage".
 * The first test saves a new name and page id. The second test goes through the web editor for the
 * introduction, answers the editor page's length script by hand, and then saves the sheet.
 */
package com.dorvoza.readawrite.ui.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.access.ServiceLocator;
import app.braberio.CkEditorCallback;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioActivity;
import com.google.gson.JsonObject;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** A publisher edits their own page through the edit sheet (its introduction in the web editor), and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class EditPublisherPageTest {

    @Before
    public void startServer() throws Exception {
        // Each test starts its own server and stops it afterwards, so store changes made by one
        // test are not expected to carry into the next.
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Runs the main looper and sleeps between checks, for at most 400 rounds of 50 ms (about 20
     * seconds). It returns quietly on timeout, so the assertion that follows is what reports a
     * failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void savedPageNameReachesTheServer() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        // Logs out any user left from earlier so that the token login below starts from a known
        // state.
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Intent intent = PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002);
        PublisherPageActivity activity = Robolectric.buildActivity(PublisherPageActivity.class, intent).setup().get();
        View edit = activity.findViewById(R.id.publisherEditPage);
        // The edit button is polled rather than tapped at once, because it becomes visible only
        // some time after the activity is set up.
        waitUntil(() -> edit.getVisibility() == View.VISIBLE);
        Screen.tap(edit);
        // The sheet is added asynchronously after the tap, so the test waits for the tag before it
        // casts the fragment.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("editPublisherPage") != null);

        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editPublisherPage");
        assertNotNull("the edit sheet opens", sheet);
        View form = sheet.getView();
        ((EditText) form.findViewById(R.id.publisherEditName)).setText("Three Quills");
        ((EditText) form.findViewById(R.id.publisherEditPageId)).setText("three-quills");
        // Idles the looper so that the edits to the two fields are processed before Save reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(form.findViewById(R.id.publisherEditSave));

        // A one-element array lets the lambda store the last row it fetched, because a lambda
        // cannot assign a local variable. The assertions after the wait then check that same row.
        JsonObject[] held = new JsonObject[1];
        // Waits on the subdomain and re-reads user 1002 on every poll. The name is asserted only
        // after the subdomain has arrived.
        waitUntil(() -> "three-quills".equals(string(held[0] = ApiServer.store().find("users", "user_id", "1002"), "publisher_subdomain")));
        assertEquals("Three Quills", string(held[0], "publisher_name"));
        assertEquals("three-quills", string(held[0], "publisher_subdomain"));

        // The page behind the sheet loads again and shows the new name.
        TextView name = activity.findViewById(R.id.publisherName);
        // The name view is polled because the page reloads after the save and only then shows the
        // new name.
        waitUntil(() -> "Three Quills".contentEquals(name.getText()));
        assertEquals("Three Quills", name.getText().toString());
    }

    @Test
    public void introductionWrittenInTheWebEditorIsSentAndShown() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        Intent intent = PublisherPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 1002);
        PublisherPageActivity activity = Robolectric.buildActivity(PublisherPageActivity.class, intent).setup().get();
        View edit = activity.findViewById(R.id.publisherEditPage);
        waitUntil(() -> edit.getVisibility() == View.VISIBLE);
        Screen.tap(edit);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("editPublisherPage") != null);
        View form = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("editPublisherPage")).getView();

        // Edit introduction opens the web editor on the page's introduction.
        Screen.tap(form.findViewById(R.id.publisherEditIntro));
        // Picks up the intent the sheet sent for a result, and then builds the editor activity
        // from that same intent, so the editor gets exactly the extras the app passed.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateBrabeRioActivity.class.getName(), opened.intent.getComponent().getClassName());
        CreateBrabeRioActivity editorScreen = Robolectric.buildActivity(CreateBrabeRioActivity.class, opened.intent).setup().get();
        WebView editor = editorScreen.findViewById(R.id.webView);
        // Waits until the editor's WebView has loaded a URL containing "article_content". That URL
        // is also where pageAnswers later finds the length script.
        waitUntil(() -> String.valueOf(shadowOf(editor).getLastLoadedUrl()).contains("article_content"));
        // The JavaScript interface registered as "AndroidCkEditor" is called directly from here,
        // standing in for the editor page's own calls.
        CkEditorCallback page = (CkEditorCallback) shadowOf(editor).getJavascriptInterface("AndroidCkEditor");

        // The writer types and taps Save: the text goes back to the sheet and the editor closes.
        String typed = "<p>Lamps in every window.</p>";
        // Reports a text change before Save, as the page would while the writer types.
        page.onTextChanged();
        Screen.tap(editorScreen.findViewById(R.id.saveButton));
        // Answers the script that Save loaded, handing over the typed HTML, so that the editor can
        // finish.
        pageAnswers(editor, page, typed);
        waitUntil(editorScreen::isFinishing);
        assertTrue(editorScreen.isFinishing());

        // Save on the sheet (with the page id it asks for) sends it with the page; the server keeps
        // it and the page shows it.
        ((EditText) form.findViewById(R.id.publisherEditPageId)).setText("two-quills");
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(form.findViewById(R.id.publisherEditSave));
        // The store keeps the introduction as the full HTML, tags included.
        waitUntil(() -> typed.equals(string(ApiServer.store().find("users", "user_id", "1002"), "publisher_intro")));
        assertEquals(typed, string(ApiServer.store().find("users", "user_id", "1002"), "publisher_intro"));
        // On the page the introduction is looked up by its plain text, without the paragraph tags.
        waitUntil(() -> Screen.shown(activity.getWindow().getDecorView(), "Lamps in every window.") != null);
        assertNotNull(Screen.shown(activity.getWindow().getDecorView(), "Lamps in every window."));
    }

    /** The editor page runs the app's length script and answers as it asks (its limit and over-limit flag). */
    private static void pageAnswers(WebView editor, CkEditorCallback page, String text) {
        // Reads the script from the WebView's last loaded URL, which the test expects to be the
        // call Save made.
        String script = String.valueOf(shadowOf(editor).getLastLoadedUrl());
        // Captures the last two arguments of the call, a number and a flag. For example, a script
        // ending in "onGetCurrentTextAndTextLength(x, 500, true);" gives group 1 "500" and group 2
        // "true".
        Matcher asked = Pattern.compile("onGetCurrentTextAndTextLength\\(.*, (\\d+), (true|false)\\);").matcher(script);
        // Fails with the whole script as its message if no such call is in it.
        assertTrue(script, asked.find());
        // Sends back the typed text with 0 and its length, followed by the limit and the flag read
        // from the script.
        page.onGetCurrentTextAndTextLength(text, 0, text.length(), Integer.parseInt(asked.group(1)), Boolean.parseBoolean(asked.group(2)));
    }

    private static String string(JsonObject row, String field) {
        // Returns null for a missing row, a missing field or a JSON null. Otherwise it returns the
        // field's value as a string.
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? null : row.get(field).getAsString();
    }
}
