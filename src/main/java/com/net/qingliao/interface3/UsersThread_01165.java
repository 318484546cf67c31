/*
 * Picks one of seven UsersManageInOut_01165 calls by the key stored at construction. When the
 * public runnable is executed, it invokes that call with the stored parameter array and Android
 * Handler. Nothing is caught here, so the calls raise no checked exception, and anything they
 * throw propagates out of run to the thread running it.
 */
package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.UsersManageInOut_01165;

public class UsersThread_01165 {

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

    public UsersThread_01165(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * Built by a field initializer before the constructor assigns state, params and handler; this
     * works because run reads those fields only when it executes.
     */
    private UsersManageInOut_01165 usersManageInOut = new UsersManageInOut_01165();

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
                // A null state throws NullPointerException; an unmatched key does nothing.
                switch(state){
                    case "gerenzhongxin":
                        usersManageInOut.gerenzhongxin(params, handler);
                        break;
                    case "yue":
                        usersManageInOut.yue(params, handler);
                        break;
                    case "modinvite":
                        usersManageInOut.modinvite(params, handler);
                        break;
                    case "pay":
                        usersManageInOut.pay(params, handler);
                        break;
                    case "label_search":
                        usersManageInOut.label_search(params, handler);
                        break;
                    case "label_zhubo_search":
                        usersManageInOut.label_zhubo_search(params, handler);
                        break;
                    case "call_price_submit":
                        usersManageInOut.call_price_submit(params, handler);
                        break;
                }
        }
    };
}
