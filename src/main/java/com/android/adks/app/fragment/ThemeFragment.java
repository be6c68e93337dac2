/*
 * Lists a fixed set of eighteen topics in a grid, built locally from two parallel arrays with no
 * server request. initView turns each id and name pair into a TopicListEntity, and initAdapte
 * hands the finished list to a ThemeAdapter. Tapping a topic opens ClassifyActivity with that
 * entity, the same path HomeFragment's topic grid uses. initAdapte must follow initView, which
 * fills the list.
 */
package com.android.adks.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.adks.app.R;
import com.android.adks.app.activitty.ClassifyActivity;
import com.android.adks.app.adapter.ThemeAdapter;
import com.android.adks.app.model.FirstCourse;
import com.android.adks.app.presenter.iview.IView;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends BaseFragment implements IView {
    private View view;
    private GridView adapter_classify_gv;
    private List<FirstCourse.TopicListEntity> mList;
    private ThemeAdapter mThemeAdapter;
    /**
     * Parallel to topicName: index i pairs topicId[i] with topicName[i], so index 0 gives id 1
     * with the first name.
     */
    private int[] topicId = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    private String[] topicName = {"微历史", "微人物", "微美食", "微管理", "微英语", "微小语", "微考试", "微摄影", "微IT", "微旅游", "微华夏", "微情感", "微素养", "微发现", "微职场", "微健身", "微影视", "微杂谈",};

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_classify, null);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListent();
        initAdapte();
    }

    @Override
    public void initListent() {
        adapter_classify_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key",mThemeAdapter.getItem(position));
                getBaseActivity().openActivity(ClassifyActivity.class,bundle,0);
            }
        });
    }

    @Override
    public void initView() {
        adapter_classify_gv = (GridView) view.findViewById(R.id.adapter_classify_gv);
        mList = new ArrayList<>();
        // Bounded by topicId only, so topicName must be at least as long or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i=0;i<topicId.length;i++){
            FirstCourse.TopicListEntity topicListEntity = new FirstCourse.TopicListEntity();
            topicListEntity.setTopicId(topicId[i]);
            topicListEntity.setTopicName(topicName[i]);
            mList.add(topicListEntity);
        }
    }

    public void initAdapte() {
        mThemeAdapter = new ThemeAdapter(getBaseActivity(),R.layout.adapter_hot_theme);
        adapter_classify_gv.setAdapter(mThemeAdapter);
        // The adapter is attached first and then given all 18 entries.
        mThemeAdapter.setDatas(mList);
    }

    @Override
    public void initEorr() {

    }
}
