/*
 * Shows the privacy consent layout until the user agrees. Agree stores a flag in the "privacy"
 * preferences so later launches go straight to the game; Refuse only finishes. Entering the game
 * runs sUserAgreedPrivacyCallback, if set, then starts GameActivity and finishes this activity.
 */
package com.android.mi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.R;

/** The launcher: asks once for privacy consent, then starts the game; a refusal closes the app. */
public class StartActivity extends Activity {
    public interface OnlineStartTimeCallback {
        boolean isOnline();
    }

    /**
     * Runs on every entry to the game, including launches where the stored flag skips the layout.
     */
    public static Runnable sUserAgreedPrivacyCallback;
    public static OnlineStartTimeCallback onlineStartTimeCallback;

    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        if (prefs.getBoolean(AGREED, false)) {
            enterGame();
            // Returns before setContentView, so a launch after consent never shows the layout.
            return;
        }
        setContentView(R.layout.activity_start);
        findViewById(R.id.agree).setOnClickListener(v -> {
            // apply writes asynchronously; the game starts without waiting for the write.
            prefs.edit().putBoolean(AGREED, true).apply();
            enterGame();
        });
        findViewById(R.id.refuse).setOnClickListener(v -> finish());
    }

    private void enterGame() {
        if (sUserAgreedPrivacyCallback != null) {
            sUserAgreedPrivacyCallback.run();
        }
        startActivity(new Intent(this, GameActivity.class));
        finish();
    }
}
