/*
 * Tests the search screen as user 10000001: the label grid, the host list a label opens, and
 * search by id with its refusals. setUp sets Util.userid before building the activity, so the
 * screen's first requests already carry that id. search fills the id box, presses search and waits
 * for whichever outcome comes first, a toast or a started activity. It then returns the intent, or
 * null when only a toast appeared.
 */
package com.net.qingliao.uiface;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.qingliao.R;
import com.net.qingliao.TestBackend;
import com.net.qingliao.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_search_01066Test {

    private Activity_search_01066 a;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        Util.userid = "10000001";
        a = Robolectric.buildActivity(Activity_search_01066.class).setup().get();
    }

    @Test
    public void labelListsItsUsersAndARowOpensTheProfile() throws Exception {
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        TestBackend.waitFor(() -> grid.getAdapter() != null);
        assertEquals(5, grid.getAdapter().getCount());
        // populateItems creates the grid's child views so that getChildAt can return the second
        // label cell.
        shadowOf(grid).populateItems();
        TextView label = (TextView) grid.getChildAt(1).findViewById(R.id.label);
        assertEquals("可爱", label.getText().toString());
        label.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The label screen is built from the captured intent so it receives the clicked label. Its
        // list of 2 hosts then loads asynchronously.
        Activity_Label_id_01165 l = Robolectric.buildActivity(Activity_Label_id_01165.class, i).setup().get();
        ListView list = (ListView) l.findViewById(R.id.list_label_01165);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.userinfo).performClick();
        // The row's userinfo view opens the profile of 10000002, passing the id as an extra.
        assertEquals("10000002", shadowOf(l).getNextStartedActivity().getExtras().getString("id"));
    }

    private Intent search(String id) throws Exception {
        ((EditText) a.findViewById(R.id.sousuoe)).setText(id);
        // Reset so that the wait below cannot be met by the toast an earlier search left.
        ShadowToast.reset();
        a.findViewById(R.id.sousuot).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void searchById() throws Exception {
        // A seven-digit id is refused with one toast. An eight-digit id that no user has gets a
        // different toast, and nothing opens in either case.
        assertNull(search("1234567"));
        assertEquals("请输入正确的青聊ID", ShadowToast.getTextOfLatestToast());
        assertNull(search("99999999"));
        assertEquals("抱歉，您搜索的用户不存在或已注销！", ShadowToast.getTextOfLatestToast());
        // A found user opens either ChatActivity carrying the name or the profile screen carrying
        // the id. 10000004 takes the first path and 10000003 the second.
        Intent chat = search("10000004");
        assertEquals(com.lazysellers.sellers.uiface.ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("阿强", chat.getStringExtra("name"));
        Intent profile = search("10000003");
        assertEquals(meijian_profile_01178.class.getName(), profile.getComponent().getClassName());
        assertEquals("10000003", profile.getExtras().getString("id"));
    }
}
