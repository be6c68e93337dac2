/*
 * Shows a list of courses from a cached FirstCourse. The title passed in the intent extra "key"
 * decides whether its new-course list or its hot list is used. Tapping a row opens that course
 * item through openActivity with 1 as the second argument, and the back button closes the screen.
 * There is no paging footer, since canFooterAutoLoadMore always returns false.
 */
package com.android.adks.app.activitty;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adks.app.R;
import com.android.adks.app.adapter.CourseAdapter;
import com.android.adks.app.model.FirstCourse;
import com.android.adks.app.presenter.ResultPresenter;
import com.android.adks.app.presenter.iview.IView;
import com.twotoasters.jazzylistview.JazzyListView;

public class MoreActivity extends BaseActivity implements View.OnClickListener, IView {

    private ImageView activity_btn_back;

    private TextView activity_title_text;

    private ResultPresenter resultPresenter;

    private JazzyListView search_listView;

    private CourseAdapter mCourseAdapter;

    private View mFooterView;

    private LinearLayout linearLayout;

    private int index = 1;

    private Bundle bundle;

    private FirstCourse firstCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setStatusBar();
        initView();
        initListent();
        // initAdapter must follow initView because it sets the adapter on the list found there. It
        // must also come before the extras check below, which fills mCourseAdapter.
        initAdapter();

        if (getIntent().getExtras().getString("key") != null) {
            firstCourse = (FirstCourse) getCacheSer("firstcourse");
            // The title is set from the extra first, and the comparison below reads it back from
            // the text view.
            activity_title_text.setText(getIntent().getExtras().getString("key"));
            // the title decides whether the new or the hot course list is shown
            if (firstCourse != null && activity_title_text.getText().toString().equals(this.getResources().getString(R.string.logo_newscourse))) {
                mCourseAdapter.setDatas(firstCourse.getCoolList());
            } else {
                if (firstCourse != null) {
                    mCourseAdapter.setDatas(firstCourse.getHotList());
                } else
                    Toast.makeText(getApplicationContext(), "nulll", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void initAdapter() {
        mCourseAdapter = new CourseAdapter(this, R.layout.adapter_public);
        search_listView.setAdapter(mCourseAdapter);
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added, so the click position maps straight to the adapter's
                // item index.
                openActivity(mCourseAdapter.getItem(position), 1);
            }
        });


    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);

    }

    @Override
    public void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.lin_title);
        linearLayout.setVisibility(View.GONE);
        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        search_listView = (JazzyListView) findViewById(R.id.search_listview);
        // The footer is added only when this returns true, and it returns false, so the list has
        // no footer.
        if (canFooterAutoLoadMore()) {
            mFooterView = View.inflate(this, R.layout.comm_lay_footerview, null);
            search_listView.addFooterView(mFooterView);
        }
    }

    @Override
    public void initEorr() {
        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
    }


    private Boolean canFooterAutoLoadMore() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_btn_back:
                finish();
                break;

        }
    }
}
