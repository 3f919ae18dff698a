package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.homebase.Presenter;

/**
 * Base of the textview_append_imageview_layout binding: a text with an image after it, such as the
 * profile header's display name and trophy.
 */
public abstract class ToggleItem extends ViewDataBinding {

    @NonNull
    public final TextView displayNameText;

    @NonNull
    public final ImageView trophyImage;

    @Nullable
    protected Presenter mPresenter;

    protected ToggleItem(Object bindingComponent, View root, int localFieldCount,
                         TextView displayNameText, ImageView trophyImage) {
        super(bindingComponent, root, localFieldCount);
        this.displayNameText = displayNameText;
        this.trophyImage = trophyImage;
    }

    public abstract void setPresenter(@Nullable Presenter presenter);

    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }
}
