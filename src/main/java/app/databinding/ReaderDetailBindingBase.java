/*
 * Declares the article detail screen's binding fields and the variables its subclass binds. The
 * constructor stores each view the subclass passes in, together with the child binding of the
 * included cover layout. The subclass implements the two abstract setters. Callers may bind the
 * screen view model directly or pass a page view model, whose detail state the overload forwards.
 * The header space and tab getters return existing fields under other names.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.dorvoza.readawrite.ui.reader.chapter.PinchRecyclerView;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPresenter;
import com.dorvoza.readawrite.ui.view.TabLayoutWithBadge;
import com.google.android.material.appbar.AppBarLayout;

import app.article.ArticleDetailScreenViewModel;

/**
 * Base of the article detail screen binding (fragment_article_detail): the collapsing header with
 * the cover (new_article_cover_view), the toolbar, the tabs, the chapter and comment list and the
 * bottom bar, bound to an ArticleDetailScreenViewModel and an ArticleDetailPresenter.
 */
public abstract class ReaderDetailBindingBase extends ViewDataBinding {

    /**
     * Each field is final and set once from the constructor argument of the same name. The fields
     * are public so screen code can reach the views without looking them up.
     */
    @NonNull public final ImageView headerBackground;
    @NonNull public final CoordinatorLayout coordinatorLayout;
    @NonNull public final ImageView headerImage;
    @NonNull public final AppBarLayout appBarLayout;
    @NonNull public final LinearLayout appBar;
    @NonNull public final TextView authorRow;
    @NonNull public final LinearLayout likeButton;
    @NonNull public final ImageView chapterTitle;
    @NonNull public final ImageView subtitleText;
    @NonNull public final RelativeLayout dialogContainer;
    @NonNull public final RelativeLayout adultDialogContainer;
    @NonNull public final ImageButton coverImageView;
    @NonNull public final ImageButton shareButton;
    @NonNull public final PinchRecyclerView recyclerView;
    @NonNull public final RelativeLayout loadingView;
    @NonNull public final TabLayoutWithBadge hiddenDivider;
    @NonNull public final View visibilityTarget;
    @NonNull public final Toolbar toolbar;
    @NonNull public final RelativeLayout toolbarTitle;
    /**
     * Child binding of the included cover layout. The cover's article, scale, offsets, corner
     * radius and presenter are set through this binding, not through this class.
     */
    @NonNull public final NewArticleCoverBinding newArticleCoverBinding;
    @NonNull public final View toolbarShadow;
    @NonNull public final TextView bookmarkIcon;
    @NonNull public final TextView authorNameText;

    /**
     * Protected so the subclass implementing setPresenter can store it. getPresenter only reads it
     * back, and it stays null until a presenter is set.
     */
    @Nullable
    protected ArticleDetailPresenter mPresenter;

    /**
     * Protected so the subclass implementing setViewModel can store it. It is null until set, and
     * also after a page whose detail is still null is bound.
     */
    @Nullable
    protected ArticleDetailScreenViewModel mViewModel;

    /**
     * Each argument is assigned to the field of the same name. Several arguments share a type (the
     * ImageViews, the RelativeLayouts, the ImageButtons), so a swapped pair still compiles but
     * binds the wrong view.
     */
    protected ReaderDetailBindingBase(Object bindingComponent, View root, int localFieldCount,
                                      ImageView headerBackground, CoordinatorLayout coordinatorLayout,
                                      ImageView headerImage, AppBarLayout appBarLayout, LinearLayout appBar,
                                      TextView authorRow, LinearLayout likeButton, ImageView chapterTitle,
                                      ImageView subtitleText, RelativeLayout dialogContainer,
                                      RelativeLayout adultDialogContainer, ImageButton coverImageView,
                                      ImageButton shareButton, PinchRecyclerView recyclerView,
                                      RelativeLayout loadingView, TabLayoutWithBadge hiddenDivider,
                                      View visibilityTarget, Toolbar toolbar, RelativeLayout toolbarTitle,
                                      NewArticleCoverBinding newArticleCoverBinding, View toolbarShadow,
                                      TextView bookmarkIcon, TextView authorNameText) {
        super(bindingComponent, root, localFieldCount);
        this.headerBackground = headerBackground;
        this.coordinatorLayout = coordinatorLayout;
        this.headerImage = headerImage;
        this.appBarLayout = appBarLayout;
        this.appBar = appBar;
        this.authorRow = authorRow;
        this.likeButton = likeButton;
        this.chapterTitle = chapterTitle;
        this.subtitleText = subtitleText;
        this.dialogContainer = dialogContainer;
        this.adultDialogContainer = adultDialogContainer;
        this.coverImageView = coverImageView;
        this.shareButton = shareButton;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.hiddenDivider = hiddenDivider;
        this.visibilityTarget = visibilityTarget;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.newArticleCoverBinding = newArticleCoverBinding;
        this.toolbarShadow = toolbarShadow;
        this.bookmarkIcon = bookmarkIcon;
        this.authorNameText = authorNameText;
    }

    public abstract void setPresenter(@Nullable ArticleDetailPresenter presenter);

    public abstract void setViewModel(@Nullable ArticleDetailScreenViewModel viewModel);

    @Nullable
    public ArticleDetailPresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    public ArticleDetailScreenViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Binds one page of the article detail: the header follows the page's detail state, which
     * exists once the article has loaded (null until then).
     */
    public void setViewModel(@Nullable com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPageViewModel page) {
        // A null page passes null to the abstract setter, with the same result as getDetail()
        // returning null.
        setViewModel(page == null ? null : page.getDetail());
    }

    /** The spacer under the header, sized with the header background. */
    @NonNull
    public View getHeaderSpace() {
        // The same view as the visibilityTarget field.
        return visibilityTarget;
    }

    /** The tabs under the header (chapters, comments, ...). */
    @NonNull
    public TabLayoutWithBadge getTabLayout() {
        // The same view as the hiddenDivider field.
        return hiddenDivider;
    }
}
