package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * Binds the publisher page's layouts that the app's generated layout table does not list: the
 * page editor sheet. The app mapper names it among its dependencies, so DataBindingUtil asks it
 * after the table.
 */
public class PublisherBindingMapper extends DataBinderMapper {

    private static final String EDIT_PAGE_TAG = "layout/dialog_edit_publisher_page_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.dialog_edit_publisher_page && EDIT_PAGE_TAG.equals(view.getTag())) {
            return new DialogEditPublisherPageBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return EDIT_PAGE_TAG.equals(tag) ? R.layout.dialog_edit_publisher_page : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
