package com.net.qingliao.core;

import com.net.qingliao.interface2.OkHttp;

import java.io.IOException;

// 登录、余额

public class UsersManage_01156 {
    OkHttp okhttp = null;

    public UsersManage_01156() {
        okhttp = new OkHttp();
    }

    // 账号登录: [0] "1", [1] username, [2] password -> [user] or [] (the same mode as UsersManage_01158.login)
    public String login(String[] params) throws IOException {
        return okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=login", params);
    }

    // 余额: [0] user id -> {"money":"..."} or "" for no such user
    public String balance_init(String[] params) throws IOException {
        return okhttp.requestPostBySyn("ar?mode=A-user-search&mode2=balance_init", params);
    }
}
