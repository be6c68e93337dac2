/*
 * Binds courses to gallery cells that each show only a cover image. One image loader, built in the
 * constructor, serves every cell; it is limited to the given width and height and shares one
 * placeholder image. getExView reuses a recycled cell's cached HoldView instead of looking up the
 * image view again.
 */
package com.velvelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.image.AbImageLoader;
import com.android.adks.app.R;
import com.velnoza.entity.Course;
import com.velnoza.view.MBaseAdapter;

public class GalleryAdapter extends MBaseAdapter<Course> {
    int screen_w = 0;
    int screen_h = 0;
    private AbImageLoader mAbImageLoader = null;//异步图片加载类

    private int img[] = new int[]{R.drawable.r1, R.drawable.r2,
            R.drawable.r3, R.drawable.r4, R.drawable.r5};
    String ip;

    /**
     * Takes width before height. Both set the loader's limits and the fixed image size of each
     * newly inflated cell.
     */
    public GalleryAdapter(Context context, int w, int h) {
        super(context);
        this.screen_h = h;
        this.screen_w = w;
        mAbImageLoader = new AbImageLoader(context);//图片加载类
        mAbImageLoader.setMaxWidth(w);
        mAbImageLoader.setMaxHeight(h);
        mAbImageLoader.setLoadingImage(R.drawable.defaultb);//加载时候的图片
        mAbImageLoader.setErrorImage(R.drawable.defaultb);//加载失败的图片
        mAbImageLoader.setEmptyImage(R.drawable.defaultb);//加载为空的图片
    }

    private class HoldView {
        ImageView imgView;

        public HoldView(View baseView) {
            imgView = (ImageView) baseView.findViewById(R.id.gallery_adapter_img);
        }
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        HoldView holdview = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_gallery, null);
            holdview = new HoldView(convertView);
            //设置图的宽高
            holdview.imgView.setLayoutParams(new LinearLayout.LayoutParams(screen_w, screen_h));
            // Tagging the holder lets recycled cells skip the view lookup and keep the image size
            // set above.
            convertView.setTag(holdview);
        } else {
            holdview = (HoldView) convertView.getTag();
        }
        // The cover path is appended to a fixed host. The loader refills the image on each bind,
        // whether the cell is new or recycled.
        mAbImageLoader.display(holdview.imgView, "http://img.courses.example/"+getItem(position).getImageUrl());
        return convertView;

    }

}
