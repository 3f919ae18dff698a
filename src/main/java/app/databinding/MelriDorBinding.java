package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

/**
 * Base of the create-novel screen binding (activity_create_novel): the toolbar with its title and
 * next button, and the containers the steps' fragments go into. The screen's view model is its
 * variable.
 */
public abstract class MelriDorBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final FrameLayout characterContainer;

    @NonNull
    public final FrameLayout yourNameContainer;

    @Nullable
    protected ViewModel mViewModel;

    protected MelriDorBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar,
                              TextView titleText, TextView nextButton, FrameLayout characterContainer,
                              FrameLayout yourNameContainer) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.nextButton = nextButton;
        this.characterContainer = characterContainer;
        this.yourNameContainer = yourNameContainer;
    }

    public abstract void setViewModel(@Nullable ViewModel viewModel);

    @Nullable
    public ViewModel getViewModel() {
        return mViewModel;
    }
}
