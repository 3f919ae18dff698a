package app.article;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dorvoza.readawrite.R;

/**
 * Picks a comment row's colours from the page it sits on: light text and icons on a dark page,
 * dark ones otherwise. A pinned comment gets the accent colour and a pin mark before its name, a
 * highlighted one the highlight colour for its first icon, a read one dimmed text, and one with a
 * picture or sticker a media mark after its name.
 */
public final class CommentColorResolver {

    private CommentColorResolver() {
    }

    public static CommentColors resolve(Context context, ThemeConfig theme, boolean hasMedia,
                                        boolean highlighted, boolean pinned, boolean read) {
        boolean dark = theme == ThemeConfig.Dark;
        int icon = color(context, dark ? R.color.comment_icon_dark : R.color.comment_icon_light);
        int accent = color(context, R.color.comment_icon_accent);
        int text;
        if (read) {
            text = color(context, dark ? R.color.comment_text_read_dark : R.color.comment_text_read_light);
        } else {
            text = color(context, dark ? R.color.comment_text_dark : R.color.comment_text_light);
        }
        int primary = highlighted ? color(context, R.color.comment_highlight) : (pinned ? accent : icon);
        Drawable start = pinned ? ContextCompat.getDrawable(context, R.drawable.comment_pinned_mark) : null;
        Drawable end = hasMedia ? ContextCompat.getDrawable(context, R.drawable.comment_media_mark) : null;
        return new CommentColors(primary, icon, icon, pinned ? accent : icon, text, start, end);
    }

    private static int color(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }
}
