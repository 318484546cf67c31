/*
 * Builds a four-tab header that switches child fragments inside R.id.fragment_container and a
 * search icon that launches Activity_search_01066. When the view is created, each tab and the icon
 * get this fragment as click listener, children already held by the child fragment manager are
 * fetched back by tag, and a simulated click on remen opens the first tab. A tab click hides every
 * child known so far, resets all tab and underline colors through shezhiyanse, highlights the
 * tapped tab, and adds its child under a fixed tag the first time or shows the cached one
 * afterwards, all within a single committed transaction.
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
 * onClick dispatches on view id for the four tabs and the search icon, so any new clickable view
 * needs its own case there.
 */
@SuppressLint("ResourceAsColor")
public class FragmentMan1_01066 extends Fragment implements View.OnClickListener {


    private Context mContext;
    private View mBaseView;
    private FragmentMan_1_01066 f1;
    private FragmentMan_2_01066 f2;
    private FragmentMan_3_01066 f3;
    /**
     * The zhubo tab reuses Fragment_1_01066, the class the xinru tab shows in Fragment1_01066,
     * here kept under the tag "zhubo".
     */
    private Fragment_1_01066 f4;
    /**
     * The xinru field is bound to R.id.newman and xrxian to R.id.nmxian, so the onClick case and
     * the tag for this tab are newman, not xinru.
     */
    private TextView remen, xinru, fujin, zhubo;
    private View xrxian, hyxian, fjxian, zbxian;
    private DisplayImageOptions options;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        // A null parent means the returned view carries no container layout params; the framework
        // adds it to the container.
        mBaseView = inflater.inflate(R.layout.man_head_01066, null);

        remen = (TextView) mBaseView.findViewById(R.id.remen);
        remen.setOnClickListener(this);
        xinru = (TextView) mBaseView.findViewById(R.id.newman);
        xinru.setOnClickListener(this);
        fujin = (TextView) mBaseView.findViewById(R.id.fujin);
        fujin.setOnClickListener(this);
        zhubo = (TextView) mBaseView.findViewById(R.id.zhubo);
        zhubo.setOnClickListener(this);

        xrxian = mBaseView.findViewById(R.id.nmxian);
        hyxian = mBaseView.findViewById(R.id.hyxian);
        fjxian = mBaseView.findViewById(R.id.fjxian);
        zbxian = mBaseView.findViewById(R.id.zbxian);
        ImageView sousuo = (ImageView) mBaseView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);

        // After a recreation the child manager holds the restored tabs: take them back by tag.
        f1 = (FragmentMan_1_01066) getChildFragmentManager().findFragmentByTag("remen");
        f2 = (FragmentMan_2_01066) getChildFragmentManager().findFragmentByTag("newman");
        f3 = (FragmentMan_3_01066) getChildFragmentManager().findFragmentByTag("fujin");
        f4 = (Fragment_1_01066) getChildFragmentManager().findFragmentByTag("zhubo");
        // Runs after the tag lookups so that, after a recreation, onClick shows the restored remen
        // child rather than adding another, and sets the initial highlight.
        remen.performClick();
        LogDetect.send(LogDetect.DataType.specialType, "Fragment_1: ", "here");

        return mBaseView;
    }


    // Reset all tabs and their underlines to the unselected colors
    public void shezhiyanse() {
        remen.setTextColor(mContext.getResources().getColor(R.color.white));
        xinru.setTextColor(mContext.getResources().getColor(R.color.white));
        fujin.setTextColor(mContext.getResources().getColor(R.color.white));
        zhubo.setTextColor(mContext.getResources().getColor(R.color.white));

        xrxian.setBackgroundColor(mContext.getResources().getColor(
                R.color.heise));
        hyxian.setBackgroundColor(mContext.getResources().getColor(
                R.color.heise));
        fjxian.setBackgroundColor(mContext.getResources().getColor(
                R.color.heise));
        zbxian.setBackgroundColor(mContext.getResources().getColor(
                R.color.heise));
    }

    /**
     * Null checks let the first click work when no child exists yet; nothing is hidden until the
     * caller's transaction is committed.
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
        // A single transaction per click keeps the hide of the old child and the show or add of
        // the new one in one step.
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        hideAllFragment(transaction);
        switch (v.getId()) {
            case R.id.remen:
                // The reset must come first, otherwise it would overwrite the highlight set just
                // below.
                shezhiyanse();
                remen.setTextColor(mContext.getResources().getColor(
                        R.color.huoyue));

                hyxian.setBackgroundColor(mContext.getResources().getColor(
                        R.color.huoyue));
                if (f1 == null) {
                    f1 = new FragmentMan_1_01066();
                    transaction.add(R.id.fragment_container, f1, "remen");
                } else {
                    transaction.show(f1);
                }
                transaction.commit();
                break;
            case R.id.newman:
                shezhiyanse();
                xinru.setTextColor(mContext.getResources()
                        .getColor(R.color.huoyue));
                xrxian.setBackgroundColor(mContext.getResources().getColor(
                        R.color.huoyue));
                if (f2 == null) {
                    f2 = new FragmentMan_2_01066();
                    // The tag "newman" matches the lookup in onCreateView; a mismatch would let a
                    // recreated child go unfound and a second copy be added.
                    transaction.add(R.id.fragment_container, f2, "newman");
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
                    f3 = new FragmentMan_3_01066();
                    transaction.add(R.id.fragment_container, f3, "fujin");
                } else {
                    transaction.show(f3);
                }
                transaction.commit();
                break;

            case R.id.zhubo:
                shezhiyanse();
                zhubo.setTextColor(mContext.getResources().getColor(
                        R.color.huoyue));
                zbxian.setBackgroundColor(mContext.getResources().getColor(
                        R.color.huoyue));
                if (f4 == null) {
                    f4 = new Fragment_1_01066();
                    // Added under "zhubo" so the cast to Fragment_1_01066 in onCreateView finds it
                    // after a recreation.
                    transaction.add(R.id.fragment_container, f4, "zhubo");
                } else {
                    transaction.show(f4);
                }
                transaction.commit();
                break;
            case R.id.sousuo:
                // No commit follows in this case, so the queued hides are discarded and the
                // visible tab stays as it was when the search activity opens.
                Intent intent = new Intent();
                intent.setClass(getActivity(), Activity_search_01066.class);
                startActivity(intent);
                break;

        }

    }

}
