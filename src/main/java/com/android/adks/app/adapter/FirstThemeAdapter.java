/*
 * Binds each topic to a home-page row: its name goes into the text view, and its image, fetched by
 * Glide, goes into the image view.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.FirstCourse;
import com.bumptech.glide.Glide;

/**
 * 首页专题适配器：专题的图片和名称
 */
public class FirstThemeAdapter extends BGAAdapterViewAdapter<FirstCourse.TopicListEntity> {

    public FirstThemeAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, FirstCourse.TopicListEntity model) {
        viewHolderHelper.setText(R.id.adapter_theme_name, model.getTopicName());
        ImageView img = (ImageView) viewHolderHelper.getView(R.id.adapter_theme_img);
        // imageUrl holds only a path, which is appended to a fixed host prefix before Glide loads
        // it into the view.
        Glide.with(mContext).load("http://img.example/" + model.getImageUrl()).into(img);
    }
}
