/*
 * Shows each prize group as a titled row with its description and QR section hidden. The row nests
 * a grid of its prizes by giving its MyGridView an HdJpItemtAdapter.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.view.View;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.HdJpModle;
import com.android.adks.app.view.MyGridView;

public class HdJpAdapter extends BGAAdapterViewAdapter<HdJpModle.ListEntity> {
    private HdJpItemtAdapter hdJpItemtAdapter;

    public HdJpAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, HdJpModle.ListEntity model) {
        viewHolderHelper.setText(R.id.hd_title, model.getTitle());
        viewHolderHelper.setVisibility(R.id.hd_descrp, View.GONE)
                .setVisibility(R.id.hd_sm_ewm, View.GONE);
        // A new inner adapter is made on every bind, so a recycled row gets a fresh adapter for
        // its own prize list. The field only keeps the last adapter created.
        hdJpItemtAdapter = new HdJpItemtAdapter(mContext, R.layout.adapter_jp);
        ((MyGridView) viewHolderHelper.getView(R.id.hd_jp_grid)).setAdapter(hdJpItemtAdapter);
        hdJpItemtAdapter.setDatas(model.getPrizeList());
    }

}
