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
     * Row 0 is drawn as a header: white text on the theme color background. Other rows set only
     * their text. The view named for a phone shows the prize name.
     */
    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, HdMdModle.ListEntity model) {
        if (position == 0) {
            viewHolderHelper.setText(R.id.hd_md_name, model.getRealName())
                    .setTextColor(R.id.hd_md_name, R.color.white)
                    .setText(R.id.hd_md_lib, model.getLibraryName())
                    .setTextColor(R.id.hd_md_lib, R.color.white)
                    .setText(R.id.hd_md_phone, model.getPrizeName())
                    .setTextColor(R.id.hd_md_phone, R.color.white);
            viewHolderHelper.getView(R.id.hd_mp_lin).setBackgroundResource(R.color.color);
        } else {
            viewHolderHelper.setText(R.id.hd_md_name, model.getRealName())
                    .setText(R.id.hd_md_lib, model.getLibraryName())
                    .setText(R.id.hd_md_phone, model.getPrizeName());

        }
    }

}
