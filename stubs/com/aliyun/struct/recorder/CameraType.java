package com.aliyun.struct.recorder;

/** Replacement for the Aliyun short-video SDK's camera choice (not served here). */
public enum CameraType { BACK, FRONT }
