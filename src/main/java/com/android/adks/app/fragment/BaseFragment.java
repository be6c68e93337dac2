/*
 * Base for fragments that casts the host to the new BaseActivity and forwards course opening to
 * it, so the host must be that BaseActivity or a subclass.
 */
package com.android.adks.app.fragment;

import android.support.v4.app.Fragment;

import com.android.adks.app.activitty.BaseActivity;
import com.android.adks.app.model.CourseListEntity;

/**
 * 首页各页的父类
 */
public class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * 打开课程（见 BaseActivity）
     */
    public void openActivity(CourseListEntity courseListEntity, int requestCode) {
        getBaseActivity().openActivity(courseListEntity, requestCode);
    }
}
