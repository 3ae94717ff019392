// Stand-in for the maker's com.zsxf.framework library (not served by any registry): posts a request
// bean to the platform server, whose address is the "rubikcube.platform.url" setting.
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

public class PlatformRequest {

    /**
     * The platform address, read at each request.
     */
    public static String url() {
        return System.getProperty("rubikcube.platform.url", "https://platform-api.example");
    }

    /**
     * Posts the bean's non-null fields as form parameters to the platform path; the body goes to
     * the callback on the main thread.
     */
    public static void post(String path, Object bean, StringCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url() + path);
        if (bean != null) {
            JsonObject fields = new Gson().toJsonTree(bean).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    builder.addParams(field.getKey(), field.getValue().getAsString());
                }
            }
        }
        builder.build().execute(callback);
    }
}
