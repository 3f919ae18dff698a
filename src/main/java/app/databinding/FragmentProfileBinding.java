/*
 * Binds a profile screen's views to a view model by pushing observable values onto view
 * visibility, text, a switch state and styling. A static table and the constructor map the
 * inflated view tree into typed view fields. Changes come in through onFieldChange, which routes
 * each observed slot to a handler that sets one bit in mDirtyFlags. setViewModel sets bit 2048 and
 * invalidateAll sets bit 4096. executeBindings takes and clears those bits under the lock, then
 * re-reads and re-applies only the groups whose bits are set. An included layout binding is
 * invalidated, executed, given the lifecycle owner and checked for pending work together with this
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.dorvoza.readawrite.ui.view.button.RawButton;

import app.adapters.TextBindingAdapter;
import app.binding.BindingAdapters;
import app.homebase.Presenter;
import app.databinding.ViewModel;

public class FragmentProfileBinding extends ContentBinding {
    /**
     * Describes the one included layout: where mapBindings should place its binding in the
     * mapped-views array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slots in the mapped-views array.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout constraintContainer;
    private final ConstraintLayout constraintPanel;
    private final ConstraintLayout constraintSection;
    private final FrameLayout frameOverlay;
    private final FrameLayout frameSwipeTarget;
    private final ImageView imageView;
    /**
     * Bits 1 through 512 each stand for one observed field slot (0 to 9), 2048 means the view
     * model was replaced, and 4096 means a full refresh. It is only read or changed while holding
     * the lock on this binding.
     */
    private long mDirtyFlags;
    private final RelativeLayout relativeContainer;
    private final TextView subtitleText;
    private final TextView titleText;

    static {
        // 53 is the size of the mapped-views array, and it must match the count passed to
        // mapBindings in the public constructor.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(53);
        sIncludes = includedLayouts;
        // The view in slot 5 hosts the included layout, and the included layout's binding is
        // stored at slot 26.
        includedLayouts.setIncludes(5, new String[]{"textview_append_imageview_layout"}, new int[]{26}, new int[]{2131559434});
        SparseIntArray sparseArray = new SparseIntArray();
        // These views get slots 27 to 52, which the private constructor reads back by index and
        // casts to concrete view types.
        sViewsWithIds = sparseArray;
        sparseArray.put(2131362344, 27);
        sparseArray.put(2131363797, 28);
        sparseArray.put(2131364120, 29);
        sparseArray.put(2131363584, 30);
        sparseArray.put(2131363918, 31);
        sparseArray.put(2131363666, 32);
        sparseArray.put(2131363451, 33);
        sparseArray.put(2131364235, 34);
        sparseArray.put(2131362960, 35);
        sparseArray.put(2131361945, 36);
        sparseArray.put(2131363005, 37);
        sparseArray.put(2131363353, 38);
        sparseArray.put(2131363185, 39);
        sparseArray.put(2131363188, 40);
        sparseArray.put(2131361886, 41);
        sparseArray.put(2131363771, 42);
        sparseArray.put(2131362489, 43);
        sparseArray.put(2131363106, 44);
        sparseArray.put(2131363107, 45);
        sparseArray.put(2131362321, 46);
        sparseArray.put(2131363109, 47);
        sparseArray.put(2131362636, 48);
        sparseArray.put(2131364189, 49);
        sparseArray.put(2131363837, 50);
        sparseArray.put(2131363859, 51);
        sparseArray.put(2131362322, 52);
    }

    @Override
    protected void executeBindings() {
        long j;
        boolean g4;
        CharSequence q;
        boolean h;
        boolean f;
        boolean e;
        boolean w;
        boolean d;
        boolean c;
        Presenter j2;
        boolean k;
        String str2;
        // Taking a copy of the flags and clearing them together under the lock means a change that
        // arrives during this pass sets a new bit and causes another pass, so it is not lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The view model is read once so that every branch below works against the same instance,
        // even if setViewModel runs during the pass.
        ViewModel viewModel = this.mViewModel;
        // Each mask combines one field bit with 2048 and 4096. For example, 6145 = 4096 + 2048 +
        // 1, so this field is re-read when its own slot 0 changed, when the view model was
        // replaced, or on a full refresh.
        if ((j & 6145) != 0) {
            ObservableBoolean g = viewModel != null ? viewModel.getRightPanelVisible() : null;
            // Registration connects this observable to slot 0, so its later changes reach
            // onFieldChange with index 0. Passing null, as happens when there is no view model,
            // clears that slot.
            updateRegistration(0, g);
            // If either the view model or the observable is missing, the value falls back to
            // false.
            w = g != null ? g.get() : false;
        } else {
            w = false;
        }
        if ((j & 6146) != 0) {
            ObservableBoolean f2 = viewModel != null ? viewModel.getTopPanelVisible() : null;
            updateRegistration(1, f2);
            e = f2 != null ? f2.get() : false;
        } else {
            e = false;
        }
        if ((j & 6148) != 0) {
            ObservableBoolean l = viewModel != null ? viewModel.getSwitchChecked() : null;
            updateRegistration(2, l);
            c = l != null ? l.get() : false;
        } else {
            c = false;
        }
        // The presenter and the app-bar flag are plain getters that are not observed. Mask 6144
        // has no field bit, so they refresh only when the view model is replaced or on a full
        // refresh.
        if ((j & 6144) != 0) {
            if (viewModel != null) {
                j2 = viewModel.getPresenter();
                k = viewModel.isAppBarVisible();
            } else {
                k = false;
                j2 = null;
            }
        } else {
            k = false;
            j2 = null;
        }
        if ((j & 6160) != 0) {
            ObservableBoolean k2 = viewModel != null ? viewModel.getContentVisible() : null;
            updateRegistration(4, k2);
            g4 = k2 != null ? k2.get() : false;
        } else {
            g4 = false;
        }
        if ((j & 6176) != 0) {
            ObservableBoolean e2 = viewModel != null ? viewModel.getSwitchContainerVisible() : null;
            updateRegistration(5, e2);
            h = e2 != null ? e2.get() : false;
        } else {
            h = false;
        }
        if ((j & 6208) != 0) {
            ObservableField<CharSequence> b = viewModel != null ? viewModel.getDetailText() : null;
            updateRegistration(6, b);
            // If there is no field, the text is null, and null is what gets passed to the text
            // adapter further down.
            q = b != null ? b.get() : null;
        } else {
            q = null;
        }
        if ((j & 6272) != 0) {
            ObservableBoolean d2 = viewModel != null ? viewModel.getImageVisible() : null;
            updateRegistration(7, d2);
            f = d2 != null ? d2.get() : false;
        } else {
            f = false;
        }
        if ((j & 6400) != 0) {
            ObservableField<String> i = viewModel != null ? viewModel.getDescriptionText() : null;
            updateRegistration(8, i);
            if (i != null) {
                str2 = i.get();
            } else {
                str2 = null;
            }
        } else {
            str2 = null;
        }
        if ((j & 6656) != 0) {
            ObservableBoolean c2 = viewModel != null ? viewModel.getOverlayVisible() : null;
            updateRegistration(9, c2);
            d = c2 != null ? c2.get() : false;
        } else {
            d = false;
        }
        // From here on, values are applied to views, using the same masks that decided whether
        // each value was read. Without that match, a view could receive a default value that was
        // never read from the model. The content flag drives six views: rawButton goes through
        // hideIf and the other five go through showIf.
        if ((j & 6160) != 0) {
            BindingAdapters.hideIf(rawButton, g4);
            BindingAdapters.showIf(constraintContainer, g4);
            BindingAdapters.showIf(constraintPanel, g4);
            BindingAdapters.showIf(constraintSection, g4);
            BindingAdapters.showIf(valueText, g4);
            BindingAdapters.showIf(iconView, g4);
        }
        if ((j & 6144) != 0) {
            BindingAdapters.showIf(appBarLayout, k);
            // The presenter is handed to the included binding before that binding is executed at
            // the end of this method.
            appendLayout.setPresenter(j2);
        }
        // The overlay flag is applied in opposite directions: showIf for buttonOverlay and hideIf
        // for frameOverlay.
        if ((j & 6656) != 0) {
            BindingAdapters.showIf(buttonOverlay, d);
            BindingAdapters.hideIf(frameOverlay, d);
        }
        if ((j & 6176) != 0) {
            BindingAdapters.showIf(switchContainer, h);
        }
        if ((j & 6148) != 0) {
            // One switch flag sets the switch, titleText through showIf and subtitleText through
            // hideIf.
            this.switchButton.setCheckedImmediately(c);
            BindingAdapters.showIf(titleText, c);
            BindingAdapters.hideIf(subtitleText, c);
        }
        // Bit 4096 is set only by invalidateAll, so these styles are applied with a constant true
        // once per full refresh.
        if ((j & 4096) != 0) {
            BindingAdapters.applyContainerStyle(toggleItem, true);
            BindingAdapters.applyImageStyle(imageView, true);
        }
        if ((j & 6272) != 0) {
            BindingAdapters.showIf(imageView, f);
        }
        if ((j & 6146) != 0) {
            BindingAdapters.showIf(frameSwipeTarget, e);
            BindingAdapters.showIf(topPanel, e);
        }
        if ((j & 6145) != 0) {
            BindingAdapters.showIf(rightPanel, w);
        }
        if ((j & 6208) != 0) {
            TextBindingAdapter.setText(detailText, q);
        }
        if ((j & 6400) != 0) {
            TextBindingAdapter.setText(descriptionText, str2);
        }
        // The included binding runs its pending work at the end of every pass, after it has
        // received the presenter.
        ViewDataBinding.executeBindingsOn(appendLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // A binding counts as pending if its own flags are set or the included binding still has
        // work to do.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.appendLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than OR-ed. Every mask in executeBindings contains
            // 4096, so 4096 on its own makes the next pass re-read and re-apply every group.
            this.mDirtyFlags = 4096;
        }
        this.appendLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Only property id 0, a change to the whole observable, marks the slot dirty. Any other id
     * returns false and leaves the flags as they are. The handlers that follow use the same
     * pattern, each setting its own bit.
     */
    private boolean onChangeBooleanField0(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeBooleanField1(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeBooleanField2(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeToggleItemField3(ToggleItem toggleItem, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeBooleanField4(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeBooleanField5(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeCharSequenceField6(ObservableField<CharSequence> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeBooleanField7(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeStringField8(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeBooleanField9(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The case numbers are the slot indexes given to updateRegistration, so the slot number
        // and the dirty bit must stay in step. An unknown slot reports that nothing changed.
        switch (i) {
            case 0:
                return onChangeBooleanField0((ObservableBoolean) obj, i2);
            case 1:
                return onChangeBooleanField1((ObservableBoolean) obj, i2);
            case 2:
                return onChangeBooleanField2((ObservableBoolean) obj, i2);
            case 3:
                return onChangeToggleItemField3((ToggleItem) obj, i2);
            case 4:
                return onChangeBooleanField4((ObservableBoolean) obj, i2);
            case 5:
                return onChangeBooleanField5((ObservableBoolean) obj, i2);
            case 6:
                // The raw ObservableField cast is unchecked. Slot 6 is only ever registered with a
                // CharSequence field, and slot 8 only with a String field.
                return onChangeCharSequenceField6((ObservableField) obj, i2);
            case 7:
                return onChangeBooleanField7((ObservableBoolean) obj, i2);
            case 8:
                return onChangeStringField8((ObservableField) obj, i2);
            case 9:
                return onChangeBooleanField9((ObservableBoolean) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that the included binding follows the same lifecycle as this
        // one.
        this.appendLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Variable id 133 sets the presenter and 136 sets the view model. Any other id returns
        // false, which tells the caller that this binding does not know that variable.
        if (133 == i) {
            setPresenter((Presenter) obj);
            return true;
        } else if (136 != i) {
            return false;
        } else {
            setViewModel((ViewModel) obj);
            return true;
        }
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2048 makes the next pass re-read every group from the new model and re-register
            // its observables, which also drops the ones from the old model.
            this.mDirtyFlags |= 2048;
        }
        // This tells listeners on this binding that the view model property changed, and then
        // schedules a rebind.
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    public void setPresenter(Presenter presenter) {
        // This only stores the presenter. It sets no dirty bit and does not request a rebind.
        this.mPresenter = presenter;
    }

    public FragmentProfileBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree into a 53-slot array, using the include table and the id
        // table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 53, sIncludes, sViewsWithIds));
    }

    /**
     * The 10 passed to the superclass is the number of observable slots, 0 to 9, that
     * onFieldChange handles.
     */
    private FragmentProfileBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 10, (RawButton) objArr[41], (RelativeLayout) objArr[9], (AppBarLayout) objArr[1], (ImageView) objArr[36], (ImageView) objArr[2], (LinearLayout) objArr[20], (RelativeLayout) objArr[46], (FrameLayout) objArr[52], (CoordinatorLayout) objArr[27], (RelativeLayout) objArr[43], (LinearLayout) objArr[0], (LinearLayout) objArr[48], (ImageView) objArr[35], (ImageView) objArr[37], (RelativeLayout) objArr[25], (SwitchButton) objArr[23], (RelativeLayout) objArr[44], (TextView) objArr[45], (LinearLayout) objArr[47], (RelativeLayout) objArr[10], (LinearLayout) objArr[39], (TextView) objArr[40], (RelativeLayout) objArr[15], (RelativeLayout) objArr[16], (RelativeLayout) objArr[14], (RelativeLayout) objArr[8], (ToggleItem) objArr[26], (RelativeLayout) objArr[18], (LinearLayout) objArr[38], (RelativeLayout) objArr[17], (RelativeLayout) objArr[19], (LinearLayout) objArr[33], (RelativeLayout) objArr[30], (NestedScrollView) objArr[32], (LinearLayout) objArr[42], (Toolbar) objArr[28], (ProgressBar) objArr[50], (TextView) objArr[51], (SwipeRefreshLayout) objArr[31], (TextView) objArr[29], (TextView) objArr[49], (TextView) objArr[13], (TextView) objArr[6], (RelativeLayout) objArr[34]);
        // invalidateAll at the end of the constructor replaces this value with 4096.
        this.mDirtyFlags = -1;
        // Clearing each tag removes the marker mapBindings used to locate the view, leaving the
        // tag free for other uses.
        this.rawButton.setTag((Object) null);
        this.appBarLayout.setTag((Object) null);
        this.buttonOverlay.setTag((Object) null);
        this.backImage.setTag((Object) null);
        this.menuContainer.setTag((Object) null);
        this.switchContainer.setTag((Object) null);
        this.switchButton.setTag((Object) null);
        this.toggleItem.setTag((Object) null);
        // Views that only this class uses are taken from fixed slots and stored in private final
        // fields.
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[11];
        this.constraintContainer = constraintLayout;
        constraintLayout.setTag((Object) null);
        ImageView imageView2 = (ImageView) objArr[12];
        this.imageView = imageView2;
        imageView2.setTag((Object) null);
        TextView textView = (TextView) objArr[21];
        this.titleText = textView;
        textView.setTag((Object) null);
        TextView textView2 = (TextView) objArr[22];
        this.subtitleText = textView2;
        textView2.setTag((Object) null);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) objArr[24];
        this.constraintPanel = constraintLayout2;
        constraintLayout2.setTag((Object) null);
        FrameLayout frameLayout = (FrameLayout) objArr[3];
        this.frameOverlay = frameLayout;
        frameLayout.setTag((Object) null);
        ConstraintLayout constraintLayout3 = (ConstraintLayout) objArr[4];
        this.constraintSection = constraintLayout3;
        constraintLayout3.setTag((Object) null);
        RelativeLayout relativeLayout = (RelativeLayout) objArr[5];
        this.relativeContainer = relativeLayout;
        relativeLayout.setTag((Object) null);
        FrameLayout frameLayout2 = (FrameLayout) objArr[7];
        this.frameSwipeTarget = frameLayout2;
        frameLayout2.setTag((Object) null);
        this.leftPanel.setTag((Object) null);
        this.rightPanel.setTag((Object) null);
        this.bottomPanel.setTag((Object) null);
        this.topPanel.setTag((Object) null);
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.appendLayout);
        this.valueText.setTag((Object) null);
        this.nameText.setTag((Object) null);
        this.iconView.setTag((Object) null);
        this.detailText.setTag((Object) null);
        this.descriptionText.setTag((Object) null);
        // Attaches this binding to the root view so that it can be found from that view.
        setRootTag(view);
        // Starts the first full bind of the views.
        invalidateAll();
    }
}
