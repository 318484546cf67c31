/*
 * Runs a UsersManage_01150 call synchronously and hands the result to an Android Handler as one
 * Message. The what code tells the receiver which reply arrived, and obj carries the raw result.
 * Each method passes its String[] args through unchanged and sends one message. If the call
 * throws, the exception propagates before sendMessage and nothing is posted.
 */
package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.UsersManage_01150;
import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.getset.Page;
import com.net.qingliao.interface4.LogDetect;

import java.io.IOException;
import java.util.ArrayList;

public class UsersManageInOut_01150 {
    /**
     * Created once in the constructor and reused by every method here. It is package-private, so
     * code in the same package can read or replace it.
     */
    UsersManage_01150 usersManage = null;

    public UsersManageInOut_01150() {

        usersManage = new UsersManage_01150();
    }

    private LogDetect logDbg;

    public void bangdan(String[] args, Handler mHandler) throws IOException {

        ArrayList<Member_01150> getdate = usersManage.bangdan(args);
        mHandler.sendMessage(mHandler.obtainMessage(200,getdate));

    }
    public void guangchang(String[] args, Handler mHandler) throws IOException {

        // Uses what=201 just as vip_video does, and both post a Page. A Handler serving both
        // cannot tell the two replies apart from the message alone.
        Page getdate = usersManage.guangchang(args);
        mHandler.sendMessage(mHandler.obtainMessage(201,getdate));

    }


    public void vip_video(String[] args, Handler mHandler) throws IOException {

        Page getdate = usersManage.vip_video(args);
        mHandler.sendMessage(mHandler.obtainMessage(201,getdate));

    }
     public void pinglun1(String[] args, Handler mHandler) throws IOException {

        Page getdate = usersManage.pinglun1(args);
        // Posts a Page under what=200, the same code bangdan uses for an ArrayList. A receiver
        // that handles both must know which request it sent before casting obj.
        mHandler.sendMessage(mHandler.obtainMessage(200,getdate));

    }
     public void guanzhu(String[] args, Handler mHandler) throws IOException {

         String getdate = usersManage.guanzhu(args);
         mHandler.sendMessage(mHandler.obtainMessage(203,getdate));

    }
    public void quxiaoguanzhu(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.quxiaoguanzhu(args);
        mHandler.sendMessage(mHandler.obtainMessage(207,getdate));

    }

    public void is_chongzhi(String[] args, Handler mHandler) throws IOException {

        // Shares what=202 with dianzan. Both post a String, so the receiver has to track which
        // call was made.
        String getdate = usersManage.is_chongzhi(args);
        mHandler.sendMessage(mHandler.obtainMessage(202,getdate));

    }
    public void dianzan(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.dianzan(args);
        mHandler.sendMessage(mHandler.obtainMessage(202,getdate));

    }
    public void pinglun2(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.pinglun2(args);
        mHandler.sendMessage(mHandler.obtainMessage(204,getdate));

    }
    public void jubao(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.jubao(args);
        mHandler.sendMessage(mHandler.obtainMessage(205,getdate));

    }
}
