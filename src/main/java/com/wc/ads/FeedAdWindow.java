/*
 * A PopupWindow that sizes to its content over a transparent background. x and y hold its current
 * position; dragListener adds each drag delta to them and moves the window there.
 */
package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The floating feed ad's window at (x, y); it follows its content when the user drags it. */
public class FeedAdWindow extends PopupWindow {
    public final Activity activity;
    public int x;
    public int y;
    public View contentView;
    public final FeedAdView.DragListener dragListener = (dx, dy) -> {
        x += dx;
        y += dy;
        // The -1 width and height passed to update keep the window's current size and only move
        // it.
        update(x, y, -1, -1);
    };

    public FeedAdWindow(Activity activity, int x, int y) {
        super(activity);
        this.activity = activity;
        this.x = x;
        this.y = y;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
