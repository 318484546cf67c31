/*
 * Robolectric tests of the app's WeChat login and payment entry activities. recordingApi's proxy,
 * put in the static ShareHelp.api, captures what the app sends. fromWeChat plays WeChat's answer
 * by passing a BaseResp through the SDK's message channel and then building the entry activity
 * from the intent that channel starts. Login results reach the test through the main-looper
 * handler, which keeps the last message in reply; payment results show up as broadcasts on the
 * shadow application.
 */
package com.net.qingliao.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.qingliao.TestBackend;
import com.net.qingliao.interface4.ShareHelp;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /**
     * Null until the handler gets a message; JUnit makes a fresh instance for each test, so every
     * test starts from null.
     */
    private Message reply;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles msg once handleMessage returns, which would wipe
            // its what and obj before the test reads them.
            reply = Message.obtain(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // ShareHelp.api is static, so it is cleared around each test to keep one test's recording
        // proxy out of the next.
        ShareHelp.api = null;
    }

    @After
    public void tearDown() {
        ShareHelp.api = null;
    }

    /** Sends resp to target the way the WeChat app answers an app (the SDK's message channel). */
    public static <T extends Activity> T fromWeChat(Class<T> target, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = target.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=" + ShareHelp.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Robolectric only records started activities on the shadow application, so the intent
        // that send started is taken from there.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    /** An IWXAPI that keeps what the app sends to WeChat (under Robolectric the SDK sends nothing). */
    public static IWXAPI recordingApi(List<BaseReq> sent) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (proxy, method, a) -> {
            if (method.getName().equals("sendReq")) {
                sent.add((BaseReq) a[0]);
            }
            // Boolean methods report true, so sendReq and the like look successful; all other
            // methods return null.
            return method.getReturnType() == boolean.class ? true : null;
        });
    }

    @Test
    public void signInWithWeChat() throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        ShareHelp.api = recordingApi(sent);
        new ShareHelp().wx_login(handler, "0");
        // The first request the app sends must be a SendAuth.Req asking for the snsapi_userinfo
        // scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        ShareHelp.api = null;

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode_new";
        WXEntryActivity screen = fromWeChat(WXEntryActivity.class, resp);
        // The user map arrives asynchronously, so the test polls until the handler has set reply.
        TestBackend.waitFor(() -> reply != null);
        assertEquals(20000, reply.what);
        Map<String, String> user = (Map<String, String>) reply.obj;
        assertEquals("wx_openid_new", user.get("openid"));
        assertEquals("微信新人", user.get("nickname"));
        assertEquals("2", user.get("sex"));
        assertTrue(user.get("headimgurl").endsWith("/img/imgheadpic/9.png"));
        assertTrue(screen.isFinishing());
        assertEquals("wx_openid_new", screen.getSharedPreferences(ShareHelp.PREFS, 0).getString("openid", ""));
        // wx_delete clears the stored openid, so the read falls back to the default empty string.
        new ShareHelp().wx_delete();
        assertEquals("", screen.getSharedPreferences(ShareHelp.PREFS, 0).getString("openid", ""));
    }

    @Test
    public void unknownCodePostsNothing() throws Exception {
        new ShareHelp().wx_login(handler, "0");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "forged";
        fromWeChat(WXEntryActivity.class, resp);
        // Nothing signals that no reply is coming, so the test waits a fixed 1.5 s, then idles the
        // main looper to deliver any posted message.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, reply);
    }

    @Test
    public void onlyAPaidResultIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        fromWeChat(WXPayEntryActivity.class, cancelled);
        // A cancelled payment must send no broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        fromWeChat(WXPayEntryActivity.class, paid);
        assertEquals("2", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
