/*
 * Draws a translucent black disc filling the smaller side, with two white diagonals between the
 * padded corners. Everything scales to the size the parent gives.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** An ad's close mark: a white cross on a dark disc, at the size its layout gives. */
public class CloseIconView extends View {
    private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cross = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseIconView(Context context) {
        super(context);
        disc.setColor(Color.argb(160, 0, 0, 0));
        cross.setColor(Color.WHITE);
        cross.setStrokeCap(Paint.Cap.ROUND);
        setContentDescription("close");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, disc);
        // The stroke is a tenth of the smaller side but never under 1 px, so a 20 px square gets a
        // 2 px stroke.
        cross.setStrokeWidth(Math.max(1f, Math.min(w, h) / 10));
        // Padding sets the cross's inset. With none, the lines run to the view's corners, past the
        // round disc.
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = w - getPaddingRight();
        float bottom = h - getPaddingBottom();
        canvas.drawLine(left, top, right, bottom, cross);
        canvas.drawLine(right, top, left, bottom, cross);
    }
}
