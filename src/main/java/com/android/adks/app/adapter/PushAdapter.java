/*
 * Lists push messages, each with its title and an image built from a fixed image host prefix plus
 * the message's image path. Each row's delete button is wired to the owner's item-child click
 * listener.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.PushData;
import com.bumptech.glide.Glide;

/**
 * 推送适配器
 */
public class PushAdapter extends BGAAdapterViewAdapter<PushData> {

    public PushAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.push_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, PushData model) {
        viewHolderHelper.setText(R.id.adapter_public_name, model.getTitle());
        ImageView img = (ImageView) viewHolderHelper.getView(R.id.adapter_public_img);
        // The delete button is shown on every bind, unlike the finished-download list, where it
        // depends on an edit flag.
        viewHolderHelper.getView(R.id.push_delete).setVisibility(View.VISIBLE);
        Glide.with(mContext).load("http://img.example/" + model.getImageUrl())
                .into(img);
    }

}
