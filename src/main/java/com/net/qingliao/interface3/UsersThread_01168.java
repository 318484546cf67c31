/*
 * Routes a string key to one of twenty-two UsersManageInOut_01168 calls, each given the parameter
 * array and Android Handler stored by the constructor. The public runnable does the dispatch when
 * some thread runs it. Each run makes one call and returns. Running it again repeats the same call
 * with the same array and handler. An IOException from the call is caught and printed.
 */
package com.net.qingliao.interface3;

import android.os.Handler;

import com.net.qingliao.interface1.UsersManageInOut_01168;

import java.io.IOException;

public class UsersThread_01168 {

    /**
     * Matched case-sensitively against the labels in run, so for example "Guanzhu" falls through
     * every case and nothing is called; null throws NullPointerException at the switch.
     */
    private String state;
    /**
     * Kept as a reference and passed unchanged to whichever call is chosen; each target method
     * receives the same array.
     */
    private String[] params;
    /**
     * Only handed on to the chosen call; this class never posts to it, so an unknown key sends
     * nothing to it.
     */
    private Handler handler;
    private String tele;
    private String yzm;
    private String pwd;
    private String userid;
    private int page;
    private String name;
    private String sort;
    private String id;

    public UsersThread_01168(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * The field initializer runs before the constructor body, so this object exists before the key
     * and arguments are assigned; run reads all of them only when executed.
     */
    private UsersManageInOut_01168 usersManageInOut = new UsersManageInOut_01168();

    public Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                switch(state){
                    case "Meijian_yijianfankui":
                        // This label starts with a capital letter, unlike the others, so the
                        // caller must pass exactly this spelling to reach it.
                        usersManageInOut.Meijian_yijianfankui(params,handler);
                        break;
                    case "woguanzhude":
                        usersManageInOut.woguanzhude(params,handler);
                        break;
                    case "wodefensi":
                        usersManageInOut.wodefensi(params,handler);
                        break;
                    case "gerenzhuye":
                        usersManageInOut.gerenzhuye(params,handler);
                        break;
                    case "heInformation":
                        usersManageInOut.heInformation(params,handler);
                        break;
                    case "hisvideo":
                        usersManageInOut.hisvideo(params,handler);
                        break;
                    case "bianjiziliao":
                        usersManageInOut.bianjiziliao(params,handler);
                        break;
                    case "baocun":
                        usersManageInOut.baocun(params,handler);
                        break;
                    case "myportrait":
                        usersManageInOut.myportrait(params,handler);
                        break;
                    case "shipin":
                        usersManageInOut.shipin(params,handler);
                        break;
                    case "shanchu":
                        usersManageInOut.shanchu(params,handler);
                        break;
                    case "shanchushipin":
                        usersManageInOut.shanchushipin(params,handler);
                        break;
                    case "tupianshuliang":
                        usersManageInOut.tupianshuliang(params,handler);
                        break;
                    case "wodezhichu":
                        usersManageInOut.wodezhichu(params,handler);
                        break;
                    case "iszhubo":
                        usersManageInOut.iszhubo(params,handler);
                        break;
                    case "shouyimingxi":
                        usersManageInOut.shouyimingxi(params,handler);
                        break;
                    case "my_info":
                        usersManageInOut.my_info(params,handler);
                        break;
                    case "mod_info":
                        usersManageInOut.mod_info(params,handler);
                        break;
                    case "remen":
                        usersManageInOut.remen(params,handler);
                        break;
                    case "mengxin":
                        usersManageInOut.mengxin(params,handler);
                        break;
                    case "fujin":
                        usersManageInOut.fujin(params, handler);
                        break;
                    case "guanzhu":
                        usersManageInOut.guanzhu(params, handler);
                        break;
                }
            } catch (IOException e) {
                // Only IOException is handled, and printing it is the only effect; run returns
                // normally, and unchecked exceptions still escape.
                e.printStackTrace();
            }
        }
    };
}
