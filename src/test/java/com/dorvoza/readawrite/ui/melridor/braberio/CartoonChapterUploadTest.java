package com.dorvoza.readawrite.ui.melridor.braberio;

import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.shown;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.tapRow;
import static com.dorvoza.readawrite.ui.melridor.braberio.ChapterEditorRoutes.waitUntil;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.dataaccess.repository.DraftChapterRepositoryImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.TestServer;

/** The writer adds a picked picture to a cartoon chapter; it is uploaded, the saved chapter holds it, and the chapter opened again shows it. */
@RunWith(RobolectricTestRunner.class)
public class CartoonChapterUploadTest {

    /** The server with the editor test's new chapter, "Page One". */
    @Before
    public void startServer() throws Exception { new CartoonChapterEditorTest().startServer(); }

    @After
    public void stopServer() { TestServer.stop(); }

    /** The texts of the page rows the list shows. */
    private static String pages(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) rows.append(((TextView) list.getChildAt(i)).getText()).append('\n');
        return rows.toString();
    }

    @Test
    public void pickedPictureIsUploadedAndKeptInTheChapter() throws Exception {
        CreateBrabeRioActivity editor = CartoonChapterEditorTest.pickAndCrop(false);
        RecyclerView pages = editor.findViewById(R.id.cartoonPages);
        waitUntil(() -> pages(pages).contains("2. Uploaded: " + server.ApiServer.store().fileUrl("uploads/")));
        String url = pages(pages).replaceAll("(?s).*2\\. Uploaded: (\\S+).*", "$1");
        assertTrue(url, url.contains("uploads/"));

        // Saving as a draft keeps the chapter with the uploaded picture.
        Screen.tap(shown(editor, "Save"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save as draft") != null);
        tapRow(Screen.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save as draft"));
        DraftChapterRepositoryImpl drafts = new DraftChapterRepositoryImpl();
        waitUntil(() -> drafts.getDraftEntity("c-ducks-new") != null);
        assertTrue(drafts.getDraftEntity("c-ducks-new").getContent().contains(url));

        // Opened again from the summary, the chapter shows its first page and the uploaded one.
        CreateBrabeRioActivity again = ChapterEditorRoutes.openChapter("a-ducks", "Page One");
        RecyclerView reopened = again.findViewById(R.id.cartoonPages);
        waitUntil(() -> pages(reopened).contains(url));
        assertTrue(pages(reopened), pages(reopened).contains("1. Uploaded: " + server.ApiServer.store().fileUrl("pages/ducks-2-1.jpg") + "\n2. Uploaded: " + url));
    }
}
