/*
 * Shares one OkHttpClient across all calls so connections can be reused. httpGet blocks until the
 * answer arrives or a timeout expires, so it has to run off the main thread.
 */
package com.net.qingliao.wxapi;

import com.net.qingliao.interface4.LogDetect;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GETs for the WeChat pay order and the WeChat sign-in calls.
 */
public class WXUtil {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    //GET，返回响应体；失败返回null。查询里的中文按UTF-8编码发出
    public static byte[] httpGet(String url) {
        // HttpUrl.parse returns null for a malformed address, which is reported like a failed
        // call.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            // Non-2xx statuses also give null, so callers cannot tell them apart from network
            // errors.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().bytes();
        } catch (Exception e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "WXUtil.httpGet", url + " " + e);
            return null;
        }
    }
}
