/*
 * Launches the app the way a device launcher would and reports its first screen. The launch intent
 * comes from the package manager, and the activity class is loaded from that intent's component
 * and built through Robolectric. texts walks the view tree depth first and collects what a user
 * would read; the test prints that list, writes a PNG rendering of the screen and checks the list
 * for the expected login label. Native graphics mode is what lets root.draw produce real pixels
 * for the file.
 */
package com.net.qingliao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The README's start command: starts the backend stand-in, runs the launcher activity named in the
 * manifest, prints the texts its first screen shows and writes it to a PNG
 * (-Dstart.png=FILE, /tmp/qingliao-start.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        TestBackend.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loads whichever activity the manifest marks as launcher, so the test follows a change of
        // launcher without edits.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // The condition is already true, so the loop in waitFor is skipped and only its final idle
        // runs, flushing work the activity posted to the main looper during setup.
        TestBackend.waitFor(() -> true);

        View root = activity.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        System.out.println("First screen: " + type.getSimpleName());
        for (String text : shown) {
            System.out.println("  " + text);
        }
        // The start.png system property overrides the output path.
        String png = System.getProperty("start.png", "/tmp/qingliao-start.png");
        // Sized from the decor view as setup laid it out, so the image matches the laid-out
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        assertTrue(shown.contains("微信登录"));
    }

    /** The visible texts (an empty field by its hint, in brackets), in layout order. */
    public static void texts(View v, List<String> out) {
        // A view that is invisible or gone is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // An EditText is also a TextView, so the empty check must come first; a filled EditText
        // falls through to the next branch and reports its text.
        if (v instanceof EditText && ((EditText) v).getText().length() == 0) {
            out.add("[" + ((EditText) v).getHint() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // The instanceof test in the loop condition stops the loop at once for views that are not
        // groups. Children are visited in index order, which gives the layout order of the output.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
