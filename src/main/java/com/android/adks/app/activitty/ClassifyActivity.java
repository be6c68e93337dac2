/*
 * Lists the courses of one topic, page by page. The topic arrives as the serializable "key" extra,
 * and its id plus the page counter index go to the ResultPresenter, which answers through initDate
 * or initEorr. canLoad controls paging: each result sets it, it is cleared while a request is in
 * flight, and a scroll that stops at the last row asks for the next page. Tapping a row opens that
 * course through BaseActivity with request code 1.
 */
package com.android.adks.app.activitty;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adks.app.R;
import com.android.adks.app.adapter.CourseAdapter;
import com.android.adks.app.model.Course;
import com.android.adks.app.model.FirstCourse;
import com.android.adks.app.presenter.ResultPresenter;
import com.android.adks.app.presenter.impl.ResultPresenterImp;
import com.android.adks.app.presenter.iview.ResultView;
import com.twotoasters.jazzylistview.JazzyListView;

/**
 * 专题下的课程
 */
public class ClassifyActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener, ResultView {

    private ImageView activity_btn_back;

    private TextView activity_title_text;

    private ResultPresenter resultPresenter;

    private JazzyListView search_listView;

    private CourseAdapter mCourseAdapter;

    private View mFooterView;

    private LinearLayout linearLayout;

    private int index = 1; // 下一次要取的页

    private boolean canLoad = false; // 上一页已满且没有在取

    private FirstCourse.TopicListEntity topicListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setStatusBar();
        resultPresenter = new ResultPresenterImp();
        resultPresenter.attachView(this);
        initView();
        initListent();
        initAdapter();
        // Read after initView so activity_title_text exists; if the extra is absent, onCreate
        // fails with a NullPointerException.
        topicListEntity = (FirstCourse.TopicListEntity) getIntent().getExtras().getSerializable("key");
        activity_title_text.setText(topicListEntity.getTopicName());
        resultPresenter.getCourse(topicListEntity.getTopicId(), index);
    }

    @Override
    public void initAdapter() {
        mCourseAdapter = new CourseAdapter(this, R.layout.adapter_public);
        search_listView.setAdapter(mCourseAdapter);
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer adds a row beyond the adapter's items, so a tap on it has position
                // equal to getCount() and is ignored.
                if (position < mCourseAdapter.getCount()) {
                    openActivity(mCourseAdapter.getItem(position), 1);
                }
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
        search_listView.setOnScrollListener(this);
        mFooterView = View.inflate(this, R.layout.comm_lay_footerview, null);
        // The footer holds a loading layout (layLoading) and a load-more button (btnLoadMore),
        // which are swapped as the paging state changes.
        search_listView.addFooterView(mFooterView);
    }

    @Override
    public void initEorr() {
        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
        // A failed first page leaves canLoad false, so scrolling never retries. A failed later
        // page, e.g. index 3, turns canLoad back on, so the next idle scroll to the bottom
        // requests page 3 again, because only initDate advances index.
        canLoad = index != 1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动且看到底部时取下一页
        if (scrollState == SCROLL_STATE_IDLE && canLoad
                && search_listView.getLastVisiblePosition() == search_listView.getCount() - 1) {
            // Cleared before the request so further scroll stops do not send duplicate requests
            // for the same page.
            canLoad = false;
            mFooterView.findViewById(R.id.layLoading).setVisibility(View.VISIBLE);
            mFooterView.findViewById(R.id.btnLoadMore).setVisibility(View.GONE);
            resultPresenter.getCourse(topicListEntity.getTopicId(), index);
        }
    }

    @Override
    public void initDate(Course course) {
        if (index == 1) {
            mCourseAdapter.setDatas(course.getCourseList());
        } else {
            mCourseAdapter.addMoreDatas(course.getCourseList());
        }
        // A full page has 10 or more items. For example, 10 courses on page 2 keeps paging on,
        // while 7 marks the end, and the footer then shows the load-more button instead of the
        // loading layout.
        canLoad = course.getCourseList().size() >= 10;
        if (!canLoad) {
            mFooterView.findViewById(R.id.layLoading).setVisibility(View.GONE);
            mFooterView.findViewById(R.id.btnLoadMore).setVisibility(View.VISIBLE);
        }
        index++;// 下一页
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
