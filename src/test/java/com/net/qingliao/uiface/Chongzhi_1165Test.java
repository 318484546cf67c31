/*
 * Robolectric tests of the Chongzhi_1165 recharge screen, run against the TestBackend server with
 * user 10000001 and a balance of 100. They check how the amount buttons and pay-way buttons switch
 * their highlight drawables, and which detail link a user or an anchor sees. The Alipay path is
 * tested twice: once with the library's own answer and once with the PaidPayTask shadow. The
 * WeChat path swaps the screen's api field for a recording one, then feeds PayResp replies through
 * WXPayEntryActivity. Each path checks both the pay_orders row and the balance.
 */
package com.net.qingliao.uiface;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.util.Util;
import com.net.qingliao.wxapi.WXPayEntryActivity;
import com.net.qingliao.wxapi.WeChatTest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Server;

import static com.net.qingliao.wxapi.WeChatTest.fromWeChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Chongzhi_1165Test {

    /** The one way to a paid Alipay answer: this shadow, which lives among the tests alone. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    private Server server;
    private Chongzhi_1165 screen;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Util.userid = "10000001";
        Util.iszhubo = "0";
        screen = Robolectric.buildActivity(Chongzhi_1165.class).setup().get();
        // The balance arrives asynchronously, so every test starts only after the screen reads
        // 100.
        TestBackend.waitFor(() -> text(R.id.yue).equals("100"));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so it
        // can be compared directly with R.drawable ids.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private int image(int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String tapAndWait(int id, String toast) throws Exception {
        // The reset comes first so that a toast from an earlier step cannot end the wait. Once the
        // wait ends, the returned text equals `toast`.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        TestBackend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void amountsAndWaysSwitchTheirHighlight() throws Exception {
        // Before any tap, the amount is 10 and WeChat is the selected way.
        assertEquals("10", text(R.id.zhifu_number));
        // Each coin button sets its own amount and highlight. Here coin4 gives 100, coin2 later
        // leads to an order price of 30, and coin3 to an order num of 500.
        screen.findViewById(R.id.coin4).performClick();
        assertEquals("100", text(R.id.zhifu_number));
        assertEquals(R.drawable.lanseyuanjiao_1, background(R.id.coin4));
        assertEquals(R.drawable.baiseyuanjiao, background(R.id.coin1));
        assertEquals(R.drawable.ic_pay_selected, image(R.id.weixin_img));
        screen.findViewById(R.id.zhifubao).performClick();
        assertEquals(R.drawable.ic_pay_selected, image(R.id.zhifubao_img));
        assertEquals(R.drawable.ic_pay_normal, image(R.id.weixin_img));
        // With iszhubo "0", the income link is hidden and the spending link leads to
        // Meijian_wodezhichu_01168.
        assertEquals(View.GONE, screen.findViewById(R.id.shouyimingxi).getVisibility());
        screen.findViewById(R.id.zhichumingxi).performClick();
        assertEquals(Meijian_wodezhichu_01168.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anchorsSeeTheirIncomeLink() {
        // setUp built its screen with "0", so a new activity is built after the flag changes.
        Util.iszhubo = "1";
        screen = Robolectric.buildActivity(Chongzhi_1165.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.zhichumingxi).getVisibility());
        screen.findViewById(R.id.shouyimingxi).performClick();
        assertEquals(Meijian_shouyimingxi_01168.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayStandInAnswersUnpaid() throws Exception {
        screen.findViewById(R.id.coin2).performClick();
        screen.findViewById(R.id.zhifubao).performClick();
        assertEquals("支付失败", tapAndWait(R.id.submit, "支付失败"));
        JSONObject order = server.store.first("pay_orders", "user_id", "10000001");
        assertEquals("30", order.getString("price"));
        assertEquals("支付宝", order.getString("way"));
        // An unpaid Alipay answer still leaves an order stored, but the balance stays at 100.
        assertEquals("100", text(R.id.yue));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAlipayAsksTheBalanceAgain() throws Exception {
        screen.findViewById(R.id.zhifubao).performClick();
        // The stored balance is raised before submitting. Reading 200 afterwards shows the screen
        // fetched the balance again after the paid answer.
        server.store.user("10000001").put("money", "200");
        assertEquals("支付成功", tapAndWait(R.id.submit, "支付成功"));
        TestBackend.waitFor(() -> text(R.id.yue).equals("200"));
        assertEquals("200", text(R.id.yue));
    }

    @Test
    public void weChatOrderGoesToTheSdkAndOnlyAPaidResultRefreshes() throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        // The private api field is replaced by reflection, so the PayReq lands in `sent` and does
        // not reach the SDK.
        Field api = Chongzhi_1165.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(screen, WeChatTest.recordingApi(sent));
        screen.findViewById(R.id.coin3).performClick();
        assertEquals("正常调起支付", tapAndWait(R.id.submit, "正常调起支付"));
        PayReq req = (PayReq) sent.get(0);
        JSONObject order = server.store.first("pay_orders", "user_id", "10000001");
        // The prepay id is "wx" followed by the order's out_trade_no, which ties the SDK request
        // to the stored order.
        assertEquals("wx" + order.getString("out_trade_no"), req.prepayId);
        assertEquals("充值", order.getString("type"));
        assertEquals("微信", order.getString("way"));
        assertEquals("500", order.getString("num"));

        // The balance is raised before the replies, so a refresh would show 600.
        server.store.user("10000001").put("money", "600");
        ShadowToast.reset();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        fromWeChat(WXPayEntryActivity.class, cancelled);
        // Idling the main looper runs any work the cancel reply posted, so assertNull would see
        // any toast it raised.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // Only this ERR_OK reply refreshes the balance to 600 and shows the recharge toast.
        fromWeChat(WXPayEntryActivity.class, paid);
        TestBackend.waitFor(() -> text(R.id.yue).equals("600"));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("600", text(R.id.yue));
    }
}
