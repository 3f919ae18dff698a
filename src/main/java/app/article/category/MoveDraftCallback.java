package app.article.category;

import app.access.ResultCallback;
import bus.AppBus;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

/**
 * Ends moving a chapter's draft to its published copy: the local draft is no longer needed, and
 * screens showing the chapter are told it changed.
 */
class MoveDraftCallback extends BaseCallback<Void> {
    final ArticleManager manager;
    final String chapterGuid;
    final ResultCallback<Void> callback;

    MoveDraftCallback(ArticleManager manager, String chapterGuid, ResultCallback<Void> callback) {
        this.manager = manager;
        this.chapterGuid = chapterGuid;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseBody<Void> body) {
        manager.discardDraft(chapterGuid);
        AppBus.post(new ChapterEditedEvent(chapterGuid, null, null));
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onFailure(ResponseBody<Void> body, Throwable throwable) {
        if (callback != null) {
            Status status = body.getStatus();
            callback.onFailure(status.getCode(), status.getDescription(), throwable);
        }
    }
}
