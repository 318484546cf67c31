/*
 * Runs one of ten UsersManageInOut_01150 requests chosen by a string key. The constructor stores
 * the key, a parameter array and an Android Handler. When the public runnable runs, it switches on
 * the key and hands params and handler unchanged to the matching method, on whatever thread
 * executes it. It reads the fields only at run time, so the constructor has finished before any
 * call is made.
 */
package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.UsersManageInOut_01150;

import java.io.IOException;

public class UsersThread_01150 {

    /**
     * Compared by exact, case-sensitive match in run; null makes the switch throw
     * NullPointerException, and an unmatched key makes run do nothing.
     */
    private String state;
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

    public UsersThread_01150(String state, String[] params, Handler handler) {
        this.state = state;
        // The array reference is kept, not copied, so the called method sees whatever the caller
        // has put in it by the time run executes.
        this.params = params;
        this.handler = handler;
    }

    /**
     * Created by a field initializer, which runs before the constructor body, so it exists before
     * state, params and handler are assigned.
     */
    private UsersManageInOut_01150 usersManageInOut = new UsersManageInOut_01150();

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                switch(state){
                    case "guangchang":
                        usersManageInOut.guangchang(params, handler);
                        break;
                    case "bangdan":
                        usersManageInOut.bangdan(params, handler);
                        break;
                    case "pinglun1":
                        usersManageInOut.pinglun1(params, handler);
                        break;
                    case "guanzhu":
                        usersManageInOut.guanzhu(params, handler);
                        break;
                    case "quxiaoguanzhu":
                        usersManageInOut.quxiaoguanzhu(params, handler);
                        break;
                    case "is_chongzhi":
                        usersManageInOut.is_chongzhi(params, handler);
                        break;
                    case "pinglun2":
                        usersManageInOut.pinglun2(params, handler);
                        break;
                    case "jubao":
                        usersManageInOut.jubao(params, handler);
                        break;
                    case "vip_video":
                        usersManageInOut.vip_video(params, handler);
                        break;
                    case "dianzan":
                        usersManageInOut.dianzan(params, handler);
                        break;
                }
            } catch (IOException e) {
                // Only IOException is caught, and it is only printed; run then returns normally,
                // and unchecked exceptions still escape run.
                e.printStackTrace();
            }
        }
    };
}
