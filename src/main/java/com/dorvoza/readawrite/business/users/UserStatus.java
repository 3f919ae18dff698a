package com.dorvoza.readawrite.business.users;

/**
 * The sign-in status UserService reports. Its values are the LoginState constants, so a status
 * compares equal to the LoginState of the same name.
 */
public interface UserStatus {
    LoginState LOGGED_OUT = LoginState.LOGGED_OUT;
    LoginState LOGGING_IN = LoginState.LOGGING_IN;
    LoginState LOGGED_IN = LoginState.LOGGED_IN;
    LoginState LOGGING_OUT = LoginState.LOGGING_OUT;
}
