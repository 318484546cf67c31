/*
 * Forwards requests to UsersManage_01165 and posts each result to a Handler as a Message. Some
 * methods first record the result through LogDetect.send. Several operations share what codes
 * while carrying different obj types, so a receiver cannot branch on what alone. Calls run
 * synchronously, and any exception stops the method before posting.
 */
package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.UsersManage_01165;
import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.getset.Page_1165_1;
import com.net.qingliao.interface4.HelpManager_01165;
import com.net.qingliao.interface4.LogDetect;

import java.io.IOException;
import java.util.ArrayList;

public class UsersManageInOut_01165 {
    UsersManage_01165 usersManage = null;

    public UsersManageInOut_01165() {

        usersManage = new UsersManage_01165();
    }

    private LogDetect logDbg;

    public void getip(String test, Handler mHandler) throws IOException {

        String getdate = HelpManager_01165.getNetIp();
        mHandler.sendMessage(mHandler.obtainMessage(200, getdate));

    }

    public void gerenzhongxin(String[] args, Handler mHandler)  {

        // Posts a Page_1165_1 under what=100. label_search also uses 100 but carries an
        // ArrayList<Page_01165>, so casting obj needs knowledge of which request was made.
        Page_1165_1 getdate = usersManage.gerenzhongxin(args);
        mHandler.sendMessage(mHandler.obtainMessage(100,getdate));


    }

    public void yue(String[] args, Handler mHandler)  {

        ArrayList<Page_01165> getdate = usersManage.yue(args);
        LogDetect.send(LogDetect.DataType.specialType, "gerenzhongxin_01165:molist:", getdate);
        // Shares what=200 with getip, label_zhubo_search and call_price_submit, whose obj is a
        // String or an ArrayList depending on the method.
        mHandler.sendMessage(mHandler.obtainMessage(200,getdate));


    }
    public void modinvite(String[] args, Handler mHandler){

        // modinvite and pay each get their own code, 118 and 119, so these two replies can be
        // identified by what alone.
        String getdate = usersManage.modinvite(args);
        mHandler.sendMessage(mHandler.obtainMessage(118,getdate));

    }
    public void pay(String[] args, Handler mHandler){

        String getdate = usersManage.pay(args);
        mHandler.sendMessage(mHandler.obtainMessage(119,getdate));

    }

    public void label_search(String[] args, Handler mHandler)  {

        ArrayList<Page_01165> getdate = usersManage.label_search(args);
        LogDetect.send(LogDetect.DataType.specialType, "label_search_01165:molist:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(100,getdate));

    }
    public void label_zhubo_search(String[] args, Handler mHandler)  {

        ArrayList<Page_01165> getdate = usersManage.label_zhubo_search(args);
        LogDetect.send(LogDetect.DataType.specialType, "标签主播查询_01165:molist:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(200,getdate));

    }
    public void call_price_submit(String[] args, Handler mHandler)  {

        String getdate = usersManage.call_price_submit(args);
        LogDetect.send(LogDetect.DataType.specialType, "聊天价格提交_01165:molist:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(200,getdate));

    }

}
