/*
 * Holds the PIN screen's views so callers can reach them without looking them up. A concrete
 * subclass finds the views and passes them to the constructor. The constructor hands the binding
 * component, root and observed-field count to ViewDataBinding, then keeps each view.
 */
package com.dorvoza.readawrite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

/**
 * Views of the PIN screen. toolbarLayout is the screen's toolbar (id app_lock_toolbar).
 */
public abstract class ActivityAppLockBinding extends ViewDataBinding {

    /**
     * Each field is final and set once in the constructor, so it names the same view for the
     * binding's whole life.
     */
    public final TextView descriptionText;
    public final IndicatorDots indicatorDots;
    public final PinLockView pinLockView;
    public final TextView statusTv;
    public final Toolbar toolbarLayout;

    protected ActivityAppLockBinding(Object bindingComponent, View root, int localFieldCount,
                                     TextView descriptionText, IndicatorDots indicatorDots,
                                     PinLockView pinLockView, TextView statusTv, Toolbar toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.indicatorDots = indicatorDots;
        this.pinLockView = pinLockView;
        this.statusTv = statusTv;
        this.toolbarLayout = toolbarLayout;
    }
}
