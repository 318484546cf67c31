package com.net.qingliao;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: sets up Universal Image Loader, which every screen's ImageLoader.getInstance() needs.
 */
public class QingliaoApplication extends Application {

    //供没有Context的帮助类使用（ShareHelp）
    public static QingliaoApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
