/*
 * Adapts the String result of the content-file load started by ArticleDownloadCallback. Success
 * passes the content through replaceImageSources with the outer callback's image and link flags,
 * and failures are forwarded unchanged.
 */
package app.article.category;

import app.access.ResultCallback;

class ContentResultListener implements ResultCallback<String> {

    final ArticleDownloadCallback outer;

    ContentResultListener(ArticleDownloadCallback articleDownloadCallback) {
        this.outer = articleDownloadCallback;
    }

    @Override
    public void onSuccess(String content) {
        ArticleDownloadCallback articleDownloadCallback = this.outer;
        articleDownloadCallback.resultCallback.onSuccess(
                ArticleManagerSuspendKt.replaceImageSources(
                        content,
                        articleDownloadCallback.replaceImages,
                        articleDownloadCallback.replaceLinks
                )
        );
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        ResultCallback resultCallback = this.outer.resultCallback;
        // Failure reaches the caller only when the outer callback holds a result callback;
        // otherwise it is dropped.
        if (resultCallback != null) {
            resultCallback.onFailure(code, message, throwable);
        }
    }
}
