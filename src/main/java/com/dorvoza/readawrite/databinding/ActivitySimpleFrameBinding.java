/*
 * Holds the views of a screen made of a toolbar with a title and a frame for its fragment. A
 * concrete subclass finds the views and passes them to the constructor. The constructor hands the
 * binding component, root and observed-field count to ViewDataBinding and keeps each view in a
 * final field.
 */
package com.dorvoza.readawrite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_simple_frame: a toolbar with its title and the frame that holds the screen's
 * fragment.
 */
public abstract class ActivitySimpleFrameBinding extends ViewDataBinding {
    /**
     * NonNull marks these views as always given, so callers need no null check before using them.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout contentContainer;

    protected ActivitySimpleFrameBinding(Object bindingComponent, View root, int localFieldCount,
                                         LinearLayout rootLayout, Toolbar toolbar, TextView titleText,
                                         FrameLayout contentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.contentContainer = contentContainer;
    }
}
