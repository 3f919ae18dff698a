package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapters that put text on text views.
 */
public final class TextBindingAdapter {

    private TextBindingAdapter() {
    }

    /**
     * Sets the text unless the view already shows the same characters, so an unchanged value does
     * not reset the cursor or the layout. Null shows an empty text.
     */
    @BindingAdapter("android:text")
    public static void setText(TextView view, @Nullable CharSequence text) {
        CharSequence current = view.getText();
        if (text == current || (text == null && current.length() == 0)) {
            return;
        }
        if (text != null && !(text instanceof android.text.Spanned) && TextUtils.equals(text, current)) {
            return;
        }
        view.setText(text);
    }

    /**
     * The hint over the reader's comment box: shows the text, and hides the view when there is
     * none.
     */
    @BindingAdapter("readerAddCommentTooltip")
    public static void setReaderAddCommentTooltip(TextView view, @Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            view.setText(null);
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
