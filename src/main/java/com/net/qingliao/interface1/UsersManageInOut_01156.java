/*
 * Adapter from UsersManage_01156 to a Handler. Each method calls the core method with the same
 * args and posts its result as the message obj, so a receiver tells the replies apart only by
 * what.
 */
package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.UsersManage_01156;

import java.io.IOException;

/**
 * login posts its String under 200, balance_init under 201.
 */
public class UsersManageInOut_01156 {
    UsersManage_01156 usersManage = null;

    public UsersManageInOut_01156() {
        usersManage = new UsersManage_01156();
    }

    public void login(String[] args, Handler mHandler) throws IOException {
        // The request runs on the caller's thread. If it throws IOException, no message is sent.
        mHandler.sendMessage(mHandler.obtainMessage(200, usersManage.login(args)));
    }

    public void balance_init(String[] args, Handler mHandler) throws IOException {
        mHandler.sendMessage(mHandler.obtainMessage(201, usersManage.balance_init(args)));
    }
}
