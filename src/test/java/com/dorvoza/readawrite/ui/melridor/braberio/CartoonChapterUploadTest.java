package com.dorvoza.readawrite.ui.melridor.braberio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.SavedStateHandle;

import app.access.ServiceLocator;
import com.dorvoza.readawrite.business.uploadcartoon.UploadCartoonManager;
import com.dorvoza.readawrite.business.uploadcartoon.UploadQueueState;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.dataaccess.repository.DraftChapterRepositoryImpl;
import com.dorvoza.readawrite.ui.imagebrowser.PictureFacer;
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.CreateCartoonInitialData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import publish.PublishNovelDialogPresenterImpl;
import server.TestServer;

/** Job 24: the writer adds a picked picture to a cartoon chapter; it is uploaded and the saved chapter holds it. */
@RunWith(RobolectricTestRunner.class)
public class CartoonChapterUploadTest {

    @Before
    public void startServer() throws Exception { TestServer.start(); }

    @After
    public void stopServer() { TestServer.stop(); }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void pickedPictureIsUploadedAndKeptInTheChapter() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-writer-two", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        CreateCartoonInitialData chapter = new CreateCartoonInitialData("Page One", "a-ducks", "c-ducks-new", true,
                "", "CARTOON", false, "1002", "MULTIPLE_CHAPTER", null, 0, false, false, false, false, null);
        SavedStateHandle state = new SavedStateHandle(Collections.singletonMap("initialDataKey", chapter));
        CreateCartoonViewModel editor = new CreateCartoonViewModel(state, ServiceLocator.getArticleManager(),
                ServiceLocator.getNotificationManagerNew(),
                // Its own manager: the shared one keeps the draft store of the test that made it.
                new UploadCartoonManager(ServiceLocator.getArticleManager(), new DraftChapterRepositoryImpl()), chapter,
                new PublishNovelDialogPresenterImpl(ServiceLocator.getArticleManager(), "a-ducks", "c-ducks-new",
                        false, chapter.getAnalyticData(), false, false));

        // The writer picks a picture from the gallery.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page1.jpg");
        Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        editor.addImages(Collections.singletonList(new PictureFacer(1L, "page1.jpg", picture.getPath(), Uri.fromFile(picture))));
        waitUntil(() -> {
            List<UploadCartoonImageItemViewModel> items = editor.getImageItems().getValue();
            return items != null && items.size() == 1
                    && items.get(0).getItem().get().getUploadQueueState() instanceof UploadQueueState.Succeed;
        });
        UploadQueueState uploaded = editor.getImageItems().getValue().get(0).getItem().get().getUploadQueueState();
        assertTrue("the picture was uploaded: " + uploaded, uploaded instanceof UploadQueueState.Succeed);
        String url = ((UploadQueueState.Succeed) uploaded).getImageUrl();
        assertTrue(url, url.contains("uploads/"));

        // Saving keeps the chapter with the uploaded picture.
        editor.saveNetwork();
        DraftChapterRepositoryImpl drafts = new DraftChapterRepositoryImpl();
        waitUntil(() -> drafts.getDraftEntity("c-ducks-new") != null);
        assertTrue(drafts.getDraftEntity("c-ducks-new").getContent().contains(url));
    }
}
