package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.PayManageInOut;

import java.io.IOException;

/**
 * Runs a payment request through PayManageInOut from a Runnable that the caller can hand to a
 * thread. The constructor stores a mode, the request params and a Handler. run passes the params
 * and the handler to the method matching the mode. "zfbpay" is the only recognised mode; any other
 * mode makes run do nothing.
 */
public class PayThread {
    private Handler handler;
    private String state;
    private PayManageInOut usersManageInOut = new PayManageInOut();
    private String[] params;

    public PayThread(String mode, String[] params, Handler handler) {
        this.state = mode;
        this.params = params;
        this.handler = handler;
    }

    public Runnable runnable = new Runnable() {
        public void run() {
            try {
                // The mode must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (state) {
                    case "zfbpay":
                        usersManageInOut.zfbpay(params, handler);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
}
