package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoza.readawrite.ui.comment.RecyclerViewLimitHeight;
import com.dorvoza.readawrite.ui.view.FixRatioImageView;
import com.dorvoza.readawrite.ui.view.button.RawButton;

import publisherinfo.viewmodel.PublisherPageViewModel;

/**
 * Base of the publisher page binding: cover, profile image, badge, name, four stats, follow and
 * own-profile buttons, intro and the list of the publisher's items, bound to a
 * PublisherPageViewModel.
 */
public abstract class ReaderBindingBase extends ViewDataBinding {

    @NonNull public final TextView textFirstStat;
    @NonNull public final ImageView frameLayoutIntroLine;
    @NonNull public final LinearLayout linearlayoutCombineSubcategoryNameOther;
    @NonNull public final ImageView layoutCategories;
    @NonNull public final RawButton buttonOwnProfile;
    @NonNull public final LinearLayout layoutLeft;
    @NonNull public final TextView textSecondStat;
    @NonNull public final ImageView linearlayoutSearchSearchHotSkeletonViewPoint1;
    @NonNull public final LinearLayout imageviewSearchSearchHotSkeletonLeft;
    @NonNull public final LinearLayout linearlayoutSearchSearchHotSkeletonViewPoint2;
    @NonNull public final LinearLayout linearlayoutSearchSearchHotSkeletonViewPoint3;
    @NonNull public final TextView textThirdStat;
    @NonNull public final ImageView imageviewSearchSearchHotSkeletonRight;
    @NonNull public final ImageView imageBadge;
    @NonNull public final FixRatioImageView imageCover;
    @NonNull public final RelativeLayout linearlayoutCombineSubcategoryLastUpdate;
    @NonNull public final ImageView imageProfile;
    @NonNull public final RelativeLayout linearlayoutCombineSubcategoryTimes;
    @NonNull public final View layoutReadMore;
    @NonNull public final RawButton buttonFollow;
    @NonNull public final RecyclerViewLimitHeight listLimitHeight;
    @NonNull public final TextView textAction;
    @NonNull public final LinearLayout layoutInfo;
    @NonNull public final ConstraintLayout layoutIntro;
    @NonNull public final TextView textName;
    @NonNull public final RelativeLayout textviewContentUpdatedText;
    @NonNull public final RecyclerView listItems;
    @NonNull public final LinearLayout layoutTitle;
    @NonNull public final TextView textFourthStat;
    @NonNull public final ImageView informationIcon;

    @Nullable
    protected PublisherPageViewModel mViewModel;

    protected ReaderBindingBase(Object bindingComponent, View root, int localFieldCount,
                                TextView textFirstStat, ImageView frameLayoutIntroLine,
                                LinearLayout linearlayoutCombineSubcategoryNameOther, ImageView layoutCategories,
                                RawButton buttonOwnProfile, LinearLayout layoutLeft, TextView textSecondStat,
                                ImageView linearlayoutSearchSearchHotSkeletonViewPoint1,
                                LinearLayout imageviewSearchSearchHotSkeletonLeft,
                                LinearLayout linearlayoutSearchSearchHotSkeletonViewPoint2,
                                LinearLayout linearlayoutSearchSearchHotSkeletonViewPoint3, TextView textThirdStat,
                                ImageView imageviewSearchSearchHotSkeletonRight, ImageView imageBadge,
                                FixRatioImageView imageCover, RelativeLayout linearlayoutCombineSubcategoryLastUpdate,
                                ImageView imageProfile, RelativeLayout linearlayoutCombineSubcategoryTimes,
                                View layoutReadMore, RawButton buttonFollow, RecyclerViewLimitHeight listLimitHeight,
                                TextView textAction, LinearLayout layoutInfo, ConstraintLayout layoutIntro,
                                TextView textName, RelativeLayout textviewContentUpdatedText, RecyclerView listItems,
                                LinearLayout layoutTitle, TextView textFourthStat, ImageView informationIcon) {
        super(bindingComponent, root, localFieldCount);
        this.textFirstStat = textFirstStat;
        this.frameLayoutIntroLine = frameLayoutIntroLine;
        this.linearlayoutCombineSubcategoryNameOther = linearlayoutCombineSubcategoryNameOther;
        this.layoutCategories = layoutCategories;
        this.buttonOwnProfile = buttonOwnProfile;
        this.layoutLeft = layoutLeft;
        this.textSecondStat = textSecondStat;
        this.linearlayoutSearchSearchHotSkeletonViewPoint1 = linearlayoutSearchSearchHotSkeletonViewPoint1;
        this.imageviewSearchSearchHotSkeletonLeft = imageviewSearchSearchHotSkeletonLeft;
        this.linearlayoutSearchSearchHotSkeletonViewPoint2 = linearlayoutSearchSearchHotSkeletonViewPoint2;
        this.linearlayoutSearchSearchHotSkeletonViewPoint3 = linearlayoutSearchSearchHotSkeletonViewPoint3;
        this.textThirdStat = textThirdStat;
        this.imageviewSearchSearchHotSkeletonRight = imageviewSearchSearchHotSkeletonRight;
        this.imageBadge = imageBadge;
        this.imageCover = imageCover;
        this.linearlayoutCombineSubcategoryLastUpdate = linearlayoutCombineSubcategoryLastUpdate;
        this.imageProfile = imageProfile;
        this.linearlayoutCombineSubcategoryTimes = linearlayoutCombineSubcategoryTimes;
        this.layoutReadMore = layoutReadMore;
        this.buttonFollow = buttonFollow;
        this.listLimitHeight = listLimitHeight;
        this.textAction = textAction;
        this.layoutInfo = layoutInfo;
        this.layoutIntro = layoutIntro;
        this.textName = textName;
        this.textviewContentUpdatedText = textviewContentUpdatedText;
        this.listItems = listItems;
        this.layoutTitle = layoutTitle;
        this.textFourthStat = textFourthStat;
        this.informationIcon = informationIcon;
    }

    public abstract void setViewModel(@Nullable PublisherPageViewModel viewModel);

    @Nullable
    public PublisherPageViewModel getViewModel() {
        return mViewModel;
    }
}
