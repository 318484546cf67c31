/*
 * Lets the user pick one of six fixed gifts, type a request of up to 100 characters and send it to
 * the person whose id and name come in the launching intent. A send first starts an order request
 * on a worker thread, and the reply comes back through requestHandler. Any reply other than "-2"
 * leads to sendMsgTextPC, which stores the message locally and then pushes it over XMPP from
 * another thread. The gift list is built on the main looper just after onCreate, so shangList is
 * null until that message runs. num and ordered carry the chosen gift index between these steps.
 */
package com.net.qingliao.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lazysellers.sellers.core.Utils;
import com.lazysellers.sellers.infocenter.bean.Msg;
import com.lazysellers.sellers.infocenter.db.ChatMsgDao;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPException;
import com.lazysellers.sellers.infocenter.hengexa1.smack.XMPPTCPConnection;
import com.lazysellers.sellers.infocenter.hengexa2.smack.Chat;
import com.lazysellers.sellers.infocenter.hengexa2.smack.ChatManager;
import com.lazysellers.sellers.infocenter.hengexa2.smack.SmackException;
import com.net.qingliao.R;
import com.net.qingliao.im.IMManager;
import com.net.qingliao.getset.Shang_01160;
import com.net.qingliao.interface3.MyGridView;
import com.net.qingliao.interface3.UsersThread_01160;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//发送消息也在这里发
public class PrivateCustomized_01160 extends Activity implements View.OnClickListener {
    /**
     * Index of the chosen gift in shangList, 0 to 5 as set by the grid click handler. The starting
     * value 11 means nothing has been picked yet, and it blocks the send in onClick.
     */
    private  int num =11;
    /** The gift that the order in flight was charged for; the order is stored and sent with it. */
    private int ordered;
    private TextView zhubo_name,send;
    private EditText content;
    private Button button_more_moremodify;
    private MyGridView gv;
    private List<Shang_01160> shangList;
    private GiftViewAdapter_01160 adapter;
    private HolderView holderView = null;
    private ChatMsgDao msgDao;
    /**
     * Messages this screen has stored through msgDao during its lifetime; each one carries the row
     * id that insert returned.
     */
    private List<Msg> listMsg = new ArrayList<Msg>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customized_01160);
        initView();
        initGridView();
    }

    private void initGridView() {
        gv = (MyGridView)findViewById(R.id.gv);
        // Posted rather than called directly: the handler runs on this thread's looper, so setData
        // and setGridView run only after onCreate has returned.
        requestHandler.obtainMessage(19).sendToTarget();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case stores the position in num, highlights only the tapped cell and resets
                // the other five. getChildAt indexes the grid's child views, which match gift
                // positions while all six cells are laid out.
                switch (position) {
                    case 0:
                        num = 0;
                        gv.getChildAt(0).setBackgroundResource(R.drawable.shape_customized_content1_01160);
                        for (int i=1;i<6;i++){
                          gv.getChildAt(i).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        }
                        break;
                    case 1:
                        num = 1;
                        gv.getChildAt(0).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(1).setBackgroundResource(R.drawable.shape_customized_content1_01160);
                        gv.getChildAt(2).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(3).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(4).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(5).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        break;
                    case 2:
                        num = 2;
                        gv.getChildAt(0).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(1).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(2).setBackgroundResource(R.drawable.shape_customized_content1_01160);
                        gv.getChildAt(3).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(4).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(5).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        break;
                    case 3:
                        num = 3;
                        gv.getChildAt(0).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(1).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(2).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(3).setBackgroundResource(R.drawable.shape_customized_content1_01160);
                        gv.getChildAt(4).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(5).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        break;
                    case 4:
                        num = 4;
                        gv.getChildAt(0).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(1).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(2).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(3).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(4).setBackgroundResource(R.drawable.shape_customized_content1_01160);
                        gv.getChildAt(5).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        break;
                    case 5:
                        num = 5;
                        gv.getChildAt(0).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(1).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(2).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(3).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(4).setBackgroundResource(R.drawable.shape_customized_content_01160);
                        gv.getChildAt(5).setBackgroundResource(R.drawable.shape_customized_content1_01160);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initView() {
        zhubo_name = (TextView)findViewById(R.id.zhubo_name);
        zhubo_name.setText(getIntent().getStringExtra("zhubo_name"));//“主播”的名字
        content = (EditText)findViewById(R.id.content);
        send = (TextView)findViewById(R.id.send);
        button_more_moremodify = (Button)findViewById(R.id.button_more_moremodify);

        content.addTextChangedListener(mTextWatcher);
        send.setOnClickListener(this);
        button_more_moremodify.setOnClickListener(this);
        msgDao = new ChatMsgDao(this);
        //发送按钮 返回按钮
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send:
                // Checks run in order: empty text first, then no gift chosen (num still 11). Only
                // when both pass is the order request started.
                if (TextUtils.isEmpty(content.getText().toString())){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(PrivateCustomized_01160.this);
                    alertDialog.setTitle("X");
                    alertDialog.setMessage("请输入订制内容");
                    alertDialog.show();
                } else if (num == 11){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(PrivateCustomized_01160.this);
                    alertDialog.setTitle("X");
                    alertDialog.setMessage("礼物不存在");
                    alertDialog.show();
                } else {
                    String message = content.getText().toString();

                    // The order window starts now and ends six hours later, both formatted to the
                    // second. For example, 10:00:00 gives an expiry of 16:00:00, and Calendar.add
                    // rolls into the next day when needed.
                    Calendar c = Calendar.getInstance();

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    String befortime = formatter.format(c.getTimeInMillis());
                    c.add(Calendar.HOUR, +6);

                    String expiredtime = formatter.format(c.getTimeInMillis());
                    // Captured before the request starts, so the reply handling uses this gift
                    // even if the user taps another cell while the request is pending.
                    ordered = num;
                    // The price sent is the numeric part before the currency unit: "188.8青币" split
                    // on the unit gives "188.8". The array order is user id, recipient id, price,
                    // start time, expiry time.
                    String map[] = {Util.userid, getIntent().getStringExtra("zhubo_id"), shangList.get(num).getYuanbao().split("青币")[0], befortime, expiredtime};

                    // The request runs off the main thread; requestHandler is handed to the
                    // worker, and case 208 below reads a reply string from it.
                    new Thread(new UsersThread_01160("search_qian", map, requestHandler).runnable).start();
                }
                break;

            case R.id.button_more_moremodify:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Created on the activity's main thread, so both cases may touch views. Returning false lets
     * the Handler's own handleMessage run after this callback.
     */
    private Handler requestHandler = new Handler(new Handler.Callback() {
        @SuppressLint("NewApi")
        @Override
        public boolean handleMessage(Message msg) {
            String json ="";
            switch (msg.what) {
                case 19:
                    setData();
                    setGridView();
                    break;
                // obj must be a String of JSON text here. An empty string is reported as a network
                // problem instead of being parsed.
                case 208:
                    json = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "01160:", msg);
                    if (!json.isEmpty()) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);
                            LogDetect.send(LogDetect.DataType.specialType, "01160:", jsonObject);

                            // A reply without a "success" key throws here and is told as a failure.
                            String success_ornot = jsonObject.getString("success");
                            LogDetect.send(LogDetect.DataType.specialType, "01160 success_ornot:",success_ornot);
                            // "-2" is the only value treated as a refusal (insufficient balance).
                            // Any other value, for example "57", is passed on as the id that ends
                            // up in the stored message and as the last field of the sent text.
                            if (success_ornot.equals("-2")){
                                Toast.makeText(PrivateCustomized_01160.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                            } else {
                                // The text is read again from the field when the reply arrives,
                                // not taken from the moment the request was sent.
                                String message = content.getText().toString();
                                sendMsgTextPC(message,success_ornot);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PrivateCustomized_01160.this, "发送订制失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PrivateCustomized_01160.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default :break;
            }
            return false;
        }
    });

    /**
     * Caps the request text at 100 characters by trimming input as it arrives.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }
        @Override
        public void afterTextChanged(Editable s) {
            editStart = content.getSelectionStart();
            editEnd = content.getSelectionEnd();
            // temp is the sequence handed to beforeTextChanged; when it is longer than 100, the
            // character before the cursor (plus any selection) is removed. For example, typing a
            // 101st character at the end leaves the cursor at 101, and delete(100, 101) drops it.
            // Resetting the text moves the cursor, so it is restored, clamped to the new length.
            if(temp.length()>100){
                Toast.makeText(PrivateCustomized_01160.this,"字数超过100",Toast.LENGTH_SHORT).show();
                s.delete(editStart-1, editEnd);
                int tempSelection = editStart;
                content.setText(s);
                content.setSelection(Math.min(tempSelection, content.length()));
            }
        }
    };

    /**
     * The message is stored and added to listMsg before the network send starts, so the local copy
     * exists even when sending fails. The sent text joins content, type tag, short time, the
     * sender's nickname and head picture from preferences, price, image resource id and the reply
     * id with a fixed separator character. For example, "hi" with gift 0 and id 57 ends in
     * "…88.8", the rose resource id, then "57".
     */
    private void sendMsgTextPC(String message1,String id) {

        Msg msg = getChatInfoTo(message1,"nan_customized",id);
        // insert returns the new row id, which is copied back into the Msg so the in-memory copy
        // matches its stored row.
        long id1 = msgDao.insert(msg);
        msg.setMsgId(id1);
        listMsg.add(msg);
        final String message = message1+"卍nan_customized卍"
                +new SimpleDateFormat("MM-dd HH:mm").format(new Date())+"卍"
                +getSharedPreferences("Acitivity",MODE_PRIVATE).getString("nickname", "")+"卍"+
                getSharedPreferences("Acitivity",MODE_PRIVATE).getString("headpic", "")+"卍"+
                shangList.get(ordered).getYuanbao().split("青币")[0]+"卍"+
                shangList.get(ordered).getTupian()+"卍"+
                id;

        // Network I/O cannot run on the main thread on Android, so the send goes on its own
        // thread. Only a message that went out is told as a success and closes the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendMessage(Utils.xmppConnection, message, getIntent().getStringExtra("zhubo_id"));
                    LogDetect.send(LogDetect.DataType.specialType,"01160 主播id:",getIntent().getStringExtra("zhubo_id"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PrivateCustomized_01160.this, "发送订制成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } catch (XMPPException | SmackException.NotConnectedException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PrivateCustomized_01160.this, "发送订制失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

        // Broadcast right after the send thread starts, so it goes out before the send result is
        // known.
        Intent intent = new Intent("com.android.qq.msgoper");
        sendBroadcast(intent);
    }


    /**
     * Builds the six gifts in grid order; indices 0 to 5 are the values num takes. Each price
     * string keeps the unit suffix that callers split off.
     */
    private void setData() {
        shangList = new ArrayList<>();

        Shang_01160 s = new Shang_01160();
        s.setTupian(R.drawable.hua);
        s.setYuanbao("88.8青币");
        s.setName("玫瑰");
        shangList.add(s);

        Shang_01160 s1 = new Shang_01160();
        s1.setTupian(R.drawable.xie);
        s1.setYuanbao("188.8青币");
        s1.setName("水晶鞋");
        shangList.add(s1);

        Shang_01160 s2 = new Shang_01160();
        s2.setTupian(R.drawable.huanggua);
        s2.setYuanbao("699.9青币");
        s2.setName("爱马仕");
        shangList.add(s2);

        Shang_01160 s3 = new Shang_01160();
        s3.setTupian(R.drawable.fang);
        s3.setYuanbao("999.9青币");
        s3.setName("火箭");
        shangList.add(s3);

        Shang_01160 s4 = new Shang_01160();
        s4.setTupian(R.drawable.kouhong);
        s4.setYuanbao("1888.8青币");
        s4.setName("口红");
        shangList.add(s4);

        Shang_01160 s5 = new Shang_01160();
        s5.setTupian(R.drawable.shui);
        s5.setYuanbao("5200.0青币");
        s5.setName("迪奥");
        shangList.add(s5);
    }
    private void setGridView() {
        // Built only after setData, since the adapter reads shangList's size in getCount.
        adapter = new GiftViewAdapter_01160(getApplicationContext(), shangList, requestHandler);
        gv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }



    /**
     * Throws on a send failure, also when the chat is not connected. The caller's thread tells the
     * user.
     */
    public void sendMessage(XMPPTCPConnection mXMPPConnection, String content, String touser) throws XMPPException, SmackException.NotConnectedException {
        if (mXMPPConnection == null || !mXMPPConnection.isConnected()) {
            throw new SmackException.NotConnectedException();
        }

        ChatManager chatmanager = Utils.xmppchatmanager;
        // Both the peer and the sender JID are built as user id plus the chat domain (the host of Util.url).
        Chat newChat = chatmanager.createChat(touser + "@" + IMManager.domain(), null);
        if(newChat != null) {
            newChat.sendMessage(content,Util.userid+"@" + IMManager.domain());
            LogDetect.send(LogDetect.DataType.specialType,"01160 发送成功:",content);
            Log.e("jj", "发送成功");
        }
    }

    /**
     * Builds the stored record with fromUser set to the recipient id from the intent, toUser set
     * to the current user and isComing set to 1. bak1 holds the price number, bak2 the gift image
     * resource id as text, and bak3 the id from the order reply. It reads ordered, so it must run
     * after onClick has set it.
     */
    private Msg getChatInfoTo(String content, String type,String id) {
        Msg msg = new Msg();
        msg.setFromUser(getIntent().getStringExtra("zhubo_id"));
        msg.setToUser(Util.userid);
        msg.setType(type);
        msg.setIsComing(1);
        msg.setBak1(shangList.get(ordered).getYuanbao().split("青币")[0]);
        msg.setBak2(shangList.get(ordered).getTupian()+"");
        msg.setContent(content);
        msg.setDate(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
        msg.setBak3(id);
        return msg;
    }

    /**
     * Caches a grid cell's views on the cell itself through setTag, so recycled cells skip
     * findViewById.
     */
    private class HolderView {
        private TextView jiage;
        private ImageView meigui;
        private RelativeLayout biankuang;
    }

    private class GiftViewAdapter_01160 extends BaseAdapter {
        Context context;
        List<Shang_01160> list;
        Handler handler;
        private DisplayImageOptions options =
            new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.moren)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        public GiftViewAdapter_01160(Context _context, List<Shang_01160> _list, Handler handler) {
            this.list = _list;
            this.handler = handler;
            this.context = _context;
            LogDetect.send(LogDetect.DataType.specialType,"GridViewAdapter_01160: ",list);

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated only when the grid offers none to reuse; a reused cell
            // brings its HolderView back from its tag. The activity's holderView field is
            // overwritten on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item1_01160, null);
                holderView = new HolderView();
                holderView.jiage = (TextView) convertView.findViewById(R.id.jiage);
                holderView.meigui = (ImageView)convertView.findViewById(R.id.meigui);
                holderView.biankuang = (RelativeLayout)convertView.findViewById(R.id.biankuang);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            // Shows the full price string with its unit, for example "88.8青币", and the gift image
            // by resource id.
            holderView.jiage.setText(list.get(position).getYuanbao());
            holderView.meigui.setImageResource(list.get(position).getTupian());
            return convertView;
        }

    }
}
