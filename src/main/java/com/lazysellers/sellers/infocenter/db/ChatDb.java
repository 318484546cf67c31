/*
 * Keeps one SQLite helper for the file chat.db, shared by ChatMsgDao and SessionDao, and creates
 * its two tables, msg and session, on first open.
 */
package com.lazysellers.sellers.infocenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one chat database: table msg (ChatMsgDao) and table session (SessionDao).
 */
class ChatDb extends SQLiteOpenHelper {

    private static ChatDb instance;
    private final Context app;

    /** One helper per application. */
    static synchronized ChatDb get(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is built only when none exists or the application context differs, so DAOs
        // created from different activities share one helper.
        if (instance == null || instance.app != app) {
            instance = new ChatDb(app);
        }
        return instance;
    }

    private ChatDb(Context app) {
        // Version 1 with no cursor factory; onCreate runs only when the database file does not yet
        // exist.
        super(app, "chat.db", null, 1);
        this.app = app;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE msg (msgid INTEGER PRIMARY KEY AUTOINCREMENT, fromUser TEXT, toUser TEXT, type TEXT,"
                + " content TEXT, isComing INTEGER, date TEXT, isReaded TEXT, bak1 TEXT, bak2 TEXT, bak3 TEXT)");
        db.execSQL("CREATE TABLE session (id INTEGER PRIMARY KEY AUTOINCREMENT, fromUser TEXT, toUser TEXT, name TEXT,"
                + " headpic TEXT, content TEXT, time TEXT, type TEXT, notReadCount TEXT, stamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
