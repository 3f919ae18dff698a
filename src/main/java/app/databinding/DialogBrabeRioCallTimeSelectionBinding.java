/*
 * Binds the call-time dialog: year, month and day spinners plus cancel and confirm views, all kept
 * by the DialogChatNovelScheduleBinding base. The constructor fills each spinner with number
 * strings once. There are no variables and nothing is observed, so executeBindings only clears its
 * flag and the lists never change after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;
import databinding.DialogChatNovelScheduleBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Binds dialog_chat_novel_call_time_selection: the year list holds this year and the next four,
 * the month list 1 to 12 and the day list 1 to 31; the screen reads the picked positions.
 */
public class DialogBrabeRioCallTimeSelectionBinding extends DialogChatNovelScheduleBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinnerYear, 1);
        sViewsWithIds.put(R.id.spinnerMonth, 2);
        sViewsWithIds.put(R.id.spinnerDay, 3);
        sViewsWithIds.put(R.id.buttonCancel, 4);
        sViewsWithIds.put(R.id.buttonConfirm, 5);
    }

    private long dirtyFlags = -1L;

    public DialogBrabeRioCallTimeSelectionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogBrabeRioCallTimeSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Spinner) bindings[1], (Spinner) bindings[2], (Spinner) bindings[3],
                (View) bindings[4], (View) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Read once at construction. If the current year is Y, the year spinner holds Y to Y+4,
        // five entries, so position p means year Y+p.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        fill(spinnerYear, year, year + 4);
        // Month position p holds p+1: position 0 is 1 and position 11 is 12.
        fill(spinnerMonth, 1, 12);
        // Every month offers days 1 to 31; the day list does not depend on the chosen month or
        // year.
        fill(spinnerDay, 1, 31);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Adds each integer from `from` to `to`, inclusive, as text. If `from` exceeds `to`, the
     * spinner gets an empty list.
     */
    private static void fill(Spinner spinner, int from, int to) {
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(String.valueOf(i));
        }
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, values));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and it means a full rebind.
            dirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
