/*
 * Reads four kinds of reply: one bare array and three paged objects. The paged ones share page(),
 * and every list, paged or not, is built by members(). members() copies the same thirteen fields
 * from each row whatever kind of row it is.
 */
package com.net.qingliao.interface4;

import com.net.qingliao.getset.Member_01150;
import com.net.qingliao.getset.Page;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parsers of the square's replies. A reply that is empty or not JSON (no network) gives null, which
 * the screens check; a parsed reply gives a non-null list whose Strings are never null.
 */
public class HelpManager_01150 {

    //榜单：[{id,nickname,photo,num}, ...] 按名次
    public ArrayList<Member_01150> bangdan(String json) {
        try {
            // A reply that is a JSON object rather than an array also fails here and gives null.
            return members(new JSONArray(json));
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01150.bangdan", json);
            return null;
        }
    }

    //广场视频：{current,totlePage,totle,list:[...]}
    public Page guangchang(String json) {
        return page(json);
    }

    //VIP私密视频，同广场
    public Page vip_video(String json) {
        return page(json);
    }

    //评论列表，同广场（list里是评论）
    public Page pinglun1(String json) {
        return page(json);
    }

    private Page page(String json) {
        try {
            // A JSONException anywhere, including from a non-object row inside list, discards the
            // whole page and gives null; no partial page is returned.
            JSONObject jo = new JSONObject(json);
            Page page = new Page();
            page.setCurrent(jo.optInt("current"));
            page.setPageNo(jo.optInt("current"));
            page.setTotlePage(jo.optInt("totlePage"));
            page.setTotle(jo.optInt("totle"));
            // A missing list gives an empty list rather than null, since members treats a null
            // array as zero rows.
            page.setList(members(jo.optJSONArray("list")));
            return page;
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01150.page", json);
            return null;
        }
    }

    private ArrayList<Member_01150> members(JSONArray ja) throws JSONException {
        ArrayList<Member_01150> list = new ArrayList<Member_01150>();
        // ja is null when optJSONArray found no array, and the loop guard then ends at once.
        for (int i = 0; ja != null && i < ja.length(); i++) {
            JSONObject o = ja.getJSONObject(i);
            Member_01150 m = new Member_01150();
            // Fields a row lacks become "" through optString, so a row with only id, nickname,
            // photo and num has empty video_id, content and time.
            m.setId(o.optString("id"));
            m.setVideo_id(o.optString("video_id"));
            m.setUser_id(o.optString("user_id"));
            m.setPhoto(o.optString("photo"));
            m.setNickname(o.optString("nickname"));
            m.setVideo_photo(o.optString("video_photo"));
            m.setIs_zan(o.optString("is_zan"));
            m.setIs_guanzhu(o.optString("is_guanzhu"));
            m.setZan_num(o.optString("zan_num"));
            m.setVippicture(o.optString("vippicture"));
            m.setNum(o.optString("num"));
            m.setContent(o.optString("content"));
            m.setTime(o.optString("time"));
            list.add(m);
        }
        return list;
    }
}
