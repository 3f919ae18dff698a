/*
 * Declares every view reference of the profile screen plus its ViewModel and Presenter fields, for
 * a concrete subclass to fill. The subclass passes the views, taken from its mapped bindings, into
 * the one constructor, which stores each in a final field. This class binds nothing itself:
 * setViewModel is left to the subclass, and the two state fields are only read here. inflate goes
 * through DataBindingUtil with the stored layout id and returns whatever binding the data-binding
 * mapper creates for that layout. getHeader exposes the included header row.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoza.readawrite.ui.view.button.RawButton;
import com.google.android.material.appbar.AppBarLayout;
import com.kyleduo.switchbutton.SwitchButton;

import app.homebase.Presenter;

/**
 * Base of the profile screen binding (fragment_profile): the account menu, the coin and pin-lock
 * rows and the header with the display name, bound to a ViewModel.
 */
public abstract class ContentBinding extends ViewDataBinding {

    /** Layout id of fragment_profile. */
    private static final int LAYOUT_ID = 2131558768;

    @NonNull public final RawButton rawButton;
    @NonNull public final RelativeLayout levelButton;
    @NonNull public final AppBarLayout appBarLayout;
    @NonNull public final ImageView cardImage;
    @NonNull public final ImageView buttonOverlay;
    @NonNull public final LinearLayout backImage;
    /**
     * The menuAction fields mix RelativeLayout and LinearLayout types. Which view lands in which
     * field depends only on argument order in the constructor.
     */
    @NonNull public final RelativeLayout menuAction1;
    @NonNull public final FrameLayout refreshButton;
    @NonNull public final CoordinatorLayout coordinatorLayout;
    @NonNull public final RelativeLayout menuAction2;
    @NonNull public final LinearLayout menuContainer;
    @NonNull public final LinearLayout menuAction3;
    @NonNull public final ImageView tintIcon;
    @NonNull public final ImageView backButton;
    @NonNull public final RelativeLayout switchContainer;
    @NonNull public final SwitchButton switchButton;
    @NonNull public final RelativeLayout menuAction4;
    @NonNull public final TextView versionText;
    @NonNull public final LinearLayout menuAction5;
    @NonNull public final RelativeLayout toggleItem;
    @NonNull public final LinearLayout menuAction6;
    @NonNull public final TextView coinButton;
    @NonNull public final RelativeLayout leftPanel;
    @NonNull public final RelativeLayout rightPanel;
    @NonNull public final RelativeLayout bottomPanel;
    @NonNull public final RelativeLayout topPanel;
    /**
     * The only field of type ToggleItem; getHeader returns this same reference.
     */
    @NonNull public final ToggleItem appendLayout;
    @NonNull public final RelativeLayout valueText;
    @NonNull public final LinearLayout menuAction7;
    @NonNull public final RelativeLayout nameText;
    @NonNull public final RelativeLayout iconView;
    @NonNull public final LinearLayout menuAction8;
    /**
     * Several fields share a type, such as the many RelativeLayouts. Swapping two of them in a
     * subclass's constructor call still compiles but binds the wrong view to each field.
     */
    @NonNull public final RelativeLayout pinLockButton;
    @NonNull public final NestedScrollView nestedScrollView;
    @NonNull public final LinearLayout buyCoinButton;
    @NonNull public final Toolbar toolbar;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView openLinkButton;
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final TextView toolbarTitle;
    @NonNull public final TextView coinBalanceText;
    @NonNull public final TextView detailText;
    @NonNull public final TextView descriptionText;
    @NonNull public final RelativeLayout settingContainer;

    /**
     * Nothing in this class assigns it, so it stays null until a subclass does; getViewModel only
     * reads it.
     */
    @Nullable
    protected ViewModel mViewModel;

    /**
     * No setter is declared here, so only subclass code can fill it; until then getPresenter
     * returns null.
     */
    @Nullable
    protected Presenter mPresenter;

    /**
     * Arguments are taken by position and match the field order below, so a subclass must pass its
     * mapped views in exactly this order.
     */
    protected ContentBinding(Object bindingComponent, View root, int localFieldCount,
                             RawButton rawButton, RelativeLayout levelButton, AppBarLayout appBarLayout,
                             ImageView cardImage, ImageView buttonOverlay, LinearLayout backImage,
                             RelativeLayout menuAction1, FrameLayout refreshButton, CoordinatorLayout coordinatorLayout,
                             RelativeLayout menuAction2, LinearLayout menuContainer, LinearLayout menuAction3,
                             ImageView tintIcon, ImageView backButton, RelativeLayout switchContainer,
                             SwitchButton switchButton, RelativeLayout menuAction4, TextView versionText,
                             LinearLayout menuAction5, RelativeLayout toggleItem, LinearLayout menuAction6,
                             TextView coinButton, RelativeLayout leftPanel, RelativeLayout rightPanel,
                             RelativeLayout bottomPanel, RelativeLayout topPanel, ToggleItem appendLayout,
                             RelativeLayout valueText, LinearLayout menuAction7, RelativeLayout nameText,
                             RelativeLayout iconView, LinearLayout menuAction8, RelativeLayout pinLockButton,
                             NestedScrollView nestedScrollView, LinearLayout buyCoinButton, Toolbar toolbar,
                             ProgressBar progressBar, TextView openLinkButton, SwipeRefreshLayout swipeRefreshLayout,
                             TextView toolbarTitle, TextView coinBalanceText, TextView detailText,
                             TextView descriptionText, RelativeLayout settingContainer) {
        // localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.rawButton = rawButton;
        this.levelButton = levelButton;
        this.appBarLayout = appBarLayout;
        this.cardImage = cardImage;
        this.buttonOverlay = buttonOverlay;
        this.backImage = backImage;
        this.menuAction1 = menuAction1;
        this.refreshButton = refreshButton;
        this.coordinatorLayout = coordinatorLayout;
        this.menuAction2 = menuAction2;
        this.menuContainer = menuContainer;
        this.menuAction3 = menuAction3;
        this.tintIcon = tintIcon;
        this.backButton = backButton;
        this.switchContainer = switchContainer;
        this.switchButton = switchButton;
        this.menuAction4 = menuAction4;
        this.versionText = versionText;
        this.menuAction5 = menuAction5;
        this.toggleItem = toggleItem;
        this.menuAction6 = menuAction6;
        this.coinButton = coinButton;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.topPanel = topPanel;
        this.appendLayout = appendLayout;
        this.valueText = valueText;
        this.menuAction7 = menuAction7;
        this.nameText = nameText;
        this.iconView = iconView;
        this.menuAction8 = menuAction8;
        this.pinLockButton = pinLockButton;
        this.nestedScrollView = nestedScrollView;
        this.buyCoinButton = buyCoinButton;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.openLinkButton = openLinkButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbarTitle = toolbarTitle;
        this.coinBalanceText = coinBalanceText;
        this.detailText = detailText;
        this.descriptionText = descriptionText;
        this.settingContainer = settingContainer;
    }

    /**
     * Each subclass decides how a new view model marks dirty bits and updates the views.
     */
    public abstract void setViewModel(@Nullable ViewModel viewModel);

    @Nullable
    public ViewModel getViewModel() {
        // Returns the stored reference as it is: null before any view model is set.
        return mViewModel;
    }

    @Nullable
    public Presenter getPresenter() {
        return mPresenter;
    }

    /** The header row with the display name and the trophy image (the included appendLayout). */
    @NonNull
    public ToggleItem getHeader() {
        // Returns the stored field with no copy, so changes made through it reach the view in the
        // layout.
        return appendLayout;
    }

    /** Inflates fragment_profile without a parent. */
    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, LayoutInflater does not turn the root's
        // layout attributes into LayoutParams, so the caller sizes the view when it adds it. The
        // result is cast to this type, so the mapper must map this layout id to a subclass of it.
        return DataBindingUtil.inflate(inflater, LAYOUT_ID, null, false);
    }
}
