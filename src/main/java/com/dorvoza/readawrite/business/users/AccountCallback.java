package com.dorvoza.readawrite.business.users;

/**
 * Answer of an account call that signs in, registers or links an account: exactly one of
 * onSuccess or onFailure runs.
 */
public interface AccountCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String message, Throwable throwable);
}
