/*
 * Shows a course search screen that sends the typed query to a presenter and renders the returned
 * courses in a list that pages in ten-item steps. The presenter answers through initDate, which
 * replaces or appends adapter data, saves first-page queries into a comma-separated history cache
 * and sets `index`, the page to request next. `index` is shared by the search button, the scroll
 * listener and initDate: 1 means start over or no further page, and anything above 1 lets the
 * footer auto-load the next page. The search button is visible only while the field holds text,
 * and that visibility also gates paging.
 */
package com.android.adks.app.activitty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adks.app.R;
import com.android.adks.app.adapter.CourseAdapter;
import com.android.adks.app.model.Course;
import com.android.adks.app.presenter.ResultPresenter;
import com.android.adks.app.presenter.impl.ResultPresenterImp;
import com.android.adks.app.presenter.iview.ResultView;
import com.android.adks.app.utils.AccountUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.Arrays;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 搜索
 */
public class ResultActivity extends BaseActivity implements AbsListView.OnScrollListener,  View.OnClickListener,ResultView {
    private ImageView activity_result_reseach, activity_btn_back;
    private JazzyListView search_listView;// 搜索框 中的 listview
    private EditText activity_result_edit;// 获取搜索的内容
    private ResultPresenter resultPresenter;// 搜索的内容
    private TextView activity_title_text;
    /**
     * Page number for the next request; initDate raises it after a full page and resets it to 1
     * after a short one, and onScrollStateChanged reads 1 as "nothing more to load".
     */
    private int index = 1; // 当前页

    private CourseAdapter mCourseAdapter;
    private View mFooterView;

    private Bundle bundle; // 取出数据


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
        // A query handed in under "key" is placed in the field and searched at once as page 1;
        // getExtras() is assumed to be non-null here.
        if (getIntent().getExtras().getString("key")!=null){
            activity_result_edit.setText(getIntent().getExtras().getString("key"));
            resultPresenter.getSearchCourse(getText(), index);// 得到搜索的内容
        }

    }

    @Override
    public void initAdapter() {
        mCourseAdapter=new CourseAdapter(this, R.layout.adapter_public);
        search_listView.setAdapter(mCourseAdapter);
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer view sits at position getCount(), so this guard ignores taps on it
                // and passes only real course rows on.
                if (position < mCourseAdapter.getCount()) {
                    openActivity(mCourseAdapter.getItem(position),1);
                }

            }
        });
    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);
        activity_result_reseach.setOnClickListener(this);

        // Maps every text change to "is the field non-empty" and shows the search button only
        // then; isSearchVisible later reuses that visibility as the test for whether paging may
        // send a request.
        RxTextView.textChangeEvents(activity_result_edit).map(new Func1<TextViewTextChangeEvent, Boolean>() {
            @Override
            public Boolean call(TextViewTextChangeEvent textViewTextChangeEvent) {
                return !TextUtils.isEmpty(textViewTextChangeEvent.text());
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    activity_result_reseach.setVisibility(View.VISIBLE);
                } else {
                    activity_result_reseach.setVisibility(View.GONE);
                }
            }
        });



    }

    @Override
    public void initView() {
        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        activity_title_text.setText("搜索");
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        activity_result_reseach = (ImageView) findViewById(R.id.activity_result_reseach);
        activity_result_edit = (EditText) findViewById(R.id.activity_result_edit);
        search_listView = (JazzyListView) findViewById(R.id.search_listview);
        search_listView.setOnScrollListener(this);
        // The footer must be added here, before initAdapter calls setAdapter, because older
        // ListView versions reject addFooterView after an adapter is set.
        if (canFooterAutoLoadMore()) {
            mFooterView = View.inflate(this, R.layout.comm_lay_footerview, null);
            search_listView.addFooterView(mFooterView);
        }
    }

    @Override
    public void initEorr() {
        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // 处于空闲滚动的状态
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (canFooterAutoLoadMore()) {
                // Checks the last getFooterViewsCount() children on screen for the footer; finding
                // it means the user has scrolled to the bottom.
                for (int i = 0; i < search_listView.getFooterViewsCount(); i++) {
                    if (search_listView.getChildAt(search_listView.getChildCount() - i - 1) == mFooterView) {
                        // Only loads more when the last page was full (index above 1), showing the
                        // spinner in place of the load-more button while the request runs.
                        if (index != 1) {
                            View layLoading = mFooterView.findViewById(R.id.layLoading);
                            TextView btnLoadMore = (TextView) mFooterView.findViewById(R.id.btnLoadMore);
                            layLoading.setVisibility(View.VISIBLE);
                            btnLoadMore.setVisibility(View.GONE);
                            if (isSearchVisible()) {
                                resultPresenter.getSearchCourse(getText(), index);// 得到搜索的内容
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 全部显示则设置上拉刷新为false
     *
     * @return
     */
    private Boolean canFooterAutoLoadMore() {
        return true;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.activity_result_reseach:
                // A fresh search always restarts at page 1, so initDate replaces the list rather
                // than appending to it.
                index = 1;
                final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                resultPresenter.getSearchCourse(getText(), index);// 得到搜索的内容
                break;
            case R.id.activity_btn_back:
                ResultActivity.this.finish();
                break;

            default:
                break;
        }
    }

    private String getText() {
        return activity_result_edit.getText().toString();
    }

    @Override
    public void initDate(Course course) {
        // Page 1 adds the query to the history only if no comma-split entry matches it exactly,
        // then replaces the list. Later pages append.
        if (index == 1) {
            String history = getCacheStr("search@member");
            if (history != null) {
                if (!Arrays.asList(history.split(",")).contains(getText())) {
                    StringBuilder stringBuilder = new StringBuilder(history);
                    stringBuilder.append("," + getText());
                    putCacheStr("search@member", stringBuilder.toString());
                    AccountUtils.writeSearchChange();
                }

            } else {
                putCacheStr("search@member", getText());
                AccountUtils.writeSearchChange();
            }
            mCourseAdapter.setDatas(course.getCourseList());
        }else {
            mCourseAdapter.addMoreDatas(course.getCourseList());
        }
        // Fewer than ten results means the last page: the footer switches back to the button and
        // index returns to 1. For example, page 1 returns 10 items, so index becomes 2; page 2
        // then returns 4 items, which are appended, and index is reset to 1.
        if (course.getCourseList().size()<10){
            View layLoading = mFooterView.findViewById(R.id.layLoading);
            TextView btnLoadMore = (TextView) mFooterView.findViewById(R.id.btnLoadMore);
            layLoading.setVisibility(View.GONE);
            btnLoadMore.setVisibility(View.VISIBLE);;
            index = 1; // 没有下一页
        }else {
            index++;// 下一页
        }


    }

    private Boolean isSearchVisible() {
        if (activity_result_reseach.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;

    }
}
