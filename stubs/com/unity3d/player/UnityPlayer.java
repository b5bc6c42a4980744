// Stand-in for Unity's player view: a plain black game screen with the splash view Unity shows until the game runs.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    private View mSplash;
    public boolean paused = true;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mSplash = new View(context);
        mSplash.setBackgroundColor(Color.DKGRAY);
        addView(mSplash, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (mSplash != null) {
            removeView(mSplash);
            mSplash = null;
        }
    }
}
