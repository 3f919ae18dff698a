package app.article.category;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentData;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioChapterData;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

/**
 * Second stage of a chat-novel chapter load. Once the publisher content metadata arrives, it
 * fetches and decodes the chapter's content file.
 */
class ArticleContentCallback extends BaseCallback<PublisherGetArticleContentData> {

    final ChapterContentLoader loader;
    final BrabeRioChapterData data;

    ArticleContentCallback(ChapterContentLoader loader, BrabeRioChapterData brabeRioChapterData) {
        this.loader = loader;
        this.data = brabeRioChapterData;
    }

    @Override
    public void onSuccess(ResponseBody<PublisherGetArticleContentData> responseBody) {
        String buildUrl = ArticleManager.buildContentUrl(responseBody.getData().getArticle_content_path(), null);
        String optKey = responseBody.getData().getOpt_key();
        String userId = loader.articleManager.userSession.getUser().getUserId();
        
        ChapterContentLoader loaderRef = loader;
        // Publisher content of an article the user does not own decodes with the owner id instead
        // of the session user id
        String finalUserId = loaderRef.isPublisher && !loaderRef.isOwner ? loader.ownerId : userId;
        
        // The file is cached under the article guid (obriZa), not a chapter guid, and is never loaded
        // offline. The original response body is handed on to the next callback.
        loaderRef.articleManager.loadContentFile(
                buildUrl,
                optKey,
                finalUserId,
                "articlecontents.raw",
                loader.obriZa,
                "",
                false,
                new BrabeRioChapterCallback(this, responseBody)
        );
    }

    @Override
    public void onFailure(ResponseBody<PublisherGetArticleContentData> responseBody, Throwable throwable) {
        Status code = responseBody.getStatus();
        // Only the status description reaches statCallback; the throwable is not passed on.
        this.loader.statCallback.onPagesError(code.getDescription());
    }
}
