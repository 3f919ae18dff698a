package app.listener;

import android.view.View;

import app.article.ArticleDetailViewModel;

/**
 * Hears the actions of an article's cover: back, share, follow, the rating, follow publisher, collect,
 * more, and (as an AuthorInfoListener) the author.
 */
public interface ArticleDetailListener extends AuthorInfoListener {

    void onBackClicked();

    void onShareClicked();

    void onFollowClicked();

    void onRatingClicked(View view, ArticleDetailViewModel viewModel);

    void onFollowPublisherClicked(ArticleDetailViewModel viewModel, View view);

    void onCollectClicked();

    void onMoreClicked(ArticleDetailViewModel viewModel);
}
