/*
 * Wraps seven modes of the notes endpoint, one method each. Every method posts its String[] params
 * through the instance's OkHttp. Six of them return the raw JSON reply to the caller unparsed.
 * video_notes logs its reply and then has HelpManager_01160 turn it into a Page.
 */
package com.net.qingliao.core;

import com.net.qingliao.getset.Page;
import com.net.qingliao.interface2.OkHttp;
import com.net.qingliao.interface4.HelpManager_01160;
import com.net.qingliao.interface4.LogDetect;

//视频记录、私人订制订单、送礼
public class UsersManage_01160 {
    HelpManager_01160 helpmanager = null;
    OkHttp okhttp = null;

    /**
     * Both helpers are built once per instance, and every request method reuses them.
     */
    public UsersManage_01160() {
        okhttp = new OkHttp();
        helpmanager = new HelpManager_01160();
    }

    //视频记录（分页）：{userid, 页码, iszhubo}
    public Page video_notes(String[] params) {
        // mode names the action family (search, add, delete or mod) and mode2 the operation, so
        // the seven URLs differ only in these two query values.
        String url = "notes?mode=A-user-search&mode2=video_notes";
        String json = okhttp.requestPostBySyn(url, params);
        // The raw reply is logged before parsing, so it is recorded whatever HelpManager_01160
        // makes of it.
        LogDetect.send(LogDetect.DataType.basicType, "01160 video_notes", json);
        return helpmanager.video_notes(json);
    }

    //送礼：{userid, 对方id, 价格}，{"success":"1"}，余额不足"-2"
    public String songli(String[] params) {
        String url = "notes?mode=A-user-add&mode2=songli";
        return okhttp.requestPostBySyn(url, params);
    }

    //删除视频记录：{userid, video_id}，{"success":"1"}，失败"2"
    public String del_notes(String[] params) {
        String url = "notes?mode=A-user-delete&mode2=del_notes";
        return okhttp.requestPostBySyn(url, params);
    }

    //私人订制下单：{userid, 主播id, 价格, 开始时间, 过期时间}，{"success":订单id}，余额不足"-2"
    public String search_qian(String[] params) {
        String url = "notes?mode=A-user-add&mode2=search_qian";
        return okhttp.requestPostBySyn(url, params);
    }

    //订单完成，钱给主播：{订单id}，{"success":"1"}，订单不在待办时"2"
    public String give_qian(String[] params) {
        // give_qian and huan_qian post the same one-element params and differ only in mode2, so
        // choosing the method is what decides where the held price goes.
        String url = "notes?mode=A-user-mod&mode2=give_qian";
        return okhttp.requestPostBySyn(url, params);
    }

    //订单退还，钱还给用户：{订单id}，{"success":"1"}，订单不在待办时"2"
    public String huan_qian(String[] params) {
        String url = "notes?mode=A-user-mod&mode2=huan_qian";
        return okhttp.requestPostBySyn(url, params);
    }

    //订单附上主播的视频：{订单id, 视频id}，{"success":"1"}，无此订单"2"
    public String mod_videoid(String[] params) {
        String url = "notes?mode=A-user-mod&mode2=mod_videoid";
        return okhttp.requestPostBySyn(url, params);
    }
}
