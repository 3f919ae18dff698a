package com.dorvoza.readawrite.business.users;

/**
 * Where the user's session stands. LOGGING_IN and LOGGING_OUT last while the server call that
 * changes the session is under way.
 */
public enum LoginState implements UserStatus {
    LOGGED_OUT,
    LOGGING_IN,
    LOGGED_IN,
    LOGGING_OUT
}
