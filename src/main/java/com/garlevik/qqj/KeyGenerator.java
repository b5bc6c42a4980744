package com.garlevik.qqj;

import android.graphics.Bitmap;

/** Keys images in the memory cache and sets them into their views. */
public interface KeyGenerator {
    String hashKey(String url);

    void setBitmap(Bitmap bitmap, ImageAware imageAware);
}
