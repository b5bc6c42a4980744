// Stand-in for the ad mediation SDK: a feed ad that the run put in stock. The app draws it; the SDK reports it
// shown once its view is on screen and clicked when a registered view is clicked; close() is the user's act.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
    }

    public final String title;
    public String dspName = "";
    public String weight = "0";
    public int interactionType;
    public boolean expired;
    public MMAdImage icon;
    public final List<MMAdImage> imageList = new ArrayList<>();
    public final Map<String, Object> extra = new HashMap<>();
    public MMAdConfig config;
    private FeedAdInteractionListener listener;
    private boolean shown;

    public MMFeedAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDspName() {
        return dspName;
    }

    public String getWeight() {
        return weight;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public boolean isExpired() {
        return expired;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    public void registerView(Context context, ViewGroup adView, View container, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adChoicesParams,
                             FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        if (adView.isAttachedToWindow()) {
            onShown();
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void onShown() {
        if (!shown) {
            shown = true;
            listener.onAdShown(this);
        }
    }

    public void close() {
        listener.onAdClosed(this);
    }
}
