/*
 * Parses one JSON array into Member_01152 rows. The same method serves both reply shapes, and each
 * row fills whichever fields it carries.
 */
package com.net.qingliao.interface4;

import com.net.qingliao.getset.Member_01152;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parsers for UsersManage_01152's replies. An empty or broken reply gives an empty list, never
 * null; the Double fields default to 0.
 */
public class HelpManager_01152 {

    //本机网络地址，同 HelpManager_01165
    public static String getNetIp() {
        // Delegates to HelpManager_01165, which in turn delegates to HelpManager_01168.
        return HelpManager_01165.getNetIp();
    }

    //推广：[{"invite_num":人数,"invite_price":邀请收益(元),"money":余额}]；邀请名单：[{"id","nicheng","income"}]
    public ArrayList<Member_01152> members(String json) {
        ArrayList<Member_01152> list = new ArrayList<Member_01152>();
        // Rows read before a bad entry are kept, since each one is added as soon as it is built.
        try {
            JSONArray a = new JSONArray(json);
            for (int i = 0; i < a.length(); i++) {
                JSONObject r = a.getJSONObject(i);
                Member_01152 m = new Member_01152();
                // id and invite_num are ints and 0 when missing; nicheng is "" when missing.
                m.setId(r.optInt("id"));
                m.setNicheng(r.optString("nicheng"));
                m.setInvite_num(r.optInt("invite_num"));
                m.setInvite_price(r.optDouble("invite_price", 0));
                m.setMoney(r.optDouble("money", 0));
                m.setIncome(r.optDouble("income", 0));
                list.add(m);
            }
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01152", json);
        }
        return list;
    }
}
