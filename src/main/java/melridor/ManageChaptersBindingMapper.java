package melridor;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import databinding.ManagePricingAndStatusChaptersBinding;

/**
 * Binds the manage-chapters screen's layout, which the app's generated layout table does not
 * list. The app mapper names it among its dependencies, so DataBindingUtil asks it after the table.
 */
public class ManageChaptersBindingMapper extends DataBinderMapper {

    private static final String TAG = "layout/manage_pricing_and_status_chapters_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.manage_pricing_and_status_chapters && TAG.equals(view.getTag())) {
            return new ManagePricingAndStatusChaptersBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG.equals(tag) ? R.layout.manage_pricing_and_status_chapters : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
