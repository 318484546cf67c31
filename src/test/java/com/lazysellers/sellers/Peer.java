package com.lazysellers.sellers;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPTCPConnection;
import com.lazysellers.sellers.infocenter.hengexa2.smack.ChatManager;
import com.net.qingliao.TestBackend;
import com.net.qingliao.im.IMManager;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The second user of a chat test: a connection of its own to the stand-in's relay. */
public class Peer {

    public final String id;
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final XMPPTCPConnection conn;

    public Peer(String id) throws Exception {
        this.id = id;
        conn = new XMPPTCPConnection(Util.url, "peer");
        conn.connect();
        conn.login(id, "");
        ChatManager.getInstanceFor(conn).addChatListener((chat, m) -> received.add(m.getBody()));
    }

    /** Logs the app in as a user (Util) and connects its IMManager. */
    public static IMManager login(String id, String nickname, String iszhubo) throws Exception {
        Util.userid = id;
        Util.nickname = nickname;
        Util.headpic = Util.url + "/img/imgheadpic/" + id + ".png";
        Util.iszhubo = iszhubo;
        Utils.xmppConnection = null;
        IMManager im = new IMManager();
        im.initIMManager(new JSONObject().put("id", id), RuntimeEnvironment.getApplication());
        TestBackend.waitFor(() -> Utils.xmppConnection != null);
        return im;
    }

    /** Waits until n bodies have arrived; returns the last. */
    public String await(int n) throws Exception {
        TestBackend.waitFor(() -> received.size() >= n);
        return received.size() >= n ? received.get(n - 1) : null;
    }

    public void send(String to, String body) throws Exception {
        conn.send(id, to, body);
    }

    public void close() {
        conn.disconnect();
    }
}
