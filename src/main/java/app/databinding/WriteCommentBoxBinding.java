/*
 * Binds a comment-writing panel to a WriteCommentBoxViewModel. The binding observes seven LiveData
 * sources and one ObservableField from the view model, and turns their values into view
 * visibility, an enabled state, a tooltip text and an image load. Each observed source sets its
 * own bit in dirtyFlags through onFieldChange(), while setViewModel() and invalidateAll() set bits
 * that force every source to be read again. executeBindings() takes and clears the flags under the
 * lock, registers and reads only the sources whose bits are set, and then updates only the views
 * those bits cover. Eight click listeners call back into onClick(), which reads the current view
 * model when the click happens and does nothing if the view model is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel;
import com.dorvoza.readawrite.ui.view.TouchEventInterceptorLayout;
import com.dorvoza.readawrite.ui.view.VerticalInterceptTouchRecyclerView;
import com.dorvoza.readawrite.ui.view.button.RawButton;

public class WriteCommentBoxBinding extends WriteCommentBoxBindingBase implements app.callback.ClickCallback.ClickCallbackHandler {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root layout is tagged in the constructor but is never updated in executeBindings().
     */
    private final ConstraintLayout rootLayout;
    private final FrameLayout overlayFrame;
    private final RelativeLayout relativeContainer;
    private final ImageView avatarImage;
    private final LinearLayout linearActions;
    private final RawButton sendButton;
    private final FrameLayout stickerFrame;
    private final ConstraintLayout panelLayout;
    private final FrameLayout submitFrame;
    private final LinearLayout linearBottom;
    private final ImageView iconImage;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener secondaryClickListener;
    private final View.OnClickListener overlayClickListener;
    private final View.OnClickListener sendClickListener;
    private final View.OnClickListener editClickListener;
    private final View.OnClickListener postClickListener;
    private final View.OnClickListener avatarClickListener;
    private final View.OnClickListener submitClickListener;
    /**
     * Bit map: 0x1 media permission, 0x2 submitting, 0x4 image or sticker type, 0x8 rating info,
     * 0x10 visual media permission, 0x20 loading, 0x40 rating value, 0x80 icon URL, 0x100 view
     * model, 0x200 full rebind. 0x400 and 0x800 are set only on executeBindings()'s local copy.
     */
    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 20 to 29 of the 30-slot bindings array. Slots 0 to 19 hold the
        // views the constructor casts directly, either for the base class or for the fields below.
        sViewsWithIds.put(R.id.stickerContainer, 20);
        sViewsWithIds.put(R.id.barrier, 21);
        sViewsWithIds.put(R.id.panelEditText, 22);
        sViewsWithIds.put(R.id.divider, 23);
        sViewsWithIds.put(R.id.editText, 24);
        sViewsWithIds.put(R.id.bottom_scroll, 25);
        sViewsWithIds.put(R.id.preview_editText, 26);
        sViewsWithIds.put(R.id.preview_imageTextView, 27);
        sViewsWithIds.put(R.id.preview_sticker, 28);
        sViewsWithIds.put(R.id.preview_stickerText, 29);
    }

    public WriteCommentBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A size of 30 gives one array entry for each slot from 0 to 29.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private WriteCommentBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 matches the observed slots 0–7 that onFieldChange dispatches on.
        super(bindingComponent, root, 8
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[25]
                , (LinearLayout) bindings[23]
                , (ConstraintLayout) bindings[22]
                , (EditText) bindings[24]
                , (Barrier) bindings[21]
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[12]
                , (VerticalInterceptTouchRecyclerView) bindings[14]
                , (RawButton) bindings[11]
                , (ConstraintLayout) bindings[10]
                , (ImageView) bindings[8]
                , (RelativeLayout) bindings[9]
                , (FrameLayout) bindings[26]
                , (TouchEventInterceptorLayout) bindings[18]
                , (RecyclerView) bindings[27]
                , (TextView) bindings[29]
                , (ShapeableImageView) bindings[28]
                , (ConstraintLayout) bindings[20]
        );
        // All bits set until invalidateAll() below replaces them with 0x200, so hasPendingBindings() reports pending work in
        // between.
        this.dirtyFlags = -1L;
        // The views held by the base class have their tags cleared after mapping. Each one is a
        // target in executeBindings(), either for visibility, a listener, the tooltip or the image
        // load.
        this.tooltipText.setTag(null);
        this.dismissImage.setTag(null);
        this.previewLayout.setTag(null);
        this.listRecycler.setTag(null);
        this.actionButton.setTag(null);
        this.imageLayout.setTag(null);
        // From here on, the root and the views kept only by this class are taken from the bindings
        // array. Every view except the root is updated in executeBindings().
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlayFrame = (FrameLayout) bindings[1];
        this.overlayFrame.setTag(null);
        this.relativeContainer = (RelativeLayout) bindings[13];
        this.relativeContainer.setTag(null);
        this.avatarImage = (ImageView) bindings[15];
        this.avatarImage.setTag(null);
        this.linearActions = (LinearLayout) bindings[16];
        this.linearActions.setTag(null);
        this.sendButton = (RawButton) bindings[17];
        this.sendButton.setTag(null);
        this.stickerFrame = (FrameLayout) bindings[19];
        this.stickerFrame.setTag(null);
        this.panelLayout = (ConstraintLayout) bindings[4];
        this.panelLayout.setTag(null);
        this.submitFrame = (FrameLayout) bindings[5];
        this.submitFrame.setTag(null);
        this.linearBottom = (LinearLayout) bindings[6];
        this.linearBottom.setTag(null);
        this.iconImage = (ImageView) bindings[7];
        this.iconImage.setTag(null);
        this.previewImage.setTag(null);
        this.ratingLayout.setTag(null);
        this.stickerLayout.setTag(null);
        // Listeners are created after setRootTag(root), and invalidateAll() runs last so the first pass sees every
        // view and listener in place.
        setRootTag(root);
        // Each listener carries its own callback id from 1 to 8, and onClick() switches on that
        // id, so the id decides the action, not the field name. For example, cancelClickListener
        // has id 4 and runs postLoadImagesEvent(), and postClickListener has id 2 and runs
        // postImageChooserEvent().
        this.cancelClickListener = new app.callback.ClickCallback(this, 4);
        this.secondaryClickListener = new app.callback.ClickCallback(this, 5);
        this.overlayClickListener = new app.callback.ClickCallback(this, 1);
        this.sendClickListener = new app.callback.ClickCallback(this, 8);
        this.editClickListener = new app.callback.ClickCallback(this, 6);
        this.postClickListener = new app.callback.ClickCallback(this, 2);
        this.avatarClickListener = new app.callback.ClickCallback(this, 7);
        this.submitClickListener = new app.callback.ClickCallback(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 requests a full rebind
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 136 is accepted. Any other id returns false, which tells the caller the
        // variable was not handled.
        if (136 == variableId) {
            setViewModel((WriteCommentBoxViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WriteCommentBoxViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x100 is part of every 0x3xx mask in executeBindings(), so a new view model re-reads every source.
            dirtyFlags |= 0x100L;
        }
        // notifyPropertyChanged() tells observers of this binding that the variable changed, and
        // requestRebind() then schedules executeBindings() to apply the new view model.
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number matches a registration call in executeBindings(), and slot n sets bit 1
        // << n. For example, slot 5 (loading) sets 0x20 and slot 7 (icon URL) sets 0x80.
        switch (localFieldId) {
            case 0:
                return onChangeMediaPermission((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeSubmitting((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeImageOrStickerType((LiveData<WriteCommentBoxViewModel.ImageOrStickerType>) object, fieldId);
            case 3:
                return onChangeHasRatingInfo((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeVisualMediaPermission((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeRatingValue((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
            case 7:
                return onChangeIconUrl((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMediaPermission(LiveData<Boolean> MediaPermission, int fieldId) {
        // Only fieldId 0 sets the bit and returns true. Any other field id returns false and
        // leaves dirtyFlags unchanged. The seven handlers below follow the same pattern, each with
        // its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubmitting(LiveData<Boolean> Submitting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageOrStickerType(LiveData<WriteCommentBoxViewModel.ImageOrStickerType> ImageOrStickerType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasRatingInfo(LiveData<Boolean> HasRatingInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisualMediaPermission(LiveData<Boolean> VisualMediaPermission, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRatingValue(androidx.lifecycle.MutableLiveData<Float> RatingValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 is an ObservableField rather than a LiveData, but it follows the same fieldId 0 rule
     * and sets 0x80.
     */
    private boolean onChangeIconUrl(androidx.databinding.ObservableField<String> IconUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and then zeroed inside one locked block. A change that lands
            // during this pass therefore sets new bits and leads to another pass, instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The view model is read once into a local, so every check in this pass works against the
        // same instance.
        WriteCommentBoxViewModel viewModel = this.viewModel;
        boolean visualMediaPermission;
        boolean imageOrStickerTypeNotNull;
        boolean cannotSubmit;
        WriteCommentBoxViewModel.ImageOrStickerType imageOrStickerType;
        boolean noMediaPermission;
        Boolean mediaPermission;
        Boolean loading;
        boolean ratingIsZero;
        String iconUrl;
        boolean ratingIsSet;
        String addCommentText;
        boolean noRatingInfo;
        Boolean hasRatingInfo;
        boolean imageOrStickerTypeIsSTICKER;
        boolean imageOrStickerTypeIsIMAGE;
        LiveData<WriteCommentBoxViewModel.ImageOrStickerType> imageOrStickerTypeData;
        Boolean submitting;

        // 0x3ff covers every bit from 0x1 to 0x200. When none of them is set, each later mask test
        // also fails, so the pass changes no view.
        if ((dirtyFlags & 0x3ffL) != 0L) {

            // Each block below combines its own bit with 0x300 (new view model or full rebind), so
            // those two events re-read every source. For example, 0x301 fires on a
            // media-permission change, on a new view model, or on invalidateAll().
            if ((dirtyFlags & 0x301L) != 0L) {
                LiveData<Boolean> mediaPermissionLive = viewModel != null ? viewModel.getMediaPermissionLive() : null;
                // The registration is refreshed each time, so slot 0 follows the LiveData of the
                // current view model.
                updateLiveDataRegistration(0, mediaPermissionLive);
                mediaPermission = mediaPermissionLive != null ? mediaPermissionLive.getValue() : null;
                // safeUnbox() turns a null Boolean into false. A missing view model or an unset
                // value therefore counts as no permission, which hides listRecycler and
                // avatarImage and shows linearActions.
                noMediaPermission = !ViewDataBinding.safeUnbox(mediaPermission);
            } else {
                mediaPermission = null;
                noMediaPermission = false;
            }
            // addCommentText and canSubmit come from plain getters that are not observed, so they
            // refresh only when 0x100 or 0x200 is set. cannotSubmit later drives panelLayout's
            // visibility.
            if ((dirtyFlags & 0x300L) != 0L) {
                boolean canSubmit;
                if (viewModel != null) {
                    addCommentText = viewModel.getAddCommentText();
                    canSubmit = viewModel.getCanSubmit();
                } else {
                    addCommentText = null;
                    canSubmit = false;
                }
                cannotSubmit = !canSubmit;
            } else {
                addCommentText = null;
                cannotSubmit = false;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                // The submitting value stays boxed, null included, because it is passed to
                // setEnabled() unchanged.
                LiveData<Boolean> submittingLive = viewModel != null ? viewModel.getSubmittingLive() : null;
                updateLiveDataRegistration(1, submittingLive);
                submitting = submittingLive != null ? submittingLive.getValue() : null;
            } else {
                submitting = null;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                imageOrStickerTypeData = viewModel != null ? viewModel.getImageOrStickerType() : null;
                updateLiveDataRegistration(2, imageOrStickerTypeData);
                imageOrStickerType = imageOrStickerTypeData != null ? imageOrStickerTypeData.getValue() : null;

                // With STICKER the results are notNull true, IMAGE false and STICKER true. A null
                // type makes all three false, which hides previewLayout, relativeContainer and
                // stickerLayout.
                imageOrStickerTypeNotNull = imageOrStickerType != null;
                imageOrStickerTypeIsIMAGE = imageOrStickerType == WriteCommentBoxViewModel.ImageOrStickerType.IMAGE;
                imageOrStickerTypeIsSTICKER = imageOrStickerType == WriteCommentBoxViewModel.ImageOrStickerType.STICKER;
            } else {
                imageOrStickerType = null;
                imageOrStickerTypeData = null;
                imageOrStickerTypeIsIMAGE = false;
                imageOrStickerTypeIsSTICKER = false;
                imageOrStickerTypeNotNull = false;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                LiveData<Boolean> hasRatingInfoLive = viewModel != null ? viewModel.getHasRatingInfoLive() : null;
                updateLiveDataRegistration(3, hasRatingInfoLive);
                hasRatingInfo = hasRatingInfoLive != null ? hasRatingInfoLive.getValue() : null;
                noRatingInfo = !ViewDataBinding.safeUnbox(hasRatingInfo);
            } else {
                hasRatingInfo = null;
                noRatingInfo = false;
            }
            // imageLayout depends on both the visual permission and the type, so its mask 0x314
            // includes the type bit 0x4 as well as the permission bit 0x10.
            long imageLayoutFlags = dirtyFlags & 0x314L;
            if (imageLayoutFlags != 0L) {
                LiveData<Boolean> visualMediaPermissionLive = viewModel != null ? viewModel.getVisualMediaPermissionLive() : null;
                updateLiveDataRegistration(4, visualMediaPermissionLive);
                // A null LiveData or a null value unboxes to false.
                visualMediaPermission = ViewDataBinding.safeUnbox(visualMediaPermissionLive != null ? visualMediaPermissionLive.getValue() : null);
                if (imageLayoutFlags != 0L) {
                    // 0x800: the image type still has to be checked below
                    if (visualMediaPermission) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                visualMediaPermission = false;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                LiveData<Boolean> loadingLive = viewModel != null ? viewModel.getLoadingLive() : null;
                updateLiveDataRegistration(5, loadingLive);
                loading = loadingLive != null ? loadingLive.getValue() : null;
            } else {
                loading = null;
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                LiveData<Float> ratingValue = viewModel != null ? viewModel.getRatingValue() : null;
                updateLiveDataRegistration(6, ratingValue);
                // A null rating unboxes to 0.0 and counts as zero, so linearBottom shows and
                // iconImage hides. Any nonzero value, such as 3.5, swaps the two.
                float rating = ViewDataBinding.safeUnbox(ratingValue != null ? ratingValue.getValue() : null);
                ratingIsSet = rating != 0.0F;
                ratingIsZero = rating == 0.0F;
            } else {
                ratingIsZero = false;
                ratingIsSet = false;
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                androidx.databinding.ObservableField<String> iconUrlEvent = viewModel != null ? viewModel.getIconUrlEvent() : null;
                // The icon URL is observed through updateRegistration in slot 7, unlike the LiveData slots that
                // use updateLiveDataRegistration.
                updateRegistration(7, iconUrlEvent);
                iconUrl = iconUrlEvent != null ? iconUrlEvent.get() : null;
            } else {
                iconUrl = null;
            }
        } else {
            // Nothing relevant is dirty, so every value takes a default. The defaults are never
            // applied, because each view update below is guarded by a mask that is also clear.
            iconUrl = null;
            ratingIsZero = false;
            loading = null;
            mediaPermission = null;
            noMediaPermission = false;
            addCommentText = null;
            ratingIsSet = false;
            submitting = null;
            imageOrStickerTypeData = null;
            imageOrStickerTypeIsIMAGE = false;
            imageOrStickerTypeIsSTICKER = false;
            hasRatingInfo = null;
            noRatingInfo = false;
            imageOrStickerType = null;
            cannotSubmit = false;
            imageOrStickerTypeNotNull = false;
            visualMediaPermission = false;
        }

        // This block runs only when the visual permission is true. If only 0x10 fired, the 0x304
        // block was skipped and imageOrStickerTypeIsIMAGE is still false. This block fetches the
        // type so that imageLayout can still show for IMAGE. A null LiveData falls back to the
        // earlier type value, which then compares unequal to IMAGE.
        if ((dirtyFlags & 0x800L) != 0L) {
            if (viewModel != null) {
                imageOrStickerTypeData = viewModel.getImageOrStickerType();
            }
            updateLiveDataRegistration(2, imageOrStickerTypeData);
            imageOrStickerTypeIsIMAGE = (imageOrStickerTypeData != null ? imageOrStickerTypeData.getValue() : imageOrStickerType)
                    == WriteCommentBoxViewModel.ImageOrStickerType.IMAGE;
        }

        long imageLayoutFlags = dirtyFlags & 0x314L;
        // The && binds before ?:, so imageLayout shows only when the permission is true and the
        // type is IMAGE. For example, permission true with type STICKER gives false.
        boolean showImageLayout = imageLayoutFlags != 0L && visualMediaPermission ? imageOrStickerTypeIsIMAGE : false;
        // The tooltip and panelLayout depend only on the non-observed getters, so only 0x100 or
        // 0x200 reaches this block. panelLayout shows when canSubmit is false.
        if ((dirtyFlags & 0x300L) != 0L) {
            app.adapters.TextBindingAdapter.setReaderAddCommentTooltip(this.tooltipText, addCommentText);

            app.binding.BindingAdapters.setVisible(this.panelLayout, cannotSubmit);
        }
        // Listeners are attached only on a full rebind. A new view model needs no new listener,
        // because onClick() reads this.viewModel when the click happens.
        if ((dirtyFlags & 0x200L) != 0L) {
            this.dismissImage.setOnClickListener(postClickListener);
            this.actionButton.setOnClickListener(editClickListener);
            this.overlayFrame.setOnClickListener(overlayClickListener);
            this.avatarImage.setOnClickListener(avatarClickListener);
            this.sendButton.setOnClickListener(sendClickListener);
            this.submitFrame.setOnClickListener(submitClickListener);
            this.previewImage.setOnClickListener(cancelClickListener);
            this.ratingLayout.setOnClickListener(secondaryClickListener);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            // previewLayout shows for any non-null type, relativeContainer only for IMAGE, and
            // stickerLayout only for STICKER.
            app.binding.BindingAdapters.setVisible(this.previewLayout, imageOrStickerTypeNotNull);
            app.binding.BindingAdapters.setVisible(this.relativeContainer, imageOrStickerTypeIsIMAGE);
            app.binding.BindingAdapters.setVisible(this.stickerLayout, imageOrStickerTypeIsSTICKER);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            // listRecycler and avatarImage follow the permission, and linearActions follows its
            // negation, so exactly one of the two groups is visible.
            app.binding.BindingAdapters.setVisible(this.listRecycler, safeUnbox(mediaPermission));
            app.binding.BindingAdapters.setVisible(this.avatarImage, safeUnbox(mediaPermission));
            app.binding.BindingAdapters.setVisible(this.linearActions, noMediaPermission);
        }
        if (imageLayoutFlags != 0L) {
            // This uses the 0x314 mask, so a visual-permission change alone (0x10) updates
            // imageLayout without touching the views tied to 0x304.
            app.binding.BindingAdapters.setVisible(this.imageLayout, showImageLayout);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            // stickerFrame shows only while loading is true. A null value unboxes to false and
            // hides it.
            app.binding.BindingAdapters.setVisible(this.stickerFrame, safeUnbox(loading));
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            // submitFrame and previewImage are never visible together: null or false rating info
            // shows submitFrame and hides previewImage.
            app.binding.BindingAdapters.setVisible(this.submitFrame, noRatingInfo);
            app.binding.BindingAdapters.setVisible(this.previewImage, safeUnbox(hasRatingInfo));
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            app.binding.BindingAdapters.setVisible(this.linearBottom, ratingIsZero);
            app.binding.BindingAdapters.setVisible(this.iconImage, ratingIsSet);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            // previewImage also receives the 0x308 visibility update above. A null URL, from a
            // missing view model or an unset field, is still passed to loadImage().
            app.binding.BindingAdapters.loadImage(this.previewImage, iconUrl, 0, null);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // Unlike the visibility calls, this call passes the boxed value without unboxing it
            // first.
            app.binding.BindingAdapters.setEnabled(this.ratingLayout, submitting);
        }
    }

    @Override
    public final void onClick(int callbackId, View callbackArg) {
        // The view model is read once. When it is null, every case falls through to break without
        // doing anything.
        WriteCommentBoxViewModel viewModel = this.viewModel;

        switch (callbackId) {
            // Ids 1 and 2 both post the image-chooser event, and ids 3 and 4 both post the
            // load-images event. From the constructor, id 1 is overlayFrame, 2 is dismissImage, 3
            // is submitFrame and 4 is previewImage.
            case 1: {
                if (viewModel != null) {
                    viewModel.postImageChooserEvent();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.postImageChooserEvent();
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.postLoadImagesEvent();
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.postLoadImagesEvent();
                }
                break;
            }
            // Id 5 comes from ratingLayout, which executeBindings() enables or disables from the
            // submitting value.
            case 5: {
                if (viewModel != null) {
                    viewModel.toggleRating();
                }
                break;
            }
            // Id 6 comes from actionButton.
            case 6: {
                if (viewModel != null) {
                    viewModel.requestConfirmComment();
                }
                break;
            }
            // Id 7 comes from avatarImage, which is visible only while the media permission is
            // true.
            case 7: {
                if (viewModel != null) {
                    viewModel.onMorePhotosClick();
                }
                break;
            }
            // Id 8 comes from sendButton.
            case 8: {
                if (viewModel != null) {
                    viewModel.onAllowPhotosClick();
                }
                break;
            }
        }
    }
}
