package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

/**
 * The binding DataBinderMapperImpl builds for fragment_create_novel. The content layout is not one
 * the mapper knows, so its binding is built here over the included view. The presenter and view
 * model are held for the fragment; setting either marks the binding for a rebind.
 */
public class MelriDorFragmentBinding2 extends FragmentMelriDorBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
    }

    private final FrameLayout mboundView0;

    /** Bit 0 presenter, bit 1 view model, bit 2 a full rebind. */
    private long dirtyFlags = -1L;

    public MelriDorFragmentBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private MelriDorFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, 0, new MelriDorContentBinding(bindingComponent, (View) bindings[1]));
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.content);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return content.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            setPresenter(variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(@Nullable Object presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.presenter);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The view model the text fields were last tied to. */
    @Nullable
    private com.dorvoza.readawrite.ui.melridor.MelriDorViewModel boundTextModel;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Two-way text: the name and description fields show and update the view model's fields.
        if (mViewModel instanceof com.dorvoza.readawrite.ui.melridor.MelriDorViewModel && mViewModel != boundTextModel) {
            boundTextModel = (com.dorvoza.readawrite.ui.melridor.MelriDorViewModel) mViewModel;
            bindText(content.novelNameEditText, boundTextModel.getNovelName());
            bindText(content.descriptionText, boundTextModel.getNovelDescription());
        }
        executeBindingsOn(content);
    }

    private static void bindText(@Nullable android.widget.TextView view,
                                 androidx.databinding.ObservableField<String> field) {
        if (view == null) {
            return;
        }
        String value = field.get();
        if (value != null && !value.contentEquals(view.getText())) {
            view.setText(value);
        }
        view.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                field.set(s.toString());
            }
        });
    }
}
