/*
 * Shows the static agreement layout, and the back view ends the activity.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.net.qingliao.R;

/**
 * 用户协议: text only; the back arrow closes it.
 */
public class User_agreement_01162 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement_01162);
        findViewById(R.id.back_01162).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
