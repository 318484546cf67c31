/*
 * Dispatches one of six UsersManageInOut_01152 calls chosen by a string key, passing the stored
 * parameter array and Android Handler through unchanged. After each call it sends a LogDetect
 * entry of specialType, tagged with this class's name. The constructor fixes the key, array and
 * handler, and the public runnable reads them when it runs, on whatever thread executes it.
 */
package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.UsersManageInOut_01152;
import com.net.qingliao.interface4.LogDetect;

import java.io.IOException;

public class UsersThread_01152 {

    /**
     * Selects the case in run; null throws NullPointerException from the switch, and a key with no
     * case calls nothing and logs nothing.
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

    public UsersThread_01152(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * Created before the constructor body runs and shared by every execution of the runnable.
     */
    private UsersManageInOut_01152 usersManageInOut = new UsersManageInOut_01152();

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                switch(state){
                    case "tuiguang":
                        usersManageInOut.tuiguang(params, handler);
                        // Sent after the call, so it happens only if the call returned without
                        // throwing.
                        LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01152:","开始推广跳转=====");
                        break;
                    case "xiaofei":
                        usersManageInOut.xiaofei(params, handler);
                        LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01152:","开始消费跳转=====");
                        break;
                    case "tixian":
                        usersManageInOut.tixian(params, handler);
                        LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01152:","开始消费跳转=====");
                        break;
                    case "tixian1":
                        usersManageInOut.tixian1(params, handler);
                        LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01152:","开始消费跳转=====");
                        break;
                    case "qianbaotixian":
                        usersManageInOut.qianbaotixian(params, handler);
                        LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01152:","开始消费跳转=====");
                        break;
                    case "zhuanru":
                        usersManageInOut.zhuanru(params, handler);
                        LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01152:","转入钱包余额=====");
                        break;
                }
            } catch (IOException e) {
                // An IOException skips the log line of its case and is only printed; run itself
                // returns normally.
                e.printStackTrace();
            }
        }
    };
}
