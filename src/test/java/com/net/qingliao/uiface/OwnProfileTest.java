/*
 * Covers the signed-in user's own profile and its editors: the loaded data, the photo and video
 * pager, the six newest videos, and the verification video. It also covers editing the nickname,
 * intro and labels through screens started for a result, and label selection. The static helpers
 * text(), toastAfter() and nextStarted() are shared with OtherProfileTest. Each editor is built
 * from the intent the edit screen asked to start, and its result is fed back with receiveResult
 * before the edit screen saves to the backend.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.interface3.UploadFileTask_v_01168;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Util.userid = "10000001";
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toastAfter(View v) throws Exception {
        // Resetting first means the wait ends only on a toast caused by this click.
        ShadowToast.reset();
        v.performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextStarted() {
        // Takes the next start recorded on the application shadow rather than on a single
        // activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private meijian_profile_01165 openProfile() throws Exception {
        meijian_profile_01165 a = Robolectric.buildActivity(meijian_profile_01165.class).setup().get();
        // videoimg1 turns visible once the video list has been applied, which is the point at
        // which the profile counts as loaded.
        TestBackend.waitFor(() -> a.findViewById(R.id.videoimg1).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void ownProfileShowsTheDataPhotosAndSixNewestVideosAndPlaysOne() throws Exception {
        server.store.insert("photos", new JSONObject().put("user_id", "10000001").put("url", server.base + "/img/a.png"));
        // Seven videos are inserted one day apart; the profile shows six, so videoimg6 is visible
        // and the newest, mine7, comes first.
        for (int i = 1; i <= 7; i++) {
            server.store.insert("videos", new JSONObject().put("user_id", "10000001").put("url", server.base + "/files/mine" + i + ".mp4")
                    .put("video_photo", server.base + "/img/v.png").put("time", "2026-12-0" + i + " 10:00:00"));
        }
        meijian_profile_01165 a = openProfile();
        assertEquals("小明", text(a, R.id.nicheng));
        assertEquals("25岁", text(a, R.id.age));
        assertEquals("白羊座", text(a, R.id.xingzuo));
        assertEquals("10000001", text(a, R.id.idnum));
        assertEquals("你好", text(a, R.id.neiyong));
        assertEquals("工程师", text(a, R.id.job));
        assertEquals("上海", text(a, R.id.place));
        assertEquals("阳光", text(a, R.id.biaoqian));
        assertEquals("幽默", text(a, R.id.biaoqian2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.r_biaoqian).getVisibility());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.xltck1)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.videoimg6).getVisibility());
        a.findViewById(R.id.videoimg1).performClick();
        Intent play = nextStarted();
        assertEquals(Dianbo_01150.class.getName(), play.getComponent().getClassName());
        // The first slot plays the newest video, mine7, not the first one inserted.
        assertEquals(server.base + "/files/mine7.mp4", play.getStringExtra("videoid"));
        assertTrue((play.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void verificationVideoIsTheFirstPageAndATapPlaysIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File video = new File(host.getCacheDir(), "rz.mp4");
        // A one-byte file is enough for the upload to create a renzheng row whose stored URL the
        // pager plays.
        Files.write(video.toPath(), new byte[]{7});
        UploadFileTask_v_01168 upload = new UploadFileTask_v_01168(host, new Handler(Looper.getMainLooper()));
        upload.execute(video.getPath(), "10000001");
        // The task runs off the main thread, and polling its status until FINISHED ensures the row
        // exists before it is read.
        TestBackend.waitFor(() -> upload.getStatus() == AsyncTask.Status.FINISHED);
        String url = server.store.first("renzheng", "user_id", "10000001").getString("url");
        meijian_profile_01165 a = Robolectric.buildActivity(meijian_profile_01165.class).setup().get();
        ViewPager pager = a.findViewById(R.id.xltck1);
        TestBackend.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The first pager page is the verification video, so tapping it plays the stored URL.
        pager.getChildAt(0).performClick();
        assertEquals(url, nextStarted().getStringExtra("videoid"));
    }

    private static <T extends Activity> T result(Class<T> c, Intent from) {
        // Checks that the intent targets the expected screen, then builds that screen from it so
        // the screen receives the same extras.
        assertEquals(c.getName(), from.getComponent().getClassName());
        return Robolectric.buildActivity(c, from).setup().get();
    }

    @Test
    public void editNicknameIntroAndThreeLabelsThenTheProfileShowsThem() throws Exception {
        Bianjiziliao_1165 edit = Robolectric.buildActivity(Bianjiziliao_1165.class).setup().get();
        TestBackend.waitFor(() -> text(edit, R.id.nicheng).equals("小明"));
        // Labels are shown joined with a comma after each one, including a trailing comma.
        assertEquals("阳光,幽默,", text(edit, R.id.biaoqian));

        edit.findViewById(R.id.r_nicheng).performClick();
        Intent req = shadowOf(edit).getNextStartedActivityForResult().intent;
        Nicheng_01168 nicheng = result(Nicheng_01168.class, req);
        ((EditText) nicheng.findViewById(R.id.edittext)).setText("大明");
        nicheng.findViewById(R.id.fanhui).performClick();
        // receiveResult passes the editor's result code and data back to the edit screen.
        shadowOf(edit).receiveResult(req, shadowOf(nicheng).getResultCode(), shadowOf(nicheng).getResultIntent());

        edit.findViewById(R.id.r_shuoming).performClick();
        req = shadowOf(edit).getNextStartedActivityForResult().intent;
        Gerenshuoming_01168 intro = result(Gerenshuoming_01168.class, req);
        ((EditText) intro.findViewById(R.id.shuoming)).setText("爱旅行");
        intro.findViewById(R.id.back_1).performClick();
        shadowOf(edit).receiveResult(req, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());

        edit.findViewById(R.id.r_biaoqian).performClick();
        req = shadowOf(edit).getNextStartedActivityForResult().intent;
        Biaoqian_01168 labels = result(Biaoqian_01168.class, req);
        ListView list = labels.findViewById(R.id.listview);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // Only two labels are picked at first, so back is refused with a toast and the screen
        // stays open.
        for (int i = 0; i < 2; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.biao).performClick();
        }
        labels.findViewById(R.id.back_1).performClick();
        assertEquals("请选择三个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(labels.isFinishing());
        list.getAdapter().getView(2, null, list).findViewById(R.id.biao).performClick();
        labels.findViewById(R.id.back_1).performClick();
        // With three labels picked, back finishes with result code 203, which is passed on
        // unchanged.
        assertEquals(203, shadowOf(labels).getResultCode());
        shadowOf(edit).receiveResult(req, 203, shadowOf(labels).getResultIntent());
        assertEquals("大明", text(edit, R.id.nicheng));
        assertEquals("爱旅行", text(edit, R.id.shuoming));
        assertEquals("温柔,可爱,高冷,", text(edit, R.id.biaoqian));

        // Saving posts the edits, shows a toast, starts the own profile and finishes the edit
        // screen.
        edit.findViewById(R.id.baocun).performClick();
        TestBackend.waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(meijian_profile_01165.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        meijian_profile_01165 profile = Robolectric.buildActivity(meijian_profile_01165.class).setup().get();
        TestBackend.waitFor(() -> text(profile, R.id.nicheng).equals("大明"));
        assertEquals("爱旅行", text(profile, R.id.neiyong));
        // A fresh profile screen loads from the backend again, so the third picked label appears
        // in biaoqian3.
        assertEquals("高冷", text(profile, R.id.biaoqian3));
    }

    @Test
    public void aLabelInsideAnotherIsPickedOnItsOwn() throws Exception {
        // The added label's text begins with the whole text of the label at position 0, 温柔.
        server.store.insert("labels", new JSONObject().put("label", "温柔体贴"));
        Biaoqian_01168 labels = Robolectric.buildActivity(Biaoqian_01168.class).setup().get();
        ListView list = labels.findViewById(R.id.listview);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // Position 5 is tapped on and then off around a tap on position 0, so only one label
        // should stay picked; removing the longer label must leave the shorter one in place.
        for (int i : new int[]{5, 0, 5}) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.biao).performClick();
        }
        assertEquals("温柔,", text(labels, R.id.labels));
    }
}
