/*
 * Forwards per-user actions to UsersManage_01178 and posts each result to a Handler under its own
 * what code, from 22 to 27. A receiver can therefore branch on what alone. heInformation and
 * hisvideo post lists of meijian_heInformation_01178, and the rest post Strings. Calls run
 * synchronously and none declares a checked exception.
 */
package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.UsersManage_01178;
import com.net.qingliao.getset.meijian_heInformation_01178;
import com.net.qingliao.interface4.LogDetect;

import java.util.ArrayList;

public class UsersManageInOut_01178 {
    UsersManage_01178 usersManage = null;

    public UsersManageInOut_01178() {

        usersManage = new UsersManage_01178();
    }

    private LogDetect logDbg;
     public void block_his(String[] args, Handler mHandler)  {

        String getdate = usersManage.block_his(args);
        // block_his posts under 24 and cancel_block_his under 27, so the two opposite actions
        // arrive as different messages.
        mHandler.sendMessage(mHandler.obtainMessage(24,getdate));

    }
    public void heInformation(String[] args, Handler mHandler)  {

        // The list is posted unchanged under what=22. A null or empty result still sends a
        // message.
        ArrayList<meijian_heInformation_01178> getdata = usersManage.heInformation(args);
        mHandler.sendMessage(mHandler.obtainMessage(22,getdata));

    }
   public void myattention(String[] args, Handler mHandler)  {

        String getdate = usersManage.myattention(args);
        mHandler.sendMessage(mHandler.obtainMessage(23,getdate));

    }
    public void reportcheck(String[] args, Handler mHandler)  {

        String getdate = usersManage.reportcheck(args);
        mHandler.sendMessage(mHandler.obtainMessage(25,getdate));

    }
    public void hisvideo(String[] args, Handler mHandler)  {

        ArrayList<meijian_heInformation_01178> getdata = usersManage.hisvideo(args);
        mHandler.sendMessage(mHandler.obtainMessage(26,getdata));

    }
    public void cancel_block_his(String[] args, Handler mHandler)  {

        String getdate = usersManage.cancel_block_his(args);
        mHandler.sendMessage(mHandler.obtainMessage(27,getdate));

    }

}
