/*
 * Binds the new-chapter form both ways. executeBindings copies six observable values of the form
 * into the views, and two text watchers copy typed text back into the title and subtitle values.
 * The six values are registered as local fields 0 to 5. A change in any of them, or a new form or
 * presenter, sets the one dirty bit, and the next pass redraws every view and replaces every click
 * handler. Comparing before writing, on both sides, keeps the text copy from looping.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import java.io.File;

import app.melridor.MelriDorChapterPresenter;
import app.melridor.ViewModelFactory;

/**
 * The binding of fragment_create_novel_chapter, the new-chapter form: the title and subtitle
 * fields (typed text goes back into the form), the cover picture, and the edit-cover, preview,
 * save-draft and publish buttons, which are off while a save runs. Taps go to the presenter.
 */
public class MelriDorChapterBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the bindings array is the root, so the eight views take slots 1 to 8, and
        // mapBindings is given 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chapterTitleInput, 1);
        sViewsWithIds.put(R.id.chapterSubtitleInput, 2);
        sViewsWithIds.put(R.id.chapterCoverImage, 3);
        sViewsWithIds.put(R.id.chapterEditCoverButton, 4);
        sViewsWithIds.put(R.id.chapterPreviewButton, 5);
        sViewsWithIds.put(R.id.chapterSaveDraftButton, 6);
        sViewsWithIds.put(R.id.chapterPublishButton, 7);
        sViewsWithIds.put(R.id.chapterProgressBar, 8);
    }

    public final EditText chapterTitleInput;
    public final EditText chapterSubtitleInput;
    public final ImageView chapterCoverImage;
    public final Button chapterEditCoverButton;
    public final Button chapterPreviewButton;
    public final Button chapterSaveDraftButton;
    public final Button chapterPublishButton;
    public final ProgressBar chapterProgressBar;

    @Nullable
    protected ViewModelFactory mViewModel;
    @Nullable
    protected MelriDorChapterPresenter mPresenter;

    /** Any set bit asks for a full rebind. */
    private long dirtyFlags = -1L;

    public MelriDorChapterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private MelriDorChapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, for the six observables executeBindings registers in slots 0 to 5.
        super(bindingComponent, root, 6);
        this.chapterTitleInput = (EditText) bindings[1];
        this.chapterSubtitleInput = (EditText) bindings[2];
        this.chapterCoverImage = (ImageView) bindings[3];
        this.chapterEditCoverButton = (Button) bindings[4];
        this.chapterPreviewButton = (Button) bindings[5];
        this.chapterSaveDraftButton = (Button) bindings[6];
        this.chapterPublishButton = (Button) bindings[7];
        this.chapterProgressBar = (ProgressBar) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Typed text goes straight into the form bound at the time.
        chapterTitleInput.addTextChangedListener(new FieldWatcher(true));
        chapterSubtitleInput.addTextChangedListener(new FieldWatcher(false));
        // The watchers exist before any pass, so text written by executeBindings also reaches
        // them. FieldWatcher then finds it equal to the stored value, except that a null value is
        // turned into "" once.
        invalidateAll();
    }

    public void setViewModel(@Nullable ViewModelFactory viewModel) {
        this.mViewModel = viewModel;
        markDirty();
        notifyPropertyChanged(BR.viewModel);
    }

    @Nullable
    public ViewModelFactory getViewModel() {
        return mViewModel;
    }

    public void setPresenter(@Nullable MelriDorChapterPresenter presenter) {
        this.mPresenter = presenter;
        markDirty();
        notifyPropertyChanged(BR.presenter);
    }

    @Nullable
    public MelriDorChapterPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Shared by both setters and invalidateAll: with only one bit, every cause leads to the same
     * full pass.
     */
    private void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ViewModelFactory) variable);
            return true;
        }
        if (BR.presenter == variableId) {
            setPresenter((MelriDorChapterPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field id is not checked: a change in any registered field sets the one bit and
        // redraws the whole form.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        final ViewModelFactory viewModel = mViewModel;
        final MelriDorChapterPresenter presenter = mPresenter;
        ObservableField<String> title = viewModel == null ? null : viewModel.getChapterTitle();
        ObservableField<String> subtitle = viewModel == null ? null : viewModel.getChapterSubtitle();
        ObservableField<File> cover = viewModel == null ? null : viewModel.getCoverImage();
        ObservableBoolean canUploadCover = viewModel == null ? null : viewModel.getCanUploadCover();
        ObservableBoolean isSaving = viewModel == null ? null : viewModel.isSaving();
        // With a null form each slot gets null, so the previous form's fields stop triggering
        // redraws.
        updateRegistration(0, title);
        updateRegistration(1, subtitle);
        updateRegistration(2, cover);
        updateRegistration(3, canUploadCover);
        updateRegistration(4, isSaving);
        updateRegistration(5, viewModel == null ? null : viewModel.getShowSubtitle());

        // Worked case: typing "A" makes FieldWatcher set the title to "A", which marks the binding
        // dirty. In the next pass shown and wanted are both "A", so setText is skipped and the
        // cursor stays put.
        setTextIfChanged(chapterTitleInput, title == null ? null : title.get());
        setTextIfChanged(chapterSubtitleInput, subtitle == null ? null : subtitle.get());
        // The subtitle shows only when a form is bound and its showSubtitle flag is true; the flag
        // is read from the form again rather than from the slot 5 value.
        chapterSubtitleInput.setVisibility(viewModel != null && viewModel.getShowSubtitle().get() ? View.VISIBLE : View.GONE);

        File coverFile = cover == null ? null : cover.get();
        // A null file clears the picture; otherwise the picture is loaded from a file Uri built
        // from it.
        if (coverFile == null) {
            chapterCoverImage.setImageDrawable(null);
        } else {
            chapterCoverImage.setImageURI(android.net.Uri.fromFile(coverFile));
        }
        // The cover picture and the edit-cover button appear and hide together with
        // canUploadCover; with no form both are hidden.
        boolean showCover = canUploadCover != null && canUploadCover.get();
        chapterCoverImage.setVisibility(showCover ? View.VISIBLE : View.GONE);
        chapterEditCoverButton.setVisibility(showCover ? View.VISIBLE : View.GONE);

        // While saving, the progress bar shows and only save-draft and publish are disabled;
        // preview and edit-cover stay usable.
        boolean saving = isSaving != null && isSaving.get();
        chapterProgressBar.setVisibility(saving ? View.VISIBLE : View.GONE);
        chapterSaveDraftButton.setEnabled(!saving);
        chapterPublishButton.setEnabled(!saving);

        // Handlers are rebuilt each pass around that pass's presenter; a null presenter removes
        // all four.
        chapterEditCoverButton.setOnClickListener(presenter == null ? null : v -> presenter.onEdit());
        chapterPreviewButton.setOnClickListener(presenter == null ? null : v -> presenter.onPreview());
        chapterSaveDraftButton.setOnClickListener(presenter == null ? null : v -> presenter.onSaveDraft());
        chapterPublishButton.setOnClickListener(presenter == null ? null : v -> presenter.onPublish());
    }

    /**
     * Null counts as empty on both sides, so a null value with an empty field makes no call.
     * Writing only on a difference keeps the watchers from firing and the cursor from jumping when
     * the value is equal.
     */
    private static void setTextIfChanged(EditText field, @Nullable String value) {
        String shown = field.getText() == null ? "" : field.getText().toString();
        String wanted = value == null ? "" : value;
        if (!shown.equals(wanted)) {
            field.setText(wanted);
        }
    }

    /** Copies what the writer types into the title or subtitle of the bound form. */
    private final class FieldWatcher implements TextWatcher {
        private final boolean isTitle;

        FieldWatcher(boolean isTitle) {
            this.isTitle = isTitle;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            ViewModelFactory viewModel = mViewModel;
            // With no form bound, the typed text is dropped.
            if (viewModel == null) return;
            String text = s == null ? "" : s.toString();
            ObservableField<String> field = isTitle ? viewModel.getChapterTitle() : viewModel.getChapterSubtitle();
            // Skipping an equal value avoids a needless change notice. A null stored value
            // compared with typed "" still counts as different and is replaced by "".
            if (!text.equals(field.get())) {
                field.set(text);
            }
        }
    }
}
