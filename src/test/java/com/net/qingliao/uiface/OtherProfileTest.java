/*
 * Covers another user's profile screen: what it shows, the follow and block toggles, the report
 * popup, opening chat, the checks made before a video call invite, and the refusals when the id is
 * the viewer's own. Each test opens the screen through open() with the target id in the extras and
 * waits for the video grid's adapter. The toast and intent helpers come from OwnProfileTest.
 * Server rows are changed between taps, and the changing outcomes show that each tap asks the
 * server again instead of reusing what was loaded.
 */
package com.net.qingliao.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPTCPConnection;
import com.lazysellers.sellers.infocenter.hengexa2.smack.ChatManager;
import com.lazysellers.sellers.uiface.ChatActivity;
import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.im.IMManager;
import com.net.qingliao.util.Util;
import com.youth.banner.Banner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Server;

import static com.net.qingliao.uiface.OwnProfileTest.nextStarted;
import static com.net.qingliao.uiface.OwnProfileTest.text;
import static com.net.qingliao.uiface.OwnProfileTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The viewer is 10000001 and not an anchor; the profiles opened belong either to 10000002
        // or to the viewer.
        Util.userid = "10000001";
        Util.iszhubo = "0";
    }

    @After
    public void tearDown() {
        // The video call test installs its own connection here, and clearing it keeps that
        // connection from reaching later tests.
        Utils.xmppConnection = null;
    }

    private static meijian_profile_01178 open(String id) throws Exception {
        Bundle b = new Bundle();
        b.putString("id", id);
        meijian_profile_01178 a = Robolectric.buildActivity(meijian_profile_01178.class,
                new Intent().putExtras(b)).setup().get();
        GridView grid = a.findViewById(R.id.mygridview);
        // The grid's adapter being set is taken as the sign that the profile has loaded.
        TestBackend.waitFor(() -> grid.getAdapter() != null);
        return a;
    }

    @Test
    public void profileBannerVideosFollowBlockReportAndChat() throws Exception {
        // Two photos for 10000002 become the two banner pages checked below.
        for (String n : new String[]{"a", "b"}) {
            server.store.insert("photos", new JSONObject().put("user_id", "10000002").put("url", server.base + "/img/" + n + ".png"));
        }
        meijian_profile_01178 a = open("10000002");
        assertEquals("小美", text(a, R.id.nicheng));
        assertEquals("10", text(a, R.id.ymprice));
        assertEquals("可爱", text(a, R.id.biaoqian2));
        Banner banner = a.findViewById(R.id.header);
        // The banner's first child is its ViewPager, and that pager's adapter counts the pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        GridView grid = a.findViewById(R.id.mygridview);
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        Intent play = nextStarted();
        // The viewer already follows 10000002, so the player is told is_guanzhu 1 and the follow
        // icon is hidden.
        assertEquals("1", play.getStringExtra("is_guanzhu"));

        assertEquals(View.GONE, a.findViewById(R.id.guanzhuimg).getVisibility());
        // The follow button toggles: the first tap deletes the follows row and the second adds it
        // back.
        assertEquals("删除关注成功", toastAfter(a.findViewById(R.id.guanzhu)));
        assertNull(server.store.first("follows", "user_id", "10000001", "target_id", "10000002"));
        assertEquals("关注成功", toastAfter(a.findViewById(R.id.guanzhu)));
        assertNotNull(server.store.first("follows", "user_id", "10000001", "target_id", "10000002"));

        a.findViewById(R.id.xltck).performClick();
        // The menu is a PopupWindow, so it is read from the application shadow and not from the
        // activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("拉黑成功", toastAfter(menu.getContentView().findViewById(R.id.he_lahei)));
        assertNotNull(server.store.first("blocks", "user_id", "10000001", "target_id", "10000002"));
        a.findViewById(R.id.xltck).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reopened after a block, the same menu entry offers to unblock, and tapping it removes
        // the row.
        assertEquals("取消拉黑", ((TextView) menu.getContentView().findViewById(R.id.he_lahei)).getText().toString());
        assertEquals("取消拉黑成功", toastAfter(menu.getContentView().findViewById(R.id.he_lahei)));
        assertTrue(server.store.where("blocks").isEmpty());

        a.findViewById(R.id.xltck).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.he_popup_black).performClick();
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Submitting with empty text closes the popup; the second submit, with text, stores a
        // report row that holds that text.
        report.getContentView().findViewById(R.id.report_enter).performClick();
        assertTrue(!report.isShowing());
        a.findViewById(R.id.xltck).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.he_popup_black).performClick();
        report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) report.getContentView().findViewById(R.id.jubao)).setText("发广告");
        assertEquals("举报成功", toastAfter(report.getContentView().findViewById(R.id.report_enter)));
        assertEquals("发广告", server.store.first("reports", "target_id", "10000002").getString("content"));

        // Chat opens with the target's id and nickname as extras.
        a.findViewById(R.id.liaotian).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10000002", chat.getStringExtra("id"));
        assertEquals("小美", chat.getStringExtra("name"));
    }

    @Test
    public void videoCallAsksTheAnchorStateAndSendsTheInvite() throws Exception {
        // Two real logins go through the server: the caller's connection becomes the app's
        // connection, and the anchor's listener collects the body of each message it receives.
        XMPPTCPConnection caller = new XMPPTCPConnection(Util.url, IMManager.domain());
        caller.connect();
        caller.login("10000001", "");
        Utils.xmppConnection = caller;
        XMPPTCPConnection anchor = new XMPPTCPConnection(Util.url, IMManager.domain());
        anchor.connect();
        anchor.login("10000002", "");
        List<String> got = new CopyOnWriteArrayList<>();
        ChatManager.getInstanceFor(anchor).addChatListener((chat, message) -> got.add(message.getBody()));
        Util.nickname = "小明";

        meijian_profile_01178 a = open("10000002");
        View shipin = a.findViewById(R.id.shipin);
        // Each tap rechecks the anchor and the caller on the server, and the refusals come in this
        // order: busy at online 2, do-not-disturb text set, then a caller balance of 1.
        server.store.user("10000002").put("online", "2");
        assertEquals("主播忙碌", toastAfter(shipin));
        server.store.user("10000002").put("online", "1").put("no_disturb", "勿打扰");
        assertEquals("主播设置勿打扰", toastAfter(shipin));
        server.store.user("10000002").put("no_disturb", "");
        server.store.user("10000001").put("money", "1");
        assertEquals("您的余额不足", toastAfter(shipin));
        server.store.user("10000001").put("money", "100");
        // With a balance of 100 and the anchor free, the tap sends the invite, which ends with the
        // viewer's nickname and head picture.
        shipin.performClick();
        TestBackend.waitFor(() -> !got.isEmpty());
        assertTrue(got.get(0).startsWith("邀0请1视2频卍com.android.one.invite卍"));
        assertTrue(got.get(0).endsWith("卍小明卍" + Util.headpic));
        caller.disconnect();
        anchor.disconnect();
    }

    @Test
    public void chatTappedBeforeTheProfileArrivesOpensNothing() throws Exception {
        // Nothing listens on port 1, so the profile never loads and the chat tap must start
        // nothing.
        Util.url = "http://127.0.0.1:1";
        meijian_profile_01178 a = Robolectric.buildActivity(meijian_profile_01178.class,
                new Intent().putExtra("id", "10000002")).setup().get();
        a.findViewById(R.id.liaotian).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void ownIdGetsTheRefusals() throws Exception {
        meijian_profile_01178 a = open("10000001");
        // On the viewer's own profile the price is hidden, and the follow and chat taps show their
        // refusal toasts at once, with no wait.
        assertEquals(View.GONE, a.findViewById(R.id.price).getVisibility());
        a.findViewById(R.id.guanzhu).performClick();
        assertEquals("不可关注自己", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.liaotian).performClick();
        assertEquals("您不可与自己发送文字信息", ShadowToast.getTextOfLatestToast());
    }
}
