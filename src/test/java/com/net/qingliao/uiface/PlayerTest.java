/*
 * Robolectric tests drive the video player screen Dianbo_01150 against a local test backend that
 * is started fresh before each test, and check both the widgets and the rows the backend's store
 * holds. Each test launches the screen through DianboUtil, takes the intent that call fired from
 * nextStarted, and then builds the activity from that intent, so the launch must come first.
 * Util.userid is a static value, and the stored rows are checked against that same id.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.util.DianboUtil;
import com.net.qingliao.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Server;

import static com.net.qingliao.uiface.OwnProfileTest.nextStarted;
import static com.net.qingliao.uiface.OwnProfileTest.text;
import static com.net.qingliao.uiface.OwnProfileTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Started in setUp; its store is queried directly to confirm what the screen wrote.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Acting user for the screen's requests; the likes, follows and comments below are looked
        // up under this same id.
        Util.userid = "10000004";
    }

    @Test
    public void playsAndLikesFollowsCommentsAndReports() throws Exception {
        // Takes a seeded video owned by 10000002, so the expected URL, id and like count come from
        // the store instead of being written into the test.
        org.json.JSONObject video = server.store.first("videos", "user_id", "10000002");
        String url = video.getString("url"), id = video.getString("id");
        // Starting like count, used to expect the label to read one higher after the like.
        int zan = video.getInt("zan");
        // A plain activity that only serves as the context DianboUtil launches from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DianboUtil.playVideo1(from, url, id, "10000002", server.base + "/img/2.png", "小美", "", "0", "0");
        // Building from the fired intent gives the screen exactly the extras playVideo1 put in it.
        Dianbo_01150 a = Robolectric.buildActivity(Dianbo_01150.class, nextStarted()).setup().get();
        assertEquals(url, shadowOf((VideoView) a.findViewById(R.id.video)).getVideoURIString());
        assertEquals("小美", text(a, R.id.nicheng));

        // The like is checked three ways: the toast, a label counting one more (for example 5
        // becomes "已赞 6"), and a new row in zans.
        assertEquals("点赞成功", toastAfter(a.findViewById(R.id.dianzan)));
        assertEquals("已赞 " + (zan + 1), text(a, R.id.dianzan));
        assertNotNull(server.store.first("zans", "user_id", "10000004", "video_id", id));
        // Follow works as a toggle, so the second click below removes the follows row. The order
        // of these two checks therefore matters.
        assertEquals("关注成功", toastAfter(a.findViewById(R.id.guanzhu)));
        assertEquals("已关注", text(a, R.id.guanzhu));
        assertNotNull(server.store.first("follows", "user_id", "10000004", "target_id", "10000002"));
        assertEquals("取消关注成功", toastAfter(a.findViewById(R.id.guanzhu)));
        assertNull(server.store.first("follows", "user_id", "10000004", "target_id", "10000002"));

        // With the box still empty, sending only gives a prompt, and the later count of exactly
        // one comment shows that nothing was stored.
        assertEquals("请输入评论内容", toastAfter(a.findViewById(R.id.fasong)));
        ((EditText) a.findViewById(R.id.pinglun_text)).setText("好看");
        assertEquals("评论成功", toastAfter(a.findViewById(R.id.fasong)));
        ListView comments = a.findViewById(R.id.pinglun_list);
        // The list fills asynchronously, so the test polls until the new comment arrives before it
        // inflates the row.
        TestBackend.waitFor(() -> comments.getAdapter().getCount() == 1);
        View row = comments.getAdapter().getView(0, null, comments);
        // The row shows the nickname of user 10000004, not the raw id.
        assertEquals("阿强", ((android.widget.TextView) row.findViewById(R.id.pl_nicheng)).getText().toString());
        assertEquals("好看", ((android.widget.TextView) row.findViewById(R.id.pl_neirong)).getText().toString());

        // The report dialog's custom view is the reason field, and the shadow exposes that view so
        // text can be typed into it.
        a.findViewById(R.id.jubao).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText reason = (EditText) shadowOf(dialog).getView();
        reason.setText("低俗");
        assertEquals("举报成功", toastAfter(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
        // The typed reason is stored as the content of the report for this video.
        assertEquals("低俗", server.store.first("reports", "video_id", id).getString("content"));
    }

    @Test
    public void twelveCommentsAllShowAfterScrollingToTheEnd() throws Exception {
        // Twelve comments are seeded with rising minute values, so their order is known.
        String id = server.store.first("videos", "user_id", "10000002").getString("id");
        for (int i = 1; i <= 12; i++) {
            server.store.insert("comments", new org.json.JSONObject().put("user_id", "10000001").put("video_id", id)
                    .put("content", "评论" + i).put("time", "2026-12-10 10:" + (10 + i) + ":00"));
        }
        DianboUtil.playVideo1(Robolectric.buildActivity(Activity.class).setup().get(), "v.mp4", id, "10000002", "", "小美", "", "0", "0");
        Dianbo_01150 a = Robolectric.buildActivity(Dianbo_01150.class, nextStarted()).setup().get();
        ListView comments = a.findViewById(R.id.pinglun_list);
        // The first load stops at ten rows, and the other two appear only after a scroll to the
        // end.
        TestBackend.waitFor(() -> comments.getAdapter().getCount() == 10);
        assertEquals(10, comments.getAdapter().getCount());
        ProfileListsTest.scrollToEnd(comments);
        TestBackend.waitFor(() -> comments.getAdapter().getCount() == 12);
        assertEquals(12, comments.getAdapter().getCount());
        View last = comments.getAdapter().getView(11, null, comments);
        // Row 11, the last of 0 to 11, holds 评论1, the earliest comment, so the list runs from
        // newest to oldest.
        assertEquals("评论1", ((android.widget.TextView) last.findViewById(R.id.pl_neirong)).getText().toString());
    }

    @Test
    public void playVideoAloneOnlyPlays() throws Exception {
        // Starting an activity from an application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, which the next check requires to be set.
        DianboUtil.playVideo(Robolectric.buildActivity(Activity.class).setup().get().getApplicationContext(), "x.mp4");
        Intent intent = nextStarted();
        // Masking with the flag tests that one bit and ignores any other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Dianbo_01150 a = Robolectric.buildActivity(Dianbo_01150.class, intent).setup().get();
        assertEquals("x.mp4", shadowOf((VideoView) a.findViewById(R.id.video)).getVideoURIString());
        // With no ids given, the shejiao panel is hidden and only playback remains.
        assertEquals(View.GONE, a.findViewById(R.id.shejiao).getVisibility());
    }
}
