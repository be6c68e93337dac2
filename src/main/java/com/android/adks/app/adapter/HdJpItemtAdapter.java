/*
 * Binds one prize cell inside the nested prize grid: an image loaded from the model's full URL,
 * the people-number value and the prize name.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.HdJpModle;
import com.bumptech.glide.Glide;

public class HdJpItemtAdapter extends BGAAdapterViewAdapter<HdJpModle.ListEntity.PrizeListEntity> {

    public HdJpItemtAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, HdJpModle.ListEntity.PrizeListEntity model) {
        // centerCrop fills the cell's image view and trims any overflow, so images of any aspect
        // ratio fit.
        Glide.with(mContext).load(model.getImageUrl()).centerCrop().into((ImageView) viewHolderHelper.getView(R.id.hd_jp_img));
        viewHolderHelper.setText(R.id.hd_jp_num, model.getPeopleNum())
                .setText(R.id.hd_jp_descrp, model.getPrizeName());
    }

}
