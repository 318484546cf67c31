/*
 * Drives the login screen, which offers a username/password login, a WeChat-authorized login and
 * an automatic login from a WeChat openid saved in preferences. Each attempt starts a
 * UsersThread_01158 worker on a new thread and passes it requestHandler. The handler runs on the
 * thread that created the activity. It parses the reply, stores the profile in the "Acitivity"
 * preferences and in Util's static fields, starts the IM manager, writes a welcome message into
 * the local chat tables and opens main. A WeChat reply without an account opens an invite-code
 * popup, whose buttons send a registration request through the same handler, using WeChat values
 * that case 20000 stored in fields.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lazysellers.sellers.infocenter.bean.Msg;
import com.lazysellers.sellers.infocenter.bean.Session;
import com.lazysellers.sellers.infocenter.db.ChatMsgDao;
import com.lazysellers.sellers.infocenter.db.SessionDao;
import com.net.qingliao.R;
import com.net.qingliao.im.IMManager;
import com.net.qingliao.interface3.UsersThread_01158;
import com.net.qingliao.interface4.LogDetect;
import com.net.qingliao.interface4.ShareHelp;
import com.net.qingliao.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every button registered in onCreate is handled by the single
 * onClick below, which dispatches on the view id.
 */
public class ActivityLogin_01158 extends Activity implements View.OnClickListener {
    private TextView xieyi,linshi_txt;
    private ImageView weixin_login,login_back;
    private EditText login_username, login_password;
    private Button login_btn;
    private LinearLayout linshi,weixin_log;
    /**
     * Handle to the "Acitivity" preferences file, opened in onCreate. The saved openid is read
     * from it, and the code-200 branch writes the profile to it. The 201 and 202 branches open the
     * same file through a local variable of the same name.
     */
    SharedPreferences share;
    private Intent intent;
    private PopupWindow popupWindow;
    /**
     * WeChat profile values that case 20000 sets and the invite-code popup's buttons read. Each
     * starts as an empty string, and onCreate's auto-login sets only openid.
     */
    String openid = "", headimgurl = "", nickname = "", sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 已在前台运行时不再重复启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=  0) {
            LogDetect.send(LogDetect.DataType.basicType, "01162", "防止重复启动");
            finish();
        } else {
            //设置
            setContentView(R.layout.activity_login_this);
            //获取
            login_username = (EditText) findViewById(R.id.login_username);
            login_password = (EditText) findViewById(R.id.login_password);
            login_btn = (Button) findViewById(R.id.login_btn);
            login_btn.setOnClickListener(this);
            //用户协议
            xieyi = (TextView) findViewById(R.id.xieyi);
            xieyi.setOnClickListener(this);
            weixin_log = (LinearLayout) findViewById(R.id.weixin_log);
            weixin_log.setOnClickListener(this);
            linshi_txt = (TextView) findViewById(R.id.linshi_txt);
            linshi_txt.setOnClickListener(this);
            linshi = (LinearLayout) findViewById(R.id.linshi);
            // Stored in a static field so other code can read the device identifier later; see
            // getPhoneImei for the fallback values.
            Util.phoneime = getPhoneImei(this);
            share = getSharedPreferences("Acitivity", Context.MODE_PRIVATE);
            //已保存微信标识时自动登录
            if (!share.getString("openid", "").equals("")) {
                Toast.makeText(this, "微信授权登录中，请勿重复操作", Toast.LENGTH_SHORT).show();
                weixin_log.setClickable(false);
                String mode = "wxlogin_1";
                openid = share.getString("openid", "");
                String[] paramsMap = {openid};
                // Only the openid is sent here, while case 20000 sends openid, nickname,
                // headimgurl and sex under the same "wxlogin_1" mode.
                UsersThread_01158 usersThread = new UsersThread_01158(mode, paramsMap, requestHandler);
                Thread thread = new Thread(usersThread.runnable);
                thread.start();
            }
        }
    }
    /**
     * 获取设备IMEI
     */
    public static String getPhoneImei(Context context) {
        String phoneImei =  "";
        String UNKNOWN_IMEI = "ImeiUnknown" ;
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (tm != null) {
                phoneImei = tm.getDeviceId();
                if (phoneImei == null ) {
                    phoneImei = UNKNOWN_IMEI;
                }
            }
        }  catch  (Exception e) {
            e.printStackTrace();
            phoneImei = UNKNOWN_IMEI;
        }

        return phoneImei;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the four views given this listener in onCreate
        // can arrive here.
        int i = view.getId();
        if (i == R.id.xieyi) {
            // 用户协议
            Intent intent01162 = new Intent();
            // Opens the user agreement screen without finishing, so pressing back returns to this
            // login screen.
            intent01162.setClass(ActivityLogin_01158.this, User_agreement_01162.class);
            startActivity(intent01162);
        } else if (i == R.id.weixin_log) {
            //微信登录
            Toast.makeText(this, "微信授权登录中，请勿重复操作", Toast.LENGTH_SHORT).show();
            // Passes requestHandler so ShareHelp can report back through it; the handler's 20000
            // case is the branch that reads WeChat profile fields. The "0" argument is passed
            // unchanged.
            ShareHelp shareHelp = new ShareHelp();
            shareHelp.wx_login(requestHandler, "0");
        } else if (i == R.id.linshi_txt) {
            // Switches to the other login mode: the WeChat entry is disabled and hidden, its link
            // text is hidden, and the linshi layout is made visible.
            weixin_log.setClickable(false);
            weixin_log.setVisibility(View.GONE);
            linshi_txt.setVisibility(View.GONE);
            linshi.setVisibility(View.VISIBLE);
        } else if (i == R.id.login_btn) {
            // 点击登录
            String password = login_password.getText().toString();
            // Only the password length is checked. "12345" (5 characters) is rejected with a
            // toast, and "123456" passes. The username is not checked and may be empty.
            if (password.length() < 6) {
                Toast.makeText(ActivityLogin_01158.this, "请输入不少于6位的密码", Toast.LENGTH_SHORT).show();
            } else {
                String mode = "login";
                // The worker receives positional values: a fixed "1", then the username, then the
                // password as typed.
                String[] paramsMap = {
                        "1",
                        login_username.getText().toString(),
                        login_password.getText().toString()
                };
                UsersThread_01158 usersThread = new UsersThread_01158(mode, paramsMap, requestHandler);
                // Network work runs off the UI thread. No result is returned here; it arrives
                // later as a message to requestHandler.
                Thread thread = new Thread(usersThread.runnable);
                thread.start();
            }

        }

    }

    /**
     * Created with the no-argument constructor during field initialization, so it binds to the
     * Looper of the thread constructing the activity, the main thread, and handleMessage may
     * update views. Codes 200, 201 and 202 carry a raw reply string in msg.obj, and 20000 carries
     * a Map. Any other code is ignored.
     */
    private Handler requestHandler = new Handler() {
        //Handler来接收线程的消息，handleMessage里改变界面，不能直接改变。
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reply to the username/password login. An empty reply does nothing at all, not
                // even a toast. A reply lacking the substring "id" shows the wrong-credentials
                // toast.
                case 200:
                    String result = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType,"ActivityLogin_01158: ",result);

                    if (!result.equals("")) {
                        if (result.contains("id")) {
                            try {
                                // Only the first element of the JSON array is used. A reply that
                                // is not an array, or an empty array, throws JSONException and
                                // lands in the catch.
                                JSONArray jsonArray = new JSONArray(result);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // getString throws when a key is absent, so id, nickname, photo,
                                // gender, iszhubo and invite_num must all be present for the login
                                // to go on.
                                String userId = jsonObject.getString("id");
                                String name = jsonObject.getString("nickname");
                                String headpic = jsonObject.getString("photo");
                                String gender = jsonObject.getString("gender");
                                String zhubo = jsonObject.getString("iszhubo");
                                String invite_num=jsonObject.getString("invite_num");
                                String zh = login_username.getText().toString();
                                // Each put is committed on its own editor. The entered username is
                                // stored, any saved password is removed, and the profile fields
                                // follow. This branch writes no "openid" key.
                                share.edit().putString("username", zh).commit();
                                share.edit().remove("password").commit();
                                share.edit().putString("userid", userId).commit();
                                share.edit().putString("nickname", name).commit();
                                share.edit().putString("headpic", headpic).commit();
                                share.edit().putString("sex", gender).commit();
                                share.edit().putString("zhubo", zhubo).commit();
                                // Util's static fields hold the in-memory profile that other
                                // screens read; money is reset to "0" on every successful login.
                                Util.invite_num=invite_num;
                                Util.money="0";
                                Util.userid = userId;
                                Util.headpic = headpic;
                                Util.nickname = name;
                                Util.iszhubo = zhubo;
                                Util.gender = gender;
                                //获取IM
                                Util.imManager = new IMManager();
                                Util.imManager.initIMManager(jsonObject, getApplicationContext());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ActivityLogin_01158.this, "登录失败", Toast.LENGTH_SHORT).show();
                                // Leaves the switch entirely, so after a parse failure no welcome
                                // message is written and the login screen stays open for another
                                // try.
                                break;
                            }

                            /*--------------------------------欢迎消息------------------------------------*/
                            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //聊天列表
                            Session session = new Session();
                            session.setFrom("40");//对方id
                            session.setTo(Util.userid);
                            session.setNotReadCount("");
                            session.setTime(sd.format(new Date()).split("\\s+")[0]);
                            session.setName("青聊小秘书");
                            session.setHeadpic(Util.url + "/img/imgheadpic/516.png");
                            //聊天信息
                            Msg chatMsg = new Msg();
                            chatMsg.setToUser(Util.userid);
                            chatMsg.setFromUser("40");
                            chatMsg.setIsComing(0);
                            chatMsg.setContent("欢迎来到青聊");
                            chatMsg.setDate(sd.format(new Date()));
                            // Reads the other package's Util, not this one. If its currentfrom
                            // equals "40", the welcome message is stored as read ("1"); otherwise
                            // it is stored as unread ("0").
                            if (com.lazysellers.sellers.interface4.Util.currentfrom.equals("40")) {
                                //这里表示当前正处于聊天界式面
                                chatMsg.setIsReaded("1");
                                Log.v("PAOPAO", "已读");
                            } else {
                                chatMsg.setIsReaded("0");
                                Log.v("PAOPAO", "未读");
                            }

                            ChatMsgDao msgDao = new ChatMsgDao(ActivityLogin_01158.this);
                            SessionDao sessionDao = new SessionDao(ActivityLogin_01158.this);

                            chatMsg.setType("chat_text");
                            // A message row is inserted on every successful login, so each login
                            // adds another welcome message to the local chat table.
                            msgDao.insert(chatMsg);

                            //更新或添加session
                            session.setType("chat_text");
                            session.setContent("欢迎来到青聊");
                            // isContent picks between updating the existing session for sender
                            // "40" and this user, or inserting a new one.
                            if (sessionDao.isContent("40", Util.userid)) {
                                sessionDao.updateSession(session);
                            } else {
                                sessionDao.insertSession(session);
                            }

                            intent = new Intent();
                            intent.setClass(ActivityLogin_01158.this, main.class);
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack, so pressing
                            // back in main does not return here.
                            finish();
                        } else {
                            Toast.makeText(ActivityLogin_01158.this, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Same flow as 200, except that success is detected by the substring "nickname".
                // The reply's wxopen_id is also saved as "openid", the key onCreate checks for
                // auto-login.
                case 201:
                    String result_01 = (String) msg.obj;
                    if (!result_01.equals("")) {
                        if (result_01.contains("nickname")) {
                            try {
                                JSONArray jsonArray = new JSONArray(result_01);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String userId = jsonObject.getString("id");
                                String name = jsonObject.getString("nickname");
                                String headpic = jsonObject.getString("photo");
                                String gender = jsonObject.getString("gender");
                                String zhubo = jsonObject.getString("iszhubo");
                                // This local openid shadows the field of the same name; the field
                                // the popup reads keeps the value set by case 20000.
                                String openid = jsonObject.getString("wxopen_id");
                                // wxopen_id and invite_num must be present too, or getString
                                // throws and the catch shows the failure toast.
                                String invite_num=jsonObject.getString("invite_num");
                                String zh = login_username.getText().toString();
                                //存有微信标识
                                SharedPreferences share = getSharedPreferences("Acitivity", Context.MODE_PRIVATE);
                                share.edit().putString("username", zh).commit();
                                share.edit().remove("password").commit();
                                share.edit().putString("userid", userId).commit();
                                share.edit().putString("nickname", name).commit();
                                share.edit().putString("headpic", headpic).commit();
                                share.edit().putString("sex", gender).commit();
                                share.edit().putString("zhubo", zhubo).commit();
                                share.edit().putString("openid", openid).commit();
                                 Util.invite_num=invite_num;
                                 Util.money="0";
                                Util.userid = userId;
                                Util.headpic = headpic;
                                Util.nickname = name;
                                Util.iszhubo = zhubo;
                                Util.gender = gender;

                                //获取IM SDK
                                Util.imManager = new IMManager();
                                Util.imManager.initIMManager(jsonObject, getApplicationContext());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ActivityLogin_01158.this, "登录失败", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            /*--------------------------------欢迎消息------------------------------------*/
                            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //聊天列表
                            Session session = new Session();
                            session.setFrom("40");//对方id
                            session.setTo(Util.userid);
                            session.setNotReadCount("");
                            session.setTime(sd.format(new Date()).split("\\s+")[0]);
                            session.setName("青聊小秘书");
                            session.setHeadpic(Util.url + "/img/imgheadpic/516.png");
                            //聊天信息
                            Msg chatMsg = new Msg();
                            chatMsg.setToUser(Util.userid);
                            chatMsg.setFromUser("40");
                            chatMsg.setIsComing(0);
                            chatMsg.setContent("欢迎来到青聊");
                            chatMsg.setDate(sd.format(new Date()));
                            if (com.lazysellers.sellers.interface4.Util.currentfrom.equals("40")) {
                                //这里表示当前正处于聊天界式面
                                chatMsg.setIsReaded("1");
                                Log.v("PAOPAO", "已读");
                            } else {
                                chatMsg.setIsReaded("0");
                                Log.v("PAOPAO", "未读");
                            }

                            ChatMsgDao msgDao = new ChatMsgDao(ActivityLogin_01158.this);
                            SessionDao sessionDao = new SessionDao(ActivityLogin_01158.this);

                            chatMsg.setType("chat_text");
                            msgDao.insert(chatMsg);

                            //更新或添加session
                            session.setType("chat_text");
                            session.setContent("欢迎来到青聊");
                            if (sessionDao.isContent("40", Util.userid)) {
                                sessionDao.updateSession(session);
                            } else {
                                sessionDao.insertSession(session);
                            }

                            intent = new Intent();
                            intent.setClass(ActivityLogin_01158.this, main.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A reply without "nickname" shows the no-such-user toast and closes
                            // the invite-code popup.
                            Toast.makeText(ActivityLogin_01158.this, "没有此用户", Toast.LENGTH_SHORT).show();
                            popupWindow.dismiss();
                        }
                    }
                    break;
                // Same flow as 201, except that a reply without "nickname" gives no error toast.
                // Instead it opens the invite-code popup, anchored on the WeChat entry, so the
                // user can register.
                case 202:
                    String result_02 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType,"ActivityLogin_01158: ",result_02);
                    if (!result_02.equals("")) {
                        if (result_02.contains("nickname")) {
                            try {
                                JSONArray jsonArray = new JSONArray(result_02);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String userId = jsonObject.getString("id");
                                String name = jsonObject.getString("nickname");
                                String headpic = jsonObject.getString("photo");
                                String gender = jsonObject.getString("gender");
                                String zhubo = jsonObject.getString("iszhubo");
                                String openid = jsonObject.getString("wxopen_id");
                                String invite_num=jsonObject.getString("invite_num");
                                String zh = login_username.getText().toString();
                                //存有微信标识
                                SharedPreferences share = getSharedPreferences("Acitivity", Context.MODE_PRIVATE);
                                share.edit().putString("username", zh).commit();
                                share.edit().remove("password").commit();
                                share.edit().putString("userid", userId).commit();
                                share.edit().putString("nickname", name).commit();
                                share.edit().putString("headpic", headpic).commit();
                                share.edit().putString("sex", gender).commit();
                                share.edit().putString("zhubo", zhubo).commit();
                                share.edit().putString("openid", openid).commit();
                                Util.invite_num=invite_num;
                                Util.money="0";
                                Util.userid = userId;
                                Util.headpic = headpic;
                                Util.nickname = name;
                                Util.iszhubo = zhubo;
                                Util.gender = gender;

                                //获取IM SDK
                                Util.imManager = new IMManager();
                                Util.imManager.initIMManager(jsonObject, getApplicationContext());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ActivityLogin_01158.this, "登录失败", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            /*--------------------------------欢迎消息------------------------------------*/
                            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //聊天列表
                            Session session = new Session();
                            session.setFrom("40");//对方id
                            session.setTo(Util.userid);
                            session.setNotReadCount("");
                            session.setTime(sd.format(new Date()).split("\\s+")[0]);
                            session.setName("青聊小秘书");
                              session.setHeadpic(Util.url + "/img/imgheadpic/516.png");


                            //聊天信息
                            Msg chatMsg = new Msg();
                            chatMsg.setToUser(Util.userid);
                            chatMsg.setFromUser("40");
                            chatMsg.setIsComing(0);
                            chatMsg.setContent("欢迎来到青聊");
                            chatMsg.setDate(sd.format(new Date()));
                            if (com.lazysellers.sellers.interface4.Util.currentfrom.equals("40")) {
                                //这里表示当前正处于聊天界式面
                                chatMsg.setIsReaded("1");
                                Log.v("PAOPAO", "已读");
                            } else {
                                chatMsg.setIsReaded("0");
                                Log.v("PAOPAO", "未读");
                            }

                            ChatMsgDao msgDao = new ChatMsgDao(ActivityLogin_01158.this);
                            SessionDao sessionDao = new SessionDao(ActivityLogin_01158.this);

                            chatMsg.setType("chat_text");
                            msgDao.insert(chatMsg);

                            //更新或添加session
                            session.setType("chat_text");
                            session.setContent("欢迎来到青聊");
                            if (sessionDao.isContent("40", Util.userid)) {
                                sessionDao.updateSession(session);
                            } else {
                                sessionDao.insertSession(session);
                            }

                            intent = new Intent();
                            intent.setClass(ActivityLogin_01158.this, main.class);
                            startActivity(intent);
                            finish();
                        } else {
                            LogDetect.send(LogDetect.DataType.specialType,"ActivityLogin_01158: ",result_02);
                            // The popup's buttons reuse the openid, nickname, headimgurl and sex
                            // fields that case 20000 filled.
                            showPopupspWindow_tuichu(weixin_log);
                        }
                    }
                    break;
                // Carries the WeChat profile as a Map. The clickable flag cleared in onCreate is
                // restored first. sex goes through Integer.parseInt and back to a string, so "1"
                // stays "1", but a non-numeric value throws NumberFormatException here.
                case 20000:
                    weixin_log.setClickable(true);
                    Map<Object, Object> maps = (Map<Object, Object>) msg.obj;
                    LogDetect.send("微信登录返回的值maps ",maps);
                    Log.v("11", maps.toString());
                    // Kept in fields, not locals, because showPopupspWindow_tuichu's buttons send
                    // these values in a later request.
                    openid = (String) maps.get("openid");
                    nickname = (String) maps.get("nickname");
                    headimgurl = (String) maps.get("headimgurl");
                    sex = "" + Integer.parseInt(maps.get("sex").toString());
                    // Sends all four WeChat values, whereas the auto-login in onCreate sends only
                    // the openid.
                    String mode_str = "wxlogin_1";//微信登录检测成功后，直接进行登录
                    String[] paramsMap = {openid, nickname, headimgurl, sex};
                    UsersThread_01158 usersThread = new UsersThread_01158(mode_str, paramsMap, requestHandler);
                    Thread thread = new Thread(usersThread.runnable);
                    thread.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 弹出窗口填写邀请码
     */
    private void showPopupspWindow_tuichu(View view) {
        LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = LayoutInflater.from(this).inflate(R.layout.fb_loginpop_01162, null);
        //取消
        ImageView fb_close = (ImageView) mView.findViewById(R.id.fb_close);
        //邀请码
        final EditText fb_invitecode = (EditText) mView.findViewById(R.id.fb_invitecode);
        // Lets the invite-code field take focus so the keyboard can target it.
        fb_invitecode.setFocusable(true);
        fb_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //无邀请码注册
                String mode = "wxlogin";
                String[] paramsMap = {
                        openid, nickname, headimgurl, sex, ""
                };
                UsersThread_01158 usersThread = new UsersThread_01158(mode, paramsMap, requestHandler);
                Thread thread = new Thread(usersThread.runnable);
                thread.start();
                popupWindow.dismiss();
            }
        });
        //下一步
        TextView fb_sure = (TextView) mView.findViewById(R.id.fb_sure);
        fb_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //加邀请码注册
                String mode = "wxlogin";
                String[] paramsMap = {
                        openid, nickname, headimgurl, sex, fb_invitecode.getText().toString()
                };
                UsersThread_01158 usersThread = new UsersThread_01158(mode, paramsMap, requestHandler);
                Thread thread = new Thread(usersThread.runnable);
                thread.start();
            }
        });

        // The last constructor argument makes the popup focusable so its EditText can receive
        // input. Setting width and height to MATCH_PARENT afterwards overrides the WRAP_CONTENT
        // height given to the constructor.
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // Centered in the window that holds the anchor view, with zero offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // With a background drawable set and outside touches enabled, a touch outside the popup's
        // content dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // A touch that reaches the root view itself, rather than being consumed by a child such as
        // the buttons, dismisses the popup. Returning false leaves the event unconsumed.
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //用户在点击屏幕的某个位置
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        // The dismiss listener is empty, so closing the popup by touch sends no request and leaves
        // the user on the login screen.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

}
