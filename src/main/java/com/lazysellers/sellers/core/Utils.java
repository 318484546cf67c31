package com.lazysellers.sellers.core;

import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPException;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPTCPConnection;
import com.lazysellers.sellers.infocenter.hengexa2.smack.ChatManager;
import com.lazysellers.sellers.infocenter.hengexa2.smack.SmackException;

/**
 * The logged-in user's chat connection and chat manager (filled by IMManager), and sending.
 */
public class Utils {

    public static XMPPTCPConnection xmppConnection;
    public static ChatManager xmppchatmanager;

    /** Sends a body to a user id over the connection. */
    public static void sendmessage(XMPPTCPConnection conn, String body, String toUserId)
            throws XMPPException, SmackException.NotConnectedException {
        if (conn == null || !conn.isConnected()) {
            throw new SmackException.NotConnectedException();
        }
        ChatManager.getInstanceFor(conn).createChat(toUserId + "@" + conn.getServiceName(), null)
                .sendMessage(body, conn.getUser());
    }
}
