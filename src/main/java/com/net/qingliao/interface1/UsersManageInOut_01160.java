/*
 * Forwards requests to UsersManage_01160 and posts each result to the given Handler as a Message,
 * with obj holding the raw result. Each operation has its own what code, from 204 through 211, and
 * getip uses 200. A Handler can therefore branch on what alone. Calls are synchronous, and an
 * exception from the call means no message is sent.
 */
package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.UsersManage_01160;
import com.net.qingliao.getset.Page;
import com.net.qingliao.interface4.HelpManager_01160;
import com.net.qingliao.interface4.LogDetect;

import java.io.IOException;

public class UsersManageInOut_01160 {
    UsersManage_01160 usersManage = null;

    public UsersManageInOut_01160() {

        usersManage = new UsersManage_01160();
    }

    private LogDetect logDbg;

    /**
     * The test argument is unused. Only this method declares IOException.
     */
    public void getip(String test, Handler mHandler) throws IOException {

        String getdate = HelpManager_01160.getNetIp();
        mHandler.sendMessage(mHandler.obtainMessage(200, getdate));

    }

 public void video_notes(String[] args, Handler mHandler){

        // The only method here that posts a Page. The others, apart from getip, post a String.
        Page getdate = usersManage.video_notes(args);
        mHandler.sendMessage(mHandler.obtainMessage(204,getdate));

    }
    public void songli(String[] args, Handler mHandler) {

        String getdate = usersManage.songli(args);
        mHandler.sendMessage(mHandler.obtainMessage(206,getdate));

    }
    public void del_notes(String[] args, Handler mHandler) {

        String getdate = usersManage.del_notes(args);
        mHandler.sendMessage(mHandler.obtainMessage(207,getdate));

    }
    public void search_qian(String[] args, Handler mHandler) {

        String getdate = usersManage.search_qian(args);
        mHandler.sendMessage(mHandler.obtainMessage(208,getdate));

    }
    public void give_qian(String[] args, Handler mHandler) {

        String getdate = usersManage.give_qian(args);
        mHandler.sendMessage(mHandler.obtainMessage(209,getdate));

    }
    public void huan_qian(String[] args, Handler mHandler) {

        String getdate = usersManage.huan_qian(args);
        mHandler.sendMessage(mHandler.obtainMessage(210,getdate));

    }
    public void mod_videoid(String[] args, Handler mHandler) {

        String getdate = usersManage.mod_videoid(args);
        mHandler.sendMessage(mHandler.obtainMessage(211,getdate));

    }
}
