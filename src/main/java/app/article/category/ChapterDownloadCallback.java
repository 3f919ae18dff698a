/*
 * Handles the chapter download-info response. It derives the chapter file name and url, drops the
 * article from read history, and starts loadContentFile with ChapterContentCallback to fetch and
 * parse the file. A failure reaches the listener with the status code and description only when a
 * listener is set.
 */
package app.article.category;

import com.dorvoza.readawrite.business.users.LoginState;
import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadChapterContentData;

class ChapterDownloadCallback extends BaseCallback<DownloadChapterContentData> {
    final ArticleManager manager;
    final String articleKey;
    final ChapterContentListener callback;
    final String chapterId;
    final boolean withImages;
    final boolean withCover;

    ChapterDownloadCallback(ArticleManager manager, String articleKey, ChapterContentListener callback, String chapterId, boolean withImages, boolean withCover) {
        this.manager = manager;
        this.articleKey = articleKey;
        this.callback = callback;
        this.chapterId = chapterId;
        this.withImages = withImages;
        this.withCover = withCover;
    }

    @Override
    public void onFailure(ResponseBody<DownloadChapterContentData> body, Throwable throwable) {
        if (callback != null) {
            Status status = body.getStatus();
            callback.onContentFailure(status.getCode(), status.getDescription(), throwable, articleKey);
        }
    }

    @Override
    public void onSuccess(ResponseBody<DownloadChapterContentData> body) {
        DownloadChapterContentData data = body.getData();

        // Pads the order to seven digits by prefixing seven zeros and keeping the last seven
        // characters. For example, order 42 gives "0000042", and an order of more than seven
        // digits keeps only its last seven.
        String order = "0000000" + data.getChapter_order();
        String paddedOrder = order.substring(order.length() - 7);
        String fileName = paddedOrder + ".raw";
        // Example: path P, order 42 and edition 3 give P followed by "0000042.raw?app3".
        String url = data.getChapter_path() + fileName + "?app" + data.getChapter_edition();

        manager.removeFromReadHistory(data.getArticle_guid());

        // A logged-out user, or a logged-in session with no user, gets an empty user id.
        String userId = "";
        if (manager.userSession.getUserStatus() == LoginState.LOGGED_IN) {
            User user = manager.userSession.getUser();
            userId = user != null ? user.getUserId() : "";
        }

        manager.loadContentFile(url, data.getOpt_key(), userId, fileName, "", articleKey, true, new ChapterContentCallback(this, data, fileName, userId));
    }
}
