/*
 * Binds an article-detail layout to an ArticleDetailViewModel, an ArticleDetailListener and four
 * boxed floats, and pushes observable model values into views through the app's binding adapters.
 * Setters and observable change handlers only set bits in the shared dirtyFlags mask under the
 * object's lock and then request a rebind. Later, executeBindings takes a copy of the mask and
 * clears it, then re-reads and re-registers each observable whose bit is set, then writes only the
 * affected views. Change slots 0 to 34 each own the bit with the same number. Bits 35, 37, 38 and
 * 39 belong to the alpha, scale, translation and elevation setters, bit 36 to the listener, bit 40
 * to the view model and bit 41 to invalidateAll. Eight ClickCallback instances route clicks
 * through onClick to listener methods, and an included group profile binding follows this one for
 * lifecycle, invalidation, pending checks and execution.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.ImageBindingAdapter;
import app.adapters.TextBindingAdapter;
import app.adapters.ViewElevationAdapter;
import app.article.ArticleDetailViewModel;
import app.binding.BindingAdapters;
import app.binding.RecyclerBindingAdapter;
import app.callback.ClickCallback;
import app.collab.GroupMemberViewModel;
import app.list.ListItem;
import app.listener.ArticleDetailListener;
import app.listener.AuthorInfoListener;
import app.search.TagFlowBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.trophy.TrophyChild;
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.AuthorInfoType;
import com.dorvoza.readawrite.ui.view.FlowLayout;

import java.util.List;

/**
 * Implements ClickCallbackHandler so that the ClickCallback objects created in the constructor can
 * call back into onClick with their source id.
 */
public class ArticleDetailBindingImpl extends ArticleDetailBinding implements ClickCallback.ClickCallbackHandler {

    /**
     * Describes the single included layout: the view in slot 20 hosts a group_profile layout, and
     * its binding is stored in slot 40 of the mapped array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 41 to 56 so that mapBindings can find views that carry an id but no
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Each bit marks an observable or variable whose views must be rebound.
    private long dirtyFlags;
    /**
     * The private view fields below are read only by executeBindings; each is taken from the
     * binding slot named in the constructor, and a layout whose view type does not match the cast
     * fails at construction.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View backgroundView;
    @NonNull
    private final ConstraintLayout constraintContent;
    @NonNull
    private final RelativeLayout containerLayout;
    @NonNull
    private final RelativeLayout followLayout;
    @NonNull
    private final RelativeLayout actionLayout;
    @NonNull
    private final RelativeLayout headerLayout;
    @NonNull
    private final LinearLayout ratingLayout;
    @NonNull
    private final RelativeLayout shareLayout;
    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final ImageView badgeImage;
    @NonNull
    private final ImageView coverImage;
    @NonNull
    private final RelativeLayout infoLayout;
    @NonNull
    private final LinearLayout tagLayout;
    @NonNull
    private final TextView titleText;
    /**
     * Source id 4, attached to headerLayout during the full-invalidate pass; a click forwards to
     * onFollowClicked.
     */
    @Nullable
    private final View.OnClickListener onFollowClick;
    /**
     * Source id 5, attached to ratingLayout; a click forwards to onRatingClicked with the clicked
     * view and the current view model.
     */
    @Nullable
    private final View.OnClickListener onProfileClick;
    /**
     * Source id 1, attached to authorText; a click forwards to onBackClicked.
     */
    @Nullable
    private final View.OnClickListener onBackClick;
    /**
     * Source id 8, attached to moreView; a click forwards to onMoreClicked with the current view
     * model.
     */
    @Nullable
    private final View.OnClickListener onMoreClick;
    /**
     * Source id 6, attached to categoryView; a click forwards to onFollowPublisherClicked.
     */
    @Nullable
    private final View.OnClickListener onSubscribeClick;
    /**
     * Source id 2, attached to favoriteLayout; a click reports an author-info click of type
     * AUTHOR.
     */
    @Nullable
    private final View.OnClickListener onAuthorClick;
    /**
     * Source id 7, given to ratingImage through ViewElevationAdapter.setOnClick together with the
     * rating-clickable flag; a click forwards to onCollectClicked.
     */
    @Nullable
    private final View.OnClickListener onCollectClick;
    /**
     * Source id 3, attached to followLayout; a click forwards to onShareClicked.
     */
    @Nullable
    private final View.OnClickListener onShareClick;

    static {
        // 57 is the total slot count, the same count the public constructor passes to mapBindings;
        // the highest slot used anywhere in this class is 56.
        sIncludes = new ViewDataBinding.IncludedLayouts(57);
        sIncludes.setIncludes(20, new String[]{"group_profile"}, new int[]{40}, new int[]{R.layout.group_profile});
        sViewsWithIds = new SparseIntArray();
        // The slot numbers in this table must match the casts in the private constructor, for
        // example slot 40 is cast to GroupProfileBinding and the slots from 41 up are views found
        // by id.
        sViewsWithIds.put(R.id.action_header, 41);
        sViewsWithIds.put(R.id.action_layout, 42);
        sViewsWithIds.put(R.id.collect_image, 43);
        sViewsWithIds.put(R.id.constraint_content, 44);
        sViewsWithIds.put(R.id.content_one, 45);
        sViewsWithIds.put(R.id.content_two, 46);
        sViewsWithIds.put(R.id.follow_layout, 47);
        sViewsWithIds.put(R.id.follow_text, 48);
        sViewsWithIds.put(R.id.more_image, 49);
        sViewsWithIds.put(R.id.progress_bar, 50);
        sViewsWithIds.put(R.id.share_image, 51);
        sViewsWithIds.put(R.id.share_layout, 52);
        sViewsWithIds.put(R.id.cover_background, 53);
        sViewsWithIds.put(R.id.rating_bar_image, 54);
        sViewsWithIds.put(R.id.background, 55);
        sViewsWithIds.put(R.id.logo_image, 56);
    }

    /**
     * mapBindings walks the root view, fills a 57-slot array from binding tags, the include table
     * and the id table, and hands that array to the private constructor.
     */
    public ArticleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }

    private ArticleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // The 35 passed to the base class is the number of local observable slots, which matches
        // the 0 to 34 cases in onFieldChange; the remaining arguments hand the typed views from
        // their slots to the generated base class.
        super(bindingComponent, view, 35, (RelativeLayout) bindings[35], (TextView) bindings[37], (TextView) bindings[9], (ImageView) bindings[51], (ImageView) bindings[49], (LinearLayout) bindings[41], (RelativeLayout) bindings[16], (View) bindings[2], (View) bindings[3], (LinearLayout) bindings[55], (TextView) bindings[8], (LinearLayout) bindings[43], (TextView) bindings[29], (ImageView) bindings[53], (RelativeLayout) bindings[42], (TextView) bindings[30], (ImageView) bindings[54], (GroupProfileBinding) bindings[40], (ShapeableImageView) bindings[44], (TextView) bindings[50], (ImageView) bindings[45], (TextView) bindings[46], (ImageView) bindings[52], (ImageView) bindings[18], (TextView) bindings[7], (LinearLayout) bindings[13], (ImageView) bindings[15], (ImageView) bindings[32], (TextView) bindings[25], (LinearLayout) bindings[23], (LinearLayout) bindings[24], (RelativeLayout) bindings[38], (TextView) bindings[56], (TextView) bindings[48], (TextView) bindings[22], (View) bindings[39], (TextView) bindings[17], (TextView) bindings[12], (LinearLayout) bindings[47], (TextView) bindings[28], (ImageView) bindings[27], (FlowLayout) bindings[11]);
        // Sets every bit for now; the invalidateAll call at the end of this constructor replaces
        // the mask with bit 41 alone.
        this.dirtyFlags = -1L;
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // so the views are left with no tag.
        this.ratingImage.setTag(null);
        this.ratingText.setTag(null);
        this.passText.setTag(null);
        this.favoriteLayout.setTag(null);
        this.ratingBar.setTag(null);
        this.ratingBarView.setTag(null);
        this.authorText.setTag(null);
        this.viewCountText.setTag(null);
        this.tagText.setTag(null);
        // Makes this binding the container of the included profile binding, so that the profile
        // binding's rebinds are tied to this one.
        setContainedBinding(this.groupProfile);
        this.trophyText.setTag(null);
        // Private views are assigned here, after the base-class call, because only this subclass
        // keeps them.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backgroundView = (View) bindings[1];
        this.backgroundView.setTag(null);
        this.constraintContent = (ConstraintLayout) bindings[10];
        this.constraintContent.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[14];
        this.containerLayout.setTag(null);
        this.followLayout = (RelativeLayout) bindings[19];
        this.followLayout.setTag(null);
        this.actionLayout = (RelativeLayout) bindings[20];
        this.actionLayout.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[21];
        this.headerLayout.setTag(null);
        this.ratingLayout = (LinearLayout) bindings[26];
        this.ratingLayout.setTag(null);
        this.shareLayout = (RelativeLayout) bindings[31];
        this.shareLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[33];
        this.avatarImage.setTag(null);
        this.badgeImage = (ImageView) bindings[34];
        this.badgeImage.setTag(null);
        this.coverImage = (ImageView) bindings[36];
        this.coverImage.setTag(null);
        this.infoLayout = (RelativeLayout) bindings[4];
        this.infoLayout.setTag(null);
        this.tagLayout = (LinearLayout) bindings[5];
        this.tagLayout.setTag(null);
        this.titleText = (TextView) bindings[6];
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.fadeIconOne.setTag(null);
        this.fadeIconTwo.setTag(null);
        this.categoryView.setTag(null);
        this.subscribeView.setTag(null);
        this.synopsisText.setTag(null);
        this.expandView.setTag(null);
        this.moreView.setTag(null);
        this.fadeText.setTag(null);
        this.progressView.setTag(null);
        this.subtitleText.setTag(null);
        this.ratingBarText.setTag(null);
        this.chapterText.setTag(null);
        this.coverView.setTag(null);
        this.tagFlow.setTag(null);
        // Tags the root view so the binding library can find this binding again from the view.
        setRootTag(view);
        // Each callback carries a fixed source id that onClick switches on; the ids do not follow
        // field order, and the view a callback is attached to is decided in executeBindings.
        this.onFollowClick = new ClickCallback(this, 4);
        this.onProfileClick = new ClickCallback(this, 5);
        this.onBackClick = new ClickCallback(this, 1);
        this.onMoreClick = new ClickCallback(this, 8);
        this.onSubscribeClick = new ClickCallback(this, 6);
        this.onAuthorClick = new ClickCallback(this, 2);
        this.onCollectClick = new ClickCallback(this, 7);
        this.onShareClick = new ClickCallback(this, 3);
        // Schedules the first full pass; until that pass runs, no click listener is attached and
        // no observable is registered.
        this.invalidateAll();
    }

    /**
     * Handles slot 33, the model's getAvatarTint field. Like every handler below, it reacts only
     * to fieldId 0, the whole-value change that ObservableField, ObservableBoolean, ObservableInt
     * and ObservableFloat report when set. It ORs one bit under the object lock and returns true
     * so the base class schedules a rebind. Here the bit is 1L<<33 = 8589934592, which the
     * 0x30200000000L test turns into a new tint on avatarImage; any other fieldId returns false.
     */
    private boolean onChangeCountValue(ObservableField<Integer> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8589934592L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0, the model's getCoverViewDrawable field: sets bit 0, so the next pass reads the
     * drawable again and sets it on coverView.
     */
    private boolean onChangeIconDrawable(ObservableField<Drawable> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 14, the model's getIsCompact flag: sets bit 14 (16384), which makes the next pass
     * register the flag again and apply the 0x30000004000L visibility step on fadeText.
     */
    private boolean onChangeHighlightFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16384L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7, the model's getFadeText field: sets bit 7 (128) so that fadeText gets the new
     * string.
     */
    private boolean onChangeTitleText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, the model's getTagItems list: sets bit 2, and the next pass hands the new list and
     * the current listener to TagFlowBindingAdapter.setItems on tagFlow.
     */
    private boolean onChangeReviewList(ObservableField<List<ListItem>> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4, the model's getRatingBarText Spannable: sets bit 4 (16) so that ratingBarText is
     * rebound.
     */
    private boolean onChangeSpannableText(ObservableField<Spannable> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 29, the model's getAuthorText SpannableString: sets bit 29 so that authorText gets the
     * new text.
     */
    private boolean onChangeSpannedStatus(ObservableField<SpannableString> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 536870912L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 31, the model's getChapterText field: sets bit 31 (2147483648) so that chapterText gets
     * the new text.
     */
    private boolean onChangeSubtitleText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2147483648L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 23, reached when the included profile binding reports a change: sets bit 23. No view
     * update in executeBindings tests bit 23, but the rebind it triggers still ends by executing
     * the included profile binding.
     */
    private boolean onChangeGroupProfile(GroupProfileBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8388608L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 24, the model's getRatingBackground drawable: sets bit 24 so that the next pass sets it
     * as the background of ratingImage.
     */
    private boolean onChangeCoverDrawable(ObservableField<Drawable> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16777216L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 20, the model's getCoverImageDrawable field: sets bit 20 so that coverImage receives
     * the new drawable.
     */
    private boolean onChangeBadgeDrawable(ObservableField<Drawable> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1048576L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 12, the model's getRatingText field: sets bit 12 (4096) so that ratingText gets the new
     * string.
     */
    private boolean onChangeLabelText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4096L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 34, the model's getRatingTextColor ObservableInt: sets bit 34 so that the colour int is
     * applied to ratingText with setTextColor.
     */
    private boolean onChangeCountObservable(ObservableInt count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 17179869184L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 27, the model's getRatingDimension float: sets bit 27 so that the next pass passes it
     * to RecyclerBindingAdapter.setDimension on ratingImage.
     */
    private boolean onChangeRatioValue(ObservableFloat ratio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 134217728L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, the model's getPassText field: sets bit 1 (2) so that passText gets the new string.
     */
    private boolean onChangeNameText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 17, the model's getPassVisibility int: sets bit 17 so that the next pass calls
     * passText.setVisibility with the new value.
     */
    private boolean onChangeVisibilityInt(ObservableInt count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 131072L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 11, the model's getFadeAlpha float: sets bit 11 (2048), after which the same alpha goes
     * to fadeIconOne, synopsisText and fadeText.
     */
    private boolean onChangeScaleFloat(ObservableFloat ratio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2048L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 13, the model's getSubtitleText field: sets bit 13 (8192) so that subtitleText gets the
     * new string.
     */
    private boolean onChangeSummaryText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8192L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5, the model's getViewCountText field: sets bit 5 (32) so that viewCountText gets the
     * new string.
     */
    private boolean onChangeDescriptionText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 25, the model's getTrophy field: sets bit 25, which makes the next pass redo the trophy
     * label, its visibility and the subtitle padding together.
     */
    private boolean onChangeTrophyValue(ObservableField<TrophyChild> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 33554432L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8, the model's getIsRatingClickable flag: sets bit 8 (256) so that the collect click on
     * ratingImage is given to the adapter again with the new flag.
     */
    private boolean onChangeCompactFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 32, the model's getTagText field: sets bit 32 (4294967296) so that tagText gets the new
     * string.
     */
    private boolean onChangeLanguageText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4294967296L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 22, the model's getGroupMember field: sets bit 22 so that the new member is passed to
     * the included profile binding.
     */
    private boolean onChangeColorValue(ObservableField<GroupMemberViewModel> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4194304L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 18, the model's getIsExpanded flag: sets bit 18 so that the visibility of expandView is
     * worked out again as the negation of the flag.
     */
    private boolean onChangeLockFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 262144L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 30, the model's getBadgeUrl field: sets bit 30 (1073741824) so that badgeImage loads
     * the new URL.
     */
    private boolean onChangeAuthorText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1073741824L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 15, the model's getIsMoreVisible flag: sets bit 15 (32768) so that the visibility of
     * moreView follows it.
     */
    private boolean onChangeDividerFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32768L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10, the model's getIsRatingTextVisible flag: sets bit 10 (1024) so that the visibility
     * of ratingText follows it.
     */
    private boolean onChangeEnabledFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 19, the model's getIsInfoEnabled flag: sets bit 19 so that infoLayout is enabled or
     * disabled to match.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 524288L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 16, the model's getIsTagVisible flag: sets bit 16 (65536). The next pass uses this bit
     * to derive bit 45, and bit 45 is what gates the flag's read.
     */
    private boolean onChangeCheckedFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 65536L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6, the model's getHasBadge flag: sets bit 6 (64) so that avatarImage and badgeImage
     * swap visibility.
     */
    private boolean onChangeLoadingFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9, the model's getTitleText field: sets bit 9 (512) so that titleText gets the new
     * string.
     */
    private boolean onChangeTimeText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 28, the model's getDescriptionText field: sets bit 28 so that descriptionText gets the
     * new string.
     */
    private boolean onChangeDateText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 268435456L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 21, the model's getIconText field: sets bit 21 so that the new value is passed to
     * BindingAdapters.setContent on fadeIconTwo.
     */
    private boolean onChangeUrlText(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2097152L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3, the model's getSubscribeText field: sets bit 3 (8) so that subscribeView gets the
     * new string.
     */
    private boolean onChangeTitleSubtext(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 26, the model's getAvatarDrawable field: sets bit 26 so that avatarImage receives the
     * new drawable.
     */
    private boolean onChangeImageDrawable(ObservableField<Drawable> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 67108864L;
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the owner on to the included profile binding, so that both bindings observe LiveData
     * against the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.groupProfile.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a generic variable set by id. Each id is the one the matching setter passes to
     * notifyPropertyChanged, for example 136 for the view model. A value of the wrong type for its
     * id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (140 == variableId) {
            this.setAlphaValue((Float) value);
        } else if (73 == variableId) {
            this.setListener((ArticleDetailListener) value);
        } else if (143 == variableId) {
            this.setScaleValue((Float) value);
        } else if (141 == variableId) {
            this.setTranslationValue((Float) value);
        } else if (142 == variableId) {
            this.setElevationValue((Float) value);
        } else {
            // An id this layout does not declare returns false without touching any state, which
            // tells the caller that the variable was not accepted.
            if (136 != variableId) {
                return false;
            }
            this.setViewModel((ArticleDetailViewModel) value);
        }
        return true;
    }

    /**
     * Sets bit 36 (68719476736). In executeBindings only the tagFlow items step tests that bit,
     * because clicks read the listener field when they happen and do not need a rebind.
     */
    @Override
    public void setListener(@Nullable ArticleDetailListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 68719476736L;
        }
        this.notifyPropertyChanged(73);
        super.requestRebind();
    }

    /**
     * Runs one rebind pass. Each dependency is tested with a mask of its own bit plus bit 40 (view
     * model replaced) and bit 41 (full invalidate). For example, a pass caused only by slot 12 has
     * flags 0x1000; it passes only the 0x30000001000L tests, reads getRatingText and rewrites
     * ratingText alone. Observables are read and registered again first, and views are written in
     * a second phase.
     */
    @Override
    protected void executeBindings() {
        long flags;
        // Taking a copy and clearing under the lock means that a change arriving while this pass
        // runs sets fresh bits and starts another pass rather than being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Local copies keep the whole pass on one set of values even if a setter replaces a field
        // on another thread in the meantime.
        Float alphaBox = this.alphaBox;
        ArticleDetailListener listener = this.listener;
        Float scaleBox = this.scaleBox;
        Float translationBox = this.translationBox;
        Float elevationBox = this.elevationBox;
        ArticleDetailViewModel model = this.viewModel;
        float alpha = 0.0F;
        // safeUnbox turns a null Float into 0, so a value that was never set gives a dimension of
        // 0 rather than a NullPointerException.
        if ((flags & 0x20800000000L) != 0L) {
            alpha = ViewDataBinding.safeUnbox(alphaBox);
        }

        float scale = 0.0F;
        if ((flags & 0x22000000000L) != 0L) {
            scale = ViewDataBinding.safeUnbox(scaleBox);
        }

        float translation = 0.0F;
        if ((flags & 0x24000000000L) != 0L) {
            translation = ViewDataBinding.safeUnbox(translationBox);
        }

        // Here bit 45 is derived; it later gates the read of the tag-visibility flag. For example,
        // a change to slot 16 alone gives flags 0x10000, which matches 0x30000010000L and so adds
        // 0x200000000000L.
        if ((flags & 0x30000010000L) != 0L) {
            if ((flags & 0x20000000000L) != 0L) {
                flags |= 0x80000000000L;
            }

            if ((flags & 0x30000010000L) != 0L) {
                flags |= 0x200000000000L;
            }

            if ((flags & 0x30000000000L) != 0L) {
                flags |= 0x8000000000000L;
            }
        }

        float elevation = 0.0F;
        if ((flags & 0x28000000000L) != 0L) {
            elevation = ViewDataBinding.safeUnbox(elevationBox);
        }

        // These defaults are what the views get when the model or one of its observables is null,
        // for example false visibility flags, zero floats and null text.
        boolean notIsCollab = false;
        boolean hasModel = false;
        boolean moreVisible = false;
        boolean notExpanded = false;
        boolean infoEnabled = false;
        boolean isCollaboration = false;
        String subscribeValue = null;
        Drawable coverViewDrawable = null;
        float ratingDimension = 0.0F;
        Spannable ratingBarValue = null;
        String fadeValue = null;
        String titleValue = null;
        String ratingValue = null;
        String subtitleValue = null;
        List<ListItem> tagItems = null;
        String iconValue = null;
        GroupMemberViewModel groupMember = null;
        String trophyName = null;
        String descriptionValue = null;
        String chapterValue = null;
        Integer avatarTint = null;
        boolean hasTrophy = false;
        String viewCountValue = null;
        boolean ratingClickable = false;
        boolean ratingTextVisible = false;
        Drawable ratingBackground = null;
        float trophyPadding = 0.0F;
        Drawable avatarDrawable = null;
        SpannableString authorValue = null;
        String badgeUrl = null;
        int ratingTextColor = 0;
        String passValue = null;
        int passVisibility = 0;
        boolean notHasBadge = false;
        boolean hasBadge = false;
        Drawable coverImageDrawable = null;
        String tagValue = null;
        float fadeAlpha = 0.0F;

        // The mask covers bits 0 to 15, 17 to 22, 24 to 34, 36, 40 and 41. A pass caused only by
        // the float setters, the tag-visibility flag or the profile binding therefore skips every
        // model read in this block.
        if ((flags & 0x317ff7effffL) != 0L) {
            if ((flags & 0x30000000001L) != 0L) {
                ObservableField<Drawable> drawable = null;
                if (model != null) {
                    drawable = model.getCoverViewDrawable();
                }

                // updateRegistration puts the observable into slot 0 in place of the one held
                // before, so that later changes reach onFieldChange; with a null model it leaves
                // the slot empty.
                this.updateRegistration(0, drawable);
                if (drawable != null) {
                    coverViewDrawable = drawable.get();
                }
            }

            if ((flags & 0x30000000002L) != 0L) {
                ObservableField<String> pass = null;
                if (model != null) {
                    pass = model.getPassText();
                }

                this.updateRegistration(1, pass);
                if (pass != null) {
                    passValue = pass.get();
                }
            }

            // Bit 36 is part of this mask because the tag items are bound together with the
            // listener, so setting a new listener rebuilds the items too.
            if ((flags & 0x31000000004L) != 0L) {
                ObservableField<List<ListItem>> reviews = null;
                if (model != null) {
                    reviews = model.getTagItems();
                }

                this.updateRegistration(2, reviews);
                if (reviews != null) {
                    tagItems = reviews.get();
                }
            }

            if ((flags & 0x30000000008L) != 0L) {
                ObservableField<String> rating = null;
                if (model != null) {
                    rating = model.getSubscribeText();
                }

                this.updateRegistration(3, rating);
                if (rating != null) {
                    subscribeValue = rating.get();
                }
            }

            if ((flags & 0x30000000010L) != 0L) {
                ObservableField<Spannable> title = null;
                if (model != null) {
                    title = model.getRatingBarText();
                }

                this.updateRegistration(4, title);
                if (title != null) {
                    ratingBarValue = title.get();
                }
            }

            if ((flags & 0x30000000020L) != 0L) {
                ObservableField<String> views = null;
                if (model != null) {
                    views = model.getViewCountText();
                }

                this.updateRegistration(5, views);
                if (views != null) {
                    viewCountValue = views.get();
                }
            }

            if ((flags & 0x30000000040L) != 0L) {
                ObservableBoolean has = null;
                if (model != null) {
                    has = model.getHasBadge();
                }

                this.updateRegistration(6, has);
                if (has != null) {
                    hasBadge = has.get();
                }

                // notHasBadge is worked out here, inside the read, so that avatarImage and
                // badgeImage always get opposite visibilities from a single value; a null
                // observable gives avatar shown and badge hidden.
                notHasBadge = !hasBadge;
            }

            if ((flags & 0x30000000080L) != 0L) {
                ObservableField<String> summary = null;
                if (model != null) {
                    summary = model.getFadeText();
                }

                this.updateRegistration(7, summary);
                if (summary != null) {
                    fadeValue = summary.get();
                }
            }

            if ((flags & 0x30000000100L) != 0L) {
                ObservableBoolean guest = null;
                if (model != null) {
                    guest = model.getIsRatingClickable();
                }

                this.updateRegistration(8, guest);
                if (guest != null) {
                    ratingClickable = guest.get();
                }
            }

            if ((flags & 0x30000000200L) != 0L) {
                ObservableField<String> passes = null;
                if (model != null) {
                    passes = model.getTitleText();
                }

                this.updateRegistration(9, passes);
                if (passes != null) {
                    titleValue = passes.get();
                }
            }

            if ((flags & 0x30000000400L) != 0L) {
                ObservableBoolean visible = null;
                if (model != null) {
                    visible = model.getIsRatingTextVisible();
                }

                this.updateRegistration(10, visible);
                if (visible != null) {
                    ratingTextVisible = visible.get();
                }
            }

            if ((flags & 0x30000000800L) != 0L) {
                ObservableFloat load = null;
                if (model != null) {
                    load = model.getFadeAlpha();
                }

                this.updateRegistration(11, load);
                if (load != null) {
                    fadeAlpha = load.get();
                }
            }

            if ((flags & 0x30000001000L) != 0L) {
                ObservableField<String> later = null;
                if (model != null) {
                    later = model.getRatingText();
                }

                this.updateRegistration(12, later);
                if (later != null) {
                    ratingValue = later.get();
                }
            }

            if ((flags & 0x30000002000L) != 0L) {
                ObservableField<String> editor = null;
                if (model != null) {
                    editor = model.getSubtitleText();
                }

                this.updateRegistration(13, editor);
                if (editor != null) {
                    subtitleValue = editor.get();
                }
            }

            // Slot 14 is registered here, so that later changes to the compact flag set bit 14 and
            // reach the fadeText step further down.
            long compactFlags = flags & 0x30000004000L;
            if (compactFlags != 0L) {
                ObservableBoolean sold = null;
                if (model != null) {
                    sold = model.getIsCompact();
                }

                this.updateRegistration(14, sold);
                boolean flagCompact = sold != null ? sold.get() : false;

                if (compactFlags != 0L) {
                    if (flagCompact) {
                        flags |= 0x800000000000L;
                    } else {
                        flags |= 0x400000000000L;
                    }
                }
            }

            if ((flags & 0x30000008000L) != 0L) {
                ObservableBoolean drm = null;
                if (model != null) {
                    drm = model.getIsMoreVisible();
                }

                this.updateRegistration(15, drm);
                if (drm != null) {
                    moreVisible = drm.get();
                }
            }

            // The article is read without registration, so a change to its collaboration flag
            // shows only after setViewModel or invalidateAll sets bit 40 or 41.
            if ((flags & 0x30000000000L) != 0L) {
                hasModel = model != null;
                Article article = null;
                if (model != null) {
                    article = model.getArticle();
                }

                if (article != null) {
                    isCollaboration = article.isCollaboration();
                }

                // With a null model or a null article, isCollaboration stays false, so notIsCollab
                // is true and the favorite layout is shown.
                notIsCollab = !isCollaboration;
            }

            if ((flags & 0x30000020000L) != 0L) {
                ObservableInt visibility = null;
                if (model != null) {
                    visibility = model.getPassVisibility();
                }

                this.updateRegistration(17, visibility);
                if (visibility != null) {
                    passVisibility = visibility.get();
                }
            }

            if ((flags & 0x30000040000L) != 0L) {
                ObservableBoolean editable = null;
                if (model != null) {
                    editable = model.getIsExpanded();
                }

                this.updateRegistration(18, editable);
                // A null observable counts as not expanded, so expandView is shown.
                notExpanded = !(editable != null ? editable.get() : false);
            }

            if ((flags & 0x30000080000L) != 0L) {
                ObservableBoolean enabled = null;
                if (model != null) {
                    enabled = model.getIsInfoEnabled();
                }

                this.updateRegistration(19, enabled);
                if (enabled != null) {
                    infoEnabled = enabled.get();
                }
            }

            if ((flags & 0x30000100000L) != 0L) {
                ObservableField<Drawable> earn = null;
                if (model != null) {
                    earn = model.getCoverImageDrawable();
                }

                this.updateRegistration(20, earn);
                if (earn != null) {
                    coverImageDrawable = earn.get();
                }
            }

            if ((flags & 0x30000200000L) != 0L) {
                ObservableField<String> date = null;
                if (model != null) {
                    date = model.getIconText();
                }

                this.updateRegistration(21, date);
                if (date != null) {
                    iconValue = date.get();
                }
            }

            if ((flags & 0x30000400000L) != 0L) {
                ObservableField<GroupMemberViewModel> membership = null;
                if (model != null) {
                    membership = model.getGroupMember();
                }

                this.updateRegistration(22, membership);
                if (membership != null) {
                    groupMember = membership.get();
                }
            }

            if ((flags & 0x30001000000L) != 0L) {
                ObservableField<Drawable> icon = null;
                if (model != null) {
                    icon = model.getRatingBackground();
                }

                this.updateRegistration(24, icon);
                if (icon != null) {
                    ratingBackground = icon.get();
                }
            }

            // The trophy value decides three outputs in this pass. A non-null trophy makes
            // trophyText visible with its name and pads subtitleText by a dimension resource. A
            // null trophy hides trophyText, passes a null label and sets the padding to 0.
            long trophyFlags = flags & 0x30002000000L;
            if (trophyFlags != 0L) {
                ObservableField<TrophyChild> user = null;
                if (model != null) {
                    user = model.getTrophy();
                }

                this.updateRegistration(25, user);
                TrophyChild trophy = null;
                if (user != null) {
                    trophy = user.get();
                }

                hasTrophy = trophy != null;

                if (trophyFlags != 0L) {
                    if (hasTrophy) {
                        flags |= 0x2000000000000L;
                    } else {
                        flags |= 0x1000000000000L;
                    }
                }

                if (trophy != null) {
                    trophyName = trophy.getName();
                }

                if (hasTrophy) {
                    // The resource is looked up through the subtitleText view only when a trophy
                    // exists; otherwise trophyPadding keeps its default of 0.
                    trophyPadding = this.subtitleText.getResources().getDimension(2131166406);
                }
            }

            if ((flags & 0x30004000000L) != 0L) {
                ObservableField<Drawable> pen = null;
                if (model != null) {
                    pen = model.getAvatarDrawable();
                }

                this.updateRegistration(26, pen);
                if (pen != null) {
                    avatarDrawable = pen.get();
                }
            }

            if ((flags & 0x30008000000L) != 0L) {
                ObservableFloat remain = null;
                if (model != null) {
                    remain = model.getRatingDimension();
                }

                this.updateRegistration(27, remain);
                if (remain != null) {
                    ratingDimension = remain.get();
                }
            }

            if ((flags & 0x30010000000L) != 0L) {
                ObservableField<String> person = null;
                if (model != null) {
                    person = model.getDescriptionText();
                }

                this.updateRegistration(28, person);
                if (person != null) {
                    descriptionValue = person.get();
                }
            }

            if ((flags & 0x30020000000L) != 0L) {
                ObservableField<SpannableString> done = null;
                if (model != null) {
                    done = model.getAuthorText();
                }

                this.updateRegistration(29, done);
                if (done != null) {
                    authorValue = done.get();
                }
            }

            if ((flags & 0x30040000000L) != 0L) {
                ObservableField<String> total = null;
                if (model != null) {
                    total = model.getBadgeUrl();
                }

                this.updateRegistration(30, total);
                if (total != null) {
                    badgeUrl = total.get();
                }
            }

            if ((flags & 0x30080000000L) != 0L) {
                ObservableField<String> trophyText = null;
                if (model != null) {
                    trophyText = model.getChapterText();
                }

                this.updateRegistration(31, trophyText);
                if (trophyText != null) {
                    chapterValue = trophyText.get();
                }
            }

            if ((flags & 0x30100000000L) != 0L) {
                ObservableField<String> service = null;
                if (model != null) {
                    service = model.getTagText();
                }

                this.updateRegistration(32, service);
                if (service != null) {
                    tagValue = service.get();
                }
            }

            if ((flags & 0x30200000000L) != 0L) {
                ObservableField<Integer> clip = null;
                if (model != null) {
                    clip = model.getAvatarTint();
                }

                this.updateRegistration(33, clip);
                if (clip != null) {
                    avatarTint = clip.get();
                }
            }

            if ((flags & 0x30400000000L) != 0L) {
                ObservableInt social = null;
                if (model != null) {
                    social = model.getRatingTextColor();
                }

                this.updateRegistration(34, social);
                if (social != null) {
                    ratingTextColor = social.get();
                }
            }
        }

        // modelChanged is true when bit 40 or 41 is set, which means the view model was replaced
        // or everything was invalidated.
        long collabFlags = flags & 0x30000000000L;
        boolean modelChanged = collabFlags != 0L;
        boolean tagVisible = false;
        // The tag-visibility flag is read and registered in slot 16 only when bit 45 was derived
        // above, so it is outside the main model block.
        if ((flags & 0x200000000000L) != 0L) {
            ObservableBoolean require = null;
            if (model != null) {
                require = model.getIsTagVisible();
            }

            this.updateRegistration(16, require);
            if (require != null) {
                tagVisible = require.get();
            }
        }

        long tagFlags = flags & 0x30000010000L;
        // showTags is used only when tagFlags is non-zero, and in that case it equals the flag
        // read just above.
        boolean showTags = tagFlags == 0L ? false : tagVisible;

        if ((flags & 0x30008000000L) != 0L) {
            RecyclerBindingAdapter.setDimension(this.ratingImage, ratingDimension);
        }

        if ((flags & 0x30001000000L) != 0L) {
            ViewElevationAdapter.setBackground(this.ratingImage, ratingBackground);
        }

        // The adapter receives the collect callback together with the clickable flag, so
        // clickability changes with slot 8 while the callback object stays the same.
        if ((flags & 0x30000000100L) != 0L) {
            ViewElevationAdapter.setOnClick(this.ratingImage, this.onCollectClick, ratingClickable);
        }

        if ((flags & 0x30000001000L) != 0L) {
            TextBindingAdapter.setText(this.ratingText, ratingValue);
        }

        if ((flags & 0x30400000000L) != 0L) {
            this.ratingText.setTextColor(ratingTextColor);
        }

        if ((flags & 0x30000000400L) != 0L) {
            BindingAdapters.setVisible(this.ratingText, ratingTextVisible);
        }

        if ((flags & 0x30000000002L) != 0L) {
            TextBindingAdapter.setText(this.passText, passValue);
        }

        if ((flags & 0x30000020000L) != 0L) {
            // The int goes straight to View.setVisibility, so the model must supply View.VISIBLE,
            // INVISIBLE or GONE.
            this.passText.setVisibility(passVisibility);
        }

        // These settings run only when bit 41 is set, which happens on the first pass and after
        // each invalidateAll. They attach seven of the eight click callbacks, fix single-line
        // limits and set the fixed visibilities. setViewModel does not repeat them.
        if ((flags & 0x20000000000L) != 0L) {
            BindingAdapters.setVisible(this.passText, false);
            this.favoriteLayout.setOnClickListener(this.onAuthorClick);
            this.authorText.setOnClickListener(this.onBackClick);
            BindingAdapters.setVisible(this.authorText, false);
            RecyclerBindingAdapter.setMaxLines(this.viewCountText, 1);
            RecyclerBindingAdapter.setMaxLines(this.tagText, 1);
            this.followLayout.setOnClickListener(this.onShareClick);
            BindingAdapters.setVisible(this.followLayout, true);
            this.headerLayout.setOnClickListener(this.onFollowClick);
            this.ratingLayout.setOnClickListener(this.onProfileClick);
            BindingAdapters.setSelectable(this.titleText, true);
            this.categoryView.setOnClickListener(this.onSubscribeClick);
            this.moreView.setOnClickListener(this.onMoreClick);
            RecyclerBindingAdapter.setMaxLines(this.chapterText, 1);
            this.tagFlow.setMaxLine(1);
            BindingAdapters.setVisible(this.tagFlow, true);
        }

        // Collaboration articles show constraintContent, actionLayout and headerLayout, and
        // non-collaboration articles show favoriteLayout. containerLayout becomes invisible and
        // shareLayout hidden whenever the model is null.
        if (collabFlags != 0L) {
            BindingAdapters.setVisible(this.favoriteLayout, notIsCollab);
            BindingAdapters.setVisible(this.constraintContent, isCollaboration);
            BindingAdapters.setInvisible(this.containerLayout, !hasModel);
            BindingAdapters.setVisible(this.actionLayout, isCollaboration);
            BindingAdapters.setVisible(this.headerLayout, isCollaboration);
            BindingAdapters.setVisible(this.shareLayout, hasModel);
        }

        // The translation value is applied to ratingBar; only a full invalidate or the translation
        // setter (bit 38) reapply it, because bit 40 is not part of the mask.
        if ((flags & 0x24000000000L) != 0L) {
            RecyclerBindingAdapter.setDimension(this.ratingBar, translation);
        }

        // The alpha value is given to ratingBarView through setDimension; only bit 35 or 41
        // triggers it.
        if ((flags & 0x20800000000L) != 0L) {
            RecyclerBindingAdapter.setDimension(this.ratingBarView, alpha);
        }

        if ((flags & 0x30020000000L) != 0L) {
            TextBindingAdapter.setText(this.authorText, authorValue);
        }

        if ((flags & 0x30000000020L) != 0L) {
            TextBindingAdapter.setText(this.viewCountText, viewCountValue);
        }

        if ((flags & 0x30100000000L) != 0L) {
            TextBindingAdapter.setText(this.tagText, tagValue);
        }

        // The member goes to the included binding, which applies it during its own pass at the end
        // of this method.
        if ((flags & 0x30000400000L) != 0L) {
            this.groupProfile.setGroupMember(groupMember);
        }

        if ((flags & 0x30002000000L) != 0L) {
            BindingAdapters.setVisible(this.trophyText, hasTrophy);
            RecyclerBindingAdapter.setLabel(this.trophyText, trophyName);
            ViewElevationAdapter.setPadding(this.subtitleText, trophyPadding);
        }

        // The elevation value is given to backgroundView through setDimension; only bit 39 or 41
        // triggers it.
        if ((flags & 0x28000000000L) != 0L) {
            RecyclerBindingAdapter.setDimension(this.backgroundView, elevation);
        }

        if ((flags & 0x30004000000L) != 0L) {
            ImageBindingAdapter.setImageDrawable(this.avatarImage, avatarDrawable);
        }

        if ((flags & 0x30000000040L) != 0L) {
            BindingAdapters.setVisible(this.avatarImage, notHasBadge);
            BindingAdapters.setVisible(this.badgeImage, hasBadge);
        }

        if ((flags & 0x30200000000L) != 0L) {
            RecyclerBindingAdapter.setTintColor(this.avatarImage, avatarTint);
        }

        if ((flags & 0x30040000000L) != 0L) {
            // The badge is loaded from the URL, passing 0 and null as the adapter's remaining
            // arguments.
            BindingAdapters.loadImage(this.badgeImage, badgeUrl, 0, null);
        }

        if ((flags & 0x30000100000L) != 0L) {
            ImageBindingAdapter.setImageDrawable(this.coverImage, coverImageDrawable);
        }

        if ((flags & 0x30000080000L) != 0L) {
            RecyclerBindingAdapter.setEnabled(this.infoLayout, infoEnabled);
        }

        if (tagFlags != 0L) {
            BindingAdapters.setVisible(this.tagLayout, showTags);
        }

        if ((flags & 0x30000000200L) != 0L) {
            TextBindingAdapter.setText(this.titleText, titleValue);
        }

        if ((flags & 0x30010000000L) != 0L) {
            TextBindingAdapter.setText(this.descriptionText, descriptionValue);
        }

        // View.setAlpha exists only from API 11 onwards, so the three alpha updates are skipped on
        // older platforms.
        if ((flags & 0x30000000800L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.fadeIconOne.setAlpha(fadeAlpha);
            this.synopsisText.setAlpha(fadeAlpha);
            this.fadeText.setAlpha(fadeAlpha);
        }

        if ((flags & 0x30000200000L) != 0L) {
            BindingAdapters.setContent(this.fadeIconTwo, iconValue);
        }

        if ((flags & 0x30000000008L) != 0L) {
            TextBindingAdapter.setText(this.subscribeView, subscribeValue);
        }

        if ((flags & 0x30000040000L) != 0L) {
            BindingAdapters.setVisible(this.expandView, notExpanded);
        }

        if ((flags & 0x30000008000L) != 0L) {
            BindingAdapters.setVisible(this.moreView, moreVisible);
        }

        if ((flags & 0x30000000080L) != 0L) {
            TextBindingAdapter.setText(this.fadeText, fadeValue);
        }

        // The compact bit only triggers this step; the value written is always false, whatever the
        // flag holds.
        if ((flags & 0x30000004000L) != 0L) {
            BindingAdapters.setVisible(this.fadeText, false);
        }

        // The scale value is given to progressView through setDimension; only bit 37 or 41
        // triggers it.
        if ((flags & 0x22000000000L) != 0L) {
            RecyclerBindingAdapter.setDimension(this.progressView, scale);
        }

        if ((flags & 0x30000002000L) != 0L) {
            TextBindingAdapter.setText(this.subtitleText, subtitleValue);
        }

        if ((flags & 0x30000000010L) != 0L) {
            TextBindingAdapter.setText(this.ratingBarText, ratingBarValue);
        }

        if ((flags & 0x30080000000L) != 0L) {
            TextBindingAdapter.setText(this.chapterText, chapterValue);
        }

        if ((flags & 0x30000000001L) != 0L) {
            ImageBindingAdapter.setImageDrawable(this.coverView, coverViewDrawable);
        }

        if ((flags & 0x31000000004L) != 0L) {
            TagFlowBindingAdapter.setItems(this.tagFlow, tagItems, listener);
        }

        // The included profile binding is executed last, so that the member set above and any
        // changes pending in it are applied in this same pass.
        ViewDataBinding.executeBindingsOn(this.groupProfile);
    }

    /**
     * Sets bit 40 (1099511627776). Every model-dependent mask includes it, so a new model causes
     * each observable to be read and registered again. A null model empties every slot and pushes
     * the defaults. The float-driven views are not rebound.
     */
    @Override
    public void setViewModel(@Nullable ArticleDetailViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 1099511627776L;
        }
        this.notifyPropertyChanged(136);
        super.requestRebind();
    }

    /**
     * Sets bit 35 (34359738368); only the ratingBarView dimension step depends on it.
     */
    @Override
    public void setAlphaValue(@Nullable Float value) {
        this.alphaBox = value;
        synchronized (this) {
            this.dirtyFlags |= 34359738368L;
        }
        this.notifyPropertyChanged(140);
        super.requestRebind();
    }

    /**
     * Sets bit 38 (274877906944); only the ratingBar dimension step depends on it.
     */
    @Override
    public void setTranslationValue(@Nullable Float value) {
        this.translationBox = value;
        synchronized (this) {
            this.dirtyFlags |= 274877906944L;
        }
        this.notifyPropertyChanged(141);
        super.requestRebind();
    }

    /**
     * Sets bit 39 (549755813888); only the backgroundView dimension step depends on it.
     */
    @Override
    public void setElevationValue(@Nullable Float value) {
        this.elevationBox = value;
        synchronized (this) {
            this.dirtyFlags |= 549755813888L;
        }
        this.notifyPropertyChanged(142);
        super.requestRebind();
    }

    /**
     * Sets bit 37 (137438953472); only the progressView dimension step depends on it.
     */
    @Override
    public void setScaleValue(@Nullable Float value) {
        this.scaleBox = value;
        synchronized (this) {
            this.dirtyFlags |= 137438953472L;
        }
        this.notifyPropertyChanged(143);
        super.requestRebind();
    }

    /**
     * Reports pending work when any dirty bit is set here or when the included profile binding has
     * its own pending changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.groupProfile.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is assigned rather than ORed, because bit 41 (2199023255552 = 1L<<41) is
            // part of every view-update test in executeBindings and so drives a full pass by
            // itself.
            this.dirtyFlags = 2199023255552L;
        }

        // The included binding is invalidated as well, so that its next execution at the end of
        // executeBindings rebinds all of its own views.
        this.groupProfile.invalidateAll();
        this.requestRebind();
    }

    /**
     * Dispatches a click by the source id its ClickCallback was created with. The listener and
     * view model are read when the click happens, so the latest values are used. Every case does
     * nothing while no listener is set, and an unknown id falls through without effect.
     */
    @Override
    public final void onClick(int sourceId, @Nullable View view) {
        switch (sourceId) {
            case 1:
                ArticleDetailListener listener = this.listener;
                if (listener != null) {
                    listener.onBackClicked();
                }
                break;
            case 2:
                // The listener is assigned to an AuthorInfoListener variable, which compiles only
                // because ArticleDetailListener is assignable to that type.
                AuthorInfoListener authorListener = this.listener;
                if (authorListener != null) {
                    authorListener.onAuthorInfoClicked(AuthorInfoType.AUTHOR);
                }
                break;
            case 3:
                ArticleDetailListener sharedListener = this.listener;
                if (sharedListener != null) {
                    sharedListener.onShareClicked();
                }
                break;
            case 4:
                ArticleDetailListener followListener = this.listener;
                if (followListener != null) {
                    followListener.onFollowClicked();
                }
                break;
            case 5:
                ArticleDetailListener profileListener = this.listener;
                // The model may be null here; it is passed on to the listener as it is.
                ArticleDetailViewModel profileModel = this.viewModel;
                if (profileListener != null) {
                    profileListener.onRatingClicked(view, profileModel);
                }
                break;
            case 6:
                ArticleDetailListener subscribeListener = this.listener;
                ArticleDetailViewModel subscribeModel = this.viewModel;
                if (subscribeListener != null) {
                    subscribeListener.onFollowPublisherClicked(subscribeModel, view);
                }
                break;
            case 7:
                ArticleDetailListener collectedListener = this.listener;
                if (collectedListener != null) {
                    collectedListener.onCollectClicked();
                }
                break;
            case 8:
                ArticleDetailListener infoListener = this.listener;
                ArticleDetailViewModel infoModel = this.viewModel;
                if (infoListener != null) {
                    infoListener.onMoreClicked(infoModel);
                }
                break;
        }
    }

    /**
     * Routes a change event from registration slot localFieldId to the handler that owns that
     * slot's bit. A true result makes the base class request a rebind, and slots outside 0 to 34
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeIconDrawable((ObservableField) object, fieldId);
            case 1:
                return this.onChangeNameText((ObservableField) object, fieldId);
            case 2:
                return this.onChangeReviewList((ObservableField) object, fieldId);
            case 3:
                return this.onChangeTitleSubtext((ObservableField) object, fieldId);
            case 4:
                return this.onChangeSpannableText((ObservableField) object, fieldId);
            case 5:
                return this.onChangeDescriptionText((ObservableField) object, fieldId);
            case 6:
                return this.onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 7:
                return this.onChangeTitleText((ObservableField) object, fieldId);
            case 8:
                return this.onChangeCompactFlag((ObservableBoolean) object, fieldId);
            case 9:
                return this.onChangeTimeText((ObservableField) object, fieldId);
            case 10:
                return this.onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 11:
                return this.onChangeScaleFloat((ObservableFloat) object, fieldId);
            case 12:
                return this.onChangeLabelText((ObservableField) object, fieldId);
            case 13:
                return this.onChangeSummaryText((ObservableField) object, fieldId);
            case 14:
                return this.onChangeHighlightFlag((ObservableBoolean) object, fieldId);
            case 15:
                return this.onChangeDividerFlag((ObservableBoolean) object, fieldId);
            case 16:
                return this.onChangeCheckedFlag((ObservableBoolean) object, fieldId);
            case 17:
                return this.onChangeVisibilityInt((ObservableInt) object, fieldId);
            case 18:
                return this.onChangeLockFlag((ObservableBoolean) object, fieldId);
            case 19:
                return this.onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 20:
                return this.onChangeBadgeDrawable((ObservableField) object, fieldId);
            case 21:
                return this.onChangeUrlText((ObservableField) object, fieldId);
            case 22:
                return this.onChangeColorValue((ObservableField) object, fieldId);
            case 23:
                // Slot 23 receives the included profile binding, so the cast differs from the
                // observable types used in the other cases.
                return this.onChangeGroupProfile((GroupProfileBinding) object, fieldId);
            case 24:
                return this.onChangeCoverDrawable((ObservableField) object, fieldId);
            case 25:
                return this.onChangeTrophyValue((ObservableField) object, fieldId);
            case 26:
                return this.onChangeImageDrawable((ObservableField) object, fieldId);
            case 27:
                return this.onChangeRatioValue((ObservableFloat) object, fieldId);
            case 28:
                return this.onChangeDateText((ObservableField) object, fieldId);
            case 29:
                return this.onChangeSpannedStatus((ObservableField) object, fieldId);
            case 30:
                return this.onChangeAuthorText((ObservableField) object, fieldId);
            case 31:
                return this.onChangeSubtitleText((ObservableField) object, fieldId);
            case 32:
                return this.onChangeLanguageText((ObservableField) object, fieldId);
            case 33:
                return this.onChangeCountValue((ObservableField) object, fieldId);
            case 34:
                return this.onChangeCountObservable((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }
}
