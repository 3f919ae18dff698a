/*
 * Tests the cartoon chapter editor under Robolectric against a local test server. Setup stores a
 * draft chapter that already holds one page image. Gallery stands in for the device's media store,
 * serving one generated JPEG through the static field that pickAndCrop sets. pickAndCrop goes from
 * the work's summary to the editor, through the image browser and the crop screen, and hands the
 * crop result back to the editor. Optionally it stops the server first so the upload fails. One
 * test then checks the upload, the draft save, the saved dialog and the server's content; the
 * other checks that Retry re-sends a failed upload once the server is back.
 */
package com.dorvoza.readawrite.ui.melridor.braberio;

import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.shown;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.tap;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.tapRow;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.dataaccess.repository.DraftChapterRepositoryImpl;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.util.function.BooleanSupplier;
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
import server.TestServer;

/** The chapter list's cartoon editor shows the chapter's pages; the writer picks a gallery picture from its named folder; it is cropped, uploaded and saved in the chapter with the others; the saved dialog's OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class CartoonChapterEditorTest {

    /** The device gallery: one picture in the "Comics" folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; pickAndCrop sets the
         * file before any query. Until then the default column and openFile would fail on null.
         */
        static File picture;
        @Override public boolean onCreate() { return true; }
        /**
         * Builds one row holding exactly the requested columns, so any projection the browser asks
         * for is answered.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media._ID: row[i] = 7L; break;
                    case MediaStore.Images.Media.BUCKET_ID: row[i] = 55L; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = "Comics"; break;
                    case MediaStore.Images.Media.DISPLAY_NAME: row[i] = "page1.jpg"; break;
                    // Any requested column not named above gets the picture's length in bytes, as
                    // a string.
                    default: row[i] = String.valueOf(picture.length());
                }
            }
            // The row is added only when there are no selection args or the first arg is "55", the
            // bucket id. A query for any other folder gets an empty cursor.
            if (args == null || "55".equals(args[0])) cursor.addRow(row);
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same picture, read-only.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are ignored: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        // The summary's "add chapter" made the new chapter on the server: a draft with its first page.
        com.google.gson.JsonObject chapter = new com.google.gson.JsonObject();
        chapter.addProperty("chapter_guid", "c-ducks-new");
        chapter.addProperty("article_guid", "a-ducks");
        // Order 2 and status 0 make the chapter an unpublished draft placed after the work's first
        // chapter.
        chapter.addProperty("chapter_order", 2);
        chapter.addProperty("chapter_title", "Page One");
        chapter.addProperty("status", 0);
        // The content's img tag points at the store's URL for the first page, which the editor
        // shows as its first row.
        chapter.addProperty("content", "<img src=\"" + server.ApiServer.store().fileUrl("pages/ducks-2-1.jpg") + "\" />");
        // Stored under its chapter_guid, which the tests later use to read the chapter back from
        // the store.
        server.ApiServer.store().put("chapters", "chapter_guid", chapter);
    }

    @After
    public void stopServer() { TestServer.stop(); }

    /** The text of the page row at [index]; "" while the list shows no such row. */
    private static String row(RecyclerView list, int index) {
        // Each page row is expected to be a TextView. An index beyond the laid-out children gives
        // "", so contains checks stay false while waiting; with one child, index 1 gives "".
        return list.getChildCount() <= index ? "" : ((TextView) list.getChildAt(index)).getText().toString();
    }

    /** Opens the new cartoon chapter from its work's summary, picks the gallery's picture and crops it; with serverDown its upload can't reach the server. */
    static CreateBrabeRioActivity pickAndCrop(boolean serverDown) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gallery.picture = new File(app.getCacheDir(), "page1.jpg");
        // ImageIO runs on the JVM and writes a real 40x60 RGB JPEG, so the crop and upload steps
        // get decodable bytes.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", Gallery.picture);
        // "media" is the MediaStore authority, so queries on MediaStore image URIs reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Opening the content URI with id 7, the _ID that Gallery reports, streams the picture
        // file.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7),
                () -> { try { return new java.io.FileInputStream(Gallery.picture); } catch (Exception e) { throw new RuntimeException(e); } });
        // Both permissions are granted so the browser can read images on newer and older platform
        // levels alike.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);

        // The summary's row of the new chapter opens it in the chapter editor, which shows its page.
        CreateBrabeRioActivity editor = ChapterEditorRoutes.openChapter("a-ducks", "Page One");
        // The first fragment is taken as the cartoon editor; its child manager hosts the image
        // browser.
        Fragment cartoon = editor.getSupportFragmentManager().getFragments().get(0);
        RecyclerView pages = editor.findViewById(R.id.cartoonPages);
        waitUntil(() -> row(pages, 0).contains("pages/ducks-2-1.jpg"));
        assertTrue(row(pages, 0), row(pages, 0).contains("pages/ducks-2-1.jpg"));

        // Add pictures: the browser lists the gallery's folder; the writer opens it and picks the picture.
        Screen.tap(shown(editor, "Add pictures"));
        waitUntil(() -> cartoon.getChildFragmentManager().findFragmentByTag("imageBrowser") != null);
        View browser = ((DialogFragment) cartoon.getChildFragmentManager().findFragmentByTag("imageBrowser")).getDialog().getWindow().getDecorView();
        waitUntil(() -> Screen.shown(browser, "Comics") != null);
        View folder = Screen.shown(browser, "Comics");
        // The label is read from the folder name's parent row and must show the count text for the
        // folder's one picture.
        assertEquals("1 รูป", ((TextView) ((View) folder.getParent()).findViewById(R.id.folderLabel)).getText().toString());
        tap(folder);
        // Waits until the thumbnail exists and is visible, since a tap on an unseen view would not
        // match what a user can do.
        waitUntil(() -> browser.findViewById(R.id.image) != null && Screen.seen(browser.findViewById(R.id.image)));
        tap(browser.findViewById(R.id.image));
        View done = Screen.shown(browser, "Done");
        assertTrue("Done takes taps once a picture is picked", done.isEnabled());
        Screen.tap(done);

        // The picture goes through the crop screen, then is uploaded.
        ShadowActivity shadow = shadowOf(editor);
        // Done starts the crop screen for a result; the test waits until that start is recorded.
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop activity is only created, which is enough to read the result code and intent
        // from its shadow below.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        // Stopping the server here, after the pick but before the result reaches the editor, makes
        // the upload that follows fail.
        if (serverDown) TestServer.stop();
        // Delivers the crop result back to the editor, which is what sets off the upload.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return editor;
    }

    @Test
    public void pickedPictureIsCroppedUploadedAndSaved() throws Exception {
        CreateBrabeRioActivity editor = pickAndCrop(false);
        RecyclerView pages = editor.findViewById(R.id.cartoonPages);
        // The picked picture becomes the second row, index 1, and shows an "uploads/" URL once the
        // upload is done.
        waitUntil(() -> row(pages, 1).contains("uploads/"));
        String row = row(pages, 1);
        assertTrue(row, row.contains("uploads/"));
        // Keeps the text from "http" to the end as the uploaded page's URL.
        String url = row.substring(row.indexOf("http"));

        // Save keeps the uploaded page as the chapter's content.
        // Save asks where the pages go: the writer keeps them as a draft.
        Screen.tap(shown(editor, "Save"));
        // Save opens a dialog listing where the pages go; tapRow clicks the list item as a finger
        // would.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save as draft") != null);
        tapRow(Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save as draft"));
        // The local draft repository is read directly to confirm the draft holds the uploaded URL.
        DraftChapterRepositoryImpl drafts = new DraftChapterRepositoryImpl();
        waitUntil(() -> drafts.getDraftEntity("c-ducks-new") != null);
        assertTrue(drafts.getDraftEntity("c-ducks-new").getContent().contains(url));
        // The short saved message gives way to the saved dialog, whose OK closes it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.saveDraftOkButton) != null);
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("บันทึกแบบร่างเข้าสู่ระบบแล้ว", ((TextView) saved.findViewById(R.id.saveDraftMessage)).getText().toString());
        // The OK label comes from the platform's string, so the test matches whatever text the
        // device shows.
        Screen.tap(Screen.shown(saved.getWindow().getDecorView(), editor.getString(android.R.string.ok)));
        assertFalse("the OK closes the dialog", saved.isShowing());
        // ... and the server's chapter holds the page too.
        BooleanSupplier onServer = () -> server.ApiServer.store().find("chapters", "chapter_guid", "c-ducks-new")
                .get("content").getAsString().contains(url) && server.ApiServer.store().find("chapters", "chapter_guid", "c-ducks-new")
                .get("content").getAsString().contains("pages/ducks-2-1.jpg");
        waitUntil(onServer);
        assertTrue(onServer.getAsBoolean());
    }

    @Test
    public void failedUploadIsSentAgainByRetry() throws Exception {
        CreateBrabeRioActivity editor = pickAndCrop(true);
        RecyclerView pages = editor.findViewById(R.id.cartoonPages);
        waitUntil(() -> shown(editor, "Retry failed uploads") != null);
        // With the server down, the second row reads the failed-page text after a three-character
        // prefix, such as the "2. " position seen in the upload test's rows.
        assertEquals(editor.getString(R.string.cartoon_page_failed), row(pages, 1).substring(3));

        // Restarting the server before Retry lets the re-sent upload succeed and the row show its
        // "uploads/" URL.
        TestServer.start();
        Screen.tap(shown(editor, "Retry failed uploads"));
        waitUntil(() -> row(pages, 1).contains("uploads/"));
        assertTrue(row(pages, 1), row(pages, 1).contains("uploads/"));
    }
}
