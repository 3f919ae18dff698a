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

    /**
     * The room a status row (a loading, empty or error row of a list) takes: the whole page, a
     * normal row or a small row.
     */
    enum RowSize implements UserStatus {
        FULL_ITEM, NORMAL_ITEM, SMALL_ITEM
    }

    UserStatus FULL_ITEM = RowSize.FULL_ITEM;
    UserStatus NORMAL_ITEM = RowSize.NORMAL_ITEM;
    UserStatus SMALL_ITEM = RowSize.SMALL_ITEM;

    /** Hears the sticker picked in a sticker picker (null when none could be picked). */
    interface StickerListener {
        void onStickerPicked(com.dorvoza.readawrite.business.comments.model.Sticker sticker);
    }
}
