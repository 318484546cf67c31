/*
 * Works like the sign-in callback screen: the SDK reads the intent in onCreate or onNewIntent and
 * then calls onReq or onResp, and both close the screen. A result that is not a completed WeChat
 * payment is only logged.
 */
package com.net.qingliao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.ShareHelp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The WeChat SDK's pay callback screen: WeChat opens it with the pay result. Only a paid result
 * (errCode 0) is told to the recharge screen, by the broadcast action "2".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK cannot read the intent, the screen closes at once.
        if (!ShareHelp.api(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ShareHelp.api(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogDetect.send(LogDetect.DataType.specialType, "WXPayEntryActivity onResp:", resp.getType() + " " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // setPackage limits the broadcast to this app, so only this app's receivers registered
            // for action "2" get it.
            sendBroadcast(new Intent("2").setPackage(getPackageName()));
        }
        finish();
    }
}
