package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPresenter;

import app.article.ArticleDetailViewModel;

/**
 * Base of the new_article_cover_view binding as the article detail screen includes it: the
 * screen hands it the article, the cover's scale, offsets and corner radius, and the presenter.
 */
public abstract class NewArticleCoverBinding extends ViewDataBinding {

    protected NewArticleCoverBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setArticle(@Nullable ArticleDetailViewModel article);

    public abstract void setCoverScale(float coverScale);

    public abstract void setCoverOffsetX(float coverOffsetX);

    public abstract void setCoverOffsetY(float coverOffsetY);

    public abstract void setCoverCornerRadius(float coverCornerRadius);

    public abstract void setPresenter(@Nullable ArticleDetailPresenter presenter);
}
