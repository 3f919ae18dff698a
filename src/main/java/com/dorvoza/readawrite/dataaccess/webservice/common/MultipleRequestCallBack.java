package com.dorvoza.readawrite.dataaccess.webservice.common;

/**
 * Callback of one call in a MultipleRequestCall. It may also be used on its own, like any
 * BaseCallback.
 */
public abstract class MultipleRequestCallBack<T> extends BaseCallback<T> {
}
