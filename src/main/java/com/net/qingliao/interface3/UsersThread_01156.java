/*
 * Runs either the login or the balance_init call of UsersManageInOut_01156 when the public
 * runnable executes, using the constructor's key to pick the call and passing it the stored
 * parameter array and Handler.
 */
package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.UsersManageInOut_01156;

import java.io.IOException;

public class UsersThread_01156 {

    private String state;
    private String[] params;
    private Handler handler;

    public UsersThread_01156(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    private UsersManageInOut_01156 usersManageInOut = new UsersManageInOut_01156();

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                // A null state throws NullPointerException here; a key other than the two cases
                // does nothing.
                switch(state){
                    case "login":
                        usersManageInOut.login(params,handler);
                        break;
                    case "balance_init":
                        usersManageInOut.balance_init(params,handler);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
}
