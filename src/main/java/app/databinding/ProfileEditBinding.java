/*
 * Keeps the profile editor's views and a ProfileViewModel in step in both directions. The
 * constructor takes six views by id, attaches text watchers and click listeners, then calls
 * invalidateAll so the first pass binds. Typing flows from a FieldWatcher into the view model's
 * observable fields. A change to any of the five observed fields reaches onFieldChange, which sets
 * its dirty bit and schedules executeBindings. That method rereads every field and writes it back
 * to the views. Nothing is shown until setViewModel is called, because executeBindings stops while
 * no view model is set.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableField;

import com.dorvoza.readawrite.R;
import com.google.android.material.textfield.TextInputLayout;

import app.event.ResourceUtils;
import app.profile.edit.ProfileViewModel;

/**
 * Binds profile_edit, the profile editor: the name and email fields write what is typed into the
 * view model's displayName and email and show its values; the name field shows nameError, the
 * email field an error while emailError is set; the picture and save button call the view
 * model. Local fields: 0 displayName, 1 email, 2 nameError, 3 emailError, 4 isSaving.
 */
public class ProfileEditBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // mapBindings puts each id's view at the index given here, and the constructor reads the
        // same indices back, so the numbers 1 to 6 must agree in both places.
        sViewsWithIds.put(R.id.profileEditAvatar, 1);
        sViewsWithIds.put(R.id.profileEditNameInput, 2);
        sViewsWithIds.put(R.id.profileEditEmailInput, 3);
        sViewsWithIds.put(R.id.profileEditName, 4);
        sViewsWithIds.put(R.id.profileEditEmail, 5);
        sViewsWithIds.put(R.id.profileEditSave, 6);
    }

    /**
     * This is bit 5, just above the bits 0 to 4 of the observed fields, so 0x3f in invalidateAll
     * marks the view model and all five fields dirty.
     */
    private static final long VIEW_MODEL_DIRTY = 0x20L;

    public final ImageView avatarImage;
    public final TextInputLayout nameInput;
    public final TextInputLayout emailInput;
    public final Button saveButton;
    private final EditText nameText;
    private final EditText emailText;

    private ProfileViewModel mViewModel;
    private long dirtyFlags;

    public ProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at index 0 and the six id-mapped views; there are no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, matching the registration ids 0 to 4 used in executeBindings and the
        // range onFieldChange accepts.
        super(bindingComponent, root, 5);
        ((ScrollView) bindings[0]).setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.nameInput = (TextInputLayout) bindings[2];
        this.emailInput = (TextInputLayout) bindings[3];
        this.nameText = (EditText) bindings[4];
        this.emailText = (EditText) bindings[5];
        this.saveButton = (Button) bindings[6];
        nameText.addTextChangedListener(new FieldWatcher(true));
        emailText.addTextChangedListener(new FieldWatcher(false));
        // Both listeners read mViewModel when clicked, so they follow a later setViewModel and do
        // nothing while it is null.
        avatarImage.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onAvatarClick(); });
        saveButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onSaveClick(); });
        setRootTag(root);
        invalidateAll();
    }

    /** Writes a field's text into the view model's matching LiveData. */
    private final class FieldWatcher implements TextWatcher {
        private final boolean isName;

        FieldWatcher(boolean isName) {
            this.isName = isName;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mViewModel == null) return;
            ObservableField<String> target = isName ? mViewModel.getDisplayName() : mViewModel.getEmail();
            String text = s.toString();
            // Writing only a differing value keeps the binding from being told about its own echo,
            // which would schedule another executeBindings for text the field already holds.
            if (!text.equals(target.get())) {
                target.set(text);
            }
        }
    }

    public ProfileViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(ProfileViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= VIEW_MODEL_DIRTY;
        }
        requestRebind();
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
            dirtyFlags = 0x3fL;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof ProfileViewModel) {
            setViewModel((ProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids outside 0 to 4 are not this binding's registrations and are refused. An accepted id
        // marks its own bit: for example, a change on emailError (id 3) sets 0x8.
        if (localFieldId < 0 || localFieldId > 4) return false;
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared up front and never tested, so each pass rebinds every view
            // from the current view model.
            dirtyFlags = 0;
        }
        ProfileViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        // Registering again on each pass moves the observers onto whatever objects the getters now
        // return, so a replaced field is watched instead of the old one.
        updateRegistration(0, viewModel.getDisplayName());
        updateRegistration(1, viewModel.getEmail());
        updateRegistration(2, viewModel.getNameError());
        updateRegistration(3, viewModel.getEmailError());
        updateRegistration(4, viewModel.isSaving());
        // setIfChanged breaks a loop: setText would fire the FieldWatcher, which writes back into
        // the view model, which would bring another rebind.
        setIfChanged(nameText, viewModel.getDisplayName().get());
        setIfChanged(emailText, viewModel.getEmail().get());
        nameInput.setError(viewModel.getNameError().get());
        // emailError's get() is read as a flag. When it is true the field shows the
        // profile_edit_email_invalid string; otherwise null clears the error.
        emailInput.setError(viewModel.getEmailError().get()
                ? ResourceUtils.getString(R.string.profile_edit_email_invalid) : null);
        // The save button stays disabled while isSaving's get() returns true.
        saveButton.setEnabled(!viewModel.isSaving().get());
    }

    private static void setIfChanged(EditText field, String text) {
        // Null shows as an empty field. Comparing contents first also keeps the cursor and
        // selection when the text is unchanged.
        String value = text == null ? "" : text;
        if (!value.contentEquals(field.getText())) {
            field.setText(value);
        }
    }
}
