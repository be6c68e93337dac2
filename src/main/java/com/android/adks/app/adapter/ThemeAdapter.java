/*
 * Binds each topic to a row of the topics list, showing only its name; unlike FirstThemeAdapter,
 * it loads no image.
 */
package com.android.adks.app.adapter;

import android.content.Context;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.FirstCourse;

/**
 * 微主题适配器：专题的名称
 */
public class ThemeAdapter extends BGAAdapterViewAdapter<FirstCourse.TopicListEntity> {

    public ThemeAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, FirstCourse.TopicListEntity model) {
        // The item layout must contain adapter_theme_name, the same view id that FirstThemeAdapter
        // fills.
        viewHolderHelper.setText(R.id.adapter_theme_name, model.getTopicName());
    }
}
