/*
 * Gives HomeList_01066 its header title and a page request that runs UsersThread_01168 on a new
 * background thread.
 */
package com.net.qingliao.uiface;

import android.os.Handler;

import com.net.qingliao.interface3.UsersThread_01168;

/**
 * Home list 附近主播: mode "fujin" of UsersThread_01168.
 */
public class Fragment_2_01066 extends HomeList_01066 {

    @Override
    protected void request(String[] params, Handler handler) {
        // params is {Util.userid, next page number} from HomeList_01066.more(), and each page gets
        // its own thread.
        new Thread(new UsersThread_01168("fujin", params, handler).runnable).start();
    }

    @Override
    protected String title() {
        return "附近主播";
    }
}
