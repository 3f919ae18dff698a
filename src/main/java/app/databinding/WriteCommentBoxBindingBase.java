/*
 * Holds typed references to the comment box's views, plus the bound WriteCommentBoxViewModel, so
 * callers reach each view through a field. A subclass maps the inflated views and passes them to
 * the constructor, which only stores them. setViewModel is left to the subclass, and getViewModel
 * reads the protected field that the subclass fills. Two getters return existing fields under
 * names that state their role.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel;
import com.dorvoza.readawrite.ui.view.TouchEventInterceptorLayout;
import com.dorvoza.readawrite.ui.view.VerticalInterceptTouchRecyclerView;
import com.dorvoza.readawrite.ui.view.button.RawButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Base of the comment box binding (fragment_write_comment): the edit text, the image and sticker
 * pickers, the previews and the rating and send buttons, bound to a WriteCommentBoxViewModel.
 */
public abstract class WriteCommentBoxBindingBase extends ViewDataBinding {

    /**
     * Every view field is final and marked non-null, but the constructor stores whatever it is
     * given, so a subclass must pass a real view for each one.
     */
    @NonNull
    public final TextView tooltipText;
    @NonNull
    public final ConstraintLayout pickerPanel;
    @NonNull
    public final LinearLayout topSpace;
    @NonNull
    public final ConstraintLayout panelEditText;
    @NonNull
    public final EditText commentEditText;
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ImageView dismissImage;
    @NonNull
    public final RelativeLayout previewLayout;
    /**
     * The same object is also returned by getImageRecyclerView.
     */
    @NonNull
    public final VerticalInterceptTouchRecyclerView listRecycler;
    @NonNull
    public final RawButton actionButton;
    @NonNull
    public final ConstraintLayout imageLayout;
    @NonNull
    public final ImageView previewImage;
    /**
     * The same object is also returned by getRatingButton.
     */
    @NonNull
    public final RelativeLayout ratingLayout;
    @NonNull
    public final FrameLayout previewEditText;
    @NonNull
    public final TouchEventInterceptorLayout stickerLayout;
    @NonNull
    public final RecyclerView sectionRecyclerView;
    @NonNull
    public final TextView previewStickerText;
    @NonNull
    public final ShapeableImageView previewSticker;
    @NonNull
    public final ConstraintLayout stickerContainer;

    /**
     * Null until a subclass's setViewModel stores one; getViewModel returns it as it stands.
     */
    @Nullable
    protected WriteCommentBoxViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding and tells it how many observed fields a
     * subclass will register. The views are taken in the order the subclass's layout mapping
     * supplies them.
     */
    protected WriteCommentBoxBindingBase(Object bindingComponent, View root, int localFieldCount,
                                         TextView tooltipText, ConstraintLayout pickerPanel, LinearLayout topSpace,
                                         ConstraintLayout panelEditText, EditText commentEditText, Barrier barrier,
                                         ImageView dismissImage, RelativeLayout previewLayout,
                                         VerticalInterceptTouchRecyclerView listRecycler, RawButton actionButton,
                                         ConstraintLayout imageLayout, ImageView previewImage, RelativeLayout ratingLayout,
                                         FrameLayout previewEditText, TouchEventInterceptorLayout stickerLayout,
                                         RecyclerView sectionRecyclerView, TextView previewStickerText,
                                         ShapeableImageView previewSticker, ConstraintLayout stickerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.tooltipText = tooltipText;
        this.pickerPanel = pickerPanel;
        this.topSpace = topSpace;
        this.panelEditText = panelEditText;
        this.commentEditText = commentEditText;
        this.barrier = barrier;
        this.dismissImage = dismissImage;
        this.previewLayout = previewLayout;
        this.listRecycler = listRecycler;
        this.actionButton = actionButton;
        this.imageLayout = imageLayout;
        this.previewImage = previewImage;
        this.ratingLayout = ratingLayout;
        this.previewEditText = previewEditText;
        this.stickerLayout = stickerLayout;
        this.sectionRecyclerView = sectionRecyclerView;
        this.previewStickerText = previewStickerText;
        this.previewSticker = previewSticker;
        this.stickerContainer = stickerContainer;
    }

    /**
     * Each subclass decides how a new view model marks its bindings dirty and requests a rebind;
     * the base only holds the field.
     */
    public abstract void setViewModel(@Nullable WriteCommentBoxViewModel viewModel);

    @Nullable
    public WriteCommentBoxViewModel getViewModel() {
        return viewModel;
    }

    /** The grid of the user's images; it shows while the media permission is granted. */
    @NonNull
    public VerticalInterceptTouchRecyclerView getImageRecyclerView() {
        // Returns listRecycler itself, not a copy, so changes made through this getter show on the
        // public field's view.
        return listRecycler;
    }

    /** The rating button, which toggles the rating panel. */
    @NonNull
    public RelativeLayout getRatingButton() {
        // Returns ratingLayout itself, so a listener set through this getter is on the same view
        // as the public field.
        return ratingLayout;
    }
}
