/*
 * Fetches a URL with an OkHttpUtils GET request and hands the reply text to the given
 * StringCallback.
 */
package com.wellano.RubikCube.util;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestArticleHtml {
    public static void getData(String url, StringCallback callback) {
        OkHttpUtils.get().url(url).build().execute(callback);
    }
}
