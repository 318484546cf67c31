/*
 * Tests the profile's list screens (follows, fans, own videos, album, spending and income) plus
 * the feedback and about screens, each against the test backend's store. Each list screen loads
 * asynchronously, so checks poll with TestBackend.waitFor before they read adapters. Util.userid
 * decides whose data a screen shows, and tests switch it whenever they need another user's view.
 * scrollToEnd fakes a user stopping at the last row, and PlayerTest uses it too.
 */
package com.net.qingliao.uiface;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import backend.Server;
import backend.Store;

import static com.net.qingliao.uiface.OwnProfileTest.nextStarted;
import static com.net.qingliao.uiface.OwnProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1600dp-tall screen lets long lists lay out many rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProfileListsTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Default viewer; tests that need another user's data set a new id before they build their
        // screen.
        Util.userid = "10000001";
    }

    /**
     * Inflates a fresh row view for the position rather than reading an on-screen child, so no
     * layout pass is needed.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void followsAndFansMatchTheStoreAndARowOpensTheProfile() throws Exception {
        // Adds one follower, so the fans screen has exactly one row.
        server.store.insert("follows", new JSONObject().put("user_id", "10000004").put("target_id", "10000001"));
        Meijian_woguanzhude_01168 follows = Robolectric.buildActivity(Meijian_woguanzhude_01168.class).setup().get();
        ListView list = follows.findViewById(R.id.list);
        // The adapter is set only once loading has returned, so its presence marks that loading is
        // complete.
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小美", rowText(list, 0, R.id.nicheng));
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(follows).getNextStartedActivity();
        // Tapping a row opens meijian_profile_01178 with the followed user's id.
        assertEquals(meijian_profile_01178.class.getName(), open.getComponent().getClassName());
        assertEquals("10000002", open.getExtras().getString("id"));

        Meijian_wodefensi_01168 fans = Robolectric.buildActivity(Meijian_wodefensi_01168.class).setup().get();
        ListView fansList = fans.findViewById(R.id.list);
        TestBackend.waitFor(() -> fansList.getAdapter() != null);
        assertEquals(1, fansList.getAdapter().getCount());
        assertEquals("阿强", rowText(fansList, 0, R.id.nicheng));
    }

    @Test
    public void myVideosPlayAndDelete() throws Exception {
        // Switched to the owner of the single video the list is expected to show.
        Util.userid = "10000002";
        Meijian_shipin_01168 a = Robolectric.buildActivity(Meijian_shipin_01168.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Only the end of the URL under videoid is checked.
        assertTrue(nextStarted().getStringExtra("videoid").endsWith("/files/none.mp4"));
        // The delete button on a freshly inflated row still removes item 0, both from the list and
        // from the store.
        list.getAdapter().getView(0, null, list).findViewById(R.id.shanchu).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.where("videos", "user_id", "10000002").isEmpty());
    }

    @Test
    public void albumCountsDeletesAndAddsAPicture() throws Exception {
        for (String n : new String[]{"a", "b"}) {
            server.store.insert("photos", new JSONObject().put("user_id", "10000001").put("url", server.base + "/img/" + n + ".png"));
        }
        Photo_album_01168 a = Robolectric.buildActivity(Photo_album_01168.class).setup().get();
        GridView grid = a.findViewById(R.id.grid);
        // The count label begins with the number of pictures, so polling its prefix waits for
        // loading to finish.
        TestBackend.waitFor(() -> text(a, R.id.shuliang).startsWith("共2张"));
        // The listener is called directly with a null view since only the position is used, and
        // confirming the dialog deletes picture 0.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> text(a, R.id.shuliang).startsWith("共1张"));
        assertEquals(1, grid.getAdapter().getCount());

        a.findViewById(R.id.shangchuan).performClick();
        // Uploading starts an ACTION_GET_CONTENT pick for a result. The test answers it with a
        // small file in the cache, so the screen has real bytes to send and the count goes back to
        // two.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(a.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestBackend.waitFor(() -> text(a, R.id.shuliang).startsWith("共2张"));
        assertEquals(2, server.store.where("photos", "user_id", "10000001").size());
    }

    /** Scrolls to the last row and stops there, as a user does at the end of a list. */
    static void scrollToEnd(ListView list) throws Exception {
        // The scroll listener is private in AbsListView, so reflection fetches the one the screen
        // installed.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) f.get(list);
        // Layout in a 720 by 3200 box creates child views, so getChildCount gives the number of
        // rows actually visible.
        list.measure(0, 0);
        list.layout(0, 0, 720, 3200);
        // Reports rows from 0 through the visible count out of the adapter total. When every
        // loaded row fits, for example 10 of 10, the last row counts as in view.
        l.onScroll(list, 0, list.getChildCount(), list.getAdapter().getCount());
        // Idle is sent after the position, in the same order a real stop delivers them.
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aGiftShowsInSpendingAndIncomeWhichArePagedAtTheEndOfTheList() throws Exception {
        // Eleven older gifts plus the transfer make twelve entries: ten on the first page and two
        // after scrolling.
        for (int i = 0; i < 11; i++) {
            server.store.insert("coins", new JSONObject().put("user_id", "10000001").put("to_id", "10000002")
                    .put("num", 2.5).put("type", "礼物").put("time", "2026-12-02 09:" + (10 + i) + ":00"));
        }
        // The transfer is the newest entry, stamped with the current time, so it sits in row 0.
        TestBackend.transfer("songli", "10000001", "10000002", "2.5");
        Meijian_wodezhichu_01168 spending = Robolectric.buildActivity(Meijian_wodezhichu_01168.class).setup().get();
        ListView l1 = spending.findViewById(R.id.l1);
        TestBackend.waitFor(() -> l1.getAdapter() != null);
        assertEquals(10, l1.getAdapter().getCount());
        // The time column shows just the date, the first ten characters of Store.now().
        assertEquals(Store.now().substring(0, 10), rowText(l1, 0, R.id.shijian1));
        // Amounts show two decimals, so 2.5 is shown as 2.50.
        assertEquals("2.50", rowText(l1, 0, R.id.jine));
        assertEquals("礼物 小美", rowText(l1, 0, R.id.zhuangtai));
        scrollToEnd(l1);
        TestBackend.waitFor(() -> l1.getAdapter().getCount() == 12);
        assertEquals(12, l1.getAdapter().getCount());

        // Income is viewed as the recipient, and its row names the sender instead.
        Util.userid = "10000002";
        Meijian_shouyimingxi_01168 income = Robolectric.buildActivity(Meijian_shouyimingxi_01168.class).setup().get();
        ListView l2 = income.findViewById(R.id.l1);
        TestBackend.waitFor(() -> l2.getAdapter().getCount() == 10);
        assertEquals("礼物 小明", rowText(l2, 0, R.id.zhuangtai));
        scrollToEnd(l2);
        TestBackend.waitFor(() -> l2.getAdapter().getCount() == 12);
        assertEquals(12, l2.getAdapter().getCount());
    }

    @Test
    public void feedbackAndAbout() throws Exception {
        // Confirming with nothing typed closes the screen at once.
        Meijian_yijianfankui_01168 empty = Robolectric.buildActivity(Meijian_yijianfankui_01168.class).setup().get();
        empty.findViewById(R.id.queren).performClick();
        assertTrue(empty.isFinishing());
        Meijian_yijianfankui_01168 a = Robolectric.buildActivity(Meijian_yijianfankui_01168.class).setup().get();
        ((EditText) a.findViewById(R.id.wenben)).setText("希望增加夜间模式");
        a.findViewById(R.id.queren).performClick();
        // With text typed, the screen closes only once submission is done, so polling isFinishing
        // waits for it.
        TestBackend.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加夜间模式", server.store.first("feedback", "user_id", "10000001").getString("content"));

        Guanyumeijian_01168 about = Robolectric.buildActivity(Guanyumeijian_01168.class).setup().get();
        assertEquals("青聊", text(about, R.id.mingcheng));
        assertEquals("版本 1.0", text(about, R.id.banben));
    }
}
