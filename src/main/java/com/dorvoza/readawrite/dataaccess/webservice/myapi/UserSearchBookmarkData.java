/*
 * Holds one page of a bookmark search reply, filled by Gson from the count and chapter_list keys
 * and read through getters only.
 */
package com.dorvoza.readawrite.dataaccess.webservice.myapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of My.userSearchBookmark: the total number of bookmarks and one page of them.
 */
public class UserSearchBookmarkData {

    /**
     * A primitive int, so a reply without the count key reads as 0, while the list stays null.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("chapter_list")
    private List<BookmarkChapterData> chapterList;

    public UserSearchBookmarkData() {
    }

    public UserSearchBookmarkData(int count, List<BookmarkChapterData> chapterList) {
        this.count = count;
        this.chapterList = chapterList;
    }

    public int getCount() {
        return count;
    }

    public List<BookmarkChapterData> getChapterList() {
        return chapterList;
    }
}
