// Stand-in for the video ad SDK's loader: it serves the video ads that the run put in stock, in turn;
// with an empty stock the load fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public static final int NO_AD = 20001;
    public static final List<TTFullScreenVideoAd> stock = new ArrayList<>();

    public TTAdNative(Context context) {
    }

    /** Answers later, on the main thread, as a network would. */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> answer(listener));
    }

    private void answer(FullScreenVideoAdListener listener) {
        if (stock.isEmpty()) {
            listener.onError(NO_AD, "no ad");
            return;
        }
        TTFullScreenVideoAd ad = stock.remove(0);
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached(ad);
    }
}
