package app.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

/**
 * Binds the profile editor's layout, which the app's generated layout table does not list. The
 * app mapper names it among its dependencies, so DataBindingUtil asks it after the table.
 */
public class ProfileEditBindingMapper extends DataBinderMapper {

    private static final String PROFILE_EDIT_TAG = "layout/profile_edit_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.profile_edit && PROFILE_EDIT_TAG.equals(view.getTag())) {
            return new ProfileEditBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return PROFILE_EDIT_TAG.equals(tag) ? R.layout.profile_edit : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
