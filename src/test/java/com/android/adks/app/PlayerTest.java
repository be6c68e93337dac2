/*
 * Drives VideoPlayerActivity from start to finish under Robolectric for a logged-in member. The
 * member opens a course passed as JSON in an intent extra, and the test walks the lesson list, the
 * player controls, sharing, the download screen, completion and the history saved on exit. The
 * shadowed VideoView does not play, so the test fires its prepared and completion listeners by
 * hand. The server object counts recorded shares, and waitUntil polls for background work. The
 * steps must run in this order because each relies on the lesson and state the one before left.
 */
package com.android.adks.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import com.velnoza.config.Configs;
import com.velnoza.config.Urls;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.utils.BitMapLoad;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends HostTest {

    /**
     * Every streamed lesson path must start with this prefix and end in that lesson's own file
     * name.
     */
    static final String STREAM = "http://video.learning.example/video/1/10";
    /**
     * The file sits in the download folder and is named after the course and its second lesson.
     * While it exists, the player plays it instead of the stream.
     */
    final File saved = new File(Urls.path + "中国古代历史入门-2 秦汉.mp4");

    @After
    public void clean() {
        // Removed after each test so the next test finds the second lesson not downloaded.
        saved.delete();
    }

    /** The player lists, plays, controls, shares, downloads and stores the history. */
    @Test
    public void player() throws Exception {
        // An empty file is enough for the player to pick the local path for that lesson, as the
        // check after next shows.
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(Configs.course, "{\"courseId\":1,\"courseName\":\"中国古代历史入门\",\"position\":0}");
        LoginTest.login("vipuser", "vip123456");
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, in).setup();
        VideoPlayerActivity a = c.get();
        ListView list = a.activity_play_courselist;
        // The list loads in the background. It holds four lessons, rows 0 to 3.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        ShadowVideoView v = shadowOf(a.video);
        // The extra gives position 0, so the first lesson plays from the stream.
        assertTrue(v.getVideoPath(), v.getVideoPath().startsWith(STREAM) && v.getVideoPath().endsWith("1.mp4"));
        // Next moves to row 1, which has the saved file, so the local path replaces the stream.
        a.next.performClick();
        assertEquals(saved.getPath(), v.getVideoPath());
        // Previous returns to row 0, whose file is 101.mp4. The first check's 1.mp4 suffix matches
        // that same file.
        a.preview.performClick();
        assertTrue(v.getVideoPath().endsWith("101.mp4"));
        // Row 2 plays 103.mp4, so lesson files run from 101 to 104 for rows 0 to 3.
        list.performItemClick(null, 2, 2);
        assertTrue(v.getVideoPath().endsWith("103.mp4"));

        // A 120000 ms duration is set before prepared fires. Prepared then hides the loading
        // frame, sets the seek bar max to that duration and starts playback.
        v.setDuration(120000);
        v.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, a.m_frameLayout.getVisibility());
        assertEquals(120000, a.m_seekBar.getMax());
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        // Play toggles the state: a started video pauses, and a paused one starts.
        a.play.performClick();
        assertEquals(ShadowVideoView.PAUSE, v.getCurrentVideoState());
        a.play.performClick();
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        // A user-driven change to 5000 seeks the video to 5000 ms.
        shadowOf(a.m_seekBar).getOnSeekBarChangeListener().onProgressChanged(a.m_seekBar, 5000, true);
        assertEquals(5000, a.video.getCurrentPosition());
        // One tap while the controls show hides them, and a second tap brings them back.
        tap(a);
        assertEquals(View.GONE, a.m_controllerLayout.getVisibility());
        tap(a);
        assertEquals(View.VISIBLE, a.m_controllerLayout.getVisibility());
        // With no further touches, the controls hide on their own within six seconds.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.m_controllerLayout.getVisibility());

        a.all_play.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

        // In the share menu, linear2 sends to a chat session and linear3 to the timeline. The link
        // ends with the course and lesson ids, 1 and 103.
        a.findViewById(R.id.activity_play_share).performClick();
        a.share.mMenuView.findViewById(R.id.linear2).performClick();
        SendMessageToWX.Req r = (SendMessageToWX.Req) StandInWXAPI.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneSession, r.scene);
        assertTrue(((WXWebpageObject) r.message.mediaObject).webpageUrl.endsWith("/v/1/103"));
        a.findViewById(R.id.activity_play_share).performClick();
        a.share.mMenuView.findViewById(R.id.linear3).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) StandInWXAPI.lastReq).scene);
        // Records how many shares exist before cycling the activity. The share is recorded after
        // the resume, as 1/103/1.
        int shared = server.shares().size();
        c.pause().stop().restart().start().resume();
        waitUntil(() -> server.shares().size() > shared);
        assertEquals("1/103/1", server.shares().get(shared));
        // Deletes the JSON cache and cycles the activity again. The marker task below then shows
        // that no second share was sent.
        for (File f : new File(a.getCacheDir(), "json").listFiles()) {
            f.delete();
        }
        c.pause().stop().restart().start().resume();
        // An empty task runs on the same AbTaskQueue as a marker. Once its update runs, the test
        // treats earlier work as done and expects exactly one more share in total.
        boolean[] drained = {false};
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListener() {
            public void update() {
                drained[0] = true;
            }
        });
        AbTaskQueue.getInstance().execute(item);
        waitUntil(() -> drained[0]);
        assertEquals(shared + 1, server.shares().size());

        // Download opens DownLoadActivity with the course JSON, which by now includes videoList.
        a.findViewById(R.id.activity_play_download).performClick();
        Intent d = shadowOf(a).getNextStartedActivity();
        assertEquals(DownLoadActivity.class.getName(), d.getComponent().getClassName());
        assertTrue(d.getStringExtra(Configs.course).contains("videoList"));

        // Completion on row 2 moves to 104.mp4 and keeps the activity open. Completion on the last
        // row shows the finished toast and finishes the activity.
        v.getOnCompletionListener().onCompletion(null);
        assertTrue(v.getVideoPath().endsWith("104.mp4"));
        assertFalse(a.isFinishing());
        v.getOnCompletionListener().onCompletion(null);
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // Back asks for confirmation. Confirming stores history under Configs.htRecord with
        // courseId 1 and position 3, the last row.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String history = PreferencesUtils.getString(a, Configs.htRecord, "");
        assertTrue(history, history.startsWith("{") && history.contains("\"courseId\":1") && history.contains("\"position\":3"));
        // Message 0 stays queued on the handler until destroy removes it.
        assertTrue(a.myHandler.hasMessages(0));
        c.destroy();
        assertFalse(a.myHandler.hasMessages(0));

        // A course id the earlier steps never used. Here the share clicks only need to complete
        // without an exception.
        in.putExtra(Configs.course, "{\"courseId\":999,\"courseName\":\"无\",\"position\":0}");
        a = Robolectric.buildActivity(VideoPlayerActivity.class, in).setup().get();
        a.findViewById(R.id.activity_play_share).performClick();
        a.share.mMenuView.findViewById(R.id.linear2).performClick();
    }

    /** The course image: once in the disk cache, it is read from there without keeping the file open. */
    @Test
    public void cachedImage() throws Exception {
        // The first load fetches the image and fills the soft-reference map. The wait confirms the
        // entry is there.
        BitMapLoad load = new BitMapLoad(RuntimeEnvironment.getApplication());
        String url = "http://img.coursemedia.example/c1.png";
        load.getBitMap(url, new ImageView(RuntimeEnvironment.getApplication()));
        waitUntil(() -> BitMapLoad.bitMapSoftRef.containsKey(url));
        // Counts this process's open descriptors under /proc/self/fd, which exists only on Linux.
        // Clearing the map then forces twenty reads from the disk cache, and fewer than ten new
        // descriptors means the reads do not keep files open.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            BitMapLoad.bitMapSoftRef.clear();
            assertNotNull(load.getBitMap(url, null));
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 10);
    }

    /**
     * Sends a down event and an up event 50 ms later at the same point, then runs the main looper
     * 400 ms so delayed tap handling completes.
     */
    static void tap(VideoPlayerActivity a) {
        long t = SystemClock.uptimeMillis();
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
    }
}
