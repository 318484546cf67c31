package com.net.qingliao.interface4;

import android.util.Log;

/**
 * Debug log: every call goes to android.util.Log and never throws.
 */
public class LogDetect {

    public enum DataType { basicType, specialType, noType, exceptionType }

    public static void send(DataType type, String tag, Object value) {
        try {
            String text = value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : String.valueOf(value);
            if (type == DataType.exceptionType) {
                Log.e(tag, text);
            } else {
                Log.d(tag, type + ": " + text);
            }
        } catch (Throwable e) {
            // a log line is never worth a crash
        }
    }

    public static void send(String tag, Object value) {
        send(DataType.basicType, tag, value);
    }
}
