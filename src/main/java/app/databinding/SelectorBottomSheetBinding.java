package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lorrilix.SelectorViewModel;

/**
 * Base of the selector sheet binding (fragment_recyclerview_bottom_sheet_dialog): the list of
 * choices, the loading spinner and the error line with its retry, bound to the sheet's view model.
 */
public abstract class SelectorBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView errorText;

    @Nullable
    protected SelectorViewModel mViewModel;

    protected SelectorBottomSheetBinding(Object bindingComponent, View root, int localFieldCount,
                                         RecyclerView recyclerView, ProgressBar loadingView, TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.errorText = errorText;
    }

    public abstract void setViewModel(@Nullable SelectorViewModel viewModel);

    @Nullable
    public SelectorViewModel getViewModel() {
        return mViewModel;
    }
}
