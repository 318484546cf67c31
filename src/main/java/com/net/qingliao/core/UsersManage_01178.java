/*
 * Client for another user's profile page. Each method posts its params array through one shared
 * OkHttp with requestPostBySyn, to a member2 address picked by mode and mode2. block_his,
 * myattention, reportcheck and cancel_block_his return the server's JSON text as it arrives.
 * heInformation and hisvideo hand the reply to HelpManager_01178, which turns it into a list of
 * meijian_heInformation_01178.
 */
package com.net.qingliao.core;

import com.net.qingliao.getset.meijian_heInformation_01178;
import com.net.qingliao.interface2.OkHttp;
import com.net.qingliao.interface4.HelpManager_01178;
import com.net.qingliao.interface4.LogDetect;

import java.util.ArrayList;

//个人详情页
public class UsersManage_01178 {
	HelpManager_01178 helpmanager = null;
	OkHttp okhttp = null;
	
    /**
     * Both helpers are built once here and reused by every request, and the methods use them
     * without null checks.
     */
    public UsersManage_01178() {
    	okhttp = new OkHttp();
    	helpmanager = new HelpManager_01178();
	}


    //个人详情
    public ArrayList<meijian_heInformation_01178> heInformation(String[] params) {
        String url = "member2?mode=A-user-search&mode2=heInformation";
        String json = okhttp.requestPostBySyn(url , params );
        // The raw reply is logged before it is parsed, so the log shows the server's answer even
        // when it cannot be turned into rows.
        LogDetect.send(LogDetect.DataType.basicType,"01162",json);
        ArrayList<meijian_heInformation_01178> mblist = helpmanager.heInformation(json);
        return mblist;
    }

    //拉黑
    public String block_his(String[] params) {
        String url = "member2?mode=A-user-add&mode2=block_his";
        String json = okhttp.requestPostBySyn(url , params );
        return json;
    }

    //他的关注de--关注/取消关注
    public String myattention(String[] params) {
        String url = "member2?mode=A-user-add&mode2=myattention";
        String json = okhttp.requestPostBySyn(url , params );
        return json;
    }

    //获取当前用户的举报次数
    public String reportcheck(String[] params) {
        String url = "member2?mode=A-user-add&mode2=reportcheck";
        String json = okhttp.requestPostBySyn(url , params );
        return json;
    }

    //他人个人信息页--他的视频列表
    public ArrayList<meijian_heInformation_01178> hisvideo(String[] params) {
        String url = "member2?mode=A-user-search&mode2=hisvideo";
        LogDetect.send(LogDetect.DataType.specialType,"meijian_profile_01178--a--:",url);
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<meijian_heInformation_01178> mblist = helpmanager.hisvideo(json);
        LogDetect.send(LogDetect.DataType.specialType,"meijian_profile_01178--mblist--:",mblist);
        return mblist;
    }

    //点击解除拉黑
    public String cancel_block_his(String[] params) {
        // Unblocking uses the A-user-delete mode, while block_his uses A-user-add.
        String url = "member2?mode=A-user-delete&mode2=cancel_block_his";
        String json = okhttp.requestPostBySyn(url , params );
        return json;
    }
}
