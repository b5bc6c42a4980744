// Stand-in for the video ad SDK: a full-screen video ad that the run put in stock. Showing it reports it shown;
// clickBar, completeVideo, skipVideo and close are the user's acts while it plays.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public final Map<String, Object> extra = new HashMap<>();
    public Activity shownOn;
    private FullScreenVideoAdInteractionListener listener;

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        shownOn = activity;
        listener.onAdShow();
    }

    public void clickBar() {
        listener.onAdVideoBarClick();
    }

    public void completeVideo() {
        listener.onVideoComplete();
    }

    public void skipVideo() {
        listener.onSkippedVideo();
    }

    public void close() {
        shownOn = null;
        listener.onAdClose();
    }
}
