/*
 * Wraps a data-bound banner slider in a frame view. Construction inflates the binding, configures
 * the slider and adds the binding's root as a child. setViewModel and setListener store the list
 * state and the listener on the binding. setBanner turns view models into slider items, gated by
 * that state, and a click passes the item's action data to the listener. Banners set before
 * setViewModel are ignored.
 */
package com.dorvoza.readawrite.ui.banner;

import databinding.SearchTagView;

import banner.BannerItemFactory;
import banner.BannerListState;
import banner.BannerListener;
import banner.GlideBannerImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import slider.OnSliderItemClickListener;
import slider.SliderConfig;
import slider.SliderItem;

public class BannerView extends FrameLayout implements OnSliderItemClickListener {
    private SearchTagView binding;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    private void initBanner() {
        binding = SearchTagView.inflate(LayoutInflater.from(getContext()));
        // The slider uses a 3.0 aspect ratio, an interval of 5000, a banner item factory, and this
        // view as its click handler.
        SliderConfig config = new SliderConfig.Builder()
                .imageLoader(new GlideBannerImageLoader())
                .aspectRatio(3d)
                .interval(5000)
                .itemFactory(new BannerItemFactory())
                .clickListener(this)
                .build();
        binding.bannerSlider.setConfig(config);

        addView(binding.getRoot());
    }

    @Override
    public void onItemClick(int i, SliderItem dataItem) {
        // The cast holds because setBanner wraps only BannerItemViewModel objects into
        // SliderItems.
        BannerItemViewModel bannerItemViewModel = (BannerItemViewModel) dataItem.data;
        String actionValue = bannerItemViewModel.actionValue;
        // setListener must have run first, because the listener is used without a null check.
        BannerListener bannerListener = binding.getListener();
        bannerListener.onBannerActionChosen(bannerItemViewModel.actionType, actionValue, bannerItemViewModel.extraValue, bannerItemViewModel.campaignName, bannerItemViewModel.canBlock());
    }

    public void setBanner(List<BannerItemViewModel> bannerData) {
        BannerListState listState = binding.getViewModel();
        // Nothing happens without a state or when hasBanners is false. An error state skips the
        // update unless a refresh is in progress.
        if (listState != null && listState.hasBanners) {
            if (listState.hasError && !listState.refreshing)
                return;

            List<SliderItem> list = new ArrayList<>();
            // Null data returns before the slider is touched. An empty list clears the slider but
            // leaves the error and refresh flags as they were.
            if (bannerData == null)
                return;

            for (BannerItemViewModel banner : bannerData)
                list.add(new SliderItem(banner));
            binding.bannerSlider.setItems(list);

            // For example, two banners after a failed refresh set hasError and refreshing back to
            // false.
            if (list.size() != 0) {
                listState.hasError = false;
                listState.refreshing = false;
            }
        }
    }

    public void setListener(BannerListener bannerListener) {
        binding.setListener(bannerListener);
    }

    /**
     * true pauses the slider and false resumes it.
     */
    public void setPause(boolean isPause) {
        if (isPause)
            binding.bannerSlider.pause();
        else
            binding.bannerSlider.resume();
    }

    public void setViewModel(BannerListState bannerListState) {
        this.binding.setViewModel(bannerListState);
    }
}
