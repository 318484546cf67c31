/*
 * Shows the current user's video records as a paged list, and lets the user delete an entry from a
 * long-press popup. onCreateView builds the list first, then initData starts a background request
 * for page 1. Results come back to requestHandler: what 204 carries a Page of records and what 207
 * carries the JSON answer to a delete. Scrolling to the bottom calls callBack, which asks for the
 * next page. The state shared across these steps is articles, pageno, totlepage, canPull, del and
 * adapter, all read and written on the handler's thread.
 */
package com.net.qingliao.uiface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.qingliao.R;
import com.net.qingliao.getset.NoticeJB_01160;
import com.net.qingliao.getset.Page;
import com.net.qingliao.interface3.AutoLoadListener_01160;
import com.net.qingliao.interface3.NoticeAdapter_01160;
import com.net.qingliao.interface3.UsersThread_01160;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecording_01160 extends Fragment {
    private String headpicture;
    private String username;
    /**
     * Filled from each Page in case 204; callBack compares pageno against it to decide whether
     * another page exists.
     */
    private int totlepage = 0;  //数据总页数
    private int lastItem = 0;  //最后的Item值
    private int pageno = 1;  //当前页数
    private int isdown = -1;

    private int maxid = 1000000000;
    /**
     * False only while a next-page request started by callBack is waiting for its answer; case 204
     * sets it back to true.
     */
    private boolean canPull = true;
    private Context mContext;
    private View mBaseView;
    private SwipeRefreshLayout swipe_layout;
    private View emptyview;
    private ListView lv;
    private TextView empty;
    private PopupWindow popupWindow;
    private LinearLayout ll;

    /**
     * List position of the row whose delete was last sent; case 207 removes that index when the
     * server reports success.
     */
    private int del = 0;

    private NoticeAdapter_01160 adapter;
    /**
     * For page 1 this reference is replaced by the response's list rather than filled, so the
     * adapter built there wraps the new list.
     */
    private List<NoticeJB_01160> articles = new ArrayList<NoticeJB_01160>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mBaseView = inflater.inflate(R.layout.news_01160, null);
        // The list and its empty view must exist before the first answer reaches the handler,
        // which writes to them.
        initListView();
        initData();
        return mBaseView;
    }

    private void initData() {
        String str = "video_notes";
        // Arguments are user id, page number and anchor flag, the same order that callBack sends
        // for later pages.
        String[] paramsMap = new String[]{Util.userid, "1", Util.iszhubo};

        UsersThread_01160 usersThread = new UsersThread_01160(str, paramsMap, requestHandler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    private void initListView() {
        emptyview = mBaseView.findViewById(R.id.emptyview);
        empty = (TextView) emptyview.findViewById(R.id.empty);
        // Built in code rather than found in the layout.
        swipe_layout = new SwipeRefreshLayout(mContext);
        ll = (LinearLayout) mBaseView.findViewById(R.id.ll);

        lv = (ListView) mBaseView.findViewById(R.id.lv);
        // The empty view shows whenever the adapter has no rows, including before any adapter is
        // set.
        lv.setEmptyView(emptyview);
        AutoLoadListener_01160 autoLoadListener = new AutoLoadListener_01160(callBack);
        lv.setOnScrollListener(autoLoadListener);

        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing sends no new request: after one second it only redraws the current
                // rows and stops the spinner.
                swipe_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        if (swipe_layout.isRefreshing()) {
                            swipe_layout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                // When the viewer is an anchor ("1"), the profile is opened by the record's user
                // id; otherwise it is opened by the record's own id.
                if(Util.iszhubo.equals("1")){
                    //如果是主播
                    intent.setClass(mContext,meijian_profile_01178.class);

                    intent.putExtra("id", articles.get(position).getUser_id());
                    startActivity(intent);

                }else {
                    intent.setClass(mContext,meijian_profile_01178.class);
                    intent.putExtra("id", articles.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showPopupspWindow2(ll, position);
                // Returning true consumes the long press, so the item-click handler does not also
                // open the profile.
                return true;
            }
        });
    }

    /**
     * Shows the record's name in a centred popup whose quxiao button sends a delete request for
     * that row, and dims the activity window to 0.4 alpha until the popup is dismissed.
     */
    public void showPopupspWindow2(View parent, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_del_01160, null);
        LogDetect.send(LogDetect.DataType.specialType, "01160 加载弹窗:", view);

        TextView eat = (TextView) view.findViewById(R.id.eat);
        eat.setText(articles.get(position).getName());
        LogDetect.send(LogDetect.DataType.specialType, "01160 用户名:", eat);

        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDetect.send(LogDetect.DataType.specialType, "01160 删除item:", position);

                String str = "del_notes";
                // The delete is keyed by the record's video id; the row to drop is tracked
                // separately through del.
                String[] paramsMap = new String[]{Util.userid, articles.get(position).getVideo_id()};
                UsersThread_01160 usersThread = new UsersThread_01160(str, paramsMap, requestHandler);
                Thread thread = new Thread(usersThread.runnable);
                thread.start();

                // Setting del after starting the thread still comes in time: the handler runs on
                // the thread that handles this click, so the reply cannot be processed before this
                // method returns.
                del = position;

                popupWindow.dismiss();

            }
        });

        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        //取得焦点
        popupWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        Drawable d = new BitmapDrawable(null, "");
        popupWindow.setBackgroundDrawable(d);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = (wm.getDefaultDisplay().getWidth()) / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity once the popup closes, undoing the 0.4 set when it
                // opened.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 处理请求后的相应问题
     */
    private Handler requestHandler = new Handler(new Handler.Callback() {

        @SuppressLint("NewApi")
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                // Page result. Example: current 1, total 3 replaces the rows and builds a new
                // adapter; current 2 appends to the existing rows and redraws.
                case 204:
                    Page list =
                            (Page) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "handler 01160:", list);

                    if (list != null) {
                        pageno = list.getCurrent();
                        totlepage = list.getTotlePage();

                        if (list.getList() != null) {
                            // pageno is taken from the response, so this branch decides whether
                            // the page replaces the rows or is added to them.
                            if (pageno == 1) {
                                articles.clear();
                                articles = list.getList();
                                // An adapter is created only when page 1 has rows; otherwise the
                                // empty view's text explains that there are no records.
                                if (articles.size() != 0) {
                                    adapter = new NoticeAdapter_01160(mContext, lv, articles, requestHandler);//实例化适配器
                                    lv.setAdapter(adapter);//加载适配器
                                }else {
                                    empty.setText("您还没有视频记录。");
                                    swipe_layout.setRefreshing(false);
                                }

                                LogDetect.send(LogDetect.DataType.specialType, "适配器 01160:", adapter);
                            } else {
                                List<NoticeJB_01160> l = list.getList();

                                for (int i = 0; i < l.size(); i++) {
                                    articles.add(l.get(i));
                                    LogDetect.send(LogDetect.DataType.specialType, "数据源添加 01160:", articles);
                                }

                                adapter.notifyDataSetChanged();
                            }
                            // canPull is reset here after a page list, and below after a failed
                            // next page.
                            canPull = true;
                        } else {
                            Toast.makeText(mContext, "请查看网络连接", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "请查看网络连接", Toast.LENGTH_SHORT).show();
                    }
                    // A failed next page gives its number back, so the next scroll asks again.
                    if (!canPull) {
                        // Example: callBack raised pageno from 1 to 2, the answer had no Page, so
                        // pageno returns to 1 and the next scroll requests page 2 again.
                        pageno--;
                        canPull = true;
                    }
                    break;

                // Delete result as a JSON string: "success" equal to "1" removes row del, "2"
                // shows a failure toast, and any other value changes nothing.
                case 207:
                    String json = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "01160:",msg);

                    if (!json.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            LogDetect.send(LogDetect.DataType.specialType, "01160:",jsonObject);

                            String success_ornot = jsonObject.getString("success");
                            LogDetect.send(LogDetect.DataType.specialType, "01160 success_ornot:", success_ornot);

                            if (success_ornot.equals("1")) {
                                // Removal by index, using the position saved when the delete was
                                // sent.
                                articles.remove(del);
                                // Setting the adapter again makes the list redraw without the
                                // removed row.
                                lv.setAdapter(adapter);

                            } else if (success_ornot.equals("2")) {
                                Toast.makeText(mContext, "删除失败，请查看网络连接", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, "删除失败，请查看网络连接", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage see the message as well; the
            // plain Handler's version does nothing with it.
            return false;
        }
    });



    /**
     * 滚动到底部时加载下一页的回调
     */
    AutoLoadListener_01160.AutoLoadCallBack callBack = new AutoLoadListener_01160.AutoLoadCallBack() {

        @Override
        public void execute() {
            String str = "video_notes";

            // No further page exists once pageno reaches totlepage. Example: total 3, current 3
            // shows the toast; before any answer both are 0, so the toast also shows.
            if (pageno >= totlepage) {

                Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();

            } else {

                // Ignores further scroll triggers while one next-page request is still waiting.
                if (canPull) {
                    canPull = false;

                    // Raised before the request is sent; case 204 then overwrites it with the page
                    // the server returned, or lowers it again if the request failed.
                    pageno++;

                    String[] paramsMap = new String[]{Util.userid, pageno + "", Util.iszhubo};

                    UsersThread_01160 usersThread = new UsersThread_01160(str, paramsMap, requestHandler);
                    Thread thread = new Thread(usersThread.runnable);
                    thread.start();

                    Toast.makeText(mContext, "数据加载中...", Toast.LENGTH_SHORT).show();

                    LogDetect.send(LogDetect.DataType.specialType, "下拉加载 01160:",paramsMap);

                }
            }
        }
    };


}
