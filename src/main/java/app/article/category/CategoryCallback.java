/*
 * Receives a category list on success, or a failure code, message and throwable.
 */
package app.article.category;

import com.dorvoza.readawrite.business.articles.model.Category;

import java.util.List;

public interface CategoryCallback {
    void onCategories(List<Category> list);

    void onFailure(int code, String message, Throwable t);
}
