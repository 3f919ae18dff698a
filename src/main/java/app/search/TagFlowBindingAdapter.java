package app.search;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.ui.view.FlowLayout;

import java.util.List;

import app.list.ListItem;
import app.listener.ArticleDetailListener;

/**
 * Fills a FlowLayout with tag chips. Each item is inflated from its own layout and bound with the
 * item as its view model and the listener that hears the chip's clicks.
 */
public final class TagFlowBindingAdapter {

    private TagFlowBindingAdapter() {
    }

    /** Replaces the flow's children with one chip per item; null or empty leaves it empty. */
    @BindingAdapter({"tagItems", "tagListener"})
    public static void setItems(FlowLayout flow, @Nullable List<ListItem> items, @Nullable ArticleDetailListener listener) {
        flow.removeAllViews();
        if (items == null || items.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(flow.getContext());
        for (ListItem item : items) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, item.getLayoutId(), flow, false);
            View chip;
            if (binding != null) {
                binding.setVariable(BR.viewModel, item);
                binding.setVariable(BR.listener, listener);
                binding.executePendingBindings();
                chip = binding.getRoot();
            } else {
                // A layout without a binding is shown as it is.
                chip = inflater.inflate(item.getLayoutId(), flow, false);
            }
            flow.addView(chip);
        }
    }
}
