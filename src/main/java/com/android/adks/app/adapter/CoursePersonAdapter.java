/*
 * Fills a personal course row with the course name and how far it has been watched. It registers
 * the delete view, so the base adapter passes clicks on it to whatever item-child click listener
 * the owner sets.
 */
package com.android.adks.app.adapter;

import android.content.Context;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.CourseListEntity;

/**
 * 个人频道适配器
 */
public class CoursePersonAdapter extends BGAAdapterViewAdapter<CourseListEntity> {

    public CoursePersonAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.adapter_person_del);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, CourseListEntity model) {
        // The flag is shown plus one, so a flag of 2 reads 看到第3微视频.
        viewHolderHelper.setText(R.id.adapter_person_name, model.getCourseName() + "---------")
                .setText(R.id.adapter_person_course, "看到第" + (model.getFlag() + 1) + "微视频");
    }

}
