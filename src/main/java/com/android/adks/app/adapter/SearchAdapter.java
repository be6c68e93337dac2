/*
 * Lists search keyword entries and writes each one's title into the row's tv_view. The history
 * list uses the same view id, so both can use one item layout.
 */
package com.android.adks.app.adapter;

import android.content.Context;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.Search;

/**
 * 搜索适配器
 */
public class SearchAdapter extends BGAAdapterViewAdapter<Search.KeywordsEntity> {

    public SearchAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, Search.KeywordsEntity model) {
        viewHolderHelper.setText(R.id.tv_view, model.getTitle());
    }
}
