package com.adsdk.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutHelper {
    private static final LayoutHelper INSTANCE = new LayoutHelper();

    public static LayoutHelper getInstance() {
        return INSTANCE;
    }

    /** A full-size layer on {@code root} that puts what is added to it at {@code gravity}. */
    public ViewGroup wrapForGravity(Activity activity, int gravity, ViewGroup root) {
        LinearLayout layer = new LinearLayout(activity);
        layer.setOrientation(LinearLayout.VERTICAL);
        layer.setGravity(gravity);
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }
}
