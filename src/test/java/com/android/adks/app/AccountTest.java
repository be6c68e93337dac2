/*
 * Robolectric tests that drive the forgot-password, register and change-password screens step by
 * step against the server field inherited from HostTest. Each test checks every refusal message
 * before the success path. Text is entered through LoginTest.type, each click first idles the main
 * looper, and shows waits until the text is on screen or in the latest toast. Tests that change
 * libuser's password restore it in finally, and each test starts logged out and ends unproxied.
 */
package com.android.adks.app;

import static com.android.adks.app.LoginTest.login;
import static com.android.adks.app.LoginTest.proxy;
import static com.android.adks.app.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.android.adks.app.activitty.ForgetActivity;
import com.android.adks.app.activitty.KonwWordActivity;
import com.android.adks.app.service.ApiManager;
import com.android.adks.app.utils.AccountUtils;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends HostTest {

    /**
     * The phone used to reset libuser's password in the forget test; libuser's login with the new
     * password afterwards is what confirms the reset.
     */
    private static final String LIB = "13800000004";

    /**
     * Clears stored accounts before each test so login state does not leak between tests.
     */
    @Before
    public void logout() {
        AccountUtils.removeAll(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs even when a test fails while proxied, so no forced reply reaches the next test.
     */
    @After
    public void after() {
        LoginTest.unproxy();
    }

    /**
     * Sets user "4" back to lib123456, given its current password, and blocks until the server
     * replies, so later tests can log in as before.
     */
    private static void reset(String now) {
        ApiManager.getUpdateUserPwd("4", now, "lib123456").toBlocking().first();
    }

    /**
     * Lets pending replies and toasts from the previous step settle for three seconds of looper
     * time, then clears the toast so shows cannot match a stale one.
     */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    private static void shows(Activity a, String text) throws Exception {
        waitUntil(() -> {
            ArrayList<View> v = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
            // A view containing the text passes; a toast must match the text exactly.
            return !v.isEmpty() || text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** A code sent to the phone, an unregistered phone and a wrong code refused, the right one sets the new password. */
    @Test
    public void forget() throws Exception {
        ForgetActivity a = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // A phone with no account still gets a code sent; it is refused only when the form is
        // submitted.
        type(a, R.id.find_phone, "13900000009");
        click(a, R.id.find_send_yzm);
        shows(a, "验证码已发送");
        type(a, R.id.find_yzm, server.smsCode("13900000009"));
        // A five-character password is refused before the phone is checked; at six characters, the
        // server's unregistered reply appears.
        type(a, R.id.password_user_new, "t3n45");
        click(a, R.id.password);
        shows(a, "新密码为6到12位");
        type(a, R.id.password_user_new, "t3n456");
        click(a, R.id.password);
        shows(a, "该手机号未注册");
        type(a, R.id.find_phone, LIB);
        click(a, R.id.find_send_yzm);
        shows(a, "验证码已发送");
        String code = server.smsCode(LIB);
        assertNotNull(code);
        // Chooses a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(a, R.id.find_yzm, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.password);
        shows(a, "验证码错误");
        type(a, R.id.find_yzm, code);
        click(a, R.id.password);
        // finally restores the old password even when an assertion fails.
        try {
            shows(a, "修改成功");
            assertTrue(a.isFinishing());
            assertEquals(1, ApiManager.getLoginUser("libuser", "t3n456").toBlocking().first().getStatus());
        } finally {
            reset("t3n456");
        }
    }

    /** Empty fields, unequal passwords, a bad e-mail refused; taken, failed and done shown. */
    @Test
    public void register() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Every field except the user name is filled, so the empty-input message must come from
        // the blank name.
        type(a, R.id.logo_register_password, "t3pass1");
        type(a, R.id.logo_register_fu_password, "t3pass1");
        type(a, R.id.logo_register_emeil, "t3@mail.example");
        click(a, R.id.logo_register_btn);
        shows(a, "输入不能为空");
        type(a, R.id.logo_register, "t3member");
        // An e-mail made of a single space must also count as empty.
        type(a, R.id.logo_register_emeil, " ");
        click(a, R.id.logo_register_btn);
        shows(a, "输入不能为空");
        // Text without an @ passes the empty check and must fail the format check.
        type(a, R.id.logo_register_emeil, "t3mail.example");
        click(a, R.id.logo_register_btn);
        shows(a, "邮箱地址格式错误，请重新输入");
        type(a, R.id.logo_register_fu_password, "t3pass2");
        click(a, R.id.logo_register_btn);
        shows(a, "重复密码与密码不一致，请重新输入");
        type(a, R.id.logo_register_fu_password, "t3pass1");
        type(a, R.id.logo_register_emeil, "t3@mail.example");
        // vipuser is already taken, so the server's reply must show as already registered.
        type(a, R.id.logo_register, "vipuser");
        click(a, R.id.logo_register_btn);
        shows(a, "账号已被注册，请重新输入");
        // With a status-0 reply forced through proxy, the screen must report failure and stay
        // open.
        proxy("{\"status\":0}");
        click(a, R.id.logo_register_btn);
        shows(a, "注册失败");
        assertNull(LoginTest.uri.getScheme());
        LoginTest.unproxy();
        assertFalse(a.isFinishing());
        // After unproxy, the free name t3member goes through and the screen closes.
        type(a, R.id.logo_register, "t3member");
        click(a, R.id.logo_register_btn);
        shows(a, "注册成功");
        assertTrue(a.isFinishing());
    }

    /** Old password required, new one 6 to 12; wrong old, failed, network error and done shown; done stored. */
    @Test
    public void change() throws Exception {
        // The screen works on the stored login member, so libuser logs in first; the final check
        // reads that stored record back.
        login("libuser", "lib123456");
        KonwWordActivity a = Robolectric.buildActivity(KonwWordActivity.class).setup().get();
        // A 12-character new password with the old field empty must hit the old-password check
        // first.
        type(a, R.id.password_user_new, "t3pass123456");
        click(a, R.id.password);
        shows(a, "老密码不能为空");
        type(a, R.id.password_user_old, "lib000000");
        // Both 13 and 5 characters fall outside 6 to 12.
        type(a, R.id.password_user_new, "t3pass1234567");
        click(a, R.id.password);
        shows(a, "新密码为6到12位");
        type(a, R.id.password_user_new, "t3pas");
        click(a, R.id.password);
        shows(a, "新密码为6到12位");
        // Six characters passes the local checks, so the wrong old password must be reported from
        // the server.
        type(a, R.id.password_user_new, "t3pass");
        click(a, R.id.password);
        shows(a, "原密码错误");
        proxy("{\"status\":0}");
        click(a, R.id.password);
        shows(a, "修改密码失败");
        // proxy(null) leads to the network-error path: the generic failure message shows, and the
        // progress dialog must be closed afterwards.
        proxy(null);
        click(a, R.id.password);
        shows(a, "修改失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        LoginTest.unproxy();
        type(a, R.id.password_user_old, "lib123456");
        type(a, R.id.password_user_new, "t3pass123456");
        click(a, R.id.password);
        try {
            shows(a, "修改成功");
            assertTrue(a.isFinishing());
            // Success must update the password in the locally stored member as well as on the
            // server.
            assertEquals("t3pass123456", AccountUtils.readLoginMember(a).getUser().getPassword());
            assertEquals(1, ApiManager.getLoginUser("libuser", "t3pass123456").toBlocking().first().getStatus());
        } finally {
            reset("t3pass123456");
        }
    }
}
