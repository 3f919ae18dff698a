/*
 * Custom frame that inflates the reader loading page layout into itself and exposes the binding.
 * Callers can set one click listener that is shared by the primary and the secondary button.
 */
package com.dorvoza.readawrite.ui.reader.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.databinding.ReaderLoadingPageBinding;
import com.dorvoza.readawrite.ui.reader.chapter.ReaderChapterFragment;

public class ReaderViewLoadingPage extends FrameLayout {
    private ReaderLoadingPageBinding binding;

    public ReaderViewLoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attach set to true makes the inflated layout a child of this frame.
        binding = ReaderLoadingPageBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setFragment(ReaderChapterFragment fragment) {

    }

    /**
     * Both buttons get the same listener, so the listener must tell them apart by the clicked
     * view, e.g. by its id.
     */
    public void setOnClickButton(View.OnClickListener onClickListener) {
        this.binding.primaryButton.setOnClickListener(onClickListener);
        this.binding.secondaryButton.setOnClickListener(onClickListener);
    }
}
