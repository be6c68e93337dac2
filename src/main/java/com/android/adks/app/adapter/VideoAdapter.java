/*
 * Lists a course's videos with a one-based number, a name and a duration in minutes. It marks the
 * playing row by swapping its number for a playing indicator, and the owner moves that mark with
 * setFlag and reads it back with getFlag.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.view.View;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.model.VideoCourse;

/**
 * 视屏列表
 */
public class VideoAdapter extends BGAAdapterViewAdapter<VideoCourse.VideoListEntity> {

    public VideoAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    /**
     * Zero-based position of the playing row. It defaults to 0, so the first video is marked
     * before any setFlag call.
     */
    private int flag = 0;

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, VideoCourse.VideoListEntity model) {
        viewHolderHelper.setText(R.id.adapter_play_name, model.getVideoName())
                .setText(R.id.adapter_play_num, "" + (position + 1))
                .setText(R.id.adapter_play_time, model.getDuration() + "分钟");
        // Both views are set in each branch, so a recycled row that was once marked gets its
        // number back. With flag 2, the third row shows the indicator.
        if (flag == position) {
            viewHolderHelper.getView(R.id.adapter_play_num).setVisibility(View.GONE);
            viewHolderHelper.getView(R.id.adapter_play_on).setVisibility(View.VISIBLE);
        } else {
            viewHolderHelper.getView(R.id.adapter_play_num).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.adapter_play_on).setVisibility(View.GONE);
        }
    }

    /**
     * The call redraws the visible rows, so the old mark clears and the new one appears at once.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public int getFlag() {
        return flag;
    }
}
