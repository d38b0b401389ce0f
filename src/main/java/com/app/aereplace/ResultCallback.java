/*
 * Callback pair for an OkHttp request: either a Serializable result with its call and response, or
 * the exception.
 */
package com.app.aereplace;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Response;

public interface ResultCallback<T extends Serializable> {
         void onResponse(T result, Call call, Response response);

         void onFailure(Call call, Exception e);
    }
