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
import com.dorvoza.readawrite.ui.melridor.selectarticlerating.SelectValriRenActivity;
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle;
import com.dorvoza.readawrite.ui.melridor.selectnewcategory.SelectNewCategoryActivity;
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import home.HomePresenterImpl;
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

/** Job 20: a writer fills in a new novel's info, picks its cover, category, age rating and tags and saves; the server keeps the novel. */
@RunWith(RobolectricTestRunner.class)
public class CreateNovelTest {

    @Before
    public void startServer() throws Exception { TestServer.start(); }

    @After
    public void stopServer() { TestServer.stop(); }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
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

    /** The writer (signed in through a login link) opens the composer for a new multi-chapter novel. */
    private static MelriDorActivity openComposer() throws Exception {
        UserService users = ServiceLocator.getUserService();
        ServiceLocator.getUserManager().logout(null);
        HomePresenterImpl home = new HomePresenterImpl("StoreFragment");
        home.onResume();
        home.processDeeplink(Uri.parse("readawrite://loginwithtoken/writer_two/login-token-writer-two"));
        waitFor(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MelriDorActivity.class)
                .putExtra("MelriDorType", new MelriDorType.CreateNew())
                .putExtra("SelectArticleType", new SelectArticleType(SelectArticleType.ArticleType.Fiction.INSTANCE,
                        SelectArticleType.ChapterType.MultiChapter, CategoryStyle.ORIGINAL, false, true));
        MelriDorActivity activity = Robolectric.buildActivity(MelriDorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen opened for a result by the tap is run, and its result handed back. */
    private static Activity runPicked(MelriDorActivity activity, Class<? extends Activity> screen, String row) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), pick.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, pick.intent).setup().get();
        waitFor(() -> withText(picker.getWindow().getDecorView(), row) != null);
        View found = withText(picker.getWindow().getDecorView(), row);
        (found.hasOnClickListeners() ? found : (View) found.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** The tag row opens the tag dialog; its done button hands the chosen tags back. */
    private static View openTagDialog(MelriDorActivity activity, int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        withText(content.findViewById(R.id.searchResultRecyclerView), tag).performClick();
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

    @Test
    public void writerCreatesANovel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        MelriDorActivity activity = openComposer();
        ((EditText) activity.findViewById(R.id.novelNameEditText)).setText("Salt and Starlight");
        ((EditText) activity.findViewById(R.id.descriptionText)).setText("A lighthouse that answers ships.");

        // The cover: a tap opens the gallery; the picture picked there is cropped and shown.
        File picture = new File(app.getCacheDir(), "gallery-cover.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 80, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        activity.findViewById(R.id.coverImage).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> ((ImageView) activity.findViewById(R.id.coverImage)).getDrawable() != null);
        assertNotNull(((ImageView) activity.findViewById(R.id.coverImage)).getDrawable());

        // The category screen lists the fiction categories; the writer picks Fantasy there.
        TextView categoryButton = activity.findViewById(R.id.selectCategoryButton);
        assertEquals(activity.getString(R.string.create_novel_select_category), categoryButton.getText().toString());
        categoryButton.performClick();
        Activity categories = runPicked(activity, SelectNewCategoryActivity.class, "Fantasy");
        assertNotNull(withText(categories.getWindow().getDecorView(), "Romance"));
        assertNull(withText(categories.getWindow().getDecorView(), "Comedy"));
        assertEquals("Fantasy", categoryButton.getText().toString());

        // The age rating, a tag and a fan tag.
        activity.findViewById(R.id.ratingText).performClick();
        runPicked(activity, SelectValriRenActivity.class, "น.18 อายุ 18 ปีขึ้นไป");
        assertEquals("น.18 อายุ 18 ปีขึ้นไป", ((TextView) activity.findViewById(R.id.ratingText)).getText().toString());
        // Tags: one suggested by the server, one found by searching; a fan tag typed and sent with the done key.
        View tags = openTagDialog(activity, R.id.tagsText);
        waitFor(() -> withText(tags.findViewById(R.id.suggestTagRecyclerView), "dragons") != null);
        withText(tags.findViewById(R.id.suggestTagRecyclerView), "dragons").performClick();
        drawn();
        searchAndPick(tags, "mag", "magic");
        tags.findViewById(R.id.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        fanTags.findViewById(R.id.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No pen name chosen: the writer goes on under their own name.
        AlertDialog skipAuthor = (AlertDialog) ShadowDialog.getLatestDialog();
        skipAuthor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> novelNamed("Salt and Starlight") != null && novelNamed("Salt and Starlight").has("tag_list")
                && shadowOf(activity).peekNextStartedActivity() != null);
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

        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(MelriDorSummaryInfoActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(novel.get("article_guid").getAsString(), summary.getStringExtra("obriZa"));
    }

    @Test
    public void aNovelWithoutANameIsRefused() throws Exception {
        MelriDorActivity activity = openComposer();
        ((EditText) activity.findViewById(R.id.descriptionText)).setText("No name yet.");
        int before = ApiServer.store().list("articles").size();

        activity.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        assertNotNull(withText(refused.getWindow().getDecorView(), activity.getString(R.string.dialog_article_thumbnail_not_found_des)));
        TextView nameError = activity.findViewById(R.id.novelNameError);
        assertEquals(View.VISIBLE, nameError.getVisibility());
        assertEquals(activity.getString(R.string.create_novel_name_required), nameError.getText().toString());
        assertEquals(before, ApiServer.store().list("articles").size());
    }
}
