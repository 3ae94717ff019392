// Stand-in for the maker's com.zsxf.framework library (not served by any registry): resolves a
// bilibili source link to a play address through the platform server.
package com.zsxf.framework.request.bilibili;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.request.PlatformRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RequestBilibili {

    /**
     * The listener is called on the main thread: success with the platform's answer, fail when
     * the request fails or the answer is empty.
     */
    public static void getPlayUrl(String link, BilibiliCallBackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("sourceLink", link);
        PlatformRequest.post("/api/bilibili/playUrl", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.fail(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                if (response == null || response.isEmpty()) {
                    listener.fail("empty answer");
                } else {
                    listener.success(response);
                }
            }
        });
    }
}
