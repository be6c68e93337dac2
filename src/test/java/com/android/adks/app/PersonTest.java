/*
 * Tests the personal page, the push history and the watch history. Both histories are stored in
 * PreferencesUtils as JSON History records joined by "!" under Configs.htRecord and
 * Configs.receiver, each string ending with its own key. rec builds one record and pref reads a
 * stored string, passing the key as its default. reset clears the preference file and the
 * AccountUtils accounts, so each test starts with nothing stored and nobody logged in.
 * playAndDelete serves both the personal page list and the push list.
 */
package com.android.adks.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.adks.app.activitty.LoginActivity;
import com.android.adks.app.activitty.MainActivity;
import com.android.adks.app.activitty.SetActivity;
import com.android.adks.app.utils.AccountUtils;
import com.velnoza.config.Configs;
import com.velnoza.config.DateUser;
import com.velnoza.config.LoginDome;
import com.velnoza.download.afinanb.DownloadManager;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.History;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonTest extends HostTest {

    @Before
    public void reset() {
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        AccountUtils.removeAll(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a record with an image path taken from the id and serializes it with Jackson, in the
     * form the pages parse.
     */
    static String rec(int id, String name, int pos) throws Exception {
        History h = new History();
        h.setCourseId(id);
        h.setCourseName(name);
        h.setImageUrl("upload/course/" + id + ".jpg");
        h.setPosition(pos);
        return new ObjectMapper().writeValueAsString(h);
    }

    static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key, key);
    }

    /**
     * Clicks and returns the next started intent, or null when the click started none; each call
     * consumes the intent it returns.
     */
    static Intent next(Activity a, View clicked) {
        clicked.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static void opens(Class<?> cls, Intent i) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /** Deletes row 0 by its mark (no row tap first), then plays the new row 0 (checks the player gets its record); returns the list. */
    static ListView playAndDelete(Activity a, int listId, String record) {
        // Deleting row 0 shifts the list, so the item click plays the record that was second; with
        // rows a and b, a is deleted and b is played.
        ListView list = (ListView) a.findViewById(listId);
        list.getChildAt(0).findViewById(R.id.adapter_person_del).performClick();
        shadowOf(list).performItemClick(0);
        Intent play = shadowOf(a).getNextStartedActivity();
        opens(VideoPlayerActivity.class, play);
        assertEquals(record, play.getStringExtra(Configs.course));
        return list;
    }

    /** The personal page from the main screen's user icon. */
    @Test
    public void person() throws Exception {
        String a = rec(1, "中国古代历史入门", 2), b = rec(2, "世界近代历史", 0);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), Configs.htRecord, a + "!" + b + "!" + Configs.htRecord);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent i = next(main, main.findViewById(R.id.acitivy_btn_user));
        opens(PersonActivity.class, i);
        PersonActivity p = Robolectric.buildActivity(PersonActivity.class, i).setup().get();
        ListView list = (ListView) p.findViewById(R.id.activity_person_listview);
        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("中国古代历史入门", ((TextView) row.findViewById(R.id.adapter_person_name)).getText().toString());
        // Position 2 is shown as the third video, so positions count from zero and display one
        // higher.
        assertEquals("第3个微视频", ((TextView) row.findViewById(R.id.adapter_person_course)).getText().toString());
        playAndDelete(p, R.id.activity_person_listview, b);
        assertEquals(1, list.getCount());
        // After the delete only b remains, still followed by the key.
        assertEquals(b + "!" + Configs.htRecord, pref(Configs.htRecord));
        // Without a member the login prompt shows and the head opens LoginActivity; by the end of
        // the link checks the page is finishing.
        assertEquals(View.VISIBLE, p.findViewById(R.id.activity_person_login).getVisibility());
        Intent login = next(p, p.findViewById(R.id.activity_person_image_head));
        opens(LoginActivity.class, login);
        opens(SetActivity.class, next(p, p.findViewById(R.id.activity_person_image_set)));
        opens(ReceiveActivity.class, next(p, p.findViewById(R.id.history)));
        opens(DownloadManager.class, next(p, p.findViewById(R.id.download)));
        opens(WebViewActivity.class, next(p, p.findViewById(R.id.activity_btn_vip)));
        assertTrue(p.isFinishing());

        // Logs in with the intent from the head tap and expects the VIP flag.
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LoginTest.type(l, R.id.person_user, "vipuser");
        LoginTest.type(l, R.id.person_pass, "vip123456");
        l.findViewById(R.id.login).performClick();
        waitUntil(l::isFinishing);
        assertTrue(DateUser.user.get(Configs.userLogin).getLogin());
        // Clearing the map and running Application.onCreate again means the logged-in state
        // checked next is rebuilt from stored data rather than carried over in DateUser.
        DateUser.user.clear();
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<PersonActivity> c = Robolectric.buildActivity(PersonActivity.class, i).setup();
        PersonActivity in = c.get();
        ImageView head = (ImageView) in.findViewById(R.id.activity_person_image_head);
        assertEquals(View.GONE, in.findViewById(R.id.activity_person_login).getVisibility());
        waitUntil(() -> head.getDrawable() instanceof BitmapDrawable);
        // Once logged in, the prompt is hidden, the head shows a loaded bitmap, a head tap starts
        // nothing, and the user id is 1.
        assertEquals(null, next(in, head));
        assertEquals(1, LoginDome.getUserId());
        SetActivity s = Robolectric.buildActivity(SetActivity.class, next(in, in.findViewById(R.id.activity_person_image_set))).setup().get();
        SettingsTest.rows(s, View.VISIBLE);
        // After set_login is tapped, pausing and resuming the page must bring back the prompt and
        // make the head open login again.
        s.findViewById(R.id.set_login).performClick();
        c.pause().resume();
        assertEquals(View.VISIBLE, in.findViewById(R.id.activity_person_login).getVisibility());
        opens(LoginActivity.class, next(in, head));
    }

    /** The pushes the app receives (courses only, newest first, once), in the push history from the personal page. */
    @Test
    public void pushes() throws Exception {
        String a = rec(3, "名人传记苏轼", 0), b = rec(1, "中国古代历史入门", 0);
        // The first push is course 1 at position 2, then a twice, then plain text; the stored
        // string holds a first, then course 1 at position 0, with a only once and the text left
        // out.
        for (String message : new String[] {rec(1, "中国古代历史入门", 2), a, a, "新课上线"}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .addCategory("com.android.adks.app").putExtra(JPushInterface.EXTRA_MESSAGE, message));
            // Idling after each broadcast handles it before the next one is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(a + "!" + b + "!" + Configs.receiver, pref(Configs.receiver));
        PersonActivity p = Robolectric.buildActivity(PersonActivity.class).setup().get();
        Intent i = next(p, p.findViewById(R.id.history));
        ReceiveActivity r = Robolectric.buildActivity(ReceiveActivity.class, i).setup().get();
        assertEquals("历史推送", ((TextView) r.findViewById(R.id.activity_title_text)).getText().toString());
        // Deletes a from the push list and plays b; a rebuilt screen still shows one row, so the
        // delete was stored.
        ListView list = playAndDelete(r, R.id.activity_receive_list, b);
        assertEquals(1, list.getCount());
        assertEquals(b + "!" + Configs.receiver, pref(Configs.receiver));
        r = Robolectric.buildActivity(ReceiveActivity.class, i).setup().get();
        assertEquals(1, ((ListView) r.findViewById(R.id.activity_receive_list)).getCount());
    }

    /** The watch-history string: the player adds newest first, once; the page reads and deletes one. */
    @Test
    public void historyString() throws Exception {
        PersonActivity p = Robolectric.buildActivity(PersonActivity.class).setup().get();
        assertEquals(0, ((ListView) p.findViewById(R.id.activity_person_listview)).getCount());
        String a = rec(1, "中国古代历史入门", 1), b = rec(2, "世界近代历史", 0);
        // Seeds the history with b only, after the list was checked to be empty while nothing was
        // stored.
        PreferencesUtils.putString(p, Configs.htRecord, b + "!" + Configs.htRecord);
        // Two plays of a each tap the name, confirm the dialog and finish; a is then first and
        // stored once.
        for (int n = 0; n < 2; n++) {
            Intent i = new Intent(p, VideoPlayerActivity.class).putExtra(Configs.course, a);
            VideoPlayerActivity v = Robolectric.buildActivity(VideoPlayerActivity.class, i).setup().get();
            v.findViewById(R.id.activity_play_name).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(v::isFinishing);
        }
        assertEquals(a + "!" + b + "!" + Configs.htRecord, pref(Configs.htRecord));
        p = Robolectric.buildActivity(PersonActivity.class).setup().get();
        ListView list = (ListView) p.findViewById(R.id.activity_person_listview);
        assertEquals(2, list.getCount());
        // Deleting row 1 removes b and leaves a, at position 1, as the only record a new page
        // shows.
        list.getChildAt(1).findViewById(R.id.adapter_person_del).performClick();
        assertEquals(a + "!" + Configs.htRecord, pref(Configs.htRecord));
        p = Robolectric.buildActivity(PersonActivity.class).setup().get();
        list = (ListView) p.findViewById(R.id.activity_person_listview);
        assertEquals(1, list.getCount());
        assertEquals("中国古代历史入门", ((History) list.getItemAtPosition(0)).getCourseName());
    }
}
