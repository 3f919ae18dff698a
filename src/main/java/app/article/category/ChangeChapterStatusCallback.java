/*
 * Chains two requests. When the first call succeeds, it sends a chapter status change for
 * articleKey with the session token and status value 2, and ChangeChapterStatusListener finishes
 * the chain. A failure of the first call is forwarded with its status code and description, or
 * dropped when callback is null.
 */
package app.article.category;

import app.access.ResultCallback;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherChangeChapterStatusRequest;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

class ChangeChapterStatusCallback extends BaseCallback<Void> {
    final ArticleManager manager;
    final String articleKey;
    /**
     * May be null; every use here and in the listener checks it first.
     */
    final ResultCallback callback;

    ChangeChapterStatusCallback(ArticleManager manager, String articleKey, ResultCallback callback) {
        this.manager = manager;
        this.articleKey = articleKey;
        this.callback = callback;
    }

    @Override
    public void onFailure(ResponseBody<Void> body, Throwable throwable) {
        if (callback == null) {
            return;
        }
        Status status = body.getStatus();
        callback.onFailure(status.getCode(), status.getDescription(), throwable);
    }

    @Override
    public void onSuccess(ResponseBody<Void> body) {
        PublisherChangeChapterStatusRequest params = new PublisherChangeChapterStatusRequest(manager.userSession.getSessionToken(), articleKey, 2);
        manager.changeChapterStatus(params, new ChangeChapterStatusListener(this, body));
    }
}
