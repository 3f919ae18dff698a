/*
 * Abstract binding for the donated-items dialog that keeps the title text and recycler view a
 * concrete subclass passes in, and holds the dialog's view model in mData. The subclass implements
 * setData, and getData returns whatever that setter last stored in mData.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import donated.DonatedItemsViewModel;

/**
 * Base of the dialog_donated_items binding: a title and the grid of gifts an article received.
 */
public abstract class DonatedItemsDialogBinding extends ViewDataBinding {

    @NonNull public final TextView titleText;
    @NonNull public final RecyclerView recyclerView;

    /**
     * Stays null until the subclass's setData stores a value; getData reads it as is.
     */
    @Nullable protected DonatedItemsViewModel mData;

    protected DonatedItemsDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                        TextView titleText, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    public abstract void setData(@Nullable DonatedItemsViewModel data);

    @Nullable
    public DonatedItemsViewModel getData() {
        return mData;
    }
}
