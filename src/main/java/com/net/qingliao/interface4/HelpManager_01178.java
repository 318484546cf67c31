/*
 * Turns another user's profile and video replies into meijian_heInformation_01178 beans. Both
 * public methods share rows(), so each bean gets every field the reply has and "" for the rest.
 */
package com.net.qingliao.interface4;

import com.net.qingliao.getset.meijian_heInformation_01178;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parsers for UsersManage_01178 (another user's profile): JSON arrays of rows whose keys are the
 * bean's field names. A reply that does not parse gives an empty list; missing Strings are "".
 */
public class HelpManager_01178 {

    /** The device's own network address, as HelpManager_01168 reads it. */
    public static String getNetIp() {
        // Shares HelpManager_01168's scan of the local interfaces; no network request is made.
        return HelpManager_01168.getNetIp();
    }

    public ArrayList<meijian_heInformation_01178> heInformation(String json) {
        return rows(json);
    }

    public ArrayList<meijian_heInformation_01178> hisvideo(String json) {
        return rows(json);
    }

    private static ArrayList<meijian_heInformation_01178> rows(String json) {
        ArrayList<meijian_heInformation_01178> list = new ArrayList<meijian_heInformation_01178>();
        JSONArray arr;
        try {
            // A reply that is "" or a JSON object instead of an array fails here and gives an
            // empty list.
            arr = new JSONArray(json);
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01178", json);
            return list;
        }
        for (int i = 0; i < arr.length(); i++) {
            // Non-object entries are skipped, so [1,{"nicheng":"a"}] gives one bean whose nicheng
            // is "a".
            JSONObject o = arr.optJSONObject(i);
            if (o == null) continue;
            meijian_heInformation_01178 m = new meijian_heInformation_01178();
            m.setNicheng(o.optString("nicheng"));
            m.setPhoto(o.optString("photo"));
            m.setAge(o.optString("age"));
            m.setXingzuo(o.optString("xingzuo"));
            m.setIdnum(o.optString("idnum"));
            m.setNeiyong(o.optString("neiyong"));
            m.setJob(o.optString("job"));
            m.setAddr(o.optString("addr"));
            m.setPlace(o.optString("place"));
            // label fills both biaoqian here and label further down.
            m.setBiaoqian(o.optString("label"));
            m.setIs_guanzhu(o.optString("is_guanzhu"));
            m.setIs_zan(o.optString("is_zan"));
            m.setMl_id(o.optString("ml_id"));
            m.setRz_id(o.optString("rz_id"));
            m.setAttent_id(o.optString("attent_id"));
            m.setPrice(o.optString("price"));
            m.setIszhubo(o.optString("iszhubo"));
            m.setUser_id(o.optString("user_id"));
            m.setShipinid(o.optString("shipinid"));
            m.setShipinimg(o.optString("shipinimg"));
            // Unlike HelpManager_01168.heInformation, videoRzId and videoRzPphoto default to ""
            // here, not "0".
            m.setVideoRzId(o.optString("videoRzId"));
            m.setVideoRzPphoto(o.optString("videoRzPphoto"));
            m.setXltck1(o.optString("xltck1"));
            m.setLabel(o.optString("label"));
            m.setBlacktype(o.optString("blacktype"));
            list.add(m);
        }
        return list;
    }
}
