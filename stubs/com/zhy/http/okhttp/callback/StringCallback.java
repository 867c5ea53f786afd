package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Stand-in for okhttputils' string callback (see OkHttpUtils). */
public abstract class StringCallback {
    public abstract void onResponse(String response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
