package com.aliyun.struct.common;

/** Replacement for the Aliyun short-video SDK's crop mode (not served here): PS crops, LB letterboxes. */
public enum ScaleMode { PS, LB }
