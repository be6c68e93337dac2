/*
 * Tests the older login and password screens of this package, whose LoginActivity is the one in
 * com.android.adks.app and not the one in activitty. These screens keep the logged-in user in the
 * static map DateUser.user under Configs.userLogin, so reset empties it before each test, along
 * with the toasts. Logins are built with a course JSON extra, and a VIP login must hand that
 * course to the player. post calls the server directly through HostTest's proxy properties, to
 * check a changed password and to restore it.
 */
package com.android.adks.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.velnoza.config.Configs;
import com.velnoza.config.DateUser;
import com.velnoza.entity.User;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OldLoginTest extends HostTest {

    /**
     * One course record as JSON; it is passed in Configs.course and must reach the player
     * unchanged.
     */
    static final String COURSE = "{\"courseId\":2,\"courseName\":\"世界近代历史\",\"imageUrl\":\"upload/course/2.jpg\",\"position\":0}";

    @Before
    public void reset() {
        DateUser.user.clear();
        ShadowToast.reset();
    }

    /**
     * setDoOutput makes this a POST with the form as its UTF-8 body; the "\\A" delimiter matches
     * only at the start of input, so next() returns the whole response, and an empty body makes it
     * throw.
     */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.learning-portal.example" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Marks the active network as connected with the given type, such as TYPE_WIFI.
     */
    static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Uses the first tab's fields and returns only once the screen finishes; a login that leaves
     * the screen open times out after thirty seconds.
     */
    static LoginActivity login(String user, String pwd) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(Configs.course, COURSE)).setup().get();
        type(a, R.id.logo_user1, user);
        type(a, R.id.logo_password1, pwd);
        a.findViewById(R.id.logo_log1).performClick();
        waitUntil(a::isFinishing);
        return a;
    }

    /** The library page with the server's schools; a member in his dates is a VIP and the course plays. */
    @Test
    public void library() throws Exception {
        // Connectivity is set before the screen is built.
        network(ConnectivityManager.TYPE_WIFI);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(Configs.course, COURSE)).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.login_new).getVisibility());
        ((ViewGroup) a.findViewById(R.id.download_tab)).getChildAt(1).performClick();
        Spinner school = (Spinner) a.findViewById(R.id.pinner);
        // Waits for the server's three schools, then picks the one at index 1.
        waitUntil(() -> school.getCount() == 3);
        school.setSelection(1);
        type(a, R.id.logo_user, "libuser");
        type(a, R.id.logo_password, "lib123456");
        a.findViewById(R.id.logo_log).performClick();
        waitUntil(a::isFinishing);
        // A member inside his dates gets the VIP toast and the login flag, and the course extra
        // passes through unchanged.
        assertEquals("尊敬的Vip用户，您好！！", ShadowToast.getTextOfLatestToast());
        assertTrue(DateUser.user.get(Configs.userLogin).getLogin());
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(COURSE, play.getStringExtra(Configs.course));
    }

    /** Outside the membership dates an ordinary user, no course played; a wrong password is refused. */
    @Test
    public void dates() throws Exception {
        // Outside the dates the screen still finishes, but with the ordinary-user toast, the flag
        // false and no activity started.
        LoginActivity a = login("olduser", "old123456");
        assertEquals("您只是普通用户，还不是会员", ShadowToast.getTextOfLatestToast());
        assertFalse(DateUser.user.get(Configs.userLogin).getLogin());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Built without a course extra; a wrong password gives the failure toast and keeps the
        // screen open.
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.logo_user1, "vipuser");
        type(a, R.id.logo_password1, "wrong");
        a.findViewById(R.id.logo_log1).performClick();
        waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Status 0 from the fake fails too; the toast is reset first so that the wait sees a new
        // toast.
        LoginTest.proxy("{\"status\":0}");
        ShadowToast.reset();
        a.findViewById(R.id.logo_log1).performClick();
        waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        // This class has no @After of its own, so the ports are restored here.
        LoginTest.unproxy();
        // The last request went through the TLS tunnel, which leaves its URI without a scheme.
        assertNull(LoginTest.uri.getScheme());
    }

    /** The older member changes his password; empty and unequal fields are refused. */
    @Test
    public void password() throws Exception {
        User u = new User();
        // Id 4 is the server account whose password the restoring post in finally targets.
        u.setId(4);
        DateUser.user.put(Configs.userLogin, u);
        PersonSetActivity a = Robolectric.buildActivity(PersonSetActivity.class).setup().get();
        // Empty fields are refused before any request, so the toast is already there without
        // waiting.
        a.findViewById(R.id.login_btn_sure).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.login_user_old_pass, "lib123456");
        type(a, R.id.login_user_news_pass, "lib654321");
        // The new and repeated passwords differ only in the last character, which must be refused
        // as a mismatch.
        type(a, R.id.login_user_two_pass, "lib654322");
        a.findViewById(R.id.login_btn_sure).performClick();
        assertEquals("重复密码不一致", ShadowToast.getTextOfLatestToast());
        // Now the two new fields match but the old password is wrong, so the server refuses, and
        // the toast comes later from its answer.
        type(a, R.id.login_user_old_pass, "wrong");
        type(a, R.id.login_user_two_pass, "lib654321");
        a.findViewById(R.id.login_btn_sure).performClick();
        waitUntil(() -> "密码不正确或修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // With the right old password the screen finishes, the in-memory user holds the new
        // password, and the server accepts it for a login.
        type(a, R.id.login_user_old_pass, "lib123456");
        a.findViewById(R.id.login_btn_sure).performClick();
        try {
            waitUntil(a::isFinishing);
            assertEquals("lib654321", u.getPassword());
            assertTrue(post("/api/login", "uname=libuser&pwd=lib654321").contains("\"status\":1"));
        } finally {
            // Restores the server password even after a failure, since other tests log in as
            // libuser with lib123456.
            post("/api/ChangePwd", "userId=4&oldPwd=lib654321&newPwd=lib123456");
        }
    }
}
