package melridor;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.MelriDorFragmentBinding;
import app.databinding.SummaryRowItemBinding;
import app.databinding.ToggleItemViewBinding;

/**
 * Binds the layouts of a work's summary (the screen and its header, character and status rows)
 * that the app's generated layout table does not list. The
 * app mapper names it among its dependencies, so DataBindingUtil asks it after the table.
 */
public class SummaryBindingMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.create_novel_fragment && "layout/create_novel_fragment_0".equals(view.getTag())) {
            return new MelriDorFragmentBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.summary_row_item && "layout/summary_row_item_0".equals(view.getTag())) {
            return new SummaryRowItemBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.toggle_item_view && "layout/toggle_item_view_0".equals(view.getTag())) {
            return new ToggleItemViewBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/summary_row_item_0".equals(tag)) return R.layout.summary_row_item;
        if ("layout/toggle_item_view_0".equals(tag)) return R.layout.toggle_item_view;
        return "layout/create_novel_fragment_0".equals(tag) ? R.layout.create_novel_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
