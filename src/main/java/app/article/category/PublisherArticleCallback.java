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
        parent.pageCallback.onError(status.getDescription());
    }

    @Override
    public void onSuccess(ResponseBody<PublisherGetArticleContentData> body) {
        // Build content URL
        String url = ArticleManager.buildContentUrl(body.getData().getArticle_content_path(), null);
        String optKey = body.getData().getOpt_key();
        // The shelf user id is read even when fixedUserId will replace it.
        String userId = parent.manager.userSession.getUser().getUserId();

        // fixedUserId is used only when useFixedUser is set and the session is not anonymous.
        String effectiveUserId = parent.useFixedUser && !parent.isAnonymous
            ? parent.fixedUserId
            : userId;

        // chapterKey goes in the first key slot with "" in the second, and reload is not forced.
        parent.manager.loadContentFile(
            url,
            optKey,
            effectiveUserId,
            "articlecontents.raw",
            parent.chapterKey,
            "",
            false,
            new ArticleCharacterPairCallback(this, body)
        );
    }
}
