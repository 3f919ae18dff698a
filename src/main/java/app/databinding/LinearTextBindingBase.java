/*
 * Keeps the container and its single text view as public fields for the concrete binding to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the loading_section binding: a linear layout holding one text view.
 */
public abstract class LinearTextBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView linearText;

    /**
     * The subclass finds both views and passes them in; localFieldCount goes to ViewDataBinding as
     * the number of observable fields it tracks.
     */
    protected LinearTextBindingBase(Object bindingComponent, View root, int localFieldCount,
                                    LinearLayout containerLayout, TextView linearText) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.linearText = linearText;
    }
}
