package com.aliyun.struct.recorder;

/** Replacement for the Aliyun short-video SDK's flash mode (not served here). */
public enum FlashType { ON, OFF, AUTO, TORCH }
