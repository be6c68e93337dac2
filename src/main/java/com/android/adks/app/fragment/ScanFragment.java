/*
 * A page with one button, which opens ScanActivity through the host activity's openActivity with
 * no extras and request code 0.
 */
package com.android.adks.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.adks.app.R;
import com.android.adks.app.ScanActivity;

/**
 * 二维码页：按钮打开扫描界面 ScanActivity
 */
public class ScanFragment extends BaseFragment implements View.OnClickListener {

    public static ScanFragment newInstance() {
        return new ScanFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root element of fragment_scan
        // are not applied against the container.
        View view = inflater.inflate(R.layout.fragment_scan, null);
        view.findViewById(R.id.fragment_btn_scan).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        getBaseActivity().openActivity(ScanActivity.class);
    }
}
