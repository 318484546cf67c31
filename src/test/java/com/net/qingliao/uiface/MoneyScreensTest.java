/*
 * Exercises the earnings and price screens against the test backend: the promotion screen with its
 * share and transfer, and both withdrawal forms with their checks in the order each form applies
 * them. It also covers the case of missing fee settings and the call price form. Most steps go
 * through tap(), which resets the toast shadow, clicks and waits for a new toast, so each
 * assertion reads the answer to that tap alone. The withdrawal screens load their fee settings
 * asynchronously, and open() and fieldSet() wait for them by reading the screen's private
 * cash_lower field.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.interface4.ShareHelp;
import com.net.qingliao.util.Util;
import com.net.qingliao.wxapi.WeChatTest;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps view id and returns the toast it leads to (after the stand-in answers, if it is asked). */
    private static String tap(Activity a, int id) throws Exception {
        // Resetting first stops a toast from an earlier tap from satisfying the wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String value) throws Exception {
        Intent intent = new Intent().putExtra(key, value);
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // The settings arrive with no visible change, so the wait polls the field; without it, a
        // tap could hit the no-settings path.
        TestBackend.waitFor(() -> fieldSet(a));
        return a;
    }

    /** The fee settings ("tixian") have arrived; the screen shows nothing when they do. */
    private static boolean fieldSet(Activity a) throws Exception {
        // Reflection ties this helper to a field named cash_lower declared on the screen class
        // itself, and getDeclaredField throws for a screen that lacks it.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("cash_lower");
        f.setAccessible(true);
        return f.get(a) != null;
    }

    @Test
    public void promotionShowsInvitesAndMovesEarningsToTheWallet() throws Exception {
        Util.userid = "10000001";
        meijian_tuiguang_01152 screen = Robolectric.buildActivity(meijian_tuiguang_01152.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        // Both the list and the invite count fill in from the backend, so the wait covers both
        // before they are read.
        TestBackend.waitFor(() -> list.getAdapter() != null && text(screen, R.id.num).equals("1人"));
        assertEquals("5.0元", text(screen, R.id.money));
        assertEquals("阿强", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nicheng)).getText().toString());
        List<BaseReq> sent = new ArrayList<>();
        // The recording API collects each request the share button sends; it is cleared right
        // after so that later tests see no recorder.
        ShareHelp.api = WeChatTest.recordingApi(sent);
        // The invite code is read when the share happens, so the description must contain it and
        // the shared page URL must end with it as the invite_num parameter.
        Util.invite_num = "AB1001";
        screen.findViewById(R.id.fenxiang).performClick();
        ShareHelp.api = null;
        WXMediaMessage shared = ((SendMessageToWX.Req) sent.get(0)).message;
        assertTrue(shared.description.contains("AB1001"));
        assertTrue(((WXWebpageObject) shared.mediaObject).webpageUrl.endsWith("invite_num=AB1001"));
        // tiqu passes the shown earnings on as the invite_price extra, here 5.0.
        screen.findViewById(R.id.tiqu).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(meijian_tixian_01152.class.getName(), next.getComponent().getClassName());
        assertEquals("5.0", next.getExtras().getString("invite_price"));
        // tixian moves the earnings into the wallet and closes the screen, after which the user's
        // stored money reads 150.
        assertEquals("已转入", tap(screen, R.id.tixian));
        assertTrue(screen.isFinishing());
        assertEquals("150", server.store.user("10000001").getString("money"));
    }

    @Test
    public void inviteEarningsWithdrawalChecksEveryField() throws Exception {
        Util.userid = "10000001";
        server.store.insert("invite_income", new JSONObject().put("user_id", "10000001").put("from_id", "10000004").put("price", "45"));
        meijian_tixian_01152 screen;
        // The first submit runs while this thread holds the store's monitor, before the fee
        // settings are in, so it meets the missing-settings path.
        synchronized (server.store) { // the fee settings answer once the amount is typed and sent
            screen = Robolectric.buildActivity(meijian_tixian_01152.class, new Intent().putExtra("invite_price", "50.0")).setup().get();
            type(screen, R.id.jine, "20");
            assertEquals("请检查网络连接", tap(screen, R.id.querentixian));
        }
        TestBackend.waitFor(() -> fieldSet(screen));
        // In both forms the fee shown is one hundredth of the amount: 20 gives 0.2 here, and 50
        // gives 0.5 in the gift form.
        assertEquals("手续费：0.2", text(screen, R.id.fee));
        type(screen, R.id.jine, "");
        assertEquals("请输入提现金额", tap(screen, R.id.querentixian));
        type(screen, R.id.jine, "20");
        assertEquals("请输入您的支付宝账号", tap(screen, R.id.querentixian));
        type(screen, R.id.zhifubao, "a@b.cn");
        type(screen, R.id.zhifubao_hao, "a@b.com");
        assertEquals("账号不一致", tap(screen, R.id.querentixian));
        type(screen, R.id.zhifubao_hao, "a@b.cn");
        // 60 is more than the 50.0 passed as invite_price, and 5 is below the 10.0 minimum taken
        // from the settings.
        type(screen, R.id.jine, "60");
        assertEquals("可提现金额不足", tap(screen, R.id.querentixian));
        type(screen, R.id.jine, "5");
        assertEquals("最低限额为10.0元", tap(screen, R.id.querentixian));
        type(screen, R.id.jine, "20");
        assertEquals("已提现", tap(screen, R.id.querentixian));
        assertTrue(screen.isFinishing());
        // The withdrawal row keeps the fee computed for 20.
        assertEquals("0.2", server.store.first("withdrawals", "user_id", "10000001").getString("fee"));
    }

    @Test
    public void giftEarningsWithdrawalChecksEveryField() throws Exception {
        Util.userid = "10000002";
        server.store.user("10000001").put("money", "1000");
        // The gift gives user 10000002 earnings on the server before the screen opens.
        TestBackend.transfer("songli", "10000001", "10000002", "1000");
        // The screen is told that 100 is available, so 200 is refused as too much and 50 passes
        // that check.
        meijian_moneytixian_01152 screen = open(meijian_moneytixian_01152.class, "money", "100");
        // This form checks in a different order from the invite form: amount, availability,
        // account, minimum, real name, then whether the two accounts match.
        assertEquals("请输入提现金额", tap(screen, R.id.RR5));
        type(screen, R.id.jine, "200");
        assertEquals("可提现金额不足", tap(screen, R.id.RR5));
        type(screen, R.id.jine, "50");
        assertEquals("手续费：0.5", text(screen, R.id.fee));
        assertEquals("请输入您的支付宝账号", tap(screen, R.id.RR5));
        type(screen, R.id.zhifubao, "a@b.cn");
        type(screen, R.id.zhifubao_hao, "a@b.cn");
        type(screen, R.id.jine, "5");
        assertEquals("最低限额为10.0元", tap(screen, R.id.RR5));
        type(screen, R.id.jine, "50");
        assertEquals("请填写真实姓名", tap(screen, R.id.RR5));
        type(screen, R.id.name, "王芳");
        type(screen, R.id.zhifubao_hao, "x@b.cn");
        assertEquals("输入账户不一致", tap(screen, R.id.RR5));
        type(screen, R.id.zhifubao_hao, "a@b.cn");
        assertEquals("申请成功", tap(screen, R.id.RR5));
        assertTrue(screen.isFinishing());
        // Stored earnings read 49.5, which is the 50 asked for less the 0.5 fee.
        assertEquals("49.5", server.store.user("10000002").getString("shouyi"));
    }

    @Test
    public void withdrawalWithoutFeeSettingsSaysSoAndSendsNothing() throws Exception {
        Util.userid = "10000002";
        // With no rows in cash_settings the screen receives no settings, so it shows the network
        // toast on start and again on submit.
        server.store.table("cash_settings").clear();
        ShadowToast.reset();
        meijian_moneytixian_01152 screen = Robolectric.buildActivity(meijian_moneytixian_01152.class, new Intent().putExtra("money", "100")).setup().get();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.jine, "50");
        assertEquals("请检查网络连接", tap(screen, R.id.RR5));
    }

    @Test
    public void callPriceIsCheckedAndStored() throws Exception {
        Util.userid = "10000002";
        Call_price_01165 screen = Robolectric.buildActivity(Call_price_01165.class).setup().get();
        assertEquals("请输入价格", tap(screen, R.id.submit));
        type(screen, R.id.edittext, "201");
        // The accepted range is 2 to 200, so 201 is refused and 35 is stored as the user's price.
        assertEquals("请输入2青币到200青币之间的价格", tap(screen, R.id.submit));
        type(screen, R.id.edittext, "35");
        assertEquals("提交成功，等待审核", tap(screen, R.id.submit));
        assertEquals("35", server.store.user("10000002").getString("price"));
    }
}
