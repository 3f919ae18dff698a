package databinding;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Binds a work of the writer's novel list shown as a grid cover
 * (recyclerview_item_my_novel_list_grid_view); it has the views and bindings of the row form.
 */
public class RecyclerviewItemMyNovelListGridViewBindingImpl extends RecyclerviewItemMyNovelListBindingImpl {

    public RecyclerviewItemMyNovelListGridViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                          View root) {
        super(bindingComponent, root);
    }
}
