/*
 * Home-page course grid that shows at most the first six courses. Each cell shows the name, the
 * video count, a tag view that is always made visible, and a rounded cover image loaded through
 * Glide.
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
 * 首页适配器
 */
public class FristCoolAdapter extends BGAAdapterViewAdapter<CourseListEntity> {

    /**
     * Caps the reported count at six, so 10 courses give 6 cells, 4 give 4 and an empty list gives
     * 0. Entries past the sixth stay in the data but are never drawn.
     */
    @Override
    public int getCount() {
        return getDatas().size() <= 6 ? getDatas().size() : 6;
    }

    public FristCoolAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, CourseListEntity model) {
        viewHolderHelper.setText(R.id.adapter_tv_first_name, model.getCourseName());
        viewHolderHelper.setText(R.id.adapter_first_sume, model.getVideoCount() + "微视");
        viewHolderHelper.getView(R.id.adapter_first_tg).setVisibility(View.VISIBLE);
        RoundImageView img = (RoundImageView) viewHolderHelper.getView(R.id.adapter_first_img);
        Glide.with(mContext).load("http://img.example/" + model.getImageUrl()).into(img);
    }
}
