package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list.ListItem;

/**
 * Base of the bindings of the reader's rows: each row binds one item, which a tap on the row
 * hands to the reader.
 */
public abstract class ReaderItemBinding extends ViewDataBinding {

    @Nullable
    protected ListItem mItem;

    protected ReaderItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable ListItem item);

    @Nullable
    public ListItem getItem() {
        return mItem;
    }
}
