/*
 * Keeps the report form's views in final fields that the constructor sets once, along with a
 * ReportViewModel field. Subclasses fill that field through setViewModel, and getViewModel only
 * reads it back. The views are handed in already found, so this class looks nothing up itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.ui.comment.ReportViewModel;

/**
 * Base of the report binding (dialog_report): the title bar, the reason drop-down and the field
 * that opens it, the contact and description fields, the error line, the send button and the
 * progress, bound to a ReportViewModel.
 */
public abstract class FragmentReportBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarTitleBinding toolbar;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final TextView spinnerTrigger;

    @NonNull
    public final EditText name;

    @NonNull
    public final EditText email;

    @NonNull
    public final EditText phoneNo;

    @NonNull
    public final EditText copyrightLink;

    @NonNull
    public final EditText description;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final Button sendButton;

    @NonNull
    public final ProgressBar progress;

    /**
     * Null until a subclass assigns it; it is protected so that subclasses write it directly.
     */
    @Nullable
    protected ReportViewModel viewModel;

    /**
     * Stores each view unchanged, in the order of its parameters; localFieldCount goes to
     * ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected FragmentReportBinding(Object bindingComponent, View root, int localFieldCount,
                                    ToolbarTitleBinding toolbar, Spinner spinner, TextView spinnerTrigger,
                                    EditText name, EditText email, EditText phoneNo, EditText copyrightLink,
                                    EditText description, TextView errorText, Button sendButton, ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.spinner = spinner;
        this.spinnerTrigger = spinnerTrigger;
        this.name = name;
        this.email = email;
        this.phoneNo = phoneNo;
        this.copyrightLink = copyrightLink;
        this.description = description;
        this.errorText = errorText;
        this.sendButton = sendButton;
        this.progress = progress;
    }

    /**
     * Subclasses decide how the view model is stored and rebound; until one is set, getViewModel
     * returns null.
     */
    public abstract void setViewModel(@Nullable ReportViewModel viewModel);

    @Nullable
    public ReportViewModel getViewModel() {
        return viewModel;
    }
}
