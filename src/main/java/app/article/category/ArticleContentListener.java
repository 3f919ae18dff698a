/*
 * Passes a downloaded content string through replaceImageSources with the parent's withImages and
 * withCover flags, then hands the result to parent.callback; failures are forwarded unchanged when
 * a callback is set.
 */
package app.article.category;

import app.access.ResultCallback;

class ArticleContentListener implements ResultCallback<String> {
    final PublisherContentCallback parent;

    ArticleContentListener(PublisherContentCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        String processed = ArticleManagerSuspendKt.replaceImageSources(result, parent.withImages, parent.withCover);
        parent.callback.onSuccess(processed);
    }

    @Override
    public void onFailure(int code, String message, Throwable throwable) {
        if (parent.callback != null) {
            parent.callback.onFailure(code, message, throwable);
        }
    }
}
