package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import braberio.BrabeRioPresenter;
import viewmodel.ItemsSource;

/**
 * The views and variables of dialog_create_chat_novel_characters_select, the popup that gives a
 * message to another character: the list of characters, the rows it offers and the presenter the
 * rows report to. app.databinding.DialogCreateBrabeRioCharactersSelectBinding binds them.
 */
public abstract class DialogCharacterSelectBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    @Nullable
    protected BrabeRioPresenter mPresenter;
    @Nullable
    protected ItemsSource mItems;

    protected DialogCharacterSelectBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setPresenter(@Nullable BrabeRioPresenter presenter);

    public abstract void setItems(@Nullable ItemsSource items);

    @Nullable
    public BrabeRioPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public ItemsSource getItems() {
        return mItems;
    }
}
