// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve.
package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks a chain of mappers in order and answers with the first hit. Mappers named by class are
 * loaded on the first miss, so an app whose generated mapper is absent still starts and simply
 * binds nothing.
 */
final class MergedDataBinderMapper extends DataBinderMapper {

    private static final String TAG = "MergedDataBinderMapper";

    private final Set<Class<? extends DataBinderMapper>> existingMappers = new HashSet<>();
    private final List<DataBinderMapper> mappers = new CopyOnWriteArrayList<>();
    private final List<String> pendingMapperClassNames = new CopyOnWriteArrayList<>();

    MergedDataBinderMapper(String... mapperClassNames) {
        for (String name : mapperClassNames) {
            pendingMapperClassNames.add(name);
        }
    }

    /** Adds a mapper and, once per class, the mappers it depends on. */
    synchronized void addMapper(DataBinderMapper mapper) {
        if (existingMappers.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        if (loadPendingMappers()) {
            return getDataBinder(bindingComponent, view, layoutId);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        if (loadPendingMappers()) {
            return getDataBinder(bindingComponent, view, layoutId);
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        if (loadPendingMappers()) {
            return getLayoutId(tag);
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        if (loadPendingMappers()) {
            return convertBrIdToString(id);
        }
        return null;
    }

    /**
     * Instantiates each mapper still named only by class. A name that fails to load is logged and
     * kept, to be tried again on the next miss. Returns true when a mapper was added.
     */
    private boolean loadPendingMappers() {
        boolean added = false;
        for (String name : pendingMapperClassNames) {
            try {
                Class<?> mapperClass = Class.forName(name);
                if (DataBinderMapper.class.isAssignableFrom(mapperClass)) {
                    addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
                    added = true;
                } else {
                    Log.e(TAG, name + " is not a DataBinderMapper");
                }
                pendingMapperClassNames.remove(name);
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.e(TAG, "unable to load data binder mapper " + name, e);
            }
        }
        return added;
    }
}
