package com.net.qingliao.interface3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.getset.Page;
import com.net.qingliao.getset.User_data;
import com.net.qingliao.getset.meijian_heInformation_01168;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UsersThread_01168Test {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    static Message call(String mode, String... params) throws Exception {
        List<Message> got = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        new Thread(new UsersThread_01168(mode, params, h).runnable).start();
        TestBackend.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T obj(Message m, int what) {
        assertEquals(what, m.what);
        return (T) m.obj;
    }

    @Test
    public void profileEditIsSavedAndShownInTheProfile() throws Exception {
        ArrayList<Meijian1_01168> edit = obj(call("bianjiziliao", "10000001"), 100);
        assertEquals("小明", edit.get(0).getNickname());
        assertEquals("阳光,幽默,", edit.get(0).getLabel());
        assertEquals("{\"success\":\"1\"}", obj(call("baocun", "10000001", "大明", "新的说明", "温柔,可爱,高冷,"), 101));
        assertEquals("{\"success\":\"0\"}", obj(call("baocun", "10000001", " ", "x", "温柔,"), 101));
        ArrayList<meijian_heInformation_01168> info = obj(call("heInformation", "10000001"), 22);
        assertEquals("大明", info.get(0).getNicheng());
        assertEquals("新的说明", info.get(0).getNeiyong());
        assertEquals("温柔,可爱,高冷,", info.get(0).getLabel());
        assertEquals("白羊座", info.get(0).getXingzuo());
        assertEquals("10000001", info.get(0).getIdnum());
        assertEquals("0", info.get(0).getVideoRzPphoto());
    }

    @Test
    public void albumCountsDeletesAndFeedsTheProfilePager() throws Exception {
        server.store.insert("photos", new JSONObject().put("user_id", "10000001").put("url", server.base + "/img/a.png"));
        server.store.insert("photos", new JSONObject().put("user_id", "10000001").put("url", server.base + "/img/b.png"));
        JSONObject album = new JSONObject((String) obj(call("tupianshuliang", "10000001"), 103));
        assertEquals("2", album.getString("num"));
        String first = album.getJSONArray("list").getJSONObject(0).getString("id");
        assertEquals("{\"success\":\"1\"}", obj(call("shanchu", "10000001", first), 102));
        assertEquals("{\"success\":\"0\"}", obj(call("shanchu", "10000002", album.getJSONArray("list").getJSONObject(1).getString("id")), 102));
        assertEquals("1", new JSONObject((String) obj(call("tupianshuliang", "10000001"), 103)).getString("num"));
        ArrayList<meijian_heInformation_01168> info = obj(call("heInformation", "10000001"), 22);
        assertEquals(server.base + "/img/b.png,", info.get(0).getXltck1());
        assertTrue(new JSONObject((String) obj(call("myportrait", "10000001"), 304)).getString("photo").endsWith("/1.png"));
    }

    @Test
    public void ownVideosListPlayAddressesAndDelete() throws Exception {
        ArrayList<Meijian1_01168> videos = obj(call("shipin", "10000002"), 305);
        assertEquals(1, videos.size());
        assertTrue(videos.get(0).getVideo_id().endsWith("/files/none.mp4"));
        ArrayList<meijian_heInformation_01168> his = obj(call("hisvideo", "10000002"), 26);
        assertEquals(videos.get(0).getVideo_id(), his.get(0).getShipinid());
        assertEquals("{\"success\":\"0\"}", obj(call("shanchushipin", "10000001", videos.get(0).getId()), 306));
        assertEquals("{\"success\":\"1\"}", obj(call("shanchushipin", "10000002", videos.get(0).getId()), 306));
        assertEquals(0, ((ArrayList<?>) obj(call("shipin", "10000002"), 305)).size());
    }

    @Test
    public void followsFansHostCheckAndFeedback() throws Exception {
        ArrayList<Meijian1_01168> follows = obj(call("woguanzhude", "10000001"), 201);
        assertEquals("10000002", follows.get(0).getUser_id());
        assertEquals("小美", follows.get(0).getNickname());
        ArrayList<Meijian1_01168> fans = obj(call("wodefensi", "10000002"), 202);
        assertEquals("10000001", fans.get(0).getUser_id());
        assertEquals(0, ((ArrayList<?>) obj(call("wodefensi", "10000001"), 202)).size());
        assertEquals("1", ((ArrayList<Meijian1_01168>) obj(call("iszhubo", "10000002"), 206)).get(0).getCertified_host());
        assertEquals("0", ((ArrayList<Meijian1_01168>) obj(call("iszhubo", "10000001"), 206)).get(0).getCertified_host());
        assertEquals("{\"success\":\"1\"}", obj(call("Meijian_yijianfankui", "10000001", "很好用"), 200));
        assertEquals(1, server.store.where("feedback", "user_id", "10000001").size());
        assertEquals("{\"success\":\"0\"}", obj(call("Meijian_yijianfankui", "10000001", ""), 200));
        assertEquals("{\"success\":\"1\"}", obj(call("mod_info", "10000001", "九宫格"), 208));
        assertEquals("九宫格", new JSONObject((String) obj(call("my_info", "10000001"), 207)).getString("info"));
    }

    @Test
    public void spendingAndIncomeArePagedNewestFirst() throws Exception {
        for (int i = 0; i < 12; i++) {
            server.store.insert("coins", new JSONObject().put("user_id", "10000001").put("to_id", "10000002")
                    .put("num", 10 + i).put("type", "视频通话").put("time", "2026-12-01 10:" + (10 + i) + ":00"));
        }
        Page p1 = obj(call("wodezhichu", "10000001", "0"), 204);
        assertEquals(1, p1.getPageNo());
        assertEquals(2, p1.getTotlePage());
        assertEquals(10, p1.getList().size());
        Meijian1_01168 top = (Meijian1_01168) p1.getList().get(0);
        assertEquals("2026-12-01 10:21:00", top.getTime());
        assertEquals(21.0, top.getNum(), 0);
        assertEquals("视频通话 小美", top.getType());
        Page p2 = obj(call("wodezhichu", "10000001", "2"), 204);
        assertEquals(2, p2.getPageNo());
        assertEquals(2, p2.getList().size());
        Page income = obj(call("shouyimingxi", "10000002", "0"), 205);
        assertEquals(12, income.getTotle());
        assertEquals("视频通话 小明", ((Meijian1_01168) income.getList().get(0)).getType());
    }

    @Test
    public void homeListsOfAnchors() throws Exception {
        Page mengxin = obj(call("mengxin", "10000001", "1"), 210);
        assertEquals(2, mengxin.getList().size());
        assertEquals("10000003", ((User_data) mengxin.getList().get(0)).getId());
        Page remen = obj(call("remen", "10000001", "1"), 209);
        User_data hot = (User_data) remen.getList().get(0);
        assertEquals("10000002", hot.getId());
        assertEquals(1, hot.getIslike());
        assertEquals("10", hot.getPrice());
        server.store.user("10000003").put("address", "上海");
        assertEquals("10000003", ((User_data) ((Page) obj(call("fujin", "10000001", "1"), 211)).getList().get(0)).getId());
        Page guanzhu = obj(call("guanzhu", "10000001", "1"), 212);
        assertEquals(1, guanzhu.getList().size());
        assertEquals("小美", ((User_data) guanzhu.getList().get(0)).getNickname());
    }

    @Test
    public void noReplyGivesEmptyResults() throws Exception {
        String url = Util.url;
        Util.url = "http://127.0.0.1:1";
        try {
            assertEquals(0, ((ArrayList<?>) obj(call("woguanzhude", "10000001"), 201)).size());
            assertEquals(0, ((ArrayList<?>) obj(call("heInformation", "10000001"), 22)).size());
            assertEquals(0, ((Page) obj(call("remen", "10000001", "1"), 209)).getList().size());
            assertEquals("", obj(call("baocun", "10000001", "a", "b", "c,"), 101));
        } finally {
            Util.url = url;
        }
        assertEquals(0, ((ArrayList<?>) obj(call("heInformation", "99999999"), 22)).size());
    }
}
