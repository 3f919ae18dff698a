package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.R;

import banner.BannerListState;
import banner.BannerListener;
import slider.SliderView;

/**
 * Views and variables of the banner layout: the banner slider, the banner row's state and the
 * listener told of banner taps.
 */
public abstract class SearchTagView extends ViewDataBinding {

    public final SliderView bannerSlider;

    protected BannerListState viewModel;
    protected BannerListener listener;

    protected SearchTagView(Object bindingComponent, View root, int localFieldCount, SliderView bannerSlider) {
        super(bindingComponent, root, localFieldCount);
        this.bannerSlider = bannerSlider;
    }

    public abstract void setViewModel(BannerListState viewModel);

    public abstract void setListener(BannerListener listener);

    public BannerListState getViewModel() {
        return viewModel;
    }

    public BannerListener getListener() {
        return listener;
    }

    /** Inflates the banner layout unattached. */
    public static SearchTagView inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.banner, null, false);
    }
}
