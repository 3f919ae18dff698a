/*
 * Keeps the report dialog's views in step with a ReportViewModel through a bit set of pending
 * changes. Setting the view model, a full invalidation or a change in one of its eight observed
 * LiveData values sets a bit and asks for a rebind. executeBindings then takes and clears the bits
 * under the lock and refreshes only the views whose bits are set. Text flows both ways: LiveData
 * values are pushed into the five fields, and the TextWatchers added in the constructor push typed
 * text back. An equality check on each side keeps one change from echoing back and forth.
 */
package binding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.databinding.FragmentReportBinding;
import app.databinding.ToolbarTitleBinding;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.comment.ReportViewModel;

/**
 * Binds dialog_report to a ReportViewModel (variable 136). The five text fields are two-way: the
 * view model's text shows in the field and typing writes back. The error line shows while there
 * is an error, the progress while sending, and the send button calls submit().
 */
public class DialogReportBindingImpl extends FragmentReportBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have no binding expression are keyed by id to their slot in the bindings array;
     * mapBindings fills slots 3 to 11 from the layout, and the constructor then clears their tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reportToolbar, 1);
        sViewsWithIds.put(R.id.spinner, 2);
    }

    /**
     * Bit map: 0x1 name, 0x2 email, 0x4 phone, 0x8 copyright link, 0x10 description, 0x20 reason
     * title, 0x40 loading, 0x80 error, 0x100 view model, 0x200 full rebind.
     */
    private long dirtyFlags;

    public DialogReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are 12 slots: the root at 0, the toolbar and spinner at 1 and 2, and the nine
        // bound views at 3 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of observed local fields, matching the LiveData registrations 0 to 7 made
        // in executeBindings and the range that onFieldChange checks.
        super(bindingComponent, root, 8,
                new ToolbarTitleBinding(bindingComponent, (View) bindings[1]),
                (Spinner) bindings[2],
                (TextView) bindings[3],
                (EditText) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (EditText) bindings[8],
                (TextView) bindings[9],
                (Button) bindings[10],
                (ProgressBar) bindings[11]);
        ((View) bindings[0]).setTag(null);
        for (int i = 3; i <= 11; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.dirtyFlags = -1L;
        setRootTag(root);
        // The index given to each field is both its case in textOf and its bit in dirtyFlags, so
        // name is index 0 and bit 0x1, and description is index 4 and bit 0x10.
        watch(name, 0);
        watch(email, 1);
        watch(phoneNo, 2);
        watch(copyrightLink, 3);
        watch(description, 4);
        invalidateAll();
    }

    /** Typing in a field writes its text to the view model's matching LiveData. */
    private void watch(EditText field, int index) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The view model is read when the text changes, not when the watcher is added, so
                // typing before setViewModel, or while the view model is null, writes nothing.
                MutableLiveData<String> target = textOf(viewModel, index);
                String text = s.toString();
                // When executeBindings calls setText with the LiveData's own value, this check
                // finds the two equal and skips setValue, so the round trip stops there.
                if (target != null && !TextUtils.equals(text, target.getValue())) {
                    target.setValue(text);
                }
            }
        });
    }

    @Nullable
    private static MutableLiveData<String> textOf(@Nullable ReportViewModel viewModel, int index) {
        if (viewModel == null) {
            return null;
        }
        // Indexes 0 to 4 match the watched fields; 5, and any other index, gives the selected
        // title shown on the spinner trigger.
        switch (index) {
            case 0:
                return viewModel.getName();
            case 1:
                return viewModel.getEmail();
            case 2:
                return viewModel.getPhoneNo();
            case 3:
                return viewModel.getCopyrightLink();
            case 4:
                return viewModel.getDescription();
            default:
                return viewModel.getSelectedTitle();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the bits rather than ORing them. 0x200 alone makes every block of
            // executeBindings run, because each mask includes it.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 136) {
            setViewModel((ReportViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ReportViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only value changes (field id 0) of registrations 0 to 7 mark work. For example, a change
        // of the error LiveData, local field 7, sets 1 << 7 = 0x80.
        if (localFieldId >= 0 && localFieldId < 8 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then clearing under the lock means that changes arriving during the view
            // updates set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ReportViewModel viewModel = this.viewModel;
        EditText[] fields = {name, email, phoneNo, copyrightLink, description};
        for (int i = 0; i < fields.length; i++) {
            // A field refreshes on a full rebind (0x200), a new view model (0x100) or its own bit.
            // For phone, i = 2, the mask is 0x300 | 0x4 = 0x304.
            if ((dirtyFlags & (0x300L | (1L << i))) != 0L) {
                LiveData<String> text = textOf(viewModel, i);
                // Registering again each time moves the observer to the current view model's
                // LiveData, or drops it when textOf returns null.
                updateLiveDataRegistration(i, text);
                String value = text != null ? text.getValue() : null;
                // Skipping equal text avoids resetting the field's selection and avoids firing its
                // watcher for nothing.
                if (!TextUtils.equals(value, fields[i].getText())) {
                    fields[i].setText(value);
                }
            }
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            LiveData<String> title = textOf(viewModel, 5);
            updateLiveDataRegistration(5, title);
            spinnerTrigger.setText(title != null ? title.getValue() : null);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            LiveData<Boolean> loading = viewModel != null ? viewModel.getLoading() : null;
            updateLiveDataRegistration(6, loading);
            // A null LiveData or a null value counts as not loading, so the progress is hidden and
            // the button is enabled.
            boolean isLoading = loading != null && Boolean.TRUE.equals(loading.getValue());
            progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            sendButton.setEnabled(!isLoading);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            LiveData<String> error = viewModel != null ? viewModel.getErrorText() : null;
            updateLiveDataRegistration(7, error);
            String message = error != null ? error.getValue() : null;
            errorText.setText(message);
            // An empty string still shows the error line; only null hides it.
            errorText.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            // The lambda captures the local viewModel, so the listener keeps calling that view
            // model until a later pass with 0x100 or 0x200 set.
            sendButton.setOnClickListener(viewModel == null ? null : v -> viewModel.submit());
        }
    }
}
