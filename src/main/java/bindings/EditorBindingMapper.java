/*
 * Maps the editor's four layouts to their binding classes for DataBindingUtil. getDataBinder
 * builds a binding only when the requested layout id and the root's tag both agree. getLayoutId
 * goes the other way, from a tag to its layout id. Anything this mapper does not know gives null
 * or 0.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import databinding.ProgressDialogBinding;
import databinding.SaveDraftFailureDialogBinding;
import databinding.SaveDraftSuccessDialogBinding;

/**
 * Binds the chapter editor's layouts that the app's generated layout table does not list: the web
 * editor screen and the save-draft dialogs. The app mapper names it among its dependencies, so
 * DataBindingUtil asks it after the table.
 */
public class EditorBindingMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The tag is read from the root view. A mismatched tag falls through to null even when the
        // layout id matches.
        Object tag = view.getTag();
        if (layoutId == R.layout.ck_editor_fragment && "layout/ck_editor_fragment_0".equals(tag)) {
            return new CkEditorFragmentBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.progress_dialog && "layout/progress_dialog_0".equals(tag)) {
            return new ProgressDialogBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.save_draft_success_dialog && "layout/save_draft_success_dialog_0".equals(tag)) {
            return new SaveDraftSuccessDialogBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.save_draft_failure_dialog && "layout/save_draft_failure_dialog_0".equals(tag)) {
            return new SaveDraftFailureDialogBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout is known here, both for a null tag and for a tag not listed below.
        if (tag == null) return 0;
        switch (tag) {
            case "layout/ck_editor_fragment_0":
                return R.layout.ck_editor_fragment;
            case "layout/progress_dialog_0":
                return R.layout.progress_dialog;
            case "layout/save_draft_success_dialog_0":
                return R.layout.save_draft_success_dialog;
            case "layout/save_draft_failure_dialog_0":
                return R.layout.save_draft_failure_dialog;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // This mapper names no BR ids.
        return null;
    }
}
