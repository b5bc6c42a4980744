package com.garlevik.qqj;

import com.android.gs.mi.AdCallback;

/** Hands a result to an ad callback later, from the handler it is posted to. */
public class DelayedResultRunnable implements Runnable {
    public final AdCallback callback;
    public final int result;
    public final int kind;

    public DelayedResultRunnable(AdCallback callback, int result, int kind) {
        this.callback = callback;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.result(result);
    }
}
