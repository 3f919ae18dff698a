/*
 * Declares the row, picture, name and unfollow views of a followed entry, together with the
 * AuthorItem and AuthorInfoContract variables. A subclass implements both setters, records dirty
 * state and binds the views. The getters return whatever was last stored in mViewModel and
 * mListener.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.author.AuthorItem;
import app.myfollow.edit.AuthorInfoContract;

/**
 * Base of the recyclerview_item_edit_myfollow binding: a followed writer's or publisher page's row
 * with its picture, name and unfollow control.
 */
public abstract class EditMyfollowBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout editFollowRow;

    @NonNull
    public final ImageView editFollowImage;

    @NonNull
    public final TextView editFollowName;

    @NonNull
    public final TextView editFollowUnfollow;

    /**
     * The subclass's click handlers read this field when a tap arrives, so a tap acts on the item
     * last set.
     */
    @Nullable
    protected AuthorItem mViewModel;

    @Nullable
    protected AuthorInfoContract mListener;

    /**
     * Views come in layout order from the subclass's mapped array. localFieldCount tells the
     * library how many observable fields the subclass will register.
     */
    protected EditMyfollowBindingBase(Object bindingComponent, View root, int localFieldCount,
                                      LinearLayout editFollowRow, ImageView editFollowImage,
                                      TextView editFollowName, TextView editFollowUnfollow) {
        super(bindingComponent, root, localFieldCount);
        this.editFollowRow = editFollowRow;
        this.editFollowImage = editFollowImage;
        this.editFollowName = editFollowName;
        this.editFollowUnfollow = editFollowUnfollow;
    }

    public abstract void setViewModel(@Nullable AuthorItem viewModel);

    public abstract void setListener(@Nullable AuthorInfoContract listener);

    @Nullable
    public AuthorItem getViewModel() {
        return mViewModel;
    }

    @Nullable
    public AuthorInfoContract getListener() {
        return mListener;
    }
}
