/*
 * Drives the square fragment inside a bare FragmentActivity against the test backend and checks
 * its feed: the first page, paging when the footer is reached, reloading page one on resume,
 * refresh and after a post, playing a card, and the recharge gate on the VIP card. Each test seeds
 * rows in the server's store and calls open() to attach the fragment and wait for the grid's
 * adapter. It then moves the list with item() or smooth scrolls and runs frames with layout()
 * before reading any view. The static Util fields set in setUp are the signed-in user's state,
 * which the screens read and update.
 */
package com.net.qingliao.uiface;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Server;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Fragment_guangchang_01150Test {

    private Server server;
    private FragmentActivity host;
    private Fragment_guangchang_01150 square;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // A plain user who has not recharged: with iszhubo "0" the first test expects the record
        // button gone, and with is_chongzhi "0" the VIP card refuses to open.
        Util.userid = "10000001";
        Util.iszhubo = "0";
        Util.is_chongzhi = "0";
    }

    private void open() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        square = new Fragment_guangchang_01150();
        // commitNow attaches the fragment synchronously, so getView() below is already inflated.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        grid = (RecyclerView) square.getView().findViewById(R.id.theme_grre);
        // Waiting for the adapter and then running frames lets the first page settle before any
        // test reads the grid.
        TestBackend.waitFor(() -> grid.getAdapter() != null);
        layout();
    }

    /** Runs the frames of the next second (layout, scroll animation). */
    private void layout() {
        // 60 frames of 17 ms advance the main looper by 1020 ms, which is enough for a
        // smooth-scroll animation to finish and its layouts to run.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    private View item(int position) {
        // A view holder exists only for a row that has been laid out, so the grid is scrolled and
        // laid out first; otherwise the lookup below would return null.
        grid.scrollToPosition(position);
        layout();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String nickname(int position) {
        return ((TextView) item(position).findViewById(R.id.nicheng)).getText().toString();
    }

    /**
     * Video i gets a like count of i and a later time than the one before, so v6 is the newest and
     * carries a count of 6; all belong to user 10000003 and are non-VIP.
     */
    private void addVideos(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            server.store.insert("videos", new JSONObject().put("user_id", "10000003").put("url", server.base + "/files/v" + i + ".mp4")
                    .put("video_photo", server.base + "/img/c" + i + ".png").put("zan", "" + i).put("time", "2026-12-10 10:0" + i + ":00").put("vip", "0"));
        }
    }

    @Test
    public void feedPagesToTheEndRefreshesAndPlays() throws Exception {
        addVideos(7);
        open();
        // The first page shows six video cards plus three other rows: position 0 holds the tuhao
        // view, position 1 the vipimg card, and the footer comes last, as item 10 shows after
        // paging.
        assertEquals(6 + 3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, square.getView().findViewById(R.id.btn_record).getVisibility());
        assertNotNull(item(0).findViewById(R.id.tuhao));
        assertNotNull(item(1).findViewById(R.id.vipimg));
        // Position 2 is the first video card, and it shows the newest seeded video, v6, whose like
        // count of 6 is checked below.
        View card = item(2);
        assertEquals("小丽", nickname(2));
        assertEquals("6", ((TextView) card.findViewById(R.id.zan_num)).getText().toString());

        // scrolled to the very end (footer in view): the second and last page loads
        grid.smoothScrollToPosition(8);
        layout();
        // Once the second page arrives there are eight video cards, so the footer moves to
        // position 10.
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 8 + 3);
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals("——我也是有底线的——", ((TextView) item(10).findViewById(R.id.tips)).getText().toString());

        // back from another screen: page 1 again, nothing appended twice
        square.onPause();
        // onResume reloads page one and replaces the list rather than appending it again, taking
        // the count from 11 back to 9.
        square.onResume();
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 9);
        assertEquals(9, grid.getAdapter().getItemCount());

        // This row is stamped with the current time, so after onRefresh it becomes the newest card
        // at position 2 and the v6 card moves down to position 3.
        server.store.insert("videos", new JSONObject().put("user_id", "10000004").put("url", "new.mp4").put("zan", "0").put("time", Store.now()));
        square.onRefresh();
        TestBackend.waitFor(() -> nickname(2).equals("阿强"));
        assertEquals("阿强", nickname(2));

        // Tapping the moved v6 card starts the player with that video's URL as videoid and the
        // owner's nickname.
        item(3).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(server.base + "/files/v6.mp4", play.getStringExtra("videoid"));
        assertEquals("小丽", play.getStringExtra("nickname"));
    }

    @Test
    public void aFailedNextPageLoadsOnTheNextScrollAndAPostRefreshesPageOne() throws Exception {
        addVideos(7);
        open();
        // Nothing listens on loopback port 1, so the next-page request fails and the fragment logs
        // the message waited on below under tag 01150.
        Util.url = "http://127.0.0.1:1";
        grid.smoothScrollToPosition(8);
        layout();
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("01150").stream().anyMatch(l -> "list == null".equals(l.msg)));
        Util.url = server.base;
        // Scrolling back to the top before returning to the end lets the grid reach the footer
        // again, which retries the page that failed.
        grid.scrollToPosition(0);
        layout();
        grid.smoothScrollToPosition(8);
        layout();
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 8 + 3);
        assertEquals(11, grid.getAdapter().getItemCount());

        // after a post (recorder, import): page 1 again, not page 2 appended twice
        Fragment_guangchang_01150.freshList();
        // The static freshList() reaches the attached fragment without a reference to it and
        // reloads page one, taking the list from 11 rows back to 9.
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 9);
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void vipZoneOpensOnlyAfterARecharge() throws Exception {
        open();
        // Without a recharge the VIP card only shows a toast, and the null check confirms that no
        // activity was started.
        item(1).performClick();
        assertEquals("充值后可查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        // Changing the store alone is not seen by the app; onResume fetches the user again and
        // copies the flag into Util.is_chongzhi, which the wait polls.
        server.store.user("10000001").put("is_chongzhi", "1");
        square.onResume();
        TestBackend.waitFor(() -> "1".equals(Util.is_chongzhi));
        item(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(guangchang_vip_01150.class.getName(), open.getComponent().getClassName());

        // The intent captured from the tap is fed to the VIP screen, so the screen starts with the
        // same extras.
        guangchang_vip_01150 vip = Robolectric.buildActivity(guangchang_vip_01150.class, open).setup().get();
        RecyclerView list = (RecyclerView) vip.findViewById(R.id.vip_list);
        // The two rows are one VIP video card and the footer.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout();
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小丽", ((TextView) card.findViewById(R.id.nicheng)).getText().toString());
        assertEquals("——我也是有底线的——", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tips)).getText().toString());
        card.performClick();
        assertEquals(server.base + "/files/none.mp4", shadowOf(vip).getNextStartedActivity().getStringExtra("videoid"));
    }
}
