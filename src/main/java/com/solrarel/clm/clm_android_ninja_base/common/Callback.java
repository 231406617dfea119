/*
 * Receives an asynchronous result, through either onSuccess or onError.
 */
package com.solrarel.clm.clm_android_ninja_base.common;

/**
 * Result of an asynchronous request.
 */
public interface Callback<T> {
    void onSuccess(T data);

    void onError(Exception e);
}
