/*
 * Home-page hot-course list that shows at most four courses, each with its name, video count,
 * visit count and a rounded cover image. It matches the six-item course grid except for the cap
 * and for showing the visit count in place of the tag.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.view.View;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.CourseListEntity;
import com.android.adks.app.view.RoundImageView;
import com.bumptech.glide.Glide;

/**
 * 首页热门适配器
 */
public class FristHotAdapter extends BGAAdapterViewAdapter<CourseListEntity> {

    public FristHotAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        
    }
    @Override
    public int getCount() {
        // With 7 courses this reports 4, and with 3 it reports 3.
        return getDatas().size()<=4?getDatas().size():4;
    }
    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, CourseListEntity model) {
        viewHolderHelper.setText(R.id.adapter_tv_first_name, model.getCourseName());
        viewHolderHelper.setText(R.id.adapter_first_sume, model.getVideoCount() + "微视");
        viewHolderHelper.getView(R.id.adapter_first_num).setVisibility(View.VISIBLE);
        // The empty-string prefix turns the visit count into text before it is passed to setText.
        viewHolderHelper.setText(R.id.adapter_first_num, "" + model.getVisiteCount());
        RoundImageView img = (RoundImageView) viewHolderHelper.getView(R.id.adapter_first_img);
        Glide.with(mContext).load("http://img.example/" + model.getImageUrl()).into(img);
    }
}
