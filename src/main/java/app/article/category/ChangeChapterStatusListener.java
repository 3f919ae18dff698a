/*
 * Handles the result of the follow-up status change started by ChangeChapterStatusCallback. On
 * success it removes unused tags for the article key before it looks at the callback, so the
 * cleanup runs even when no callback is set; failures reach the callback only when one exists.
 */
package app.article.category;

import app.access.ResultCallback;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

class ChangeChapterStatusListener implements ResultCallback<Void> {
    final ChangeChapterStatusCallback parent;
    final ResponseBody body;

    ChangeChapterStatusListener(ChangeChapterStatusCallback parent, ResponseBody body) {
        this.parent = parent;
        this.body = body;
    }

    @Override
    public void onSuccess(Void result) {
        parent.manager.removeUnusedTags(parent.articleKey);

        if (parent.callback == null) {
            return;
        }
        parent.callback.onSuccess(null);
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        if (parent.callback == null) {
            return;
        }
        // Reports the code and message of the follow-up call's failure.
        Status status = body.getStatus();
        parent.callback.onFailure(code, message, throwable);
    }
}
