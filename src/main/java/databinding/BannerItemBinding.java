package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.ui.banner.BannerItemViewModel;

/**
 * Views and variable of one banner page: its image, the placeholder shown over it until the
 * image is ready, and its title.
 */
public abstract class BannerItemBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final ImageView image;
    public final TextView title;

    protected BannerItemViewModel viewModel;

    protected BannerItemBinding(Object bindingComponent, View root, int localFieldCount,
                                RelativeLayout container, ImageView image, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.image = image;
        this.title = title;
    }

    public abstract void setViewModel(BannerItemViewModel viewModel);

    public BannerItemViewModel getViewModel() {
        return viewModel;
    }
}
