/*
 * Tests the older topic, search, result and request-cache code against the server. Taps and pulls
 * use the tap, pull and next helpers from FirstPageTest. The membership gate reads the static
 * DateUser.user map, so reset empties it before each test, and topics then fills it step by step
 * to move from the login screen to the player. cache writes the cache file itself with a chosen
 * age to find where each type expires.
 */
package com.android.adks.app;

import static com.android.adks.app.FirstPageTest.next;
import static com.android.adks.app.FirstPageTest.pull;
import static com.android.adks.app.FirstPageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoza.config.Configs;
import com.velnoza.config.DateUser;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.User;
import com.velnoza.utils.RequestCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest extends HostTest {

    /**
     * JUnit makes a new instance for each test, so this field always refers to that test's
     * application.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        DateUser.user.clear();
    }

    /**
     * Item count of any AdapterView found by id, whether list, grid or spinner.
     */
    static int count(Activity a, int id) {
        return ((AdapterView<?>) a.findViewById(id)).getCount();
    }

    /** 18 topics in five rows; a topic's courses, refresh and more; the membership gate on a tap. */
    @Test
    public void topics() throws Exception {
        Activity c = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        int[] rows = {R.id.acitivity_classfiy1, R.id.acitivity_classfiy2, R.id.acitivity_classfiy3,
                R.id.acitivity_classfiy4, R.id.acitivity_classfiy5};
        // Four rows of four and one of two make the 18 topics.
        int[] sizes = {4, 4, 4, 4, 2};
        for (int r = 0; r < 5; r++) {
            assertEquals(sizes[r], count(c, rows[r]));
        }
        assertTrue(tap(c, rows[4], 1).getStringExtra(Configs.course).contains("微杂谈"));
        Intent i = tap(c, rows[0], 0);
        ThemeCourseList t = Robolectric.buildActivity(ThemeCourseList.class, i).setup().get();
        // The first topic loads two courses from the server.
        waitUntil(() -> count(t, R.id.mListView) == 2);
        assertEquals("微历史", ((TextView) t.findViewById(R.id.activity_title_text)).getText().toString());
        // A negative pull is upward: the footer shows while more are loaded and hides when done;
        // the positive pull shows the header for a refresh, and two courses remain.
        View footer = pull(t, R.id.mPullRefreshView, -400);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitUntil(() -> footer.getVisibility() == View.GONE);
        View header = pull(t, R.id.mPullRefreshView, 400);
        assertEquals(View.VISIBLE, header.getVisibility());
        waitUntil(() -> header.getVisibility() == View.GONE);
        assertEquals(2, count(t, R.id.mListView));

        // With no user, the tap opens the login screen.
        assertEquals(LoginActivity.class.getName(), tap(t, R.id.mListView, 0).getComponent().getClassName());
        User user = new User();
        DateUser.user.put(Configs.userLogin, user);
        // A user whose login flag is false gets the membership toast and no activity.
        assertNull(tap(t, R.id.mListView, 0));
        assertEquals("你还不是 会员，请开通会员", ShadowToast.getTextOfLatestToast());
        user.setLogin(true);
        assertNull(tap(t, R.id.mListView, 1));
        // Once the user is a member, the tap shows a dialog after the looper runs, and its left
        // button opens the player with the course.
        waitUntil(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();
        i = next(t);
        assertEquals(VideoPlayerActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra(Configs.course).contains("世界近代历史"));
    }

    /** History and hot keywords; a keyword's results with more and refresh, stored once, apart from a keyword that ends with it. */
    @Test
    public void search() throws Exception {
        // Seeds the stored search history with three comma-separated keywords.
        PreferencesUtils.putString(app, Configs.search, "商务英语,历史,search");
        Activity s = Robolectric.buildActivity(SeachActivity.class).setup().get();
        waitUntil(() -> count(s, R.id.logo_hot_seach) == 8);
        assertEquals(2, count(s, R.id.logo_hot_library));
        Intent i = tap(s, R.id.logo_hot_seach, 1);
        assertEquals("英语", i.getStringExtra("name"));
        Activity r = Robolectric.buildActivity(ResultActivity.class, i).setup().get();
        waitUntil(() -> count(r, R.id.mListView) == 2);
        ((EditText) r.findViewById(R.id.activity_result_edit)).setText("英语?");
        r.findViewById(R.id.activity_result_reseach).performClick();
        waitUntil(() -> "没有你想要的资源".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) r.findViewById(R.id.activity_result_edit)).setText("微");
        r.findViewById(R.id.activity_result_reseach).performClick();
        // Ten results fill the first page; after scrolling to the end, pulling up loads two more,
        // for 12, and pulling down at the top reloads the first ten.
        waitUntil(() -> count(r, R.id.mListView) == 10);
        ListView list = (ListView) r.findViewById(R.id.mListView);
        list.setSelection(9);
        waitUntil(() -> !list.canScrollVertically(1));
        pull(r, R.id.mPullRefreshView, -400);
        waitUntil(() -> count(r, R.id.mListView) == 12);
        list.setSelection(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        pull(r, R.id.mPullRefreshView, 400);
        waitUntil(() -> count(r, R.id.mListView) == 10);
        // Searches are put first and stored once: "英语" and then "微" turn "商务英语,历史,search" into
        // "微,英语,商务英语,历史,search", where "商务英语" stays apart even though it ends with "英语", and the
        // keyword without results is not in the list.
        assertEquals("微,英语,商务英语,历史,search", PreferencesUtils.getString(app, Configs.search, ""));
        // Pulling down on the search screen reloads it, and the history grid then has four items.
        pull(s, R.id.mAbPull, 400);
        assertEquals(4, count(s, R.id.logo_hot_library));
    }

    /** The request cache answers while younger than its time, fetches after it, and always without the cache. */
    @Test
    public void cache() throws Exception {
        String url = "http://www.learning-portal.example/api/hotsearch";
        String live = RequestCacheUtil.getRequestContent(app, url, "json", "list", true);
        assertTrue(live.contains("英语"));
        // The cache file sits under cacheDir/json, named by the URL-encoded URL.
        File f = new File(new File(app.getCacheDir(), "json"), URLEncoder.encode(url, "UTF-8"));
        long now = System.currentTimeMillis();
        // A "list" file 4 minutes old is served from cache, while one 6 minutes old is fetched
        // again; for "json" the boundary lies between 71 and 73 hours, and use = false fetches
        // even a fresh file.
        assertEquals("old", cached(f, now - 4 * 60000, url, "list", true));
        assertEquals(live, cached(f, now - 6 * 60000, url, "list", true));
        assertEquals("old", cached(f, now - 71 * 3600000L, url, "json", true));
        assertEquals(live, cached(f, now - 73 * 3600000L, url, "json", true));
        assertEquals(live, cached(f, now, url, "list", false));
    }

    /**
     * Overwrites the cache file with "old" and backdates it, so a result of "old" means the cache
     * answered and anything else was fetched.
     */
    private String cached(File f, long time, String url, String type, boolean use) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("old".getBytes());
        }
        f.setLastModified(time);
        return RequestCacheUtil.getRequestContent(app, url, "json", type, use);
    }
}
