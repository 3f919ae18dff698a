package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.ArticleItemResultGridBinding;
import app.databinding.FragmentStoreSearchBinding;
import app.databinding.ItemMylistshowBinding;

/**
 * Binds the reading list's layouts that the app's generated layout table does not list: the store
 * search that picks articles to add to a list, the row of one article in a list, and the row of one
 * of the user's lists. The app mapper names it among its dependencies.
 */
public class ListBindingMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_store_search) {
            return new FragmentStoreSearchBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.article_item_result_grid) {
            return new ArticleItemResultGridBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_mylistshow) {
            return new ItemMylistshowBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_store_search_0".equals(tag)) return R.layout.fragment_store_search;
        if ("layout/article_item_result_grid_0".equals(tag)) return R.layout.article_item_result_grid;
        if ("layout/item_mylistshow_0".equals(tag)) return R.layout.item_mylistshow;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
