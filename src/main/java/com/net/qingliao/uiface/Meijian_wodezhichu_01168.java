/*
 * Shows a paged list fetched by a background request and grows it as the user scrolls to the
 * bottom. init sends the user id and the current page number through UsersThread_01168, and the
 * reply comes back to handler as message 204 carrying a Page. A reply for page 1 replaces the
 * list, builds the adapter and installs the scroll listener; any later page is appended to that
 * same list. canPull, pageno and totlepage are shared between the handler and the scroll listener,
 * so at most one next-page request is started by scrolling at a time.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.net.qingliao.R;
import com.net.qingliao.getset.Meijian1_01168;
import com.net.qingliao.getset.Page;
import com.net.qingliao.interface3.UsersThread_01168;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.Meijian_wodezhichuAdapter_01168;
import com.net.qingliao.util.Util;

import java.util.ArrayList;

public class Meijian_wodezhichu_01168 extends Activity implements View.OnClickListener{
	
	private Context context;
	private ImageView fanhui;//返回
	private ListView l1;
	private Meijian_wodezhichuAdapter_01168 adapter1;
	ArrayList<Meijian1_01168> list1 =new ArrayList<Meijian1_01168>();
	/**
	 * Cleared when a next-page request starts and set again only after that page's rows are
	 * appended, so repeated idle events at the bottom don't send duplicate requests.
	 */
	private boolean canPull = true;//判断是否可以加载下一页
	private int lastVisibleItem = 0;//判断滑到底部
	private int totlepage;//总页数
	/**
	 * Starts at 0, so the first init sends "0"; after that it is overwritten from each reply's
	 * Page.
	 */
	private int pageno;//当前页数
	private int current;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context=this;
		this.setContentView(R.layout.meijian_wodezhichu_01168);
		
		LogDetect.send(LogDetect.DataType.specialType, "Meijian_wodefensi_01168", "初始化我喜欢的");
		
		
		fanhui=(ImageView)findViewById(R.id.fanhui);
		fanhui.setOnClickListener(this);
		
		l1=(ListView)findViewById(R.id.l1);
		
		init();
	}
	public void init(){
		
		String mode="wodezhichu";
		// pageno is read when init is called, so callers must set it first.
		String []inparams={Util.userid,""+pageno};
		// The request runs on a new thread; its result is posted to handler, which was created on
		// the main thread and so updates the views there.
		UsersThread_01168 usersThread=new UsersThread_01168(mode,inparams,handler);
		Thread thread=new Thread(usersThread.runnable);
		thread.start();
	}
	private Handler handler=new Handler(){
		
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 204:{
				
				// The reply's page info overwrites totlepage, pageno and current, so later scroll
				// checks use the returned numbers.
				Page pd=(Page)msg.obj;
				totlepage = pd.getTotlePage();// 得到总共页数
                pageno = pd.getPageNo(); // 当前页码
                current = pd.getCurrent();
                    // 加入数据
                if(list1!=null){
                	
                	// Page 1 replaces the list and adapter outright; any other page is appended to
                	// the existing list.
                	if(pageno==1){
                		 // list1 now refers to the reply's own list, so later pages are appended
                		 // to that object.
                		 list1 = (ArrayList<Meijian1_01168>) pd.getList();
                  		adapter1 = new Meijian_wodezhichuAdapter_01168( list1, Meijian_wodezhichu_01168.this);
                  		l1.setAdapter(adapter1);
                  		
                  		l1.setOnScrollListener(new AbsListView.OnScrollListener() {
                  			   // Loads the next page only when scrolling has stopped, the last
                  			   // visible row is the adapter's last item, pageno is not totlepage
                  			   // and no request is pending. Example: 20 rows, lastVisibleItem 19,
                  			   // 19 + 1 == 20, page 1 of 3, so pageno becomes 2 and init runs.
                  			   @Override
                  			public void onScrollStateChanged(AbsListView view,int scrollState) {
                  				//当不滚动时//滑到底部上拉刷新
                  			    if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                  			     && lastVisibleItem + 1 == adapter1.getCount() && pageno !=totlepage && canPull){
                  			    	
                  			    	canPull = false;//下载数据时，不能做别的
                  			    	
                  					pageno++;
                  					init();
                  			    }
                  			   }
                  			   
                  			   @Override
                  			   public void onScroll(AbsListView view, int firstVisibleItem,
                  			     int visibleItemCount, int totalItemCount) {
                  			    // getLastVisiblePosition is zero-based, hence the + 1 when it is
                  			    // compared with getCount.
                  			    lastVisibleItem = view.getLastVisiblePosition();
                  			   }
                  			  });
                  	}else{
                  		// The new page's rows are copied onto list1, which the adapter holds,
                  		// before the adapter is told to redraw.
                  		ArrayList<Meijian1_01168> list = new ArrayList<Meijian1_01168>();
          	             list=(ArrayList<Meijian1_01168>) pd.getList();
          	             for (int i = 0; i < list.size(); i++){
          	            	list1.add(list.get(i));
          	            }
          	             adapter1.notifyDataSetChanged();
          	            // Scroll-triggered loading is enabled again only once the page is merged.
          	            canPull = true;
                  	}
                }
				
				
				
			}	
			
			default:
				break;
			}
			
			
		}
	};

	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {
		
		case R.id.fanhui:
			Meijian_wodezhichu_01168.this.finish();
			break;
		}
		
	}

}
