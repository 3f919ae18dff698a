package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.renvevio.RenveVioViewModel;

/**
 * Base of the writer's novel list binding (fragment_my_novel_list): the pull-to-refresh list and
 * the empty view, with the list's view model and presenter as variables. The presenter is held as
 * Object: the binding only keeps it for the fragment.
 */
public abstract class RenveVioListBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyView;

    @Nullable
    protected RenveVioViewModel mViewModel;

    @Nullable
    protected Object mPresenter;

    protected RenveVioListBinding(Object bindingComponent, View root, int localFieldCount,
                                  SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView,
                                  ImageView emptyImage, TextView emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.emptyImage = emptyImage;
        this.emptyView = emptyView;
    }

    public abstract void setViewModel(@Nullable RenveVioViewModel viewModel);

    @Nullable
    public RenveVioViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setPresenter(@Nullable Object presenter);

    @Nullable
    public Object getPresenter() {
        return mPresenter;
    }
}
