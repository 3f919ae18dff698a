/*
 * Holds the five views of the call time dialog, which the concrete binding's constructor passes
 * in. It declares no variables, so filling the three date spinners and wiring the two buttons
 * happen outside this class.
 */
package databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

/**
 * The views of dialog_chat_novel_call_time_selection: year, month and day lists and the cancel
 * and confirm buttons. app.databinding.DialogBrabeRioCallTimeSelectionBinding binds them.
 */
public abstract class DialogChatNovelScheduleBinding extends ViewDataBinding {

    public final Spinner spinnerYear;
    public final Spinner spinnerMonth;
    public final Spinner spinnerDay;
    public final View buttonCancel;
    public final View buttonConfirm;

    /**
     * The views are stored as given; localFieldCount goes to ViewDataBinding unchanged, and no
     * listener is attached here.
     */
    protected DialogChatNovelScheduleBinding(Object bindingComponent, View root, int localFieldCount,
            Spinner spinnerYear, Spinner spinnerMonth, Spinner spinnerDay, View buttonCancel, View buttonConfirm) {
        super(bindingComponent, root, localFieldCount);
        this.spinnerYear = spinnerYear;
        this.spinnerMonth = spinnerMonth;
        this.spinnerDay = spinnerDay;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
    }
}
