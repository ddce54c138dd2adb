package com.bellalia.developer2020.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public enum GlideUtils {
    INS;

    /**
     * url may be a web address or a local path.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
