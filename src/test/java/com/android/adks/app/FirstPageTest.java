/*
 * Tests the first page of FirstPagerActivity under Robolectric: its grids and gallery with their
 * counts, where each tap leads, the history popup, pull to refresh, a page built from cached JSON
 * with an update offer, and the two web screens. Every test starts with a connected Wi-Fi network
 * set in @Before. Navigation is checked by reading the next started activity from a shadow and
 * then building that activity from the captured intent. The static helpers wrap the taps and
 * lookups these checks repeat.
 */
package com.android.adks.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andbase.global.MyApplication;
import com.android.adks.app.activitty.WebActivity;
import com.android.adks.app.model.FirstCourse;
import com.google.gson.Gson;
import com.velnoza.config.Configs;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.Version;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest extends HostTest {

    /**
     * A saved history record; the popup must send exactly this JSON as the Configs.course extra.
     */
    private final String hist = "{\"courseId\":3,\"courseName\":\"名人传记苏轼\",\"imageUrl\":\"upload/course/3.jpg\",\"position\":2}";

    @Before
    public void wifi() {
        // A connected Wi-Fi network is set before each test, so the screens behave as if they were
        // online.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Clicks position pos with a null view and an id equal to the position, then returns the
     * activity this started, or null if there was none.
     */
    static Intent tap(Activity a, int id, int pos) {
        AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
        v.performItemClick(null, pos, pos);
        return next(a);
    }

    /**
     * The last URL loaded into the screen's R.id.web_view.
     */
    static String url(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Pulls the refresh view down (dy > 0) or up; gives its header or footer. */
    static View pull(Activity a, int id, int dy) {
        // Sends down, move and up events all stamped with the same time, moving from y 0 to y dy.
        // A positive dy returns child 0 and any other returns the last child; for example, 400
        // gives the header.
        ViewGroup v = (ViewGroup) a.findViewById(id);
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, dy, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, dy, 0));
        return v.getChildAt(dy > 0 ? 0 : v.getChildCount() - 1);
    }

    /** The first page's grids, gallery, counts, taps, history popup and pull to refresh. */
    @Test
    public void firstPage() throws Exception {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Configs.htRecord, hist + "!history");
        FirstPagerActivity a = Robolectric.buildActivity(FirstPagerActivity.class).setup().get();
        AdapterView<?> hot = (AdapterView<?>) a.findViewById(R.id.recommend_gridview);
        // The grids fill asynchronously, so the test waits for data before checking the counts.
        waitUntil(() -> hot.getCount() > 0);
        assertEquals(4, hot.getCount());
        assertEquals(6, ((AdapterView<?>) a.findViewById(R.id.logo_hot)).getCount());
        assertEquals(4, ((AdapterView<?>) a.findViewById(R.id.logo_hot_theme)).getCount());
        assertEquals(5, ((AdapterView<?>) a.findViewById(R.id.main_gallery)).getCount());
        assertEquals("10", ((TextView) a.findViewById(R.id.nearly_img)).getText().toString());
        TextView title = (TextView) a.findViewById(R.id.mG_text);
        waitUntil(() -> "中国古代历史入门".equals(title.getText().toString()));

        // Gallery item 1 opens a web page with its title, while item 2 plays course 9.
        Intent i = tap(a, R.id.main_gallery, 1);
        assertEquals(IntentWebActivity.class.getName(), i.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(IntentWebActivity.class, i).setup().get();
        assertEquals("http://www.learning.example/news/1.html", url(web));
        assertEquals("暑期学习活动", ((TextView) web.findViewById(R.id.activity_title_text)).getText().toString());
        i = tap(a, R.id.main_gallery, 2);
        assertEquals(VideoPlayerActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra(Configs.course).contains("\"courseId\":9"));
        i = tap(a, R.id.logo_hot_theme, 0);
        assertEquals(ThemeCourseList.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra(Configs.course).contains("微历史"));
        i = tap(a, R.id.logo_hot, 0);
        assertEquals(VideoPlayerActivity.class.getName(), i.getComponent().getClassName());

        // The recommend header opens CourseListActivity, with the title passed as the name extra;
        // the list shows 10 courses, and a tap on one plays it.
        a.findViewById(R.id.recommend_img).performClick();
        i = next(a);
        assertEquals("推荐课程", i.getStringExtra("name"));
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, i).setup().get();
        assertEquals("推荐课程", ((TextView) list.findViewById(R.id.activity_title_text)).getText().toString());
        assertEquals(10, ((ListView) list.findViewById(R.id.mListView)).getCount());
        i = tap(list, R.id.mListView, 0);
        assertEquals(VideoPlayerActivity.class.getName(), i.getComponent().getClassName());

        // Gaining window focus shows the history popup, whose play button starts the saved course.
        a.onWindowFocusChanged(true);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.activity_play).performClick();
        assertEquals(hist, next(a).getStringExtra(Configs.course));

        // Pulling 400 pixels down shows the refresh header, which hides itself once the reload
        // ends.
        View header = pull(a, R.id.refresh_root, 400);
        assertEquals(View.VISIBLE, header.getVisibility());
        waitUntil(() -> header.getVisibility() == View.GONE);
    }

    /** Sections of fewer items than the grids show all of them; an update under 100 bytes downloads (unsigned: deleted). */
    @Test
    public void fewItemsAndSmallUpdate() throws Exception {
        String course = "{\"courseId\":1,\"courseName\":\"a\",\"imageUrl\":\"a.png\"}";
        // The cached response is stored in cacheDir/json under the URL-encoded request URL. It
        // holds two coolList entries, one hotList entry and empty topic and recommend lists.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "json");
        dir.mkdirs();
        Files.write(new File(dir, URLEncoder.encode("http://www.course-api.example/api/index2", "UTF-8")).toPath(), ("{\"coolList\":["
                + course + "," + course + "],\"hotList\":[" + course + "],\"topicList\":[],\"recommendList\":[]}").getBytes("UTF-8"));
        // Setting a version with an android URL makes the page offer an update in an alert dialog.
        Version v = new Version();
        v.setAndroidUrl("http://www.learning.example/api/topic/999");
        ((MyApplication) RuntimeEnvironment.getApplication()).version = v;
        FirstPagerActivity a = Robolectric.buildActivity(FirstPagerActivity.class).setup().get();
        // With fewer entries than the grids hold, logo_hot shows both entries and
        // recommend_gridview shows its single one.
        waitUntil(() -> ((AdapterView<?>) a.findViewById(R.id.logo_hot)).getCount() == 2);
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.recommend_gridview)).getCount());
        // Accepting the dialog downloads the package, which fails its check, as the toast shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** WebActivity and WebViewActivity load the page asked for. */
    @Test
    public void webPages() throws Exception {
        // The entry carries the URL that WebActivity must load, passed under the "key" extra.
        FirstCourse.RecommendListEntity r = new Gson().fromJson("{\"title\":\"新课上线通知\",\"recommendType\":0,"
                + "\"url\":\"http://www.learning.example/news/2.html\"}", FirstCourse.RecommendListEntity.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("key", r);
        assertEquals(r.getUrl(), url(Robolectric.buildActivity(WebActivity.class, i).setup().get()));
        // Started without extras, WebViewActivity loads its fixed order page.
        assertEquals("https://www.learning.example/order/Mobile",
                url(Robolectric.buildActivity(WebViewActivity.class).setup().get()));
    }
}
