/*
 * Wraps the WeChat SDK for sign-in and for sending an invite link to a friend's chat. One IWXAPI
 * is created lazily from the application context, registered once and shared by both paths.
 * wx_login keeps the caller's Handler in the static loginHandler for the sign-in answer, and
 * wx_delete drops that handler along with the saved authorization.
 */
package com.net.qingliao.interface4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.net.qingliao.QingliaoApplication;
import com.net.qingliao.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in and share through the WeChat SDK. The sign-in answer comes back in
 * wxapi.WXEntryActivity, which posts 20000 to the Handler kept here.
 */
public class ShareHelp {

    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    //微信登录的 AppSecret 和接口地址（""＝后台地址 Util.url，本机的登录替身）
    public static final String APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";
    /**
     * When this is empty, wxApiUrl() returns Util.url instead.
     */
    public static String wxApiUrl = "";
    //微信授权（openid、access_token）保存在这里
    public static final String PREFS = "wechat";

    public static IWXAPI api;
    public static Handler loginHandler;

    public static IWXAPI api(Context context) {
        // The API object is created on first use only; using the application context keeps this
        // static object from holding on to an activity.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            api.registerApp(APP_ID);
        }
        return api;
    }

    public static String wxApiUrl() {
        return wxApiUrl.equals("") ? Util.url : wxApiUrl;
    }

    //微信登录：发出授权请求，结果由 WXEntryActivity 以 20000 发回 handler
    public void wx_login(Handler handler, String flag) {
        loginHandler = handler;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string carries the caller's flag and comes back with the sign-in answer.
        req.state = "qingliao_login_" + flag;
        boolean sent = api(QingliaoApplication.app).sendReq(req);
        LogDetect.send(LogDetect.DataType.specialType, "ShareHelp wx_login sent:", sent);
        // sendReq returns false when the request could not be handed to WeChat, for example when
        // it is not installed, so the user is asked to install it.
        if (!sent) {
            Toast.makeText(QingliaoApplication.app, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    //退出登录：忘掉保存的微信授权
    public void wx_delete() {
        QingliaoApplication.app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        loginHandler = null;
    }

    //分享邀请（邀请码和下载链接）到微信好友
    public void showShare(Activity activity, String inviteNum) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = Util.url + "/uiface/invite?invite_num=" + inviteNum;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = "来青聊和我视频聊天";
        msg.description = "注册时填写我的邀请码：" + inviteNum;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction id tells one share's answer apart from another's.
        req.transaction = "invite" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the link to a single chat rather than posting it to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean sent = api(activity).sendReq(req);
        LogDetect.send(LogDetect.DataType.specialType, "ShareHelp showShare sent:", sent);
        if (!sent) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
