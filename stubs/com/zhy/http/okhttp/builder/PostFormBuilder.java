// Stand-in for the com.zhy.http.okhttp (okhttputils) library, not served by any registry:
// a POST whose params are sent as a form body (application/x-www-form-urlencoded).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * A null value leaves the field out of the form.
     */
    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * A null value leaves the header out.
     */
    public PostFormBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values are skipped here. The library passes them to okhttp's
                // FormBody.Builder, which throws on null.
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            Request.Builder request = new Request.Builder().url(url).post(form.build());
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    request.header(e.getKey(), e.getValue());
                }
            }
            return request.build();
        });
    }
}
