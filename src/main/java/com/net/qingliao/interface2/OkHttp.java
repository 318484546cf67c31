/*
 * Sends form posts to the backend and returns the reply body as text, blocking the calling thread
 * until the call ends or times out.
 */
package com.net.qingliao.interface2;

import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous POST to the backend's servlets under Util.url + "/uiface/". The params go as form
 * fields param0, param1, ... (one per index). Any failure gives "", never null.
 */
public class OkHttp {

    /**
     * One client shared by every instance, so connections are pooled; connecting gives up after 10
     * s and reading after 20 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    public String requestPostBySyn(String relativeUrl, String[] params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                // A null entry is sent as an empty field so the indexes stay continuous, e.g.
                // {"a", null} posts param0=a and an empty param1.
                body.add("param" + i, params[i] == null ? "" : params[i]);
            }
        }
        Request request = new Request.Builder().url(Util.url + "/uiface/" + relativeUrl).post(body.build()).build();
        // try-with-resources closes the response whether or not the body is read; a non-2xx status
        // gives "" just as a thrown error does.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            return response.body().string();
        } catch (Exception e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "OkHttp", relativeUrl + " " + e);
            return "";
        }
    }
}
