/*
 * Keeps the reader detail screen's views in step with an ArticleDetailScreenViewModel, its
 * progress and article sub-models, and a presenter. Each observable the bindings read is
 * registered in a numbered slot. A change to slot n sets bit n of mDirtyFlags. setViewModel sets
 * bit 26, setPresenter sets bit 28 and invalidateAll sets bit 29, and requestRebind schedules
 * executeBindings. That pass swaps the flags for zero, re-reads the values whose masks hit,
 * derives combined visibility flags, writes the affected views and then runs the three included
 * bindings. Clicks on six views come back through onCallbackClick by callback id and go to the
 * presenter.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorvoza.readawrite.ui.reader.chapter.PinchRecyclerView;
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailPresenter;
import com.dorvoza.readawrite.ui.view.TabLayoutWithBadge;
import app.adapters.ImageBindingAdapter;
import app.adapters.TextBindingAdapter;
import app.adapters.ViewElevationAdapter;
import app.article.ArticleDetailViewModel;
import app.article.ArticleDetailScreenViewModel;
import app.article.ArticleProgressViewModel;
import app.articleviewmodel.BlockArticleViewModel;
import app.binding.BindingAdapters;
import app.binding.RecyclerBindingAdapter;
import app.callback.ClickCallback;
import app.image.ImageLoadListener;
import app.presenter.ReaderDetailPresenter;
import adapter.CommentStateViewModel;

/**
 * Binds an ArticleDetailScreenViewModel and an ArticleDetailPresenter to the reader detail layout and
 * its three included layouts. Observable changes are batched in mDirtyFlags until executeBindings,
 * and six click callbacks are routed to the presenter.
 */
public class ReaderDetailBinding extends ReaderDetailBindingBase implements ClickCallback.ClickCallbackHandler {
  /**
   * Describes the three includes by host index (4, 14, 17), each with the include's layout name,
   * the slot its binding lands in (25, 26, 27) and its layout resource. mapBindings uses it to
   * build the nested bindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps the ids of views that carry no bindings to slots 28 to 35 of the bindings array, so the
   * constructor can hand them to the base class.
   */
  private static final SparseIntArray sViewsWithIds;
  
  private final LinearLayout articleContainer;
  
  private final CollapsingToolbarLayout collapsingToolbar;
  
  private final RelativeLayout contentContainer;
  
  private final FrameLayout retryContainer;
  
  /**
   * Binding of the tap_to_retry include inside retryContainer. Its state comes from the view
   * model's comment state.
   */
  private final TapToRetryBinding mboundView141;
  
  private final RelativeLayout bottomBarContainer;
  
  private final TextView labelText;
  
  private final RelativeLayout publisherContainer;
  
  /**
   * Binding of the block_publisher_article_item include inside publisherContainer. It receives the
   * block article and the presenter.
   */
  private final BlockPublisherArticleItemBinding mboundView171;
  
  private final LinearLayout shareContainer;
  
  private final TextView commentCountText;
  
  private final LinearLayout reportContainer;
  
  private final RelativeLayout headerContainer;
  
  /**
   * Callback id 3, set on retryContainer; onCallbackClick sends it to onRetryClick.
   */
  private final View.OnClickListener mCallback151;
  
  /**
   * Callback id 4, attached to likeButton through ViewElevationAdapter.setOnClick together with
   * hasChapter; handled as onLikeClick with the button.
   */
  private final View.OnClickListener mCallback156;
  
  /**
   * Callback id 2, set on shareButton; handled as onShareClick with the button.
   */
  private final View.OnClickListener mCallback152;
  
  /**
   * Callback id 1, set on coverImageView; handled as onCoverClick.
   */
  private final View.OnClickListener mCallback153;
  
  /**
   * Callback id 5, set on shareContainer; handled as onShareContainerClick.
   */
  private final View.OnClickListener mCallback155;
  
  /**
   * Callback id 6, set on reportContainer; handled as onReportClick with the view model's article,
   * and dropped unless both presenter and view model are set.
   */
  private final View.OnClickListener mCallback154;
  
  /**
   * Pending-change bits, always touched under synchronized(this). Bits 0 to 27 follow the
   * registration slots in onFieldChange, bit 26 also marks a new view model, bit 28 marks a new
   * presenter and bit 29 a full refresh. The -1 start value is replaced by invalidateAll in the
   * constructor, so the first pass runs with bit 29 alone, which every read mask includes.
   */
  private long mDirtyFlags = -1L;
  
  static {
    // Sized for 36 entries, the same count passed to mapBindings. Slots 0 to 24 hold views, 25 to
    // 27 the include bindings, and 28 to 35 the id-only views.
    sIncludes = new ViewDataBinding.IncludedLayouts(36);
    // The cover include sits in headerContainer (slot 4) and its binding lands in slot 25, which
    // the constructor passes to the base class as newArticleCoverBinding.
    sIncludes.setIncludes(4, new String[] { "new_article_cover_view" }, new int[] { 25 }, new int[] { 2131558934 });
    sIncludes.setIncludes(14, new String[] { "tap_to_retry" }, new int[] { 26 }, new int[] { 2131559414 });
    sIncludes.setIncludes(17, new String[] { "block_publisher_article_item" }, new int[] { 27 }, new int[] { 2131558464 });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361877, 28);
    sViewsWithIds.put(2131361929, 29);
    sViewsWithIds.put(2131364156, 30);
    sViewsWithIds.put(2131363631, 31);
    sViewsWithIds.put(2131363546, 32);
    sViewsWithIds.put(2131362457, 33);
    sViewsWithIds.put(2131363094, 34);
    sViewsWithIds.put(2131361802, 35);
  }
  
  /**
   * Takes the views that mapBindings found, by slot. It passes the base-class views and 28
   * registration slots up, clears the tags the mapping relied on and registers the three includes
   * as contained bindings. It then creates the click callbacks and calls invalidateAll. Order
   * matters: invalidateAll calls into the includes, so they must be assigned before it runs.
   */
  private ReaderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 28 is the number of observable slots this binding can register, matching localFieldId 0 to
    // 27 in onFieldChange. The casts follow the base-class parameter order slot by slot.
    super(bindingComponent, root, 28, (ImageView)bindings[35], (CoordinatorLayout)bindings[28], (ImageView)bindings[21], (AppBarLayout)bindings[29], (LinearLayout)bindings[18], (TextView)bindings[10], (LinearLayout)bindings[19], (ImageView)bindings[2], (ImageView)bindings[3], (RelativeLayout)bindings[33], (RelativeLayout)bindings[34], (ImageButton)bindings[7], (ImageButton)bindings[8], (PinchRecyclerView)bindings[32], (RelativeLayout)bindings[31], (TabLayoutWithBadge)bindings[11], (View)bindings[12], (Toolbar)bindings[5], (RelativeLayout)bindings[9], (NewArticleCoverBinding)bindings[25], (View)bindings[30], (TextView)bindings[6], (TextView)bindings[24]);
    // setTag(null) drops the tag mapBindings used to locate each view, leaving the view's tag
    // free.
    this.headerImage.setTag(null);
    this.appBar.setTag(null);
    this.authorRow.setTag(null);
    this.likeButton.setTag(null);
    this.chapterTitle.setTag(null);
    this.subtitleText.setTag(null);
    this.articleContainer = (LinearLayout)bindings[0];
    this.articleContainer.setTag(null);
    this.collapsingToolbar = (CollapsingToolbarLayout)bindings[1];
    this.collapsingToolbar.setTag(null);
    this.contentContainer = (RelativeLayout)bindings[13];
    this.contentContainer.setTag(null);
    this.retryContainer = (FrameLayout)bindings[14];
    this.retryContainer.setTag(null);
    this.mboundView141 = (TapToRetryBinding)bindings[26];
    // Links the retry include to this binding. The same is done for each include before
    // invalidateAll touches them.
    setContainedBinding(this.mboundView141);
    this.bottomBarContainer = (RelativeLayout)bindings[15];
    this.bottomBarContainer.setTag(null);
    this.labelText = (TextView)bindings[16];
    this.labelText.setTag(null);
    this.publisherContainer = (RelativeLayout)bindings[17];
    this.publisherContainer.setTag(null);
    this.mboundView171 = (BlockPublisherArticleItemBinding)bindings[27];
    setContainedBinding(this.mboundView171);
    this.shareContainer = (LinearLayout)bindings[20];
    this.shareContainer.setTag(null);
    this.commentCountText = (TextView)bindings[22];
    this.commentCountText.setTag(null);
    this.reportContainer = (LinearLayout)bindings[23];
    this.reportContainer.setTag(null);
    this.headerContainer = (RelativeLayout)bindings[4];
    this.headerContainer.setTag(null);
    this.coverImageView.setTag(null);
    this.shareButton.setTag(null);
    this.hiddenDivider.setTag(null);
    this.visibilityTarget.setTag(null);
    this.toolbar.setTag(null);
    this.toolbarTitle.setTag(null);
    setContainedBinding(this.newArticleCoverBinding);
    this.bookmarkIcon.setTag(null);
    this.authorNameText.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Each ClickCallback carries this handler and an id. The id, not the field name, decides the
    // branch taken in onCallbackClick.
    this.mCallback151 = new ClickCallback(this, 3);
    this.mCallback156 = new ClickCallback(this, 4);
    this.mCallback152 = new ClickCallback(this, 2);
    this.mCallback153 = new ClickCallback(this, 1);
    this.mCallback155 = new ClickCallback(this, 5);
    this.mCallback154 = new ClickCallback(this, 6);
    // Sets bit 29 only and invalidates the includes. The first pass therefore reads every value
    // and also attaches the five plain click listeners, which are set only when bit 29 is present.
    invalidateAll();
  }
  
  public ReaderDetailBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree and fills a 36-entry array, laid out as sIncludes and
    // sViewsWithIds describe, before the private constructor reads it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }
  
  /**
   * Slot 27 handler: bit 27 makes the next pass re-read the toolbar alpha. Like every handler
   * below, it reacts only to fieldId 0. Any other id returns false and leaves the flags untouched.
   */
  private boolean onChangeAlphaProgress(ObservableFloat alphaProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8000000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 9: bit 9 re-reads the view model's author name and sets it as labelText's text.
   */
  private boolean onChangeAuthorName(ObservableField<String> authorName, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x200L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 19: bit 19 re-reads the progress background drawable shown in headerImage.
   */
  private boolean onChangeBackground(ObservableField<Drawable> background, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x80000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 17: bit 17 re-reads the banner drawable that ViewElevationAdapter sets as the toolbar
   * background.
   */
  private boolean onChangeBannerImage(ObservableField<Drawable> bannerImage, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x20000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 14: bit 14 re-reads the article's bookmarked flag. With loading and like state, that flag
   * decides subtitleText's visibility.
   */
  private boolean onChangeBookmarked(ObservableBoolean bookmarked, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 8: bit 8 re-reads the drawable used as the toolbar's navigation icon.
   */
  private boolean onChangeChapterIcon(ObservableField<Drawable> chapterIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x100L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 10: bit 10 re-reads the block article passed to the publisher include.
   */
  private boolean onChangeChapterList(ObservableField<BlockArticleViewModel> chapterList, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x400L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 3: bit 3 re-reads the text set on commentCountText.
   */
  private boolean onChangeCommentTitle(ObservableField<String> commentTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
        return true;
      } 
    } 
    return false;
  }
  
  private boolean onChangeCoverBinding(NewArticleCoverBinding coverBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x200000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 0: bit 0 re-reads cover shown. That flag drives visibilityTarget, hiddenDivider (together
   * with public state) and appBar (together with locked).
   */
  private boolean onChangeCoverShown(ObservableBoolean coverShown, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 23: bit 23 re-reads the flag passed to setVisibility on bookmarkIcon.
   */
  private boolean onChangeDividerVisible(ObservableBoolean dividerVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x800000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 6: bit 6 re-reads expanded, which shows or removes reportContainer.
   */
  private boolean onChangeExpanded(ObservableBoolean expanded, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x40L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 12: bit 12 re-reads follow state, one of the three inputs to toolbarTitle's visibility.
   */
  private boolean onChangeFollowState(ObservableBoolean followState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 16: bit 16 re-reads hasChapter, which sets likeButton's alpha and is passed along with
   * its click callback.
   */
  private boolean onChangeHasChapter(ObservableBoolean hasChapter, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 15: bit 15 re-reads the drawable shown in coverImageView.
   */
  private boolean onChangeHeader(ObservableField<Drawable> header, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 4: bit 4 re-reads the like state. It shows publisherContainer and feeds every
   * loading-and-like combination, so bit 4 appears in the loading, follow and bookmarked masks as
   * well.
   */
  private boolean onChangeLikeState(ObservableBoolean likeState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x10L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 13: bit 13 re-reads loading, which feeds the loading combinations and the follow and
   * bookmarked conditions.
   */
  private boolean onChangeLoading(ObservableBoolean loading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 20: bit 20 sits in the cover-shown mask 0x24100001, so a change of locked re-evaluates
   * the appBar's visibility.
   */
  private boolean onChangeLocked(ObservableBoolean locked, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x100000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 5: bit 5 re-reads the int passed to commentCountText.setTextColor.
   */
  private boolean onChangeProgressValue(ObservableInt progressValue, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x20L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 2: bit 2 re-reads public state, which together with cover shown decides hiddenDivider's
   * visibility.
   */
  private boolean onChangePublic(ObservableBoolean publicState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 18: bit 18 re-reads the count passed to setContentScrimColor on the collapsing toolbar.
   */
  private boolean onChangeReadCount(ObservableInt readCount, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x40000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 24: bit 24 re-reads the float used as toolbarTitle's alpha.
   */
  private boolean onChangeScrollProgress(ObservableFloat scrollProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1000000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 25: bit 25 re-reads the drawable shown in shareButton.
   */
  private boolean onChangeShareIcon(ObservableField<Drawable> shareIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2000000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 22: bit 22 re-reads the view model's subtitle, which becomes authorNameText's text.
   */
  private boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x400000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 11: bit 11 re-reads the progress subtitle text that fills authorRow and decides whether
   * authorRow shows.
   */
  private boolean onChangeSubtitleText(ObservableField<String> subtitleText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x800L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 1: bit 1 re-reads the article title, which is handed to the image loader for
   * chapterTitle.
   */
  private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 7: bit 7 re-reads the int passed directly to contentContainer.setVisibility.
   */
  private boolean onChangeVisibility(ObservableInt visibility, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x80L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Slot 26, registered by setViewModel: a change reported by the view model itself sets the same
   * bit as replacing it, so every section is re-read.
   */
  private boolean onChangeViewModel(ArticleDetailScreenViewModel viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4000000L;
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Stores the presenter, marks bit 28 and notifies property id 89, which setVariable maps to the
   * presenter. Bit 28 alone skips every value read in executeBindings. Only the block guarded by
   * 0x30000000 runs, handing the presenter to the cover and publisher includes. The click
   * callbacks read the presenter at click time.
   */
  @Override
  public void setPresenter(ArticleDetailPresenter presenter) {
    this.mPresenter = presenter;
    synchronized (this) {
      this.mDirtyFlags |= 0x10000000L;
    } 
    notifyPropertyChanged(89);
    super.requestRebind();
  }
  
  /**
   * Called when a registered observable changes. localFieldId is the slot given to
   * updateRegistration, and the handler sets the bit with the same number; for example, slot 13
   * (loading) sets 0x2000. An unknown slot returns false, so no rebind follows.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
      case 27:
        return onChangeAlphaProgress((ObservableFloat)object, fieldId);
      case 26:
        return onChangeViewModel((ArticleDetailScreenViewModel)object, fieldId);
      case 25:
        return onChangeShareIcon((ObservableField<Drawable>)object, fieldId);
      case 24:
        return onChangeScrollProgress((ObservableFloat)object, fieldId);
      case 23:
        return onChangeDividerVisible((ObservableBoolean)object, fieldId);
      case 22:
        return onChangeSubtitle((ObservableField<String>)object, fieldId);
      case 21:
        return onChangeCoverBinding((NewArticleCoverBinding)object, fieldId);
      case 20:
        return onChangeLocked((ObservableBoolean)object, fieldId);
      case 19:
        return onChangeBackground((ObservableField<Drawable>)object, fieldId);
      case 18:
        return onChangeReadCount((ObservableInt)object, fieldId);
      case 17:
        return onChangeBannerImage((ObservableField<Drawable>)object, fieldId);
      case 16:
        return onChangeHasChapter((ObservableBoolean)object, fieldId);
      case 15:
        return onChangeHeader((ObservableField<Drawable>)object, fieldId);
      case 14:
        return onChangeBookmarked((ObservableBoolean)object, fieldId);
      case 13:
        return onChangeLoading((ObservableBoolean)object, fieldId);
      case 12:
        return onChangeFollowState((ObservableBoolean)object, fieldId);
      case 11:
        return onChangeSubtitleText((ObservableField<String>)object, fieldId);
      case 10:
        return onChangeChapterList((ObservableField<BlockArticleViewModel>)object, fieldId);
      case 9:
        return onChangeAuthorName((ObservableField<String>)object, fieldId);
      case 8:
        return onChangeChapterIcon((ObservableField<Drawable>)object, fieldId);
      case 7:
        return onChangeVisibility((ObservableInt)object, fieldId);
      case 6:
        return onChangeExpanded((ObservableBoolean)object, fieldId);
      case 5:
        return onChangeProgressValue((ObservableInt)object, fieldId);
      case 4:
        return onChangeLikeState((ObservableBoolean)object, fieldId);
      case 3:
        return onChangeCommentTitle((ObservableField<String>)object, fieldId);
      case 2:
        return onChangePublic((ObservableBoolean)object, fieldId);
      case 1:
        return onChangeTitle((ObservableField<String>)object, fieldId);
      case 0:
        return onChangeCoverShown((ObservableBoolean)object, fieldId);
    } 
  }
  
  /**
   * Takes and clears the pending bits under the lock first, so a change arriving while views are
   * written sets a fresh bit and causes another pass. Each observable section runs when its own
   * bit, bit 26 or bit 29 is set. It re-registers the observable it read, so later changes reach
   * onFieldChange. When the view model or a sub-model is null, the section falls back to false, 0
   * or null.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    // The presenter and view model are read once into locals, so the whole pass works from the
    // same pair even if a setter runs meanwhile.
    ArticleDetailPresenter presenter = this.mPresenter;
    ArticleDetailScreenViewModel viewModel = this.mViewModel;
    // Keeps 0 unless the hasChapter section runs. likeButton only gets this alpha under that
    // section's mask 0x24010000, so the default is never written.
    float likeButtonAlpha = 0.0F;
    float coverCornerRadius;
    float coverScale;
    float coverOffsetX;
    float coverOffsetY;
    boolean bookmarked;
    boolean loading;
    ObservableBoolean coverShownField;
    boolean expanded;
    boolean subtitleTextNotEmpty;
    boolean followState;
    boolean publicState;
    int readCount;
    boolean dividerVisible;
    ObservableBoolean likeStateField;
    String commentTitle;
    Drawable chapterIcon;
    Drawable headerDrawable;
    Drawable bannerImage;
    Drawable backgroundDrawable;
    float alphaProgress;
    CommentStateViewModel commentState;
    boolean likeState;
    int progressValue;
    float scrollProgress;
    Drawable shareIcon;
    String coverUrl;
    boolean hasChapter;
    ArticleProgressViewModel progress;
    ObservableBoolean loadingField;
    String title;
    boolean authorNameVisible;
    String subtitle;
    ImageLoadListener<Drawable> imageLoadListener;
    ArticleDetailViewModel article;
    String subtitleTextValue;
    boolean coverShown;
    String authorName;
    BlockArticleViewModel blockArticle;
    boolean notLoading;
    int contentVisibility;
    // 0x2FDFFFFF covers bits 0 to 27 except 21, plus bit 29. Any observable, view-model or
    // full-refresh bit enters here, while a presenter-only pass (bit 28) drops to the defaults
    // below.
    if ((0x2FDFFFFFL & dirtyFlags) != 0L) {
      // 0x24000005 is bit 29, bit 26 and slots 0 and 2. The pattern repeats: each section's mask
      // is its own slot bits plus 0x24000000, so a new view model or invalidateAll re-reads
      // everything.
      long publicDirty = dirtyFlags & 0x24000005L;
      if (publicDirty != 0L) {
        ObservableBoolean publicField;
        if (viewModel != null) {
          publicField = viewModel.getPublicState();
        } else {
          publicField = null;
        } 
        updateRegistration(2, publicField);
        if (publicField != null) {
          publicState = publicField.get();
        } else {
          publicState = false;
        } 
        // The result is recorded in bits above 29, which no slot uses: bit 31 for true and bit 30
        // for false. Bit 31 later forces a cover-shown read at the 0x80000000 check, even when the
        // cover section itself did not run.
        if (publicDirty != 0L) {
          if (publicState) {
            dirtyFlags |= 0x80000000L;
          } else {
            dirtyFlags |= 0x40000000L;
          } 
        } 
      } else {
        publicState = false;
      } 
      long viewModelDirty = dirtyFlags & 0x24000000L;
      // These cover values and the comment state come from plain getters, not observables. They
      // are refreshed only on a new view model or a full refresh, and nothing is registered for
      // them.
      if (viewModelDirty != 0L && viewModel != null) {
        coverCornerRadius = viewModel.getCoverCornerRadius();
        commentState = viewModel.getCommentState();
        coverScale = viewModel.getCoverScale();
        authorNameVisible = viewModel.isAuthorNameVisible();
        coverOffsetX = viewModel.getCoverOffsetX();
        coverOffsetY = viewModel.getCoverOffsetY();
      } else {
        coverCornerRadius = 0.0F;
        commentState = null;
        coverScale = 0.0F;
        authorNameVisible = false;
        coverOffsetX = 0.0F;
        coverOffsetY = 0.0F;
      } 
      // likeStateField is kept so the later like-state re-read can fall back to it when the view
      // model is null.
      if ((dirtyFlags & 0x24000010L) != 0L) {
        if (viewModel != null) {
          likeStateField = viewModel.getLikeState();
        } else {
          likeStateField = null;
        } 
        updateRegistration(4, likeStateField);
        if (likeStateField != null) {
          likeState = likeStateField.get();
        } else {
          likeState = false;
        } 
      } else {
        likeStateField = null;
        likeState = false;
      } 
      if ((dirtyFlags & 0x24000080L) != 0L) {
        ObservableInt contentVisibilityField;
        if (viewModel != null) {
          contentVisibilityField = viewModel.getContentVisibility();
        } else {
          contentVisibilityField = null;
        } 
        updateRegistration(7, contentVisibilityField);
        if (contentVisibilityField != null) {
          contentVisibility = contentVisibilityField.get();
        } else {
          contentVisibility = 0;
        } 
      } else {
        contentVisibility = 0;
      } 
      if ((dirtyFlags & 0x24000200L) != 0L) {
        ObservableField<String> authorNameField;
        if (viewModel != null) {
          authorNameField = viewModel.getAuthorName();
        } else {
          authorNameField = null;
        } 
        updateRegistration(9, authorNameField);
        if (authorNameField != null) {
          authorName = authorNameField.get();
        } else {
          authorName = null;
        } 
      } else {
        authorName = null;
      } 
      if ((dirtyFlags & 0x24000400L) != 0L) {
        ObservableField<BlockArticleViewModel> blockArticleField;
        if (viewModel != null) {
          blockArticleField = viewModel.getBlockArticle();
        } else {
          blockArticleField = null;
        } 
        updateRegistration(10, blockArticleField);
        if (blockArticleField != null) {
          blockArticle = blockArticleField.get();
        } else {
          blockArticle = null;
        } 
      } else {
        blockArticle = null;
      } 
      // 0x24006012 joins slots 1, 4, 13 and 14 with the base bits, so the article is fetched
      // whenever its title, its bookmarked flag or the like or loading state may have changed.
      if ((dirtyFlags & 0x24006012L) != 0L) {
        if (viewModel != null) {
          article = viewModel.getArticle();
        } else {
          article = null;
        } 
        if ((dirtyFlags & 0x24000002L) != 0L) {
          ObservableField<String> titleField;
          if (article != null) {
            titleField = article.getTitle();
            // The listener comes from the same article as the title and is passed with it when the
            // title image is loaded.
            imageLoadListener = article.getImageLoadListener();
          } else {
            titleField = null;
            imageLoadListener = null;
          } 
          updateRegistration(1, titleField);
          if (titleField != null) {
            title = titleField.get();
          } else {
            title = null;
          } 
        } else {
          title = null;
          imageLoadListener = null;
        } 
        // Like the cover values, coverUrl is a plain getter, refreshed only on bit 26 or 29.
        if (viewModelDirty != 0L && article != null) {
          coverUrl = article.getCoverUrl();
        } else {
          coverUrl = null;
        } 
        // Bookmarked is also re-read when the like or loading state changes, because
        // subtitleText's visibility combines all three.
        long bookmarkedDirty = dirtyFlags & 0x24006010L;
        if (bookmarkedDirty != 0L) {
          ObservableBoolean bookmarkedField;
          if (article != null) {
            bookmarkedField = article.getBookmarked();
          } else {
            bookmarkedField = null;
          } 
          updateRegistration(14, bookmarkedField);
          if (bookmarkedField != null) {
            bookmarked = bookmarkedField.get();
          } else {
            bookmarked = false;
          } 
          if (bookmarkedDirty != 0L) {
            // Bit 45 marks bookmarked true and bit 44 false. Bit 45 later forces the loading state
            // to be re-read at the 0x200800000000 check.
            dirtyFlags |= bookmarked ? 35184372088832L : 17592186044416L;
          } 
        } else {
          bookmarked = false;
        } 
      } else {
        bookmarked = false;
        coverUrl = null;
        article = null;
        imageLoadListener = null;
        title = null;
      } 
      // 0x24002010 pairs slot 13 with slot 4, because the loading combinations further down also
      // need the like state.
      long loadingDirty = dirtyFlags & 0x24002010L;
      if (loadingDirty != 0L) {
        if (viewModel != null) {
          loadingField = viewModel.getLoading();
        } else {
          loadingField = null;
        } 
        updateRegistration(13, loadingField);
        if (loadingField != null) {
          loading = loadingField.get();
        } else {
          loading = false;
        } 
        if (loadingDirty != 0L) {
          // Bits 33 and 37 record loading true, and bits 32 and 36 record false. Bits 33 and 37
          // both belong to the like-state re-read mask 0x2822200000000.
          if (loading) {
            dirtyFlags |= 0x2200000000L;
          } else {
            dirtyFlags |= 0x1100000000L;
          } 
        } 
        // notLoading is marked in bit 41 when true and bit 40 when false. Bit 41 also forces the
        // like-state re-read.
        notLoading = !loading;
        if ((dirtyFlags & 0x24002010L) != 0L) {
          dirtyFlags |= notLoading ? 2199023255552L : 1099511627776L;
        } 
      } else {
        loading = false;
        notLoading = false;
        loadingField = null;
      } 
      // This mask is the union of the progress-backed slots plus like and loading, which the
      // follow section needs, plus the base bits. progress is fetched once here and shared by
      // every section inside.
      if ((dirtyFlags & 0x2F9FB979L) != 0L) {
        if (viewModel != null) {
          progress = viewModel.getProgress();
        } else {
          progress = null;
        } 
        // 0x24100001 joins cover shown (slot 0) and locked (slot 20), because appBar's visibility
        // needs both. Bit 39 marks cover shown true and later gates the locked read.
        long coverShownDirty = dirtyFlags & 0x24100001L;
        if (coverShownDirty != 0L) {
          if (progress != null) {
            coverShownField = progress.getCoverShown();
          } else {
            coverShownField = null;
          } 
          updateRegistration(0, coverShownField);
          if (coverShownField != null) {
            coverShown = coverShownField.get();
          } else {
            coverShown = false;
          } 
          if (coverShownDirty != 0L) {
            if (coverShown) {
              dirtyFlags |= 0x8000000000L;
            } else {
              dirtyFlags |= 0x4000000000L;
            } 
          } 
        } else {
          coverShownField = null;
          coverShown = false;
        } 
        if ((dirtyFlags & 0x24000008L) != 0L) {
          ObservableField<String> commentTitleField;
          if (progress != null) {
            commentTitleField = progress.getCommentTitle();
          } else {
            commentTitleField = null;
          } 
          updateRegistration(3, commentTitleField);
          if (commentTitleField != null) {
            commentTitle = commentTitleField.get();
          } else {
            commentTitle = null;
          } 
        } else {
          commentTitle = null;
        } 
        if ((dirtyFlags & 0x24000020L) != 0L) {
          ObservableInt progressValueField;
          if (progress != null) {
            progressValueField = progress.getProgressValue();
          } else {
            progressValueField = null;
          } 
          updateRegistration(5, progressValueField);
          if (progressValueField != null) {
            progressValue = progressValueField.get();
          } else {
            progressValue = 0;
          } 
        } else {
          progressValue = 0;
        } 
        if ((dirtyFlags & 0x24000040L) != 0L) {
          ObservableBoolean expandedField;
          if (progress != null) {
            expandedField = progress.getExpanded();
          } else {
            expandedField = null;
          } 
          updateRegistration(6, expandedField);
          if (expandedField != null) {
            expanded = expandedField.get();
          } else {
            expanded = false;
          } 
        } else {
          expanded = false;
        } 
        if ((dirtyFlags & 0x24000100L) != 0L) {
          ObservableField<Drawable> chapterIconField;
          if (progress != null) {
            chapterIconField = progress.getChapterIcon();
          } else {
            chapterIconField = null;
          } 
          updateRegistration(8, chapterIconField);
          if (chapterIconField != null) {
            chapterIcon = chapterIconField.get();
          } else {
            chapterIcon = null;
          } 
        } else {
          chapterIcon = null;
        } 
        if ((dirtyFlags & 0x24000800L) != 0L) {
          ObservableField<String> subtitleTextField;
          if (progress != null) {
            subtitleTextField = progress.getSubtitleText();
          } else {
            subtitleTextField = null;
          } 
          updateRegistration(11, subtitleTextField);
          if (subtitleTextField != null) {
            subtitleTextValue = subtitleTextField.get();
          } else {
            subtitleTextValue = null;
          } 
          // A null text counts as not empty: the inner test yields false, so subtitleTextNotEmpty
          // becomes true and authorRow stays visible. Only an empty string hides it.
          subtitleTextNotEmpty = !((subtitleTextValue != null) ? subtitleTextValue.isEmpty() : false);
        } else {
          subtitleTextValue = null;
          subtitleTextNotEmpty = false;
        } 
        // 0x24003010 covers follow (12), loading (13) and like (4), since toolbarTitle shows only
        // when followed, not loading and not liked.
        long followStateDirty = dirtyFlags & 0x24003010L;
        if (followStateDirty != 0L) {
          ObservableBoolean followStateField;
          if (progress != null) {
            followStateField = progress.getFollowState();
          } else {
            followStateField = null;
          } 
          updateRegistration(12, followStateField);
          if (followStateField != null) {
            followState = followStateField.get();
          } else {
            followState = false;
          } 
          if (followStateDirty != 0L) {
            // Bit 35 marks follow true and forces the loading state to be re-read at the
            // 0x200800000000 check.
            dirtyFlags |= followState ? 34359738368L : 17179869184L;
          } 
        } else {
          followState = false;
        } 
        if ((dirtyFlags & 0x24008000L) != 0L) {
          ObservableField<Drawable> headerField;
          if (progress != null) {
            headerField = progress.getHeader();
          } else {
            headerField = null;
          } 
          updateRegistration(15, headerField);
          if (headerField != null) {
            headerDrawable = headerField.get();
          } else {
            headerDrawable = null;
          } 
        } else {
          headerDrawable = null;
        } 
        long hasChapterDirty = dirtyFlags & 0x24010000L;
        if (hasChapterDirty != 0L) {
          ObservableBoolean hasChapterField;
          if (progress != null) {
            hasChapterField = progress.getHasChapter();
          } else {
            hasChapterField = null;
          } 
          updateRegistration(16, hasChapterField);
          if (hasChapterField != null) {
            hasChapter = hasChapterField.get();
          } else {
            hasChapter = false;
          } 
          if (hasChapterDirty != 0L) {
            dirtyFlags |= hasChapter ? 8796093022208L : 4398046511104L;
          } 
          // Example: hasChapter false gives alpha 0.3, so likeButton is dimmed, and the same flag
          // goes to setOnClick along with the callback.
          if (hasChapter) {
            likeButtonAlpha = 1.0F;
          } else {
            likeButtonAlpha = 0.3F;
          } 
        } else {
          hasChapter = false;
          likeButtonAlpha = 0.0F;
        } 
        if ((dirtyFlags & 0x24020000L) != 0L) {
          ObservableField<Drawable> bannerImageField;
          if (progress != null) {
            bannerImageField = progress.getBannerImage();
          } else {
            bannerImageField = null;
          } 
          updateRegistration(17, bannerImageField);
          if (bannerImageField != null) {
            bannerImage = bannerImageField.get();
          } else {
            bannerImage = null;
          } 
        } else {
          bannerImage = null;
        } 
        if ((dirtyFlags & 0x24040000L) != 0L) {
          ObservableInt readCountField;
          if (progress != null) {
            readCountField = progress.getReadCount();
          } else {
            readCountField = null;
          } 
          updateRegistration(18, readCountField);
          if (readCountField != null) {
            readCount = readCountField.get();
          } else {
            readCount = 0;
          } 
        } else {
          readCount = 0;
        } 
        if ((dirtyFlags & 0x24080000L) != 0L) {
          ObservableField<Drawable> backgroundField;
          if (progress != null) {
            backgroundField = progress.getBackground();
          } else {
            backgroundField = null;
          } 
          updateRegistration(19, backgroundField);
          if (backgroundField != null) {
            backgroundDrawable = backgroundField.get();
          } else {
            backgroundDrawable = null;
          } 
        } else {
          backgroundDrawable = null;
        } 
        if ((dirtyFlags & 0x24800000L) != 0L) {
          ObservableBoolean dividerVisibleField;
          if (progress != null) {
            dividerVisibleField = progress.getDividerVisible();
          } else {
            dividerVisibleField = null;
          } 
          updateRegistration(23, dividerVisibleField);
          if (dividerVisibleField != null) {
            dividerVisible = dividerVisibleField.get();
          } else {
            dividerVisible = false;
          } 
        } else {
          dividerVisible = false;
        } 
        if ((dirtyFlags & 0x25000000L) != 0L) {
          ObservableFloat scrollProgressField;
          if (progress != null) {
            scrollProgressField = progress.getScrollProgress();
          } else {
            scrollProgressField = null;
          } 
          updateRegistration(24, scrollProgressField);
          if (scrollProgressField != null) {
            scrollProgress = scrollProgressField.get();
          } else {
            scrollProgress = 0.0F;
          } 
        } else {
          scrollProgress = 0.0F;
        } 
        if ((dirtyFlags & 0x26000000L) != 0L) {
          ObservableField<Drawable> shareIconField;
          if (progress != null) {
            shareIconField = progress.getShareIcon();
          } else {
            shareIconField = null;
          } 
          updateRegistration(25, shareIconField);
          if (shareIconField != null) {
            shareIcon = shareIconField.get();
          } else {
            shareIcon = null;
          } 
        } else {
          shareIcon = null;
        } 
        if ((dirtyFlags & 0x2C000000L) != 0L) {
          ObservableFloat alphaProgressField;
          if (progress != null) {
            alphaProgressField = progress.getAlphaProgress();
          } else {
            alphaProgressField = null;
          } 
          updateRegistration(27, alphaProgressField);
          if (alphaProgressField != null) {
            alphaProgress = alphaProgressField.get();
          } else {
            alphaProgress = 0.0F;
          } 
        } else {
          alphaProgress = 0.0F;
        } 
      } else {
        alphaProgress = 0.0F;
        coverShown = false;
        shareIcon = null;
        progress = null;
        coverShownField = null;
        commentTitle = null;
        progressValue = 0;
        expanded = false;
        chapterIcon = null;
        subtitleTextValue = null;
        subtitleTextNotEmpty = false;
        followState = false;
        headerDrawable = null;
        hasChapter = false;
        bannerImage = null;
        readCount = 0;
        backgroundDrawable = null;
        dividerVisible = false;
        scrollProgress = 0.0F;
      } 
      // The subtitle comes from the view model itself, not from progress, so it sits outside the
      // progress block.
      if ((dirtyFlags & 0x24400000L) != 0L) {
        ObservableField<String> subtitleField;
        if (viewModel != null) {
          subtitleField = viewModel.getSubtitle();
        } else {
          subtitleField = null;
        } 
        updateRegistration(22, subtitleField);
        if (subtitleField != null) {
          subtitle = subtitleField.get();
        } else {
          subtitle = null;
        } 
      } else {
        subtitle = null;
      } 
    } else {
      // Presenter-only pass: every value keeps its default. No block below writes this layout's
      // views, because each mask needs an observable, view-model or full-refresh bit.
      imageLoadListener = null;
      commentState = null;
      likeButtonAlpha = 0.0F;
      hasChapter = false;
      coverUrl = null;
      title = null;
      subtitleTextValue = null;
      backgroundDrawable = null;
      contentVisibility = 0;
      authorName = null;
      blockArticle = null;
      article = null;
      coverShown = false;
      coverCornerRadius = 0.0F;
      notLoading = false;
      coverScale = 0.0F;
      subtitle = null;
      coverOffsetX = 0.0F;
      coverOffsetY = 0.0F;
      scrollProgress = 0.0F;
      authorNameVisible = false;
      bookmarked = false;
      loadingField = null;
      loading = false;
      progress = null;
      coverShownField = null;
      likeStateField = null;
      alphaProgress = 0.0F;
      shareIcon = null;
      expanded = false;
      progressValue = 0;
      subtitleTextNotEmpty = false;
      followState = false;
      likeState = false;
      publicState = false;
      readCount = 0;
      dividerVisible = false;
      commentTitle = null;
      chapterIcon = null;
      headerDrawable = null;
      bannerImage = null;
    } 
    // Bits 35 (follow true) and 45 (bookmarked true) mean a later combination needs loading even
    // if its section was skipped. Example: only slot 12 changes, with follow true. The loading
    // section does not run, so loading is re-read here before followNotLoading is computed. With a
    // null view model, the earlier loadingField is reused.
    if ((dirtyFlags & 0x200800000000L) != 0L) {
      ObservableBoolean loadingObservable = (viewModel != null) ? viewModel.getLoading() : loadingField;
      updateRegistration(13, loadingObservable);
      if (loadingObservable != null) {
        loading = loadingObservable.get();
      } 
      if ((dirtyFlags & 0x24002010L) != 0L) {
        dirtyFlags |= loading ? 146028888064L : 73014444032L;
      } 
      notLoading = !loading;
      if ((dirtyFlags & 0x24002010L) != 0L) {
        dirtyFlags |= notLoading ? 2199023255552L : 1099511627776L;
      } 
    } 
    // Bit 31 (public true) means hiddenDivider needs cover shown. Example: only slot 2 changes, to
    // true. The 0x2F9FB979 block skips, so progress and its cover-shown flag are fetched here for
    // publicCoverShown.
    if ((dirtyFlags & 0x80000000L) != 0L) {
      if (viewModel != null) {
        progress = viewModel.getProgress();
      } 
      ObservableBoolean coverShownObservable = (progress != null) ? progress.getCoverShown() : coverShownField;
      updateRegistration(0, coverShownObservable);
      if (coverShownObservable != null) {
        coverShown = coverShownObservable.get();
      } 
      if ((dirtyFlags & 0x24100001L) != 0L) {
        if (coverShown) {
          dirtyFlags |= 0x8000000000L;
        } else {
          dirtyFlags |= 0x4000000000L;
        } 
      } 
    } 
    // True only for public and cover shown together. When the public section did not run the value
    // is false, but hiddenDivider is then not written either, since both use mask 0x24000005.
    boolean publicCoverShown = ((dirtyFlags & 0x24000005L) != 0L && publicState) ? coverShown : false;
    long followFlags = dirtyFlags & 0x24003010L;
    boolean followNotLoading;
    // followNotLoading is follow and not loading, marked in bit 47 when true and bit 46 when
    // false.
    if (followFlags != 0L) {
      if (followState) {
        followNotLoading = notLoading;
      } else {
        followNotLoading = false;
      } 
      if (followFlags != 0L) {
        dirtyFlags |= followNotLoading ? 140737488355328L : 70368744177664L;
      } 
    } else {
      followNotLoading = false;
    } 
    long bookmarkedFlags = dirtyFlags & 0x24006010L;
    boolean bookmarkedNotLoading;
    // bookmarkedNotLoading is bookmarked and not loading, marked in bit 49 when true and bit 48
    // when false.
    if (bookmarkedFlags != 0L) {
      if (bookmarked) {
        bookmarkedNotLoading = notLoading;
      } else {
        bookmarkedNotLoading = false;
      } 
      if (bookmarkedFlags != 0L) {
        dirtyFlags |= bookmarkedNotLoading ? 562949953421312L : 281474976710656L;
      } 
    } else {
      bookmarkedNotLoading = false;
    } 
    boolean notLiked;
    // Bits 33, 37, 41, 47 and 49 mean a combination that needs the like state came out true, so
    // likeState is re-read. notLiked is set for bits 37, 41, 47 and 49 only; bit 33 alone
    // refreshes likeState for loadingAndLiked.
    if ((dirtyFlags & 0x2822200000000L) != 0L) {
      ObservableBoolean likeObservable = (viewModel != null) ? viewModel.getLikeState() : likeStateField;
      updateRegistration(4, likeObservable);
      if (likeObservable != null) {
        likeState = likeObservable.get();
      } 
      if ((dirtyFlags & 0x2822000000000L) != 0L) {
        notLiked = !likeState;
      } else {
        notLiked = false;
      } 
    } else {
      notLiked = false;
    } 
    boolean notLocked;
    // Locked is fetched only when bit 39 says cover shown is true. Otherwise notLocked stays false
    // and appBar is hidden.
    if ((dirtyFlags & 0x8000000000L) != 0L) {
      ObservableBoolean lockedField;
      if (progress != null) {
        lockedField = progress.getLocked();
      } else {
        lockedField = null;
      } 
      updateRegistration(20, lockedField);
      notLocked = !((lockedField != null) ? lockedField.get() : false);
    } else {
      notLocked = false;
    } 
    long loadingFlags = dirtyFlags & 0x24002010L;
    boolean loadingAndLiked;
    boolean loadingAndNotLiked;
    boolean notLoadingAndNotLiked;
    // Example: loading true and liked false give loadingAndLiked false, loadingAndNotLiked true
    // and notLoadingAndNotLiked false. chapterTitle, headerContainer and coverImageView become
    // invisible, bottomBarContainer shows and shareButton is gone.
    if (loadingFlags != 0L) {
      if (loading) {
        loadingAndLiked = likeState;
      } else {
        loadingAndLiked = false;
      } 
      loadingAndNotLiked = loading ? notLiked : false;
      notLoadingAndNotLiked = notLoading ? notLiked : false;
    } else {
      notLoadingAndNotLiked = false;
      loadingAndLiked = false;
      loadingAndNotLiked = false;
    } 
    long coverShownFlags = dirtyFlags & 0x24100001L;
    // notLocked survives only if cover shown was evaluated in this pass and is true, so appBar
    // shows only for a shown, unlocked cover.
    if (coverShownFlags == 0L || !coverShown) {
      notLocked = false;
    } 
    long followVisibleFlags = dirtyFlags & 0x24003010L;
    // Example: follow true, loading false and liked false make toolbarTitle visible. If any one
    // flips, it is gone.
    boolean followVisible = (followVisibleFlags != 0L && followNotLoading) ? notLiked : false;
    long bookmarkedVisibleFlags = dirtyFlags & 0x24006010L;
    // from here on, notLiked only drives the subtitle visibility
    if (bookmarkedVisibleFlags == 0L || !bookmarkedNotLoading) {
      notLiked = false;
    } 
    // Apart from the listener and presenter blocks, each write below uses the mask of the section
    // that read its value, so a view changes in the same pass that read its data.
    if ((dirtyFlags & 0x24080000L) != 0L) {
      ImageBindingAdapter.setDrawable(this.headerImage, backgroundDrawable);
    } 
    if (coverShownFlags != 0L) {
      BindingAdapters.setVisibleOrGone(this.appBar, notLocked);
    } 
    if ((0x24000800L & dirtyFlags) != 0L) {
      TextBindingAdapter.setText(this.authorRow, subtitleTextValue);
      BindingAdapters.setVisibleOrGone(this.authorRow, subtitleTextNotEmpty);
    } 
    if ((0x24010000L & dirtyFlags) != 0L) {
      // View.setAlpha needs API level 11, hence the build SDK check before each alpha write.
      if (ViewDataBinding.getBuildSdkInt() >= 11) {
        this.likeButton.setAlpha(likeButtonAlpha);
      } 
      // The like callback is attached through ViewElevationAdapter together with hasChapter, not
      // with a plain setOnClickListener.
      ViewElevationAdapter.setOnClick(this.likeButton, this.mCallback156, hasChapter);
    } 
    if (loadingFlags != 0L) {
      BindingAdapters.setVisibleOrInvisible(this.chapterTitle, loadingAndLiked);
      BindingAdapters.setVisibleOrGone(this.bottomBarContainer, loadingAndNotLiked);
      BindingAdapters.setVisibleOrInvisible(this.headerContainer, loadingAndLiked);
      BindingAdapters.setVisibleOrInvisible(this.coverImageView, loadingAndLiked);
      BindingAdapters.setVisibleOrGone(this.shareButton, notLoadingAndNotLiked);
    } 
    if ((0x24000002L & dirtyFlags) != 0L) {
      // Loads into chapterTitle from the title string, using the article's listener; Boolean.FALSE
      // and null fill the adapter's last two arguments.
      RecyclerBindingAdapter.loadImage(this.chapterTitle, title, imageLoadListener, Boolean.FALSE, null);
    } 
    if (bookmarkedVisibleFlags != 0L) {
      BindingAdapters.setVisibleOrGone(this.subtitleText, notLiked);
    } 
    // Bit 26 or 29: refreshes everything taken from plain getters, including the retry include's
    // state and the cover include's article, scale, offsets and corner radius.
    if ((dirtyFlags & 0x24000000L) != 0L) {
      RecyclerBindingAdapter.loadImage(this.subtitleText, coverUrl, null, Boolean.FALSE, null);
      this.mboundView141.setState(commentState);
      this.newArticleCoverBinding.setArticle(article);
      this.newArticleCoverBinding.setCoverScale(coverScale);
      this.newArticleCoverBinding.setCoverOffsetX(coverOffsetX);
      this.newArticleCoverBinding.setCoverOffsetY(coverOffsetY);
      this.newArticleCoverBinding.setCoverCornerRadius(coverCornerRadius);
      BindingAdapters.setVisibleOrGone(this.authorNameText, authorNameVisible);
    } 
    if ((0x24040000L & dirtyFlags) != 0L) {
      RecyclerBindingAdapter.setContentScrimColor(this.collapsingToolbar, readCount);
    } 
    if ((dirtyFlags & 0x24000080L) != 0L) {
      this.contentContainer.setVisibility(contentVisibility);
    } 
    // The five plain listeners are attached only on a full refresh. The callback objects are
    // final, so a new presenter needs no re-attachment.
    if ((0x20000000L & dirtyFlags) != 0L) {
      this.retryContainer.setOnClickListener(this.mCallback151);
      this.shareContainer.setOnClickListener(this.mCallback155);
      this.reportContainer.setOnClickListener(this.mCallback154);
      this.coverImageView.setOnClickListener(this.mCallback153);
      this.shareButton.setOnClickListener(this.mCallback152);
    } 
    if ((dirtyFlags & 0x24000200L) != 0L) {
      TextBindingAdapter.setText(this.labelText, authorName);
    } 
    if ((dirtyFlags & 0x24000010L) != 0L) {
      BindingAdapters.setVisibleOrGone(this.publisherContainer, likeState);
    } 
    if ((0x24000400L & dirtyFlags) != 0L) {
      this.mboundView171.setBlockArticle(blockArticle);
    } 
    // Bit 28 (presenter) or bit 29: hands the presenter to the publisher and cover includes.
    if ((0x30000000L & dirtyFlags) != 0L) {
      this.mboundView171.setPresenter(presenter);
      this.newArticleCoverBinding.setPresenter(presenter);
    } 
    if ((0x24000008L & dirtyFlags) != 0L) {
      TextBindingAdapter.setText(this.commentCountText, commentTitle);
    } 
    if ((0x24000020L & dirtyFlags) != 0L) {
      // progressValue goes straight to setTextColor, so it is used as a colour int.
      this.commentCountText.setTextColor(progressValue);
    } 
    if ((0x24000040L & dirtyFlags) != 0L) {
      BindingAdapters.setVisibleOrGone(this.reportContainer, expanded);
    } 
    if ((0x24008000L & dirtyFlags) != 0L) {
      ImageBindingAdapter.setDrawable(this.coverImageView, headerDrawable);
    } 
    if ((0x26000000L & dirtyFlags) != 0L) {
      ImageBindingAdapter.setDrawable(this.shareButton, shareIcon);
    } 
    if ((dirtyFlags & 0x24000005L) != 0L) {
      BindingAdapters.setVisibleOrGone(this.hiddenDivider, publicCoverShown);
    } 
    if ((0x24000001L & dirtyFlags) != 0L) {
      BindingAdapters.setVisibleOrGone(this.visibilityTarget, coverShown);
    } 
    if ((0x2C000000L & dirtyFlags) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
      this.toolbar.setAlpha(alphaProgress);
    } 
    if ((0x24020000L & dirtyFlags) != 0L) {
      ViewElevationAdapter.setBackground(this.toolbar, bannerImage);
    } 
    if ((0x24000100L & dirtyFlags) != 0L) {
      this.toolbar.setNavigationIcon(chapterIcon);
    } 
    if ((0x25000000L & dirtyFlags) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
      this.toolbarTitle.setAlpha(scrollProgress);
    } 
    if (followVisibleFlags != 0L) {
      BindingAdapters.setVisibleOrGone(this.toolbarTitle, followVisible);
    } 
    if ((0x24800000L & dirtyFlags) != 0L) {
      // bookmarkIcon goes through setVisibility rather than the visible-or-gone adapter used for
      // the other views.
      BindingAdapters.setVisibility(this.bookmarkIcon, dividerVisible);
    } 
    if ((dirtyFlags & 0x24400000L) != 0L) {
      TextBindingAdapter.setText(this.authorNameText, subtitle);
    } 
    // Runs the includes' pending bindings now, after their variables were set above, so they
    // update in the same pass as this layout.
    ViewDataBinding.executeBindingsOn(this.newArticleCoverBinding);
    ViewDataBinding.executeBindingsOn(this.mboundView141);
    ViewDataBinding.executeBindingsOn(this.mboundView171);
  }
  
  /**
   * Registers the view model in slot 26 so its own changes set bit 26, stores it, marks bit 26 and
   * notifies property id 136, which setVariable maps to it. Every section mask holds bit 26, so
   * the next pass re-reads all values from the new model and moves each registration to its
   * observables.
   */
  @Override
  public void setViewModel(ArticleDetailScreenViewModel viewModel) {
    updateRegistration(26, viewModel);
    this.mViewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x4000000L;
    } 
    notifyPropertyChanged(136);
    super.requestRebind();
  }
  
  /**
   * Replaces any pending bits with bit 29 alone (536870912 is 0x20000000). It then invalidates the
   * three includes and requests a rebind, so the next pass rewrites every view and reattaches the
   * listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 536870912L;
    } 
    this.newArticleCoverBinding.invalidateAll();
    this.mboundView141.invalidateAll();
    this.mboundView171.invalidateAll();
    requestRebind();
  }
  
  /**
   * Dispatches by the id each ClickCallback was created with. The presenter is read when the click
   * happens, so a later setPresenter takes effect without a rebind. A null presenter drops the
   * click, and an unknown id is ignored.
   */
  @Override
  public final void onCallbackClick(int callbackId, View view) {
    ArticleDetailScreenViewModel articleDetailScreenViewModel;
    ReaderDetailPresenter readerDetailPresenter;
    ArticleDetailPresenter articleDetailPresenter;
    switch (callbackId) {
      case 6:
        readerDetailPresenter = this.mPresenter;
        articleDetailScreenViewModel = this.mViewModel;
        if (readerDetailPresenter != null && articleDetailScreenViewModel != null)
          readerDetailPresenter.onReportClick(articleDetailScreenViewModel.getArticle()); 
        return;
      case 5:
        articleDetailPresenter = this.mPresenter;
        if (articleDetailPresenter != null)
          articleDetailPresenter.onShareContainerClick(); 
        return;
      case 4:
        articleDetailPresenter = this.mPresenter;
        if (articleDetailPresenter != null)
          articleDetailPresenter.onLikeClick(this.likeButton); 
        return;
      case 3:
        readerDetailPresenter = this.mPresenter;
        if (readerDetailPresenter != null)
          readerDetailPresenter.onRetryClick(); 
        return;
      case 2:
        articleDetailPresenter = this.mPresenter;
        if (articleDetailPresenter != null)
          articleDetailPresenter.onShareClick(this.shareButton); 
        return;
      case 1:
        articleDetailPresenter = this.mPresenter;
        if (articleDetailPresenter != null)
          articleDetailPresenter.onCoverClick(); 
        return;
      default:
        return;
    } 
  }
  
  /**
   * True if this binding or any of its three includes still has changes to execute. Its own flags
   * are read under the same lock the setters use.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    if (this.newArticleCoverBinding.hasPendingBindings())
      return true; 
    if (this.mboundView141.hasPendingBindings())
      return true; 
    if (this.mboundView171.hasPendingBindings())
      return true; 
    return false;
  }
  
  /**
   * Passes the same lifecycle owner to the three includes, so their bindings follow this one's
   * lifecycle.
   */
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.newArticleCoverBinding.setLifecycleOwner(lifecycleOwner);
    this.mboundView141.setLifecycleOwner(lifecycleOwner);
    this.mboundView171.setLifecycleOwner(lifecycleOwner);
  }
  
  /**
   * Id 136 goes to setViewModel, and id 89 leaves the switch and reaches setPresenter. Any other
   * id returns false, telling the caller this layout has no such variable. A wrongly typed value
   * fails at the cast.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      default:
        return false;
      case 136:
        setViewModel((ArticleDetailScreenViewModel)variable);
        return true;
      case 89:
        break;
    } 
    setPresenter((ArticleDetailPresenter)variable);
    return true;
  }
}
