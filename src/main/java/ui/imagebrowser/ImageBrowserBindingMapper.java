package ui.imagebrowser;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import app.databinding.FolderItemBinding;
import app.databinding.FolderListBinding;
import app.databinding.FragmentImageFolderBinding;
import app.databinding.ItemFolderImageBinding;
import databinding.ImageBrowserDialogBinding;

/**
 * Binds the image browser's layouts (the sheet, its folder list and one folder, and their rows),
 * which the app's generated layout table does not list. The app mapper names it among its
 * dependencies, so DataBindingUtil asks it after the table.
 */
public class ImageBrowserBindingMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (!tagOf(layoutId).equals(view.getTag())) return null;
        if (layoutId == R.layout.image_browser_dialog) return new ImageBrowserDialogBinding(bindingComponent, view);
        if (layoutId == R.layout.fragment_folder_list) return new FolderListBinding(bindingComponent, view);
        if (layoutId == R.layout.fragment_image_folder) return new FragmentImageFolderBinding(bindingComponent, view);
        if (layoutId == R.layout.folder_item) return new FolderItemBinding(bindingComponent, view);
        if (layoutId == R.layout.item_folder_image) return new ItemFolderImageBinding(bindingComponent, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) return 0;
        for (int layoutId : new int[] {R.layout.image_browser_dialog, R.layout.fragment_folder_list,
                R.layout.fragment_image_folder, R.layout.folder_item, R.layout.item_folder_image}) {
            if (tagOf(layoutId).equals(tag)) return layoutId;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /** The root tag a layout of this browser carries ("layout/<name>_0"); empty for another layout. */
    private static String tagOf(int layoutId) {
        if (layoutId == R.layout.image_browser_dialog) return "layout/image_browser_dialog_0";
        if (layoutId == R.layout.fragment_folder_list) return "layout/fragment_folder_list_0";
        if (layoutId == R.layout.fragment_image_folder) return "layout/fragment_image_folder_0";
        if (layoutId == R.layout.folder_item) return "layout/folder_item_0";
        if (layoutId == R.layout.item_folder_image) return "layout/item_folder_image_0";
        return "";
    }
}
