package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for okhttputils, which no registry serves. It posts strings through okhttp3 with the
 * client that initClient keeps and answers on the main thread; an unsuccessful HTTP status or an
 * I/O failure goes to onError.
 */
public class OkHttpUtils {
    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static class PostStringBuilder {
        private String url;
        private String content;
        private MediaType mediaType;

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PostStringBuilder build() {
            return this;
        }

        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            Request request = new Request.Builder().url(url).post(RequestBody.create(mediaType, content)).build();
            // client is null until initClient runs, and this call then throws; the library falls
            // back to a default client.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The id is always 0, unlike the library's request id, and onBefore and
                    // onAfter are never called.
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        String text = body.string();
                        main.post(() -> callback.onResponse(text, 0));
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        }
    }
}
