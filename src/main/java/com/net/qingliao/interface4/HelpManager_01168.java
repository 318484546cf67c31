/*
 * Parses JSON replies into beans. array() turns any reply into a JSONArray, which is empty when
 * the reply does not parse. rows() maps array entries to Meijian1_01168. page() reads the paging
 * header, then fills the list either with those rows or with User_data. Only getNetIp touches the
 * system, reading local interfaces without a network request.
 */
package com.net.qingliao.interface4;

import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.getset.Page;
import com.net.qingliao.getset.User_data;
import com.net.qingliao.getset.meijian_heInformation_01168;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Parsers for UsersManage_01168. Lists come as JSON arrays of rows whose keys are the bean's field
 * names; pages as {"current","totlePage","totle","list":[...]}. A reply that does not parse gives
 * an empty list or page, and Strings are "" when missing.
 */
public class HelpManager_01168 {

    /** The device's own network address (first non-loopback IPv4), "" when there is none. */
    public static String getNetIp() {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them and
            // the first match wins, so with several networks up the result depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address marks IPv4. IPv6 addresses have 16 bytes and are passed
                    // over, as are loopback ones such as 127.0.0.1.
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SocketException from the interface listing, is logged and
            // gives "".
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01168", e);
        }
        return "";
    }

    /**
     * These five methods differ only in name. Each parses an array through rows(), so every list
     * holds Meijian1_01168 with whatever keys the reply carried.
     */
    public ArrayList<Meijian1_01168> woguanzhude(String json) {
        return rows(json);
    }

    public ArrayList<Meijian1_01168> wodefensi(String json) {
        return rows(json);
    }

    public ArrayList<Meijian1_01168> shipin(String json) {
        return rows(json);
    }

    public ArrayList<Meijian1_01168> iszhubo(String json) {
        return rows(json);
    }

    public ArrayList<Meijian1_01168> bianjiziliao(String json) {
        return rows(json);
    }

    /**
     * Paged replies whose list rows are Meijian1_01168, through page(json, false).
     */
    public Page wodezhichu(String json) {
        return page(json, false);
    }

    public Page shouyimingxi(String json) {
        return page(json, false);
    }

    /** The home lists (remen, mengxin, fujin, guanzhu): a Page of User_data. */
    public Page xunyuan(String json) {
        // true selects the User_data branch of page(). It uses the same mapping as
        // HelpManager_01066.xunyuan, but skips non-object rows instead of stopping at them.
        return page(json, true);
    }

    public ArrayList<meijian_heInformation_01168> heInformation(String json) {
        ArrayList<meijian_heInformation_01168> list = new ArrayList<meijian_heInformation_01168>();
        JSONArray arr = array(json);
        for (int i = 0; i < arr.length(); i++) {
            // optJSONObject gives null for an entry that is not an object, such as a number in the
            // array; that entry is skipped and the rest are kept.
            JSONObject o = arr.optJSONObject(i);
            if (o == null) continue;
            meijian_heInformation_01168 m = new meijian_heInformation_01168();
            m.setNicheng(o.optString("nicheng"));
            m.setAge(o.optString("age"));
            m.setXingzuo(o.optString("xingzuo"));
            m.setIdnum(o.optString("idnum"));
            m.setNeiyong(o.optString("neiyong"));
            m.setJob(o.optString("job"));
            m.setAddr(o.optString("addr"));
            m.setPlace(o.optString("place"));
            m.setBlacktype(o.optString("blacktype"));
            m.setLabel(o.optString("label"));
            // label is copied into both label and biaoqian.
            m.setBiaoqian(o.optString("label"));
            // videoRzId and videoRzPphoto default to "0", not "", when missing.
            m.setVideoRzId(o.optString("videoRzId", "0"));
            m.setVideoRzPphoto(o.optString("videoRzPphoto", "0"));
            m.setPhoto(o.optString("photo"));
            m.setXltck1(o.optString("xltck1"));
            list.add(m);
        }
        return list;
    }

    public ArrayList<meijian_heInformation_01168> hisvideo(String json) {
        ArrayList<meijian_heInformation_01168> list = new ArrayList<meijian_heInformation_01168>();
        JSONArray arr = array(json);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) continue;
            meijian_heInformation_01168 m = new meijian_heInformation_01168();
            // Only the two video fields are read; any other keys in the row are ignored.
            m.setShipinid(o.optString("shipinid"));
            m.setShipinimg(o.optString("shipinimg"));
            list.add(m);
        }
        return list;
    }

    /**
     * Every list method goes through here, so a reply that is "" or an object instead of an array
     * yields zero rows rather than an exception.
     */
    private static JSONArray array(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01168", json);
            return new JSONArray();
        }
    }

    private static ArrayList<Meijian1_01168> rows(String json) {
        return rows(array(json));
    }

    /**
     * Takes an already parsed array so page() can reuse it for the list inside an object.
     */
    private static ArrayList<Meijian1_01168> rows(JSONArray arr) {
        ArrayList<Meijian1_01168> list = new ArrayList<Meijian1_01168>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) continue;
            Meijian1_01168 m = new Meijian1_01168();
            m.setId(o.optString("id"));
            m.setTime(o.optString("time"));
            // num is the only number here: a double that is 0 when missing or non-numeric. Every
            // other field is a String.
            m.setNum(o.optDouble("num", 0));
            m.setType(o.optString("type"));
            m.setCertified_host(o.optString("certified_host"));
            m.setUser_id(o.optString("user_id"));
            m.setNickname(o.optString("nickname"));
            m.setPhoto(o.optString("photo"));
            m.setSignature(o.optString("signature"));
            m.setAge(o.optString("age"));
            m.setIszhubo(o.optString("iszhubo"));
            m.setVideo_id(o.optString("video_id"));
            m.setVideo_photo(o.optString("video_photo"));
            m.setZan(o.optString("zan"));
            m.setLabel(o.optString("label"));
            m.setJob(o.optString("job"));
            m.setAddress(o.optString("address"));
            m.setXingzuo(o.optString("xingzuo"));
            list.add(m);
        }
        return list;
    }

    /**
     * A reply that does not parse still gives a Page. It has counts of 0 and no list set by this
     * method.
     */
    private static Page page(String json, boolean users) {
        Page page = new Page();
        JSONObject o;
        try {
            o = new JSONObject(json);
        } catch (JSONException e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "HelpManager_01168", json);
            return page;
        }
        // current fills both current and pageNo; a missing number is 0.
        page.setCurrent(o.optInt("current"));
        page.setPageNo(o.optInt("current"));
        page.setTotlePage(o.optInt("totlePage"));
        page.setTotle(o.optInt("totle"));
        JSONArray arr = o.optJSONArray("list");
        // A missing or non-array list becomes an empty array, so both branches store an empty list
        // rather than none.
        if (arr == null) arr = new JSONArray();
        // The flag picks the row type: false stores Meijian1_01168 rows and true stores User_data.
        // The caller must cast the list to the type its method chose.
        if (!users) {
            page.setList(rows(arr));
            return page;
        }
        ArrayList<User_data> list = new ArrayList<User_data>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject r = arr.optJSONObject(i);
            if (r == null) continue;
            User_data u = new User_data();
            u.setId(r.optString("id"));
            u.setNickname(r.optString("nickname"));
            u.setPhoto(r.optString("photo"));
            u.setAge(r.optString("age"));
            u.setAddress(r.optString("address"));
            u.setPrice(r.optString("price"));
            u.setSignature(r.optString("signature"));
            u.setNo_disturb(r.optString("no_disturb"));
            u.setOnline(r.optInt("online"));
            u.setIdentify_check(r.optInt("identify_check"));
            u.setIslike(r.optInt("islike"));
            list.add(u);
        }
        page.setList(list);
        return page;
    }
}
