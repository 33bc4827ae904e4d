/*
 * Stand-in for OkGo's PostRequest: posts a JSON body through okhttp3, sends it again after a failure
 * to connect as often as OkGo's retry count says, and delivers the outcome on the main thread.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final Request.Builder builder;
    private String json = "";

    public PostRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public PostRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> headers(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        // In this stub, the body is always JSON, and it is empty text when upJson was not called;
        // OkGo itself would send its form parameters in that case.
        Request request = builder.post(RequestBody.create(JSON, json)).build();
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries < okGo.getRetryCount()) {
                    retries++;
                    call.clone().enqueue(this);
                } else {
                    deliver(callback, new Response<T>(null, null, e), false);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.isSuccessful()) {
                        deliver(callback, new Response<T>(callback.convertResponse(response), response, null), true);
                    } else {
                        deliver(callback, new Response<T>(null, response, null), false);
                    }
                } catch (IOException e) {
                    deliver(callback, new Response<T>(null, response, e), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
