/*
 * Builds a lottery-wheel dialog from R.layout.customdialog whose wheel, button and title images
 * depend on a level index from 1 to 3. Builder collects the context, the index and two optional
 * callbacks. create inflates the layout, wires the draw and close buttons so they report the
 * dialog with BUTTON_POSITIVE or BUTTON_NEGATIVE, sets the images, and makes the dialog impossible
 * to cancel. getView returns the wheel view from create once create has run; before that it
 * returns a separately inflated copy.
 */
package com.android.adks.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.adks.app.R;

/**
 * 抽奖转盘弹框
 */
public class CustomDialogss extends Dialog {

    public CustomDialogss(Context context) {
        super(context);
    }

    public CustomDialogss(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;
        /**
         * The default 0, or any value other than 1, 2 or 3, keeps the images set in the layout
         * itself.
         */
        private int index = 0;
        private OnClickListener mOnClickListener;
        private OnClickListener mOnCloseListener;
        /**
         * Set by create; getView returns imageView once it is non-null.
         */
        private ImageView imageView, btn, title;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder(Context context, int index) {
            this.mContext = context;
            this.index = index;
        }

        public Builder setOncick(OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
            return this;
        }

        public Builder setClose(OnClickListener onClickListener) {
            mOnCloseListener = onClickListener;
            return this;
        }

        /**
         * If create has already run, this returns the wheel inside the dialog. Otherwise it
         * inflates a separate copy of the layout that this builder never attaches to a dialog, and
         * it keeps returning that copy until create replaces it.
         */
        public ImageView getView() {
            if (imageView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(
                        R.layout.customdialog, null);
                imageView = (ImageView) layout.findViewById(R.id.zp_choujiang);
                return imageView;
            }
            return imageView;
        }

        public CustomDialogss create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialogss dialog = new CustomDialogss(mContext, R.style.CustomDialog);
            View layout = inflater.inflate(
                    R.layout.customdialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Without a callback the button has no click handler. The dialog is never dismissed
            // here, so the callback receives the dialog and must close it itself.
            if (mOnClickListener != null) {
                layout.findViewById(R.id.btn_choujiang).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if (mOnCloseListener != null) {
                layout.findViewById(R.id.btn_close).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnCloseListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            imageView = (ImageView) layout.findViewById(R.id.zp_choujiang);
            btn = (ImageView) layout.findViewById(R.id.btn_choujiang);
            title = (ImageView) layout.findViewById(R.id.title_choujiang);
            // For example, index 2 sets zhongji_zp on the wheel, zjjxbtn on the button and
            // zhongji_bj on the title.
            switch (index) {
                case 1:
                    imageView.setImageResource(R.mipmap.chuji_zp);
                    btn.setImageResource(R.mipmap.cjjxbtn);
                    title.setImageResource(R.mipmap.chuji_bj);
                    break;
                case 2:
                    imageView.setImageResource(R.mipmap.zhongji_zp);
                    btn.setImageResource(R.mipmap.zjjxbtn);
                    title.setImageResource(R.mipmap.zhongji_bj);
                    break;
                case 3:
                    imageView.setImageResource(R.mipmap.gaoji_zp);
                    btn.setImageResource(R.mipmap.gjjxbtn);
                    title.setImageResource(R.mipmap.gaoji_bj);
                    break;
                default:
                    break;
            }
            dialog.setContentView(layout);
            // Together with the key listener that returns true for every key, neither back, a
            // touch outside nor any other key closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 拦截所有按键，弹框不能被返回键关闭
                    return true;
                }
            });
            return dialog;
        }
    }
}
