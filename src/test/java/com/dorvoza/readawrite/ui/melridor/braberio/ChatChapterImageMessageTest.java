package com.dorvoza.readawrite.ui.melridor.braberio;

import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.longPress;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.menu;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.shown;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoza.readawrite.R;
import com.yalantis.ucrop.UCropActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** A picture message of a chat chapter is picked, cropped and uploaded, and the saved chapter shows it from the server; its menu changes it. */
@RunWith(RobolectricTestRunner.class)
public class ChatChapterImageMessageTest {

    @Before public void startServer() throws Exception { TestServer.start(); }

    @After public void stopServer() { TestServer.stop(); }

    private static String content() {
        return ApiServer.store().find("chapters", "chapter_guid", "c-letters-1").get("content").getAsString();
    }

    /** The writer picks the picture in the device's picker and crops it; the crop comes back to the editor. */
    private static void pickAndCrop(CreateBrabeRioActivity editor, File picture) throws InterruptedException {
        ShadowActivity screen = shadowOf(editor);
        waitUntil(() -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        screen.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void pictureMessageIsUploadedAndSaved() throws Exception {
        // No storage permission: from Android 13 it is never granted, and the picker needs none.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lights.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The chapter's two saved messages load first.
        CreateBrabeRioActivity editor = ChapterEditorRoutes.openChatChapter("Monday", 2);
        RecyclerView messages = editor.findViewById(R.id.recyclerView);
        ((EditText) editor.findViewById(R.id.textInput)).setText("Mai");
        Screen.tap(shown(editor, "New character"));

        // The picture button: the writer picks and crops a picture, which Mai sends.
        Screen.tap(shown(editor, "Picture"));
        pickAndCrop(editor, picture);
        waitUntil(() -> messages.getAdapter().getItemCount() == 3 && messages.getChildCount() == 3);
        assertEquals(3, messages.getAdapter().getItemCount());
        // The picture shows in its row, not its address.
        View row = messages.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(Screen.seen(row.findViewById(R.id.imageMessage)));
        assertEquals(View.GONE, row.findViewById(R.id.textMessage).getVisibility());

        Screen.tap(shown(editor, "Save"));
        waitUntil(() -> content().contains(ApiServer.store().fileUrl("uploads/")));
        String saved = content();
        assertTrue(saved, saved.contains("\"message_type\":\"image\"") && saved.contains(ApiServer.store().fileUrl("uploads/")));
        String firstPicture = saved.replaceAll("(?s).*(" + java.util.regex.Pattern.quote(ApiServer.store().fileUrl("uploads/")) + "[0-9]+\\.jpg).*", "$1");

        // Change image: once the saved message has gone, the message's menu picks another picture, which takes that message's place.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        longPress(row);
        menu("Change image");
        pickAndCrop(editor, picture);
        waitUntil(() -> !firstPicture.equals(((CreateBrabeRioMessageItem) ((adapter.ItemListAdapter) messages.getAdapter()).getItems().get(2)).getMessage()));
        Screen.tap(shown(editor, "Save"));
        waitUntil(() -> !content().contains(firstPicture));
        String changed = content();
        assertEquals(3, messages.getAdapter().getItemCount());
        assertTrue(changed, !changed.contains(firstPicture) && changed.contains(ApiServer.store().fileUrl("uploads/")));
        assertEquals(changed, changed.indexOf("\"message_type\":\"image\""), changed.lastIndexOf("\"message_type\":\"image\""));
    }
}
