/*
 * Builds the form's view references from the inflated layout and keeps the two nested category
 * bindings in step with it; it binds no values of its own. The public constructor has the
 * library's mapBindings walk the view tree into a 30-slot array. The private constructor casts
 * each slot to a final field and attaches the nested category layouts to this binding as child
 * bindings. Pending work, invalidation and execution are all passed down to those children, so
 * rebinding this binding is what refreshes them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.view.ExpandableTextView;

/**
 * Binds fragment_create_novel_content, the form inside fragment_create_novel: name, pen name,
 * category pickers (two included layouts), cover, age rating, tags and fan tags, description,
 * donation and seller link. The outer binding builds it over the included view and binds its values.
 */
public class MelriDorContentBinding extends ViewDataBinding {

    /**
     * Maps each tagged view's id to its slot in the array that mapBindings fills. Slot 0 is left
     * for the root, so the ids take slots 1 to 29, and the size passed to mapBindings is 30.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yourNameFeatureText, 1);
        sViewsWithIds.put(R.id.existingNovelSection, 2);
        sViewsWithIds.put(R.id.coverImage, 3);
        sViewsWithIds.put(R.id.novelNameBox, 4);
        sViewsWithIds.put(R.id.novelNameEditText, 5);
        sViewsWithIds.put(R.id.novelNameCounter, 6);
        sViewsWithIds.put(R.id.novelNameError, 7);
        sViewsWithIds.put(R.id.profanityWarningText, 8);
        sViewsWithIds.put(R.id.penNameBox, 9);
        sViewsWithIds.put(R.id.penNameText, 10);
        sViewsWithIds.put(R.id.penNameError, 11);
        sViewsWithIds.put(R.id.categoryLayout, 12);
        sViewsWithIds.put(R.id.categoryStyleLayout, 13);
        sViewsWithIds.put(R.id.selectCategoryButton, 14);
        sViewsWithIds.put(R.id.editCategoryButton, 15);
        sViewsWithIds.put(R.id.descriptionText, 16);
        sViewsWithIds.put(R.id.donateLabel, 17);
        sViewsWithIds.put(R.id.donateSwitch, 18);
        sViewsWithIds.put(R.id.enableDonateButton, 19);
        sViewsWithIds.put(R.id.sellerLinkAddButton, 20);
        sViewsWithIds.put(R.id.sellerLinkResultLayout, 21);
        sViewsWithIds.put(R.id.sellerLinkThumbnail, 22);
        sViewsWithIds.put(R.id.sellerLinkTitle, 23);
        sViewsWithIds.put(R.id.sellerLinkDescription, 24);
        sViewsWithIds.put(R.id.sellerLinkRemoveButton, 25);
        sViewsWithIds.put(R.id.loadingView, 26);
        sViewsWithIds.put(R.id.ratingText, 27);
        sViewsWithIds.put(R.id.tagsText, 28);
        sViewsWithIds.put(R.id.fanTagsText, 29);
    }

    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final ExpandableTextView yourNameFeatureText;
    @NonNull
    public final LinearLayout existingNovelSection;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final LinearLayout novelNameBox;
    @NonNull
    public final EditText novelNameEditText;
    @NonNull
    public final TextView novelNameCounter;
    @NonNull
    public final TextView novelNameError;
    @NonNull
    public final TextView profanityWarningText;
    @NonNull
    public final LinearLayout penNameBox;
    @NonNull
    public final TextView penNameText;
    @NonNull
    public final TextView penNameError;
    @NonNull
    public final LayoutMelriDorOldCategoryBinding categoryLayout;
    @NonNull
    public final LayoutMelriDorSelectCategoryBinding categoryStyleLayout;
    @NonNull
    public final TextView selectCategoryButton;
    @NonNull
    public final TextView editCategoryButton;
    @NonNull
    public final EditText descriptionText;
    @NonNull
    public final TextView donateLabel;
    @NonNull
    public final SwitchCompat donateSwitch;
    @NonNull
    public final TextView enableDonateButton;
    @NonNull
    public final TextView sellerLinkAddButton;
    @NonNull
    public final LinearLayout sellerLinkResultLayout;
    @NonNull
    public final ImageView sellerLinkThumbnail;
    @NonNull
    public final TextView sellerLinkTitle;
    @NonNull
    public final TextView sellerLinkDescription;
    @NonNull
    public final ImageView sellerLinkRemoveButton;
    @NonNull
    public final View loadingView;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView tagsText;
    @NonNull
    public final TextView fanTagsText;

    /**
     * All bits start set, so hasPendingBindings reports work from construction until the first
     * executeBindings. After that, invalidateAll and executeBindings keep it at 1 or 0.
     */
    private long dirtyFlags = -1L;

    public MelriDorContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings runs before the private constructor, which only receives the filled array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }

    private MelriDorContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // The 0 tells the base class that this binding watches no observable fields, which is why
        // onFieldChange never has a change to handle.
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout for that slot; a mismatch throws
        // ClassCastException during construction.
        this.containerLayout = (FrameLayout) bindings[0];
        this.yourNameFeatureText = (ExpandableTextView) bindings[1];
        this.existingNovelSection = (LinearLayout) bindings[2];
        this.coverImage = (ImageView) bindings[3];
        this.novelNameBox = (LinearLayout) bindings[4];
        this.novelNameEditText = (EditText) bindings[5];
        this.novelNameCounter = (TextView) bindings[6];
        this.novelNameError = (TextView) bindings[7];
        this.profanityWarningText = (TextView) bindings[8];
        this.penNameBox = (LinearLayout) bindings[9];
        this.penNameText = (TextView) bindings[10];
        this.penNameError = (TextView) bindings[11];
        // The two category layouts are data-binding layouts of their own: the mapper builds them
        // from their root tags.
        this.categoryLayout = DataBindingUtil.bind((View) bindings[12], bindingComponent);
        this.categoryStyleLayout = DataBindingUtil.bind((View) bindings[13], bindingComponent);
        this.selectCategoryButton = (TextView) bindings[14];
        this.editCategoryButton = (TextView) bindings[15];
        this.descriptionText = (EditText) bindings[16];
        this.donateLabel = (TextView) bindings[17];
        this.donateSwitch = (SwitchCompat) bindings[18];
        this.enableDonateButton = (TextView) bindings[19];
        this.sellerLinkAddButton = (TextView) bindings[20];
        this.sellerLinkResultLayout = (LinearLayout) bindings[21];
        this.sellerLinkThumbnail = (ImageView) bindings[22];
        this.sellerLinkTitle = (TextView) bindings[23];
        this.sellerLinkDescription = (TextView) bindings[24];
        this.sellerLinkRemoveButton = (ImageView) bindings[25];
        this.loadingView = (View) bindings[26];
        this.ratingText = (TextView) bindings[27];
        this.tagsText = (TextView) bindings[28];
        this.fanTagsText = (TextView) bindings[29];
        // Marks both category bindings as contained in this one, so their rebind requests run
        // through this binding's rebind rather than on their own.
        setContainedBinding(this.categoryLayout);
        setContainedBinding(this.categoryStyleLayout);
        // Clears the layout tag that the mapper read on the root. setRootTag then stores this
        // binding on the root, so a lookup from the view finds it.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and invalidates the children, so the next scheduled pass runs
        // executeBindings on all three bindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked first; only when they are clear does the result
            // depend on the two category bindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return categoryLayout.hasPendingBindings() || categoryStyleLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // categoryLayout is null only while the constructor has not yet reached its assignment, so
        // this check skips the children for a call made that early.
        if (categoryLayout != null) {
            categoryLayout.invalidateAll();
            categoryStyleLayout.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id by returning true without storing anything, since this binding keeps no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the only work of its own; executeBindingsOn then runs whatever
            // each category binding has pending.
            dirtyFlags = 0;
        }
        executeBindingsOn(categoryLayout);
        executeBindingsOn(categoryStyleLayout);
    }
}
