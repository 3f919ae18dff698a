/*
 * Handles the server's reply to a publisher's content request. On failure it passes the status
 * code and description to the caller's callback, if one was given. On success it builds the
 * content file's URL and has the manager load that file, with an ArticleContentListener made from
 * this callback, so the key, reload flag and callback travel on with it.
 */
package app.article.category;

import app.access.ResultCallback;

import com.dorvoza.readawrite.business.users.LoginState;
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherGetArticleContentData;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

class PublisherContentCallback extends BaseCallback<PublisherGetArticleContentData> {
    final ArticleManager manager;
    final String articleKey;
    final boolean forceReload;
    final ResultCallback callback;
    final boolean withImages;
    final boolean withCover;

    PublisherContentCallback(ArticleManager manager, String articleKey, boolean forceReload, ResultCallback callback, boolean withImages, boolean withCover) {
        this.manager = manager;
        this.articleKey = articleKey;
        this.forceReload = forceReload;
        this.callback = callback;
        this.withImages = withImages;
        this.withCover = withCover;
    }

    @Override
    public void onFailure(ResponseBody<PublisherGetArticleContentData> body, Throwable throwable) {
        // With no callback, nobody waits for the result and the failure is dropped.
        if (callback != null) {
            Status status = body.getStatus();
            callback.onFailure(status.getCode(), status.getDescription(), throwable);
        }
    }

    @Override
    public void onSuccess(ResponseBody<PublisherGetArticleContentData> body) {
        PublisherGetArticleContentData data = body.getData();
        // The time in milliseconds after "?app" makes each load's URL differ from the last.
        String url = data.getArticle_content_path() + "articlecontents.raw?app" + System.currentTimeMillis();
        // A user who is not logged in is passed as an empty user id.
        String userId = manager.userSession.getUserStatus() == LoginState.LOGGED_IN ? manager.userSession.getUser().getUserId() : "";
        manager.loadContentFile(url, data.getOpt_key(), userId, "articlecontents.raw", articleKey, "", forceReload, new ArticleContentListener(this));
    }
}
