/*
 * Covers the path from the splash screen to the main tabs, and the update check shared by
 * MainActivity and SetActivity. The check compares the installed versionName with the server's
 * version, asks in a dialog, downloads the APK with a progress dialog, and asks to install it only
 * when the archive's package name and signature match the app's. The package manager shadow
 * supplies both the installed PackageInfo and the archive info, so tests set them before building
 * an activity. download accepts the prompt and reports whether an install was requested, and shows
 * searches a view tree for a text.
 */
package com.android.adks.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adks.app.activitty.MainActivity;
import com.android.adks.app.activitty.SetActivity;
import com.android.adks.app.fragment.HomeFragment;
import com.android.adks.app.fragment.ScanFragment;
import com.android.adks.app.fragment.SeachFragment;
import com.android.adks.app.fragment.ThemeFragment;
import com.android.adks.app.utils.FileUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends HostTest {

    /** The splash starts its fade, then opens the main screen with its four tabs. */
    @Test
    public void start() throws Exception {
        Activity logo = Robolectric.buildActivity(LogoAcitivity.class).setup().get();
        // The splash's fade is already attached to the image once setup returns.
        assertNotNull(logo.findViewById(R.id.image_btn).getAnimation());
        Intent next = null;
        // Each pass moves the looper clock 100 ms ahead, for at most 60 passes (6 simulated
        // seconds), and the loop stops at the first started activity.
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            next = shadowOf(app()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
        // Builds the main screen from the intent the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> true);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        String[] titles = {"首页", "微主题", "二维码", "搜索"};
        Class<?>[] pages = {HomeFragment.class, ThemeFragment.class, ScanFragment.class, SeachFragment.class};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Each position's fragment is looked up under the "android:switcher:<pager
            // id>:<position>" tag that a FragmentPagerAdapter gives it.
            assertEquals(pages[i], main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getClass());
        }
    }

    /** A newer version asks, downloads with a percentage, and deletes the unsigned file. */
    @Test
    public void update() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // No archive info is registered for this path, so the downloaded file is expected to get
        // no install request.
        assertEquals(false, download("/微学习1.1.apk"));
    }

    /** Only a newer server version (1.1) offers the update, on the main screen and in SetActivity. */
    @Test
    public void versions() throws Exception {
        // 1.0 and 1.0.9 are older than the server's 1.1; 1.1 is equal and 1.2 is newer, so only
        // the first two should see an offer.
        for (String mine : new String[]{"1.0", "1.0.9", "1.1", "1.2"}) {
            // Resetting keeps the dialog from the previous version from being taken for this one.
            ShadowDialog.reset();
            pm().getInternalMutablePackageInfo(app().getPackageName()).versionName = mine;
            Robolectric.buildActivity(MainActivity.class).setup();
            SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
            long t = System.currentTimeMillis();
            // The extra second gives MainActivity's own check time to show its dialog or not,
            // since the absence of a dialog cannot be waited for.
            waitUntil(() -> ReflectionHelpers.getField(set, "version") != null && System.currentTimeMillis() - t > 1000);
            boolean newer = mine.startsWith("1.0");
            Dialog asked = ShadowDialog.getLatestDialog();
            // The version is the assertion message, so a failure names the case.
            assertEquals(mine, newer, asked != null);
            assertEquals(mine, newer, set.findViewById(R.id.versions).getVisibility() == View.VISIBLE);
            // With an update, tapping the version row opens a new dialog that differs from the
            // main screen's; without one, no dialog opens and a notice appears in the window.
            set.findViewById(R.id.vision_infomation).performClick();
            waitUntil(() -> true);
            if (newer) {
                assertNotNull(ShadowDialog.getLatestDialog());
                assertNotSame(asked, ShadowDialog.getLatestDialog());
            } else {
                assertNull(ShadowDialog.getLatestDialog());
                assertTrue(shows(set.getWindow().getDecorView(), "暂无新版本更新"));
            }
        }
    }

    /** The file is installed only with this app's package name and signature, else deleted. */
    @Test
    public void signature() throws Exception {
        String pkg = app().getPackageName();
        // The installed app is given signature "0a0b"; the three cases are a matching archive, a
        // wrong signature and another package.
        pm().getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("0a0b")};
        String[][] cases = {{pkg, "0a0b"}, {pkg, "0c0d"}, {"com.other.app", "0a0b"}};
        // Runs 0 to 2 start from MainActivity and runs 3 to 5 from SetActivity, each with its own
        // file name; i % 3 picks the case, so for example i = 4 is the wrong signature through
        // SetActivity and expects no install.
        for (int i = 0; i < 6; i++) {
            ShadowDialog.reset();
            PackageInfo archive = new PackageInfo();
            archive.packageName = cases[i % 3][0];
            archive.signatures = new Signature[]{new Signature(cases[i % 3][1])};
            String name = i < 3 ? "/微学习1.1.apk" : "/泛在微讲堂1.1.apk";
            // Registering the archive info under the download path makes the app read this
            // PackageInfo for the downloaded file.
            pm().setPackageArchiveInfo(FileUtils.getAppPath() + name, archive);
            if (i < 3) {
                Robolectric.buildActivity(MainActivity.class).setup();
            } else {
                SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
                // The row is tapped only after SetActivity has shown that an update exists.
                waitUntil(() -> set.findViewById(R.id.versions).getVisibility() == View.VISIBLE);
                set.findViewById(R.id.vision_infomation).performClick();
            }
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(name + i, i % 3 == 0, download(name));
        }
    }

    /** Accepts the update dialog, waits for the download; whether the app asked to install the file. */
    private static boolean download(String name) throws Exception {
        // The latest dialog is the update prompt, and its text comes from the server's version
        // info.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.1 版：修复播放问题，优化搜索。", ((TextView) ask.findViewById(R.id.tv_version)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The progress dialog is the next dialog shown; once it is no longer showing, the download
        // is done and its hint must read 100%.
        waitUntil(() -> ShadowDialog.getLatestDialog() != ask && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("100%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtLoadingHint)).getText().toString());
        File apk = new File(FileUtils.getAppPath() + name);
        Intent install = shadowOf(app()).getNextStartedActivity();
        // The file remains only when an install was requested; a file that fails the check is
        // deleted.
        assertEquals(install != null, apk.exists());
        if (install != null) {
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(Uri.fromFile(apk), install.getData());
        }
        return install != null;
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals the given one;
     * for a view that is not a ViewGroup the loop stops before its first pass.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The package manager shadow lets tests edit installed and archive PackageInfo.
     */
    private static ShadowPackageManager pm() {
        return shadowOf(app().getPackageManager());
    }
}
