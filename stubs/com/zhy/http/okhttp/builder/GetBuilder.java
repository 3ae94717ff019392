// Stand-in for the com.zhy.http.okhttp (okhttputils) library, not served by any registry:
// a GET request to the given url.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(() -> {
            HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
            // A null url reaches onError at execute here, while the library throws as soon as
            // build is called.
            if (parsed == null) {
                throw new IllegalArgumentException("bad url: " + url);
            }
            return new Request.Builder().url(parsed).get().build();
        });
    }
}
