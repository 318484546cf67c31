package com.lazysellers.sellers.infocenter.hengexa1.smack;

import com.lazysellers.sellers.infocenter.hengexa2.smack.ChatManager;
import com.lazysellers.sellers.infocenter.hengexa2.smack.Message;
import com.lazysellers.sellers.infocenter.hengexa2.smack.SmackException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Replacement for the chat module's Smack XMPPTCPConnection. No XMPP server is rebuilt: bodies
 * travel through the relay of the backend stand-in. send posts a body to a user id
 * (POST relay + "/relay/send", fields from, to, body); login registers the connection
 * (/relay/online?user=<id>&conn=<resource>) and starts a thread that polls /relay/receive and
 * hands each message to the connection's ChatManager, which calls its listeners. disconnect stops
 * the polling and goes offline, so nothing more is delivered.
 */
public class XMPPTCPConnection {

    private final String relay;
    private final String serviceName;
    private volatile String user;
    private final String resource = Long.toString(System.nanoTime(), 36);
    private volatile boolean connected;
    private Thread poller;

    /** relay: the stand-in's base address (http://host:port); serviceName: the JID domain, only a name. */
    public XMPPTCPConnection(String relay, String serviceName) {
        this.relay = relay;
        this.serviceName = serviceName;
    }

    public void connect() throws SmackException, XMPPException {
        try {
            request("/relay/receive?user=", null);
        } catch (Exception e) {
            throw new SmackException("relay not reachable: " + e);
        }
        connected = true;
    }

    /** Logs in as a user id and starts receiving that user's messages. */
    public synchronized void login(String username, String password) throws XMPPException, SmackException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        user = username;
        try {
            request("/relay/online?" + query(), null);
        } catch (Exception e) {
            throw new SmackException("relay not reachable: " + e);
        }
        final ChatManager manager = ChatManager.getInstanceFor(this);
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (connected) {
                    try {
                        JSONArray list = new JSONArray(request("/relay/receive?" + query(), null));
                        for (int i = 0; i < list.length() && connected; i++) {
                            JSONObject m = list.getJSONObject(i);
                            manager.deliver(new Message(m.getString("from") + "@" + serviceName, getUser(), m.getString("body")));
                        }
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            return;
                        }
                    }
                }
            }
        }, "relay-" + username);
        poller.setDaemon(true);
        poller.start();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAuthenticated() {
        return connected && user != null;
    }

    /** The full JID, user@domain. */
    public String getUser() {
        return user == null ? null : user + "@" + serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public synchronized void disconnect() {
        connected = false;
        if (poller != null) {
            poller.interrupt();
            poller = null;
            final String q = query();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        request("/relay/offline?" + q, null);
                    } catch (Exception e) {
                        // the relay drops connections it has not seen for a while
                    }
                }
            }).start();
        }
    }

    private String query() {
        try {
            return "user=" + URLEncoder.encode(user, "UTF-8") + "&conn=" + resource;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts a body from one JID to another through the relay. */
    public void send(String fromJid, String toJid, String body) throws SmackException.NotConnectedException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        try {
            String form = "from=" + URLEncoder.encode(bare(fromJid), "UTF-8") + "&to=" + URLEncoder.encode(bare(toJid), "UTF-8")
                    + "&body=" + URLEncoder.encode(body, "UTF-8");
            request("/relay/send", form);
        } catch (Exception e) {
            throw new SmackException.NotConnectedException();
        }
    }

    private static String bare(String jid) {
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    private String request(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(relay + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        if (c.getResponseCode() != 200) {
            throw new Exception("relay answered " + c.getResponseCode());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return bytes.toString("UTF-8");
    }
}
