/*
 * Keeps the message-list rows in table session, keyed by the pair (peer, own user). Callers check
 * isContent and then call either insertSession or updateSession, so a pair normally has one row.
 * Each write stamps the row with System.nanoTime(), and every read orders by that stamp
 * descending, which puts the most recently written conversation first.
 */
package com.lazysellers.sellers.infocenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lazysellers.sellers.infocenter.bean.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list rows of the chat database, one per (peer "from", own user "to").
 */
public class SessionDao {

    private final ChatDb db;

    public SessionDao(Context context) {
        db = ChatDb.get(context);
    }

    public boolean isContent(String from, String to) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT id FROM session WHERE fromUser=? AND toUser=?", new String[]{from, to});
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    public long insertSession(Session s) {
        // values leaves out fromUser and toUser because updates select the row by them, so an
        // insert must add them here.
        ContentValues v = values(s);
        v.put("fromUser", s.getFrom());
        v.put("toUser", s.getTo());
        return db.getWritableDatabase().insert("session", null, v);
    }

    /** Rewrites the row of (from, to) with the session's name, avatar, text, time, type and unread count. */
    public void updateSession(Session s) {
        db.getWritableDatabase().update("session", values(s), "fromUser=? AND toUser=?", new String[]{s.getFrom(), s.getTo()});
    }

    /** The row of (from, to), or null. */
    public Session getSession(String from, String to) {
        List<Session> list = query("fromUser=? AND toUser=?", new String[]{from, to});
        // If the pair has several rows, the one written last is returned, since query orders by
        // stamp descending.
        return list.isEmpty() ? null : list.get(0);
    }

    /** All rows of the own user, the latest first. */
    public List<Session> queryAllSessions(String to) {
        return query("toUser=?", new String[]{to});
    }

    public void clearUnread(String from, String to) {
        ContentValues v = new ContentValues();
        // An empty count is what SessionAdapter treats as no unread messages and hides.
        v.put("notReadCount", "");
        db.getWritableDatabase().update("session", v, "fromUser=? AND toUser=?", new String[]{from, to});
    }

    public void deleteSession(String from, String to) {
        db.getWritableDatabase().delete("session", "fromUser=? AND toUser=?", new String[]{from, to});
    }

    private static ContentValues values(Session s) {
        ContentValues v = new ContentValues();
        v.put("name", s.getName());
        v.put("headpic", s.getHeadpic());
        v.put("content", s.getContent());
        v.put("time", s.getTime());
        v.put("type", s.getType());
        v.put("notReadCount", s.getNotReadCount());
        // Every insert or update refreshes the stamp, so sending or receiving a message moves its
        // conversation to the top of queryAllSessions.
        v.put("stamp", System.nanoTime());
        return v;
    }

    private List<Session> query(String where, String[] args) {
        List<Session> list = new ArrayList<>();
        // The where clause is joined into the SQL text while the values stay bound as arguments;
        // the callers in this class pass only fixed clauses.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT fromUser, toUser, name, headpic, content, time, type, notReadCount FROM session WHERE "
                + where + " ORDER BY stamp DESC", args);
        while (c.moveToNext()) {
            Session s = new Session();
            s.setFrom(s(c, 0));
            s.setTo(s(c, 1));
            s.setName(s(c, 2));
            s.setHeadpic(s(c, 3));
            s.setContent(s(c, 4));
            s.setTime(s(c, 5));
            s.setType(s(c, 6));
            s.setNotReadCount(s(c, 7));
            list.add(s);
        }
        c.close();
        return list;
    }

    private static String s(Cursor c, int i) {
        String v = c.getString(i);
        return v == null ? "" : v;
    }
}
