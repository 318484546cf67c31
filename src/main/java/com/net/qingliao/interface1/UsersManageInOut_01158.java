/*
 * Bridges the blocking user requests of UsersManage_01158 to a screen's Handler. Each method runs
 * one request on the calling thread, so callers run it off the main thread. It then sends the
 * result as the message object under a fixed what code. The Handler delivers that message on its
 * own looper's thread, where the screen switches on the code.
 */
package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.UsersManage_01158;

/**
 * Posts each reply as a String (never null) under the code its screen reads: login 200,
 * wxlogin 201, wxlogin_1 202, zhubo_online 230, mod_mang 261, mod_online 260, xiugai 113.
 */
public class UsersManageInOut_01158 {
    UsersManage_01158 usersManage = null;

    /**
     * Each instance owns one UsersManage_01158, created here and shared by every call made on this
     * object.
     */
    public UsersManageInOut_01158() {
        usersManage = new UsersManage_01158();
    }

    public void login(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(200, usersManage.login(args)));
    }

    public void wxlogin(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(201, usersManage.wxlogin(args)));
    }

    public void wxlogin_1(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(202, usersManage.wxlogin_1(args)));
    }

    public void zhubo_online(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(230, usersManage.zhubo_online(args)));
    }

    // 261: none of the codes zhubo's handler acts on (200, 201, 260)
    public void mod_mang(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(261, usersManage.mod_mang(args)));
    }

    public void mod_online(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(260, usersManage.mod_online(args)));
    }

    public void xiugai(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(113, usersManage.xiugai(args)));
    }
}
