/*
 * Maps one saved search keyword per user to a row of the searchhistory table through ORMLite
 * annotations. The row key is not stored on its own: because useGetSet is set on the id field,
 * ORMLite reads the key through getId. getId derives it from username and keyword, so the same
 * pair always gives the same key. The COLUMN_ constants repeat the column names for use in
 * queries.
 */
package com.dorvoza.readawrite.dataaccess.localdb;

import app.event.AppStartupHelper;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "searchhistory")
public class SearchHistoryDBRecord {
    /**
     * ORMLite reads this key through getId, so a value put here by setId is not what gets saved.
     */
    @DatabaseField(id = true, useGetSet = true)
    String id;

    @DatabaseField(canBeNull = false)
    String username;

    @DatabaseField(canBeNull = false)
    String keyword;

    /**
     * The column defaults to 0 when a row is written without a time.
     */
    @DatabaseField(defaultValue = "0")
    long time_stamp;
    @DatabaseField
    boolean is_exact;
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_KEYWORD = "keyword";
    public static final String COLUMN_NAME_TIME_STAMP = "time_stamp";
    public static final String COLUMN_IS_EXACT = "is_exact";
    public static final String COLUMN_NAME_USER_NAME = "username";

    public SearchHistoryDBRecord() {
    }

    // The id is a hash of the username and keyword
    public String getId() {
        // Both parts should be set first, because Java string concatenation turns a missing part
        // into the text null inside the hashed string.
        String IdStr = username + "_" +keyword;
        return AppStartupHelper.hash(IdStr);
    }

    public String getKeyword() {
        return keyword;
    }

    public long getTimeStamp() {
        return time_stamp;
    }

    public String getUsername() {
        return username;
    }

    public boolean isIs_exact() {
        return is_exact;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setIs_exact(boolean is_exact) {
        this.is_exact = is_exact;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public void setTimeStamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public SearchHistoryDBRecord(String username, String keyword, long time_stamp, boolean is_exact) {
        this.username = username;
        this.keyword = keyword;
        this.time_stamp = time_stamp;
        this.is_exact = is_exact;
    }
}
