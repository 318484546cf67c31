package com.net.qingliao.im;

import android.content.Context;

import org.json.JSONObject;

/**
 * The logged-in user's chat connection (the chat issue writes it out).
 */
public class IMManager {

    public void initIMManager(JSONObject user, Context context) {
    }

    public void xmppDisconnect() {
    }
}
