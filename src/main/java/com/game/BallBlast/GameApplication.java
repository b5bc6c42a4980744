package com.game.BallBlast;

import android.app.Application;

import com.garlevik.qqj.DeferredAction;
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // the game-center tracking may only start once the user agreed to the privacy terms
        GameSdk.initialization(this, new DeferredAction(this, new MiPatchInfoProvider(this)));
    }
}
