/*
 * Holds the target ImageView only through a weak reference, so a pending image load does not keep
 * a discarded view alive.
 */
package com.garlevik.qqj;

import android.view.View;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ImageViewAware implements ImageAware {
    public final Reference<View> viewRef;

    public ImageViewAware(ImageView imageView) {
        this.viewRef = new WeakReference<>(imageView);
    }
}
