/*
 * Shows the stored conversation between the own user and one peer, keeps it current, and sends
 * typed text over the shared XMPP connection. Every reload goes through refresh, which marks the
 * conversation read, clears the list row's unread count and reloads all messages. refresh runs in
 * onResume and on each "com.android.qq.msgoper" broadcast, which send itself emits after storing a
 * message, so a sent message appears through the same path as a received one.
 */
package com.lazysellers.sellers.uiface;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.bean.Msg;
import com.lazysellers.sellers.infocenter.bean.Session;
import com.lazysellers.sellers.infocenter.db.ChatMsgDao;
import com.lazysellers.sellers.infocenter.db.SessionDao;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPException;
import com.lazysellers.sellers.infocenter.hengexa2.smack.SmackException;
import com.net.qingliao.R;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One-to-one chat with a peer (extras id, name, headpic): the stored conversation, sending typed
 * text, messages as they arrive ("com.android.qq.msgoper"), private orders (nan_customized) and
 * the way to place one (PrivateCustomized_01160).
 */
public class ChatActivity extends Activity implements View.OnClickListener {

    private String peerId, peerName, peerHead;
    private ListView listView;
    private EditText input;
    private ChatMsgDao msgDao;
    private SessionDao sessionDao;
    private final List<Msg> msgs = new ArrayList<>();
    private MsgAdapter adapter;

    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        peerId = text(getIntent().getStringExtra("id"));
        peerName = text(getIntent().getStringExtra("name"));
        peerHead = text(getIntent().getStringExtra("headpic"));
        ((TextView) findViewById(R.id.chat_name)).setText(peerName);
        listView = (ListView) findViewById(R.id.chat_list);
        input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
        findViewById(R.id.chat_order).setOnClickListener(this);
        findViewById(R.id.chat_back).setOnClickListener(this);
        msgDao = new ChatMsgDao(this);
        sessionDao = new SessionDao(this);
        adapter = new MsgAdapter();
        listView.setAdapter(adapter);
        // Registered for the whole life of the activity, not only while it is resumed, and
        // unregistered in onDestroy.
        registerReceiver(msgReceiver, new IntentFilter("com.android.qq.msgoper"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fully qualified because Util here names com.net.qingliao.util.Util; while this screen is
        // in front the shared field holds the peer id, and onPause resets it to "".
        com.lazysellers.sellers.interface4.Util.currentfrom = peerId;
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.lazysellers.sellers.interface4.Util.currentfrom = "";
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    private void refresh() {
        // Util.userid is the own user; marking read before the query means the loaded messages
        // already carry isReaded "1".
        msgDao.updateAllReaded(peerId, Util.userid);
        sessionDao.clearUnread(peerId, Util.userid);
        msgs.clear();
        msgs.addAll(msgDao.queryMsg(peerId, Util.userid));
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message at the end of the list.
        listView.setSelection(msgs.size() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_send:
                String content = input.getText().toString();
                // Text of only whitespace sends nothing and leaves the input as it is.
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                send(content);
                input.setText("");
                break;
            case R.id.chat_order:
                // Opens the order screen by class name, with the peer's id and name as extras.
                Intent intent = new Intent().setClassName(this, "com.net.qingliao.uiface.PrivateCustomized_01160");
                intent.putExtra("zhubo_id", peerId);
                intent.putExtra("zhubo_name", peerName);
                startActivity(intent);
                break;
            case R.id.chat_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void send(String content) {
        // One Date feeds the body, the stored message and the list row, so all three show the same
        // moment.
        Date now = new Date();
        // 消息体：内容卍类型卍时间卍自己的昵称卍自己的头像
        final String body = content + "卍chat_text卍" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)
                + "卍" + Util.nickname + "卍" + Util.headpic;
        // Sending runs off the main thread; the message below is stored and shown at once, whether
        // or not the send later fails.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Utils.sendmessage(Utils.xmppConnection, body, peerId);
                } catch (XMPPException | SmackException.NotConnectedException e) {
                    LogDetect.send(LogDetect.DataType.exceptionType, "ChatActivity", e);
                    // Toasts must be shown on the main thread, so the failure message is posted to
                    // the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ChatActivity.this, "发送失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

        Msg msg = new Msg();
        // As in every stored message, fromUser is the peer and toUser the own user; isComing 1
        // marks it as sent by the own user, and it is stored already read.
        msg.setFromUser(peerId);
        msg.setToUser(Util.userid);
        msg.setIsComing(1);
        msg.setContent(content);
        msg.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        msg.setIsReaded("1");
        msg.setType("chat_text");
        msgDao.insert(msg);

        Session session = new Session();
        session.setFrom(peerId);
        session.setTo(Util.userid);
        session.setName(peerName);
        session.setHeadpic(peerHead);
        session.setContent(content);
        // The list row shows only the day, while the message keeps the full time.
        session.setTime(new SimpleDateFormat("yyyy-MM-dd").format(now));
        session.setType("chat_text");
        session.setNotReadCount("");
        // Updates the existing row of the pair or creates one, so the pair keeps a single row,
        // which moves to the top of the list.
        if (sessionDao.isContent(peerId, Util.userid)) {
            sessionDao.updateSession(session);
        } else {
            sessionDao.insertSession(session);
        }
        // Triggers msgReceiver, whose refresh shows the new message, and reaches any other
        // receiver registered for this action.
        sendBroadcast(new Intent("com.android.qq.msgoper"));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private class MsgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return msgs.size();
        }

        @Override
        public Object getItem(int position) {
            return msgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return msgs.get(position).getMsgId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_item, parent, false);
            }
            Msg m = msgs.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.chat_item_name);
            TextView content = (TextView) convertView.findViewById(R.id.chat_item_content);
            ImageView gift = (ImageView) convertView.findViewById(R.id.chat_item_gift);
            name.setText((m.getIsComing() == 1 ? "我" : peerName) + "  " + m.getDate());
            // Hidden first because a recycled view may still show the gift of an earlier order
            // row.
            gift.setVisibility(View.GONE);
            if ("nan_customized".equals(m.getType())) {
                content.setText("[私人订制] " + m.getContent() + "  " + m.getBak1() + "青币");
                try {
                    // bak2 holds a drawable id as text; "" or any other non-number, or an unknown
                    // id, throws, and the gift stays hidden.
                    gift.setImageResource(Integer.parseInt(m.getBak2()));
                    gift.setVisibility(View.VISIBLE);
                } catch (RuntimeException e) {
                    gift.setVisibility(View.GONE);
                }
            } else {
                content.setText(m.getContent());
            }
            return convertView;
        }
    }
}
