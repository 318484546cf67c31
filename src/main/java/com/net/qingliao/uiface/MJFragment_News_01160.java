/*
 * Holds two tabs whose headers switch between a News_01160 page and a VideoRecording_01160 page,
 * placed in the R.id.fragments1 container by this fragment's child manager. Each click recolours
 * the two labels, swaps which underline shows, hides whichever pages exist, then adds the chosen
 * page on first use or shows it again. Pages are tagged "news" and "calls" so that after
 * recreation they are found again rather than added twice. onCreateView ends by clicking the mail
 * header, so the news tab is selected each time the view is built.
 */
package com.net.qingliao.uiface;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lazysellers.sellers.infocenter.bean.Session;
import com.lazysellers.sellers.infocenter.db.SessionDao;
import com.lazysellers.sellers.interface4.SessionAdapter;
import com.net.qingliao.R;
import com.net.qingliao.interface4.LogDetect;

import java.util.ArrayList;
import java.util.List;

public class MJFragment_News_01160 extends Fragment implements View.OnClickListener {

	private View mBaseView;
	/**
	 * Null until the news tab is first selected, unless a restored page is found by tag.
	 */
	private News_01160 newsFragment;
	private VideoRecording_01160 videoRecordingFragment;
	private RelativeLayout rl_mail;
	private RelativeLayout rl_calls;
	private TextView tv_mail;
	private TextView tv_calls;
	private View line_mail;
	private View line_calls;
	private ImageView user_head;
	private TextView user_name;
	private TextView tv_time;
	private TextView content;
	private RelativeLayout rl;

	private TextView qianshoutu;

	private Context mContext;
	private List<Session> sessionList = new ArrayList<>();
	private SessionDao sessionDao;
	private SessionAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext=getActivity();
		mBaseView = inflater.inflate(R.layout.fragment_mail_01160, null);

		//绑定消息列表点击事件
		rl_mail= (RelativeLayout) mBaseView.findViewById(R.id.rl_mail);
		rl_mail.setOnClickListener(this);
		//绑定视频通话列表点击事件
		rl_calls= (RelativeLayout) mBaseView.findViewById(R.id.rl_calls);
		rl_calls.setOnClickListener(this);
		//消息列表字体
		tv_mail= (TextView) mBaseView.findViewById(R.id.tv_mail);
		//视频通话列表字体
		tv_calls= (TextView) mBaseView.findViewById(R.id.tv_calls);
		//分割线
		line_mail=mBaseView.findViewById(R.id.line_mail);
		//分割线
		line_calls=mBaseView.findViewById(R.id.line_calls);


		// 重建后子管理器里已有恢复的页面，按标签取回
		newsFragment = (News_01160) getChildFragmentManager().findFragmentByTag("news");
		videoRecordingFragment = (VideoRecording_01160) getChildFragmentManager().findFragmentByTag("calls");
		// Goes through onClick so first display takes the same add-or-show path; a restored page
		// is shown rather than added again.
		rl_mail.performClick();
		return mBaseView;
	}

	//隐藏所有的Fragment
	public void hideAllFragment(FragmentTransaction fragmentTransaction) {
		if (newsFragment != null) {
			fragmentTransaction.hide(newsFragment);
		}
		if (videoRecordingFragment != null) {
			fragmentTransaction.hide(videoRecordingFragment);
		}
	}
	@Override
	public void onClick(View v) {
		FragmentTransaction transaction; 
		switch (v.getId()) {
			//消息列表
			case R.id.rl_mail:
				//消息列表字体红
				tv_mail.setTextColor(mContext.getResources().getColor(R.color.theme_fen));
				//视频通话列表字体白
				tv_calls.setTextColor(mContext.getResources().getColor(R.color.white));
				//消息分割线显示
				line_mail.setVisibility(View.VISIBLE);
				//视频通话列表分割线隐藏
				line_calls.setVisibility(View.GONE);
				// R.id.fragments1 lies in this fragment's view, so its child manager holds the tabs.
				transaction = getChildFragmentManager().beginTransaction();
				hideAllFragment(transaction);
				//加入消息列表
				if (newsFragment==null) {
					newsFragment= new News_01160();
					// The tag must match the lookup in onCreateView, otherwise a recreated view
					// would add a second news page over the restored one.
					transaction.add(R.id.fragments1, newsFragment, "news");
					LogDetect.send(LogDetect.DataType.specialType, "fragment 01160", newsFragment);
				}else {
					transaction.show(newsFragment);
					LogDetect.send(LogDetect.DataType.specialType, "fragment 01160 ", newsFragment);
				}
				// Commit schedules the transaction rather than running it at once.
				transaction.commit();
				break;
			//视频通话列表
			case R.id.rl_calls:
				//视频通话列表字体红
				tv_calls.setTextColor(mContext.getResources().getColor(R.color.theme_fen));
				//消息列表字体白
				tv_mail.setTextColor(mContext.getResources().getColor(R.color.white));
				//消息分割线隐藏
				line_mail.setVisibility(View.GONE);
				//视频通话列表分割线显示
				line_calls.setVisibility(View.VISIBLE);
				transaction = getChildFragmentManager().beginTransaction();
				hideAllFragment(transaction);
				//加入视频通话列表
				if (videoRecordingFragment==null) {
					videoRecordingFragment= new VideoRecording_01160();
					// Created lazily like the news tab, under the "calls" tag that onCreateView
					// looks up.
					transaction.add(R.id.fragments1, videoRecordingFragment, "calls");
					LogDetect.send(LogDetect.DataType.specialType, "fragment 01160 ", videoRecordingFragment);
				}else {
					transaction.show(videoRecordingFragment);
					LogDetect.send(LogDetect.DataType.specialType, "fragment 01160 ", videoRecordingFragment);
				}
				transaction.commit();
				break;
			default:
				break;
		}
		
	}



}
