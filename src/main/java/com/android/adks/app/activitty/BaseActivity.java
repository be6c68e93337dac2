/*
 * Base for the newer screens: it tracks login state, opens other screens and wraps the cache.
 * onCreate reads the saved member and registers as an account listener, so onLogin and onLogout
 * keep mLoginProfile and mIsLogin in step until onDestroy unregisters. The course overload of
 * openActivity first checks login, then turns the list entry into a JSON Course and starts the
 * video player.
 */
package com.android.adks.app.activitty;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.adks.app.R;
import com.android.adks.app.VideoPlayerActivity;
import com.android.adks.app.model.CourseListEntity;
import com.android.adks.app.model.MemberModel;
import com.android.adks.app.utils.ACache;
import com.android.adks.app.utils.AccountUtils;
import com.velnoza.config.Configs;
import com.velnoza.entity.Course;

import java.io.IOException;
import java.io.Serializable;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 所有新界面的父类：登录状态、缓存、打开界面
 */
public class BaseActivity extends AppCompatActivity implements AccountUtils.OnAccountListener {

    /**
     * 登录的用户，未登录时为 null
     */
    protected MemberModel mLoginProfile;

    /**
     * Kept equal to mLoginProfile != null by onCreate, onLogin and onLogout.
     */
    protected boolean mIsLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginProfile = AccountUtils.readLoginMember(this);
        mIsLogin = mLoginProfile != null;
        // Registered after the initial read, so later login changes reach onLogin and onLogout.
        AccountUtils.registerAccountListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountUtils.unregisterAccountListener(this);
    }

    @Override
    public void onLogin(MemberModel profile) {
        mLoginProfile = profile;
        mIsLogin = true;
    }

    @Override
    public void onLogout() {
        mLoginProfile = null;
        mIsLogin = false;
    }

    /**
     * 状态栏与标题栏同色
     */
    public void setStatusBar() {
        // setStatusBarColor exists only from Lollipop (API 21) on; older devices keep their
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null, 0);
    }

    /**
     * @param requestCode 0 为普通打开，其他值用 startActivityForResult
     */
    public void openActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With requestCode 0 no result comes back to onActivityResult; any other value, e.g. 1,
        // asks for one.
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开课程：登录后进入播放界面，未登录先去登录
     */
    public void openActivity(CourseListEntity courseListEntity, int requestCode) {
        // Checks AccountUtils rather than mIsLogin. When not logged in, the login screen opens
        // with REQUEST_LOGIN and the requested course is not opened.
        if (!AccountUtils.isLogined(this)) {
            startActivityForResult(new Intent(this, LoginActivity.class), AccountUtils.REQUEST_LOGIN);
            return;
        }
        Course course = new Course();
        course.setCourseId(courseListEntity.getCourseId());
        course.setCourseName(courseListEntity.getCourseName());
        course.setImageUrl(courseListEntity.getImageUrl());
        course.setPosition(0);
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        try {
            // If serialization fails, the player still starts, just without the course extra.
            intent.putExtra(Configs.course, new ObjectMapper().writeValueAsString(course));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    public void putCacheSer(String key, Serializable value) {
        // Each cache helper gets ACache for this context and stores or reads under key;
        // Serializable values and String values use separate getters.
        ACache.get(this).put(key, value);
    }

    public Object getCacheSer(String key) {
        return ACache.get(this).getAsObject(key);
    }

    public void putCacheStr(String key, String value) {
        ACache.get(this).put(key, value);
    }

    public String getCacheStr(String key) {
        return ACache.get(this).getAsString(key);
    }

    public void showSnack(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
