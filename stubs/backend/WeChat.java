package backend;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Backend stand-in: the WeChat sign-in stand-in (not WeChat's service). Its WeChat users are the
 * "wechat_accounts" rows of seed.json, each with the auth code the WeChat app would hand over.
 * GET /sns/oauth2/access_token?appid&secret&code&grant_type gives an access token and the openid;
 * GET /sns/userinfo?access_token&openid gives openid, nickname, sex and headimgurl.
 */
class WeChat {

    static void install(Server s) {
        s.route("/sns/oauth2/access_token", (q, body) -> {
            JSONObject account = s.store.first("wechat_accounts", "code", q.getOrDefault("code", ""));
            if (account == null || !"authorization_code".equals(q.get("grant_type"))) {
                return error(40029, "invalid code");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            s.store.insert("wechat_tokens", new JSONObject().put("access_token", token).put("openid", account.getString("openid")));
            return bytes(new JSONObject().put("access_token", token).put("expires_in", 7200)
                    .put("refresh_token", UUID.randomUUID().toString().replace("-", ""))
                    .put("openid", account.getString("openid")).put("scope", "snsapi_userinfo"));
        });
        s.route("/sns/userinfo", (q, body) -> {
            JSONObject token = s.store.first("wechat_tokens", "access_token", q.getOrDefault("access_token", ""));
            if (token == null || !token.getString("openid").equals(q.get("openid"))) {
                return error(40001, "invalid credential, access_token is invalid or not latest");
            }
            JSONObject a = s.store.first("wechat_accounts", "openid", token.getString("openid"));
            return bytes(new JSONObject().put("openid", a.getString("openid")).put("nickname", a.optString("nickname"))
                    .put("sex", a.optInt("sex")).put("headimgurl", a.optString("headimgurl")));
        });
    }

    private static byte[] error(int code, String msg) throws Exception {
        return bytes(new JSONObject().put("errcode", code).put("errmsg", msg));
    }

    private static byte[] bytes(JSONObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
