/*
 * Adds a translucent black text button with the privacy label to the top-left of the activity's
 * decor view, so it floats over the game content. Its click goes through ClickDelegate to a
 * ClickHandler holding the policy text. Each call adds another button.
 */
package com.game.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.BallBlast.R;
import com.garlevik.qqj.ClickDelegate;
import com.garlevik.qqj.ClickHandler;

/** The floating privacy button over the game; a tap on it shows the privacy policy. */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void showFloatPrivacy(Activity activity) {
        TextView button = new TextView(activity);
        button.setText(R.string.privacy);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Six dp in pixels: at density 2 this gives 12 px, so horizontal padding is 24 px and the
        // margins are 12 px.
        int pad = (int) (6 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        button.setOnClickListener(new ClickDelegate(new ClickHandler(activity, activity.getString(R.string.privacy_policy))));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.topMargin = pad;
        params.leftMargin = pad;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(button, params);
    }
}
