/*
 * Bridges PayManage to a Handler: zfbpay fetches the order reply, logs it, and posts the raw
 * String as the obj of a message with what 300.
 */
package com.net.qingliao.interface1;

import android.os.Handler;

import com.net.qingliao.core.PayManage;
import com.net.qingliao.interface4.LogDetect;

import java.io.IOException;

/**
 * Pay orders: posts the order reply under 300.
 */
public class PayManageInOut {
    PayManage payManage = new PayManage();

    public void zfbpay(String[] args, Handler mHandler) throws IOException {
        String getdate = payManage.zfbpay(args);
        LogDetect.send(LogDetect.DataType.specialType, "PayManageInOut zfbpay:", getdate);
        mHandler.sendMessage(mHandler.obtainMessage(300, getdate));
    }
}
