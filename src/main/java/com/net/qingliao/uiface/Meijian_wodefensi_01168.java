package com.net.qingliao.uiface;

/** 我的粉丝: a row per user (wodefensi); a row opens that user's profile. */
public class Meijian_wodefensi_01168 extends Meijian_woguanzhude_01168 {

    public Meijian_wodefensi_01168() {
        title = "我的粉丝";
        emptyText = "还没有粉丝";
        mode = "wodefensi";
        code = 202;
    }
}
