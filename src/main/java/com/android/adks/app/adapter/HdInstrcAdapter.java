/*
 * Fills an activity-instructions row with its title and content and hides the prize grid in the
 * item layout. It then loads the wap and app QR code images straight from the full URLs in the
 * model.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.Instroction;
import com.bumptech.glide.Glide;

public class HdInstrcAdapter extends BGAAdapterViewAdapter<Instroction.ListEntity> {

    public HdInstrcAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Instroction.ListEntity model) {
        viewHolderHelper.setText(R.id.hd_title, model.getTitle())
                .setText(R.id.hd_descrp, model.getContent());
        // This row type leaves the prize grid empty, so the grid is hidden rather than shown
        // blank.
        viewHolderHelper.setVisibility(R.id.hd_jp_grid, View.GONE);
        Glide.with(mContext).load(model.getWapQrcodeImg()).into((ImageView) viewHolderHelper.getView(R.id.hd_pc));
        Glide.with(mContext).load(model.getAppQrcodeImg()).into((ImageView) viewHolderHelper.getView(R.id.hd_ph));
    }

}
