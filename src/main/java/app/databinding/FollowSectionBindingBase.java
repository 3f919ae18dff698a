/*
 * Declares the views of a follow editor section (its root, row list, loading spinner and empty
 * text), plus the section view model and an untyped listener. A subclass implements both setters
 * and binds them. This class offers no getters for the two variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.myfollow.edit.AuthorInfoSection;

/**
 * Base of the recycler_view_list_loading_empty_relative_no_shimmer_list_item binding: a section of
 * the follow editor with its row list, spinner and empty text.
 */
public abstract class FollowSectionBindingBase extends ViewDataBinding {

    @NonNull
    public final RelativeLayout sectionRoot;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sectionList;

    @NonNull
    public final ProgressBar sectionLoading;

    @NonNull
    public final TextView sectionEmptyText;

    @Nullable
    protected AuthorInfoSection mViewModel;

    /**
     * Typed as Object: the subclass passes it to the recycler helper without a cast, so any
     * requirement on its type is decided there.
     */
    @Nullable
    protected Object mListener;

    protected FollowSectionBindingBase(Object bindingComponent, View root, int localFieldCount,
                                       RelativeLayout sectionRoot,
                                       androidx.recyclerview.widget.RecyclerView sectionList,
                                       ProgressBar sectionLoading, TextView sectionEmptyText) {
        super(bindingComponent, root, localFieldCount);
        this.sectionRoot = sectionRoot;
        this.sectionList = sectionList;
        this.sectionLoading = sectionLoading;
        this.sectionEmptyText = sectionEmptyText;
    }

    public abstract void setViewModel(@Nullable AuthorInfoSection viewModel);

    public abstract void setListener(@Nullable Object listener);
}
