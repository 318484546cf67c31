/*
 * Wraps one user request in a Runnable for a worker thread. The constructor fixes the mode, the
 * params and the Handler. run() then dispatches by mode to the matching UsersManageInOut_01158
 * method, which posts its result to that Handler.
 */
package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.UsersManageInOut_01158;

/**
 * Runs one UsersManageInOut_01158 request (login, WeChat login, call state, do-not-disturb)
 * chosen by mode name, meant for a worker thread. Unknown modes do nothing.
 */
public class UsersThread_01158 {

    private String state;
    private String[] params;
    private Handler handler;

    public UsersThread_01158(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * Field initialisers run before the constructor body, so each UsersThread_01158 builds its own
     * UsersManageInOut_01158, and with it a new UsersManage_01158.
     */
    private UsersManageInOut_01158 usersManageInOut = new UsersManageInOut_01158();

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // state must not be null, because a switch on a null String throws
            // NullPointerException inside run. Modes match case-sensitively, so "Login" runs
            // nothing.
            switch (state) {
                case "login":
                    usersManageInOut.login(params, handler);
                    break;
                case "wxlogin":
                    usersManageInOut.wxlogin(params, handler);
                    break;
                case "wxlogin_1":
                    usersManageInOut.wxlogin_1(params, handler);
                    break;
                case "zhubo_online":
                    usersManageInOut.zhubo_online(params, handler);
                    break;
                case "mod_mang":
                    usersManageInOut.mod_mang(params, handler);
                    break;
                case "mod_online":
                    usersManageInOut.mod_online(params, handler);
                    break;
                case "xiugai":
                    usersManageInOut.xiugai(params, handler);
                    break;
            }
        }
    };
}
