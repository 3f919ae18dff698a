/*
 * Holds one banner's image, action and tag data, plus observable state saying whether the banner
 * is blocked. Both constructors derive isBlocked and blockStyle from the given BlockArticleType,
 * then register a callback so that later changes to blockArticleType recompute both. The block
 * style's callback clears isBlocked, and canBlock reads both fields. Items can be copied or sent
 * through a Parcel, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dorvoza.readawrite.ui.banner;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.articleviewmodel.BlockArticleViewModel;

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData;
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType;
import com.dorvoza.readawrite.ui.store.viewmodel.BlockStyleFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class BannerItemViewModel implements Parcelable {

    /**
     * Each element is copied with copy(), so each copy has its own observables, but the tags list
     * object is shared with the original.
     */
    public static List<BannerItemViewModel> copyList(List<BannerItemViewModel> viewModelList) {
        List<BannerItemViewModel> result = new ArrayList<>();
        for (BannerItemViewModel viewModel : viewModelList) {
            result.add(viewModel.copy());
        }
        return result;
    }

    public final String imageUrl;
    public final int actionType;
    public final String actionValue;
    public final String extraValue;
    public final String campaignName;
    public int publisherId;
    public boolean isCollaboration;

    public List<TagData> tags;

    /**
     * These three fields are observable so that bound views update when the block state changes.
     */
    public ObservableBoolean isBlocked;
    public ObservableField<BlockArticleType> blockArticleType;
    public ObservableField<BlockArticleViewModel> blockStyle;

    public BannerItemViewModel(
            String imageUrl,
            int actionType,
            String actionValue,
            String extraValue,
            String campaignName,
            int publisherId,
            boolean isCollaboration,
            List<TagData> tags,
            BlockArticleType blockArticleType
    ) {
        this.imageUrl = imageUrl;
        this.actionType = actionType;
        this.actionValue = actionValue;
        this.extraValue = extraValue;
        this.campaignName = campaignName;
        this.publisherId = publisherId;
        this.isCollaboration = isCollaboration;
        this.tags = tags;
        // A null type gives false. Otherwise the type's own shouldBlock decides.
        this.isBlocked = new ObservableBoolean(blockArticleType != null && blockArticleType.shouldBlock());
        this.blockArticleType = new ObservableField<>(blockArticleType);
        this.blockStyle = new ObservableField<>(this.createBlockStyle(blockArticleType));

        // Without this callback, a later blockArticleType.set would leave isBlocked and blockStyle
        // showing the old type.
        keepBlockStateInStep();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings and ints, the
     * collaboration flag as an int, the tags, then the block type.
     */
    protected BannerItemViewModel(Parcel in) {
        this.imageUrl = in.readString();
        this.actionType = in.readInt();
        this.actionValue = in.readString();
        this.extraValue = in.readString();
        this.campaignName = in.readString();
        this.publisherId = in.readInt();
        // Any stored value other than 1 reads back as false.
        this.isCollaboration = in.readInt() == 1;
        this.tags = new ArrayList<>();
        in.readList(this.tags, List.class.getClassLoader());
        BlockArticleType blockArticleType = in.readParcelable(BlockArticleType.class.getClassLoader());
        this.isBlocked = new ObservableBoolean(blockArticleType != null && blockArticleType.shouldBlock());
        this.blockArticleType = new ObservableField<>(blockArticleType);
        this.blockStyle = new ObservableField<>(this.createBlockStyle(blockArticleType));

        keepBlockStateInStep();
    }

    /**
     * The callback reads the field again rather than relying on the sender, and it recomputes both
     * derived values on every change.
     */
    private void keepBlockStateInStep() {
        this.blockArticleType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                BlockArticleType type = BannerItemViewModel.this.blockArticleType.get();
                isBlocked.set(type != null && type.shouldBlock());
                // Each change builds a new style object, wired again to clearBlocked.
                blockStyle.set(createBlockStyle(BannerItemViewModel.this.blockArticleType.get()));
            }
        });
    }

    /**
     * isBlocked is rebuilt from the current type, not copied. If the original's isBlocked was
     * cleared while its type still blocks, the copy starts blocked again.
     */
    public BannerItemViewModel copy() {
        return new BannerItemViewModel(
                this.imageUrl,
                this.actionType,
                this.actionValue,
                this.extraValue,
                this.campaignName,
                this.publisherId,
                this.isCollaboration,
                this.tags,
                this.blockArticleType.get()
        );
    }

    /**
     * The factory receives clearBlocked as its callback, so the style it builds can unblock this
     * banner. The other arguments are fixed for every banner.
     */
    public BlockArticleViewModel createBlockStyle(BlockArticleType blockArticleType) {
        return new BlockArticleViewModel(
                0,
                0,
                BlockStyleFactory.create(blockArticleType, this::clearBlocked),
                false,
                13);
    }

    /**
     * Returns Unit.INSTANCE so the method fits the Kotlin function type the factory expects.
     */
    private Unit clearBlocked() {
        this.isBlocked.set(false);
        return Unit.INSTANCE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean canBlock() {
        // True when the type is not a NonBlock instance and the banner is not blocked now. A null
        // type fails the instanceof check, so a null type with isBlocked false returns true.
        return !(this.blockArticleType.get() instanceof BlockArticleType.NonBlock) && !this.isBlocked.get();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeInt(this.actionType);
        dest.writeString(this.actionValue);
        dest.writeString(this.extraValue);
        dest.writeString(this.campaignName);
        dest.writeInt(this.publisherId);
        dest.writeInt(this.isCollaboration ? 1 : 0);
        dest.writeList(this.tags);
        // A null block type is written as null and reads back as null, giving isBlocked false.
        dest.writeParcelable(this.blockArticleType.get(), flags);
    }

    public static final Creator<BannerItemViewModel> CREATOR = new Creator<BannerItemViewModel>() {
        @Override
        public BannerItemViewModel createFromParcel(Parcel in) {
            return new BannerItemViewModel(in);
        }

        @Override
        public BannerItemViewModel[] newArray(int size) {
            return new BannerItemViewModel[size];
        }
    };
}
