package app.listener;

import android.view.View;

import app.article.ArticleDetailViewModel;

/**
 * Hears the actions of an article's cover: back, share, follow, the profile, subscribe, collect,
 * more, and (as an AuthorInfoListener) the author.
 */
public interface ArticleDetailListener extends AuthorInfoListener {

    void onBackClicked();

    void onShareClicked();

    void onFollowClicked();

    void onProfileClicked(View view, ArticleDetailViewModel viewModel);

    void onSubscribeClicked(ArticleDetailViewModel viewModel, View view);

    void onCollectClicked();

    void onMoreClicked(ArticleDetailViewModel viewModel);
}
