package app.search;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.ItemFilterBinding;
import app.databinding.SearchSuggestionItemBinding;

/**
 * Binds the search rows that the app's generated layout table does not list: the filter row of a
 * result list and a row of the suggestion list. The app mapper names it among its dependencies,
 * so DataBindingUtil asks it after the table.
 */
public class SearchBindingMapper extends DataBinderMapper {

    private static final String FILTER_TAG = "layout/item_filter_0";

    private static final String SUGGESTION_TAG = "layout/search_suggestion_item_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.item_filter && FILTER_TAG.equals(tag)) {
            return new ItemFilterBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.search_suggestion_item && SUGGESTION_TAG.equals(tag)) {
            return new SearchSuggestionItemBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (FILTER_TAG.equals(tag)) return R.layout.item_filter;
        if (SUGGESTION_TAG.equals(tag)) return R.layout.search_suggestion_item;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
