/*
 * Fills a course list row from a CourseListEntity with the course name, a video-count tag and a
 * cover image. The base adapter inflates the layout passed to the constructor and calls fillData
 * for each visible position.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.CourseListEntity;
import com.bumptech.glide.Glide;

/**
 * 频道适配器
 */
public class CourseAdapter extends BGAAdapterViewAdapter<CourseListEntity> {

    public CourseAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, CourseListEntity model) {
        // The tag reads 共N微视, so a video count of 12 shows 共12微视.
        viewHolderHelper.setText(R.id.adapter_public_name, model.getCourseName())
                .setText(R.id.adapter_public_tag, "共"+model.getVideoCount()+"微视");
        ImageView img = (ImageView) viewHolderHelper.getView(R.id.adapter_public_img);
        // The cover URL is a fixed image host prefix joined to the entry's image path, and Glide
        // loads it into the row's image view.
        Glide.with(mContext).load("http://img.example/" + model.getImageUrl()).into(img);
    }

}
