/*
 * Parses the personal-centre reply and flat row lists. Neither method returns null, and both keep
 * the rows read before a broken entry.
 */
package com.net.qingliao.interface4;

import com.net.qingliao.getset.Page_01165;
import com.net.qingliao.getset.Page_1165_1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parsers for UsersManage_01165's replies. An empty or broken reply gives an empty result, never
 * null.
 */
public class HelpManager_01165 {

    //本机网络地址（第一个非回环的IPv4地址），读不到时为""
    public static String getNetIp() {
        // Delegates to HelpManager_01168, which walks this device's network interfaces and makes
        // no network request.
        return HelpManager_01168.getNetIp();
    }

    //个人中心：{"totlePage":关注数,"totle":粉丝数,"list":[{...}]}
    public Page_1165_1 gerenzhongxin(String json) {
        // Page_1165_1 serves twice: the outer object carries the two counts and the list, and each
        // row is another Page_1165_1 with only profile fields set.
        Page_1165_1 page = new Page_1165_1();
        try {
            JSONObject o = new JSONObject(json);
            page.setTotlePage(o.optInt("totlePage"));
            page.setTotle(o.optInt("totle"));
            // The counts are set before list is read, so a reply without list keeps them. For
            // example, {"totlePage":3,"totle":5} gives 3 and 5 with no rows, because getJSONArray
            // throws and the catch returns the page.
            JSONArray a = o.getJSONArray("list");
            for (int i = 0; i < a.length(); i++) {
                JSONObject r = a.getJSONObject(i);
                Page_1165_1 p = new Page_1165_1();
                // shouyi, money and money0 default to "0" where the other Strings default to "";
                // iszhubo is an int, 0 when missing.
                p.setShouyi(r.optString("shouyi", "0"));
                p.setTouxiang(r.optString("touxiang"));
                p.setNicheng(r.optString("nicheng"));
                p.setAge(r.optString("age"));
                p.setXingzuo(r.optString("xingzuo"));
                p.setMl_id(r.optString("ml_id"));
                p.setMoney(r.optString("money", "0"));
                p.setMoney0(r.optString("money0", "0"));
                p.setIszhubo(r.optInt("iszhubo"));
                p.setGender(r.optString("gender"));
                p.setNo_disturb(r.optString("no_disturb"));
                p.setLevel(r.optString("level"));
                page.getList().add(p);
            }
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01165 gerenzhongxin", json);
        }
        return page;
    }

    //余额、标签、标签主播：一个JSON数组，每行取同名字段
    public ArrayList<Page_01165> rows(String json) {
        ArrayList<Page_01165> list = new ArrayList<Page_01165>();
        try {
            JSONArray a = new JSONArray(json);
            for (int i = 0; i < a.length(); i++) {
                JSONObject r = a.getJSONObject(i);
                Page_01165 p = new Page_01165();
                // Each row fills all seven fields, and keys a reply lacks stay "", so one method
                // serves the three reply kinds.
                p.setLabel(r.optString("label"));
                p.setUser_id(r.optString("user_id"));
                p.setTouxiang(r.optString("touxiang"));
                p.setNicheng(r.optString("nicheng"));
                p.setSignature(r.optString("signature"));
                p.setMl_id(r.optString("ml_id"));
                p.setMoney(r.optString("money"));
                list.add(p);
            }
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01165 rows", json);
        }
        return list;
    }
}
