package com.net.qingliao.core;

import com.net.qingliao.interface2.OkHttp;

// 登录、微信登录、主播状态

public class UsersManage_01158 {
    /**
     * Every method sends one POST with the caller's params and returns the reply text as is
     * ("" when the request fails).
     */
    OkHttp okhttp = null;

    public UsersManage_01158() {
        okhttp = new OkHttp();
    }

    // 账号登录: [0] "1", [1] username, [2] password -> [user] or []
    public String login(String[] params) {
        return okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=login", params);
    }

    // 微信注册: [0] openid, [1] nickname, [2] headimgurl, [3] sex, [4] invite code -> [user] or []
    public String wxlogin(String[] params) {
        return okhttp.requestPostBySyn("ar?mode=A-user-add&mode2=wxlogin", params);
    }

    // 微信登录: [0] openid (then nickname, headimgurl, sex, unused) -> [user] or []
    public String wxlogin_1(String[] params) {
        return okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=wxlogin_1", params);
    }

    // 能否呼叫主播: [0] "", [1] anchor id, [2] caller id -> {"success":"1|2|0|3|4"}
    public String zhubo_online(String[] params) {
        return okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=zhubo_online", params);
    }

    // 设为忙碌: [0] user id -> {"success":"1"} ("0" for no such user)
    public String mod_mang(String[] params) {
        return okhttp.requestPostBySyn("ar?mode=A-user-mod&mode2=mod_mang", params);
    }

    // 设在线状态: [0] user id, [1] user id, [2] "0", [3] online state ("1" online) -> {"success":"1"}
    public String mod_online(String[] params) {
        return okhttp.requestPostBySyn("ar?mode=A-user-mod&mode2=mod_online", params);
    }

    // 切换勿打扰: [0] "", [1] user id -> the new state, "勿打扰" or "可视频"
    public String xiugai(String[] params) {
        return okhttp.requestPostBySyn("ar?mode=A-user-mod&mode2=xiugai", params);
    }
}
