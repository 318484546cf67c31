package com.lazysellers.sellers;

import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPTCPConnection;
import com.lazysellers.sellers.infocenter.hengexa2.smack.ChatManager;
import com.net.qingliao.util.Util;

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
        ChatManager.getInstanceFor(conn).addChatListener((chat, m) -> received.add(m.getFrom().split("@")[0] + ":" + m.getBody()));
    }

    public void send(String to, String body) throws Exception {
        conn.send(id, to, body);
    }

    public void close() {
        conn.disconnect();
    }
}
