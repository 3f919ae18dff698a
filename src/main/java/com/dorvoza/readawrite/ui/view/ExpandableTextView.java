package com.dorvoza.readawrite.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows a long text cut to a few lines, followed by a "show more" label. A tap
 * shows the whole text; a second tap folds it again.
 */
public class ExpandableTextView extends AppCompatTextView {

    private CharSequence fullText = "";
    private CharSequence moreLabel = "";
    private int collapsedLines = 1;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            render();
        });
    }

    /**
     * Sets the text to show folded to maxLines lines, with moreLabel after it while folded.
     */
    public void setExpandableText(CharSequence text, String moreLabel, int maxLines) {
        this.fullText = text == null ? "" : text;
        this.moreLabel = moreLabel == null ? "" : moreLabel;
        this.collapsedLines = Math.max(1, maxLines);
        this.expanded = false;
        render();
    }

    /** The folded text is cut to the lines that fit the new width. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::render);
        }
    }

    /** Whether the whole text is shown. */
    public boolean isExpanded() {
        return expanded;
    }

    private void render() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            setText(fullText);
        } else {
            setMaxLines(collapsedLines + 1);
            setEllipsize(TextUtils.TruncateAt.END);
            // The label goes after the text's first lines, so the line limit keeps it in view.
            CharSequence shown = fullText;
            int width = getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
            if (width > 0) {
                StaticLayout layout = StaticLayout.Builder.obtain(fullText, 0, fullText.length(), getPaint(), width).build();
                if (layout.getLineCount() > collapsedLines) {
                    shown = fullText.subSequence(0, layout.getLineEnd(collapsedLines - 1));
                }
            }
            SpannableStringBuilder folded = new SpannableStringBuilder(shown);
            if (moreLabel.length() > 0) {
                folded.append('\n').append(moreLabel);
            }
            setText(folded);
        }
    }
}
