/*
 * Calls one of six UsersManageInOut_01178 methods, chosen by the constructor's key, with the
 * stored parameter array and Android Handler when the public runnable is run. The switch has no
 * try block, so the called methods throw no checked exception, and any runtime exception leaves
 * run.
 */
package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.UsersManageInOut_01178;

public class UsersThread_01178 {

    /**
     * Null makes the switch throw NullPointerException; a key outside the six labels makes run
     * return without any call.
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

    public UsersThread_01178(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * Created once per instance before the constructor body, and reused if the runnable is run
     * more than once.
     */
    private UsersManageInOut_01178 usersManageInOut = new UsersManageInOut_01178();

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            switch(state){
                case "heInformation":
                    usersManageInOut.heInformation(params, handler);
                    break;
                case "block_his":
                    usersManageInOut.block_his(params, handler);
                    break;
                case "cancel_block_his":
                    usersManageInOut.cancel_block_his(params, handler);
                    break;
                case "myattention":
                    usersManageInOut.myattention(params, handler);
                    break;
                case "reportcheck":
                    usersManageInOut.reportcheck(params, handler);
                    break;
                case "hisvideo":
                    usersManageInOut.hisvideo(params,handler);
                    break;
            }
        }
    };
}
