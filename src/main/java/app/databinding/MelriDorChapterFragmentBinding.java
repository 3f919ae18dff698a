package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The binding the layout table names for fragment_create_novel_chapter; the screen uses it as a
 * {@link MelriDorChapterBinding}.
 */
public class MelriDorChapterFragmentBinding extends MelriDorChapterBinding {
    public MelriDorChapterFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
