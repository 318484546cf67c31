/*
 * Forwards account requests to UsersManage_01152 and posts each result to a Handler as a Message.
 * Most methods first pass the same result to LogDetect.send under a label, and only then post it.
 * Calls run synchronously on the caller's thread. An exception from the call or the logging stops
 * the method before anything is posted.
 */
package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.UsersManage_01152;
import com.net.qingliao.getset.Member_01152;
import com.net.qingliao.interface4.HelpManager_01152;
import com.net.qingliao.interface4.LogDetect;

import java.io.IOException;
import java.util.ArrayList;

public class UsersManageInOut_01152 {
    UsersManage_01152 usersManage = null;

    public UsersManageInOut_01152() {

        usersManage = new UsersManage_01152();
    }

    private LogDetect logDbg;

    /**
     * Ignores its test argument and posts whatever HelpManager_01152.getNetIp() returns under
     * what=200.
     */
    public void getip(String test, Handler mHandler) throws IOException {

        String getdate = HelpManager_01152.getNetIp();
        mHandler.sendMessage(mHandler.obtainMessage(200, getdate));

    }

    public void tuiguang(String[] args, Handler mHandler) throws IOException {

        // Posts an ArrayList under what=200. getip and tixian also use 200 but carry a String, so
        // the receiver must tell the cases apart by request before casting obj.
        ArrayList<Member_01152> getdate = usersManage.tuiguang(args);
        LogDetect.send(LogDetect.DataType.specialType, "UsersManageInOut_01152推广:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(200, getdate));

    }
    public void xiaofei(String[] args, Handler mHandler)  {

        ArrayList<Member_01152> getdate = usersManage.xiaofei(args);
        LogDetect.send(LogDetect.DataType.specialType, "UsersManageInOut_01152消费:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(210, getdate));

    }
    public  void tixian(String[] args, Handler mHandler){
        // Unlike getip and tuiguang, it does not declare IOException.
        String getdate = usersManage.tixian(args);
        LogDetect.send(LogDetect.DataType.specialType, "UsersManageInOut_01152提现====:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(200, getdate));

    }
    public  void tixian1(String[] args, Handler mHandler){
        // tixian1 and qianbaotixian both post a String under what=201. A Handler shared by both
        // sees identical messages.
        String getdate = usersManage.tixian1(args);
        LogDetect.send(LogDetect.DataType.specialType, "UsersManageInOut_01152提现====:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(201, getdate));

    }
    public  void qianbaotixian(String[] args, Handler mHandler){
        String getdate = usersManage.qianbaotixian(args);
        LogDetect.send(LogDetect.DataType.specialType, "UsersManageInOut_01152提现====:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(201, getdate));

    }
    public  void zhuanru(String[] args, Handler mHandler){
        String getdate = usersManage.zhuanru(args);
        LogDetect.send(LogDetect.DataType.specialType, "UsersManageInOut_01152提现====:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(202, getdate));

    }
}
