/*
 * Lists history strings, one per row. Each string goes into the tv_view text view of the given
 * item layout.
 */
package com.android.adks.app.adapter;

import android.content.Context;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

/**
 * 历史频道适配器
 */
public class HistoryAdapter extends BGAAdapterViewAdapter<String> {

    public HistoryAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, String model) {
        // The string is shown exactly as stored, with no formatting.
        viewHolderHelper.setText(R.id.tv_view, model);
    }

}
