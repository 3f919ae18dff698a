package com.dorvoza.readawrite.ui.melridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.NavigationHelper;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioActivity;
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData;
import com.dorvoza.readawrite.ui.melridor.selectarticlerating.SelectValriRenActivity;
import com.dorvoza.readawrite.ui.melridor.selectnewcategory.SelectNewCategoryActivity;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import home.HomePresenterImpl;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the composer's start a writer picks the kind of story in its dialog, fills in the
 * form (cover, category, age rating, tags) and saves; the server keeps the novel, and a chat novel
 * with its characters, whose first chapter, made by 'Chat chapter', opens in the chat editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNovelTest {

    @Before
    public void startServer() throws Exception { TestServer.start(); }

    @After
    public void stopServer() { TestServer.stop(); }

    /** Runs the main looper until done, for at most about twenty seconds (a slow or busy machine). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static JsonObject novelNamed(String name) {
        for (JsonObject article : ApiServer.store().list("articles")) {
            if (article.has("article_name") && name.equals(article.get("article_name").getAsString())) return article;
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the view's screen until the view shows, as a user does before tapping it. */
    private static View scrolledTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * The writer (signed in through a login link) opens the composer from the main screen; its
     * dialog asks what to write: an original story of the given kind (a novel in many chapters),
     * and the form for that kind opens.
     */
    private static MelriDorActivity openComposer(int kind) throws Exception {
        UserService users = ServiceLocator.getUserService();
        ServiceLocator.getUserManager().logout(null);
        HomePresenterImpl home = new HomePresenterImpl("StoreFragment");
        home.onResume();
        home.processDeeplink(Uri.parse("readawrite://loginwithtoken/writer_two/login-token-writer-two"));
        waitFor(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        NavigationHelper.openComposer(main);
        shadowOf(Looper.getMainLooper()).idle();

        View kinds = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screen.tap(Screen.shown(kinds, main.getString(R.string.select_type_original)));
        Screen.tap(Screen.shown(kinds, main.getString(kind)));
        if (kind == R.string.select_type_fiction) {
            Screen.tap(scrolledTo(Screen.shown(kinds, main.getString(R.string.select_type_multi_chapter))));
        }
        Screen.tap(scrolledTo(kinds.findViewById(R.id.submitButton)));
        assertTrue("the dialog closes", !ShadowDialog.getLatestDialog().isShowing());

        Intent form = shadowOf(main).getNextStartedActivity();
        // The host records each start for a result too: that record of this start is read away.
        while (shadowOf(main).getNextStartedActivityForResult() != null) { }
        assertEquals(MelriDorActivity.class.getName(), form.getComponent().getClassName());
        MelriDorActivity activity = Robolectric.buildActivity(MelriDorActivity.class, form).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the form shows", Screen.seen(activity.findViewById(R.id.novelNameEditText)));
        return activity;
    }

    /** The screen opened for a result by the tap is run, and its result handed back. */
    private static Activity runPicked(MelriDorActivity activity, Class<? extends Activity> screen, String row) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), pick.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, pick.intent).setup().get();
        waitFor(() -> withText(picker.getWindow().getDecorView(), row) != null);
        View found = withText(picker.getWindow().getDecorView(), row);
        Screen.tap(scrolledTo(found.hasOnClickListeners() ? found : (View) found.getParent()));
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** The tag row opens the tag dialog; its done button hands the chosen tags back. */
    private static View openTagDialog(MelriDorActivity activity, int row) {
        Screen.tap(scrolledTo(activity.findViewById(row)));
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("searchTag")).requireView();
    }

    /** Runs the main looper's next frames, so the dialog's lists lay out the rows they were given. */
    private static void drawn() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The text typed in the dialog's field is searched for (after its pause) and the tag found is tapped. */
    private static void searchAndPick(View content, String typed, String tag) throws InterruptedException {
        ((EditText) withEditText(content)).setText(typed);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        waitFor(() -> withText(content.findViewById(R.id.searchResultRecyclerView), tag) != null);
        Screen.tap(withText(content.findViewById(R.id.searchResultRecyclerView), tag));
        drawn();
    }

    private static View withEditText(View view) {
        if (view instanceof EditText) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The cover: a tap opens the gallery; the picture picked there is cropped and shown. */
    private static void pickCover(MelriDorActivity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "gallery-cover.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 80, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        Screen.tap(activity.findViewById(R.id.coverImage));
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> ((ImageView) activity.findViewById(R.id.coverImage)).getDrawable() != null);
        assertNotNull(((ImageView) activity.findViewById(R.id.coverImage)).getDrawable());
    }

    /** No pen name chosen: the writer goes on under their own name; the saved story opens in its summary. */
    private static Intent savedUnderOwnName(MelriDorActivity activity, String name) throws Exception {
        AlertDialog skipAuthor = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.tap(skipAuthor.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent[] summary = new Intent[1];
        waitFor(() -> {
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && summary[0] == null;
                    next = shadowOf(activity).getNextStartedActivity()) {
                String screen = next.getComponent() == null ? null : next.getComponent().getClassName();
                if (MelriDorSummaryInfoActivity.class.getName().equals(screen)) summary[0] = next;
            }
            return summary[0] != null && novelNamed(name) != null;
        });
        assertNotNull("the summary opens", summary[0]);
        return summary[0];
    }

    @Test
    public void writerCreatesANovel() throws Exception {
        MelriDorActivity activity = openComposer(R.string.select_type_fiction);
        ((EditText) activity.findViewById(R.id.novelNameEditText)).setText("Salt and Starlight");
        ((EditText) activity.findViewById(R.id.descriptionText)).setText("A lighthouse that answers ships.");

        pickCover(activity);

        // The category screen lists the fiction categories; the writer picks Fantasy there.
        TextView categoryButton = activity.findViewById(R.id.selectCategoryButton);
        assertEquals(activity.getString(R.string.create_novel_select_category), categoryButton.getText().toString());
        Screen.tap(scrolledTo(categoryButton));
        Activity categories = runPicked(activity, SelectNewCategoryActivity.class, "Fantasy");
        assertNotNull(withText(categories.getWindow().getDecorView(), "Romance"));
        assertNull(withText(categories.getWindow().getDecorView(), "Comedy"));
        assertEquals("Fantasy", categoryButton.getText().toString());

        // The age rating, a tag and a fan tag.
        Screen.tap(scrolledTo(activity.findViewById(R.id.ratingText)));
        runPicked(activity, SelectValriRenActivity.class, "น.18 อายุ 18 ปีขึ้นไป");
        assertEquals("น.18 อายุ 18 ปีขึ้นไป", ((TextView) activity.findViewById(R.id.ratingText)).getText().toString());
        // Tags: one suggested by the server, one found by searching; a fan tag typed and sent with the done key.
        View tags = openTagDialog(activity, R.id.tagsText);
        waitFor(() -> withText(tags.findViewById(R.id.suggestTagRecyclerView), "dragons") != null);
        Screen.tap(withText(tags.findViewById(R.id.suggestTagRecyclerView), "dragons"));
        drawn();
        searchAndPick(tags, "mag", "magic");
        Screen.tap(tags.findViewById(R.id.doneButton));
        assertEquals("dragons, magic", ((TextView) activity.findViewById(R.id.tagsText)).getText().toString());
        View fanTags = openTagDialog(activity, R.id.fanTagsText);
        EditText field = (EditText) withEditText(fanTags);
        field.setText("lighthouse keepers");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        drawn();
        // The same name again is refused: each tag is chosen once.
        field.setText("lighthouse keepers");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.create_novel_tag_chosen, "lighthouse keepers"),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Screen.tap(fanTags.findViewById(R.id.doneButton));

        Screen.tap(activity.findViewById(R.id.nextButton));
        Intent summary = savedUnderOwnName(activity, "Salt and Starlight");
        waitFor(() -> novelNamed("Salt and Starlight").has("tag_list"));
        JsonObject novel = novelNamed("Salt and Starlight");
        assertNotNull(novel);
        assertEquals("1002", novel.get("user_id_publisher").getAsString());
        assertEquals(1, novel.get("category_id").getAsInt());
        assertEquals("A lighthouse that answers ships.", novel.get("article_synopsis").getAsString());
        assertEquals(0, novel.get("is_published").getAsInt());
        assertEquals(1, novel.get("adult_img").getAsInt());
        assertTrue(novel.has("thumbnail_path"));
        String sent = novel.get("tag_list").toString();
        assertTrue(sent, sent.contains("\"tag_name\":\"dragons\",\"tag_group_id\":1,\"tag_type\":1")
                && sent.contains("\"tag_name\":\"magic\"")
                && sent.contains("\"tag_name\":\"lighthouse keepers\"") && sent.contains("\"tag_type\":2"));

        assertEquals(novel.get("article_guid").getAsString(), summary.getStringExtra("obriZa"));
    }

    @Test
    public void writerCreatesAChatNovel() throws Exception {
        MelriDorActivity activity = openComposer(R.string.select_type_chat);
        ((EditText) activity.findViewById(R.id.novelNameEditText)).setText("Group Chat at Midnight");
        pickCover(activity);

        // A chat novel has no category button: the form's category row picks among the chat categories.
        assertEquals(View.GONE, activity.findViewById(R.id.selectCategoryButton).getVisibility());
        TextView categoryRow = activity.findViewById(R.id.categoryLayout).findViewById(R.id.categoryText);
        assertEquals(activity.getString(R.string.create_novel_select_category), categoryRow.getHint().toString());
        Screen.tap(scrolledTo(categoryRow));
        Activity categories = runPicked(activity, SelectNewCategoryActivity.class, "Mystery");
        assertNull(withText(categories.getWindow().getDecorView(), "Fantasy"));
        assertEquals("Mystery", categoryRow.getText().toString());
        Screen.tap(scrolledTo(activity.findViewById(R.id.ratingText)));
        runPicked(activity, SelectValriRenActivity.class, "น.18 อายุ 18 ปีขึ้นไป");

        // Next leads to the characters; the writer names one and creates the story.
        Screen.tap(activity.findViewById(R.id.nextButton));
        View characters = activity.getSupportFragmentManager().findFragmentByTag("MelriDorCharacterFragment").requireView();
        ((EditText) withEditText(characters)).setText("Mina");
        Screen.tap(Screen.shown(characters, activity.getString(R.string.action_create)));
        assertNotNull(Screen.shown(characters, "Mina"));
        Screen.tap(activity.findViewById(R.id.nextButton));
        Intent summary = savedUnderOwnName(activity, "Group Chat at Midnight");
        JsonObject novel = novelNamed("Group Chat at Midnight");

        assertEquals("CHAT", novel.get("article_species").getAsString());
        assertEquals(4, novel.get("category_id").getAsInt());
        assertEquals("1002", novel.get("user_id_publisher").getAsString());
        assertTrue(novel.has("thumbnail_path"));
        assertEquals(novel.get("article_guid").getAsString(), summary.getStringExtra("obriZa"));

        // In its summary, New chapter → 'Chat chapter', a title, Save draft: the chat editor opens on it at once.
        MelriDorSummaryInfoActivity summaryScreen = Robolectric.buildActivity(MelriDorSummaryInfoActivity.class, summary).setup().get();
        // The wait is for the row's button itself, which the writer taps, not only for the title.
        waitFor(() -> Screen.shown(summaryScreen.getWindow().getDecorView(), "Group Chat at Midnight") != null
                && summaryScreen.findViewById(R.id.summaryNewChapterButton) != null && Screen.seen(summaryScreen.findViewById(R.id.summaryNewChapterButton)));
        Screen.tap(summaryScreen.findViewById(R.id.summaryNewChapterButton));
        View chatChapter = Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.summary_chat_chapter));
        android.widget.ListView kinds = (android.widget.ListView) chatChapter.getParent();
        kinds.performItemClick(chatChapter, kinds.getPositionForView(chatChapter), 0);
        waitFor(() -> summaryScreen.findViewById(R.id.chapterTitleInput) != null);
        ((EditText) summaryScreen.findViewById(R.id.chapterTitleInput)).setText("Midnight");
        Screen.tap(summaryScreen.findViewById(R.id.chapterSaveDraftButton));
        waitFor(() -> shadowOf(summaryScreen).peekNextStartedActivity() != null);
        CreateBrabeRioActivity editor = Robolectric.buildActivity(CreateBrabeRioActivity.class, shadowOf(summaryScreen).getNextStartedActivity()).setup().get();
        assertTrue(editor.getIntent().getParcelableExtra(CreateBrabeRioActivity.EXTRA_INITIAL_DATA) instanceof MelriDorActivityInitialData.CreateBrabeRioInitialData);
        // Its two guides show one after the other, once their dialogs are shown; a tap on each closes it.
        for (int guide : new int[] {R.string.overlay_guide_voice_chat, R.string.overlay_guide_shortcut_description}) {
            waitFor(() -> Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(guide)) != null);
            Screen.tap((View) Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(guide)).getParent());
        }
        ((EditText) editor.findViewById(R.id.textInput)).setText("Ploy");
        Screen.tap(editor.findViewById(R.id.buttonAddCharacter));
        ((EditText) editor.findViewById(R.id.textInput)).setText("Are you awake?");
        Screen.tap(editor.findViewById(R.id.buttonSend));
        Screen.tap(editor.findViewById(R.id.buttonSave));
        waitFor(() -> String.valueOf(ApiServer.store().find("chapters", "chapter_title", "Midnight").get("content")).contains("Are you awake?"));
        String content = ApiServer.store().find("chapters", "chapter_title", "Midnight").get("content").getAsString();
        assertTrue(content, content.contains("\"message\":\"Are you awake?\""));
        assertTrue(novelNamed("Group Chat at Midnight").get("characters").toString().contains("\"character_name\":\"Ploy\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNovelWithoutANameIsRefused() throws Exception {
        MelriDorActivity activity = openComposer(R.string.select_type_fiction);
        // The form's note on the "your name" feature is folded to a line, its "Show more" in view.
        TextView note = activity.findViewById(R.id.yourNameFeatureText);
        shadowOf(Looper.getMainLooper()).idle();
        android.text.Layout lines = note.getLayout();
        assertTrue(note.getText().toString().endsWith(activity.getString(R.string.show_more)));
        assertEquals("nothing cut off", 0, lines.getEllipsisCount(lines.getLineCount() - 1));

        ((EditText) activity.findViewById(R.id.descriptionText)).setText("No name yet.");
        int before = ApiServer.store().list("articles").size();

        Screen.tap(activity.findViewById(R.id.nextButton));

        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(withText(refused.getWindow().getDecorView(), activity.getString(R.string.dialog_article_thumbnail_not_found_des)));
        TextView nameError = activity.findViewById(R.id.novelNameError);
        assertEquals(View.VISIBLE, nameError.getVisibility());
        assertEquals(activity.getString(R.string.create_novel_name_required), nameError.getText().toString());
        assertEquals(before, ApiServer.store().list("articles").size());

        // Without a connection, the category screen says so.
        Screen.tap(scrolledTo(activity.findViewById(R.id.selectCategoryButton)));
        ApiServer.stop();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Activity categories = Robolectric.buildActivity(SelectNewCategoryActivity.class, pick.intent).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) categories.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        assertTrue(Screen.seen(rows.getChildAt(0)));
        assertTrue(((TextView) rows.getChildAt(0)).getText().length() > 0);
    }
}
