/*
 * Gives HomeList_01066 its header title and a page request that runs UsersThread_01066 on a new
 * background thread.
 */
package com.net.qingliao.uiface;

import android.os.Handler;

import com.net.qingliao.interface3.UsersThread_01066;

/**
 * Home list 热门男士: mode "remenman" of UsersThread_01066.
 */
public class FragmentMan_1_01066 extends HomeList_01066 {

    @Override
    protected void request(String[] params, Handler handler) {
        // params is {Util.userid, next page number} from HomeList_01066.more(), and each page gets
        // its own thread.
        new Thread(new UsersThread_01066("remenman", params, handler).runnable).start();
    }

    @Override
    protected String title() {
        return "热门男士";
    }
}
