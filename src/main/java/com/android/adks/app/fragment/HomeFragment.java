/*
 * Shows the home screen: a five-image banner plus three grids (hot courses, cool courses and
 * topics), all filled from one first-page request. onViewCreated finds the views, wires listeners
 * and adapters, and puts five blank banner slots in place. It then asks a PagePresenterImp for the
 * page, which answers through initDate on success or initEorr on failure. initDate loads images
 * into the same five placeholder views made at startup, and pull-to-refresh repeats the request
 * through onRefresh, with both callbacks ending the refresh spinner.
 */
package com.android.adks.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.adks.app.R;
import com.android.adks.app.activitty.ClassifyActivity;
import com.android.adks.app.activitty.MoreActivity;
import com.android.adks.app.activitty.WebActivity;
import com.android.adks.app.adapter.FirstThemeAdapter;
import com.android.adks.app.adapter.FristCoolAdapter;
import com.android.adks.app.adapter.FristHotAdapter;
import com.android.adks.app.model.CourseListEntity;
import com.android.adks.app.model.FirstCourse;
import com.android.adks.app.presenter.PagePresenter;
import com.android.adks.app.presenter.impl.PagePresenterImp;
import com.android.adks.app.presenter.iview.PageView;
import com.android.adks.app.view.MyGridView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PageView, View.OnClickListener {
    private SwipeRefreshLayout mSwipyRefreshLayout;
    private PagePresenter pagePresenter;
    private View view;
    private BGABanner home_banner;
    /**
     * Banner titles, rebuilt from the recommend list on each initDate.
     */
    private List<String> mString;
    private LinearLayout lin_1;
    private LinearLayout lin_2;
    private LinearLayout lin_3;
    private MyGridView gv_1;
    private MyGridView gv_2;
    private MyGridView gv_3;
    private FristHotAdapter mHotAdapter;
    private FristCoolAdapter mCoolAdapter;
    private FirstThemeAdapter mThemeAdapter;
    /**
     * The five banner placeholder views from getViews; initDate casts each to ImageView and loads
     * into it, so these must stay the same instances handed to the banner.
     */
    private List<View> mDefaultViews;
    /**
     * Shared by the text-link and banner click handlers; each handler makes a new Bundle before
     * filling it.
     */
    private Bundle bundle;
    private MyGridView gv_logo_newest;
    private MyGridView gv_logo_hot;
    private MyGridView gv_logo_recommand;
    private TextView tv_1;
    private TextView tv_2;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field because initView looks up every child through it.
        view = inflater.inflate(R.layout.fragmnet_main, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it creates the three adapters that initAdapte attaches and
        // finds the views that initListent and later callbacks use.
        initView();
        initListent();
        initAdapte();
        // Five empty slots are set before data arrives so initDate can fill them in place; the
        // count must match the five recommend entries initDate reads.
        mDefaultViews = getViews(5);
        home_banner.setData(mDefaultViews, null, null);
        pagePresenter = new PagePresenterImp();
        pagePresenter.attachView(this);
        // The answer arrives through the PageView callbacks initDate or initEorr.
        pagePresenter.getFirstPage();
    }

    @Override
    public void initListent() {
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both links open MoreActivity with a label string under "key": tv_2 sends the
        // newest-course label and tv_1 the recommend label.
        switch (v.getId()) {
            case R.id.tv_2:
                bundle = new Bundle();
                bundle.putString("key", getResources().getString(R.string.logo_newscourse));
                getBaseActivity().openActivity(MoreActivity.class, bundle, 0);
                break;
            case R.id.tv_1:
                bundle = new Bundle();
                bundle.putString("key", getResources().getString(R.string.logo_recomand));
                getBaseActivity().openActivity(MoreActivity.class, bundle, 0);
                break;
        }
    }

    @Override
    public void initView() {
        mSwipyRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipshlayout);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        home_banner = (BGABanner) view.findViewById(R.id.home_banner);
        lin_1 = (LinearLayout) view.findViewById(R.id.lin_1);
        lin_2 = (LinearLayout) view.findViewById(R.id.lin_2);
        lin_3 = (LinearLayout) view.findViewById(R.id.lin_3);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        gv_1 = (MyGridView) view.findViewById(R.id.gv_1);
        // These listeners read the adapters only when an item is tapped, so the adapters created
        // at the end of this method exist by then.
        gv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(mHotAdapter.getItem(position), 0);
            }
        });
        gv_2 = (MyGridView) view.findViewById(R.id.gv_2);
        gv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(mCoolAdapter.getItem(position), 0);
            }
        });
        gv_3 = (MyGridView) view.findViewById(R.id.gv_3);
        gv_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Topic items go to ClassifyActivity as a Serializable under "key", the same path
                // ThemeFragment uses.
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", mThemeAdapter.getItem(position));
                getBaseActivity().openActivity(ClassifyActivity.class, bundle, 0);
            }
        });
        // Created here rather than in initAdapte, which only attaches them, so initView must run
        // before initAdapte.
        mHotAdapter = new FristHotAdapter(getBaseActivity(), R.layout.adapter_firstpage);
        mCoolAdapter = new FristCoolAdapter(getBaseActivity(), R.layout.adapter_firstpage);
        mThemeAdapter = new FirstThemeAdapter(getBaseActivity(), R.layout.adapter_hot_theme);
    }

    /**
     * 设置轮播视图
     */
    public List<View> getViews(int count) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The view_image layout's root must be an ImageView, since initDate casts each of
            // these views to one.
            views.add(getBaseActivity().getLayoutInflater().inflate(R.layout.view_image, null));
        }
        return views;
    }

    @Override
    public void startAni() {

    }

    @Override
    public void coloseAni() {

    }

    @Override
    public void initEorr() {
        // Only stops the spinner; earlier content, or the blank placeholders, stay on screen.
        mSwipyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initDate(final FirstCourse firstCourse) {
        // The whole page is cached under "firstcourse" through the activity.
        getBaseActivity().putCacheSer("firstcourse", firstCourse);
        mSwipyRefreshLayout.setRefreshing(false);
        // Sections and banner are made visible here, once data has arrived.
        lin_1.setVisibility(View.VISIBLE);
        lin_3.setVisibility(View.VISIBLE);
        lin_2.setVisibility(View.VISIBLE);
        home_banner.setVisibility(View.VISIBLE);
        mString = new ArrayList<>();
        // Reads exactly entries 0 to 4 of the recommend list, so it must hold at least five; fewer
        // makes get(i) throw IndexOutOfBoundsException, and extras are ignored.
        for (int i = 0; i < 5; i++) {
            // Copy of i, because the anonymous listener below can only capture an effectively
            // final local; each image keeps its own index.
            final int positon = i;
            mString.add(firstCourse.getRecommendList().get(i).getTitle());
            ImageView imageView = (ImageView) mDefaultViews.get(i);
            // The stored image path is appended to a fixed base URL.
            Glide.with(getBaseActivity()).load("http://img.courses.example/" + firstCourse.getRecommendList().get(i).getImageUrl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recommendType picks the action: "1" opens a course built from courseId and
                    // title, "0" opens WebActivity with the whole entry, "2" shows a toast saying
                    // it is still in development, and any other value does nothing.
                    if (firstCourse.getRecommendList().get(positon).getRecommendType().equals("1")) {
                        CourseListEntity courseListEntity = new CourseListEntity();
                        // courseId is a string, so Integer.parseInt turns "42" into 42 but throws
                        // NumberFormatException for a value such as "42a".
                        courseListEntity.setCourseId(Integer.parseInt(firstCourse.getRecommendList().get(positon).getCourseId()));
                        courseListEntity.setCourseName(firstCourse.getRecommendList().get(positon).getTitle());
                        openActivity(courseListEntity, 0);
                    } else if (firstCourse.getRecommendList().get(positon).getRecommendType().equals("0")) {
                        bundle = new Bundle();
                        bundle.putSerializable("key", firstCourse.getRecommendList().get(positon));
                        getBaseActivity().openActivity(WebActivity.class, bundle, 0);
                    } else if (firstCourse.getRecommendList().get(positon).getRecommendType().equals("2")) {
                        Toast.makeText(getBaseActivity(), "正在开发中，敬请等待", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Passes the same five views again, now with one title per slot.
        home_banner.setData(mDefaultViews, null, mString);
        // Concatenation makes a String; setText with a bare int would treat the count as a
        // resource id. tv_1 shows the hot list size and tv_2 the cool list size, so a 12-entry hot
        // list shows "12".
        tv_1.setText("" + firstCourse.getHotList().size());
        tv_2.setText("" + firstCourse.getCoolList().size());
        // The adapters attached in initAdapte receive the new lists here.
        mHotAdapter.setDatas(firstCourse.getHotList());
        mCoolAdapter.setDatas(firstCourse.getCoolList());
        mThemeAdapter.setDatas(firstCourse.getTopicList());
    }

    @Override
    public void onRefresh() {
        // initDate or initEorr turns the spinner off again when the presenter answers.
        mSwipyRefreshLayout.setRefreshing(true);
        pagePresenter.getFirstPage();
    }

    @Override
    public void initAdapte() {
        gv_1.setAdapter(mHotAdapter);
        gv_2.setAdapter(mCoolAdapter);
        gv_3.setAdapter(mThemeAdapter);
    }
}
