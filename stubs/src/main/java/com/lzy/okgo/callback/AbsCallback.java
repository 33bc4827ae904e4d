/*
 * Stand-in for OkGo's callback base: turns the HTTP body into T and receives the outcome on the main
 * thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.IOException;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws IOException;

    /** A 2xx answer, converted. */
    public abstract void onSuccess(Response<T> response);

    /** No answer (raw response null) or an answer with another status. */
    public void onError(Response<T> response) {
    }
}
