/*
 * Reads the app label and versionName from the package manager and shows them; the back button
 * closes the screen.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.net.qingliao.R;

/** 关于: the app's name and version. */
public class Guanyumeijian_01168 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanyumeijian_01168);
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        // Starts empty, so if the lookup fails the screen still shows the prefix with no version
        // after it.
        String version = "";
        try {
            // Flags 0 ask for no extra package data; only versionName is read.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        ((TextView) findViewById(R.id.mingcheng)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.banben)).setText("版本 " + version);
    }
}
