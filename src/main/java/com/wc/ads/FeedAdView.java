/*
 * Builds a feed ad's view: the ad's first image, or its icon, above a centred title, with a close
 * mark at the top end. The whole view is then registered with the ad SDK. When a drag listener is
 * set, dispatchTouchEvent takes over touches. Once a move passes the touch slop, the children's
 * gesture is cancelled and the rest of the gesture is reported as position deltas. That way a drag
 * never becomes an ad click.
 */
package com.wc.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdk.core.AdViewListener;
import com.adsdk.core.DensityUtils;
import com.adsdk.core.ImageLoader;
import com.adsdk.core.ListenerWrapper;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Collections;

/** A feed ad's view. With a drag listener set, a drag moves it instead of reaching the ad. */
public class FeedAdView extends FrameLayout {
    public interface DragListener {
        void onDrag(int dx, int dy);
    }

    public MMFeedAd ad;
    public View.OnClickListener closeListener;
    public ListenerWrapper eventListener;
    private DragListener dragListener;
    /**
     * Raw screen coordinates of the last reported point. Raw values keep the deltas right while
     * the window under the finger moves.
     */
    private float lastX;
    private float lastY;
    private boolean dragging;

    public FeedAdView(Context context) {
        super(context);
    }

    /** @param paddingDp the space around the ad */
    public FeedAdView(Context context, int paddingDp) {
        super(context);
        // The same dp padding goes on all four sides, converted to pixels once.
        int padding = dp(paddingDp);
        setPadding(padding, padding, padding, padding);
    }

    public int dp(float value) {
        return DensityUtils.dpToPx(getContext(), value);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /** Draws the ad's image and title with a close mark, and hands the view to the ad. */
    public void bind(MMFeedAd ad, ListenerWrapper eventListener, View.OnClickListener closeListener) {
        this.ad = ad;
        this.eventListener = eventListener;
        this.closeListener = closeListener;
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty image list falls back to the icon; a null picture leaves the image blank.
        MMAdImage picture = ad.getImageList().isEmpty() ? ad.getIcon() : ad.getImageList().get(0);
        if (picture != null) {
            ImageLoader.get(context).load(image, picture.getUrl());
        }
        // A 240 × 135 dp image, a 16:9 frame that FIT_CENTER fills without cropping.
        content.addView(image, new LinearLayout.LayoutParams(dp(240), dp(135)));
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        addView(content);
        CloseIconView close = new CloseIconView(context);
        // 4 dp padding inside a 20 dp box draws the cross across the middle 12 dp.
        close.setPadding(dp(4), dp(4), dp(4), dp(4));
        close.setOnClickListener(closeListener);
        LayoutParams closeParams = new LayoutParams(dp(20), dp(20));
        closeParams.gravity = Gravity.TOP | Gravity.END;
        addView(close, closeParams);
        ad.registerView(context, this, content, Collections.singletonList(this), Collections.singletonList(content),
                new LayoutParams(0, 0), eventListener, new AdViewListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dragListener == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Each new gesture starts out as a possible tap.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // The slop is in pixels. A move of (30, 40) gives a distance of 50 and is compared
                // once per gesture.
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    // A synthetic cancel is sent once, so the children drop their pressed state
                    // and no click follows.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Only the whole-pixel part of each delta is consumed; the fraction carries
                    // into the next move. A dx of 10.6 reports 10 and keeps 0.6.
                    lastX += (int) dx;
                    lastY += (int) dy;
                    dragListener.onDrag((int) dx, (int) dy);
                    return true;
                }
                break;
            default:
                // After a drag, the up and cancel events are swallowed, so no click reaches the
                // ad; the next DOWN clears dragging.
                if (dragging) {
                    return true;
                }
        }
        return super.dispatchTouchEvent(event);
    }
}
