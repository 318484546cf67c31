/*
 * Wraps the promotion and withdrawal requests: each method sends one POST with the caller's params
 * to its mode2 endpoint through the instance's OkHttp. tuiguang and xiaofei parse the reply into
 * Member_01152 rows via HelpManager_01152.members, and the other methods return the reply text
 * unparsed for the caller to read.
 */
package com.net.qingliao.core;

import com.net.qingliao.getset.Member_01152;
import com.net.qingliao.interface2.OkHttp;
import com.net.qingliao.interface4.HelpManager_01152;

import java.util.ArrayList;

// 推广、提现

public class UsersManage_01152 {
	HelpManager_01152 helpmanager = null;
	OkHttp okhttp = null;

    /**
     * Both helpers are made once per instance and reused by every request.
     */
    public UsersManage_01152() {
    	okhttp = new OkHttp();
    	helpmanager = new HelpManager_01152();
	}

    //推广：邀请人数、邀请收益 [0]userid
    public ArrayList<Member_01152> tuiguang(String[] params) {
        String url = "ar?mode=A-user-search&mode2=tuiguang";
		String json = okhttp.requestPostBySyn(url , params );
		return helpmanager.members(json);
    }

    //推广：我邀请的用户和他们带来的收益 [0]userid
    public ArrayList<Member_01152> xiaofei(String[] params) {
        String url = "ar?mode=A-user-search&mode2=xiaofei";
		String json = okhttp.requestPostBySyn(url , params );
		return helpmanager.members(json);
    }

    //提现设置：[{"cash_lower","cash_fee"}] [0]userid
    public String tixian(String[] params) {
        String url = "ar?mode=A-user-search&mode2=tixian";
		return okhttp.requestPostBySyn(url , params );
    }

    //邀请收益提现 [0]userid [1]方式 [2]账号 [3]金额+手续费 [4]费率 [5]金额；回复 {"success":"1"}
    public String tixian1(String[] params) {
        String url = "ar?mode=A-user-add&mode2=tixian1";
		return okhttp.requestPostBySyn(url , params );
    }

    //收益提现 [0]userid [1]方式 [2]账号 [3]金额+手续费 [4]真实姓名 [5]金额；回复 {"success":"1"}
    public String qianbaotixian(String[] params) {
        String url = "ar?mode=A-user-add&mode2=qianbaotixian";
		return okhttp.requestPostBySyn(url , params );
    }

    //邀请收益全部转入钱包 [0]userid；回复 {"success":"1"}
    public String zhuanru(String[] params) {
        // Uses mode A-user-mod, where the withdrawals use A-user-add; only the user id is sent.
        String url = "ar?mode=A-user-mod&mode2=zhuanru";
		return okhttp.requestPostBySyn(url , params );
    }
}
