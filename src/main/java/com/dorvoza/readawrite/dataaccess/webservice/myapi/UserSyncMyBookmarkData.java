package com.dorvoza.readawrite.dataaccess.webservice.myapi;

import java.util.List;

/**
 * Reply of My.userSyncMyBookmark: update is 0 when nothing changed since the version sent;
 * otherwise chapter_list holds every bookmark and version the new version to keep.
 */
public class UserSyncMyBookmarkData {

    private int update;
    private List<BookmarkChapterData> chapter_list;
    private String version;

    public UserSyncMyBookmarkData() {
    }

    public UserSyncMyBookmarkData(int update, List<BookmarkChapterData> chapter_list, String version) {
        this.update = update;
        this.chapter_list = chapter_list;
        this.version = version;
    }

    public int getUpdate() {
        return update;
    }

    public List<BookmarkChapterData> getChapter_list() {
        return chapter_list;
    }

    public String getVersion() {
        return version;
    }
}
