/*
 * Resolves a layout id, together with the tag that inflation leaves on its root, to one of three
 * binding classes, and maps such a tag back to its layout id. Any other layout or tag, and every
 * multi-root request, gets null or 0.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.ArticleItemVerticalBinding;
import app.databinding.ItemArticleStoreBinding;

/**
 * Binds the store's layouts that the app's generated layout table does not list: the banner
 * row, the article card and the related-article row. The app mapper names it among its dependencies, so DataBindingUtil
 * asks it after the table.
 */
public class StoreBindingMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The layout id and the root tag must both match. A root whose tag differs gets null, even
        // when the layout id is the same.
        Object tag = view.getTag();
        if (layoutId == R.layout.home_banner_recycler_state_item_xiv && "layout/home_banner_recycler_state_item_xiv_0".equals(tag)) {
            return new HomeBannerRecyclerStateItemXivBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.article_item_vertical && "layout/article_item_vertical_0".equals(tag)) {
            return new ArticleItemVerticalBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_article_store && "layout/item_article_store_0".equals(tag)) {
            return new ItemArticleStoreBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Requests for several root views are not served here, so this returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which means no layout.
        if (tag == null) return 0;
        switch (tag) {
            case "layout/home_banner_recycler_state_item_xiv_0":
                return R.layout.home_banner_recycler_state_item_xiv;
            case "layout/article_item_vertical_0":
                return R.layout.article_item_vertical;
            case "layout/item_article_store_0":
                return R.layout.item_article_store;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // No variable names are served, so this gives null for every id.
        return null;
    }
}
