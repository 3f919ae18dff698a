/*
 * Handles the server reply to an article-content download request. On success it records the
 * article in ArticleManager's history, builds the raw content URL from the reply and asks
 * ArticleManager to load that file. ContentResultListener carries the loaded text back to
 * resultCallback. On failure it reports the reply's status code and description instead.
 */
package app.article.category;

import app.access.ResultCallback;

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.users.LoginState;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadArticleContentData;

class ArticleDownloadCallback extends BaseCallback<DownloadArticleContentData> {

    final ArticleManager articleManager;
    final boolean isOffline;
    final ArticleSpecies species;
    final boolean replaceLinks;
    final boolean replaceImages;
    final ResultCallback resultCallback;
    final String obriZa;

    ArticleDownloadCallback(ArticleManager articleManager, String obriZa, ArticleSpecies species, boolean isOffline, ResultCallback resultCallback, boolean replaceImages, boolean replaceLinks) {
        this.articleManager = articleManager;
        this.obriZa = obriZa;
        this.species = species;
        this.isOffline = isOffline;
        this.resultCallback = resultCallback;
        this.replaceImages = replaceImages;
        this.replaceLinks = replaceLinks;
    }

    @Override
    public void onSuccess(ResponseBody<DownloadArticleContentData> responseBody) {
        // The history entry is added before the content file is requested, not after it loads.
        this.articleManager.myHistory.add(this.obriZa, null, 0, false, this.species);
        DownloadArticleContentData data = responseBody.getData();
        // The URL is the article path, then the fixed file name, then the edition after "?app";
        // for example, path "a/" and edition 7 give "a/articlecontents.raw?app7".
        String contentUrl = data.getArticle_path() + "articlecontents.raw?app" + data.getArticle_edition();
        // A signed-in user sends their own user id; any other login state sends an empty string.
        this.articleManager.loadContentFile(
                contentUrl,
                data.getOpt_key(),
                (this.articleManager.userSession.getUserStatus() != LoginState.LOGGED_IN) ? "" : this.articleManager.userSession.getUser().getUserId(),
                "articlecontents.raw",
                this.obriZa,
                "",
                this.isOffline,
                new ContentResultListener(this)
        );
    }

    @Override
    public void onFailure(ResponseBody<DownloadArticleContentData> responseBody, Throwable throwable) {
        // With no result callback the failure is dropped, and the status is never read.
        if (this.resultCallback != null) {
            Status status = responseBody.getStatus();
            this.resultCallback.onFailure(
                    status.getCode(),
                    status.getDescription(),
                    throwable
            );
        }
    }
}
