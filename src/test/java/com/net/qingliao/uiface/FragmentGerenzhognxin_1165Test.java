/*
 * Robolectric tests of FragmentGerenzhognxin_1165, the fragment shown after tab_me is tapped in
 * main, run against the TestBackend server. open builds main for a user id and anchor flag,
 * switches to that tab and waits for the nickname. view looks ids up only inside that fragment,
 * because other fragments reuse the same ids. The tests cover the counts, balance and row targets
 * for a man, and the earnings, level badge, do-not-disturb switch and price screen for an anchor.
 * They also cover avatar upload and a failing picker, clearing the cache, and logging out.
 */
package com.net.qingliao.uiface;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lazysellers.sellers.core.Utils;
import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.im.IMManager;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre, the "me" tab of main. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGerenzhognxin_1165Test {

    private Server server;
    private main m;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    private void open(String userid, String zhubo) throws Exception {
        Util.userid = userid;
        Util.iszhubo = zhubo;
        m = Robolectric.buildActivity(main.class).setup().visible().get();
        m.findViewById(R.id.tab_me).performClick();
        // text gives "" while the fragment has no view, so this wait also covers the time before
        // the tab exists.
        TestBackend.waitFor(() -> text(R.id.nicheng).length() > 0);
    }

    /** A view of the personal centre (the hidden home tab holds ids of the same names). */
    private View view(int id) {
        // The first FragmentGerenzhognxin_1165 that has a view is used, and null is returned if
        // there is none.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentGerenzhognxin_1165 && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private String text(int id) {
        TextView v = (TextView) view(id);
        return v == null ? "" : v.getText().toString();
    }

    private int shown(int id) {
        // The asserts below compare this with raw constants: 0 is View.VISIBLE and 8 is View.GONE.
        return view(id).getVisibility();
    }

    private void click(int id) {
        view(id).performClick();
    }

    @Test
    public void manSeesHisCountsBalanceAndRowsOpenTheirScreens() throws Exception {
        // An empty level hides the dengji badge.
        server.store.user("10000001").put("level", "");
        open("10000001", "0");
        assertEquals(8, shown(R.id.dengji));
        assertEquals("小明", text(R.id.nicheng));
        assertEquals("1", text(R.id.myattention_number));
        assertEquals("0", text(R.id.myfans_number));
        assertEquals("100", text(R.id.money));
        assertEquals(0, shown(R.id.chongzhi_layout));
        assertEquals(8, shown(R.id.wurap));
        assertEquals(8, shown(R.id.as_host));
        click(R.id.kefu);
        Intent chat = shadowOf(m).getNextStartedActivity();
        // kefu opens a chat with user 40 that carries the given head picture URL.
        assertEquals("40", chat.getStringExtra("id"));
        assertEquals(Util.url + "/img/imgheadpic/516.png", chat.getStringExtra("headpic"));
        // rows and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] rows = {R.id.myattention, R.id.myfans, R.id.chongzhi, R.id.share_money, R.id.fankui, R.id.guanyumeijian, R.id.xiugaiyemian};
        Class<?>[] screens = {Meijian_woguanzhude_01168.class, Meijian_wodefensi_01168.class, Chongzhi_1165.class,
                meijian_tuiguang_01152.class, Meijian_yijianfankui_01168.class, Guanyumeijian_01168.class, meijian_profile_01165.class};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anchorSeesGiftEarningsAndLevelAndSwitchesDoNotDisturb() throws Exception {
        // A gift of 50 from 10000001 shows as earnings of 5 for the anchor.
        TestBackend.transfer("songli", "10000001", "10000002", "50");
        // A long nickname must not squeeze the level badge below the measured width of its " 3 "
        // text. The fixed 360dp screen and native graphics give real text measurement for this
        // check.
        server.store.user("10000002").put("nickname", "一个很长很长很长很长的昵称");
        open("10000002", "1");
        assertEquals("5", text(R.id.shouyi));
        TextView level = (TextView) view(R.id.dengji);
        assertTrue(level.getWidth() >= level.getPaint().measureText(" 3 "));
        assertEquals(0, shown(R.id.wurap));
        assertEquals(0, shown(R.id.chognzhi0_layout));
        assertEquals(0, shown(R.id.xiangce));
        assertEquals(" 3 ", text(R.id.dengji));
        // kaiguan changes the label and also writes no_disturb on the stored user.
        click(R.id.kaiguan);
        TestBackend.waitFor(() -> text(R.id.daraotext).equals("请勿打扰"));
        assertEquals("请勿打扰", text(R.id.daraotext));
        assertEquals("勿打扰", server.store.user("10000002").getString("no_disturb"));
        click(R.id.setprice);
        assertEquals(Call_price_01165.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarChangeShrinksALargePictureUploadsAndShowsIt() throws Exception {
        open("10000001", "0");
        click(R.id.touxiang);
        Intent pick = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Random pixels from seed 1 compress poorly, so the 400 by 400 PNG exceeds 400 KiB, which
        // the assert checks.
        BufferedImage noise = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int i = 0; i < 400 * 400; i++) {
            noise.setRGB(i % 400, i / 400, random.nextInt());
        }
        File png = new File(m.getFilesDir(), "me.png");
        ImageIO.write(noise, "png", png);
        byte[] picked = Files.readAllBytes(png.toPath());
        assertTrue(picked.length > 400 * 1024);
        // another picture of the same name in the storage root: neither is written over
        File other = new File(Environment.getExternalStorageDirectory(), "me.png");
        Files.write(other.toPath(), new byte[]{1, 2, 3});
        // The picker result carries a file URI and is delivered for the intent that the avatar tap
        // started.
        shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload is finished once the stored photo URL contains /files/.
        TestBackend.waitFor(() -> server.store.user("10000001").getString("photo").contains("/files/"));
        String photo = server.store.user("10000001").getString("photo");
        try (InputStream in = new URL(photo).openStream()) {
            // The uploaded picture is smaller than the source file.
            assertTrue(in.readAllBytes().length < png.length());
        }
        // The source picture is left byte for byte as it was.
        assertArrayEquals(picked, Files.readAllBytes(png.toPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(other.toPath()));
        // shown: the avatar is the uploaded picture, shrunk to a quarter (400 / 4)
        ImageView avatar = (ImageView) view(R.id.touxiang);
        TestBackend.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100);
        assertEquals(100, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

        // a picker whose row has no file path and whose URI is no document: no crash, a failure toast
        ShadowContentResolver.registerProviderInternal("pick", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{null});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        ShadowToast.reset();
        click(R.id.touxiang);
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pick/7")));
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("上传失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheShowsTheSizeAndEmptiesIt() throws Exception {
        open("10000001", "0");
        // The 1024 * 1024 = 1,048,576 bytes written here make the confirmation text begin with a
        // size of 1.
        Files.write(new File(m.getCacheDir(), "big").toPath(), new byte[1024 * 1024]);
        click(R.id.qingchuhuancun);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.content)).getText().toString().startsWith("确定要删除1."));
        popup.getContentView().findViewById(R.id.confirm).performClick();
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
        // Confirming deletes every entry in the cache directory.
        assertEquals(0, m.getCacheDir().list().length);
    }

    @Test
    public void logoutClosesTheChatAndTheNextStartStaysOnLogin() throws Exception {
        Util.imManager = new IMManager();
        // An IM connection and a stored openid exist before logout. The asserts then check that
        // the connection is gone and that a new login screen starts nothing by itself.
        Util.imManager.initIMManager(new JSONObject().put("id", "10000001"), RuntimeEnvironment.getApplication());
        TestBackend.waitFor(() -> Utils.xmppConnection != null);
        RuntimeEnvironment.getApplication().getSharedPreferences("Acitivity", Context.MODE_PRIVATE).edit()
                .putString("openid", "wx_openid_1001").commit();
        open("10000001", "0");
        click(R.id.tuichudenglu);
        // This presses the confirm button of the logout popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
        assertNull(Utils.xmppConnection);
        assertEquals(ActivityLogin_01158.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertTrue(m.isFinishing());
        ActivityLogin_01158 login = Robolectric.buildActivity(ActivityLogin_01158.class).setup().get();
        // The pause gives the new login screen's start-up work time to run before the check that
        // it started no activity.
        Thread.sleep(500);
        TestBackend.waitFor(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
