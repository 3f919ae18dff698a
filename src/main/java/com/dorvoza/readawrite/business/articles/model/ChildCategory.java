/*
 * Holds one category as Gson fills it from the web API's snake_case keys, and turns it into a
 * Parcel and back so it can travel between screens; the Parcel constructor must read the four
 * fields in the order writeToParcel writes them.
 */
package com.dorvoza.readawrite.business.articles.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A category a work can be filed under, with the parent group it belongs to and the cover used for
 * a new work that has none of its own.
 */
public class ChildCategory implements Parcelable {

    @SerializedName("category_id")
    private final int categoryId;

    @SerializedName("parent_id")
    private final int parentId;

    /**
     * The JSON key is category_name; the annotation fixes it, so renaming this field leaves
     * parsing unchanged.
     */
    @SerializedName("category_name")
    private final String categoryName2;

    @SerializedName("category_thumbnail")
    private final String categoryThumbnail;

    public ChildCategory(int categoryId, int parentId, String categoryName2, String categoryThumbnail) {
        this.categoryId = categoryId;
        this.parentId = parentId;
        this.categoryName2 = categoryName2;
        this.categoryThumbnail = categoryThumbnail;
    }

    /**
     * Reads two ints and then two strings, matching writeToParcel; swapping an order would put
     * values in the wrong fields.
     */
    protected ChildCategory(Parcel in) {
        categoryId = in.readInt();
        parentId = in.readInt();
        categoryName2 = in.readString();
        categoryThumbnail = in.readString();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getParentId() {
        return parentId;
    }

    /** The name shown for the category. */
    public String getCategoryName2() {
        return categoryName2;
    }

    public String getCategoryThumbnail() {
        return categoryThumbnail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeInt(parentId);
        dest.writeString(categoryName2);
        dest.writeString(categoryThumbnail);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds this factory by the public static name CREATOR when it rebuilds the object.
     */
    public static final Creator<ChildCategory> CREATOR = new Creator<ChildCategory>() {
        @Override
        public ChildCategory createFromParcel(Parcel in) {
            return new ChildCategory(in);
        }

        @Override
        public ChildCategory[] newArray(int size) {
            return new ChildCategory[size];
        }
    };
}
