// Stand-in for the com.zhy.http.okhttp (okhttputils) library, not served by any registry:
// receives a request's body as a string, or its failure; always called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /**
     * call is null when the request could not be built (e.g. a bad url).
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
