/*
 * Tests the scan history. ScanFragment's button opens ScanActivity, which reads its entries from
 * the Configs.ewm preference, lists them, opens the scanner, deletes one or all entries and plays
 * one. The stored value is course JSON objects joined by "!" and ending with the key name itself.
 * The test asserts that exact string after each delete.
 */
package com.android.adks.app;

import static com.android.adks.app.TopicTest.app;
import static com.android.adks.app.TopicTest.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adks.app.fragment.ScanFragment;
import com.velnoza.config.Configs;
import com.velnoza.engine.PreferencesUtils;
import com.zbar.lib.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends HostTest {

    @After
    public void close() {
        // Reuses TopicTest's teardown.
        new TopicTest().close();
    }

    /**
     * A is stored at position 2 and is deleted first. B, at position 0, is the entry left to play.
     */
    static final String A = "{\"courseId\":1,\"courseName\":\"中国古代历史入门\",\"imageUrl\":\"a.png\",\"position\":2}";
    static final String B = "{\"courseId\":9,\"courseName\":\"手机摄影技巧\",\"imageUrl\":\"b.png\",\"position\":0}";

    /** The QR tab opens ScanActivity; its history plays, deletes one, clears all; the scanner opens. */
    @Test
    public void scan() throws Exception {
        // The history is seeded before the fragment opens, so the screen reads these two entries.
        PreferencesUtils.putString(app(), Configs.ewm, A + "!" + B + "!" + Configs.ewm);
        TopicTest.page(ScanFragment.class).getView().findViewById(R.id.fragment_btn_scan).performClick();
        Intent i = next();
        assertEquals(ScanActivity.class.getName(), i.getComponent().getClassName());
        ScanActivity s = Robolectric.buildActivity(ScanActivity.class, i).setup().get();
        s.findViewById(R.id.scan_btn).performClick();
        assertEquals(CaptureActivity.class.getName(), next().getComponent().getClassName());
        ListView lv = (ListView) s.findViewById(R.id.scan_listview);
        assertEquals(2, lv.getCount());
        // Row 0 is A. Position 2 is shown as 第3个微视频, so the label counts from one.
        View row = lv.getChildAt(0);
        assertEquals("第3个微视频", ((TextView) row.findViewById(R.id.adapter_person_course)).getText().toString());
        row.findViewById(R.id.adapter_person_del).performClick();
        assertEquals(1, lv.getCount());
        assertEquals(B + "!" + Configs.ewm, PreferencesUtils.getString(app(), Configs.ewm, null));
        // After the delete, row 0 holds B. Tapping it hands B's JSON to the player unchanged.
        lv.performItemClick(row, 0, 0);
        Intent play = next();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(B, play.getStringExtra(Configs.course));
        // Clear all leaves only the trailing key and hides the course block. A freshly built
        // activity then lists nothing.
        s.findViewById(R.id.delet_all_clear).performClick();
        assertEquals(Configs.ewm, PreferencesUtils.getString(app(), Configs.ewm, null));
        assertEquals(View.GONE, s.findViewById(R.id.linear_out_course).getVisibility());
        s = Robolectric.buildActivity(ScanActivity.class, i).setup().get();
        assertEquals(0, ((ListView) s.findViewById(R.id.scan_listview)).getCount());
    }
}
