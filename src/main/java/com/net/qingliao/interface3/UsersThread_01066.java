package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.UsersManageInOut_01066;

/**
 * Sends user-list and search requests to UsersManageInOut_01066 through a Runnable. The caller
 * constructs it with a mode string, request params and a Handler, then runs the public runnable.
 * The method matching the mode receives the params and the handler unchanged. Five modes are
 * recognised, and any other mode leaves run with nothing to do.
 */
public class UsersThread_01066 {
    private Handler handler;
    private String state;
    private UsersManageInOut_01066 usersManageInOut = new UsersManageInOut_01066();
    private String[] params;

    public UsersThread_01066(String mode, String[] params, Handler handler) {
        this.state = mode;
        this.params = params;
        this.handler = handler;
    }

    public Runnable runnable = new Runnable() {
        public void run() {
                // There is no exception handling here, so anything the called method throws
                // propagates out of run; a null mode throws NullPointerException at the switch.
                switch (state) {
                    case "xunyuan_01066":
                        usersManageInOut.xunyuan_01066(params, handler);
                        break;
                    case "remenman":
                        usersManageInOut.remenman(params, handler);
                        break;
                    case "newman":
                        usersManageInOut.newman(params, handler);
                        break;
                    case "fujinman":
                        usersManageInOut.fujinman(params, handler);
                        break;
                    case "sousuoid":
                        usersManageInOut.sousuoid(params, handler);
                        break;
                }
            }
    };
}
