package app.article.category;

import android.util.Pair;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentData;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

/**
 * Loads the whole-article content for a chapter page request. It passes the content on to
 * ArticleCharacterPairCallback with both pairs.
 */
class PublisherArticleCallback extends BaseCallback<PublisherGetArticleContentData> {
    final ChapterContentLoader parent;
    final Pair firstPair;
    final Pair secondPair;

    PublisherArticleCallback(ChapterContentLoader parent, Pair firstPair, Pair secondPair) {
        this.parent = parent;
        this.firstPair = firstPair;
        this.secondPair = secondPair;
    }

    @Override
    public void onFailure(ResponseBody<PublisherGetArticleContentData> body, Throwable throwable) {
        Status status = body.getStatus();
        parent.statCallback.onPagesError(status.getDescription());
    }

    @Override
    public void onSuccess(ResponseBody<PublisherGetArticleContentData> body) {
        // Build content URL
        String url = ArticleManager.buildContentUrl(body.getData().getArticle_content_path(), null);
        String optKey = body.getData().getOpt_key();
        // The session user id is read even when ownerId will replace it.
        String userId = parent.articleManager.userSession.getUser().getUserId();

        // ownerId is used only for publisher content of an article the user does not own.
        String effectiveUserId = parent.isPublisher && !parent.isOwner
            ? parent.ownerId
            : userId;

        // The article guid (obriZa) goes in the first key slot with "" in the second, and reload is
        // not forced.
        parent.articleManager.loadContentFile(
            url,
            optKey,
            effectiveUserId,
            "articlecontents.raw",
            parent.obriZa,
            "",
            false,
            new ArticleCharacterPairCallback(this, body)
        );
    }
}
