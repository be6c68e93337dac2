/*
 * Drives the download feature under Robolectric: choosing chapters in DownLoadActivity, running
 * items through DownloadService, listing and deleting them on the two manager tabs, walking the
 * download states, restoring saved items, and reacting to connectivity broadcasts. Every item the
 * service accepts lands in the list held by MyApplication, which add() and items() read back, so
 * the tests check service results through that shared list. Local servers from hang() keep a
 * download running for as long as a test needs. Sockets go into open and are closed after each
 * test, together with the files written under Urls.path.
 */
package com.android.adks.app;

import static com.velnoza.download.afinanb.ContentValue.DOWNLOAD_STATE_DOWNLOADING;
import static com.velnoza.download.afinanb.ContentValue.DOWNLOAD_STATE_FAIL;
import static com.velnoza.download.afinanb.ContentValue.DOWNLOAD_STATE_PAUSE;
import static com.velnoza.download.afinanb.ContentValue.DOWNLOAD_STATE_SUCCESS;
import static com.velnoza.download.afinanb.ContentValue.DOWNLOAD_STATE_WAIT;
import static com.velnoza.download.afinanb.ContentValue.SERVICE_TYPE_DOWNLOAD;
import static com.velnoza.download.afinanb.ContentValue.SERVICE_TYPE_LOAD;
import static com.velnoza.download.afinanb.ContentValue.SERVICE_TYPE_NETWORK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.andbase.global.MyApplication;
import com.velnoza.config.Configs;
import com.velnoza.config.Urls;
import com.velnoza.download.afinanb.DownLoadFinishActivity;
import com.velnoza.download.afinanb.DownloadManager;
import com.velnoza.download.afinanb.DownloadManagerActivity;
import com.velnoza.download.afinanb.DownloadMovieItem;
import com.velnoza.download.afinanb.DownloadService;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.utils.RequestCacheUtil;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends HostTest {

    /**
     * Names of the first and third chapters of course 1; choose() finds V1 at row 0 and selects V3
     * at row 2.
     */
    static final String V1 = "中国古代历史入门-1 夏商周", V3 = "中国古代历史入门-3 隋唐";
    /**
     * Synchronized because hang()'s server thread adds the accepted socket while the test thread
     * may be reading the list.
     */
    final List<java.io.Closeable> open = java.util.Collections.synchronizedList(new ArrayList<>());
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clean() throws Exception {
        // Closing the server sockets and accepted connections ends any download still blocked on a
        // hang() server, so it cannot run into the next test.
        for (java.io.Closeable c : open) {
            c.close();
        }
        // Removes every file these tests can leave complete in the player's folder; h2 and h3 only
        // ever point at an unreachable port.
        for (String n : new String[] {V1, V3, "h1"}) {
            new File(Urls.path + n + ".mp4").delete();
        }
    }

    /** Chapters with check boxes, the count, select all, clear, confirm to the service. */
    @Test
    public void choose() throws Exception {
        // Fetches course 1's chapter list as JSON, which the activity receives as the
        // Configs.course extra.
        String json = RequestCacheUtil.getRequestContent(app,
                "http://www.learnsite.example/api/course/1?isvideo=false", "json", "list", false);
        Intent in = new Intent(app, DownLoadActivity.class).putExtra(Configs.course, json)
                .putExtra("date", "{\"courseId\":1}");
        DownLoadActivity a = Robolectric.buildActivity(DownLoadActivity.class, in).setup().get();
        ListView list = a.activity_down_listview;
        // Creates the row views so getChildAt can reach them; the list does not lay out children
        // by itself here.
        shadowOf(list).populateItems();
        assertEquals(4, list.getCount());
        assertEquals(V1, ((TextView) list.getChildAt(0).findViewById(R.id.list_name)).getText());
        // The first radio button selects all four chapters, which the button text counts and which
        // shows the bottom bar.
        a.radioButton1.performClick();
        assertEquals("已选中4项", a.button_sure.getText());
        assertEquals(View.VISIBLE, a.down_listlogd.getVisibility());
        // Confirming starts one DownloadService per selected chapter, in the order of the course's
        // video list.
        a.button_sure.performClick();
        for (int i = 0; i < 4; i++) {
            Intent s = shadowOf(app).getNextStartedService();
            assertEquals(a.course.getVideoList().get(i).getVideoName(),
                    ((DownloadMovieItem) s.getSerializableExtra("downloadurl")).getMovieName());
        }
        // A second click on the same radio button clears the selection, and the button text goes
        // back to its plain label.
        a.radioButton1.performClick();
        assertEquals("确定", a.button_sure.getText());
        a.button_scan.performClick();
        assertEquals("已选中0项", a.button_sure.getText());
        assertEquals(View.GONE, a.down_listlogd.getVisibility());
        // Rows are built again because the clear rebuilt the list.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("已选中1项", a.button_sure.getText());
        assertEquals(View.VISIBLE, a.down_listlogd.getVisibility());
        // Rows 0 and 2 are now selected, so confirming must start exactly two services, for V1 and
        // then V3.
        list.performItemClick(list.getChildAt(2), 2, 2);
        a.button_sure.performClick();
        for (String n : new String[] {V1, V3}) {
            Intent s = shadowOf(app).getNextStartedService();
            assertEquals(SERVICE_TYPE_DOWNLOAD, s.getIntExtra("servicetype", 0));
            DownloadMovieItem d = (DownloadMovieItem) s.getSerializableExtra("downloadurl");
            assertEquals(n, d.getMovieName());
            assertTrue(d.getDownloadUrl().startsWith("http://video.learning.example/video/1/"));
        }
        // No third service was started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** A chapter downloads into the player's folder; the two tabs list it; edit mode removes the selected. */
    @Test
    public void downloads() throws Exception {
        DownloadService s = service();
        // The item at the unreachable port 1 fails while the real one completes; both have to
        // settle before the hanging one is added.
        DownloadMovieItem ok = add(s, V1, "http://video.learning.example/video/1/101.mp4");
        DownloadMovieItem bad = add(s, V3, "http://127.0.0.1:1/x.mp4");
        // Polls until both items reach their final states.
        waitUntil(() -> ok.getDownloadState() == DOWNLOAD_STATE_SUCCESS && bad.getDownloadState() == DOWNLOAD_STATE_FAIL);
        DownloadMovieItem h = add(s, "h1", hang());
        waitUntil(() -> h.getDownloadState() == DOWNLOAD_STATE_DOWNLOADING);
        // The finished chapter is written under its own name in Urls.path, and the failed one
        // leaves no file.
        assertEquals(65560, new File(Urls.path + V1 + ".mp4").length());
        assertFalse(new File(Urls.path + V3 + ".mp4").exists());

        DownloadManager m = Robolectric.buildActivity(DownloadManager.class).setup().get();
        assertEquals("下载管理", ((TextView) m.findViewById(R.id.activity_login_title_text)).getText());
        Activity t = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        Activity f = Robolectric.buildActivity(DownLoadFinishActivity.class).setup().get();
        // Advances the main looper by 1600 ms so that delayed main-thread work posted by the new
        // screens runs before their lists are read.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        ListView list = (ListView) t.findViewById(R.id.download_listview);
        ListView done = (ListView) f.findViewById(R.id.download_listview);
        shadowOf(list).populateItems();
        // The unfinished tab holds the failed item and the hanging one; the failed one comes
        // first, as it was added earlier.
        assertEquals(2, list.getCount());
        assertEquals("下载失败", ((TextView) list.getChildAt(0).findViewById(R.id.download_item_state)).getText());
        assertEquals(1, done.getCount());
        Button edit = (Button) t.findViewById(R.id.download_manager_edit);
        Button editDone = (Button) f.findViewById(R.id.download_manager_edit);
        // Edit mode changes the button text and shows a selection box on each row.
        edit.performClick();
        assertEquals("完成", edit.getText());
        shadowOf(list).populateItems();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.download_item_select).getVisibility());
        // Selects row 1, the hanging download; the second click on edit leaves edit mode and
        // removes it.
        list.getChildAt(1).findViewById(R.id.download_item_select).performClick();
        edit.performClick();
        // The same selection is then repeated on the finished tab for the completed V1.
        editDone.performClick();
        shadowOf(done).populateItems();
        done.getChildAt(0).findViewById(R.id.download_item_select).performClick();
        editDone.performClick();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(1, list.getCount());
        assertEquals(0, done.getCount());
        // Only the failed item is left in the application's list, and the finished chapter's file
        // has been deleted along with it.
        assertEquals(java.util.Arrays.asList(bad), items());
        assertFalse(new File(Urls.path + V1 + ".mp4").exists());
        // Index 1 holds the connection accepted by the single hang() server, added after its
        // server socket at index 0. Closing it ends the removed download, whose temporary file
        // then disappears.
        open.get(1).close();
        waitUntil(() -> !new File(Urls.path + "h1.mp4.tmp").exists());
        // Marking the item finished moves it from the unfinished tab to the finished tab at the
        // next refresh.
        bad.setDownloadState(DOWNLOAD_STATE_SUCCESS);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(0, list.getCount());
        assertEquals(1, done.getCount());

        // With the service destroyed and the in-memory list emptied, a new service started with
        // SERVICE_TYPE_LOAD rebuilds the list from what was saved, and only V3 is left.
        s.onDestroy();
        items().clear();
        service().onStartCommand(new Intent(app, DownloadService.class).putExtra("servicetype", SERVICE_TYPE_LOAD), 0, 1);
        assertEquals(1, items().size());
        assertEquals(V3, items().get(0).getMovieName());
    }

    /** Download states: waiting, running, paused, failed, finished; re-adding; restoring saved ones (type 10). */
    @Test
    public void states() throws Exception {
        DownloadService s = service();
        String url = hang();
        // h is added first, so it starts at once while ok waits behind it.
        DownloadMovieItem h = add(s, "h1", url), ok = add(s, V1, "http://video.learning.example/video/1/101.mp4");
        assertEquals(DOWNLOAD_STATE_WAIT, h.getDownloadState());
        // The sizes match the hang() server: 100 bytes received out of a declared 1000.
        waitUntil(() -> h.getDownloadState() == DOWNLOAD_STATE_DOWNLOADING && h.getDownloadSize() == 100 && h.getFileSize() == 1000);
        assertEquals(DOWNLOAD_STATE_WAIT, ok.getDownloadState());
        // stopAllDownload pauses the running item and the waiting one alike.
        s.stopAllDownload();
        assertEquals(DOWNLOAD_STATE_PAUSE, h.getDownloadState());
        assertEquals(DOWNLOAD_STATE_PAUSE, ok.getDownloadState());
        // Adding a name already in the list returns that same item and sets it back to waiting
        // instead of adding a second entry.
        DownloadMovieItem again = add(s, V1, "http://video.learning.example/video/1/101.mp4");
        assertSame(ok, again);
        assertEquals(DOWNLOAD_STATE_WAIT, ok.getDownloadState());
        // Closes the paused h1 connection; ok then runs to success, and h1 leaves no finished
        // file.
        open.get(1).close();
        waitUntil(() -> ok.getDownloadState() == DOWNLOAD_STATE_SUCCESS);
        assertFalse(new File(Urls.path + "h1.mp4").exists());
        // Adding V1 again, even with a failing URL, leaves the finished item as it was: still a
        // success after a second of looper time.
        add(s, V1, "http://127.0.0.1:1/x.mp4");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(DOWNLOAD_STATE_SUCCESS, ok.getDownloadState());
        DownloadMovieItem f = add(s, V3, "http://127.0.0.1:1/x.mp4");
        waitUntil(() -> f.getDownloadState() == DOWNLOAD_STATE_FAIL);
        // h1, V1 and V3 are in the list, since the repeat adds made no new entries.
        assertEquals(3, items().size());

        s.onDestroy();
        items().clear();
        Intent i = new Intent(app, DownloadService.class).putExtra("servicetype", SERVICE_TYPE_LOAD);
        // The restored list keeps the order of adding. Paused h1 stays paused, finished V1 keeps
        // its state and file path, and failed V3 comes back paused.
        service().onStartCommand(i, 0, 1);
        assertEquals(3, items().size());
        assertEquals("h1", items().get(0).getMovieName());
        assertEquals(DOWNLOAD_STATE_PAUSE, items().get(0).getDownloadState());
        assertEquals(DOWNLOAD_STATE_SUCCESS, items().get(1).getDownloadState());
        assertEquals(DOWNLOAD_STATE_PAUSE, items().get(2).getDownloadState());
        assertEquals(Urls.path + V1 + ".mp4", items().get(1).getFilePath());
    }

    /** No network or mobile data stops the downloads, with the receivers' messages. */
    @Test
    public void network() throws Exception {
        DownloadService s = service();
        DownloadMovieItem h1 = add(s, "h1", hang());
        waitUntil(() -> h1.getDownloadState() == DOWNLOAD_STATE_DOWNLOADING);
        // Switching to mobile data shows a toast, pauses the running item and starts the service
        // with SERVICE_TYPE_NETWORK.
        net(ConnectivityManager.TYPE_MOBILE);
        assertEquals("当前网络是2g/3g网络", ShadowToast.getTextOfLatestToast());
        assertEquals(DOWNLOAD_STATE_PAUSE, h1.getDownloadState());
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE_TYPE_NETWORK, i.getIntExtra("servicetype", 0));
        DownloadMovieItem h2 = add(s, "h2", "http://127.0.0.1:1/x.mp4");
        // Losing the network pauses h2, which was added while on mobile data.
        net(-1);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(DOWNLOAD_STATE_PAUSE, h2.getDownloadState());
        DownloadMovieItem h3 = add(s, "h3", "http://127.0.0.1:1/x.mp4");
        // On Wi-Fi the newly added h3 stays waiting rather than paused.
        net(ConnectivityManager.TYPE_WIFI);
        assertEquals(DOWNLOAD_STATE_WAIT, h3.getDownloadState());
        // Once the Configs.wifi preference is stored as false, mobile data brings a different
        // warning; the toasts are reset first so that only this broadcast's toast is checked.
        app.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(Configs.wifi, false).commit();
        ShadowToast.reset();
        net(ConnectivityManager.TYPE_MOBILE);
        assertEquals("你当前设置不在wifi下载状态，请注意流量", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the active network to a connected one of the given type, or to none when type is
     * negative (as with -1), then broadcasts CONNECTIVITY_ACTION and idles the main looper so the
     * registered receivers run before returning.
     */
    void net(int type) {
        ShadowConnectivityManager c = shadowOf(app.getSystemService(ConnectivityManager.class));
        c.setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The application-wide list that DownloadService fills and the manager screens display.
     */
    List<DownloadMovieItem> items() {
        return ((MyApplication) app).getDownloadItems();
    }

    DownloadService service() {
        // Creates a fresh service each time; the download list it works on lives in the
        // application, not in the service.
        return Robolectric.buildService(DownloadService.class).create().get();
    }

    /**
     * Sends a download request to the service the way the chapter screen does, with movie id 1. It
     * then returns the first item in the application's list with that name, which may be an older
     * item rather than d, or null if the service added nothing.
     */
    DownloadMovieItem add(DownloadService s, String name, String url) {
        DownloadMovieItem d = new DownloadMovieItem();
        d.setMovieName(name);
        d.setDownloadUrl(url);
        d.setMovieId(1);
        s.onStartCommand(new Intent(app, DownloadService.class).putExtra("servicetype", SERVICE_TYPE_DOWNLOAD).putExtra("downloadurl", d), 0, 1);
        for (DownloadMovieItem m : items()) {
            if (m.getMovieName().equals(name)) {
                return m;
            }
        }
        return null;
    }

    /** A server that sends 100 of 1000 bytes and then holds the connection. */
    String hang() throws Exception {
        ServerSocket ss = new ServerSocket(0);
        open.add(ss);
        new Thread(() -> {
            try {
                Socket c = ss.accept();
                open.add(c);
                OutputStream o = c.getOutputStream();
                o.write("HTTP/1.0 200 OK\r\nContent-Length: 1000\r\n\r\n".getBytes());
                o.write(new byte[100]);
                o.flush();
            } catch (Exception e) {
            }
        }).start();
        return "http://127.0.0.1:" + ss.getLocalPort() + "/h.mp4";
    }
}
