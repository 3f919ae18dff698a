/*
 * Holds typed references to the reader settings dialog's views. The text group holds font size,
 * font family, four theme and three line-spacing buttons plus a comment control. The chat group
 * holds sound and background controls, and the cartoon group holds manga and webtoon buttons. A
 * close control sits apart from the groups. The binding observes nothing and keeps no variables,
 * and executeBindings only clears the dirty flag. Any text, state or click handler on these views
 * must therefore be set through the public fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * Binds the reader settings dialog (dialog_reader_setting): its buttons and groups. It binds no
 * values; ReaderSettingBinder wires the views to the view model.
 */
public class DialogReaderSettingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each control id to its slot, 1 to 19, in the order of the fields below; slot 0 is the
     * root layout.
     */
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.readerSettingClose, 1);
        sViewsWithIds.put(R.id.readerSettingTextGroup, 2);
        sViewsWithIds.put(R.id.readerSettingFontDecrease, 3);
        sViewsWithIds.put(R.id.readerSettingFontIncrease, 4);
        sViewsWithIds.put(R.id.readerSettingFontFamily, 5);
        sViewsWithIds.put(R.id.readerSettingThemeLight, 6);
        sViewsWithIds.put(R.id.readerSettingThemeDark, 7);
        sViewsWithIds.put(R.id.readerSettingThemeSepia, 8);
        sViewsWithIds.put(R.id.readerSettingThemeNight, 9);
        sViewsWithIds.put(R.id.readerSettingLineSpace0, 10);
        sViewsWithIds.put(R.id.readerSettingLineSpace1, 11);
        sViewsWithIds.put(R.id.readerSettingLineSpace2, 12);
        sViewsWithIds.put(R.id.readerSettingComment, 13);
        sViewsWithIds.put(R.id.readerSettingChatGroup, 14);
        sViewsWithIds.put(R.id.readerSettingSound, 15);
        sViewsWithIds.put(R.id.readerSettingBackground, 16);
        sViewsWithIds.put(R.id.readerSettingCartoonGroup, 17);
        sViewsWithIds.put(R.id.readerSettingCartoonManga, 18);
        sViewsWithIds.put(R.id.readerSettingCartoonWebtoon, 19);
    }

    /**
     * Slot 0, the layout's root.
     */
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final TextView closeButton;
    @NonNull public final LinearLayout textGroup;
    @NonNull public final Button fontDecreaseButton;
    @NonNull public final Button fontIncreaseButton;
    /**
     * The font family control is a TextView while the size buttons are Buttons. Each cast must
     * match the view type in the layout, or construction fails with a ClassCastException.
     */
    @NonNull public final TextView fontFamilyButton;
    @NonNull public final Button themeLightButton;
    @NonNull public final Button themeDarkButton;
    @NonNull public final Button themeSepiaButton;
    @NonNull public final Button themeNightButton;
    /**
     * Slots 10 to 12 follow the ids readerSettingLineSpace0, 1 and 2 in that order, so small,
     * medium and large match 0, 1 and 2.
     */
    @NonNull public final Button lineSpaceSmallButton;
    @NonNull public final Button lineSpaceMediumButton;
    @NonNull public final Button lineSpaceLargeButton;
    @NonNull public final TextView commentButton;
    @NonNull public final LinearLayout chatGroup;
    @NonNull public final TextView soundButton;
    @NonNull public final TextView backgroundButton;
    @NonNull public final LinearLayout cartoonGroup;
    /**
     * Slots 18 and 19, inside the cartoon group.
     */
    @NonNull public final Button mangaButton;
    @NonNull public final Button webtoonButton;

    public DialogReaderSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 20 covers the root at slot 0 and the 19 mapped ids, so every index read below
        // exists.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private DialogReaderSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.closeButton = (TextView) bindings[1];
        this.textGroup = (LinearLayout) bindings[2];
        this.fontDecreaseButton = (Button) bindings[3];
        this.fontIncreaseButton = (Button) bindings[4];
        this.fontFamilyButton = (TextView) bindings[5];
        this.themeLightButton = (Button) bindings[6];
        this.themeDarkButton = (Button) bindings[7];
        this.themeSepiaButton = (Button) bindings[8];
        this.themeNightButton = (Button) bindings[9];
        this.lineSpaceSmallButton = (Button) bindings[10];
        this.lineSpaceMediumButton = (Button) bindings[11];
        this.lineSpaceLargeButton = (Button) bindings[12];
        this.commentButton = (TextView) bindings[13];
        this.chatGroup = (LinearLayout) bindings[14];
        this.soundButton = (TextView) bindings[15];
        this.backgroundButton = (TextView) bindings[16];
        this.cartoonGroup = (LinearLayout) bindings[17];
        this.mangaButton = (Button) bindings[18];
        this.webtoonButton = (Button) bindings[19];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // Returns true for every id without storing anything, so a variable set on this binding
        // has no effect.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag that invalidateAll set is the whole rebind; afterwards
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
