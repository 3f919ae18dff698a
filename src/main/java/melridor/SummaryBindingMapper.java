package melridor;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.MelriDorFragmentBinding;

/**
 * Binds the layouts of a work's summary that the app's generated layout table does not list. The
 * app mapper names it among its dependencies, so DataBindingUtil asks it after the table.
 */
public class SummaryBindingMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.create_novel_fragment && "layout/create_novel_fragment_0".equals(view.getTag())) {
            return new MelriDorFragmentBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/create_novel_fragment_0".equals(tag) ? R.layout.create_novel_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
