/*
 * Holds the cartoon page row's ImageView and its current CartoonPageItem. The subclass implements
 * setViewModel and keeps the item in mViewModel, which getViewModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import readeritem.CartoonPageItem;

/**
 * Base of the reader_item_cartoon_page binding: one page of a cartoon chapter.
 */
public abstract class ReaderItemCartoonPageBindingBase extends ViewDataBinding {

    /**
     * The layout's root view, passed in by the subclass from binding slot 0.
     */
    @NonNull
    public final ImageView readerItemCartoonPage;

    /**
     * Null until a view model is set. It is protected so the subclass's setViewModel can store it.
     */
    @Nullable
    protected CartoonPageItem mViewModel;

    protected ReaderItemCartoonPageBindingBase(Object bindingComponent, View root, int localFieldCount,
                                             ImageView readerItemCartoonPage) {
        super(bindingComponent, root, localFieldCount);
        this.readerItemCartoonPage = readerItemCartoonPage;
    }

    public abstract void setViewModel(@Nullable CartoonPageItem viewModel);

    @Nullable
    public CartoonPageItem getViewModel() {
        return mViewModel;
    }
}
