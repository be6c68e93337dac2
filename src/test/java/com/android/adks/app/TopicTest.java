package com.android.adks.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adks.app.activitty.ClassifyActivity;
import com.android.adks.app.activitty.MainActivity;
import com.android.adks.app.fragment.ThemeFragment;
import com.android.adks.app.model.CourseListEntity;
import com.android.adks.app.model.FirstCourse;
import com.android.adks.app.model.MemberModel;
import com.android.adks.app.utils.AccountUtils;
import com.google.gson.Gson;
import com.velnoza.config.Configs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicTest extends HostTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static ActivityController<MainActivity> main;

    static <T extends Fragment> T page(Class<T> cls) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls);
    }

    static void login() {
        AccountUtils.writeLoginMember(app(), new Gson().fromJson(
                "{status:1,user:{id:1,userName:'vipuser',password:'vip123456'}}", MemberModel.class));
    }

    @Before
    public void reset() {
        AccountUtils.removeLoginMember(app());
    }

    @After
    public void close() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** The themes tab's 18 topics; a topic's courses; a tap logs in first, then plays. */
    @Test
    public void themes() throws Exception {
        GridView gv = (GridView) page(ThemeFragment.class).getView().findViewById(R.id.adapter_classify_gv);
        assertEquals(18, gv.getCount());
        TextView last = (TextView) gv.getAdapter().getView(17, null, gv).findViewById(R.id.adapter_theme_name);
        assertEquals("微杂谈", last.getText().toString());
        next();
        gv.performItemClick(null, 8, 8);
        Intent i = next();
        assertEquals(ClassifyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(9, ((FirstCourse.TopicListEntity) i.getSerializableExtra("key")).getTopicId());
        ClassifyActivity c = Robolectric.buildActivity(ClassifyActivity.class, i).setup().get();
        ListView lv = (ListView) c.findViewById(R.id.search_listview);
        waitUntil(() -> lv.getCount() > 1);
        assertEquals("微IT", ((TextView) c.findViewById(R.id.activity_title_text)).getText().toString());
        assertEquals(3, lv.getCount());
        assertEquals("Java编程入门", ((CourseListEntity) lv.getItemAtPosition(0)).getCourseName());
        assertEquals("Android开发基础", ((CourseListEntity) lv.getItemAtPosition(1)).getCourseName());
        lv.performItemClick(null, 1, 1);
        assertEquals(com.android.adks.app.activitty.LoginActivity.class.getName(), next().getComponent().getClassName());
        login();
        lv.performItemClick(null, 1, 1);
        Intent play = next();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra(Configs.course).contains("\"courseId\":11"));
    }
}
