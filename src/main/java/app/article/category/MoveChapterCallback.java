/*
 * Forwards the result of a move-chapter-to-master-and-publish request to callback. Success passes
 * null, so the response data is not handed on, and failure passes the status code, description and
 * throwable. callback must be non-null, because both paths call it directly.
 */
package app.article.category;

import app.access.ResultCallback;

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherMoveChapterToMasterAndPublishData;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

class MoveChapterCallback extends BaseCallback<PublisherMoveChapterToMasterAndPublishData> {
    final ArticleManager manager;
    final ResultCallback callback;

    MoveChapterCallback(ArticleManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(ResponseBody<PublisherMoveChapterToMasterAndPublishData> body, Throwable throwable) {
        Status status = body.getStatus();
        callback.onFailure(status.getCode(), status.getDescription(), throwable);
    }

    @Override
    public void onSuccess(ResponseBody<PublisherMoveChapterToMasterAndPublishData> body) {
        callback.onSuccess(null);
    }
}
