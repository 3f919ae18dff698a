/*
 * Runs the publisher page editor's two-way link with EditPublisherPageViewModel. Typing flows out
 * through FieldWatcher into the name or page id LiveData, and taps on the avatar, intro, close and
 * save views call the model's handlers; all of these read mViewModel at the moment they fire.
 * executeBindings flows data in. It registers the avatar, banner and saving LiveData as local
 * fields 0 to 2 and copies the text inputs back into the fields only when the model itself was
 * set. On every pass it shows the picked pictures and disables save while saving.
 */
package databinding;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.dorvoza.readawrite.R;

import app.nameinput.EditPublisherPageViewModel;

/**
 * Binds dialog_edit_publisher_page, the publisher page editor: the name and page id fields write
 * what is typed into the view model's nameInput and pageIdInput; the picked pictures show in the
 * banner and avatar; the buttons call the view model. Local fields: 0 avatarImage, 1 bannerImage,
 * 2 isSaving.
 */
public class DialogEditPublisherPageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.publisherEditBanner, 1);
        sViewsWithIds.put(R.id.publisherEditAvatar, 2);
        sViewsWithIds.put(R.id.publisherEditName, 3);
        sViewsWithIds.put(R.id.publisherEditPageId, 4);
        sViewsWithIds.put(R.id.publisherEditIntro, 5);
        sViewsWithIds.put(R.id.publisherEditClose, 6);
        sViewsWithIds.put(R.id.publisherEditSave, 7);
    }

    public final LinearLayout container;
    public final ImageView bannerView;
    public final ImageView avatarView;
    public final EditText nameInput;
    public final EditText idInput;
    public final TextView introButton;
    public final Button closeButton;
    public final Button saveButton;

    private EditPublisherPageViewModel mViewModel;
    /**
     * Bits 0x1, 0x2 and 0x4 stand for local fields 0 to 2, and 0x8 for a new view model;
     * invalidateAll sets all four as 0xf.
     */
    private long dirtyFlags;

    public DialogEditPublisherPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogEditPublisherPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.container = (LinearLayout) bindings[0];
        this.bannerView = (ImageView) bindings[1];
        this.avatarView = (ImageView) bindings[2];
        this.nameInput = (EditText) bindings[3];
        this.idInput = (EditText) bindings[4];
        this.introButton = (TextView) bindings[5];
        this.closeButton = (Button) bindings[6];
        this.saveButton = (Button) bindings[7];
        this.container.setTag(null);
        // One watcher per field: true routes to nameInput, false to pageIdInput.
        nameInput.addTextChangedListener(new FieldWatcher(true));
        idInput.addTextChangedListener(new FieldWatcher(false));
        avatarView.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onAvatarClick(); });
        introButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onIntroClick(); });
        closeButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onCloseClick(); });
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
            MutableLiveData<String> target = isName ? mViewModel.getNameInput() : mViewModel.getPageIdInput();
            String text = s.toString();
            // Writing only on a real difference means text the model pushed into the field is not
            // written back as a fresh change.
            if (!text.equals(target.getValue())) {
                target.setValue(text);
            }
        }
    }

    public EditPublisherPageViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(EditPublisherPageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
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
            dirtyFlags = 0xfL;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Matched by type alone; the variable id is not checked.
        if (variable instanceof EditPublisherPageViewModel) {
            setViewModel((EditPublisherPageViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 2) return false;
        synchronized (this) {
            // For example, a change to saving, field 2, sets 1L << 2, which is 0x4.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        EditPublisherPageViewModel viewModel = mViewModel;
        // With no model, the flags are still cleared but nothing is drawn or registered.
        if (viewModel == null) return;
        updateLiveDataRegistration(0, viewModel.getAvatarImage());
        updateLiveDataRegistration(1, viewModel.getBannerImage());
        updateLiveDataRegistration(2, viewModel.isSaving());
        // Text is pushed into the fields only for a new model or a full rebind. A pass caused by a
        // picture or saving change therefore leaves what the user is typing alone.
        if ((flags & 0x8L) != 0) {
            setIfChanged(nameInput, viewModel.getNameInput().getValue());
            setIfChanged(idInput, viewModel.getPageIdInput().getValue());
        }
        Uri avatar = viewModel.getAvatarImage().getValue();
        // A null picture keeps whatever image is already shown.
        if (avatar != null) avatarView.setImageURI(avatar);
        Uri banner = viewModel.getBannerImage().getValue();
        if (banner != null) bannerView.setImageURI(banner);
        // safeUnbox turns a null saving value into false, so save stays enabled until saving
        // becomes true.
        saveButton.setEnabled(!safeUnbox(viewModel.isSaving().getValue()));
    }

    private static void setIfChanged(EditText field, String text) {
        String value = text == null ? "" : text;
        // Skipping equal text keeps setText from firing the watchers again and from resetting the
        // cursor.
        if (!value.contentEquals(field.getText())) {
            field.setText(value);
        }
    }
}
