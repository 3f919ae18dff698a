// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns a layout id and its inflated views into the binding class made for that layout. Each
 * module's generated mapper extends this; DataBindingUtil asks them in turn.
 */
public abstract class DataBinderMapper {

    /** The binding for a layout with one root view, or null when this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a merge layout whose root views were added to one parent. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag such as "layout/name_0", or 0 when the tag is unknown. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR field id, or null when this mapper does not define it. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this module depends on, asked after this one. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
