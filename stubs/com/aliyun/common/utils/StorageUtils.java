package com.aliyun.common.utils;

import android.content.Context;

import java.io.File;

/** Replacement for the Aliyun short-video SDK's StorageUtils (not served here): the app's cache folder. */
public class StorageUtils {

    /** The external cache folder when there is one, else the internal one. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
