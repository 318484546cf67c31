package com.net.qingliao.core;

import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.getset.Page;
import com.net.qingliao.getset.meijian_heInformation_01168;
import com.net.qingliao.interface2.OkHttp;
import com.net.qingliao.interface4.HelpManager_01168;
import com.net.qingliao.interface4.LogDetect;

import java.io.IOException;
import java.util.ArrayList;

// 美剑

public class UsersManage_01168 {
	/**
	 * Each instance builds its own OkHttp client and HelpManager_01168 parser. Every method sends
	 * one POST with the caller's params and either returns the raw reply text or hands it to the
	 * parser named like the method.
	 */
	HelpManager_01168 helpmanager = null;
	OkHttp okhttp = null;
	
    public UsersManage_01168() {
    	okhttp = new OkHttp();
    	helpmanager = new HelpManager_01168();
	}

    //美剑 意见反馈
    public String Meijian_yijianfankui(String[] params) throws IOException {
        // The URL is relative. mode names the action group (add, search or mod) and mode2 names
        // the operation, and both are sent verbatim. This method returns the reply without parsing
        // it.
        String url = "ar?mode=A-user-add&mode2=Meijian_yijianfankui";
		String json = okhttp.requestPostBySyn(url , params );
		return json;
    }   

    //美剑 信息--我关注的
    // params: {userid}; the users they follow (user_id, nickname, photo, signature, age, iszhubo)
    public ArrayList<Meijian1_01168> woguanzhude(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=woguanzhude";
		String json = okhttp.requestPostBySyn(url , params );
		// The parser is picked by method name, not by the URL. The list contents depend on what
		// HelpManager_01168.woguanzhude builds from this reply.
		ArrayList<Meijian1_01168> mblist = helpmanager.woguanzhude(json);
		return mblist;
    }

    //美剑 信息--我的粉丝
    // params: {userid}; the users who follow them, rows as woguanzhude
    public ArrayList<Meijian1_01168> wodefensi(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=wodefensi";
		String json = okhttp.requestPostBySyn(url , params );
		ArrayList<Meijian1_01168> mblist = helpmanager.wodefensi(json);
		return mblist;
    }

    //美剑 信息--谁给我视频了
    // params: {userid}; their own videos (id, video_id = play address, video_photo, zan, time)
    public ArrayList<Meijian1_01168> shipin(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=shipin";
		String json = okhttp.requestPostBySyn(url , params );
		ArrayList<Meijian1_01168> mblist = helpmanager.shipin(json);
		return mblist;
    }

    //美剑 信息--获取我的支出
    public Page wodezhichu(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=wodezhichu";
		String json = okhttp.requestPostBySyn(url , params );
		// The paged result is built entirely by the parser. This method adds no paging logic of
		// its own.
		Page mblist = helpmanager.wodezhichu(json);
		return mblist;
    }

    //美剑 信息--我的收益明细
    // params: {userid, page ("0" is the first)}; rows time, num, type
    public Page shouyimingxi(String[] params) {
        // Unlike wodezhichu, this method declares no IOException, so callers need no try/catch for
        // it.
        String url = "ar?mode=A-user-search&mode2=shouyimingxi";
        String json = okhttp.requestPostBySyn(url , params );
        Page mblist = helpmanager.shouyimingxi(json);
        return mblist;
    }

    //美剑 我的--是否为主播
    // params: {userid}; one row with certified_host "1" for a host
    public ArrayList<Meijian1_01168> iszhubo(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=iszhubo";
		String json = okhttp.requestPostBySyn(url , params );
		ArrayList<Meijian1_01168> mblist = helpmanager.iszhubo(json);
		return mblist;
    }

    //美剑 个人资料
    public ArrayList<meijian_heInformation_01168> heInformation(String[] params) {
        String url = "ar?mode=A-user-search&mode2=heInformation";
        // Logs the URL before the request and the parsed list after it, under the same tag prefix,
        // so the two entries can be read as a pair.
        LogDetect.send(LogDetect.DataType.specialType,"meijian_profile_01168--a--:",url);
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<meijian_heInformation_01168> mblist = helpmanager.heInformation(json);
        LogDetect.send(LogDetect.DataType.specialType,"meijian_profile_01168--mblist--:",mblist);
        return mblist;
    }

    //美剑个人资料--他的视频列表
    public ArrayList<meijian_heInformation_01168> hisvideo(String[] params) {
        String url = "ar?mode=A-user-search&mode2=hisvideo";
        LogDetect.send(LogDetect.DataType.specialType,"meijian_profile_01168--a--:",url);
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<meijian_heInformation_01168> mblist = helpmanager.hisvideo(json);
        LogDetect.send(LogDetect.DataType.specialType,"meijian_profile_01168--mblist--:",mblist);
        return mblist;
    }

    //编辑资料
    // params: {userid}; one row: nickname, photo, signature, label, age, job, address, xingzuo
    public ArrayList<Meijian1_01168> bianjiziliao(String[] params) {
        String url = "ar?mode=A-user-search&mode2=bianjiziliao";
        LogDetect.send(LogDetect.DataType.specialType,"bianjiziliao_01168--a--:",url);
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Meijian1_01168> mblist = helpmanager.bianjiziliao(json);
        LogDetect.send(LogDetect.DataType.specialType,"bianjiziliao_01168--mblist--:",mblist);
        return mblist;
    }

    //保存编辑资料、设置
    // params: {userid, nickname, signature, labels "A,B,C,"}; reply {"success":"1"/"0"}
    public String baocun(String[] params) throws IOException {
        // This is a write (mode A-user-mod). The reply is returned raw for the caller to check.
        String url = "ar?mode=A-user-mod&mode2=baocun";
		String json = okhttp.requestPostBySyn(url , params );
		return json;
   }   

    //美剑 我的头像
    // params: {userid}; reply {"photo": avatar URL}
    public String myportrait(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=myportrait";
		String json = okhttp.requestPostBySyn(url , params );
		return json;
    }

    //个人相册--删除图片
    // params: {userid, picture id}; reply {"success":"1"/"0"}
    public String shanchu(String[] params) throws IOException {
        // Deletion is sent under mode=A-user-search. mode and mode2 go out unchanged, so both must
        // keep the exact text the server routes on.
        String url = "ar?mode=A-user-search&mode2=shanchu";
		String json = okhttp.requestPostBySyn(url , params );
		return json;
    }   

    //个人相册--删除视频
    // params: {userid, video id}; reply {"success":"1"/"0"}
    public String shanchushipin(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=shanchushipin";
		String json = okhttp.requestPostBySyn(url , params );
		return json;
    }  

    //个人相册--获取个人相册图片数量
    // params: {userid}; reply {"num": count, "list": [{"id","url"}]}
    public String tupianshuliang(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=tupianshuliang";
		String json = okhttp.requestPostBySyn(url , params );
		return json;
    }   

    //美剑 九宫格标题
    // params: {userid}; reply {"info": text}
    public String my_info(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=my_info";
		String json = okhttp.requestPostBySyn(url , params );
		return json;
    }

    //美剑 保存九宫格标题
    // params: {userid, text}; reply {"success":"1"/"0"}
    public String mod_info(String[] params) throws IOException {
        String url = "ar?mode=A-user-mod&mode2=mod_info";
		String json = okhttp.requestPostBySyn(url , params );
		return json;
    }

    //美剑 搜索--热门
    // params: {userid, page}; the home lists remen/mengxin/fujin/guanzhu answer a Page of User_data
    public Page remen(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=remen";
		String json = okhttp.requestPostBySyn(url , params );
		// remen, mengxin, fujin and guanzhu all parse with helpmanager.xunyuan, so their replies
		// must share one shape. Changing that parser changes all four results.
		Page mblist = helpmanager.xunyuan(json);
		return mblist;
    }

    //美剑 搜索--萌新
    public Page mengxin(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=mengxin";
		String json = okhttp.requestPostBySyn(url , params );
		Page mblist = helpmanager.xunyuan(json);
		return mblist;
    }

    //美剑 搜索--附近
    public Page fujin(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=fujin";
		String json = okhttp.requestPostBySyn(url , params );
		Page mblist = helpmanager.xunyuan(json);
		return mblist;
    }

    //美剑 搜索--我关注的
    public Page guanzhu(String[] params) throws IOException {
        String url = "ar?mode=A-user-search&mode2=guanzhu";
		String json = okhttp.requestPostBySyn(url , params );
		Page mblist = helpmanager.xunyuan(json);
		return mblist;
    }

}
