/*
 * Turns a page of video-call records into a Page of NoticeJB_01160 for NoticeAdapter_01160. Every
 * String field defaults to "", so the adapter can read them without null checks.
 */
package com.net.qingliao.interface4;

import com.net.qingliao.getset.NoticeJB_01160;
import com.net.qingliao.getset.Page;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//视频记录的解析
public class HelpManager_01160 {

    //本机的网络地址（不访问网络）
    public static String getNetIp() throws IOException {
        return HelpManager_01168.getNetIp();
    }

    //视频记录：{"current","totlePage","list":[{id,user_id,name,headpicture,time,duration,video_id}]}；空回复或坏回复为null
    public Page video_notes(String json) {
        // A null or empty reply returns null before any parsing. OkHttp gives "" on failure, so
        // callers must check for null.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            Page page = new Page();
            // Only current, totlePage and totle are filled; current defaults to 1 and the totals
            // default to 0.
            page.setCurrent(o.optInt("current", 1));
            page.setTotlePage(o.optInt("totlePage", 0));
            page.setTotle(o.optInt("totle", 0));
            List<NoticeJB_01160> list = new ArrayList<>();
            JSONArray rows = o.optJSONArray("list");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                NoticeJB_01160 n = new NoticeJB_01160();
                n.setId(r.optString("id", ""));
                n.setUser_id(r.optString("user_id", ""));
                n.setName(r.optString("name", ""));
                n.setHeadpicture(r.optString("headpicture", ""));
                n.setTime(r.optString("time", ""));
                n.setDuration(r.optString("duration", ""));
                n.setVideo_id(r.optString("video_id", ""));
                list.add(n);
            }
            // The list is set only after every row has parsed. A non-object row throws, so the
            // whole reply gives null rather than a partial page.
            page.setList(list);
            return page;
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01160", e);
            return null;
        }
    }
}
