package app.myfollow.edit;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.FollowSectionBinding;

/**
 * Binds the follow editor's section layout, which the app's generated layout table does not list.
 * The app mapper names it among its dependencies, so DataBindingUtil asks it after the table.
 */
public class FollowBindingMapper extends DataBinderMapper {

    private static final String SECTION_TAG = "layout/recycler_view_list_loading_empty_relative_no_shimmer_list_item_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.recycler_view_list_loading_empty_relative_no_shimmer_list_item
                && SECTION_TAG.equals(view.getTag())) {
            return new FollowSectionBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return SECTION_TAG.equals(tag) ? R.layout.recycler_view_list_loading_empty_relative_no_shimmer_list_item : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
