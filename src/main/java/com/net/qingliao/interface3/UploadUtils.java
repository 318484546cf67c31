/*
 * Uploads one file as a multipart form post with two parts, user_id and file, blocking until the
 * server replies or the call fails.
 */
package com.net.qingliao.interface3;

import com.net.qingliao.interface4.LogDetect;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart upload of one file with the uploader's user id; returns the reply text ("" on failure).
 */
public class UploadUtils {

    /**
     * This client is separate from the form client and has a 60 s read timeout, three times the
     * form client's 20 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public static String uploadFile(File file, String requestURL, String userId) {
        try {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", userId == null ? "" : userId)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(requestURL).post(body).build()).execute()) {
                // The body text is returned whatever the status code, so an error page comes back
                // as text; only a thrown error or a missing body gives "".
                return response.body() == null ? "" : response.body().string();
            }
        } catch (Exception e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "UploadUtils", e);
            return "";
        }
    }
}
