package com.net.qingliao.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.util.Util;

/**
 * The screen after login: four tabs, each a fragment added on first use and then shown or hidden.
 * Home is FragmentMan1_01066 (men) for an anchor, Fragment1_01066 (anchors) for everyone else.
 */
public class main extends FragmentActivity implements View.OnClickListener {

    private final Fragment[] tabs = new Fragment[4];
    private TextView[] labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        labels = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_square),
                (TextView) findViewById(R.id.tab_news), (TextView) findViewById(R.id.tab_me)};
        for (TextView label : labels) {
            label.setOnClickListener(this);
        }
        // after a recreation the restored tabs are taken back, not added again
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        show(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == v) {
                show(i);
            }
        }
    }

    private void show(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
            labels[i].setTextColor(getResources().getColor(i == index ? R.color.huoyue : R.color.heise));
        }
        if (tabs[index] == null) {
            tabs[index] = index == 0 ? ("1".equals(Util.iszhubo) ? new FragmentMan1_01066() : new Fragment1_01066())
                    : index == 1 ? new Fragment_guangchang_01150()
                    : index == 2 ? new MJFragment_News_01160() : new FragmentGerenzhognxin_1165();
            transaction.add(R.id.main_content, tabs[index], "tab" + index);
        }
        transaction.show(tabs[index]);
        transaction.commitAllowingStateLoss();
    }

    // super hands the result to the fragment that asked for it (the avatar pick of the personal centre)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
