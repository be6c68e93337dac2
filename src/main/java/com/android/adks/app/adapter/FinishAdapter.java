/*
 * Lists finished downloads by label and shows or hides a delete button on each row for edit mode.
 * Clicks on that button go through the base adapter to the owner's item-child click listener.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.view.View;

import com.android.adks.app.R;
import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import com.android.adks.app.down.DownloadInfo;

public class FinishAdapter extends BGAAdapterViewAdapter<DownloadInfo> {
    /**
     * Edit-mode flag that fillData reads on every bind. It starts false, so the delete buttons
     * begin hidden.
     */
    private Boolean isEdit = false;

    public FinishAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.file_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, DownloadInfo model) {
        viewHolderHelper.setText(R.id.tv_name, model.getLabel());
        if (isEdit) {
            viewHolderHelper.getView(R.id.file_delete).setVisibility(View.VISIBLE);
        } else {
            viewHolderHelper.getView(R.id.file_delete).setVisibility(View.GONE);
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so each one takes the new delete-button
     * visibility at once.
     */
    public void setIsEdit(Boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
