/*
 * Tests the PrivateCustomized_01160 order screen as it is reached from a chat. User 10000001 is
 * logged in over IM, and a separate Peer receives as 10000002. An order must reach that peer, take
 * the price from the balance and show up in the chat list. setUp logs in before it builds
 * ChatActivity, and tearDown closes both connections. open() clicks the chat's order button and
 * builds the screen from the fired intent, pick() lays out the gift grid and taps one gift, and
 * dialog() reads the message of the latest alert.
 */
package com.net.qingliao.uiface;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lazysellers.sellers.Peer;
import com.lazysellers.sellers.uiface.ChatActivity;
import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.im.IMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateCustomizedTest {

    private Server server;
    private Peer anchor;
    private IMManager im;
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The returned IMManager is the connection the chat sends through, and the failure test
        // disconnects it to make sending fail.
        im = Peer.login("10000001", "小明", "0");
        // Receives what is addressed to 10000002, and await reads the order message that was sent.
        anchor = new Peer("10000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id", "10000002").putExtra("name", "小美").putExtra("headpic", "");
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        im.xmppDisconnect();
        anchor.close();
    }

    private PrivateCustomized_01160 open() {
        chat.findViewById(R.id.chat_order).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals("10000002", intent.getStringExtra("zhubo_id"));
        PrivateCustomized_01160 a = Robolectric.buildActivity(PrivateCustomized_01160.class, intent).setup().get();
        // Runs work posted during setup, so the anchor's name is in place before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("小美", ((TextView) a.findViewById(R.id.zhubo_name)).getText().toString());
        return a;
    }

    private void pick(PrivateCustomized_01160 a, int gift) {
        GridView gv = (GridView) a.findViewById(R.id.gv);
        // A GridView creates no child views until it is measured and laid out. The 1080-pixel
        // width gives it room for the six gifts asserted next.
        gv.measure(1080, 0);
        gv.layout(0, 0, 1080, gv.getMeasuredHeight());
        assertEquals(6, gv.getChildCount());
        // The gift index is used as both the position and the id.
        gv.performItemClick(gv.getChildAt(gift), gift, gift);
    }

    private String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void orderIsPlacedSentToTheAnchorAndShownInTheChat() throws Exception {
        PrivateCustomized_01160 a = open();
        a.findViewById(R.id.send).performClick();
        // Checks run in order: missing content is reported first and a missing gift second, each
        // in a dialog rather than a toast.
        assertEquals("请输入订制内容", dialog());
        ((EditText) a.findViewById(R.id.content)).setText("唱首歌");
        a.findViewById(R.id.send).performClick();
        assertEquals("礼物不存在", dialog());

        pick(a, 0);
        a.findViewById(R.id.send).performClick();
        // The send completes asynchronously, and success closes the screen.
        TestBackend.waitFor(() -> "发送订制成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        // The balance of 100 seen in the last test minus gift 0's price of 88.8 leaves 11.2.
        assertEquals("11.2", server.store.user("10000001").optString("money"));
        String body = anchor.await(1);
        // The body is a set of fields joined by 卍: index 0 is the content, 1 the type tag, 5 the
        // price and 7 the id of the stored order.
        String[] f = body.split("卍");
        assertEquals("唱首歌", f[0]);
        assertEquals("nan_customized", f[1]);
        assertEquals("88.8", f[5]);
        assertEquals(server.store.first("orders_01160", "user_id", "10000001").optString("id"), f[7]);

        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        // The chat gains exactly one row, rendered as the tagged content followed by the price.
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.chat_item_content);
        assertEquals("[私人订制] 唱首歌  88.8青币", row.getText().toString());
    }

    @Test
    public void anOrderTheChatCannotCarryIsToldAsAFailure() throws Exception {
        PrivateCustomized_01160 a = open();
        // With the sender offline the order can't be delivered, so the screen shows a failure
        // toast and stays open.
        im.xmppDisconnect();
        ((EditText) a.findViewById(R.id.content)).setText("唱首歌");
        pick(a, 0);
        a.findViewById(R.id.send).performClick();
        // Waits for any toast to appear, then checks that it is the failure toast.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("发送订制失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void shortBalanceIsRefusedAndLongTextIsCutAt100() throws Exception {
        PrivateCustomized_01160 a = open();
        EditText content = (EditText) a.findViewById(R.id.content);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            text.append('字');
        }
        // The text is filled to exactly 100 characters, and one more is then committed through an
        // input connection the way a keyboard would, so the limit is tested on typing and not on
        // setText.
        content.setText(text);
        content.setSelection(100);
        // the 101st character typed at the end
        content.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("多", 1);
        assertEquals(100, content.length());
        assertTrue(content.getSelectionStart() <= 100);

        // Gift 1 is refused for lack of balance, and the stored balance stays at 100.
        pick(a, 1);
        a.findViewById(R.id.send).performClick();
        TestBackend.waitFor(() -> "您的余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("100", server.store.user("10000001").optString("money"));
    }
}
