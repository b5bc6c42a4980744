package com.wc.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A layer of an ad's frame. */
public class AdContainerLayout extends FrameLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
