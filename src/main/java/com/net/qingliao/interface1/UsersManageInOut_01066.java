package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.UsersManage_01066;

/**
 * The list modes post a Page of User_data (xunyuan_01066 200, remenman 202, newman 203,
 * fujinman 204); sousuoid posts its String under 201. No method throws a checked exception.
 */
public class UsersManageInOut_01066 {
    UsersManage_01066 usersManage = null;

    public UsersManageInOut_01066() {
        usersManage = new UsersManage_01066();
    }

    public void xunyuan_01066(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(200, usersManage.xunyuan_01066(args)));
    }

    public void remenman(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(202, usersManage.remenman(args)));
    }

    public void newman(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(203, usersManage.newman(args)));
    }

    public void fujinman(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(204, usersManage.fujinman(args)));
    }

    public void sousuoid(String[] args, Handler mHandler) {
        mHandler.sendMessage(mHandler.obtainMessage(201, usersManage.sousuoid(args)));
    }
}
