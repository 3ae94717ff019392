/*
 * Sends a like/collect update for one video: a request bean is filled with the current user token,
 * the caller's type and video id, and a fixed app id, then posted with a callback that logs or
 * toasts the outcome.
 */
package com.wellano.RubikCube.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.wellano.RubikCube.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqVideoCollectBean;
import com.zsxf.framework.request.RequestGetVideo;

import okhttp3.Call;

public class ChangeUtil {

    public static void changeLike(Activity context,String id, String type){
        ReqVideoCollectBean collectBean = new ReqVideoCollectBean();
        collectBean.setToken(ResponseUtils.getUserToken());
        // Logs only whether the token is present, never its value.
        Log.e("changeLike", "changeLike: token " + (ResponseUtils.getUserToken() == null ? "missing" : "set") );
        collectBean.setType(type);
        //点赞
        collectBean.setVideoId(id);
        collectBean.setAppId("RubikCube");
        try {
            RequestGetVideo.updateCollect(collectBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e("changeLike", "onError: "+e );
                    // A failed request is reported to the user through a long toast on the passed
                    // Activity.
                    Toast.makeText(context, "点赞失败", Toast.LENGTH_LONG).show();

                }

                @Override
                public void onResponse(String response, int i) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    // The raw body is unwrapped first; a non-success result is dropped without any
                    // message to the user.
                    if (ResponseUtils.isSuccess(response)){
                        Log.e("onResponse", "onResponse: "+response);
                    }

                }
            });
        }catch (Exception e){
            Log.e("Exception", "changeLike: "+e );
            e.printStackTrace();
        }
    }
}
