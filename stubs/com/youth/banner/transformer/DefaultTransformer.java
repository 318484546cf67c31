package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Replacement for the youth Banner library (not available here): a plain slide, no effect. */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
