/*
 * Binds the novel creation form; the included content layout gets its own binding, which runs as a
 * child of this one. When a MelriDorViewModel is first set or replaced, executeBindings ties the
 * name and description fields both ways and then watches nine form observables. A change in any of
 * them sets the view model bit and asks for a rebind. Each rebind rewrites the form from the last
 * tied model, attaches the presenter's row taps when it is a MelriDorPresenter, and finally runs
 * the content binding. The cover and text fields skip writes that would not change what is shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.ChildCategory;
import com.dorvoza.readawrite.ui.melridor.MelriDorPresenter;
import com.dorvoza.readawrite.ui.melridor.MelriDorViewModel;
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel;

/**
 * The binding DataBinderMapperImpl builds for fragment_create_novel. The content layout is not one
 * the mapper knows, so its binding is built here over the included view. It shows the view model's
 * form values and sends the form's row taps to the presenter; setting either marks the binding
 * for a rebind, as does a change of a shown value.
 */
public class FragmentMelriDorBindingImpl extends FragmentMelriDorBinding {

    /**
     * The included content layout's root is slot 1; slot 0 is the FrameLayout root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
    }

    private final FrameLayout mboundView0;

    /** Bit 0 presenter, bit 1 view model, bit 2 a full rebind. */
    private long dirtyFlags = -1L;

    public FragmentMelriDorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentMelriDorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Zero local fields: form observables are watched through formChanged instead of
        // updateRegistration, so onFieldChange is never called for them.
        super(bindingComponent, root, 0, new MelriDorContentBinding(bindingComponent, (View) bindings[1]));
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers content as a child binding, so the base class treats it as part of this one.
        setContainedBinding(this.content);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits and also invalidates the content binding, so both redraw
            // on the next pass.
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
        // Pending work in the content binding counts as pending here, even when this binding's own
        // flags are clear.
        return content.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.presenter == variableId) {
            // Any object is accepted as the presenter; only a MelriDorPresenter gets row taps in
            // executeBindings.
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
        // Passes the owner on, so the content binding follows the same lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The view model the text fields were last tied to. */
    @Nullable
    private MelriDorViewModel boundTextModel;

    /** A change of a form value the fields below show rebinds them. */
    private final androidx.databinding.Observable.OnPropertyChangedCallback formChanged =
            new androidx.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                    synchronized (FragmentMelriDorBindingImpl.this) {
                        // Sets the view model bit from whichever thread changed the field;
                        // requestRebind schedules the pass.
                        dirtyFlags |= 2L;
                    }
                    requestRebind();
                }
            };

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared but not read, because every pass rewrites the whole form.
            dirtyFlags = 0;
        }
        // Two-way text: the name and description fields show and update the view model's fields.
        if (mViewModel instanceof MelriDorViewModel && mViewModel != boundTextModel) {
            // Detaches the callback from the old model's fields first, so their changes stop
            // triggering rebinds of this screen.
            if (boundTextModel != null) {
                for (androidx.databinding.Observable field : formFields(boundTextModel)) {
                    field.removeOnPropertyChangedCallback(formChanged);
                }
            }
            boundTextModel = (MelriDorViewModel) mViewModel;
            // Ties the text fields before adding the callback. Typed text then flows into the
            // model and comes back through formChanged as a rebind.
            bindText(content.novelNameEditText, boundTextModel.getNovelName());
            bindText(content.descriptionText, boundTextModel.getNovelDescription());
            for (androidx.databinding.Observable field : formFields(boundTextModel)) {
                field.addOnPropertyChangedCallback(formChanged);
            }
        }
        if (boundTextModel != null) {
            bindForm(boundTextModel);
        }
        // The listeners are set on every pass while the presenter is a MelriDorPresenter;
        // otherwise the earlier ones stay in place.
        if (mPresenter instanceof MelriDorPresenter) {
            MelriDorPresenter presenter = (MelriDorPresenter) mPresenter;
            content.coverImage.setOnClickListener(v -> presenter.onClickCoverImage());
            content.ratingText.setOnClickListener(v -> presenter.onClickContentRating());
            content.tagsText.setOnClickListener(v -> presenter.onClickTags());
            content.fanTagsText.setOnClickListener(v -> presenter.onClickFanTags());
        }
        // The content binding runs last, after this pass has written into its views.
        executeBindingsOn(content);
    }

    /**
     * Must list every field that bindForm reads; a change to a field not listed here would not
     * redraw the form.
     */
    private static androidx.databinding.Observable[] formFields(MelriDorViewModel model) {
        return new androidx.databinding.Observable[]{
                model.getNovelName(), model.getNovelDescription(),
                model.getCategory(), model.getCoverImageUrl(),
                model.getPublisherName(), model.getContentRatingTitle(),
                model.getTags(), model.getFanTags(), model.getUseNewCategoryLayout()};
    }

    /**
     * The form's values: name and description (when filled from elsewhere), the chosen category on
     * the category rows and buttons, the cover, pen name, age rating and tags.
     */
    private void bindForm(MelriDorViewModel model) {
        // Name and description go through setIfChanged, so an edit echoed back from the model does
        // not reset the field.
        setIfChanged(content.novelNameEditText, model.getNovelName().get());
        setIfChanged(content.descriptionText, model.getNovelDescription().get());
        ChildCategory category = model.getCategory().get();
        String categoryName = category == null ? null : category.getCategoryName2();
        content.categoryLayout.categoryText.setText(categoryName);
        content.categoryStyleLayout.categoryText.setText(categoryName);
        // With no chosen category, both buttons show the select-category string and the two
        // category rows get null text.
        CharSequence buttonText = categoryName != null ? categoryName
                : getRoot().getContext().getString(R.string.create_novel_select_category);
        content.selectCategoryButton.setText(buttonText);
        content.editCategoryButton.setText(buttonText);
        boolean newLayout = model.getUseNewCategoryLayout().get();
        // Exactly one of the two category layouts is visible, chosen by the flag.
        content.categoryLayout.getRoot().setVisibility(newLayout ? View.GONE : View.VISIBLE);
        content.categoryStyleLayout.getRoot().setVisibility(newLayout ? View.VISIBLE : View.GONE);
        bindCover(content.coverImage, model.getCoverImageUrl().get());
        content.penNameText.setText(model.getPublisherName().get());
        content.ratingText.setText(model.getContentRatingTitle().get());
        content.tagsText.setText(tagNames(model.getTags().get()));
        content.fanTagsText.setText(tagNames(model.getFanTags().get()));
    }

    /** The cover: a picture of the device (picked and cropped) is shown at once, another is loaded. */
    private String boundCover;

    private void bindCover(android.widget.ImageView view, @Nullable String url) {
        // The same URL as last time, null included, does nothing. Because boundCover starts null,
        // a first call with null leaves the view as it is.
        if (url == null ? boundCover == null : url.equals(boundCover)) {
            return;
        }
        boundCover = url;
        android.net.Uri uri = url == null ? null : android.net.Uri.parse(url);
        // Local file and content URIs are decoded here in a single read. A failed open or a
        // refused permission clears the image.
        if (uri != null && ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme()))) {
            try (java.io.InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                view.setImageBitmap(android.graphics.BitmapFactory.decodeStream(in));
            } catch (java.io.IOException | SecurityException e) {
                view.setImageDrawable(null);
            }
        } else if (url != null) {
            // Any other non-null string, such as an http URL, goes to loadCover.
            app.binding.BindingAdapters.loadCover(view, url);
        } else {
            view.setImageDrawable(null);
        }
    }

    /**
     * Joins the names of TagViewModel entries with ", " and skips other items. For example, tags A
     * and B give "A, B", and a null list gives an empty string.
     */
    private static String tagNames(@Nullable java.util.List<? extends android.os.Parcelable> tags) {
        StringBuilder names = new StringBuilder();
        for (android.os.Parcelable tag : tags == null ? java.util.Collections.<android.os.Parcelable>emptyList() : tags) {
            if (tag instanceof TagViewModel) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(((TagViewModel) tag).getTagName());
            }
        }
        return names.toString();
    }

    private static void setIfChanged(android.widget.TextView view, @Nullable String value) {
        // A null value leaves the text alone. Equal text is not rewritten, which stops the loop of
        // setText, watcher, model, callback, rebind and setText again.
        if (value != null && !value.contentEquals(view.getText())) {
            view.setText(value);
        }
    }

    /** The text watcher each field was last given. */
    private static final java.util.Map<android.widget.TextView, android.text.TextWatcher> textWatchers =
            new java.util.WeakHashMap<>();

    private static void bindText(@Nullable android.widget.TextView view,
                                 androidx.databinding.ObservableField<String> field) {
        // A null view is skipped.
        if (view == null) {
            return;
        }
        setIfChanged(view, field.get());
        android.text.TextWatcher watcher = new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Every edit is written into the field. This fires formChanged, and the rebind
                // that follows finds equal text and writes nothing.
                field.set(s.toString());
            }
        };
        // One watcher is kept per view, and the map returns the previous watcher so it can be
        // detached. Without this, a view rebound to a new model would keep writing to the old one
        // as well.
        android.text.TextWatcher previous = textWatchers.put(view, watcher);
        if (previous != null) {
            view.removeTextChangedListener(previous);
        }
        view.addTextChangedListener(watcher);
    }
}
