/*
 * Client for the personal-centre, balance, label and call-price modes of the ar endpoint, plus one
 * order mode on the pay endpoint. Each method posts its params through the instance's OkHttp. The
 * three list modes (yue, label_search, label_zhubo_search) go through HelpManager_01165.rows into
 * Page_01165 lists. gerenzhongxin is parsed into a Page_1165_1, and the add and mod modes return
 * the reply text unparsed.
 */
package com.net.qingliao.core;

import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.getset.Page_1165_1;
import com.net.qingliao.interface2.OkHttp;
import com.net.qingliao.interface4.HelpManager_01165;

import java.util.ArrayList;

// 个人中心、余额、标签、聊天价格

public class UsersManage_01165 {
	HelpManager_01165 helpmanager = null;
	OkHttp okhttp = null;

    public UsersManage_01165() {
    	okhttp = new OkHttp();
    	helpmanager = new HelpManager_01165();
	}

    //个人中心 [0]"" [1]userid
    public Page_1165_1 gerenzhongxin(String[] params) {
        // In gerenzhongxin and yue index 0 is sent empty and the user id sits at index 1, so the
        // array layout must match each mode's slots.
        String url = "ar?mode=A-user-search&mode2=gerenzhongxin";
		String json = okhttp.requestPostBySyn(url , params );
		return helpmanager.gerenzhongxin(json);
    }

    //余额 [0]"" [1]userid
    public ArrayList<Page_01165> yue(String[] params) {
        String url = "ar?mode=A-user-search&mode2=yue";
		String json = okhttp.requestPostBySyn(url , params );
		// yue shares the rows parser with the label lists, and its balance arrives in the money
		// field of a Page_01165.
		return helpmanager.rows(json);
    }

    //绑定邀请码 [0]userid [1]邀请人的邀请码；回复 {"success":"1"}，码不存在或已绑定为 "0"
    public String modinvite(String[] params) {
        // Here userid is at index 0, unlike gerenzhongxin and yue.
        String url = "ar?mode=A-user-mod&mode2=modinvite";
		return okhttp.requestPostBySyn(url , params );
    }

    //微信订单入库 [0]userid [1]类型 [2]价格(元) [3]方式 [4]青币数；回复 {"orderInfo":"1"}
    public String pay(String[] params) {
        // This is the only mode that targets the pay endpoint rather than ar.
        String url = "pay?mode=A-user-add&mode2=pay";
		return okhttp.requestPostBySyn(url , params );
    }

    //全部标签 [0]userid
    public ArrayList<Page_01165> label_search(String[] params) {
        String url = "ar?mode=A-user-search&mode2=label_search";
		String json = okhttp.requestPostBySyn(url , params );
		return helpmanager.rows(json);
    }

    //带某标签的主播 [0]userid [1]标签
    public ArrayList<Page_01165> label_zhubo_search(String[] params) {
        String url = "ar?mode=A-user-search&mode2=label_zhubo_search";
		String json = okhttp.requestPostBySyn(url , params );
		return helpmanager.rows(json);
    }

    //聊天价格提交 [0]userid [1]价格；回复 {"success":"1"}
    public String call_price_submit(String[] params) {
        String url = "ar?mode=A-user-mod&mode2=call_price_submit";
		return okhttp.requestPostBySyn(url , params );
    }
}
