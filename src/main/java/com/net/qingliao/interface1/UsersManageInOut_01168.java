/*
 * Forwards profile, follower, media and listing requests to UsersManage_01168 and posts each
 * result to a Handler as a Message. The what code identifies the reply, and obj is the raw result.
 * Every method passes its String[] args through unchanged, calls the manager once, and sends one
 * message. Codes fall into groups: 100–103 for editing calls, 200s for lists and pages, 300s for
 * media, and 22 and 26 for the two calls that return meijian_heInformation_01168 lists. Nothing is
 * kept between calls except the manager created in the constructor.
 */
package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.UsersManage_01168;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.getset.Page;
import com.net.qingliao.getset.meijian_heInformation_01168;
import com.net.qingliao.interface4.HelpManager_01168;
import com.net.qingliao.interface4.LogDetect;

import java.io.IOException;
import java.util.ArrayList;

public class UsersManageInOut_01168 {
    UsersManage_01168 usersManage = null;

    public UsersManageInOut_01168() {

        usersManage = new UsersManage_01168();
    }

    private LogDetect logDbg;

    public void getip(String test, Handler mHandler) throws IOException {

        String getdate = HelpManager_01168.getNetIp();
        mHandler.sendMessage(mHandler.obtainMessage(200, getdate));

    }
    /**
     * 提交意见反馈
     */
    public void Meijian_yijianfankui(String[] args, Handler mHandler) throws IOException {

        // Posts under what=200, the same code getip uses. Both carry a String, so a Handler
        // serving both must remember which request it sent.
        String getdate = usersManage.Meijian_yijianfankui(args);
        mHandler.sendMessage(mHandler.obtainMessage(200, getdate));

    }
    /**
     * 我关注的
     */
    public void woguanzhude(String[] args, Handler mHandler) throws IOException {

        // The follow and fan lists use consecutive codes, 201 and 202. Both carry an
        // ArrayList<Meijian1_01168>.
        ArrayList<Meijian1_01168> getdata = usersManage.woguanzhude(args);
        mHandler.sendMessage(mHandler.obtainMessage(201,getdata));

    }
    /**
     * 我的粉丝
     */
    public void wodefensi(String[] args, Handler mHandler) throws IOException {

        ArrayList<Meijian1_01168> getdata = usersManage.wodefensi(args);
        mHandler.sendMessage(mHandler.obtainMessage(202,getdata));

    }
    public void gerenzhuye(String[] args, Handler mHandler) throws IOException {

        ArrayList<Meijian1_01168> getdata = usersManage.wodefensi(args);
        mHandler.sendMessage(mHandler.obtainMessage(203,getdata));

    }
  public void heInformation(String[] args, Handler mHandler)  {

        ArrayList<meijian_heInformation_01168> getdata = usersManage.heInformation(args);
        // Uses what=22, the same code UsersManageInOut_01178.heInformation uses, though the
        // element class differs. A shared Handler would receive lists of two different types under
        // one code.
        mHandler.sendMessage(mHandler.obtainMessage(22,getdata));

    }
    public void shipin(String[] args, Handler mHandler) throws IOException {

        ArrayList<Meijian1_01168> getdata = usersManage.shipin(args);
        mHandler.sendMessage(mHandler.obtainMessage(305,getdata));

    }
    public void hisvideo(String[] args, Handler mHandler)  {

        ArrayList<meijian_heInformation_01168> getdata = usersManage.hisvideo(args);
        // Uses what=26, matching UsersManageInOut_01178.hisvideo, with meijian_heInformation_01168
        // elements.
        mHandler.sendMessage(mHandler.obtainMessage(26,getdata));

    }
    public void bianjiziliao(String[] args, Handler mHandler)  {

        // Posts a list under what=100. The save, delete and count calls that follow use 101 to 103
        // and post Strings.
        ArrayList<Meijian1_01168> getdata = usersManage.bianjiziliao(args);
        mHandler.sendMessage(mHandler.obtainMessage(100,getdata));

    }
    public void baocun(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.baocun(args);
        mHandler.sendMessage(mHandler.obtainMessage(101,getdate));

    }
     public void myportrait(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.myportrait(args);
        // myportrait, shipin and shanchushipin use the 300 range: 304, 305 and 306.
        mHandler.sendMessage(mHandler.obtainMessage(304,getdate));

    }
    public void shanchu(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.shanchu(args);
        mHandler.sendMessage(mHandler.obtainMessage(102,getdate));
    }
    public void shanchushipin(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.shanchushipin(args);
        mHandler.sendMessage(mHandler.obtainMessage(306,getdate));
    }

    public void tupianshuliang(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.tupianshuliang(args);
        mHandler.sendMessage(mHandler.obtainMessage(103,getdate));
    }
    public void wodezhichu(String[] args, Handler mHandler) throws IOException {

        Page getdata = usersManage.wodezhichu(args);
        // wodezhichu and shouyimingxi post Page objects under 204 and 205. Only shouyimingxi omits
        // the IOException clause.
        mHandler.sendMessage(mHandler.obtainMessage(204,getdata));
    }

    public void shouyimingxi(String[] args, Handler mHandler) {

        Page getdate = usersManage.shouyimingxi(args);
        mHandler.sendMessage(mHandler.obtainMessage(205,getdate));
    }

    public void iszhubo(String[] args, Handler mHandler) throws IOException {

        ArrayList<Meijian1_01168> getdata = usersManage.iszhubo(args);
        mHandler.sendMessage(mHandler.obtainMessage(206,getdata));
    }
    public void my_info(String[] args, Handler mHandler) throws IOException {

        // Posts a String under 207, and mod_info follows with 208.
        String getdata = usersManage.my_info(args);
        mHandler.sendMessage(mHandler.obtainMessage(207,getdata));
    }
    public void mod_info(String[] args, Handler mHandler) throws IOException {

        String getdate = usersManage.mod_info(args);
        mHandler.sendMessage(mHandler.obtainMessage(208,getdate));
    }
    public void remen(String[] args, Handler mHandler) throws IOException {

        Page getdate = usersManage.remen(args);
        mHandler.sendMessage(mHandler.obtainMessage(209,getdate));
    }
    public void mengxin(String[] args, Handler mHandler) throws IOException {

        Page getdate = usersManage.mengxin(args);
        mHandler.sendMessage(mHandler.obtainMessage(210,getdate));
    }
    public void fujin(String[] args, Handler mHandler) throws IOException {

        Page getdate = usersManage.fujin(args);
        mHandler.sendMessage(mHandler.obtainMessage(211,getdate));
    }
    public void guanzhu(String[] args, Handler mHandler) throws IOException {

        // Posts a Page under 212. remen, mengxin and fujin use 209 to 211 with the same obj type,
        // so the what code is the only thing that separates these listings.
        Page getdate = usersManage.guanzhu(args);
        mHandler.sendMessage(mHandler.obtainMessage(212,getdate));
    }

}
