package tags;

import com.dorvoza.readawrite.ui.store.searchnew.CategoryFilterModel;

public class TagSearchState {
    /// Current tag search page
    int page = 0;

    /// Total tag pages
    int total = 0;

    /// Whether has next page
    boolean hasMore = false;

    /// Whether data loading is allowed
    boolean enabled = true;

    /// Whether currently loading
    boolean loading = false;

    /// Current tag keyword
    String keyword = null;

    /// Current category filter
    CategoryFilterModel filter = null;

    /// Search mode given at construction
    public final int mode;

    /// Specify tag search mode when constructing
    public TagSearchState(int mode) {
        this.mode = mode;
    }

    /**
     * Gets whether data loading is allowed.
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Gets whether currently loading.
     *
     * @return boolean
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Resets to default parameters.
     */
    public void reset() {
        page = 0;
        total = 0;
        hasMore = false;
        enabled = true;
        loading = false;
        keyword = null;
        filter = null;
    }
}
