/*
 * Unity's player activity that hands its creation to GameSdk and turns the back key into
 * GameSdk.exit.
 */
package com.game.BallBlast;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSdk.activityOnCreate(this);
    }

    @Override
    public void onBackPressed() {
        GameSdk.exit(this);
    }
}
