/*
 * Adapts a web-service result of any data type to a ResultCallback. Success reports null and
 * ignores the response data, and failure reports the status code, description and throwable. With
 * a null callback both paths do nothing, so callers may pass null when they need no result.
 */
package app.article.category;

import app.access.ResultCallback;

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.common.Status;

class SimpleResultCallback extends BaseCallback<Object> {
    final ArticleManager manager;
    final ResultCallback callback;

    SimpleResultCallback(ArticleManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(ResponseBody<Object> body, Throwable throwable) {
        if (callback == null) {
            return;
        }
        Status status = body.getStatus();
        callback.onFailure(status.getCode(), status.getDescription(), throwable);
    }

    @Override
    public void onSuccess(ResponseBody<Object> body) {
        if (callback == null) {
            return;
        }
        callback.onSuccess(null);
    }
}
