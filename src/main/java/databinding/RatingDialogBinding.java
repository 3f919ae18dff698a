/*
 * Declares the state a rating popup binding holds: an animation callback, the rating choices, a
 * presenter and an items value. Each has a getter here, but only the subclass's abstract setter
 * changes it and decides how the change reaches the views.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import rating.AnimationSelectListener;

/**
 * Base of the rating popup's binding (rating_dialog): the rating choices, and who hears the
 * choice: the comment box's animation callback, or the list page's presenter.
 */
public abstract class RatingDialogBinding extends ViewDataBinding {

    @Nullable
    protected AnimationSelectListener animationCallback;

    /**
     * Typed as Object, so these getters put no limit on what a subclass accepts.
     */
    @Nullable
    protected Object ratingItems;

    @Nullable
    protected Object presenter;

    @Nullable
    protected Object items;

    /**
     * localFieldCount is the number of observable slots the subclass may register, passed straight
     * to ViewDataBinding.
     */
    protected RatingDialogBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public AnimationSelectListener getAnimationCallback() {
        return animationCallback;
    }

    public abstract void setAnimationCallback(@Nullable AnimationSelectListener animationCallback);

    @Nullable
    public Object getRatingItems() {
        return ratingItems;
    }

    public abstract void setRatingItems(@Nullable Object ratingItems);

    @Nullable
    public Object getPresenter() {
        return presenter;
    }

    public abstract void setPresenter(@Nullable Object presenter);

    @Nullable
    public Object getItems() {
        return items;
    }

    public abstract void setItems(@Nullable Object items);
}
