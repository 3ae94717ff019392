// Stand-in for the com.zhy.http.okhttp (okhttputils) library, not served by any registry:
// a built request; execute runs it asynchronously (okhttp enqueue) and delivers the outcome to
// the callback on the main thread. A non-2xx status is delivered to onError.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {
    /** Makes the okhttp request; may throw for a bad url. */
    public interface RequestFactory {
        Request create();
    }

    /** The builders take no request id, so every call reports id 0. */
    private static final int id = 0;

    private final RequestFactory factory;

    public RequestCall(RequestFactory factory) {
        this.factory = factory;
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = factory.create();
        } catch (RuntimeException e) {
            if (callback != null) {
                main.post(() -> callback.onError(null, e, id));
            }
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    main.post(() -> callback.onError(call, e, id));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    String text = body == null ? "" : body.string();
                    if (callback != null) {
                        main.post(() -> callback.onResponse(text, id));
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        main.post(() -> callback.onError(call, e, id));
                    }
                }
            }
        });
    }
}
