package com.net.qingliao.core;

import com.net.qingliao.interface2.OkHttp;

import java.io.IOException;

// 支付订单

public class PayManage {
	OkHttp okhttp = new OkHttp();

    //支付宝订单 [0]userid [1]类型 [2]价格(元) [3]方式 [4]青币数；回复 {"orderInfo":"签好名的订单串"}，失败为""
    public String zfbpay(String[] params) throws IOException {
        String url = "pay?mode=A-user-add&mode2=zfbpay";
		return okhttp.requestPostBySyn(url , params );
    }
}
