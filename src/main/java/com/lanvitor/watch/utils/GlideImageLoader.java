package com.lanvitor.watch.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;

/** ImagePicker's image loading on Glide. */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(Utils.getApp()).clearMemory();
    }
}
