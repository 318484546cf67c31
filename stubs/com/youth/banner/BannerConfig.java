package com.youth.banner;

/** Replacement for the youth Banner library (not available here): the indicator positions. */
public class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
