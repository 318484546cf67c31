package com.net.qingliao.util;

import com.net.qingliao.im.IMManager;

/**
 * The app's session state: filled at login, read by every screen. url is the one backend setting.
 */
public class Util {
    //后台地址（不带结尾的/），测试时指向本机的替身服务
    public static String url = "http://127.0.0.1:8090";

    public static String userid = "0";
    public static String headpic = "";
    public static String nickname = "";
    public static String iszhubo = "0";
    public static String gender = "";
    public static String invite_num = "";
    public static String money = "0";
    public static String phoneime = "";
    public static IMManager imManager;
    //排行榜：1 富豪榜，2 魅力榜
    public static String bang = "1";
    //是否充值过（VIP专区）
    public static String is_chongzhi = "0";
}
