package app.presenter;

import androidx.annotation.Nullable;

import app.article.ArticleDetailViewModel;

/**
 * Hears the actions of the article detail screen that need no view: reporting the article and
 * retrying a failed load.
 */
public interface ReaderDetailPresenter {

    /** The user asked to report the article. */
    void onReportClick(@Nullable ArticleDetailViewModel article);

    /** The user tapped retry after a failed load. */
    void onRetryClick();
}
