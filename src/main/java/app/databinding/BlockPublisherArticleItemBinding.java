package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPresenter;

import app.articleviewmodel.BlockArticleViewModel;

/**
 * Base of the block_publisher_article_item binding: the notice shown in place of an article whose
 * publisher is blocked, with an optional button back to the main page.
 */
public abstract class BlockPublisherArticleItemBinding extends ViewDataBinding {

    @Nullable
    protected BlockArticleViewModel mBlockArticle;

    @Nullable
    protected ArticleDetailPresenter mPresenter;

    protected BlockPublisherArticleItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setBlockArticle(@Nullable BlockArticleViewModel blockArticle);

    public abstract void setPresenter(@Nullable ArticleDetailPresenter presenter);

    @Nullable
    public BlockArticleViewModel getBlockArticle() {
        return mBlockArticle;
    }

    @Nullable
    public ArticleDetailPresenter getPresenter() {
        return mPresenter;
    }
}
