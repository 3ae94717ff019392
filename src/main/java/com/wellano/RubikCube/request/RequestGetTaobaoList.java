/*
 * Sends two shop list queries as form POSTs to one base URL and hands the raw reply to the
 * caller's StringCallback. The base URL comes from the rubikcube.shop.url system property, with a
 * fixed fallback. Both queries send the same fixed app and ad-zone parameters, an empty
 * deviceValue and paging from the TaobaoBean. Both also send a token header read from stored
 * preferences under login_token, which is empty when none is stored.
 */
package com.wellano.RubikCube.request;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.wellano.RubikCube.bean.TaobaoBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetTaobaoList {

    public static void material(TaobaoBean param, StringCallback callback)
    {

        // The base URL is read again on every call, so changing the property affects later
        // requests. Paging values are sent in their string form.
        PostFormBuilder builder =  OkHttpUtils.post().url(System.getProperty("rubikcube.shop.url", "https://shop-api.example") + "/api/taobao/material")
                .addParams("appId", "YOUR_APP_ID")
                .addParams("deviceValue", "")
                .addParams("adzoneId", "YOUR_ADZONE_ID")
                .addParams("materialId", param.getMaterialId())
                .addParams("page_index", String.valueOf(param.getPage_index()))
                .addParams("page_size", String.valueOf(param.getPage_size()))
                .addHeader("token", SPUtils.getInstance().getString("login_token", ""));

        builder.build().execute(callback);


    }

    public static void product(TaobaoBean param, StringCallback callback)
    {

        PostFormBuilder builder =  OkHttpUtils.post().url(System.getProperty("rubikcube.shop.url", "https://shop-api.example") + "/api/taobao/product")
                .addParams("appId", "YOUR_APP_ID")
                .addParams("deviceValue", "")
                .addParams("adzoneId", "YOUR_ADZONE_ID")
                .addParams("keyword", param.getKeyword())
                .addParams("materialId", StringUtils.isEmpty(param.getMaterialId())?"17004":param.getMaterialId())
                .addParams("hasCoupon", "true")
                .addParams("page_index", String.valueOf(param.getPage_index()))
                .addParams("page_size", String.valueOf(param.getPage_size()))
                .addHeader("token", SPUtils.getInstance().getString("login_token", ""));

        builder.build().execute(callback);

    }



}
