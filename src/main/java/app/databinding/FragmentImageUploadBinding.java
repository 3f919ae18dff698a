/*
 * Connects the upload card's views to eleven observable values of the view model, and its taps to
 * the presenter. mapBindings collects the root and ten views by the id table; the constructor
 * stores them and schedules a full rebind. Setting either variable, invalidating, or a change in
 * any observed value sets the single dirty flag and asks for a rebind. executeBindings then
 * re-reads every value and rewrites every view and listener. It registers the current observables
 * first, so their later changes come back through onFieldChange.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.imageupload.ImageUploadPresenterContract;
import app.imageupload.ImageUploadViewModel;

/**
 * The binding of fragment_image_upload: the card's title, icon and hint, the picked picture, the
 * pending notice, the submit and retry buttons with their visibility, and the loading and error
 * views. Taps go to the presenter: the card and retry ask for a picture, submit uploads it, cancel
 * goes back.
 */
public class FragmentImageUploadBinding extends ViewDataBinding {

    /**
     * Slot numbers 1 to 10 in the array that mapBindings fills; slot 0 is the root, so the array
     * holds 11 entries.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uploadTitle, 1);
        sViewsWithIds.put(R.id.uploadIcon, 2);
        sViewsWithIds.put(R.id.uploadHint, 3);
        sViewsWithIds.put(R.id.uploadPreview, 4);
        sViewsWithIds.put(R.id.pendingText, 5);
        sViewsWithIds.put(R.id.submitButton, 6);
        sViewsWithIds.put(R.id.retryButton, 7);
        sViewsWithIds.put(R.id.cancelButton, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.errorText, 10);
    }

    public final TextView uploadTitle;
    public final ImageView uploadIcon;
    public final TextView uploadHint;
    public final ImageView uploadPreview;
    public final TextView pendingText;
    public final Button submitButton;
    public final Button retryButton;
    public final Button cancelButton;
    public final ProgressBar progressBar;
    public final TextView errorText;

    @Nullable
    protected ImageUploadViewModel mViewModel;
    @Nullable
    protected ImageUploadPresenterContract mPresenter;

    /** Any set bit asks for a full rebind. */
    private long dirtyFlags = -1L;

    public FragmentImageUploadBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentImageUploadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 local fields, one for each observable that executeBindings registers under ids 0 to
        // 10.
        super(bindingComponent, root, 11);
        this.uploadTitle = (TextView) bindings[1];
        this.uploadIcon = (ImageView) bindings[2];
        this.uploadHint = (TextView) bindings[3];
        this.uploadPreview = (ImageView) bindings[4];
        this.pendingText = (TextView) bindings[5];
        this.submitButton = (Button) bindings[6];
        this.retryButton = (Button) bindings[7];
        this.cancelButton = (Button) bindings[8];
        this.progressBar = (ProgressBar) bindings[9];
        this.errorText = (TextView) bindings[10];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ImageUploadViewModel viewModel) {
        this.mViewModel = viewModel;
        // markDirty sets the flag and requests the rebind before the property change is announced.
        markDirty();
        notifyPropertyChanged(BR.viewModel);
    }

    @Nullable
    public ImageUploadViewModel getViewModel() {
        return mViewModel;
    }

    public void setPresenter(@Nullable ImageUploadPresenterContract presenter) {
        this.mPresenter = presenter;
        markDirty();
        notifyPropertyChanged(BR.presenter);
    }

    @Nullable
    public ImageUploadPresenterContract getPresenter() {
        return mPresenter;
    }

    private void markDirty() {
        synchronized (this) {
            // One flag is enough because executeBindings never checks which input changed; it
            // always redraws every view.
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
            setViewModel((ImageUploadViewModel) variable);
            return true;
        }
        if (BR.presenter == variableId) {
            setPresenter((ImageUploadPresenterContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any registered observable that changes marks the whole binding dirty, and returning true
        // tells the base class that a rebind is needed.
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
        // Both variables are read into locals, so the listeners below capture the objects current
        // at this rebind and not later assignments.
        final ImageUploadViewModel viewModel = mViewModel;
        final ImageUploadPresenterContract presenter = mPresenter;
        // A null view model leaves every observable null, which clears the texts, hides the
        // optional views and removes the listeners below.
        ObservableField<String> title = viewModel == null ? null : viewModel.getTitle();
        ObservableField<Drawable> icon = viewModel == null ? null : viewModel.getIcon();
        ObservableField<String> hint = viewModel == null ? null : viewModel.getHintText();
        ObservableField<String> imageUrl = viewModel == null ? null : viewModel.getImageUrl();
        ObservableField<String> pending = viewModel == null ? null : viewModel.getPendingText();
        ObservableField<String> message = viewModel == null ? null : viewModel.getMessage();
        ObservableBoolean showSubmit = viewModel == null ? null : viewModel.getShowSubmit();
        ObservableBoolean showRetry = viewModel == null ? null : viewModel.getShowRetry();
        ObservableBoolean showContent = viewModel == null ? null : viewModel.getShowContent();
        ObservableBoolean showError = viewModel == null ? null : viewModel.getShowError();
        ObservableField<Drawable> pendingIcon = viewModel == null ? null : viewModel.getPendingIcon();
        // Registering the current objects, or null, replaces the previous model's observables, so
        // only this model's changes reach onFieldChange.
        updateRegistration(0, title);
        updateRegistration(1, icon);
        updateRegistration(2, hint);
        updateRegistration(3, imageUrl);
        updateRegistration(4, pending);
        updateRegistration(5, message);
        updateRegistration(6, showSubmit);
        updateRegistration(7, showRetry);
        updateRegistration(8, showContent);
        updateRegistration(9, showError);
        updateRegistration(10, pendingIcon);

        uploadTitle.setText(title == null ? null : title.get());
        // The pending icon is used only when it is set and the pending text is non-empty. For
        // example, pending text "" with a pending icon falls back to the normal icon.
        uploadIcon.setImageDrawable(pendingIcon != null && pendingIcon.get() != null && pending != null
                && pending.get() != null && !pending.get().isEmpty() ? pendingIcon.get() : icon == null ? null : icon.get());
        uploadHint.setText(hint == null ? null : hint.get());
        String url = imageUrl == null ? null : imageUrl.get();
        // An empty or absent URL hides the preview and drops its old image. Otherwise the string
        // is parsed as a URI and shown directly.
        if (url == null || url.isEmpty()) {
            uploadPreview.setImageDrawable(null);
            uploadPreview.setVisibility(View.GONE);
        } else {
            uploadPreview.setImageURI(Uri.parse(url));
            uploadPreview.setVisibility(View.VISIBLE);
        }
        String pendingValue = pending == null ? null : pending.get();
        pendingText.setText(pendingValue);
        // Empty pending text hides the notice, the same as null text.
        pendingText.setVisibility(pendingValue == null || pendingValue.isEmpty() ? View.GONE : View.VISIBLE);
        // The submit button's label comes from the message field.
        submitButton.setText(message == null ? null : message.get());
        submitButton.setVisibility(showSubmit != null && showSubmit.get() ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(showRetry != null && showRetry.get() ? View.VISIBLE : View.GONE);
        // The progress bar's visibility follows showContent.
        progressBar.setVisibility(showContent != null && showContent.get() ? View.VISIBLE : View.GONE);
        errorText.setVisibility(showError != null && showError.get() ? View.VISIBLE : View.GONE);

        // The card icon and the retry button make the same presenter call, requestUserInfo.
        uploadIcon.setOnClickListener(presenter == null ? null : v -> presenter.requestUserInfo());
        retryButton.setOnClickListener(presenter == null ? null : v -> presenter.requestUserInfo());
        cancelButton.setOnClickListener(presenter == null ? null : v -> presenter.onCancel());
        // Submit and the error text need both the presenter and the view model, because their
        // calls take the model; if either is null, the listener is cleared.
        submitButton.setOnClickListener(presenter == null || viewModel == null ? null : v -> presenter.submit(viewModel));
        errorText.setOnClickListener(presenter == null || viewModel == null ? null : v -> presenter.initViewModel(viewModel));
    }
}
