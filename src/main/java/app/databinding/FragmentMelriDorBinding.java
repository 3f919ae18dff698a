package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;


/**
 * Base of the fragment_create_novel binding: the novel form held in its included content layout,
 * with the screen's presenter and view model as variables. The variables are held as Object and
 * ViewModel: the binding only keeps them for the fragment, so it needs none of the screen's classes.
 */
public abstract class FragmentMelriDorBinding extends ViewDataBinding {

    @NonNull
    public final MelriDorContentBinding content;

    @Nullable
    protected Object mPresenter;

    @Nullable
    protected ViewModel mViewModel;

    protected FragmentMelriDorBinding(Object bindingComponent, View root, int localFieldCount,
                                      MelriDorContentBinding content) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
    }

    public abstract void setPresenter(@Nullable Object presenter);

    @Nullable
    public Object getPresenter() {
        return mPresenter;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);

    @Nullable
    public ViewModel getViewModel() {
        return mViewModel;
    }
}
