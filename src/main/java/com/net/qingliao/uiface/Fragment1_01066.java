/*
 * Hosts a four-tab header whose tabs swap child fragments inside R.id.fragment_container, plus a
 * search icon that opens Activity_search_01066. onCreateView wires each tab and the icon to
 * onClick, takes back any children the child fragment manager already holds, then simulates a
 * click on the xinru tab so it opens first. Each tab click runs one child transaction:
 * hideAllFragment queues hides for every known child, shezhiyanse clears every highlight, the
 * tapped tab and its underline get the huoyue color, and its child is added under its tag on first
 * use or shown again later.
 */
package com.net.qingliao.uiface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.interface4.LogDetect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The fragment is its own click listener, so one onClick serves the four tabs and the search icon
 * by switching on the view id.
 */
@SuppressLint("ResourceAsColor")
public class Fragment1_01066 extends Fragment implements View.OnClickListener {


    private Context mContext;
    private View mBaseView;
    /**
     * These four fields cache the children; each stays null until its tab is first opened or
     * recovered by tag, and is never cleared, so later clicks show the child instead of adding it
     * again.
     */
    private Fragment_0_01066 f1;
    private Fragment_1_01066 f2;
    private Fragment_2_01066 f3;
    private Fragment_3_01066 f4;
    private TextView remen, xinru, fujin, guanzhu;
    /**
     * Underline pairing used in onClick: remen lights hyxian, xinru lights xrxian, fujin lights
     * fjxian, guanzhu lights gzxian.
     */
    private View xrxian, hyxian, fjxian, gzxian;
    private DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated with a null parent, so the container's layout params are not applied here; the
        // fragment framework attaches the returned view itself.
        mBaseView = inflater.inflate(R.layout.zhubo_head_01066, null);

        remen = (TextView) mBaseView.findViewById(R.id.remen);
        remen.setOnClickListener(this);
        xinru = (TextView) mBaseView.findViewById(R.id.xinru);
        xinru.setOnClickListener(this);
        fujin = (TextView) mBaseView.findViewById(R.id.fujin);
        fujin.setOnClickListener(this);
        guanzhu = (TextView) mBaseView.findViewById(R.id.guanzhu);
        guanzhu.setOnClickListener(this);

        ImageView sousuo = (ImageView) mBaseView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);

        xrxian = mBaseView.findViewById(R.id.xrxian);
        hyxian = mBaseView.findViewById(R.id.hyxian);
        fjxian = mBaseView.findViewById(R.id.fjxian);
        gzxian = mBaseView.findViewById(R.id.gzxian);

        // After a recreation the child manager holds the restored tabs: take them back by tag.
        f1 = (Fragment_0_01066) getChildFragmentManager().findFragmentByTag("remen");
        f2 = (Fragment_1_01066) getChildFragmentManager().findFragmentByTag("xinru");
        f3 = (Fragment_2_01066) getChildFragmentManager().findFragmentByTag("fujin");
        f4 = (Fragment_3_01066) getChildFragmentManager().findFragmentByTag("guanzhu");
        // This must follow the lookups above: performClick calls onClick synchronously, which
        // shows a recovered xinru child instead of adding a second one and also sets the starting
        // highlight.
        xinru.performClick();
        LogDetect.send(LogDetect.DataType.specialType, "Fragment_1: ", "here");

        return mBaseView;
    }


    // Reset all tabs and their underlines to the unselected colors
    public void shezhiyanse() {
        remen.setTextColor(mContext.getResources().getColor(R.color.white));
        xinru.setTextColor(mContext.getResources().getColor(R.color.white));
        fujin.setTextColor(mContext.getResources().getColor(R.color.white));
        guanzhu.setTextColor(mContext.getResources().getColor(R.color.white));

        xrxian.setBackgroundColor(mContext.getResources().getColor(
                R.color.heise));
        hyxian.setBackgroundColor(mContext.getResources().getColor(
                R.color.heise));
        fjxian.setBackgroundColor(mContext.getResources().getColor(
                R.color.heise));
        gzxian.setBackgroundColor(mContext.getResources().getColor(
                R.color.heise));
    }

    /**
     * Skips null fields because a tab never opened has no child; the hides are only queued and
     * take effect when the caller commits.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (f1 != null) {
            transaction.hide(f1);
        }
        if (f2 != null) {
            transaction.hide(f2);
        }
        if (f3 != null) {
            transaction.hide(f3);
        }
        if (f4 != null) {
            transaction.hide(f4);
        }
    }


    @Override
    public void onClick(View v) {
        // One transaction per click, so hiding the old tab and showing the new one are applied
        // together.
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        hideAllFragment(transaction);
        switch (v.getId()) {
            case R.id.remen:
                // Reset runs before highlighting; in the other order the reset would repaint the
                // chosen tab white.
                shezhiyanse();
                remen.setTextColor(mContext.getResources().getColor(
                        R.color.huoyue));

                hyxian.setBackgroundColor(mContext.getResources().getColor(
                        R.color.huoyue));
                if (f1 == null) {
                    f1 = new Fragment_0_01066();
                    // The tag must match the string looked up in onCreateView, or a recreated
                    // child would not be found and a duplicate would be added.
                    transaction.add(R.id.fragment_container, f1, "remen");
                } else {
                    transaction.show(f1);
                }
                // commit schedules the change, so the child appears when the manager runs pending
                // transactions, while the color changes above apply at once.
                transaction.commit();
                break;
            case R.id.xinru:
                shezhiyanse();
                xinru.setTextColor(mContext.getResources()
                        .getColor(R.color.huoyue));
                xrxian.setBackgroundColor(mContext.getResources().getColor(
                        R.color.huoyue));
                if (f2 == null) {
                    f2 = new Fragment_1_01066();
                    transaction.add(R.id.fragment_container, f2, "xinru");
                } else {
                    transaction.show(f2);
                }
                transaction.commit();
                break;
            case R.id.fujin:
                shezhiyanse();
                fujin.setTextColor(mContext.getResources().getColor(
                        R.color.huoyue));
                fjxian.setBackgroundColor(mContext.getResources().getColor(
                        R.color.huoyue));

                if (f3 == null) {
                    f3 = new Fragment_2_01066();
                    transaction.add(R.id.fragment_container, f3, "fujin");
                } else {
                    transaction.show(f3);
                }
                transaction.commit();
                break;
            case R.id.sousuo:
                // This case starts an activity and never commits, so the hides queued above are
                // dropped and the current tab stays visible.
                Intent intent = new Intent();
                intent.setClass(getActivity(), Activity_search_01066.class);
                startActivity(intent);
                break;
            case R.id.guanzhu:
                shezhiyanse();
                guanzhu.setTextColor(mContext.getResources().getColor(
                        R.color.huoyue));
                gzxian.setBackgroundColor(mContext.getResources().getColor(
                        R.color.huoyue));
                if (f4 == null) {
                    f4 = new Fragment_3_01066();
                    transaction.add(R.id.fragment_container, f4, "guanzhu");
                } else {
                    transaction.show(f4);
                }
                transaction.commit();
                break;
        }

    }

}
