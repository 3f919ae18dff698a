/*
 * Adapts the cover calls of NewArticleCoverBinding onto this layout's own inputs. It also keeps
 * the follow control in step with the presenter's follow state. The constructor stores each
 * inflated view in a final field, and the abstract setters leave storing and rebinding to a
 * subclass. setArticle, setCoverScale, setCoverOffsetX and setPresenter route into those setters,
 * while the vertical offset and corner radius are only kept for their getters. setPresenter is the
 * one entry to the follow state: setFollowStatus moves a single shared callback from the old title
 * and colour observables to the new ones, then redraws followText at once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPageViewModel;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPresenter;
import com.dorvoza.readawrite.ui.view.FlowLayout;
import com.google.android.material.imageview.ShapeableImageView;

import app.article.ArticleDetailViewModel;
import app.article.FollowStatusViewModel;
import app.listener.ArticleDetailListener;

/**
 * Base of the article cover binding (new_article_cover_view): title, author, rating, pass, tags,
 * trophy, group profile and the action row of an article, bound to an ArticleDetailViewModel, an
 * ArticleDetailListener and the alpha, scale, translation and elevation the header animates.
 * As the cover the article detail screen includes, it also takes that screen's article, cover
 * values and presenter (see NewArticleCoverBinding).
 */
public abstract class ArticleDetailBinding extends NewArticleCoverBinding {

    /**
     * Each view field is assigned once in the constructor, from the argument in the same position;
     * a subclass decides which inflated view goes into each.
     */
    @NonNull public final RelativeLayout ratingImage;
    @NonNull public final TextView ratingText;
    @NonNull public final TextView passText;
    @NonNull public final ImageView shareImage;
    @NonNull public final ImageView moreImage;
    @NonNull public final LinearLayout actionHeader;
    @NonNull public final RelativeLayout favoriteLayout;
    @NonNull public final View ratingBar;
    @NonNull public final View ratingBarView;
    @NonNull public final LinearLayout background;
    @NonNull public final TextView authorText;
    @NonNull public final LinearLayout collectImage;
    @NonNull public final TextView viewCountText;
    @NonNull public final ImageView coverBackground;
    @NonNull public final RelativeLayout actionLayout;
    @NonNull public final TextView tagText;
    @NonNull public final ImageView ratingBarImage;
    /**
     * A nested binding for an included layout, not a view.
     */
    @NonNull public final GroupProfileBinding groupProfile;
    @NonNull public final ShapeableImageView constraintContent;
    @NonNull public final TextView progressBar;
    @NonNull public final ImageView contentOne;
    @NonNull public final TextView contentTwo;
    @NonNull public final ImageView shareLayout;
    @NonNull public final ImageView trophyText;
    @NonNull public final TextView descriptionText;
    @NonNull public final LinearLayout fadeIconOne;
    @NonNull public final ImageView fadeIconTwo;
    @NonNull public final ImageView categoryView;
    @NonNull public final TextView subscribeView;
    @NonNull public final LinearLayout synopsisText;
    @NonNull public final LinearLayout expandView;
    @NonNull public final RelativeLayout moreView;
    @NonNull public final TextView logoImage;
    @NonNull public final TextView followText;
    @NonNull public final TextView fadeText;
    @NonNull public final View progressView;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView ratingBarText;
    @NonNull public final LinearLayout followLayout;
    @NonNull public final TextView chapterText;
    @NonNull public final ImageView coverView;
    @NonNull public final FlowLayout tagFlow;

    /**
     * Protected so subclass setters can store into these; the getters below return them unchanged,
     * and each stays null until something stores a value.
     */
    @Nullable
    protected Float alphaBox;
    @Nullable
    protected Float scaleBox;
    @Nullable
    protected Float translationBox;
    @Nullable
    protected Float elevationBox;
    @Nullable
    protected ArticleDetailListener listener;
    @Nullable
    protected ArticleDetailViewModel viewModel;

    // The screen's cover values that this layout has no view for.
    private float coverOffsetY;
    /**
     * Stays 0 until setCoverCornerRadius runs; the same holds for coverOffsetY.
     */
    private float coverCornerRadius;
    @Nullable
    private ArticleDetailPresenter presenter;
    // The presenter's follow state, whose word and colour the follow control shows.
    @Nullable
    private FollowStatusViewModel followStatus;
    /**
     * One instance serves both observables, and the final field lets setFollowStatus remove
     * exactly the instance it added.
     */
    private final Observable.OnPropertyChangedCallback followStatusChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Runs on whichever thread changed the title or colour, and rereads both values rather
            // than just the one that changed.
            showFollowStatus();
        }
    };

    protected ArticleDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                   RelativeLayout ratingImage, TextView ratingText, TextView
                                   passText, ImageView shareImage, ImageView moreImage, LinearLayout
                                   actionHeader, RelativeLayout favoriteLayout, View ratingBar, View
                                   ratingBarView, LinearLayout background, TextView authorText,
                                   LinearLayout collectImage, TextView viewCountText, ImageView
                                   coverBackground, RelativeLayout actionLayout, TextView tagText,
                                   ImageView ratingBarImage, GroupProfileBinding groupProfile,
                                   ShapeableImageView constraintContent, TextView progressBar,
                                   ImageView contentOne, TextView contentTwo, ImageView shareLayout,
                                   ImageView trophyText, TextView descriptionText, LinearLayout
                                   fadeIconOne, ImageView fadeIconTwo, ImageView categoryView,
                                   TextView subscribeView, LinearLayout synopsisText, LinearLayout
                                   expandView, RelativeLayout moreView, TextView logoImage, TextView
                                   followText, TextView fadeText, View progressView, TextView
                                   subtitleText, TextView ratingBarText, LinearLayout followLayout,
                                   TextView chapterText, ImageView coverView, FlowLayout tagFlow) {
        // The three leading arguments go to the superclass untouched; only the view references are
        // kept here.
        super(bindingComponent, root, localFieldCount);
        this.ratingImage = ratingImage;
        this.ratingText = ratingText;
        this.passText = passText;
        this.shareImage = shareImage;
        this.moreImage = moreImage;
        this.actionHeader = actionHeader;
        this.favoriteLayout = favoriteLayout;
        this.ratingBar = ratingBar;
        this.ratingBarView = ratingBarView;
        this.background = background;
        this.authorText = authorText;
        this.collectImage = collectImage;
        this.viewCountText = viewCountText;
        this.coverBackground = coverBackground;
        this.actionLayout = actionLayout;
        this.tagText = tagText;
        this.ratingBarImage = ratingBarImage;
        this.groupProfile = groupProfile;
        this.constraintContent = constraintContent;
        this.progressBar = progressBar;
        this.contentOne = contentOne;
        this.contentTwo = contentTwo;
        this.shareLayout = shareLayout;
        this.trophyText = trophyText;
        this.descriptionText = descriptionText;
        this.fadeIconOne = fadeIconOne;
        this.fadeIconTwo = fadeIconTwo;
        this.categoryView = categoryView;
        this.subscribeView = subscribeView;
        this.synopsisText = synopsisText;
        this.expandView = expandView;
        this.moreView = moreView;
        this.logoImage = logoImage;
        this.followText = followText;
        this.fadeText = fadeText;
        this.progressView = progressView;
        this.subtitleText = subtitleText;
        this.ratingBarText = ratingBarText;
        this.followLayout = followLayout;
        this.chapterText = chapterText;
        this.coverView = coverView;
        this.tagFlow = tagFlow;
    }

    /**
     * The abstract setters are where storing and rebinding happen; every cover call below that
     * reaches one of them relies on the subclass implementation.
     */
    public abstract void setAlphaValue(@Nullable Float value);

    public abstract void setScaleValue(@Nullable Float value);

    public abstract void setTranslationValue(@Nullable Float value);

    public abstract void setElevationValue(@Nullable Float value);

    public abstract void setListener(@Nullable ArticleDetailListener listener);

    public abstract void setViewModel(@Nullable ArticleDetailViewModel viewModel);

    @Nullable
    public Float getAlphaValue() {
        return alphaBox;
    }

    @Nullable
    public Float getScaleValue() {
        return scaleBox;
    }

    @Nullable
    public Float getTranslationValue() {
        return translationBox;
    }

    @Nullable
    public Float getElevationValue() {
        return elevationBox;
    }

    @Nullable
    public ArticleDetailListener getListener() {
        return listener;
    }

    @Nullable
    public ArticleDetailViewModel getViewModel() {
        return viewModel;
    }

    /** The article is this layout's view model. */
    @Override
    public void setArticle(@Nullable ArticleDetailViewModel article) {
        // A null article clears the view model through the same path.
        setViewModel(article);
    }

    @Override
    public void setCoverScale(float coverScale) {
        // The float is boxed, so this path never passes null.
        setScaleValue(coverScale);
    }

    /** The horizontal offset is the cover's translation. */
    @Override
    public void setCoverOffsetX(float coverOffsetX) {
        // For example, setCoverOffsetX(12f) becomes setTranslationValue(12f); getTranslationValue
        // then returns whatever the subclass stored.
        setTranslationValue(coverOffsetX);
    }

    /** Kept for the screen; no view of this layout is offset vertically. */
    @Override
    public void setCoverOffsetY(float coverOffsetY) {
        // Nothing in this class reads the value except getCoverOffsetY.
        this.coverOffsetY = coverOffsetY;
    }

    /** Kept for the screen; the cover of this layout is not rounded. */
    @Override
    public void setCoverCornerRadius(float coverCornerRadius) {
        this.coverCornerRadius = coverCornerRadius;
    }

    /** A presenter that also listens to the cover's actions becomes its listener. */
    @Override
    public void setPresenter(@Nullable ArticleDetailPresenter presenter) {
        // Stored even when it is null or does not implement the listener, so getPresenter always
        // returns the last presenter given.
        this.presenter = presenter;
        // instanceof is false for null and for presenters without the listener type, so in those
        // cases the previous listener stays in place rather than being cleared.
        if (presenter instanceof ArticleDetailListener) {
            setListener((ArticleDetailListener) presenter);
        }
        // A null presenter and a presenter whose page view model is null both end in
        // setFollowStatus(null), which detaches the callback and clears the follow text.
        ArticleDetailPageViewModel page = presenter == null ? null : presenter.getViewModel();
        setFollowStatus(page == null ? null : page.getFollowStatus());
    }

    private void setFollowStatus(@Nullable FollowStatusViewModel status) {
        // Detaching must happen before the field is overwritten, or the old observables would keep
        // the callback and keep writing into followText.
        if (followStatus != null) {
            followStatus.getTitle().removeOnPropertyChangedCallback(followStatusChanged);
            followStatus.getTitleColor().removeOnPropertyChangedCallback(followStatusChanged);
        }
        // Passing the same status again removes and re-adds the callback, so it stays registered
        // once, not twice.
        followStatus = status;
        if (status != null) {
            status.getTitle().addOnPropertyChangedCallback(followStatusChanged);
            status.getTitleColor().addOnPropertyChangedCallback(followStatusChanged);
        }
        // Drawn now because the callbacks fire only on later changes, not for the current values.
        showFollowStatus();
    }

    /** The follow control's word ("+ Follow" or "Following") in its colour. */
    private void showFollowStatus() {
        // A local copy, so both reads below use the same status object.
        FollowStatusViewModel status = followStatus;
        // A null status or a null title sets null text, which empties the control.
        followText.setText(status == null ? null : status.getTitle().get());
        Integer color = status == null ? null : status.getTitleColor().get();
        // A null colour leaves the previous text colour in place. For example, switching to a null
        // status empties the text but keeps the last colour.
        if (color != null) {
            followText.setTextColor(color);
        }
    }

    /**
     * Returns the last value given to setCoverOffsetY, or 0 if it was never called.
     */
    public float getCoverOffsetY() {
        return coverOffsetY;
    }

    public float getCoverCornerRadius() {
        return coverCornerRadius;
    }

    @Nullable
    public ArticleDetailPresenter getPresenter() {
        // Null until setPresenter is called with a presenter, and null again after
        // setPresenter(null).
        return presenter;
    }
}
