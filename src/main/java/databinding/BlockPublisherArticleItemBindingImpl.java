/*
 * Holds a BlockArticleViewModel and an ArticleDetailPresenter on its base and renders the article
 * into three views found by binding tags, since sViewsWithIds is null. Each setter ORs in its bit
 * and announces BR._all. executeBindings takes the bits under the lock and, if the article or a
 * full rebind is pending, writes the text, its size in pixels, the button's visibility and any
 * positive width or height onto the root's layout params.
 */
package databinding;

import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPresenter;

import app.articleviewmodel.BlockArticleViewModel;
import app.databinding.BlockPublisherArticleItemBinding;

/**
 * Binds block_publisher_article_item to a BlockArticleViewModel: the notice text at its scaled
 * size, the notice's width and height when given, and the back-to-main button when the view model
 * asks for it.
 */
public class BlockPublisherArticleItemBindingImpl extends BlockPublisherArticleItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View rootView;
    @NonNull
    private final TextView descriptionText;
    @NonNull
    private final View backToMainButton;

    /** 0x1 the block article, 0x2 the presenter, 0x4 a full rebind. */
    private long dirtyFlags = -1L;

    public BlockPublisherArticleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the description text and the back button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BlockPublisherArticleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // No local observable fields; the three views are kept in this class's own fields.
        super(bindingComponent, root, 0);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.descriptionText = (TextView) bindings[1];
        this.descriptionText.setTag(null);
        this.backToMainButton = (View) bindings[2];
        this.backToMainButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setBlockArticle(@Nullable BlockArticleViewModel blockArticle) {
        this.mBlockArticle = blockArticle;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // BR._all tells property listeners that any property may have changed, not only this one.
        notifyPropertyChanged(com.dorvoza.readawrite.BR._all);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable ArticleDetailPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 0x2 is outside executeBindings' 0x5 mask, and no view there reads mPresenter.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dorvoza.readawrite.BR._all);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so these variables can be set only through the typed
        // setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // A presenter-only change gives 0x2 & 0x5 = 0 and returns here.
        if ((flags & 0x5L) == 0L) {
            return;
        }
        BlockArticleViewModel blockArticle = this.mBlockArticle;
        if (blockArticle == null) {
            // A null article clears the text and hides the button, but the text size and layout
            // params stay as last bound.
            descriptionText.setText(null);
            backToMainButton.setVisibility(View.GONE);
            return;
        }
        descriptionText.setText(blockArticle.getDescription());
        // COMPLEX_UNIT_PX applies the value as raw pixels with no density scaling, so 42f gives 42
        // px.
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, blockArticle.getScaledTextSize());
        backToMainButton.setVisibility(blockArticle.isShowBackToMainButton() ? View.VISIBLE : View.GONE);
        // A size of 0 keeps the size the layout gives.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Layout params can be null before the view has a parent; a width or height of 0 or less
        // leaves that side unchanged.
        if (params != null && (blockArticle.getWidth() > 0f || blockArticle.getHeight() > 0f)) {
            if (blockArticle.getWidth() > 0f) {
                // The cast truncates, so 320.9f becomes 320 px.
                params.width = (int) blockArticle.getWidth();
            }
            if (blockArticle.getHeight() > 0f) {
                params.height = (int) blockArticle.getHeight();
            }
            // setLayoutParams is needed for the changed size to take effect in layout.
            rootView.setLayoutParams(params);
        }
    }
}
