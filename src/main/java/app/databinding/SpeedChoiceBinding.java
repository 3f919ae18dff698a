/*
 * Holds a presenter, a list of speed choices and a selected index. Every setter resets dirtyFlags
 * to 1 and requests a rebind, and executeBindings then rebuilds the radio group from scratch. Each
 * button carries its SpeedChoice as its tag. A checked-change listener, attached only after the
 * rebuild, maps the checked button back to that choice and passes it to the presenter. setVariable
 * binds nothing, so callers must use the typed setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ChapterReaderViewPresenterImpl;
import speed.SpeedChoice;

/**
 * Binds dialog_chat_speed_choice: one radio button per reading-aloud speed, the selected one
 * checked; picking one hands it to the presenter.
 */
public class SpeedChoiceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the group; slot 0 is the root.
        sViewsWithIds.put(R.id.speedChoiceGroup, 1);
    }

    @NonNull public final View rootLayout;
    @NonNull public final RadioGroup speedChoiceGroup;

    @Nullable private ChapterReaderViewPresenterImpl presenter;
    @NonNull private List<SpeedChoice> choiceList = new ArrayList<>();
    /**
     * -1 checks no button, and so does any index outside the list, because no loop index can match
     * it.
     */
    private int selectedIndex = -1;
    private long dirtyFlags;

    public SpeedChoiceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SpeedChoiceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (View) bindings[0];
        this.speedChoiceGroup = (RadioGroup) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable ChapterReaderViewPresenterImpl presenter) {
        this.presenter = presenter;
        invalidateAll();
    }

    @Nullable
    public ChapterReaderViewPresenterImpl getPresenter() {
        return presenter;
    }

    public void setChoiceList(@NonNull List<SpeedChoice> choiceList) {
        // The list is copied, so later edits to the caller's list reach the buttons only after
        // another setChoiceList call.
        this.choiceList = new ArrayList<>(choiceList);
        invalidateAll();
    }

    @NonNull
    public List<SpeedChoice> getChoiceList() {
        return choiceList;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidateAll();
    }

    public int getSelectedIndex() {
        return selectedIndex;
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The listener is detached first, so removing the old buttons and checking the selected
        // one never report a speed to the presenter.
        speedChoiceGroup.setOnCheckedChangeListener(null);
        speedChoiceGroup.removeAllViews();
        for (int i = 0; i < choiceList.size(); i++) {
            RadioButton button = new RadioButton(speedChoiceGroup.getContext());
            // RadioGroup tracks the checked button by view id, so each new button needs a unique
            // id for the listener's lookup to find it.
            button.setId(View.generateViewId());
            button.setText(choiceList.get(i).getTitle());
            // The tag links the button back to its choice for the listener below.
            button.setTag(choiceList.get(i));
            speedChoiceGroup.addView(button);
            if (i == selectedIndex) {
                button.setChecked(true);
            }
        }
        speedChoiceGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            // Ignores an id with no matching view, a tag that is not a SpeedChoice, and a missing
            // presenter.
            if (checked != null && checked.getTag() instanceof SpeedChoice && presenter != null) {
                presenter.onSpeedSelected((SpeedChoice) checked.getTag());
            }
        });
    }
}
