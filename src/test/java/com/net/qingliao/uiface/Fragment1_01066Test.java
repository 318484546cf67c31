/*
 * Robolectric tests of main's home tab, run against the TestBackend server. open sets the static
 * user fields and the zhubo preference, builds a visible main and returns its first fragment. list
 * waits until a shown child fragment of a given type has loaded entries, then lays its
 * RecyclerView out so rows can be fetched by position. The tests cover paging, profile taps and
 * calls for a user, and the men lists and the disabled call for an anchor. They also check that
 * recreating main keeps exactly one fragment per tab.
 */
package com.net.qingliao.uiface;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** main's home tab: anchors for a user (Fragment1_01066), men for an anchor (FragmentMan1_01066). */
@RunWith(RobolectricTestRunner.class)
public class Fragment1_01066Test {

    private Server server;
    private ActivityController<main> controller;
    private main host;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /** main's home tab for the user. */
    private Fragment open(String userid, String zhubo) {
        // These values are set before main is built, because the tests expect Fragment1_01066 for
        // a user and FragmentMan1_01066 for an anchor as the first fragment.
        Util.userid = userid;
        Util.iszhubo = zhubo;
        RuntimeEnvironment.getApplication().getSharedPreferences("Acitivity", Context.MODE_PRIVATE)
                .edit().putString("zhubo", zhubo).commit();
        controller = Robolectric.buildActivity(main.class).setup().visible();
        host = controller.get();
        return host.getSupportFragmentManager().getFragments().get(0);
    }

    /** The shown list of the home tab, laid out, once it holds more than header and footer. */
    private static RecyclerView list(Fragment home, Class<? extends Fragment> type) throws Exception {
        // A one-element array lets the lambda pass out the fragment it finds.
        Fragment[] f = new Fragment[1];
        TestBackend.waitFor(() -> {
            for (Fragment child : home.getChildFragmentManager().getFragments()) {
                // Hidden children are skipped, so only the list of the tab on show is returned.
                if (type.isInstance(child) && !child.isHidden()) {
                    f[0] = child;
                }
            }
            // More than 2 items means at least one entry besides the header and footer.
            return f[0] != null && ((RecyclerView) f[0].getView()).getAdapter().getItemCount() > 2;
        });
        RecyclerView rv = (RecyclerView) f[0].getView();
        // An exact 1080 by 20000 px measure and layout binds the rows of a page. Without it,
        // findViewHolderForAdapterPosition finds no view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Position 0 is the header, so position 1 is the first entry.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void userSeesAnchorsPagesOnOpensAProfileAndCalls() throws Exception {
        // Ten offline anchors are added to the seeded users.
        for (int i = 0; i < 10; i++) {
            server.store.insert("users", new JSONObject().put("nickname", "主播" + i).put("iszhubo", "1").put("online", "0"));
        }
        Fragment home = open("10000001", "0");
        assertTrue(home instanceof Fragment1_01066);
        RecyclerView rv = list(home, Fragment_1_01066.class);
        // The first page shows 10 entries plus the header and footer.
        assertEquals(10 + 2, rv.getAdapter().getItemCount());
        // Scrolling loads the next page, which brings two more entries, for 12 + 2 items.
        rv.scrollBy(0, 100);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 12 + 2);
        assertEquals(12 + 2, rv.getAdapter().getItemCount());

        host.findViewById(R.id.remen).performClick();
        RecyclerView hot = list(home, Fragment_0_01066.class);
        row(hot, 1).findViewById(R.id.userinfo).performClick();
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(meijian_profile_01178.class.getName(), profile.getComponent().getClassName());
        // Row 1 of the remen list is user 10000002.
        assertEquals("10000002", profile.getExtras().getString("id"));

        // The call path is tested with a live IM connection, so the connection is opened and
        // awaited first.
        Util.imManager = new IMManager();
        Util.imManager.initIMManager(new JSONObject().put("id", "10000001"), host);
        TestBackend.waitFor(() -> Utils.xmppConnection != null);
        // With online "2" the tap gives the busy toast. After online is set to "1", the tap sends
        // a relay message to 10000002 whose body starts with the invitation prefix.
        server.store.user("10000002").put("online", "2");
        row(hot, 1).findViewById(R.id.jieting).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("主播忙碌", ShadowToast.getTextOfLatestToast());
        server.store.user("10000002").put("online", "1");
        row(hot, 1).findViewById(R.id.jieting).performClick();
        TestBackend.waitFor(() -> !server.store.where("relay", "to", "10000002").isEmpty());
        assertTrue(server.store.first("relay", "to", "10000002").getString("body").startsWith("邀0请1视2频卍"));
        // Utils.xmppConnection is static, so it is closed before the next test.
        Util.imManager.xmppDisconnect();
    }

    @Test
    public void anchorSeesMenAndCannotCall() throws Exception {
        Fragment home = open("10000002", "1");
        assertTrue(home instanceof FragmentMan1_01066);
        RecyclerView rv = list(home, FragmentMan_1_01066.class);
        // The anchor's list holds two men plus the header and footer.
        assertEquals(2 + 2, rv.getAdapter().getItemCount());
        row(rv, 1).findViewById(R.id.jieting).performClick();
        assertEquals("主播暂时没有此功能", ShadowToast.getTextOfLatestToast());
        // newman switches to FragmentMan_2_01066. zhubo then shows Fragment_1_01066 with two
        // entries.
        host.findViewById(R.id.newman).performClick();
        View newest = row(list(home, FragmentMan_2_01066.class), 1);
        assertEquals("广州", ((TextView) newest.findViewById(R.id.city)).getText().toString());
        host.findViewById(R.id.zhubo).performClick();
        assertEquals(2 + 2, list(home, Fragment_1_01066.class).getAdapter().getItemCount());
    }

    /** How many fragments of the type the manager holds. */
    private static int count(android.support.v4.app.FragmentManager fm, Class<?> type) {
        int n = 0;
        for (Fragment f : fm.getFragments()) {
            // isInstance also counts subclasses of the type.
            n += type.isInstance(f) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aRecreatedMainKeepsOneFragmentPerTab() throws Exception {
        open("10000001", "0");
        list(host.getSupportFragmentManager().getFragments().get(0), Fragment_1_01066.class);
        host.findViewById(R.id.tab_news).performClick();
        // Idling runs the pending tab switch before recreation.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        host = controller.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After recreation exactly one home fragment may exist, so restored and newly added
        // fragments must not pile up.
        assertEquals(1, count(host.getSupportFragmentManager(), Fragment1_01066.class));
        Fragment home = host.getSupportFragmentManager().findFragmentByTag("tab0");
        assertEquals(1, count(home.getChildFragmentManager(), Fragment_1_01066.class));
        Fragment news = host.getSupportFragmentManager().findFragmentByTag("tab2");
        // The news fragment may sit in main's manager or among tab2's children. The sum checks
        // that there is exactly one across both.
        assertEquals(1, count(host.getSupportFragmentManager(), News_01160.class) + count(news.getChildFragmentManager(), News_01160.class));

        // open builds a new controller, so this recreation covers an anchor's main.
        open("10000002", "1");
        list(host.getSupportFragmentManager().getFragments().get(0), FragmentMan_1_01066.class);
        host = controller.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home = host.getSupportFragmentManager().findFragmentByTag("tab0");
        assertEquals(1, count(home.getChildFragmentManager(), FragmentMan_1_01066.class));
    }
}
