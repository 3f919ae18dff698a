/*
 * Continues a chapter load once ArticleManager reports on the chapter data. A failure becomes a
 * fixed error message on statCallback. Success, with either one data object or two data/number
 * pairs, triggers a publisher-article-content request. ArticleContentCallback or
 * PublisherArticleCallback handles its reply. Both callbacks receive this loader, so they can read
 * the fields set here.
 */
package app.article.category;

import android.util.Pair;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentRequest;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioChapterData;

class ChapterContentLoader implements ArticleManager.ChatChapterCallback {

    final ChatChapterPagesCallback statCallback;
    final ArticleManager articleManager;
    final boolean isOwner;
    /**
     * Used in place of the session user's id only when isPublisher is true and isOwner is false
     * (see ArticleContentCallback).
     */
    final String ownerId;
    final boolean isPublisher;
    final boolean flag;
    final String token;
    final String obriZa;

    ChapterContentLoader(ArticleManager articleManager, String token, String obriZa, boolean isPublisher, boolean isOwner, String ownerId, ChatChapterPagesCallback statCallback, boolean flag) {
        this.articleManager = articleManager;
        this.token = token;
        this.obriZa = obriZa;
        this.isPublisher = isPublisher;
        this.isOwner = isOwner;
        this.ownerId = ownerId;
        this.statCallback = statCallback;
        this.flag = flag;
    }

    @Override
    public void onFailure() {
        // The message is fixed and carries no detail from the failure.
        this.statCallback.onPagesError("เกิดปัญหากับเซิร์ฟเวอร์โปรดลองอีกครั้ง");
    }

    @Override
    public void onSuccess(BrabeRioChapterData data) {
        // isPublisher is sent as an int: true becomes 1, false becomes 0.
        PublisherGetArticleContentRequest request = new PublisherGetArticleContentRequest(this.token, this.obriZa, this.isPublisher ? 1 : 0);
        // The request is enqueued asynchronously, and the chapter data travels inside the callback
        // until the reply arrives.
        this.articleManager.articleApi.getArticleApi().publisherGetArticleContent(request).enqueue(new ArticleContentCallback(this, data));
    }

    @Override
    public void onBothLoaded(Pair<BrabeRioChapterData, Long> dataPair, Pair<BrabeRioChapterData, Long> extraPair) {
        PublisherGetArticleContentRequest request = new PublisherGetArticleContentRequest(this.token, this.obriZa, this.isPublisher ? 1 : 0);
        // Both pairs are passed through unchanged, and the request is identical to onSuccess's.
        this.articleManager.articleApi.getArticleApi().publisherGetArticleContent(request).enqueue(new PublisherArticleCallback(this, dataPair, extraPair));
    }
}
