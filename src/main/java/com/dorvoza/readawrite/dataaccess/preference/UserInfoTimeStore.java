/*
 * Contract for saving a user-info timestamp, reading it back through a callback, and clearing it.
 */
package com.dorvoza.readawrite.dataaccess.preference;

import app.access.ResultCallback;

public interface UserInfoTimeStore {
    void getUserInfoTime(ResultCallback<Long> callback);
    void setUserInfoTime(long time);

    void clear();
}
