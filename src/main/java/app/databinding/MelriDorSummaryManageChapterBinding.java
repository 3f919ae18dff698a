/*
 * Shows one chapter row from a ChapterItem and sends taps to a MelriDorSummaryPresenter. The
 * constructor installs the click listeners once; they read the current item and listener at click
 * time, so a recycled row only needs new variables. executeBindings registers six of the item's
 * observables in the six slots that the constructor reserves. A change to any of them marks the
 * row dirty, after which the base class runs executeBindings again and redraws the name, status,
 * price, checkbox and menu button.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;

import app.braberio.ChapterItem;
import app.braberio.MelriDorSummaryPresenter;
import app.braberio.StatusStyle;

/**
 * Binds recyclerview_item_create_novel_summary_manage_chapter, a chapter row of a work's summary,
 * of its price-and-status screen and of its chapter order: the chapter's name, status and price.
 * On the price-and-status screen (the row's stateFlag) a tap ticks the row; on the summary a tap
 * opens the chapter and the more button its menu.
 */
public class MelriDorSummaryManageChapterBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chapterCheckBox, 1);
        sViewsWithIds.put(R.id.chapterTitleText, 2);
        sViewsWithIds.put(R.id.chapterStatusText, 3);
        sViewsWithIds.put(R.id.chapterPriceText, 4);
        sViewsWithIds.put(R.id.chapterOptionButton, 5);
    }

    @NonNull
    public final CheckBox chapterCheckBox;
    @NonNull
    public final TextView chapterTitleText;
    @NonNull
    public final TextView chapterStatusText;
    @NonNull
    public final TextView chapterPriceText;
    @NonNull
    public final TextView chapterOptionButton;

    @Nullable
    private ChapterItem mViewModel;

    @Nullable
    private MelriDorSummaryPresenter mListener;

    private long dirtyFlags;

    public MelriDorSummaryManageChapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private MelriDorSummaryManageChapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots, filled in executeBindings at indexes 0 to 5. Slot 0 of the mapped
        // array is the root, which needs no field.
        super(bindingComponent, root, 6);
        this.chapterCheckBox = (CheckBox) bindings[1];
        this.chapterTitleText = (TextView) bindings[2];
        this.chapterStatusText = (TextView) bindings[3];
        this.chapterPriceText = (TextView) bindings[4];
        this.chapterOptionButton = (TextView) bindings[5];
        root.setTag(null);
        // With the stateFlag set, a tap flips selectedFlag, for example from false to true; that
        // change arrives through slot 2, so the next executeBindings ticks the checkbox. Without
        // the flag, the tap opens the chapter, but only once a listener is set.
        root.setOnClickListener(v -> {
            ChapterItem item = mViewModel;
            if (item == null) return;
            if (item.getStateFlag().get()) {
                item.getSelectedFlag().set(!item.getSelectedFlag().get());
            } else if (mListener != null) {
                mListener.onClickChapter(item);
            }
        });
        chapterCheckBox.setOnClickListener(v -> {
            // The checkbox has already toggled itself when this runs, so its new state is copied
            // into selectedFlag, which the next bind reads back.
            if (mViewModel != null) mViewModel.getSelectedFlag().set(chapterCheckBox.isChecked());
        });
        chapterOptionButton.setOnClickListener(v -> {
            if (mViewModel != null && mListener != null) mListener.onClickChapterOption(v, mViewModel);
        });
        this.dirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable ChapterItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR keeps bits that are already set, such as the -1 from construction, until
            // executeBindings clears them.
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    public void setListener(@Nullable MelriDorSummaryPresenter listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 1L;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            // A value of another type is passed on as null, which clears the item.
            setViewModel(variable instanceof ChapterItem ? (ChapterItem) variable : null);
            return true;
        }
        if (variableId == BR.listener) {
            setListener(variable instanceof MelriDorSummaryPresenter ? (MelriDorSummaryPresenter) variable : null);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // This method only sets the flag; returning true makes the base class request the rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ChapterItem item = mViewModel;
        // Registrations are redone on each bind, so when the row gets a new item, the slots move
        // from the old item's observables to the new one's; a null item empties all six.
        updateRegistration(0, item == null ? null : item.getChapterState());
        updateRegistration(1, item == null ? null : item.getPriceText());
        updateRegistration(2, item == null ? null : item.getSelectedFlag());
        updateRegistration(3, item == null ? null : item.getStateFlag());
        updateRegistration(4, item == null ? null : item.isFree());
        updateRegistration(5, item == null ? null : item.getReleaseText());
        if (item == null) return;
        chapterTitleText.setText(item.getChapterName());
        StatusStyle state = item.getChapterState().get();
        String status = state == null ? "" : getRoot().getContext().getString(state.getLabelResId());
        String release = item.getReleaseText().get();
        // The release text is appended only when present: the status alone when it is null or
        // empty, otherwise the status, a space, then the release text.
        chapterStatusText.setText(release == null || release.isEmpty() ? status : status + " " + release);
        chapterPriceText.setText(item.isFree().get() ? getRoot().getContext().getString(R.string.free) : item.getPriceText().get());
        boolean ticking = item.getStateFlag().get();
        chapterCheckBox.setVisibility(ticking ? View.VISIBLE : View.GONE);
        chapterCheckBox.setChecked(item.getSelectedFlag().get());
        // The menu button needs a listener to report to and is hidden while rows are being ticked,
        // so a row shows either the checkbox or the button, never both.
        chapterOptionButton.setVisibility(mListener != null && !ticking ? View.VISIBLE : View.GONE);
    }
}
