/*
 * Hosts MJFragment_News_01160 in a bare FragmentActivity, opens its call-records list and checks
 * paging, retrying a failed page, long-press deletion and opening a profile from a row. setUp
 * waits until the first page of 10 rows is in the adapter. scrollToEnd fakes the end of a scroll
 * so that the fragment asks for the next page. With 12 records, the second page adds 2, and a
 * further scroll reports that nothing is left.
 */
package com.net.qingliao.uiface;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab's call records, as the user 10000001 (12 calls with two anchors) sees them. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordsTest {

    private Server server;
    private FragmentActivity host;
    private ListView lv;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The user id and anchor flag are set before the fragment is added, so its first requests
        // use them.
        Util.userid = "10000001";
        Util.iszhubo = "0";
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MJFragment_News_01160()).commitNow();
        host.findViewById(R.id.rl_calls).performClick();
        // Idling the main looper runs the work posted by the click before the list is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        lv = (ListView) host.findViewById(R.id.lv);
        TestBackend.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
    }

    private String name(int position) {
        // The row is built detached through the adapter, so a name can be read without the list
        // being laid out.
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(R.id.notice_name)).getText().toString();
    }

    /** Lays the list out tall enough to show every row and lets it come to rest at its end. */
    private void scrollToEnd() throws Exception {
        // Exact specs of 1080 by 20000 make every row fit, so the last visible position is the
        // last row. AbsListView has no public getter for the listener, so it is read from the
        // private mOnScrollListener field. An IDLE state change then stands in for the scroll
        // coming to rest.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 20000);
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(lv)).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void recordsArePagedAtTheEndOfTheList() throws Exception {
        assertEquals("小丽", name(0));
        scrollToEnd();
        // The first scroll shows a loading toast and adds page 2, taking the list from 10 rows to
        // 12. The second scroll finds no further page and shows a different toast.
        assertEquals("数据加载中...", ShadowToast.getTextOfLatestToast());
        TestBackend.waitFor(() -> lv.getAdapter().getCount() == 12);
        assertEquals(12, lv.getAdapter().getCount());
        scrollToEnd();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        // With the broken address the page request fails with a network toast. After server.base
        // is restored, the same scroll loads page 2, so the failure did not move the page on.
        Util.url = "http://127.0.0.1:1";
        scrollToEnd();
        TestBackend.waitFor(() -> "请查看网络连接".equals(ShadowToast.getTextOfLatestToast()));
        Util.url = server.base;
        scrollToEnd();
        TestBackend.waitFor(() -> lv.getAdapter().getCount() == 12);
        assertEquals(12, lv.getAdapter().getCount());
    }

    @Test
    public void longPressDeletesAtTheStandInAndInTheList() throws Exception {
        // Long-pressing row 0 opens a popup that shows the row's name, and its quxiao button
        // deletes the record. The list drops from 10 to 9 without reloading, and the store keeps
        // 11 of the user's 12 records.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("小丽", ((TextView) popup.getContentView().findViewById(R.id.eat)).getText().toString());
        popup.getContentView().findViewById(R.id.quxiao).performClick();
        TestBackend.waitFor(() -> lv.getAdapter().getCount() == 9);
        assertEquals(9, lv.getAdapter().getCount());
        assertEquals(11, server.store.where("video_notes", "user_id", "10000001").size());
    }

    @Test
    public void aRowOpensTheAnchorsProfile() throws Exception {
        // Row 1 belongs to 10000002, and clicking it starts the profile screen with that id.
        lv.performItemClick(null, 1, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(meijian_profile_01178.class.getName(), intent.getComponent().getClassName());
        assertEquals("10000002", intent.getExtras().getString("id"));
    }
}
