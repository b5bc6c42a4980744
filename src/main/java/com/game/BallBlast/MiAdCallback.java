/*
 * Reward result from MiAdManager: onSuccess after completion and close, otherwise onFailed.
 */
package com.game.BallBlast;

public interface MiAdCallback {
    void onSuccess();

    void onFailed();
}
