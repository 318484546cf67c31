/*
 * Maps a string key to one of seven UsersManageInOut_01160 calls, passing the stored parameter
 * array and Android Handler straight through when the public runnable runs. There is no try block,
 * because the called methods throw no checked exception that needs catching. Any exception they
 * raise leaves run uncaught and reaches the thread executing it.
 */
package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.UsersManageInOut_01160;

public class UsersThread_01160 {

    private String state;
    /**
     * Stored by reference, so the called method receives whatever the array holds at run time, not
     * at construction.
     */
    private String[] params;
    private Handler handler;
    private String tele;
    private String yzm;
    private String pwd;
    private String userid;
    private int page;
    private String name;
    private String sort;
    private String id;

    public UsersThread_01160(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    private UsersManageInOut_01160 usersManageInOut = new UsersManageInOut_01160();

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
                // Exact string match on state; null throws NullPointerException, and an unknown
                // key returns without calling anything or touching the handler.
                switch(state){
                    case "video_notes":
                        usersManageInOut.video_notes(params,handler);
                        break;
                    case "songli":
                        usersManageInOut.songli(params,handler);
                        break;
                    case "del_notes":
                        usersManageInOut.del_notes(params,handler);
                        break;
                    case "search_qian":
                        usersManageInOut.search_qian(params,handler);
                        break;
                    case "give_qian":
                        usersManageInOut.give_qian(params,handler);
                        break;
                    case "huan_qian":
                        usersManageInOut.huan_qian(params,handler);
                        break;
                    case "mod_videoid":
                        usersManageInOut.mod_videoid(params,handler);
                        break;
                }
        }
    };
}
