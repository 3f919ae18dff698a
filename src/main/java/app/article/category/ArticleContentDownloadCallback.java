/*
 * Turns the server's reply to an article-content request into a result for the caller's callback.
 * A failure hands over the reply's status code and description with the throwable. A success
 * builds the content file's address from the returned path and edition, then passes the file to
 * the manager's loader together with the reply's key and the signed-in user's id.
 */
package app.article.category;

import app.access.ResultCallback;
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies;
import com.dorvoza.readawrite.business.users.LoginState;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;
import com.dorvoza.readawrite.dataaccess.webservice.myapi.DownloadArticleContentData;

/**
 * Reader side of an article's whole content file: the URL is built from the returned path and
 * edition, and loadContentFile fetches it (through the disk cache) and hands back the text.
 */
class ArticleContentDownloadCallback extends BaseCallback<DownloadArticleContentData> {
    final ArticleManager manager;
    final String obriZa;
    final ArticleSpecies species;
    final boolean contentV2;
    final ResultCallback<String> callback;
    final boolean isBrabeRio;
    final boolean showCollaborator;

    ArticleContentDownloadCallback(ArticleManager manager, String obriZa, ArticleSpecies species, boolean contentV2, ResultCallback<String> callback, boolean isBrabeRio, boolean showCollaborator) {
        this.manager = manager;
        this.obriZa = obriZa;
        this.species = species;
        this.contentV2 = contentV2;
        this.callback = callback;
        this.isBrabeRio = isBrabeRio;
        this.showCollaborator = showCollaborator;
    }

    @Override
    public void onFailure(ResponseBody<DownloadArticleContentData> body, Throwable throwable) {
        // With a null callback a failure is reported nowhere.
        if (callback != null) {
            Status status = body.getStatus();
            callback.onFailure(status.getCode(), status.getDescription(), throwable);
        }
    }

    @Override
    public void onSuccess(ResponseBody<DownloadArticleContentData> body) {
        DownloadArticleContentData data = body.getData();
        String url = ArticleManager.buildContentUrl(data.getArticle_path(), data.getArticle_edition());
        // The user id is empty unless the session state is LOGGED_IN.
        String userId = manager.userSession.getUserStatus() == LoginState.LOGGED_IN ? manager.userSession.getUser().getUserId() : "";
        // The article's guid fills the first key slot and "" the second. The reload flag is fixed
        // at true here, and the loaded text goes straight to the caller's callback.
        manager.loadContentFile(url, data.getOpt_key(), userId, "articlecontents.raw", obriZa, "", true, callback);
    }
}
