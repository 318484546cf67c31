/*
 * Checks the Upzhu_01162 screen. The copy button puts the shown contact text on the system
 * clipboard and shows a toast, and the xieyi button opens Videochat_agreement_01162. Each screen's
 * back control finishes it. The agreement screen is built from the intent the first screen fired,
 * so it sees what a real launch would pass.
 */
package com.net.qingliao.uiface;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.net.qingliao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Upzhu_01162Test {

    @Test
    public void copiesTheContactAndOpensThePledge() {
        Upzhu_01162 apply = Robolectric.buildActivity(Upzhu_01162.class).setup().get();
        // The contact is read from the screen itself, so the check doesn't depend on its value.
        String contact = ((TextView) apply.findViewById(R.id.name)).getText().toString();
        apply.findViewById(R.id.copy).performClick();
        ClipboardManager cm = (ClipboardManager) apply.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(contact, cm.getText().toString());
        assertEquals("已复制到剪贴板,请添加该微信联系人,并完成主播认证", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.xieyi).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(Videochat_agreement_01162.class.getName(), next.getComponent().getClassName());
        Videochat_agreement_01162 pledge = Robolectric.buildActivity(Videochat_agreement_01162.class, next).setup().get();
        // Only the opening of the agreement text is checked.
        assertTrue(((TextView) pledge.findViewById(R.id.xieyi1)).getText().toString().startsWith("青聊平台"));
        pledge.findViewById(R.id.fanhui).performClick();
        assertTrue(pledge.isFinishing());
        // Back on the first screen still works after the agreement screen has closed.
        apply.findViewById(R.id.btn_back).performClick();
        assertTrue(apply.isFinishing());
    }
}
