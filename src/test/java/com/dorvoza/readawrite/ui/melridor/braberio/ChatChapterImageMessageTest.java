package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import server.ApiServer;
import server.TestServer;

/** Job 23: a picture message of a chat chapter is uploaded, and the saved chapter shows it from the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterImageMessageTest {

    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    private static String content() {
        return ApiServer.store().find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString();
    }

    @Test
    public void pictureMessageIsUploadedAndSaved() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        MelriDorActivityInitialData.CreateBrabeRioInitialData data = new MelriDorActivityInitialData.CreateBrabeRioInitialData(
                "Monday", "a-letters", "c-letters-1", null, true,
                Collections.singletonList(new BrabeRioCharacterModel(1, "Tom", "Tom", "", "", "", "", "", com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType.SHOW_COVER, true, false)),
                "MULTIPLE_CHAPTER", 0, 0, false, "1002", true, true,
                new MelriDorActivityInitialData.AnalyticData("edit", "chat"), false);
        Intent intent = CreateBrabeRioActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), data);
        CreateBrabeRioActivity editor = Robolectric.buildActivity(CreateBrabeRioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The chapter's two saved messages load first.
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        waitUntil(() -> messages.getAdapter().getItemCount() == 2);
        ((EditText) editor.findViewById(R.id.textInput)).setText("Mai");
        editor.findViewById(R.id.buttonAddCharacter).performClick();

        // The writer picks and crops a picture; the crop's result comes back to the editor.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lights.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent cropped = new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(picture));
        editor.getSupportFragmentManager().findFragmentById(R.id.flowFragmentContainer).onActivityResult(125, Activity.RESULT_OK, cropped);
        waitUntil(() -> messages.getAdapter().getItemCount() == 3 && messages.getChildCount() == 3);
        assertEquals(3, messages.getAdapter().getItemCount());
        // The picture shows in its row, not its address.
        View row = messages.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageMessage).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.textMessage).getVisibility());

        editor.findViewById(R.id.buttonSave).performClick();
        waitUntil(() -> content().contains("http://127.0.0.1/uploads/"));
        String saved = content();
        assertTrue(saved, saved.contains("\"message_type\":\"image\"") && saved.contains("http://127.0.0.1/uploads/"));
        String firstPicture = saved.replaceAll("(?s).*(http://127\\.0\\.0\\.1/uploads/[0-9]+\\.jpg).*", "$1");

        // Change image: the message's menu picks another picture, which takes that message's place.
        row.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_change_image));
        editor.getSupportFragmentManager().findFragmentById(R.id.flowFragmentContainer).onActivityResult(125, Activity.RESULT_OK, cropped);
        waitUntil(() -> !firstPicture.equals(((CreateBrabeRioMessageItem) ((adapter.ItemListAdapter) messages.getAdapter()).getItems().get(2)).getMessage()));
        editor.findViewById(R.id.buttonSave).performClick();
        waitUntil(() -> !content().contains(firstPicture));
        String changed = content();
        assertEquals(3, messages.getAdapter().getItemCount());
        assertTrue(changed, !changed.contains(firstPicture) && changed.contains("http://127.0.0.1/uploads/"));
        assertEquals(changed, changed.indexOf("\"message_type\":\"image\""), changed.lastIndexOf("\"message_type\":\"image\""));
    }
}
