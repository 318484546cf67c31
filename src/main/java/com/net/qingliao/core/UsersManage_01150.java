package com.net.qingliao.core;

import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.getset.Page;
import com.net.qingliao.interface2.OkHttp;
import com.net.qingliao.interface4.HelpManager_01150;

import java.io.IOException;
import java.util.ArrayList;

// 广场、榜单

public class UsersManage_01150 {
	HelpManager_01150 helpmanager = null;
	OkHttp okhttp = null;

	public UsersManage_01150() {
		okhttp = new OkHttp();
		helpmanager = new HelpManager_01150();
	}

	//榜单 params: {userid, 1魅力榜(收到的金币)/2土豪榜(花费的金币), 1周榜/2日榜}
	public ArrayList<Member_01150> bangdan(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-search&mode2=bangdan";
		String json = okhttp.requestPostBySyn(url, params);
		return helpmanager.bangdan(json);
	}

	//广场视频 params: {userid, 页码(从1起)}
	public Page guangchang(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-search&mode2=guangchang";
		String json = okhttp.requestPostBySyn(url, params);
		return helpmanager.guangchang(json);
	}

	//VIP私密视频 params: {userid, 页码(从1起)}
	public Page vip_video(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-search&mode2=vip_video";
		String json = okhttp.requestPostBySyn(url, params);
		return helpmanager.vip_video(json);
	}

	//评论列表 params: {视频记录id, 页码(从1起)}; list 里每条: id, user_id, nickname, photo, content, time
	public Page pinglun1(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-search&mode2=pinglun1";
		String json = okhttp.requestPostBySyn(url, params);
		return helpmanager.pinglun1(json);
	}

	//关注 params: {userid, 被关注的用户id}; 回复 "1" 成功, "0" 失败
	public String guanzhu(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-add&mode2=guanzhu";
		return okhttp.requestPostBySyn(url, params);
	}

	//取消关注 params: {userid, 被关注的用户id}; 回复 "1" 成功, "0" 失败
	public String quxiaoguanzhu(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-delete&mode2=quxiaoguanzhu";
		return okhttp.requestPostBySyn(url, params);
	}

	//是否充值过 params: {userid}; 回复 {"is_chongzhi":"1"/"0"}
	public String is_chongzhi(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-search&mode2=is_chongzhi";
		return okhttp.requestPostBySyn(url, params);
	}

	//点赞 params: {userid, 视频记录id}; 回复 {"is_zan":"1","zan_num":"点赞数"}, 没有这个视频时 "0"
	public String dianzan(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-add&mode2=dianzan";
		return okhttp.requestPostBySyn(url, params);
	}

	//发表评论 params: {userid, 视频记录id, 内容}; 回复 "1" 成功, "0" 失败
	public String pinglun2(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-add&mode2=pinglun2";
		return okhttp.requestPostBySyn(url, params);
	}

	//举报视频 params: {userid, 视频记录id, 理由}; 回复 "1" 成功, "0" 失败
	public String jubao(String[] params) throws IOException {
		String url = "guangchang?mode=A-user-add&mode2=jubao";
		return okhttp.requestPostBySyn(url, params);
	}
}
