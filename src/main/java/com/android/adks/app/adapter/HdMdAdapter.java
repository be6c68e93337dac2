package com.android.adks.app.adapter;

import android.content.Context;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.HdMdModle;

public class HdMdAdapter extends BGAAdapterViewAdapter<HdMdModle.ListEntity> {

    public HdMdAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    /**
     * Row 0 is drawn as a header: white text on the theme color background. Other rows reset the
     * text color and background, since a recycled header view may reach them. The view named for a
     * phone shows the prize name.
     */
    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, HdMdModle.ListEntity model) {
        if (position == 0) {
            viewHolderHelper.setText(R.id.hd_md_name, model.getRealName())
                    .setTextColorRes(R.id.hd_md_name, R.color.white)
                    .setText(R.id.hd_md_lib, model.getLibraryName())
                    .setTextColorRes(R.id.hd_md_lib, R.color.white)
                    .setText(R.id.hd_md_phone, model.getPrizeName())
                    .setTextColorRes(R.id.hd_md_phone, R.color.white);
            viewHolderHelper.getView(R.id.hd_mp_lin).setBackgroundResource(R.color.color);
        } else {
            viewHolderHelper.setText(R.id.hd_md_name, model.getRealName())
                    .setTextColorRes(R.id.hd_md_name, R.color.black)
                    .setText(R.id.hd_md_lib, model.getLibraryName())
                    .setTextColorRes(R.id.hd_md_lib, R.color.black)
                    .setText(R.id.hd_md_phone, model.getPrizeName())
                    .setTextColorRes(R.id.hd_md_phone, R.color.black);
            viewHolderHelper.getView(R.id.hd_mp_lin).setBackgroundResource(android.R.color.transparent);

        }
    }

}
