package com.dorvoza.readawrite.ui.melridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.ChildCategory;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle;
import com.dorvoza.readawrite.ui.melridor.selectnewcategory.SelectNewCategoryActivity;
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType;
import com.google.gson.JsonObject;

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

/** Job 20: a writer fills in a new novel's info, picks its category and saves; the server keeps the novel. */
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

    @Test
    public void writerCreatesANovel() throws Exception {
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

        ((EditText) activity.findViewById(R.id.novelNameEditText)).setText("Salt and Starlight");
        ((EditText) activity.findViewById(R.id.descriptionText)).setText("A lighthouse that answers ships.");
        ((ImageView) activity.findViewById(R.id.coverImage))
                .setImageBitmap(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888));

        // The category screen opens; the writer picks Fantasy there.
        activity.findViewById(R.id.selectCategoryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(pick);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectedCategory", new ChildCategory(1, 1, "Fantasy", "")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SelectNewCategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No pen name chosen: the writer goes on under their own name.
        AlertDialog skipAuthor = (AlertDialog) ShadowDialog.getLatestDialog();
        skipAuthor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> novelNamed("Salt and Starlight") != null && shadowOf(activity).peekNextStartedActivity() != null);
        JsonObject novel = novelNamed("Salt and Starlight");
        assertNotNull(novel);
        assertEquals("1002", novel.get("user_id_publisher").getAsString());
        assertEquals(1, novel.get("category_id").getAsInt());
        assertEquals("A lighthouse that answers ships.", novel.get("article_synopsis").getAsString());
        assertEquals(0, novel.get("is_published").getAsInt());

        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(MelriDorSummaryInfoActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(novel.get("article_guid").getAsString(), summary.getStringExtra("obriZa"));
    }
}
