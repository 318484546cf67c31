/*
 * Turns one page of home-list JSON into a Page. The paging numbers are copied first, then each row
 * becomes a User_data added to the list already set on the page.
 */
package com.net.qingliao.interface4;

import com.net.qingliao.getset.Page;
import com.net.qingliao.getset.User_data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the home lists: {"current","totlePage","totle","list":[user rows]} into a Page whose list
 * holds User_data. A bad or empty reply gives an empty Page (list never null).
 */
public class HelpManager_01066 {

    public Page xunyuan(String json) {
        Page page = new Page();
        ArrayList<User_data> list = new ArrayList<User_data>();
        // The list is attached before parsing, so rows read before a failure stay. If the third
        // entry is not an object, getJSONObject throws and the page keeps the first two rows.
        page.setList(list);
        try {
            JSONObject o = new JSONObject(json);
            // current fills both current and pageNo; optInt turns a missing number into 0.
            page.setCurrent(o.optInt("current"));
            page.setPageNo(o.optInt("current"));
            page.setTotlePage(o.optInt("totlePage"));
            page.setTotle(o.optInt("totle"));
            JSONArray arr = o.optJSONArray("list");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject r = arr.getJSONObject(i);
                User_data u = new User_data();
                u.setId(r.optString("id"));
                u.setNickname(r.optString("nickname"));
                u.setPhoto(r.optString("photo"));
                u.setAge(r.optString("age"));
                u.setAddress(r.optString("address"));
                u.setPrice(r.optString("price"));
                u.setSignature(r.optString("signature"));
                u.setNo_disturb(r.optString("no_disturb"));
                // online, identify_check and islike are read as ints, and a missing or non-numeric
                // value gives 0.
                u.setOnline(r.optInt("online"));
                u.setIdentify_check(r.optInt("identify_check"));
                u.setIslike(r.optInt("islike"));
                list.add(u);
            }
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01066", json);
        }
        return page;
    }
}
