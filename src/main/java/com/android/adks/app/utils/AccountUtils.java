/*
 * Keeps the logged-in member in an ACache under a fixed key, mirrors it into the shared
 * DateUser.user map as a User, and tells registered listeners about login and logout.
 * writeLoginMember stores the member, mirrors it, then calls onLogin on each listener. removeAll
 * clears both stores and then calls onLogout. Search-change listeners live in their own set and
 * fire only when writeSearchChange is called. Both listener sets are static, so a listener stays
 * registered until it is removed.
 */
package com.android.adks.app.utils;

import android.content.Context;

import com.android.adks.app.model.MemberModel;
import com.velnoza.config.Configs;
import com.velnoza.config.DateUser;
import com.velnoza.entity.User;

import org.codehaus.jackson.map.ObjectMapper;

import java.util.HashSet;
import java.util.Iterator;

public class AccountUtils {
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and listeners are called
     * in no defined order.
     */
    private static HashSet<OnAccountListener> listeners = new HashSet<OnAccountListener>();
    private static HashSet<OnSarchChange> listentSearch = new HashSet<OnSarchChange>();
    /**
     * isLogined, readLoginMember and removeLoginMember all read or clear the member under this
     * key.
     */
    private static final String key_login_member = "logined@member";
    private static final String key_search_member = "search@member";

    public static final int REQUEST_LOGIN = 0x0;

    /**
     * 搜索历史变化
     */
    public static interface OnSarchChange {
        void sarchChange();
    }

    /**
     * 登录用户登录退出的监听
     */
    public static interface OnAccountListener {
        void onLogin(MemberModel profile);

        void onLogout();
    }

    /**
     * Calls every registered search listener on the calling thread; no search data is stored here.
     */
    public static void writeSearchChange() {
        for (OnSarchChange listener : listentSearch) {
            listener.sarchChange();
        }
    }

    /**
     * 注册搜索的变化监听
     */
    public static void registerwriteSearchChange(OnSarchChange listener) {
        listentSearch.add(listener);
    }

    public static void unregisterSearchChange(OnSarchChange listener) {
        listentSearch.remove(listener);
    }

    /**
     * 登录用户登录退出的监听
     */
    public static void registerAccountListener(OnAccountListener listener) {
        listeners.add(listener);
    }

    public static void unregisterAccountListener(OnAccountListener listener) {
        listeners.remove(listener);
    }

    public static boolean isLogined(Context cxt) {

        // The cast throws ClassCastException if something other than a MemberModel is stored under
        // the key.
        MemberModel memberModel = (MemberModel) ACache.get(cxt).getAsObject(key_login_member);
        return null != memberModel;
    }

    public static void writeLoginMember(Context cxt, MemberModel profile) {
        // The cache is written before listeners run, so an onLogin that calls readLoginMember sees
        // the new member. A null profile is skipped by putDateUser, but listeners are still called
        // with null.
        ACache.get(cxt).put(key_login_member, profile);
        putDateUser(profile);
        for (OnAccountListener listener : listeners) {
            listener.onLogin(profile);
        }
    }

    public static MemberModel readLoginMember(Context cxt) {
        return (MemberModel) ACache.get(cxt).getAsObject(key_login_member);
    }

    public static void removeLoginMember(Context cxt) {
        // Clears both stores but notifies no listener; removeAll adds the onLogout calls.
        ACache.get(cxt).remove(key_login_member);
        DateUser.user.remove(Configs.userLogin);
    }

    /**
     * 旧版界面(PersonActivity、LoginDome)读取的登录用户 DateUser.user 随本地登录用户，启动和登录时放入
     */
    public static void putDateUser(MemberModel profile) {
        if (profile != null) {
            // Jackson copies the properties of profile.getUser() onto a new User by bean mapping.
            User user = new ObjectMapper().convertValue(profile.getUser(), User.class);
            user.setLogin(true);
            DateUser.user.put(Configs.userLogin, user);
        }
    }

    /**
     * 当退出登录时调用
     */
    public static void removeAll(Context cxt) {
        // Storage is cleared before onLogout runs, so a listener that calls isLogined sees false.
        removeLoginMember(cxt);
        for (OnAccountListener listener : listeners) {
            listener.onLogout();
        }
    }
}
