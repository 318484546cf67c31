/*
 * Stores and reads the messages in table msg, keyed by the pair (peer, own user). ChatActivity
 * inserts each sent message, and after marking the conversation read it reloads the whole
 * conversation with queryMsg.
 */
package com.lazysellers.sellers.infocenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lazysellers.sellers.infocenter.bean.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat messages of the chat database.
 */
public class ChatMsgDao {

    private final ChatDb db;

    public ChatMsgDao(Context context) {
        db = ChatDb.get(context);
    }

    /** Stores a message; returns its row id. */
    public long insert(Msg msg) {
        ContentValues v = new ContentValues();
        v.put("fromUser", msg.getFromUser());
        v.put("toUser", msg.getToUser());
        v.put("type", msg.getType());
        v.put("content", msg.getContent());
        v.put("isComing", msg.getIsComing());
        v.put("date", msg.getDate());
        v.put("isReaded", msg.getIsReaded());
        v.put("bak1", msg.getBak1());
        v.put("bak2", msg.getBak2());
        v.put("bak3", msg.getBak3());
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written.
        return db.getWritableDatabase().insert("msg", null, v);
    }

    /** The conversation of own user "to" with peer "from", oldest first. */
    public List<Msg> queryMsg(String from, String to) {
        List<Msg> list = new ArrayList<>();
        Cursor c = db.getReadableDatabase().rawQuery("SELECT msgid, fromUser, toUser, type, content, isComing, date, isReaded, bak1, bak2, bak3"
                + " FROM msg WHERE fromUser=? AND toUser=? ORDER BY msgid", new String[]{from, to});
        while (c.moveToNext()) {
            Msg m = new Msg();
            m.setMsgId(c.getLong(0));
            m.setFromUser(s(c, 1));
            m.setToUser(s(c, 2));
            m.setType(s(c, 3));
            m.setContent(s(c, 4));
            m.setIsComing(c.getInt(5));
            m.setDate(s(c, 6));
            m.setIsReaded(s(c, 7));
            m.setBak1(s(c, 8));
            m.setBak2(s(c, 9));
            m.setBak3(s(c, 10));
            list.add(m);
        }
        c.close();
        return list;
    }

    /** Marks the conversation with a peer as read. */
    public void updateAllReaded(String from, String to) {
        ContentValues v = new ContentValues();
        v.put("isReaded", "1");
        // Sets isReaded to "1" on every message of the pair, including those already read.
        db.getWritableDatabase().update("msg", v, "fromUser=? AND toUser=?", new String[]{from, to});
    }

    public void deleteMsg(long msgId) {
        db.getWritableDatabase().delete("msg", "msgid=?", new String[]{String.valueOf(msgId)});
    }

    /**
     * Maps SQL NULL columns to "", matching the empty defaults of Msg.
     */
    private static String s(Cursor c, int i) {
        String v = c.getString(i);
        return v == null ? "" : v;
    }
}
