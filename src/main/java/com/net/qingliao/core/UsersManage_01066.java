package com.net.qingliao.core;

import com.net.qingliao.getset.Page;
import com.net.qingliao.interface2.OkHttp;
import com.net.qingliao.interface4.HelpManager_01066;

// 首页列表、ID搜索、点赞

public class UsersManage_01066 {
    /**
     * The list methods parse with HelpManager_01066.xunyuan (a Page of User_data); the others
     * return the reply text ("" when the request fails).
     */
    HelpManager_01066 helpmanager = null;
    OkHttp okhttp = null;

    public UsersManage_01066() {
        okhttp = new OkHttp();
        helpmanager = new HelpManager_01066();
    }

    // 寻缘(主播): [0] user id, [1] page (from 1) -> Page of anchors, online first
    public Page xunyuan_01066(String[] params) {
        return helpmanager.xunyuan(okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=xunyuan_01066", params));
    }

    // 热门男士: [0] user id, [1] page -> Page of men, highest level first
    public Page remenman(String[] params) {
        return helpmanager.xunyuan(okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=remenman", params));
    }

    // 新人男士: [0] user id, [1] page -> Page of men, newest first
    public Page newman(String[] params) {
        return helpmanager.xunyuan(okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=newman", params));
    }

    // 附近男士: [0] user id, [1] page -> Page of men, those in the caller's city first
    public Page fujinman(String[] params) {
        return helpmanager.xunyuan(okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=fujinman", params));
    }

    // 按青聊ID搜索: [0] "1", [1] id -> [user] or "" when there is no such user
    public String sousuoid(String[] params) {
        return okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=sousuoid", params);
    }

    // 点赞: [0] user id, [1] liked user's id -> "OK"
    public String like(String[] params) {
        return okhttp.requestPostBySyn("ar?mode=A-user-add&mode2=like", params);
    }
}
