package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding the mapper builds for fragment_base_tab_layout_with_title: the tabbed page with a
 * title bar that BaseTabFragment inflates, the same views as TabFragmentBinding.
 */
public class BaseTabLayoutWithTitleFragmentBinding extends TabFragmentBinding {

    public BaseTabLayoutWithTitleFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
