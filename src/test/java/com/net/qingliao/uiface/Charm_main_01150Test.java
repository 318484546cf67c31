/*
 * Robolectric tests of the Charm_main_01150 ranking screen, using data that setUp seeds into the
 * TestBackend server. Each test opens the screen through open, which stores the sex and zhubo
 * preferences, passes the board kind as the "str" extra and waits for the first podium name. The
 * first test reads the podium and list, then moves to the daily board and the tuhaobang board,
 * waiting each time for first place to change. It also checks which screen each tap starts. The
 * second test removes one gender from users, which leaves a board whose list below the podium is
 * empty.
 */
package com.net.qingliao.uiface;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lazysellers.sellers.uiface.ChatActivity;
import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.util.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Charm_main_01150Test {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        Util.userid = "10000001";
        // 3L * 24 * 3600 * 1000 is 259,200,000 ms, so this timestamp lies three days before now.
        String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000));
        // today: a gift, and a private order that is settled
        TestBackend.transfer("songli", "10000001", "10000003", "50");
        server.store.user("10000004").put("money", "60");
        // The value returned by the search_qian transfer is passed as the second argument of
        // give_qian.
        TestBackend.transfer("give_qian", TestBackend.transfer("search_qian", "10000004", "10000002", "60", "", ""));
        // This is the only coins row dated before today, so it can make the weekly board (led by
        // 小丽) differ from the daily one (led by 小美).
        coins("10000004", "10000003", 30, threeDaysAgo);
    }

    private void coins(String from, String to, int num, String time) throws Exception {
        server.store.insert("coins", new JSONObject().put("user_id", from).put("to_id", to).put("num", "" + num).put("time", time));
    }

    private Charm_main_01150 open(String str, String sex, String zhubo) throws Exception {
        // The preferences are committed before the activity is built, so they are stored when its
        // setup runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("Acitivity", 0).edit().putString("sex", sex).putString("zhubo", zhubo).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Charm_main_01150.class).putExtra("str", str);
        Charm_main_01150 board = Robolectric.buildActivity(Charm_main_01150.class, intent).setup().get();
        // A non-empty first name means the board data has arrived before any assertion runs.
        waitFirst(board, "");
        return board;
    }

    private static String text(Charm_main_01150 board, int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    /**
     * This polls until first place differs from `not`. Callers pass the previous leader, so a
     * switch is detected only if the new board has a different leader.
     */
    private static void waitFirst(Charm_main_01150 board, String not) throws Exception {
        TestBackend.waitFor(() -> !text(board, R.id.nicheng1).equals(not));
    }

    private static String row(Charm_main_01150 board, int position, int id) {
        ListView list = (ListView) board.findViewById(R.id.listview);
        // The adapter builds the row view directly, so the ListView needs no layout pass.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static Intent tapRow(Charm_main_01150 board, int position) {
        ListView list = (ListView) board.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(board).getNextStartedActivity();
    }

    @Test
    public void charmAndRichBoardsWeeklyAndDailyWithTheirTaps() throws Exception {
        Charm_main_01150 board = open("2", "男", "0");
        assertEquals("小丽", text(board, R.id.nicheng1));
        assertEquals("小美", text(board, R.id.nicheng2));
        assertEquals("青聊小秘书", text(board, R.id.nicheng3));
        ListAdapter rows = ((ListView) board.findViewById(R.id.listview)).getAdapter();
        // The top three fill the podium, so two list rows remain and the first of them carries
        // rank 4.
        assertEquals(2, rows.getCount());
        assertEquals("4", row(board, 0, R.id.mingci));
        assertEquals("小明", row(board, 0, R.id.nicheng));
        assertEquals("阿强", row(board, 1, R.id.nicheng));
        assertEquals("10000004", tapRow(board, 1).getStringExtra("id"));
        board.findViewById(R.id.touxiang1).performClick();
        Intent profile = shadowOf(board).getNextStartedActivity();
        assertEquals(meijian_profile_01178.class.getName(), profile.getComponent().getClassName());
        assertEquals("10000003", profile.getStringExtra("id"));

        // The bang button opens a popup, and its ribang entry switches to the daily board.
        board.findViewById(R.id.bang).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ribang).performClick();
        waitFirst(board, "小丽");
        assertEquals("日榜", text(board, R.id.bang1));
        assertEquals("小美", text(board, R.id.nicheng1));

        board.findViewById(R.id.tuhaobang).performClick();
        waitFirst(board, "小美");
        assertEquals("阿强", text(board, R.id.nicheng1));
        assertEquals("小明", text(board, R.id.nicheng2));

        // A second screen is opened with str "1" for a female anchor. Its row tap starts a chat
        // that carries the user's id and name.
        Charm_main_01150 rich = open("1", "女", "1");
        assertEquals("阿强", text(rich, R.id.nicheng1));
        Intent chat = tapRow(rich, 0);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10000002", chat.getStringExtra("id"));
        assertEquals("小美", chat.getStringExtra("name"));
    }

    @Test
    public void boardOfThreeFillsThePodiumAndLeavesTheListEmpty() throws Exception {
        // Removing every user whose gender is 男 leaves only enough ranked users for the podium, so
        // the adapter holds 0 rows.
        server.store.table("users").removeAll(server.store.where("users", "gender", "男"));
        Charm_main_01150 board = open("2", "男", "0");
        assertEquals("小丽", text(board, R.id.nicheng1));
        assertEquals("青聊小秘书", text(board, R.id.nicheng3));
        assertEquals(0, ((ListView) board.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
