/*
 * Drives the login screen under Robolectric against the test backend. It covers password login,
 * WeChat login with and without an invite code, automatic login from a saved openid, failure
 * toasts and the agreement link. Logins finish asynchronously, so the tests wait on the
 * started-activity queue, the latest toast or the latest popup window instead of asserting
 * straight after a click. A successful login sets Util.userid, opens main, finishes the login
 * screen and brings up an XMPP connection, which the logging-in tests close through
 * Util.imManager.
 */
package com.net.qingliao.uiface;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.db.ChatMsgDao;
import com.lazysellers.sellers.infocenter.db.SessionDao;
import com.net.qingliao.R;
import com.net.qingliao.StartAppTest;
import com.net.qingliao.TestBackend;
import com.net.qingliao.interface4.ShareHelp;
import com.net.qingliao.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityLogin_01158Test {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private ActivityLogin_01158 start() {
        // setup() takes the activity through create, start and resume. Anything the screen starts
        // on creation, such as the automatic login, is therefore already under way when this
        // returns.
        return Robolectric.buildActivity(ActivityLogin_01158.class).setup().get();
    }

    private static Intent opened(ActivityLogin_01158 a) throws Exception {
        // peek leaves the intent queued while waiting, and get then removes it, so a later call
        // only sees newer starts.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static boolean shows(View v, String text) {
        List<String> shown = new ArrayList<>();
        // StartAppTest.texts gathers the texts of the whole view tree, and contains matches whole
        // strings only.
        StartAppTest.texts(v, shown);
        return shown.contains(text);
    }

    private void password(ActivityLogin_01158 a, String user, String pwd) {
        a.findViewById(R.id.linshi_txt).performClick();
        ((EditText) a.findViewById(R.id.login_username)).setText(user);
        ((EditText) a.findViewById(R.id.login_password)).setText(pwd);
        a.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void passwordLoginOpensMainWithTheWelcomeMessage() throws Exception {
        ActivityLogin_01158 a = start();
        password(a, "13800000001", "123456");
        Intent next = opened(a);
        assertEquals(main.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        main m = Robolectric.buildActivity(main.class, next).setup().visible().get();
        m.findViewById(R.id.tab_news).performClick();
        // The session appears some time after login, so the news tab is polled for the session
        // name before the message text is checked.
        TestBackend.waitFor(() -> shows(m.getWindow().getDecorView(), "青聊小秘书"));
        assertTrue(shows(m.getWindow().getDecorView(), "欢迎来到青聊"));
        assertEquals("10000001", Util.userid);
        // The assertion shows that no password is kept in the Acitivity preferences after a
        // successful login.
        assertFalse(a.getSharedPreferences("Acitivity", Context.MODE_PRIVATE).contains("password"));
        assertEquals("欢迎来到青聊", new ChatMsgDao(a).queryMsg("40", "10000001").get(0).getContent());
        assertEquals("青聊小秘书", new SessionDao(a).queryAllSessions("10000001").get(0).getName());
        // The XMPP connection comes up some time after main opens, so the test waits for it and
        // then disconnects, keeping the connection from outliving the test.
        TestBackend.waitFor(() -> Utils.xmppConnection != null);
        assertTrue(Utils.xmppConnection.isConnected());
        Util.imManager.xmppDisconnect();
    }

    @Test
    public void shortOrWrongPasswordIsRefused() throws Exception {
        ActivityLogin_01158 a = start();
        // Five characters are refused with a toast that is already there without any wait. Seven
        // characters get past that check, and the wrong-password toast only arrives later, so it
        // is waited for.
        password(a, "13800000001", "12345");
        assertEquals("请输入不少于6位的密码", ShadowToast.getTextOfLatestToast());
        password(a, "13800000001", "1234567");
        TestBackend.waitFor(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aLoginReplyMissingAFieldOpensNothing() throws Exception {
        // Without invite_num in the stored user, the login reply lacks that field. The password
        // path and the WeChat path both show the failure toast, open nothing and save no session.
        server.store.user("10000001").remove("invite_num");
        ActivityLogin_01158 a = start();
        password(a, "13800000001", "123456");
        TestBackend.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // Reset so that the second wait cannot be met by the toast the password attempt left
        // behind.
        ShadowToast.reset();
        wechatAnswers(a, "wx_openid_1001");
        TestBackend.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(new SessionDao(a).queryAllSessions("10000001").isEmpty());
    }

    /** What WXEntryActivity posts once WeChat has signed the user in. */
    private static void wechatAnswers(ActivityLogin_01158 a, String openid) {
        // The weixin_log click comes before the handler message. The headimgurl entry points at
        // the test backend through Util.url.
        a.findViewById(R.id.weixin_log).performClick();
        Map<String, String> user = new HashMap<>();
        user.put("openid", openid);
        user.put("nickname", "微信新人");
        user.put("headimgurl", Util.url + "/img/imgheadpic/9.png");
        user.put("sex", "2");
        ShareHelp.loginHandler.sendMessage(ShareHelp.loginHandler.obtainMessage(20000, user));
    }

    private static PopupWindow invitePopup(ActivityLogin_01158 a, String openid, PopupWindow before) throws Exception {
        wechatAnswers(a, openid);
        // Waiting for a popup other than before keeps a second call from returning the popup that
        // an earlier call already closed.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void wechatLoginRegistersWithTheInviteCodeAndLogsInAgainByItself() throws Exception {
        ActivityLogin_01158 a = start();
        PopupWindow wrong = invitePopup(a, "wx_openid_new", null);
        ((EditText) wrong.getContentView().findViewById(R.id.fb_invitecode)).setText("NOCODE");
        wrong.getContentView().findViewById(R.id.fb_sure).performClick();
        TestBackend.waitFor(() -> !wrong.isShowing());
        assertEquals("没有此用户", ShadowToast.getTextOfLatestToast());
        PopupWindow popup = invitePopup(a, "wx_openid_new", wrong);
        ((EditText) popup.getContentView().findViewById(R.id.fb_invitecode)).setText("AB1002");
        popup.getContentView().findViewById(R.id.fb_sure).performClick();
        assertEquals(main.class.getName(), opened(a).getComponent().getClassName());
        assertEquals("10000002", server.store.first("users", "wxopen_id", "wx_openid_new").getString("inviter"));
        Util.imManager.xmppDisconnect();

        // A fresh login screen logs in with no input at all and ends up on the newly registered
        // user's id.
        ActivityLogin_01158 again = start();
        assertEquals(main.class.getName(), opened(again).getComponent().getClassName());
        assertEquals(server.store.first("users", "wxopen_id", "wx_openid_new").getString("id"), Util.userid);
        Util.imManager.xmppDisconnect();
    }

    @Test
    public void knownWechatUserLogsInAndAnUnknownSavedOpenidRegistersWithoutCode() throws Exception {
        ActivityLogin_01158 a = start();
        wechatAnswers(a, "wx_openid_1001");
        assertEquals(main.class.getName(), opened(a).getComponent().getClassName());
        assertEquals("10000001", Util.userid);
        Util.imManager.xmppDisconnect();

        // a saved openid the backend does not know: the automatic login offers the registration with it
        RuntimeEnvironment.getApplication().getSharedPreferences("Acitivity", Context.MODE_PRIVATE).edit().putString("openid", "wx_skip").commit();
        ActivityLogin_01158 b = start();
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Closing the popup with fb_close instead of entering a code still registers the openid,
        // with an empty inviter.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fb_close).performClick();
        assertEquals(main.class.getName(), opened(b).getComponent().getClassName());
        assertEquals("", server.store.first("users", "wxopen_id", "wx_skip").getString("inviter"));
        Util.imManager.xmppDisconnect();
    }

    @Test
    public void agreementOpensFromTheLoginScreen() throws Exception {
        ActivityLogin_01158 a = start();
        // The agreement intent is started during the click itself, so it can be read without
        // waiting.
        a.findViewById(R.id.xieyi).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(User_agreement_01162.class.getName(), i.getComponent().getClassName());
        User_agreement_01162 u = Robolectric.buildActivity(User_agreement_01162.class, i).setup().get();
        assertTrue(((TextView) u.findViewById(R.id.xieyi_text_01162)).getText().toString().contains("用户协议"));
    }
}
