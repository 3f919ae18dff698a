package app.bottomsheet;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * One row of a bottom sheet list: its title, an optional icon and whether a divider follows it.
 */
public class BottomSheetItem {

    private final String title;
    @Nullable
    private final Drawable icon;
    private boolean showDivider = false;

    public BottomSheetItem(String title, @Nullable Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    @Nullable
    public Drawable getIcon() {
        return icon;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
