/*
 * Runs the user's chat connection and turns each incoming message into stored rows, broadcasts or
 * screens. initIMManager records the user id and connects on a new thread. It publishes the
 * connection to Utils only if login succeeds and no disconnect has come first. That thread and
 * xmppDisconnect coordinate through the instance lock and the stopped flag. The listener hands
 * each message to the main thread: bodies whose second 卍 field is INVITE go to signal, and all
 * others go to store.
 */
package com.net.qingliao.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.bean.Msg;
import com.lazysellers.sellers.infocenter.bean.Session;
import com.lazysellers.sellers.infocenter.db.ChatMsgDao;
import com.lazysellers.sellers.infocenter.db.SessionDao;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPException;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPTCPConnection;
import com.lazysellers.sellers.infocenter.hengexa2.smack.Chat;
import com.lazysellers.sellers.infocenter.hengexa2.smack.ChatManager;
import com.lazysellers.sellers.infocenter.hengexa2.smack.ChatMessageListener;
import com.lazysellers.sellers.infocenter.hengexa2.smack.Message;
import com.lazysellers.sellers.infocenter.hengexa2.smack.SmackException;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The logged-in user's chat connection. initIMManager connects as that user (off the main
 * thread) and fills Utils; every message that arrives is handled on the main thread: a chat text
 * or private order is stored, its Session updated and "com.android.qq.msgoper" broadcast (with
 * the screen off Notice_pop_01160 opens); a call signal (field 1 "com.android.one.invite") opens
 * the ringing screen or is passed on as the broadcast "com.android.one.invite".
 */
public class IMManager {

    /**
     * INVITE is both the field-1 marker that routes a message to signal and the action of the
     * broadcast that signal sends.
     */
    public static final String INVITE = "com.android.one.invite";
    /**
     * All message handling, Toasts, database writes and startActivity calls run on the main thread
     * through this Handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String userid = "";
    private XMPPTCPConnection connection;
    /**
     * stopped is set only by xmppDisconnect and never cleared, so an instance cannot reconnect
     * afterwards. It is read and written only under the instance lock.
     */
    private boolean stopped;

    public void initIMManager(JSONObject user, Context context) throws JSONException {
        // The application context is kept, which is why each startActivity below needs
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        // getString throws JSONException when "id" is missing, before any thread starts.
        userid = user.getString("id");
        new Thread(new Runnable() {
            @Override
            public void run() {
                XMPPTCPConnection conn = new XMPPTCPConnection(Util.url, domain());
                try {
                    conn.connect();
                    conn.login(userid, "");
                } catch (SmackException | XMPPException e) {
                    // A connect or login failure is only logged, so nothing is published and Utils
                    // keeps its earlier values.
                    LogDetect.send(LogDetect.DataType.exceptionType, "IMManager", e);
                    return;
                }
                ChatManager manager = ChatManager.getInstanceFor(conn);
                // The listener is attached before the connection is published, so messages can
                // arrive while Utils still lacks it.
                manager.addChatListener(listener);
                // This takes the same lock as xmppDisconnect. If disconnect already ran, the new
                // connection is closed instead of stored, so it never reaches Utils.
                synchronized (IMManager.this) {
                    if (stopped) {
                        conn.disconnect();
                        return;
                    }
                    connection = conn;
                    Utils.xmppConnection = conn;
                    Utils.xmppchatmanager = manager;
                }
            }
        }).start();
    }

    /**
     * Utils is cleared only when it still holds this instance's connection, so a connection
     * published by someone else is left alone.
     */
    public synchronized void xmppDisconnect() {
        stopped = true;
        if (connection != null) {
            connection.disconnect();
            if (Utils.xmppConnection == connection) {
                Utils.xmppConnection = null;
                Utils.xmppchatmanager = null;
            }
            connection = null;
        }
    }

    /** The chat domain: only a name, the host of the backend address. */
    public static String domain() {
        // The result is the host of Util.url without scheme, port or path. A string with no host
        // part makes getHost return null, which falls back to localhost.
        String host = URI.create(Util.url).getHost();
        return host == null ? "localhost" : host;
    }

    private final ChatMessageListener listener = new ChatMessageListener() {
        @Override
        public void processMessage(Chat chat, Message message) {
            // Only the part before "@" is kept, so "42@domain/res" gives "42". That bare id is
            // used as the session key and the Intent extra.
            final String from = message.getFrom().split("@")[0];
            final String body = message.getBody();
            main.post(new Runnable() {
                @Override
                public void run() {
                    // The stopped check is repeated on the main thread because messages posted
                    // before xmppDisconnect would otherwise still be handled after it.
                    synchronized (IMManager.this) {
                        if (stopped) {
                            return;
                        }
                    }
                    LogDetect.send(LogDetect.DataType.specialType, "IMManager 收到:", from + " " + body);
                    // Field 0 is the text, 1 the type or INVITE marker, 3 the sender name and 4
                    // the head picture. A body with no 卍 yields one field and is stored as
                    // chat_text.
                    String[] parts = body.split("卍");
                    if (parts.length > 1 && INVITE.equals(parts[1])) {
                        signal(from, body, parts);
                    } else {
                        store(from, body, parts);
                    }
                }
            });
        }
    };

    private void store(String from, String body, String[] parts) {
        // Example: "hi卍chat_text卍x卍nick卍p.png" stores content hi, type chat_text, name nick and
        // headpic p.png. A plain "hi" falls back to the sender id as name and an empty headpic.
        String type = parts.length > 1 ? parts[1] : "chat_text";
        String name = parts.length > 3 ? parts[3] : from;
        String headpic = parts.length > 4 ? parts[4] : "";
        // When Util.currentfrom equals the sender, the message is stored as read and the session's
        // unread count is set to "" instead of being incremented.
        boolean onScreen = from.equals(com.lazysellers.sellers.interface4.Util.currentfrom);
        Msg msg = new Msg();
        msg.setFromUser(from);
        msg.setToUser(userid);
        msg.setIsComing(0);
        msg.setContent(parts.length > 0 ? parts[0] : "");
        msg.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        msg.setIsReaded(onScreen ? "1" : "0");
        msg.setType(type);
        // Private-order messages carry extra fields 5 to 7 in bak1 to bak3. With fewer than eight
        // fields they are stored without them.
        if ("nan_customized".equals(type) && parts.length > 7) {
            msg.setBak1(parts[5]);
            msg.setBak2(parts[6]);
            msg.setBak3(parts[7]);
        }
        new ChatMsgDao(context).insert(msg);

        SessionDao sessionDao = new SessionDao(context);
        Session old = sessionDao.getSession(from, userid);
        // The earlier unread count is carried over, starting from 0 when there is no session or
        // the count is empty. Example: a stored "2" with the chat not open becomes "3".
        int unread = 0;
        if (old != null && !old.getNotReadCount().isEmpty()) {
            unread = Integer.parseInt(old.getNotReadCount());
        }
        Session session = new Session();
        session.setFrom(from);
        session.setTo(userid);
        session.setName(name);
        session.setHeadpic(headpic);
        session.setContent(msg.getContent());
        // The session keeps only the day, unlike the message's full timestamp.
        session.setTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        session.setType(type);
        session.setNotReadCount(onScreen ? "" : String.valueOf(unread + 1));
        if (old != null) {
            sessionDao.updateSession(session);
        } else {
            sessionDao.insertSession(session);
        }
        // The broadcast goes out after both writes, so receivers that reload will find the new
        // message and count.
        context.sendBroadcast(new Intent("com.android.qq.msgoper"));

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // With the screen off, a popup starts with the sender id, name, picture and text. With it
        // on, only the broadcast is sent.
        if (!pm.isScreenOn()) {
            Intent pop = new Intent().setClassName(context, "com.net.qingliao.uiface.Notice_pop_01160");
            pop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pop.putExtra("id", from);
            pop.putExtra("name", name);
            pop.putExtra("headpic", headpic);
            pop.putExtra("content", msg.getContent());
            context.startActivity(pop);
        }
    }

    private void signal(final String from, String body, String[] parts) {
        // Bodies with this prefix only start the zhubo screen, passing the sender and the full
        // body, and nothing is broadcast.
        if (body.startsWith("邀0请1视2频")) {
            Intent ring = new Intent().setClassName(context, "com.net.qingliao.uiface.zhubo");
            ring.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ring.putExtra("yid_zhubo", from);
            ring.putExtra("msgbody", body);
            context.startActivity(ring);
            return;
        }
        // Every other signal is broadcast as INVITE with the whole body in oneuponeinvite before
        // the prefix-specific handling below.
        context.sendBroadcast(new Intent(INVITE).putExtra("oneuponeinvite", body));
        if (body.startsWith("接0通1视2频")) {
            // 主叫方：对方接通，发出开始信号（字段2为房间号）并进入通话
            final String roomid = userid + "_" + from + "_" + System.currentTimeMillis();
            // The reply uses the same layout, with INVITE in field 1 so a receiver running this
            // listener routes it to signal, followed by this user's nickname and head picture.
            final String start = "开0始1视2频卍" + INVITE + "卍" + roomid + "卍" + Util.nickname + "卍" + Util.headpic;
            // Sending runs on its own thread. A send failure is only logged, and the call screen
            // opens regardless.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.sendmessage(Utils.xmppConnection, start, from);
                    } catch (XMPPException | SmackException.NotConnectedException e) {
                        LogDetect.send(LogDetect.DataType.exceptionType, "IMManager", e);
                    }
                }
            }).start();
            Intent call = new Intent().setClassName(context, "com.net.qingliao.uiface.VideoChatViewActivity_zhubo");
            // SINGLE_TOP reuses the call screen when it is already on top instead of stacking a
            // second one.
            call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            call.putExtra("roomid", roomid);
            call.putExtra("yid_zhubo", from);
            // guke_name is field 3 of the body, or "" when there are fewer than four fields.
            call.putExtra("guke_name", parts.length > 3 ? parts[3] : "");
            context.startActivity(call);
        } else if (body.startsWith("拒0绝1邀2请")) {
            Toast.makeText(context, "对方拒绝了您的视频邀请", Toast.LENGTH_SHORT).show();
            // Refusal and end both broadcast isopen, and only refusal also shows a Toast.
            context.sendBroadcast(new Intent("isopen"));
        } else if (body.startsWith("结0束1视2频")) {
            context.sendBroadcast(new Intent("isopen"));
        }
    }
}
