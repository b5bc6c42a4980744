package com.game.BallBlast;

/** What the game hears of a reward video: onSuccess once it was watched to the end. */
public interface MyAdCallback {
    void onSuccess();

    void onFailed();
}
