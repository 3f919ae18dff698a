package com.dorvoza.readawrite.dataaccess.webservice.tagapi;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A tag as the web API sends it: id, name, the group it belongs to and its type (3 marks a
 * special tag). Ids default to -1 for tags made on this side before the server knows them.
 */
public class TagData implements Serializable, Parcelable {

    private int tag_id = -1;
    private String tag_name;
    private int tag_group_id = -1;
    private int tag_type;

    public TagData() {
    }

    public TagData(int tag_id, String tag_name, int tag_group_id, int tag_type) {
        this.tag_id = tag_id;
        this.tag_name = tag_name;
        this.tag_group_id = tag_group_id;
        this.tag_type = tag_type;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public int getTag_group_id() {
        return tag_group_id;
    }

    public void setTag_group_id(int tag_group_id) {
        this.tag_group_id = tag_group_id;
    }

    public int getTag_type() {
        return tag_type;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    /**
     * Whether a tag of this group id is filed in a tag group on the server (a positive id); tags
     * typed on this side have none.
     */
    public static boolean isGroupTag(int tagGroupId) {
        return tagGroupId > 0;
    }

    /* Parcelable, so screens can hand a tag to each other in their arguments. */

    protected TagData(Parcel in) {
        tag_id = in.readInt();
        tag_name = in.readString();
        tag_group_id = in.readInt();
        tag_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tag_id);
        dest.writeString(tag_name);
        dest.writeInt(tag_group_id);
        dest.writeInt(tag_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagData> CREATOR = new Creator<TagData>() {
        @Override
        public TagData createFromParcel(Parcel in) {
            return new TagData(in);
        }

        @Override
        public TagData[] newArray(int size) {
            return new TagData[size];
        }
    };
}
