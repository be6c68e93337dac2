/*
 * Exercises the newer login flow under Robolectric: taps in search results that require a member,
 * the login screen's button and links, and the toast that each server answer produces. All
 * requests follow the HTTP and HTTPS proxy properties that HostTest points at StandInServer. proxy
 * moves those ports to a local HttpServer that returns fixed JSON, or to a closed port, and
 * unproxy, run after every test, moves them back. The static fields fake and uri are state shared
 * by proxy, its handler and the assertions, and OldLoginTest reuses proxy, unproxy and uri.
 */
package com.android.adks.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.adks.app.activitty.ForgetActivity;
import com.android.adks.app.activitty.LoginActivity;
import com.android.adks.app.activitty.ResultActivity;
import com.android.adks.app.model.CourseListEntity;
import com.android.adks.app.service.ApiManager;
import com.android.adks.app.utils.AccountUtils;
import com.squareup.okhttp.ConnectionPool;
import com.sun.net.httpserver.HttpServer;
import com.velnoza.entity.Course;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends HostTest {

    /**
     * The server that proxy started, kept so that unproxy can stop it; it is null when none is
     * running.
     */
    private static HttpServer fake;
    /**
     * The handler thread writes this field, and tests read it only after waitUntil has seen the
     * answer.
     */
    static URI uri; // the last request the fake answered; through the TLS tunnel it has no scheme

    /** Points the proxy at a server answering every request with json, or at a closed port for null. */
    static void proxy(String json) throws IOException {
        // For null, binding port 0 lets the OS pick a free port, and closing the socket leaves
        // nothing listening there, so connections through the proxy are refused and the app
        // reports a network error.
        int port;
        if (json == null) {
            ServerSocket s = new ServerSocket(0);
            port = s.getLocalPort();
            s.close();
        } else {
            fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The single "/" context matches every path, so any request gets the same body, and
            // its URI is recorded before the reply is written.
            fake.createContext("/", ex -> {
                uri = ex.getRequestURI();
                byte[] b = json.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
                // sendResponseHeaders needs the byte count, which for UTF-8 text can be larger
                // than the character count.
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            fake.start();
            port = fake.getAddress().getPort();
        }
        // evictAll drops idle pooled connections, so the next request opens a new one and reads
        // the new proxy properties instead of reusing a connection to the previous port.
        ConnectionPool.getDefault().evictAll();
        System.setProperty("http.proxyPort", String.valueOf(port));
        // With JSON, HTTPS goes to the port that tlsProxy returns for the fake's port, so HTTPS
        // requests reach the fake too; with null, both protocols get the closed port.
        System.setProperty("https.proxyPort", String.valueOf(json == null ? port : StandInServer.tlsProxy(port)));
    }

    @After
    public void after() {
        // Running in @After restores the ports even when a test fails midway, so later tests do
        // not reach a stopped server.
        unproxy();
    }

    static void unproxy() {
        // stop(0) does not wait for open exchanges, and clearing fake makes a repeated unproxy
        // skip the stop.
        if (fake != null) {
            fake.stop(0);
            fake = null;
        }
        ConnectionPool.getDefault().evictAll();
        // These are the ports of the shared server that HostTest started once for the whole run.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
    }

    @Before
    public void logout() {
        // Each test starts with no stored account, which open and answers depend on.
        AccountUtils.removeAll(RuntimeEnvironment.getApplication());
    }

    /**
     * Logs in without the UI: toBlocking().first() waits on the calling thread for the first login
     * result, and an error is thrown here instead of being shown as a toast.
     */
    static void login(String user, String pass) {
        AccountUtils.writeLoginMember(RuntimeEnvironment.getApplication(),
                ApiManager.getLoginUser(user, pass).toBlocking().first());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Resetting toasts first makes waitUntil wait for the toast from this click, not for one left
     * by an earlier call.
     */
    private String answer(LoginActivity a, String user, String pass) throws Exception {
        ShadowToast.reset();
        type(a, R.id.person_user, user);
        type(a, R.id.person_pass, pass);
        a.findViewById(R.id.login).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A course tapped in the results opens login without a member, the player with one. */
    @Test
    public void open() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("key", "历史");
        ResultActivity a = Robolectric.buildActivity(ResultActivity.class, in).setup().get();
        ListView list = (ListView) a.findViewById(R.id.search_listview);
        // The footer counts as an adapter row, so the count exceeds the footer count only once at
        // least one course has loaded, and item 0 is then a course.
        waitUntil(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        CourseListEntity c = (CourseListEntity) list.getAdapter().getItem(0);
        // With no member, the tap must start LoginActivity for a result with
        // AccountUtils.REQUEST_LOGIN.
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(AccountUtils.REQUEST_LOGIN, next.requestCode);
        login("vipuser", "vip123456");
        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // After logging in, the same tap opens the player, and its "name" extra holds the course
        // as JSON, which must match the tapped row's id and name.
        Course course = new ObjectMapper().readValue(play.getStringExtra("name"), Course.class);
        assertEquals(c.getCourseId(), course.getCourseId());
        assertEquals(c.getCourseName(), course.getCourseName());
    }

    /** The button shows with both fields, success stores the member and closes; the two links. */
    @Test
    public void login() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = a.findViewById(R.id.login);
        assertEquals(View.GONE, a.findViewById(R.id.login_old).getVisibility());
        // waitUntil(() -> true) idles the main looper once, so posted work such as text watchers
        // runs before each visibility check: the button stays gone with no fields filled or only
        // the user, and shows once both are filled.
        waitUntil(() -> true);
        assertEquals(View.GONE, button.getVisibility());
        type(a, R.id.person_user, "vipuser");
        waitUntil(() -> true);
        assertEquals(View.GONE, button.getVisibility());
        type(a, R.id.person_pass, "x");
        waitUntil(() -> true);
        assertEquals(View.VISIBLE, button.getVisibility());
        // getNextStartedActivity consumes each intent, so the second check sees only the intent
        // from the forget link.
        a.findViewById(R.id.right_title).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.forget_password).performClick();
        assertEquals(ForgetActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A valid login finishes the screen and stores the member, which readLoginMember returns.
        assertEquals("验证成功", answer(a, "vipuser", "vip123456"));
        assertTrue(a.isFinishing());
        assertEquals("vipuser", AccountUtils.readLoginMember(a).getUser().getUserName());
    }

    /** Wrong password, expired and not activated membership, an unknown answer, a network error. */
    @Test
    public void answers() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The three accounts on the server give three different statuses, each with its own toast.
        assertEquals("验证失败", answer(a, "vipuser", "vip654321"));
        assertEquals("过期用户", answer(a, "olduser", "old123456"));
        assertEquals("未激活账户，请联系客服", answer(a, "newuser", "new123456"));
        // Status 4 is not one of the known answers; the request comes through the TLS tunnel
        // without a scheme, and the password is absent from the query string.
        proxy("{\"status\":4}");
        assertEquals("请等待更新App", answer(a, "vipuser", "vip123456"));
        assertNull(uri.getScheme());
        assertFalse(String.valueOf(uri.getRawQuery()).contains("vip123456"));
        // A refused connection gives the network error, and after every failure the screen stays
        // open with nobody logged in.
        proxy(null);
        assertEquals("网络错误", answer(a, "vipuser", "vip123456"));
        assertFalse(a.isFinishing());
        assertFalse(AccountUtils.isLogined(a));
    }
}
