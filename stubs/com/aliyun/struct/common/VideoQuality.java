package com.aliyun.struct.common;

/** Replacement for the Aliyun short-video SDK's quality levels (not served here), best first. */
public enum VideoQuality { SSD, HD, SD, LD, PD, EPD }
