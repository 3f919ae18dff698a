package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.SectionItem;

/**
 * Views and variables of a store feed section: its title with a "see all" action, the section's
 * articles in an inner list, and a loading and an error state in place of the list.
 */
public abstract class SubGroupBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView seeAll;
    public final RecyclerView recyclerView;
    public final ProgressBar loading;
    public final TextView errorText;

    protected SectionItem viewModel;
    protected Object listener;

    protected SubGroupBinding(Object bindingComponent, View root, int localFieldCount,
                              TextView title, TextView seeAll, RecyclerView recyclerView,
                              ProgressBar loading, TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.seeAll = seeAll;
        this.recyclerView = recyclerView;
        this.loading = loading;
        this.errorText = errorText;
    }

    public abstract void setViewModel(@Nullable SectionItem viewModel);

    public abstract void setListener(@Nullable Object listener);

    @Nullable
    public SectionItem getViewModel() {
        return viewModel;
    }

    @Nullable
    public Object getListener() {
        return listener;
    }
}
