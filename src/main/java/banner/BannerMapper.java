/*
 * Turns banners into view models one for one, in input order, and resolves each banner's block
 * article type from the user service, publisher id, collaboration flag and tags, using the banner
 * source. An empty list gives an empty list.
 */
package banner;

import app.access.ServiceLocator;

import com.dorvoza.readawrite.business.banner.Banner;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.ui.banner.BannerItemViewModel;
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType;
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleTypeResolver;
import com.dorvoza.readawrite.ui.store.viewmodel.BlockSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps {@link Banner} instances into {@link BannerItemViewModel}s.
 */
public class BannerMapper {

    /**
     * Converts a list of banners into view models, preserving ordering and computing per-banner block types.
     */
    public static List<BannerItemViewModel> toViewModels(List<Banner> banners) {
        List<BannerItemViewModel> viewModels = new ArrayList<>();
        // Fetched once before the loop and shared by every banner's type resolution.
        UserService userService = ServiceLocator.getUserService();

        for (Banner banner : banners) {
            BlockArticleType blockType = BlockArticleTypeResolver.resolve(userService, banner.publisherId, banner.isCollaboration, banner.tagDataList, BlockSource.BannerSource.INSTANCE);

            // The resolver gets the publisher id as it is, possibly null, while the view model
            // gets 0 in place of null.
            viewModels.add(new BannerItemViewModel(banner.getImageUrl(), banner.actionType, banner.actionValue, banner.extraValue, banner.bannerCampaignName, banner.publisherId != null ? banner.publisherId : 0, banner.isCollaboration, banner.tagDataList, blockType));
        }

        return viewModels;
    }
}
