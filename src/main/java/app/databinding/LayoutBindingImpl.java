/*
 * Keeps the publisher page views in step with a PublisherPageViewModel and sends their clicks back
 * to it. Change notices from twenty-one observed values, and calls to setViewModel or
 * invalidateAll, set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings takes a snapshot of those bits and clears them. It then re-reads only the values
 * whose bits are set, re-registers their observers, derives visibility and button states, and
 * writes only to the views whose masks match. Nine ClickCallback listeners are attached on a full
 * rebind and all lead into onCallbackClick, which hands each click to the view model held at click
 * time.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dorvoza.readawrite.BR;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.view.button.RawButton;
import com.dorvoza.readawrite.ui.view.button.RawButtonBindingAdapter;

import app.binding.BindingAdapters;
import app.binding.RecyclerBindingAdapter;
import app.callback.ClickCallback;
import app.list.ListItem;
import publisherinfo.viewmodel.PublisherPageViewModel;

import java.util.List;

/**
 * Binds a PublisherPageViewModel to the publisher page layout. In mDirtyFlags, bits 0 to 20 (0x1
 * to 0x100000) stand for the observed fields with the same localFieldId. Bit 21 (0x200000) stands
 * for the view model and bit 22 (0x400000) for a full rebind. Higher bits are set only on the
 * local copy inside executeBindings, to carry branch results from the compute phase to the apply phase.
 */
public class LayoutBindingImpl extends ReaderBindingBase implements ClickCallback.ClickCallbackHandler {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Lists views that have an id but no binding expression, with the slot each one takes in
        // the 45-entry bindings array. These fill slots 31 to 44; slots 0 to 30 hold the bound
        // views that this class reads and whose tags it clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearlayout_combine_subcategory_last_update, 31);
        sViewsWithIds.put(R.id.layoutCategories, 32);
        sViewsWithIds.put(R.id.linearlayout_combine_subcategory_times, 33);
        sViewsWithIds.put(R.id.textview_content_updated_text, 34);
        sViewsWithIds.put(R.id.linearlayout_combine_subcategory_name_other, 35);
        sViewsWithIds.put(R.id.layoutIntro, 36);
        sViewsWithIds.put(R.id.imageview_search_search_hot_skeleton_left, 37);
        sViewsWithIds.put(R.id.frameLayoutIntroLine, 38);
        sViewsWithIds.put(R.id.linearlayout_search_search_hot_skeleton_view_point1, 39);
        sViewsWithIds.put(R.id.linearlayout_search_search_hot_skeleton_view_point2, 40);
        sViewsWithIds.put(R.id.informationIcon, 41);
        sViewsWithIds.put(R.id.linearlayout_search_search_hot_skeleton_view_point3, 42);
        sViewsWithIds.put(R.id.imageview_search_search_hot_skeleton_right, 43);
        sViewsWithIds.put(R.id.layoutReadMore, 44);
    }
    // views
    @NonNull
    private final LinearLayout mLayoutTop;
    @NonNull
    private final LinearLayout mLayoutCard;
    @NonNull
    private final RelativeLayout mLayoutBody;
    @NonNull
    private final ImageView mIconLeft;
    @NonNull
    private final TextView mTextLeft;
    @NonNull
    private final ImageView mIconRight;
    @NonNull
    private final TextView mTextTitle;
    @NonNull
    private final TextView mTextSubtitle;
    @NonNull
    private final RelativeLayout mContainerOne;
    @NonNull
    private final LinearLayout mLayoutFooter;
    @NonNull
    private final RelativeLayout mContainerTwo;
    @NonNull
    private final RawButton mButtonFirst;
    @NonNull
    private final ImageView mIconBadge;
    @NonNull
    private final LinearLayout mLayoutBottom;
    @NonNull
    private final RawButton mButtonSecond;
    /**
     * Each listener is a ClickCallback built in the constructor with its own source id from 1 to
     * 9. The digit in the field name is that id, and onCallbackClick switches on it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    // Dirty Notifier
    private long mDirtyFlags = -1L;

    /**
     * Builds the 45-slot bindings array from the inflated root, using sViewsWithIds for the
     * id-only views. It then passes the array to the private constructor, which picks views out of
     * it by index.
     */
    public LayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Indices must match the slots mapBindings filled. The superclass views come first, then this
     * class's own views from slots 0, 5, 6, 9, 10, 11, 14, 15, 17, 18, 22, 25, 27, 29 and 30.
     */
    private LayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 is the number of observed field slots, matching cases 0 to 20 in onFieldChange. The view
        // arguments must stay in the order the superclass constructor declares.
        super(bindingComponent, root, 21
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (com.dorvoza.readawrite.ui.view.button.RawButton) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[4]
            , (com.dorvoza.readawrite.ui.view.FixRatioImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.view.View) bindings[44]
            , (com.dorvoza.readawrite.ui.view.button.RawButton) bindings[7]
            , (com.dorvoza.readawrite.ui.comment.RecyclerViewLimitHeight) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[41]
            );
        // Clears the tag that mapBindings used to find each bound view, so the tag is free
        // afterwards. The id-only views passed to the superclass keep theirs.
        this.textFirstStat.setTag(null);
        this.buttonOwnProfile.setTag(null);
        this.layoutLeft.setTag(null);
        this.textSecondStat.setTag(null);
        this.textThirdStat.setTag(null);
        this.imageBadge.setTag(null);
        this.imageCover.setTag(null);
        this.imageProfile.setTag(null);
        this.mLayoutTop = (LinearLayout) bindings[0];
        this.mLayoutTop.setTag(null);
        this.mLayoutCard = (LinearLayout) bindings[10];
        this.mLayoutCard.setTag(null);
        this.mLayoutBody = (RelativeLayout) bindings[11];
        this.mLayoutBody.setTag(null);
        this.mIconLeft = (ImageView) bindings[14];
        this.mIconLeft.setTag(null);
        this.mTextLeft = (TextView) bindings[15];
        this.mTextLeft.setTag(null);
        this.mIconRight = (ImageView) bindings[17];
        this.mIconRight.setTag(null);
        this.mTextTitle = (TextView) bindings[18];
        this.mTextTitle.setTag(null);
        this.mTextSubtitle = (TextView) bindings[22];
        this.mTextSubtitle.setTag(null);
        this.mContainerOne = (RelativeLayout) bindings[25];
        this.mContainerOne.setTag(null);
        this.mLayoutFooter = (LinearLayout) bindings[27];
        this.mLayoutFooter.setTag(null);
        this.mContainerTwo = (RelativeLayout) bindings[29];
        this.mContainerTwo.setTag(null);
        this.mButtonFirst = (RawButton) bindings[30];
        this.mButtonFirst.setTag(null);
        this.mIconBadge = (ImageView) bindings[5];
        this.mIconBadge.setTag(null);
        this.mLayoutBottom = (LinearLayout) bindings[6];
        this.mLayoutBottom.setTag(null);
        this.mButtonSecond = (RawButton) bindings[9];
        this.mButtonSecond.setTag(null);
        this.buttonFollow.setTag(null);
        this.listLimitHeight.setTag(null);
        this.textAction.setTag(null);
        this.layoutInfo.setTag(null);
        this.textName.setTag(null);
        this.listItems.setTag(null);
        this.layoutTitle.setTag(null);
        this.textFourthStat.setTag(null);
        // Stores this binding as the root's tag, which is how the library later finds the binding
        // for a root view.
        setRootTag(root);
        // listeners
        mCallback6 = new ClickCallback(this, 6);
        mCallback7 = new ClickCallback(this, 7);
        mCallback4 = new ClickCallback(this, 4);
        mCallback5 = new ClickCallback(this, 5);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        mCallback8 = new ClickCallback(this, 8);
        mCallback1 = new ClickCallback(this, 1);
        mCallback9 = new ClickCallback(this, 9);
        // The full-rebind bit makes the first executeBindings read every value and attach the
        // listeners built just above. For that reason the callbacks must exist before this call.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable PublisherPageViewModel viewModel) {
        // The model is assigned outside the lock and before its bit is set. executeBindings copies
        // it into a local once, so a single pass uses one model throughout.
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 21 alone is enough. Every top-level value mask in executeBindings includes
            // 0x200000, so a new model re-reads and re-registers all observed values.
            mDirtyFlags |= 0x200000L;
        }
        // 136 is the same variable id that setVariable accepts.
        notifyPropertyChanged(136);
        // Asks the library to run executeBindings; the bit set above tells that pass what to
        // refresh.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-rebind bit from invalidateAll.
            // executeBindings zeroes the field at its start, so this turns false as soon as a pass
            // takes its snapshot.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. The full-rebind bit replaces any pending bits, and
            // every mask in executeBindings includes 0x400000, so those bits are still covered.
            mDirtyFlags = 0x400000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 136 is accepted, and its value is cast to PublisherPageViewModel. Any other id
        // leaves all state untouched and returns false.
        if (136 == variableId) {
            setViewModel((PublisherPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This dispatches a change by slot. Each case casts to the type registered in that slot in executeBindings,
     * so slot numbers and types must stay in step.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData0((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeData1((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeData2((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeData3((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeData4((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeData5((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeData6((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeData7((androidx.lifecycle.LiveData<java.util.List<ListItem>>) object, fieldId);
            case 8 :
                return onChangeData8((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeData9((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeData10((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeData11((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeData12((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeData13((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeData14((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeData15((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeData16((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeData17((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 18 :
                return onChangeData18((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeData19((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeData20((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An id outside 0 to 20 reports no change, so nothing is rebound.
        return false;
    }
    /**
     * Every onChangeData method works the same way. A notice carrying BR._all sets that slot's bit
     * under the lock and returns true; any other field id is ignored and returns false. Slot 0
     * sets 0x1, which drives only the visibility of listItems.
     */
    private boolean onChangeData0(androidx.lifecycle.LiveData<java.lang.Boolean> itemsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which reloads imageProfile.
     */
    private boolean onChangeData1(androidx.lifecycle.LiveData<java.lang.String> profileImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4. It drives the height mode of listLimitHeight, and it is also in the footer
     * mask 0x602004, so it recomputes the footer's visibility.
     */
    private boolean onChangeData2(androidx.lifecycle.LiveData<java.lang.Boolean> listExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which drives the badge image, its visibility and the padding of textName.
     */
    private boolean onChangeData3(androidx.lifecycle.LiveData<java.lang.String> badgeImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which rewrites mTextSubtitle.
     */
    private boolean onChangeData4(androidx.lifecycle.LiveData<java.lang.String> subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which rewrites textFourthStat.
     */
    private boolean onChangeData5(androidx.lifecycle.LiveData<java.lang.String> fourthStat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, which reloads imageCover.
     */
    private boolean onChangeData6(androidx.lifecycle.LiveData<java.lang.String> coverImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80, which drives both the contents of listItems and, through hasItems, its
     * visibility.
     */
    private boolean onChangeData7(androidx.lifecycle.LiveData<java.util.List<ListItem>> items, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets 0x100, which restyles mButtonSecond: its stroke, label and text colour.
     */
    private boolean onChangeData8(androidx.lifecycle.LiveData<java.lang.Boolean> secondButtonActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200. It drives the title views, and because 0x200 is also in the left-text
     * mask 0x600a00, it re-decides whether layoutInfo hides.
     */
    private boolean onChangeData9(androidx.lifecycle.LiveData<java.lang.String> title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400. It drives the two containers and causes isOwnProfile to be read again.
     */
    private boolean onChangeData10(androidx.databinding.ObservableBoolean loadingFinished, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800, which drives layoutLeft, mTextLeft and the layoutInfo decision.
     */
    private boolean onChangeData11(androidx.lifecycle.LiveData<java.lang.String> leftText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets 0x1000, which rewrites textName.
     */
    private boolean onChangeData12(androidx.lifecycle.LiveData<java.lang.String> name, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets 0x2000, which recomputes the visibility of mLayoutFooter.
     */
    private boolean onChangeData13(androidx.lifecycle.LiveData<java.lang.Boolean> footerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets 0x4000. It restyles buttonFollow and causes isOwnProfile to be read again.
     */
    private boolean onChangeData14(androidx.lifecycle.LiveData<java.lang.Boolean> followActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 sets 0x8000, which toggles mLayoutCard, mLayoutBody and mLayoutBottom together.
     */
    private boolean onChangeData15(androidx.lifecycle.LiveData<java.lang.Boolean> cardVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 sets 0x10000, which rewrites textThirdStat.
     */
    private boolean onChangeData16(androidx.lifecycle.LiveData<java.lang.String> thirdStat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 sets 0x20000, which drives mLayoutTop.
     */
    private boolean onChangeData17(androidx.lifecycle.LiveData<java.lang.Boolean> contentHidden, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 sets 0x40000, which rewrites textFirstStat.
     */
    private boolean onChangeData18(androidx.lifecycle.LiveData<java.lang.String> firstStat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 sets 0x80000, which rewrites textSecondStat.
     */
    private boolean onChangeData19(androidx.lifecycle.LiveData<java.lang.String> secondStat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 sets 0x100000, which drives whether mButtonSecond is enabled.
     */
    private boolean onChangeData20(androidx.lifecycle.LiveData<java.lang.Boolean> secondButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. The compute phase reads the changed values and records branch outcomes
     * as extra bits in the local copy. The apply phase then writes each view only when its mask
     * matches. Derived values such as emptiness or visibility are resolved between the two phases,
     * because they depend on outcomes from several compute blocks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the snapshot and zeroing the field under the lock means a change that arrives
        // mid-pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so every branch uses the same model even if setViewModel runs during the
        // pass.
        PublisherPageViewModel viewModel = mViewModel;
        // Starts at 0.0F because it is assigned only when the badge shows; in every other case the
        // name gets zero padding.
        float namePadding = 0.0F;
        // Stays null and serves as the fallback when the itemsVisible LiveData is absent;
        // safeUnbox turns it into false.
        Boolean noValue = null;
        int secondButtonColor;
        LiveData<String> titleData;
        boolean loadingPending;
        boolean loadingFinished;
        int leftTextMissing;
        boolean ownProfile;
        boolean footerVisible;
        boolean followActive;
        String fourthStat;
        List<ListItem> items;
        String leftText;
        Drawable followIcon;
        Integer followStrokeColor;
        String coverImageUrl;
        String profileImageUrl;
        int followFillColor;
        Boolean contentHidden;
        String firstStat;
        Boolean secondButtonEnabled;
        boolean hasBadge;
        Boolean cardVisible;
        int followTextColor;
        int titleMissing;
        String followText;
        boolean notOwnProfile;
        Boolean listExpandedValue;
        String name;
        boolean hasItems;
        String badgeImageUrl;
        String thirdStat;
        String secondStat;
        LiveData<Boolean> listExpandedData;
        String subtitle;
        String secondButtonText;
        boolean listExpanded;
        String title;

        // When the snapshot has none of bits 0 to 22, for example on a pass with nothing pending,
        // the else branch resets every value and no apply step runs.
        if ((dirtyFlags & 0x7fffffL) != 0L) {
            // Each block below runs when its slot bit, bit 21 or bit 22 is set. It fetches the
            // LiveData from the model, re-registers it in its slot so that a model swap moves the
            // observer, and unwraps the value. With a null model, both the LiveData and the value
            // are null.
            if ((dirtyFlags & 0x600002L) != 0L) {
                LiveData<String> profileImageData = viewModel != null ? viewModel.getProfileImageUrl() : null;
                // The slot number passed here must match the localFieldId case in onFieldChange and the bit
                // its onChangeData method sets.
                updateLiveDataRegistration(1, profileImageData);
                profileImageUrl = profileImageData != null ? profileImageData.getValue() : null;
            } else {
                profileImageUrl = null;
            }
            if ((dirtyFlags & 0x600004L) != 0L) {
                // The LiveData and the boxed value are kept so the footer step can fall back to
                // them.
                listExpandedData = viewModel != null ? viewModel.getListExpanded() : null;
                updateLiveDataRegistration(2, listExpandedData);
                listExpandedValue = listExpandedData != null ? listExpandedData.getValue() : null;
                // safeUnbox maps a null Boolean to false, so an absent value counts as collapsed.
                listExpanded = ViewDataBinding.safeUnbox(listExpandedValue);
            } else {
                listExpandedData = null;
                listExpandedValue = null;
                listExpanded = false;
            }
            long badgeFlags = dirtyFlags & 0x600008L;
            if (badgeFlags != 0L) {
                LiveData<String> badgeData = viewModel != null ? viewModel.getBadgeImageUrl() : null;
                updateLiveDataRegistration(3, badgeData);
                badgeImageUrl = badgeData != null ? badgeData.getValue() : null;
                // a missing url counts as present, only an empty one hides the badge
                hasBadge = !(badgeImageUrl != null ? badgeImageUrl.isEmpty() : false);
                if (badgeFlags != 0L) {
                    // Example: an empty url gives hasBadge false and sets 0x200000000, and the
                    // name padding stays 0.0F. A null url gives true and sets 0x400000000.
                    dirtyFlags |= hasBadge ? 0x400000000L : 0x200000000L;
                }
                if (hasBadge) {
                    // The padding is a dimension resource, read only when the badge is shown.
                    namePadding = textName.getResources().getDimension(2131166406);
                }
            } else {
                badgeImageUrl = null;
                hasBadge = false;
            }
            if ((dirtyFlags & 0x600010L) != 0L) {
                LiveData<String> subtitleData = viewModel != null ? viewModel.getSubtitle() : null;
                updateLiveDataRegistration(4, subtitleData);
                subtitle = subtitleData != null ? subtitleData.getValue() : null;
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 0x600020L) != 0L) {
                LiveData<String> fourthStatData = viewModel != null ? viewModel.getFourthStat() : null;
                updateLiveDataRegistration(5, fourthStatData);
                fourthStat = fourthStatData != null ? fourthStatData.getValue() : null;
            } else {
                fourthStat = null;
            }
            if ((dirtyFlags & 0x600040L) != 0L) {
                LiveData<String> coverImageData = viewModel != null ? viewModel.getCoverImageUrl() : null;
                updateLiveDataRegistration(6, coverImageData);
                coverImageUrl = coverImageData != null ? coverImageData.getValue() : null;
            } else {
                coverImageUrl = null;
            }
            // The mask 0x600081 also covers slot 0. A change in itemsVisible therefore re-reads
            // the list and recomputes hasItems, which gates whether itemsVisible is read at all.
            long itemsFlags = dirtyFlags & 0x600081L;
            if (itemsFlags != 0L) {
                LiveData<List<ListItem>> itemsData = viewModel != null ? viewModel.getItems() : null;
                updateLiveDataRegistration(7, itemsData);
                items = itemsData != null ? itemsData.getValue() : null;
                // A null list counts as having items; only an empty list gives false. Example: an
                // empty list sets 0x8000000000, and itemsVisible is then never read and ends up
                // false.
                hasItems = !(items != null ? items.isEmpty() : false);
                if (itemsFlags != 0L) {
                    if (hasItems) {
                        // 0x10000000000 later triggers reading itemsVisible from slot 0.
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
            } else {
                items = null;
                hasItems = false;
            }
            if ((dirtyFlags & 0x600100L) != 0L) {
                LiveData<Boolean> secondButtonActiveData = viewModel != null ? viewModel.getSecondButtonActive() : null;
                updateLiveDataRegistration(8, secondButtonActiveData);
                // A null LiveData or a null value becomes false, so the model is asked for the
                // label and colour that belong to false.
                boolean secondButtonActive = ViewDataBinding.safeUnbox(secondButtonActiveData != null ? secondButtonActiveData.getValue() : null);
                if (viewModel != null) {
                    secondButtonText = viewModel.getSecondButtonText(secondButtonActive);
                    secondButtonColor = viewModel.getSecondButtonColor(secondButtonActive);
                } else {
                    secondButtonText = null;
                    secondButtonColor = 0;
                }
            } else {
                secondButtonText = null;
                secondButtonColor = 0;
            }
            if ((dirtyFlags & 0x600200L) != 0L) {
                titleData = viewModel != null ? viewModel.getTitle() : null;
                updateLiveDataRegistration(9, titleData);
                title = titleData != null ? titleData.getValue() : null;
                if (title == null) {
                    titleMissing = 1;
                } else {
                    titleMissing = 0;
                }
                // The extra bit 0x1000000 marks an empty left text. It cannot be set yet at this
                // point; it matters when the same test is repeated after the left-text step.
                if ((dirtyFlags & 0x1600200L) != 0L) {
                    if (titleMissing != 0) {
                        // 0x10000000 marks a missing title, and 0x8000000 marks a present title
                        // whose emptiness is checked after the compute phase.
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            } else {
                titleData = null;
                title = null;
                titleMissing = 0;
            }
            if ((dirtyFlags & 0x600400L) != 0L) {
                ObservableBoolean loadingFinishedData = viewModel != null ? viewModel.getLoadingFinished() : null;
                // Slot 10 holds an ObservableBoolean rather than a LiveData, so it is registered
                // with updateRegistration.
                updateRegistration(10, loadingFinishedData);
                // A null model gives loadingFinished false and so loadingPending true.
                loadingFinished = loadingFinishedData != null ? loadingFinishedData.get() : false;
                loadingPending = !loadingFinished;
            } else {
                loadingFinished = false;
                loadingPending = false;
            }
            // 0x600a00 includes the title bit 0x200, so a title change also re-reads the left
            // text; both values feed the layoutInfo decision.
            long leftTextFlags = dirtyFlags & 0x600a00L;
            if (leftTextFlags != 0L) {
                LiveData<String> leftTextData = viewModel != null ? viewModel.getLeftText() : null;
                updateLiveDataRegistration(11, leftTextData);
                leftText = leftTextData != null ? leftTextData.getValue() : null;
                if (leftText == null) {
                    leftTextMissing = 1;
                } else {
                    leftTextMissing = 0;
                }
                if (leftTextFlags != 0L) {
                    // 0x4000000000 marks a null left text and 0x2000000000 a non-null one. Only
                    // the non-null case gets an isEmpty check after the compute phase.
                    dirtyFlags |= leftTextMissing != 0 ? 0x4000000000L : 0x2000000000L;
                }
            } else {
                leftText = null;
                leftTextMissing = 0;
            }
            if ((dirtyFlags & 0x601000L) != 0L) {
                LiveData<String> nameData = viewModel != null ? viewModel.getName() : null;
                updateLiveDataRegistration(12, nameData);
                name = nameData != null ? nameData.getValue() : null;
            } else {
                name = null;
            }
            // The footer mask also covers the list-expanded bit 0x4, because the footer's
            // visibility depends on both values.
            long footerFlags = dirtyFlags & 0x602004L;
            if (footerFlags != 0L) {
                LiveData<Boolean> footerVisibleData = viewModel != null ? viewModel.getFooterVisible() : null;
                updateLiveDataRegistration(13, footerVisibleData);
                footerVisible = ViewDataBinding.safeUnbox(footerVisibleData != null ? footerVisibleData.getValue() : null);
                if (footerFlags != 0L) {
                    // A visible footer sets 0x4000000, which causes listExpanded to be read again
                    // to decide the footer's visibility.
                    dirtyFlags |= footerVisible ? 0x4000000L : 0x2000000L;
                }
            } else {
                footerVisible = false;
            }
            // isOwnProfile is a plain getter with no observer. It is read again whenever the
            // follow state, the loading state, the model or the full-rebind bit changes, because
            // those outputs depend on it.
            if ((dirtyFlags & 0x604400L) != 0L) {
                ownProfile = viewModel != null ? viewModel.isOwnProfile() : false;
                if ((dirtyFlags & 0x600400L) != 0L) {
                    // 0x40000000000 records the own profile and 0x20000000000 another profile, for
                    // the loading containers.
                    dirtyFlags |= ownProfile ? 0x40000000000L : 0x20000000000L;
                }
                long ownProfileFlags = dirtyFlags & 0x604000L;
                if (ownProfileFlags != 0L) {
                    notOwnProfile = !ownProfile;
                    if (ownProfileFlags != 0L) {
                        // 0x1000000000 records that the follow button applies and 0x800000000 that
                        // it does not.
                        dirtyFlags |= notOwnProfile ? 0x1000000000L : 0x800000000L;
                    }
                } else {
                    notOwnProfile = false;
                }
            } else {
                ownProfile = false;
                notOwnProfile = false;
            }
            long followFlags = dirtyFlags & 0x604000L;
            if (followFlags != 0L) {
                LiveData<Boolean> followActiveData = viewModel != null ? viewModel.getFollowActive() : null;
                updateLiveDataRegistration(14, followActiveData);
                followActive = ViewDataBinding.safeUnbox(followActiveData != null ? followActiveData.getValue() : null);
                if (followFlags != 0L) {
                    // Each constant sets two branch bits at once, one for each value derived from
                    // followActive.
                    dirtyFlags |= followActive ? 0x140000000L : 0xA0000000L;
                }
                // Without a model the stroke colour is a null Integer, and the fill and text
                // colours are 0.
                if (viewModel != null) {
                    followStrokeColor = viewModel.getFollowStrokeColor(followActive);
                    followFillColor = viewModel.getFollowFillColor(followActive);
                    followTextColor = viewModel.getFollowTextColor(followActive);
                } else {
                    followStrokeColor = null;
                    followFillColor = 0;
                    followTextColor = 0;
                }
                // The icon and label choose between two resources by followActive. The raw value
                // is used here, before it is narrowed after the compute phase.
                followIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(buttonFollow.getContext(), followActive ? 2131231567 : 2131231336);
                if (followActive) {
                    followText = buttonFollow.getResources().getString(2131887113);
                } else {
                    followText = buttonFollow.getResources().getString(2131887114);
                }
            } else {
                followText = null;
                followStrokeColor = null;
                followIcon = null;
                followActive = false;
                followFillColor = 0;
                followTextColor = 0;
            }
            if ((dirtyFlags & 0x608000L) != 0L) {
                LiveData<Boolean> cardVisibleData = viewModel != null ? viewModel.getCardVisible() : null;
                updateLiveDataRegistration(15, cardVisibleData);
                // cardVisible, contentHidden and secondButtonEnabled stay boxed, so a null value
                // reaches their adapters as null instead of false.
                cardVisible = cardVisibleData != null ? cardVisibleData.getValue() : null;
            } else {
                cardVisible = null;
            }
            if ((dirtyFlags & 0x610000L) != 0L) {
                LiveData<String> thirdStatData = viewModel != null ? viewModel.getThirdStat() : null;
                updateLiveDataRegistration(16, thirdStatData);
                thirdStat = thirdStatData != null ? thirdStatData.getValue() : null;
            } else {
                thirdStat = null;
            }
            if ((dirtyFlags & 0x620000L) != 0L) {
                LiveData<Boolean> contentHiddenData = viewModel != null ? viewModel.getContentHidden() : null;
                updateLiveDataRegistration(17, contentHiddenData);
                contentHidden = contentHiddenData != null ? contentHiddenData.getValue() : null;
            } else {
                contentHidden = null;
            }
            if ((dirtyFlags & 0x640000L) != 0L) {
                LiveData<String> firstStatData = viewModel != null ? viewModel.getFirstStat() : null;
                updateLiveDataRegistration(18, firstStatData);
                firstStat = firstStatData != null ? firstStatData.getValue() : null;
            } else {
                firstStat = null;
            }
            if ((dirtyFlags & 0x680000L) != 0L) {
                LiveData<String> secondStatData = viewModel != null ? viewModel.getSecondStat() : null;
                updateLiveDataRegistration(19, secondStatData);
                secondStat = secondStatData != null ? secondStatData.getValue() : null;
            } else {
                secondStat = null;
            }
            if ((dirtyFlags & 0x700000L) != 0L) {
                LiveData<Boolean> secondButtonEnabledData = viewModel != null ? viewModel.getSecondButtonEnabled() : null;
                updateLiveDataRegistration(20, secondButtonEnabledData);
                secondButtonEnabled = secondButtonEnabledData != null ? secondButtonEnabledData.getValue() : null;
            } else {
                secondButtonEnabled = null;
            }
        } else {
            // No apply step runs on this path, since every apply mask lies within bits 0 to 22;
            // the resets only give the locals a defined value.
            leftText = null;
            firstStat = null;
            secondStat = null;
            thirdStat = null;
            contentHidden = null;
            cardVisible = null;
            subtitle = null;
            secondButtonText = null;
            profileImageUrl = null;
            coverImageUrl = null;
            badgeImageUrl = null;
            listExpandedData = null;
            name = null;
            followText = null;
            titleData = null;
            title = null;
            followStrokeColor = null;
            secondButtonEnabled = null;
            listExpandedValue = null;
            fourthStat = null;
            items = null;
            followIcon = null;
            namePadding = 0.0F;
            hasBadge = false;
            secondButtonColor = 0;
            loadingFinished = false;
            loadingPending = false;
            leftTextMissing = 0;
            hasItems = false;
            footerVisible = false;
            ownProfile = false;
            listExpanded = false;
            titleMissing = 0;
            notOwnProfile = false;
            followFillColor = 0;
            followActive = false;
            followTextColor = 0;
        }
        // batch finished

        boolean leftTextEmpty;
        // Emptiness is tested only on a non-null left text; a null one is marked empty in a later
        // step.
        if ((dirtyFlags & 0x2000000000L) != 0L && leftText != null) {
            leftTextEmpty = leftText.isEmpty();
        } else {
            leftTextEmpty = false;
        }
        // the follow button shows its active state only on other profiles
        if ((dirtyFlags & 0x604000L) == 0L || !notOwnProfile) {
            // Example: on the own profile with followActive true, setActiveState receives false,
            // while the icon, label and colours already reflect the active state.
            followActive = false;
        }
        // the second container shows only on the own profile
        if ((dirtyFlags & 0x600400L) == 0L || !ownProfile) {
            // Example: loading finished on another profile makes loadingPending false and forces
            // loadingFinished to false here, so both containers get false.
            loadingFinished = false;
        }
        boolean listCollapsed;
        boolean itemsVisible;
        // 0x10004000000 joins the has-items bit and the footer-visible bit; each inner step runs
        // only for its own bit.
        if ((dirtyFlags & 0x10004000000L) != 0L) {
            if ((dirtyFlags & 0x10000000000L) != 0L) {
                LiveData<Boolean> itemsVisibleData = viewModel != null ? viewModel.getItemsVisible() : null;
                updateLiveDataRegistration(0, itemsVisibleData);
                itemsVisible = ViewDataBinding.safeUnbox(itemsVisibleData != null ? itemsVisibleData.getValue() : noValue);
            } else {
                itemsVisible = false;
            }
            if ((dirtyFlags & 0x4000000L) != 0L) {
                // With a null model this falls back to the LiveData read earlier, which is then
                // null as well. Re-registering slot 2 leaves its observer in place.
                LiveData<Boolean> expandedData = viewModel != null ? viewModel.getListExpanded() : listExpandedData;
                updateLiveDataRegistration(2, expandedData);
                // Overwrites listExpanded, so the height mode of listLimitHeight uses this fresh
                // read whenever the footer is visible.
                listExpanded = ViewDataBinding.safeUnbox(expandedData != null ? expandedData.getValue() : listExpandedValue);
                listCollapsed = !listExpanded;
            } else {
                listCollapsed = false;
            }
        } else {
            itemsVisible = false;
            listCollapsed = false;
        }
        // Example: footerVisible true and listExpanded false give listCollapsed true and
        // View.VISIBLE. footerVisible false clears listCollapsed and gives View.GONE.
        long footerFlags = dirtyFlags & 0x602004L;
        int footerVisibility;
        if (footerFlags != 0L) {
            if (!footerVisible) {
                listCollapsed = false;
            }
            if (footerFlags != 0L) {
                // 0x100000000000 records a collapsed list and 0x80000000000 an expanded or hidden
                // one.
                dirtyFlags |= listCollapsed ? 0x100000000000L : 0x80000000000L;
            }
            footerVisibility = listCollapsed ? View.VISIBLE : View.GONE;
        } else {
            // This value is never applied, because the footer's apply step is guarded by the same
            // mask.
            footerVisibility = 0;
        }
        long leftTextFlags = dirtyFlags & 0x600a00L;
        if (leftTextFlags != 0L) {
            if (leftTextMissing != 0) {
                // A null left text counts as empty. Example: null sets 0x4000000000 earlier and
                // ends here as true, the same result as an empty string.
                leftTextEmpty = true;
            }
            if (leftTextFlags != 0L) {
                // 0x1000000 records an empty left text and causes the title to be fetched next;
                // 0x800000 records a non-empty one.
                dirtyFlags |= leftTextEmpty ? 0x1000000L : 0x800000L;
            }
        } else {
            leftTextEmpty = false;
        }
        if ((dirtyFlags & 0x600081L) == 0L || !hasItems) {
            // Example: items were not re-read on this pass, or the list is empty, so listItems is
            // told it is hidden.
            itemsVisible = false;
        }
        // An empty left text makes the title necessary for the layoutInfo decision. It is fetched
        // here even when the title bit was clear and the earlier title block did not run.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            LiveData<String> titleLiveData = viewModel != null ? viewModel.getTitle() : titleData;
            updateLiveDataRegistration(9, titleLiveData);
            // With a null LiveData, title keeps its earlier value, which is null if the title
            // block did not run.
            if (titleLiveData != null) {
                title = titleLiveData.getValue();
            }
            if (title == null) {
                titleMissing = 1;
            } else {
                titleMissing = 0;
            }
            if ((dirtyFlags & 0x1600200L) != 0L) {
                if (titleMissing != 0) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        }
        boolean titleEmpty;
        // Only a present title gets an isEmpty check; a missing one is set to empty just below.
        if ((dirtyFlags & 0x8000000L) != 0L && title != null) {
            titleEmpty = title.isEmpty();
        } else {
            titleEmpty = false;
        }
        // A missing title counts as empty. When neither the title bit nor the empty-left-text bit
        // is set, titleEmpty is false.
        if ((dirtyFlags & 0x1600200L) != 0L) {
            if (titleMissing != 0) {
                titleEmpty = true;
            }
        } else {
            titleEmpty = false;
        }
        // Example: a left text of "" and a null title make both empty, so layoutInfo hides. Any
        // non-empty left text gives false whatever the title holds.
        long infoFlags = dirtyFlags & 0x600a00L;
        // the info layout hides only when both the left text and the title are empty
        boolean infoHidden = infoFlags != 0L && leftTextEmpty ? titleEmpty : false;
        // batch finished
        if ((dirtyFlags & 0x640000L) != 0L) {
            // Each view below is written only when a bit in its mask is set, and each mask falls
            // within the condition under which its value was computed.
            app.adapters.TextBindingAdapter.setText(textFirstStat, firstStat);
        }
        // Listeners and mirroring are fixed for the life of the binding, so they are set only on a
        // full rebind.
        if ((dirtyFlags & 0x400000L) != 0L) {
            buttonOwnProfile.setOnClickListener(mCallback3);
            layoutLeft.setOnClickListener(mCallback6);
            mLayoutCard.setOnClickListener(mCallback5);
            BindingAdapters.setAutoMirrored(mIconLeft, true);
            BindingAdapters.setAutoMirrored(mIconRight, true);
            mButtonFirst.setOnClickListener(mCallback9);
            mIconBadge.setOnClickListener(mCallback1);
            mButtonSecond.setOnClickListener(mCallback4);
            buttonFollow.setOnClickListener(mCallback2);
            textAction.setOnClickListener(mCallback8);
            layoutTitle.setOnClickListener(mCallback7);
        }
        // The two buttons are shown or hidden only on a model change or a full rebind, even though
        // ownProfile is read again more often.
        if ((dirtyFlags & 0x600000L) != 0L) {
            BindingAdapters.setVisible(buttonOwnProfile, ownProfile);
            BindingAdapters.setVisible(buttonFollow, notOwnProfile);
        }
        // layoutLeft and mTextLeft use 0x600800 without the title bit, so a title change alone
        // leaves them as they are.
        if ((dirtyFlags & 0x600800L) != 0L) {
            BindingAdapters.setGone(layoutLeft, leftTextEmpty);
            app.adapters.TextBindingAdapter.setText(mTextLeft, leftText);
        }
        if ((dirtyFlags & 0x680000L) != 0L) {
            app.adapters.TextBindingAdapter.setText(textSecondStat, secondStat);
        }
        if ((dirtyFlags & 0x610000L) != 0L) {
            app.adapters.TextBindingAdapter.setText(textThirdStat, thirdStat);
        }
        // The badge image, its visibility and the name padding change together, so a hidden badge
        // also gives the name zero padding.
        if ((dirtyFlags & 0x600008L) != 0L) {
            BindingAdapters.setVisible(imageBadge, hasBadge);
            RecyclerBindingAdapter.setImageUrl(imageBadge, badgeImageUrl);
            app.adapters.ViewElevationAdapter.setPadding(textName, namePadding);
        }
        if ((dirtyFlags & 0x600040L) != 0L) {
            BindingAdapters.loadCover(imageCover, coverImageUrl);
        }
        if ((dirtyFlags & 0x600002L) != 0L) {
            BindingAdapters.loadImage(imageProfile, profileImageUrl);
        }
        if ((dirtyFlags & 0x620000L) != 0L) {
            BindingAdapters.setGone(mLayoutTop, contentHidden);
        }
        // One cardVisible value drives three views: mLayoutCard through setVisible, and
        // mLayoutBody and mLayoutBottom through setGone.
        if ((dirtyFlags & 0x608000L) != 0L) {
            BindingAdapters.setVisible(mLayoutCard, cardVisible);
            BindingAdapters.setGone(mLayoutBody, cardVisible);
            BindingAdapters.setGone(mLayoutBottom, cardVisible);
        }
        // layoutTitle uses titleEmpty, which covers both a null title and an empty one.
        if ((dirtyFlags & 0x600200L) != 0L) {
            app.adapters.TextBindingAdapter.setText(mTextTitle, title);
            BindingAdapters.setGone(layoutTitle, titleEmpty);
        }
        if ((dirtyFlags & 0x600010L) != 0L) {
            app.adapters.TextBindingAdapter.setText(mTextSubtitle, subtitle);
        }
        // mContainerOne follows loadingPending on any profile; mContainerTwo follows the narrowed
        // loadingFinished.
        if ((dirtyFlags & 0x600400L) != 0L) {
            BindingAdapters.setVisible(mContainerOne, loadingPending);
            BindingAdapters.setVisible(mContainerTwo, loadingFinished);
        }
        if ((dirtyFlags & 0x602004L) != 0L) {
            mLayoutFooter.setVisibility(footerVisibility);
        }
        // A single colour from the model drives both the stroke and the text of the second button.
        if ((dirtyFlags & 0x600100L) != 0L) {
            RawButtonBindingAdapter.setStrokeColor(mButtonSecond, secondButtonColor);
            mButtonSecond.setButtonText(secondButtonText);
            RawButtonBindingAdapter.setTextColor(mButtonSecond, secondButtonColor);
        }
        // Passed boxed, so a null value reaches the adapter as null.
        if ((dirtyFlags & 0x700000L) != 0L) {
            RawButtonBindingAdapter.setButtonEnabled(mButtonSecond, secondButtonEnabled);
        }
        // Stroke, fill, text colour, icon and label come from the raw follow state; only
        // setActiveState gets the narrowed value.
        if ((dirtyFlags & 0x604000L) != 0L) {
            RawButtonBindingAdapter.setStrokeColor(buttonFollow, followStrokeColor);
            RawButtonBindingAdapter.setFillColor(buttonFollow, followFillColor);
            BindingAdapters.setActiveState(buttonFollow, followActive);
            RawButtonBindingAdapter.setIcon(buttonFollow, followIcon);
            buttonFollow.setButtonText(followText);
            RawButtonBindingAdapter.setTextColor(buttonFollow, followTextColor);
        }
        if ((dirtyFlags & 0x600004L) != 0L) {
            // listExpanded is either the first read or the re-read made when the footer is
            // visible.
            listLimitHeight.setUnlimitHeight(listExpanded);
        }
        // infoFlags covers the left-text and title bits, so a change in either one re-decides
        // layoutInfo.
        if (infoFlags != 0L) {
            BindingAdapters.setGone(this.layoutInfo, infoHidden);
        }
        if ((dirtyFlags & 0x601000L) != 0L) {
            app.adapters.TextBindingAdapter.setText(textName, name);
        }
        if ((dirtyFlags & 0x600081L) != 0L) {
            // The mask includes the slot 0 bit, so a change in itemsVisible alone updates only
            // visibility, while the list contents stay as they are.
            BindingAdapters.setVisible(listItems, itemsVisible);
        }
        if ((dirtyFlags & 0x600080L) != 0L) {
            // Contents are replaced only when items, the model or the full-rebind bit changed, and
            // the current model is passed along.
            RecyclerBindingAdapter.setItems(listItems, items, viewModel);
        }
        if ((dirtyFlags & 0x600020L) != 0L) {
            app.adapters.TextBindingAdapter.setText(textFourthStat, fourthStat);
        }
    }
    // callback impls
    @Override
    public final void onCallbackClick(int sourceId, android.view.View view) {
        // sourceId is the id each ClickCallback was built with. Every case reads mViewModel at
        // click time, so a model set after binding is used without re-attaching listeners. A click
        // while no model is set does nothing.
        switch(sourceId) {
            // Id 1 is the listener on mIconBadge.
            case 1: {
                PublisherPageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onIconClick();
                }
                break;
            }
            // Id 2 is the listener on buttonFollow.
            case 2: {
                PublisherPageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onFollowClick();
                }
                break;
            }
            // Id 3 is the listener on buttonOwnProfile.
            case 3: {
                PublisherPageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onOwnProfileClick();
                }
                break;
            }
            // Id 4 is the listener on mButtonSecond.
            case 4: {
                PublisherPageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSecondButtonClick();
                }
                break;
            }
            // Id 5 is the listener on mLayoutCard.
            case 5: {
                PublisherPageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onCardClick();
                }
                break;
            }
            // Id 6 is the listener on layoutLeft.
            case 6: {
                PublisherPageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onLeftClick();
                }
                break;
            }
            // Id 7 is the listener on layoutTitle.
            case 7: {
                PublisherPageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onTitleClick();
                }
                break;
            }
            // Id 8 is the listener on textAction.
            case 8: {
                PublisherPageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onActionClick();
                }
                break;
            }
            // Id 9 is the listener on mButtonFirst.
            case 9: {
                PublisherPageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onFirstButtonClick();
                }
                break;
            }
            // An id outside 1 to 9 is ignored.
            default:
                break;
        }
    }
}
