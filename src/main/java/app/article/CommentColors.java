package app.article;

import android.graphics.drawable.Drawable;

/**
 * The colours and marks of one comment row: three icon colours, the tint of its buttons, the text
 * colour, and the marks drawn before and after its name (null for none).
 */
public final class CommentColors {

    private final int iconPrimary;
    private final int iconSecondary;
    private final int iconTertiary;
    private final int tintColor;
    private final int textColor;
    private final Drawable drawableStart;
    private final Drawable drawableEnd;

    public CommentColors(int iconPrimary, int iconSecondary, int iconTertiary, int tintColor, int textColor,
                         Drawable drawableStart, Drawable drawableEnd) {
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.iconTertiary = iconTertiary;
        this.tintColor = tintColor;
        this.textColor = textColor;
        this.drawableStart = drawableStart;
        this.drawableEnd = drawableEnd;
    }

    public int getIconPrimary() {
        return iconPrimary;
    }

    public int getIconSecondary() {
        return iconSecondary;
    }

    public int getIconTertiary() {
        return iconTertiary;
    }

    public int getTintColor() {
        return tintColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public Drawable getDrawableStart() {
        return drawableStart;
    }

    public Drawable getDrawableEnd() {
        return drawableEnd;
    }
}
