/*
 * Starts LogoAcitivity and runs the main looper in 100 ms steps, at most 100 times, until an
 * activity start appears. It then builds MainActivity from that intent. The window is measured,
 * laid out and drawn at 480 by 800 pixels in native graphics mode, so the saved PNG holds real
 * pixels.
 */
package com.android.adks.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.android.adks.app.activitty.MainActivity;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn test -Dtest=StartApp), not one of the tests: runs the launcher in
 * Robolectric, the app's host, against the server stand-in, follows the splash into the main
 * screen, writes target/main-screen.png and prints the shown activity and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends HostTest {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(LogoAcitivity.class).setup();
        Intent next = null;
        // The loop stops as soon as an intent appears. If none appears within the hundred steps,
        // next is still null when passed on.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> true);
        // The decor view has no size until it is measured and laid out, so those steps must come
        // before draw.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The quality value of 100 has no effect on
        // PNG output.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        // Joins the tab titles with commas for the printed line.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("shown: " + main.getClass().getName() + " tabs: " + titles
                + " picture: target/main-screen.png");
    }
}
