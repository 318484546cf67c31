/*
 * Receives WeChat's callbacks. onCreate and onNewIntent pass the intent to the SDK, which calls
 * onReq or onResp, and both of these close the screen. For a granted sign-in, onResp hands the
 * code to a worker thread, because userInfo makes two blocking calls through WXUtil. The result
 * goes to ShareHelp.loginHandler, which is read on the main thread before the thread starts.
 * userInfo also saves the openid and access token in ShareHelp.PREFS.
 */
package com.net.qingliao.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.ShareHelp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The WeChat SDK's callback screen: WeChat opens it with the sign-in answer. The auth code is
 * turned into the user's openid, nickname, head image and sex (access_token, then userinfo) and
 * posted as 20000 to the Handler that ShareHelp.wx_login kept.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK cannot read the intent, the screen closes at once, since no onResp will
        // follow.
        if (!ShareHelp.api(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a running instance is reused, the new intent replaces the old one and the SDK
        // handles the latest answer.
        setIntent(intent);
        ShareHelp.api(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogDetect.send(LogDetect.DataType.specialType, "WXEntryActivity onResp:", resp.getType() + " " + resp.errCode);
        // Other response types only close the screen.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                final String code = ((SendAuth.Resp) resp).code;
                final Handler handler = ShareHelp.loginHandler;
                // The application context is taken because this activity finishes right away while
                // the thread keeps running.
                final Context app = getApplicationContext();
                new Thread(new Runnable() {
                    public void run() {
                        Map<String, String> user = userInfo(app, code);
                        if (user != null && handler != null) {
                            handler.sendMessage(handler.obtainMessage(20000, user));
                        }
                    }
                }).start();
            } else {
                Toast.makeText(this, "微信授权已取消", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    //code -> access_token、openid -> 用户信息；失败返回null
    static Map<String, String> userInfo(Context context, String code) {
        try {
            String api = ShareHelp.wxApiUrl();
            // The first call trades the one-time code for an access token and openid. The code is
            // URL-encoded, and the app id and secret come from ShareHelp.
            byte[] token = WXUtil.httpGet(api + "/sns/oauth2/access_token?appid=" + ShareHelp.APP_ID + "&secret="
                    + ShareHelp.APP_SECRET + "&code=" + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code");
            if (token == null) {
                return null;
            }
            JSONObject t = new JSONObject(new String(token, "UTF-8"));
            // WeChat can report an error inside a successful HTTP answer as an errcode field, so
            // this is checked in addition to the null from a failed request.
            if (t.has("errcode")) {
                LogDetect.send(LogDetect.DataType.exceptionType, "WXEntryActivity token", t);
                return null;
            }
            String accessToken = t.getString("access_token");
            String openid = t.getString("openid");
            context.getSharedPreferences(ShareHelp.PREFS, Context.MODE_PRIVATE).edit()
                    .putString("openid", openid).putString("access_token", accessToken).apply();
            byte[] info = WXUtil.httpGet(api + "/sns/userinfo?access_token=" + URLEncoder.encode(accessToken, "UTF-8")
                    + "&openid=" + URLEncoder.encode(openid, "UTF-8"));
            if (info == null) {
                return null;
            }
            JSONObject u = new JSONObject(new String(info, "UTF-8"));
            if (u.has("errcode")) {
                LogDetect.send(LogDetect.DataType.exceptionType, "WXEntryActivity userinfo", u);
                return null;
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("openid", u.getString("openid"));
            map.put("nickname", u.optString("nickname"));
            map.put("headimgurl", u.optString("headimgurl"));
            // sex is stored as text, and a missing field gives "0" as optInt's default. A missing
            // nickname or head image gives an empty string.
            map.put("sex", String.valueOf(u.optInt("sex")));
            return map;
        } catch (Exception e) {
            LogDetect.send(LogDetect.DataType.exceptionType, "WXEntryActivity userInfo", e);
            return null;
        }
    }
}
