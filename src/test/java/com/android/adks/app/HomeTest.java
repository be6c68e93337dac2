/*
 * Checks the home tab of MainActivity after a login: the banner and its titles, the three course
 * grids, the count labels, pull to refresh, how banner taps route, and the MoreActivity lists.
 * Setup logs in, builds the activity, finds the HomeFragment's view and waits for the banner tips,
 * which show the home data has loaded. The tests read the course data that the home screen caches
 * under "firstcourse" and compare it with what the screens show.
 */
package com.android.adks.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.adks.app.activitty.MainActivity;
import com.android.adks.app.activitty.MoreActivity;
import com.android.adks.app.activitty.WebActivity;
import com.android.adks.app.fragment.HomeFragment;
import com.android.adks.app.model.CourseListEntity;
import com.android.adks.app.model.FirstCourse;
import com.android.adks.app.utils.ACache;
import com.velnoza.config.Configs;
import com.velnoza.entity.Course;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends HostTest {

    private MainActivity main;
    private View home;
    private BGABanner banner;

    @Before
    public void open() throws Exception {
        // Logs in first, before MainActivity is built.
        TopicTest.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home view is taken from whichever attached fragment is a HomeFragment; without one,
        // home stays null and the next lookup fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        banner = (BGABanner) home.findViewById(R.id.home_banner);
        // Tips are null until the home data arrives.
        waitUntil(() -> banner.getTips() != null);
    }

    /** Five recommends with titles, hot (4) and new (6) courses, 18 topics, the counts; pull to refresh reloads, and stops on a network error. */
    @Test
    public void home() throws Exception {
        assertEquals(Arrays.asList("中国古代历史入门", "暑期学习活动", "手机摄影技巧", "学习积分商城", "新课上线通知"), banner.getTips());
        assertEquals(5, banner.getItemCount());
        int[] grids = {R.id.gv_1, R.id.gv_2, R.id.gv_3};
        // Grid sizes in the order of grids: 4, 6 and 18 items.
        int[] sizes = {4, 6, 18};
        for (int i = 0; i < 3; i++) {
            assertEquals(sizes[i], ((AdapterView<?>) home.findViewById(grids[i])).getAdapter().getCount());
        }
        assertEquals("10", ((TextView) home.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("10", ((TextView) home.findViewById(R.id.tv_2)).getText().toString());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipshlayout);
        // Removing the cached entry means the check after the refresh reads only data the refresh
        // has written back.
        ACache.get(main).remove("firstcourse");
        // SwipeRefreshLayout has no getter for its listener, so the field is read by reflection to
        // trigger a refresh without a drag.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        pull.onRefresh();
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
        // The refreshed cache holds 10 hot courses, more than the 4 the grid shows.
        assertEquals(10, ((FirstCourse) main.getCacheSer("firstcourse")).getHotList().size());
        // With LoginTest.proxy(null), the reload fails, and the indicator must still turn off.
        // unproxy sits in finally so it runs even if the wait fails.
        LoginTest.proxy(null);
        try {
            pull.onRefresh();
            waitUntil(() -> !swipe.isRefreshing());
        } finally {
            LoginTest.unproxy();
        }
    }

    /** A banner item opens by its type: 1 the course, 0 its web page, 2 a toast. */
    @Test
    public void banner() throws Exception {
        // Banner item 0 has type 1 and plays course 1; item 1 opens its page in WebActivity.
        banner.getItemView(0).performClick();
        assertEquals(1, played(next(VideoPlayerActivity.class)).getCourseId());
        banner.getItemView(1).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next(WebActivity.class)).setup().get();
        assertEquals("暑期学习活动", ((TextView) web.findViewById(R.id.activity_title_text)).getText().toString());
        assertEquals("http://www.learning.example/news/1.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Item 3 only shows a toast; the null check confirms that no activity was started.
        banner.getItemView(3).performClick();
        assertEquals("正在开发中，敬请等待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Each count opens MoreActivity with the cached hot or new list by its title; a tap opens the course. */
    @Test
    public void more() throws Exception {
        FirstCourse first = (FirstCourse) main.getCacheSer("firstcourse");
        int[] counts = {R.id.tv_1, R.id.tv_2};
        String[] titles = {"热门推荐", "最新课程"};
        // tv_1 opens the hot list and tv_2 the cool list. Each list must show every cached course
        // in the same order, and a tap at position 2 must play the third course, so each list
        // needs at least three entries.
        for (int i = 0; i < 2; i++) {
            home.findViewById(counts[i]).performClick();
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class, next(MoreActivity.class)).setup().get();
            assertEquals(titles[i], ((TextView) more.findViewById(R.id.activity_title_text)).getText().toString());
            List<CourseListEntity> courses = i == 0 ? first.getHotList() : first.getCoolList();
            ListView list = (ListView) more.findViewById(R.id.search_listview);
            assertEquals(courses.size(), list.getAdapter().getCount());
            for (int j = 0; j < courses.size(); j++) {
                assertEquals(courses.get(j).getCourseName(), ((CourseListEntity) list.getAdapter().getItem(j)).getCourseName());
            }
            list.performItemClick(null, 2, 2);
            assertEquals(courses.get(2).getCourseId(), played(next(VideoPlayerActivity.class)).getCourseId());
        }
    }

    /**
     * Takes the next started activity, fails unless it targets screen, and returns the intent.
     */
    private static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Course played(Intent intent) throws Exception {
        // Parses the Configs.course extra with Jackson into a Course, so tests can compare its
        // courseId.
        return new ObjectMapper().readValue(intent.getStringExtra(Configs.course), Course.class);
    }
}
