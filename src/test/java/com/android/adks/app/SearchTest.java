/*
 * Tests search across two screens. On SeachFragment it covers the hot keyword grid and the history
 * grid. On ResultActivity it covers the keyword field, paged results and tap to play. History is a
 * comma-separated string kept in ACache under HISTORY_KEY and removed before each test. Every
 * result list has one extra footer row, so n courses show as n + 1 rows.
 */
package com.android.adks.app;

import static com.android.adks.app.TopicTest.app;
import static com.android.adks.app.TopicTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.android.adks.app.activitty.ResultActivity;
import com.android.adks.app.fragment.SeachFragment;
import com.android.adks.app.model.CourseListEntity;
import com.android.adks.app.utils.ACache;
import com.velnoza.config.Configs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends HostTest {

    static final String HISTORY_KEY = "search@member";

    @Before
    public void reset() throws Exception {
        ACache.get(app()).remove(HISTORY_KEY);
        new TopicTest().reset();
    }

    @After
    public void close() {
        new TopicTest().close();
    }

    static ResultActivity open(Intent i) {
        return Robolectric.buildActivity(ResultActivity.class, i).setup().get();
    }

    static ListView list(ResultActivity r) {
        return (ListView) r.findViewById(R.id.search_listview);
    }

    /**
     * Entering text makes the search button visible. The wait expects count courses plus the
     * footer.
     */
    static void search(ResultActivity r, String word, int count) throws Exception {
        ((EditText) r.findViewById(R.id.activity_result_edit)).setText(word);
        assertEquals(View.VISIBLE, r.findViewById(R.id.activity_result_reseach).getVisibility());
        r.findViewById(R.id.activity_result_reseach).performClick();
        waitUntil(() -> list(r).getCount() == count + 1);
    }

    /**
     * Selects the last row and runs the looper 100 ms so the list settles. It then reports the
     * idle scroll state, which loads the next page.
     */
    static void scrollToEnd(ResultActivity r) {
        ListView lv = list(r);
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        r.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Hot keywords and the history open the results; a search refreshes the history; the button opens an empty search. */
    @Test
    public void page() throws Exception {
        SeachFragment f = TopicTest.page(SeachFragment.class);
        GridView hot = (GridView) f.getView().findViewById(R.id.fragmemnt_gv_seach);
        GridView his = (GridView) f.getView().findViewById(R.id.logo_hot_library);
        // The grid shows eight hot keywords, and the history block stays hidden while history is
        // empty.
        waitUntil(() -> hot.getCount() == 8);
        assertEquals(View.GONE, f.getView().findViewById(R.id.list_hot).getVisibility());
        // Discards any start already queued, so the next call returns the keyword's intent.
        next();
        // Hot item 2 is Java. Opening its results stores the keyword, so the history grid gets one
        // entry and appears.
        hot.performItemClick(null, 2, 2);
        Intent i = next();
        assertEquals("Java", i.getStringExtra("key"));
        ResultActivity java = open(i);
        // One Java course plus the footer.
        waitUntil(() -> list(java).getCount() == 2);
        waitUntil(() -> his.getCount() == 1);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.list_hot).getVisibility());
        his.performItemClick(null, 0, 0);
        assertEquals("Java", next().getStringExtra("key"));
        // The search button opens results with no key: an empty field, a hidden button and only
        // the footer.
        f.getView().findViewById(R.id.fragment_btn_search).performClick();
        ResultActivity r = open(next());
        waitUntil(() -> true);
        assertEquals("", ((EditText) r.findViewById(R.id.activity_result_edit)).getText().toString());
        assertEquals(View.GONE, r.findViewById(R.id.activity_result_reseach).getVisibility());
        assertEquals(1, list(r).getCount());
    }

    /** A keyword's courses page by page at the end, stopping after a short page; the button only with text; a tap plays, one on the footer nothing. */
    @Test
    public void results() throws Exception {
        // 微 fills a first page of ten courses plus the footer.
        ResultActivity r = open(new Intent(app(), ResultActivity.class).putExtra("key", "微"));
        waitUntil(() -> list(r).getCount() == 11);
        // The next page brings only two courses, giving 13 rows. A second scroll to the end,
        // followed by waits, adds nothing more.
        scrollToEnd(r);
        waitUntil(() -> list(r).getCount() == 13);
        scrollToEnd(r);
        waitUntil(() -> true);
        Thread.sleep(500);
        waitUntil(() -> true);
        assertEquals(13, list(r).getCount());
        // Row 11 is the last course. Row 12 is the footer, and tapping it starts no activity.
        assertEquals("办公室健身操", ((CourseListEntity) list(r).getItemAtPosition(11)).getCourseName());
        list(r).performItemClick(null, 12, 12);
        assertNull(shadowOf(r).getNextStartedActivity());
        EditText edit = (EditText) r.findViewById(R.id.activity_result_edit);
        // Emptying the field hides the search button again.
        edit.setText("");
        assertEquals(View.GONE, r.findViewById(R.id.activity_result_reseach).getVisibility());
        search(r, "摄影", 1);
        // Once logged in, tapping the single 摄影 result starts the player with that course's JSON,
        // courseId 9.
        TopicTest.login();
        list(r).performItemClick(null, 0, 0);
        assertEquals("{\"courseId\":9", next().getStringExtra(Configs.course).substring(0, 13));
    }

    /** The history: each keyword once, in the order searched, a keyword inside another kept apart. */
    @Test
    public void history() throws Exception {
        assertNull(ACache.get(app()).getAsString(HISTORY_KEY));
        ResultActivity r = open(new Intent(app(), ResultActivity.class).putExtra("key", "Java"));
        waitUntil(() -> list(r).getCount() == 2);
        // The searches run Java, 英语, Java, 英语, Jav. Repeats add nothing, first-search order is
        // kept, and Jav is stored apart from Java.
        search(r, "英语", 2);
        search(r, "Java", 1);
        search(r, "英语", 2);
        search(r, "Jav", 1);
        assertEquals("Java,英语,Jav", ACache.get(app()).getAsString(HISTORY_KEY));
    }
}
