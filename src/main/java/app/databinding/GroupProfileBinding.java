/*
 * Fills six avatar slots and a count label from a GroupMemberViewModel set through setGroupMember.
 * The setter raises bit 0x1 and asks for a rebind. executeBindings then reads the six image URLs,
 * the size and the author list at once and applies them to every slot. Empty slots have any Glide
 * load cleared and are hidden, so a reused row does not keep an earlier member's avatar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import app.collab.GroupMemberViewModel;

/**
 * Binds group_profile, the row of a collaboration's member avatars, to a GroupMemberViewModel:
 * up to six avatars at the view model's size, each hidden when its slot has no URL, and the member
 * count in the view model's colour. The only variable is groupMember.
 */
public class GroupProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; mapBindings fills all eight slots without an id map.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout groupLayout;
    /**
     * Public so callers can reach single avatars; index i holds binding slot i + 1.
     */
    @NonNull
    public final ImageView[] avatarImages;
    @NonNull
    public final TextView countText;

    @Nullable
    private GroupMemberViewModel groupMember;

    /** 0x1 the group member, 0x2 a full rebind. */
    private long dirtyFlags = -1L;

    public GroupProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private GroupProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slots 1 to 6 the avatars in order, slot 7 the count.
        this.groupLayout = (LinearLayout) bindings[0];
        this.groupLayout.setTag(null);
        // Fixed at six; the URL array in executeBindings takes its length from here, and the six
        // URL getters fill it.
        this.avatarImages = new ImageView[6];
        for (int i = 0; i < avatarImages.length; i++) {
            avatarImages[i] = (ImageView) bindings[i + 1];
            avatarImages[i].setTag(null);
        }
        this.countText = (TextView) bindings[7];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setGroupMember(@Nullable GroupMemberViewModel groupMember) {
        this.groupMember = groupMember;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies with BR._all rather than a single property id, so every observer of this
        // binding is told.
        notifyPropertyChanged(com.dorvoza.readawrite.BR._all);
        super.requestRebind();
    }

    @Nullable
    public GroupMemberViewModel getGroupMember() {
        return groupMember;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The group member is set only through setGroupMember; no variable id names it.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // If neither the member bit nor the full-rebind bit is set, there is nothing to apply.
        if ((flags & 0x3L) == 0L) {
            return;
        }
        GroupMemberViewModel member = this.groupMember;
        String[] urls = new String[avatarImages.length];
        int size = 0;
        int count = 0;
        if (member != null) {
            urls[0] = member.getFirstImageUrl();
            urls[1] = member.getSecondImageUrl();
            urls[2] = member.getThirdImageUrl();
            urls[3] = member.getFourthImageUrl();
            urls[4] = member.getFifthImageUrl();
            urls[5] = member.getSixthImageUrl();
            // The cast to int drops any fraction. The size stays 0 when there is no member, which
            // leaves every layout size unchanged.
            size = (int) member.getImageSize();
            // The count comes from the size of the author list, not from how many URLs are
            // present, so it can differ from the number of avatars shown.
            count = member.getImageUrlAuthor().size();
        }
        for (int i = 0; i < avatarImages.length; i++) {
            ImageView image = avatarImages[i];
            String url = urls[i];
            // A null or empty URL hides the slot. For example, with only the first three URLs set,
            // avatars 1 to 3 show and 4 to 6 are gone.
            if (url == null || url.isEmpty()) {
                Glide.with(image).clear(image);
                image.setVisibility(View.GONE);
                continue;
            }
            image.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // Resizes only when the size is positive and differs, so a repeated pass with the same
            // size requests no new layout. For example, size 48 on a 32 by 32 avatar sets both
            // sides to 48.
            if (params != null && size > 0 && (params.width != size || params.height != size)) {
                params.width = size;
                params.height = size;
                image.setLayoutParams(params);
            }
            Glide.with(image).load(url).circleCrop().into(image);
        }
        // With no member or an empty author list, the label is cleared and hidden; its colour is
        // set only when it is shown.
        if (member == null || count == 0) {
            countText.setText(null);
            countText.setVisibility(View.GONE);
        } else {
            countText.setText(String.valueOf(count));
            countText.setTextColor(member.getCountTextColor());
            countText.setVisibility(View.VISIBLE);
        }
    }
}
