package com.telbevio.sdk;

/**
 * One-method callback that hands a result of type T to the caller, for example the answer of a
 * confirmation dialog or the outcome of a login.
 */
public interface BooleanCallback<T> {

    public void onResult(T result);

}
